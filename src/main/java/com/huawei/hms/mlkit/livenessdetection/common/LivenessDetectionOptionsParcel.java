/*
 * Per-call options: whether the mask and sunglass checks run, a type value, and analytics
 * parameters.
 */
package com.huawei.hms.mlkit.livenessdetection.common;

import android.os.Bundle;

/**
 * the LivenessDetectionOptionsParcel class
 */
public class LivenessDetectionOptionsParcel {
    /**
     * analytics parameters, may be null
     */
    public Bundle bundle;

    public boolean switchMask;

    public boolean switchSunglass;

    public int type;
}
