/*
 * Outcome of one detection pass: face-size flags, whether the pass ended and judged the face live,
 * the score behind that judgement, and head angles.
 */
package com.huawei.hms.mlkit.livenessdetection.common;

import android.graphics.Bitmap;

/**
 * the LivenessDetectionParcel class
 */
public class LivenessDetectionParcel {
    public boolean isFace;

    public boolean isPartFace;

    public boolean isBigFace;

    public boolean isSmallFace;

    public boolean isLive;

    public boolean isEnd;

    public float score;

    public float yaw;

    public float pitch;

    public float roll;

    /**
     * the frame, set only when detection ended with a face
     */
    public Bitmap bitmap;
}
