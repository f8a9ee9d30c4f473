/*
 * Binder interface through which a host obtains the liveness detector delegate; the nested Stub is
 * its own binder, so asBinder hands back the local object itself.
 */
package com.huawei.hms.mlkit.livenessdetection.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * the IRemoteLiveDetectCreator class
 */
public interface IRemoteLiveDetectCreator extends IInterface {
    IRemoteLiveDetectDelegate newRemoteLivenessDetectionDelegate() throws RemoteException;

    /**
     * the Stub class
     */
    abstract class Stub extends Binder implements IRemoteLiveDetectCreator {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
