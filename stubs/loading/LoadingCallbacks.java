// Stand-in for the consent SDK's gathering state: the loading activity that consent is gathered for.
package loading;

import common.ObjectHolder;

public final class LoadingCallbacks {
    public static ObjectHolder activityHolder;
}
