// Stand-in for the Google Mobile Ads SDK's AdapterStatus.
package adinit;

public final class AdapterState {
    public final String description;
    public final int latency;

    public AdapterState(String description, int latency) {
        this.description = description;
        this.latency = latency;
    }

    public String getDescription() {
        return description;
    }

    public int getLatency() {
        return latency;
    }
}
