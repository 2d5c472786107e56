// Stand-in for the vivo push SDK's SystemPropertyUtil (push SDK, not served): reads an Android system property, or the default.
package com.vivo.push.log;

public final class SystemPropertyUtil {

    public static String get(String key, String def) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, def);
            return value == null ? def : (String) value;
        } catch (Exception e) {
            return def;
        }
    }
}
