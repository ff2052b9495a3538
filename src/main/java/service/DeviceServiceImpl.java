/*
 * Local binder for the device service that returns itself as its binder.
 */
package service;

import android.os.Binder;
import android.os.IBinder;

import aidl.DeviceService;

public class DeviceServiceImpl extends Binder implements DeviceService {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
