package jp.welvimex.android.chogazo.core.error;

/**
 * An error of the page viewer core, with its numeric code (1 out of memory, 1001 file not found,
 * 1007 no such page, 15xx/5xxx/6xxx image and I/O failures, 3001/3002 broken container/OPF, ...).
 */
public class CgvError extends Exception {

    public final int code;

    public CgvError(int code, Throwable cause) {
        super("code = " + code, cause);
        this.code = code;
    }

    /**
     * A transient error may go away on a retry: running out of memory or an I/O failure while
     * reading. Such errors are not remembered.
     */
    public static boolean isTransient(int code) {
        switch (code) {
            case 1:
            case 1501:
            case 5001:
            case 6199:
                return true;
            default:
                return false;
        }
    }
}
