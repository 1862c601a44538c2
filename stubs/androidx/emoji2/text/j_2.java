// Stand-in for emoji2's metadata loader: a(callback) loads the emoji font and reports to the callback.
package androidx.emoji2.text;

public interface j_2 {
    void a(l_2 callback);
}
