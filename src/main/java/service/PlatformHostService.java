/*
 * Local binder for the host service interface, built from a Context, returning itself as its
 * binder.
 */
package service;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;

import aidl.HostService;

public class PlatformHostService extends Binder implements HostService {
    public PlatformHostService(Context context) {
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
