/*
 * Stand-in for PictureSelector (com.luck.picture, not served for the support library): media
 * kinds and image file suffixes.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final String PNG = ".png";

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
