// Stand-in for the LINE SDK (a sign-in service, the maker's, not served here): holds the one cipher that protects the
// stored access token (see LoginSession).
package com.linecorp.linesdk.internal;

import com.linecorp.android.security.encryption.StringCipher;

public final class EncryptorHolder {

    private static final StringCipher ENCRYPTOR = new StringCipher("com.linecorp.linesdk.accesstoken");

    private EncryptorHolder() {
    }

    public static StringCipher getEncryptor() {
        return ENCRYPTOR;
    }
}
