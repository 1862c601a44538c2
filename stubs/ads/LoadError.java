// Stand-in for the Google Mobile Ads SDK: the error a banner load ends with.
package ads;

public final class LoadError extends LoadFailure {
    public LoadError(LoadFailure failure) {
        super(failure.code, failure.message);
    }
}
