// Stand-in for WorkManager's OperationImpl (merged under this name): the last state marked and a future of the outcome.
package com.google.android.gms.internal.ads;

import futures.SettableResult;
import status.FailureResult;

public final class qk {
    public final int kind;
    public final SettableResult result = new SettableResult();
    public volatile Object state;

    public qk(int kind) {
        this.kind = kind;
    }

    public final void z(Object state) {
        this.state = state;
        if (state instanceof FailureResult) {
            result.setException(((FailureResult) state).throwable);
        } else {
            result.set(state);
        }
    }
}
