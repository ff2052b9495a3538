/*
 * Robolectric tests of the host binder that PlatformService returns from onBind. bind builds and
 * creates a fresh service each time and returns its onBind result. call frames a transaction with
 * the interface token and an optional binder, rethrows any remote exception, and returns the reply
 * positioned at its payload. The tests cover the bind action, the values of codes 1, 2, 4 and 5,
 * the binders of 3 and 6 to 10, callbacks of 11 and 12, and failure on an unreadable trust store.
 */
package com.galsario.streamer.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformServiceTest {
    private static final String DESCRIPTOR = "com.galsario.streamer.platform.IDefaultPlatformHost";
    private static final String BIND = "com.galsario.streamer.platform.v2.BIND";

    private static IBinder bind(String action) {
        Intent intent = new Intent(action);
        return Robolectric.buildService(PlatformService.class, intent).create().get().onBind(intent);
    }

    private static Parcel call(IBinder host, int code, IBinder argument) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        // A null argument writes nothing after the token, for codes that take no binder.
        if (argument != null) {
            data.writeStrongBinder(argument);
        }
        host.transact(code, data, reply, 0);
        reply.readException();
        return reply;
    }

    @Test
    public void onlyTheBindActionGivesTheHostBinder() throws RemoteException {
        Parcel reply = Parcel.obtain();
        // Binder answers INTERFACE_TRANSACTION itself with its descriptor, proving this is the
        // host binder.
        bind(BIND).transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0);
        assertEquals(DESCRIPTOR, reply.readString());
        // The v1 action is not served, so onBind returns null.
        assertNull(bind("com.galsario.streamer.platform.v1.BIND"));
    }

    @Test
    public void answersProtocolVersionAndVersion() throws RemoteException {
        IBinder host = bind(BIND);
        assertEquals(1, call(host, 1, null).readInt());
        assertEquals("3.1.5", call(host, 4, null).readString());
    }

    @Test
    public void handsBackServiceBindersAndTakesCallbacks() throws RemoteException {
        IBinder host = bind(BIND);
        assertNotNull(call(host, 3, new Binder()).readStrongBinder());
        for (int code = 6; code <= 10; code++) {
            assertNotNull("transaction " + code, call(host, code, null).readStrongBinder());
        }
        // Callback registrations return no payload, so only the absence of an exception is
        // checked.
        call(host, 11, new Binder());
        call(host, 12, new Binder());
    }

    @Test
    public void flagsAndCapabilitiesNeedEveryPermissionOfTheirGroup() throws RemoteException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INJECT_EVENTS",
                "android.permission.REBOOT", "android.permission.RECORD_AUDIO",
                "android.permission.MODIFY_AUDIO_SETTINGS");
        IBinder host = bind(BIND);
        // 4 | 8 is 12, so exactly those two bits are expected with these four permissions granted.
        assertEquals(4 | 8, call(host, 2, null).readInt());
        assertEquals(Arrays.asList("com.galsario.cap.launchapp", "com.galsario.cap.injectevent",
                "com.galsario.cap.reboot"), call(host, 5, null).createStringArrayList());
    }

    @Test
    public void aTrustStoreThatCannotBeReadFailsTheNextCall() throws Exception {
        IBinder host = bind(BIND);
        assertEquals(1, call(host, 1, null).readInt());
        File store = new File(RuntimeEnvironment.getApplication().getFilesDir(), "trusted");
        // Text that is no key store makes the next call fail, so the service reads the store again
        // after the first call.
        Files.write(store.toPath(), "no key store".getBytes());
        assertThrows(RemoteException.class, () -> call(host, 1, null));
    }
}
