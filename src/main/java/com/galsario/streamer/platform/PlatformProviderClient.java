/*
 * Declares a Binder interface with no methods of its own, used as the client handle passed to the
 * host. The stub's asInterface turns a raw binder into this type, returning the local object when
 * one is attached in this process and otherwise a proxy that only holds the remote binder.
 */
package com.galsario.streamer.platform;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface PlatformProviderClient extends IInterface {
    abstract class PlatformProviderClientStub extends Binder implements PlatformProviderClient {
        public static PlatformProviderClient asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.galsario.streamer.platform.IDefaultPlatformProviderClient");
                // A local match exists only when the object attached this descriptor in the same
                // process; any other binder is treated as remote and wrapped.
                return (iin != null && iin instanceof PlatformProviderClient) ? (PlatformProviderClient) iin : new PlatformProviderClientProxy(obj);
            }
        }

        private static class PlatformProviderClientProxy implements PlatformProviderClient {
            private IBinder remote;

            PlatformProviderClientProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
