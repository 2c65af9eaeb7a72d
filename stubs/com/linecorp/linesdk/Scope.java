// Stand-in for the LINE SDK (a sign-in service, the maker's, not served here): a login permission, identified by its
// code. Each code is registered once; creating a second Scope with a registered code throws, findScope returns the
// registered one.
package com.linecorp.linesdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Scope {

    private static final Map<String, Scope> registry = new HashMap<>();

    public static final Scope PROFILE = new Scope("profile");
    public static final Scope OPENID_CONNECT = new Scope("openid");

    private final String code;

    public Scope(String code) {
        synchronized (registry) {
            if (registry.containsKey(code)) {
                throw new IllegalArgumentException("Scope code already exists: " + code);
            }
            registry.put(code, this);
        }
        this.code = code;
    }

    public static Scope findScope(String code) {
        synchronized (registry) {
            return registry.get(code);
        }
    }

    public String getCode() {
        return code;
    }

    static List<String> toCodes(List<Scope> scopes) {
        List<String> codes = new ArrayList<>();
        for (Scope scope : scopes) {
            codes.add(scope.code);
        }
        return codes;
    }

    static List<Scope> fromCodes(List<String> codes) {
        List<Scope> scopes = new ArrayList<>();
        for (String code : codes) {
            Scope scope = findScope(code);
            scopes.add(scope != null ? scope : new Scope(code));
        }
        return scopes;
    }

    @Override
    public String toString() {
        return "Scope{code='" + code + "'}";
    }
}
