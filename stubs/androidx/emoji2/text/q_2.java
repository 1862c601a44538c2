// Stand-in for emoji2's font-request loader: fetches the emoji font from its provider on executor q (set under lock o).
package androidx.emoji2.text;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.Executor;

public class q_2 implements j_2 {
    public final Object o = new Object();
    public Executor q;
    public final Context context;
    public final FontRequest request;

    public q_2(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }

    @Override
    public void a(l_2 callback) {
        Executor executor;
        synchronized (o) {
            // emoji2 creates a background executor here when none has been set; this stub only
            // reads q, so q must already be set before a() is called.
            executor = q;
        }
        executor.execute(() -> {
            try {
                FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, null, request);
                if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK || result.getFonts().length == 0) {
                    throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
                }
                Typeface typeface = FontsContractCompat.buildTypeface(context, null, result.getFonts());
                if (typeface == null) {
                    throw new RuntimeException("Unable to open the emoji font file.");
                }
                callback.onLoaded(typeface);
            } catch (Throwable th) {
                callback.onFailed(th);
            }
        });
    }
}
