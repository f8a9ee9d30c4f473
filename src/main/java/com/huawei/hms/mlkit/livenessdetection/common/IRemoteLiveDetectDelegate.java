/*
 * Calls a host makes on a liveness detector: initialize once with options (through a wrapped
 * context or a plain Context), then any number of getFaceInfo and detect calls on frames, then
 * destroy, after which results stay empty until initialize runs again. In getFaceInfo, x and y are
 * a point tested against the face box to set isCenter. The nested Stub is its own binder.
 */
package com.huawei.hms.mlkit.livenessdetection.common;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;

/**
 * the IRemoteLiveDetectDelegate class
 */
public interface IRemoteLiveDetectDelegate extends IInterface {
    int initialize(IObjectWrapper wrappedContext, LivenessDetectionOptionsParcel param) throws RemoteException;

    int initialize(Context context, LivenessDetectionOptionsParcel param) throws RemoteException;

    LivenessDetectionFaceInfoParcel getFaceInfo(LivenessDetectionFrameParcel frame,
        LivenessDetectionOptionsParcel param, float x, float y) throws RemoteException;

    LivenessDetectionParcel detect(LivenessDetectionFrameParcel frame, LivenessDetectionOptionsParcel param)
        throws RemoteException;

    void destroy() throws RemoteException;

    /**
     * the Stub class
     */
    abstract class Stub extends Binder implements IRemoteLiveDetectDelegate {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
