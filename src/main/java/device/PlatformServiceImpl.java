/*
 * Local binder implementing AudioService that serves as its own IBinder when handed to clients.
 */
package device;

import android.hardware.input.InputManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;

import service.AudioService;

public class PlatformServiceImpl extends Binder implements AudioService {
    public PlatformServiceImpl(InputManager inputManager, PowerManager powerManager) {
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
