/*
 * Renders an object's own declared fields, not inherited ones, as "name:value" lines between
 * braces for logging. It reads them through reflection.
 */
package jp.quatenex.common.android.notice.util;

import java.lang.reflect.Field;

public final class ModeToString {
    private ModeToString() {
    }
    
    public static final String Mode2String(final Object mode) {

        StringBuffer buff = new StringBuffer();
        buff.append("\n{\n");

        // A null object gives "\n{\n}\n" with no field lines.
        if (mode != null) {
            Class<?> c = mode.getClass();
            for (Field f : c.getDeclaredFields()) {

                String fieldName = f.getName();
                Object value = null;
                try {
                    // setAccessible lets private fields be read. If reading fails, the exception
                    // is dropped and the value is printed as null.
                    f.setAccessible(true);
                    value = f.get(mode);
                } catch (Exception e) {
                    e.toString();
                }

                buff.append(fieldName);
                buff.append(":");
                buff.append(value);
                buff.append("\n");
            }
        }
        buff.append("}\n");

        return buff.toString();
    }
}
