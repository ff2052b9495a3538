/*
 * Local binder for system information that returns itself as its binder.
 */
package service;

import android.os.Binder;
import android.os.IBinder;

import aidl.SystemInfo;

public class SystemInfoImpl extends Binder implements SystemInfo {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
