// Stand-in for the outside dynamic-module library's object wrapper interface.
package com.huawei.hms.feature.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * the IObjectWrapper class
 */
public interface IObjectWrapper extends IInterface {
    /**
     * the Stub class
     */
    abstract class Stub extends Binder implements IObjectWrapper {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
