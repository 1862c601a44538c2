// Stand-in for the Google Mobile Ads SDK's flag store: flag values by key (keys in b8).
package config;

import java.util.HashMap;
import java.util.Map;

public final class ClientSettings {
    public static final ClientSettings instance = new ClientSettings();

    public final Map<Object, Object> flags = new HashMap<>();
}
