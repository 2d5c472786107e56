// Stand-in for XhsEmoticonsKeyboard's ImageBase (not served): the URI schemes an emoticon image can come from.
package sj.keyboard.utils.imageloader;

import java.util.Locale;

public interface ImageBase {
    enum Scheme {
        HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable"), UNKNOWN("");

        private final String scheme;
        private final String uriPrefix;

        Scheme(String scheme) {
            this.scheme = scheme;
            this.uriPrefix = scheme + "://";
        }

        public static Scheme ofUri(String uri) {
            if (uri != null) {
                for (Scheme s : values()) {
                    if (s != UNKNOWN && uri.toLowerCase(Locale.US).startsWith(s.uriPrefix)) return s;
                }
            }
            return UNKNOWN;
        }

        /** The path with this scheme's prefix, e.g. ASSETS.toUri("a.png") = "assets://a.png". */
        public String toUri(String path) {
            return uriPrefix + path;
        }

        /** The path without this scheme's prefix. */
        public String crop(String uri) {
            return uri.startsWith(uriPrefix) ? uri.substring(uriPrefix.length()) : uri;
        }
    }
}
