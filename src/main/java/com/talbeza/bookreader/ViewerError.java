/*
 * Wraps a viewer failure as a checked exception that carries an ErrorType. The enum gives each
 * type a numeric code and offers two converters. One matches another component's error by that
 * numeric code; the other maps CgvError codes through an explicit table. Both fall back to
 * OTHER_ERROR for unknown codes.
 */
package com.talbeza.bookreader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.welvimex.android.chogazo.core.error.CgvError;

public class ViewerError extends Exception {
    public enum ErrorType {
        OUT_OF_MEMORY                       (1    ),
        INTERNAL_ERROR                      (999  ),
        OPEN_FAILED                         (1000 ),
        FRAME_TERMINATED                    (2100 ),
        EPUB_BROKEN_FILE                    (3000 ),
        EPUB_BROKEN_CONTAINER               (3001 ),
        EPUB_BROKEN_OPF                     (3002 ),
        EPUB_BROKEN_NAVIGATION_DOCUMENT     (3003 ),
        JNI_IO_EXCEPTION                    (5000 ),
        INVALID_CFI                         (9000 ),
        NO_PAGE_EXISTS                      (9001 ),
        UNKNOWN_FILE_FORMAT                 (9999 ),
        FILE_NOT_FOUND                      (10000),
        IMAGE_DECODING_FAILED               (11000),
        IO_ERROR_WHILE_LOADING_IMAGE        (11001),
        OTHER_ERROR                         (-1   ), //その他
        ;

        /**
         * The numeric code compared by the first valueOf; OTHER_ERROR uses -1.
         */
        final int mErrorCode;

        ErrorType(int mErrorCode) {
            this.mErrorCode = mErrorCode;
        }

        @NonNull
        public static ErrorType valueOf(@NonNull jp.welvimex.android.mars.core.ViewerError error) {
            // Linear search over all constants. No two constants share a code, so at most one can
            // match: 9001 returns NO_PAGE_EXISTS, and an unlisted code returns OTHER_ERROR.
            for (ErrorType errorType : ErrorType.values()) {
                if (errorType.mErrorCode == error.errorCodeType.code) {
                    return errorType;
                }
            }
            return OTHER_ERROR;
        }

        @NonNull
        public static ErrorType valueOf(@NonNull CgvError error) {
            // These cases are CgvError codes, not mErrorCode values. 3000 returns OPEN_FAILED,
            // whose own code is 1000, and many image-related codes all map to
            // IMAGE_DECODING_FAILED.
            switch (error.code) {
            case 1:     return OUT_OF_MEMORY;
            case 1001:  return FILE_NOT_FOUND;
            case 1007:  return NO_PAGE_EXISTS;

            case 1010:
            case 1500:
            case 3100:
            case 5002:
            case 5004:
            case 6100:
            case 6101:
            case 6102:
            case 6103:
            case 9250:
            case 9251:  return IMAGE_DECODING_FAILED;

            case 1501:
            case 5001:
            case 6199:  return IO_ERROR_WHILE_LOADING_IMAGE;

            case 3000:  return OPEN_FAILED;
            case 3001:  return EPUB_BROKEN_CONTAINER;
            case 3002:  return EPUB_BROKEN_OPF;
            case 3003:  return EPUB_BROKEN_NAVIGATION_DOCUMENT;
            default:
                return OTHER_ERROR;
            }
        }
    }

    @NonNull
    public final ErrorType errorType;

    public ViewerError(@NonNull ErrorType errorType, @Nullable Exception e) {
        // The message names the type, for example 'ErrorType = INVALID_CFI', and e becomes the
        // cause, which may be null.
        super("ErrorType = " + errorType.name(), e);
        this.errorType = errorType;
    }
}
