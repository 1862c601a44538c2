// Stand-in for the Google Mobile Ads SDK: reports a queue under a tag.
package queue;

import com.google.android.gms.internal.ads.Cm;

import java.util.ArrayDeque;

public interface QueueReporter {
    void report(Cm target, ArrayDeque queue, String tag);
}
