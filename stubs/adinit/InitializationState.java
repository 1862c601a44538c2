// Stand-in for the Google Mobile Ads SDK's InitializationStatus: the state of each adapter by class name.
package adinit;

import java.util.Map;

public final class InitializationState {
    public final Map<String, AdapterState> adapterStates;

    public InitializationState(Map<String, AdapterState> adapterStates) {
        this.adapterStates = adapterStates;
    }

    public Map<String, AdapterState> getAdapterStates() {
        return adapterStates;
    }
}
