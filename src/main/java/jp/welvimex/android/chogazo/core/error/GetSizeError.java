package jp.welvimex.android.chogazo.core.error;

/** Reading the size of a page's image failed. */
public class GetSizeError extends LoadError {

    public GetSizeError(int kind, String target, Throwable cause) {
        super(kind, target, cause);
    }
}
