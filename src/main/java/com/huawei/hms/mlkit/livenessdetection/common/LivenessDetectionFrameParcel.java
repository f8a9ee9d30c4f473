/*
 * Frame given to the detector; when both bitmap and bytes are set, the bitmap is the one examined.
 */
package com.huawei.hms.mlkit.livenessdetection.common;

import android.graphics.Bitmap;

/**
 * the LivenessDetectionFrameParcel class: a frame as a Bitmap or as NV21 bytes
 */
public class LivenessDetectionFrameParcel {
    public Bitmap bitmap;

    public byte[] bytes;

    public int width;

    public int height;

    /**
     * rotation in quarter turns
     */
    public int rotation;
}
