// Stand-in for the outside ML common library's image conversion: ARGB to NV21 (BT.601).
package com.huawei.hms.ml.common.utils;

import android.graphics.Bitmap;

/**
 * the ImageConvertUtils class
 */
public final class ImageConvertUtils {
    private ImageConvertUtils() {
    }

    /**
     * @return the bitmap's width x height pixels as NV21: the Y plane, then V/U at half resolution
     */
    public static byte[] bitmapToNv21(Bitmap bitmap, int width, int height) {
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        int chromaWidth = (width + 1) / 2;
        byte[] nv21 = new byte[width * height + chromaWidth * ((height + 1) / 2) * 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = argb[y * width + x];
                int r = (color >> 16) & 0xff;
                int g = (color >> 8) & 0xff;
                int b = color & 0xff;
                nv21[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    int uv = width * height + (y / 2) * chromaWidth * 2 + x;
                    nv21[uv] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    nv21[uv + 1] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return nv21;
    }
}
