// Stand-in for datatransport's transport context: backend name (name), priority (attachment) and extras (payload).
package transport;

import state.StateRecord;

public class TransportInfo extends StateRecord {
    // The record builds itself (StateRecord.build returns it), so the builder is the context.
    public static StateRecord builder() {
        return new TransportInfo();
    }
}
