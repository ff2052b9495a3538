/*
 * Local binder for the input service, built from a Context, that returns itself as its binder.
 */
package service;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;

import aidl.InputService;

public class InputServiceImpl extends Binder implements InputService {
    public InputServiceImpl(Context context) {
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
