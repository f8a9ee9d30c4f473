/*
 * Hands callers the liveness detection delegate over the remote interface; every call returns the
 * same shared LivenessDetectionImpl instance, so all callers share its state.
 */
package com.huawei.hms.mlkit.livenessdetection;

import android.os.RemoteException;

import com.huawei.hms.ml.common.utils.KeepOriginal;
import com.huawei.hms.mlkit.livenessdetection.common.IRemoteLiveDetectCreator;
import com.huawei.hms.mlkit.livenessdetection.common.IRemoteLiveDetectDelegate;

/**
 * the LivenessDetectionCreator class
 */
public class LivenessDetectionCreator extends IRemoteLiveDetectCreator.Stub {
    @KeepOriginal
    @Override
    public IRemoteLiveDetectDelegate newRemoteLivenessDetectionDelegate() throws RemoteException {
        return LivenessDetectionImpl.getInstance();
    }
}
