package jp.welvimex.android.chogazo.core.error;

/** Loading the file behind a page failed; kind is the error code, target the file key. */
public class LoadError extends CgvError {

    public final int kind;
    public final String target;

    public LoadError(int kind, String target, Throwable cause) {
        super(kind, cause);
        this.kind = kind;
        this.target = target;
    }
}
