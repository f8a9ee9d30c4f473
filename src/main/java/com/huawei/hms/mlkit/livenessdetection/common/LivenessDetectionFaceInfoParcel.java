/*
 * Answer to a face-info query: the face box in frame pixels (right and bottom exclusive), head
 * angles, the frame's size and rotation in degrees, and the mask, sunglass and centre flags.
 */
package com.huawei.hms.mlkit.livenessdetection.common;

/**
 * the LivenessDetectionFaceInfoParcel class
 */
public class LivenessDetectionFaceInfoParcel {
    public int left;

    public int top;

    public int right;

    public int bottom;

    public float yaw;

    public float pitch;

    public float roll;

    public int width;

    public int height;

    /**
     * rotation in degrees
     */
    public int rotation;

    public boolean isMask;

    public boolean isSunglass;

    public boolean isCenter;

    public float faceRotation;
}
