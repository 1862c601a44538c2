// Stand-in for emoji2's EmojiCompat config (not served here): holds its metadata loader in b.
package androidx.emoji2.text;

public class g {
    public final j_2 b;

    public g(j_2 loader) {
        this.b = loader;
    }
}
