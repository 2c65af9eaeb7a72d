// Stand-in for the Vungle publisher SDK 6.x (com.vungle.warren), which is not served here: an SDK error with its code.
package com.vungle.warren.error;

public class VungleException extends Exception {

    public static final int NO_SERVE = 1;

    private final int exceptionCode;

    public VungleException(int exceptionCode) {
        super(exceptionCode == NO_SERVE ? "No ad available" : "Vungle error " + exceptionCode);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
