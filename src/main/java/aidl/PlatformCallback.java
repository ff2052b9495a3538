/*
 * Binder interface for platform callbacks, with a stub whose asInterface turns a raw IBinder into
 * a PlatformCallback.
 */
package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface PlatformCallback extends IInterface {
    abstract class PlatformCallbackStub extends Binder implements PlatformCallback {
        public static PlatformCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.galsario.streamer.platform.IDefaultPlatformCallback");
                // A binder in this process answers queryLocalInterface with its own object, which
                // is returned as is; a remote binder, or a local one of another type, is wrapped
                // in a proxy that only hands back the binder.
                return (iin != null && iin instanceof PlatformCallback) ? (PlatformCallback) iin : new PlatformCallbackProxy(obj);
            }
        }

        private static class PlatformCallbackProxy implements PlatformCallback {
            private IBinder remote;

            PlatformCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
