/*
 * Builds log tags: no parts gives "Tauri", and buildTag("a","b") gives "Tauri/a/b".
 */
package net.evravia.cjlu.cp;

import android.text.TextUtils;

public final class Logger {
    public static final class Companion {
        public static String buildTag(String... parts) {
            return parts.length != 0 ? "Tauri/" + TextUtils.join("/", parts) : "Tauri";
        }
    }
}
