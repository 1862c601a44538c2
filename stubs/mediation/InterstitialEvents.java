// Stand-in for the Google Mobile Ads SDK's MediationInterstitialListener.
package mediation;

public interface InterstitialEvents {
}
