// Stand-in for the outside ML common library's NV21 to Bitmap converter.
package com.huawei.hms.ml.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * the NV21ToBitmapConverter1 class
 */
public class NV21ToBitmapConverter1 {
    public NV21ToBitmapConverter1(Context context) {
    }

    /**
     * Converts NV21 to ARGB, turned clockwise by rotation degrees and sampled to the target size.
     *
     * @param mirror mirrors left-right, as a front camera's frame needs
     * @param flip mirrors top-bottom
     * @param grey keeps only the luma
     * @return Bitmap
     */
    public Bitmap convert(byte[] nv21, int width, int height, int targetWidth, int targetHeight, int rotation,
        boolean mirror, boolean flip, boolean grey) {
        boolean quarter = rotation == 90 || rotation == 270;
        int turnedWidth = quarter ? height : width;
        int turnedHeight = quarter ? width : height;
        int chromaWidth = (width + 1) / 2;
        int[] argb = new int[targetWidth * targetHeight];
        for (int ty = 0; ty < targetHeight; ty++) {
            for (int tx = 0; tx < targetWidth; tx++) {
                int rx = tx * turnedWidth / targetWidth;
                int ry = ty * turnedHeight / targetHeight;
                rx = mirror ? turnedWidth - 1 - rx : rx;
                ry = flip ? turnedHeight - 1 - ry : ry;
                int sx = rotation == 90 ? ry : rotation == 180 ? width - 1 - rx : rotation == 270 ? width - 1 - ry : rx;
                int sy = rotation == 90 ? height - 1 - rx : rotation == 180 ? height - 1 - ry : rotation == 270 ? rx : ry;
                int c = 298 * ((nv21[sy * width + sx] & 0xff) - 16);
                int uv = width * height + (sy / 2) * chromaWidth * 2 + (sx / 2) * 2;
                int v = grey ? 0 : (nv21[uv] & 0xff) - 128;
                int u = grey ? 0 : (nv21[uv + 1] & 0xff) - 128;
                argb[ty * targetWidth + tx] = 0xff000000 | clamp(c + 409 * v) << 16
                    | clamp(c - 100 * u - 208 * v) << 8 | clamp(c + 516 * u);
            }
        }
        return Bitmap.createBitmap(argb, targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, (value + 128) >> 8));
    }
}
