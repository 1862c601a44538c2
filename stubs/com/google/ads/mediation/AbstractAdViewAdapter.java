// Stand-in for the Google Mobile Ads SDK's AbstractAdViewAdapter (mediation adapter base).
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
