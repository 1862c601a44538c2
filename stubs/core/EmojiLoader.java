// Stand-in for emoji2's background loader of the default emoji config: the Context it loads for.
package core;

import android.content.Context;

public class EmojiLoader {
    public final Context context;

    public EmojiLoader(Context context) {
        this.context = context;
    }
}
