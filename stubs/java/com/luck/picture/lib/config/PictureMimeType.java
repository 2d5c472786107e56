// Stand-in for PictureSelector 2.x's PictureMimeType (not served): which kind of media to pick.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /** The MIME filter of a kind, for the system picker. */
    public static String mimeFilter(int kind) {
        return kind == 1 ? "image/*" : kind == 2 ? "video/*" : "*/*";
    }
}
