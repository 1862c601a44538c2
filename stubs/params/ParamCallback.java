// Stand-in for Google Play Billing: a listener that is handed a ParamBundle when a call fails.
package params;

public interface ParamCallback {
    void onBillingError(ParamBundle bundle);
}
