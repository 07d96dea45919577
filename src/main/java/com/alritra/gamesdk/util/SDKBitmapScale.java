/*
 * Returns bm resized to exactly width by height with filtering; the aspect ratio is not kept.
 */
package com.alritra.gamesdk.util;

import android.graphics.Bitmap;

public class SDKBitmapScale {
    public static Bitmap scaleImg(Bitmap bm, int width, int height) {
        return Bitmap.createScaledBitmap(bm, width, height, true);
    }
}
