/*
 * Local binder for session capture that returns itself as its binder.
 */
package service;

import android.os.Binder;
import android.os.IBinder;

import aidl.SessionCapture;

public class CaptureServiceImpl extends Binder implements SessionCapture {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
