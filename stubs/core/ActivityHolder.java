// Stand-in for Google Play Billing: holds the object (an activity) a listener reports to.
package core;

public class ActivityHolder {
    public Object value;
}
