// Stand-in for the Google Mobile Ads SDK: the flag store as the client sees it (one store).
package adsclient;

import config.ClientSettings;

public final class AdConfig {
    public static final ClientSettings sdk = ClientSettings.instance;
}
