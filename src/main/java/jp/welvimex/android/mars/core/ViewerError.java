/*
 * Checked exception carrying one ErrorCodeType, whose message names the constant and which has no
 * cause. ErrorCodeType maps integer codes to constants, with OTHER_ERROR as the catch-all.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.NonNull;

public class ViewerError extends Exception {

  /**
   * エラーコード
   */
  public enum ErrorCodeType {
    OUT_OF_MEMORY(1),
    INTERNAL_ERROR(999),
    OPEN_FAILED(1000),
    FRAME_TERMINATED(2100),
    EPUB_BROKEN_FILE(3000),
    EPUB_BROKEN_CONTAINER(3001),
    EPUB_BROKEN_OPF(3002),
    EPUB_BROKEN_NAV(3003),
    JNI_IO_EXCEPTION(5000),
    INVALID_CFI(9000),
    NO_PAGE_EXISTS(9001),
    GUARDIAN_BROKEN_FILE(9250),
    GUARDIAN_LICENSE_NOT_PROVIDED(9251),
    GUARDIAN_INVALID_KEY(9252),
    UNKNOWN_FILE_FORMAT(9999),
    OTHER_ERROR(-1),
    ;

    /**
     * Codes are distinct across constants, so the lookup in valueOf(int) finds at most one match.
     */
    public final int code;

    ErrorCodeType(int code) {
      this.code = code;
    }

    /**
     * Overloads the implicit valueOf(String); this one matches by numeric code instead of by name.
     */
    @NonNull
    public static ErrorCodeType valueOf(int code) {
      // Zero is rejected outright rather than mapped to OTHER_ERROR.
      if (code == 0)
        throw new IllegalArgumentException();
      // Linear scan in declaration order; e.g. 3002 returns EPUB_BROKEN_OPF, and -1 returns
      // OTHER_ERROR through its own code.
      for (ErrorCodeType errorCodeType : ErrorCodeType.values()) {
        if (errorCodeType.code == code)
          return errorCodeType;
      }
      // Any unmatched code, such as 42, also becomes OTHER_ERROR, so the original number is lost.
      return OTHER_ERROR;
    }
  }

  @NonNull
  public final ErrorCodeType errorCodeType;

  public ViewerError(@NonNull ErrorCodeType errorCodeType) {
    // For NO_PAGE_EXISTS the message reads "errorCodeType = NO_PAGE_EXISTS".
    super("errorCodeType = " + errorCodeType.name(), null);
    this.errorCodeType = errorCodeType;
  }
}
