/*
 * Drives each host transaction code from 1 to 12 against a freshly bound PlatformService and
 * prints each decoded reply, then the log file path.
 */
package com.galsario.streamer.platform;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import java.io.File;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.manifest.AndroidManifest;

/** The host's part: start, bind and call PlatformService as a host app does. Asserts nothing. */
@RunWith(RobolectricTestRunner.class)
public class PlatformHostExample {
    @Test
    public void run() throws Exception {
        PlatformApp app = (PlatformApp) RuntimeEnvironment.getApplication();
        // The manifest is read from the source tree, so the test must run with the module
        // directory as working directory.
        AndroidManifest manifest = new AndroidManifest(Paths.get("src/main/AndroidManifest.xml"), null, null);
        // a platform-signed install holds every permission that the manifest requests
        shadowOf(app).grantPermissions(manifest.getUsedPermissions().toArray(new String[0]));

        Intent intent = new Intent("com.galsario.streamer.platform.v2.BIND").setPackage(manifest.getPackageName());
        // Builds and creates the service, then calls onBind directly, as binding would, to get the
        // host binder.
        IBinder host = Robolectric.buildService(PlatformService.class, intent).create().get().onBind(intent);

        for (int code = 1; code <= 12; code++) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            // The token must match the host descriptor or the service rejects the transaction.
            data.writeInterfaceToken("com.galsario.streamer.platform.IDefaultPlatformHost");
            // Codes 3, 11 and 12 take a binder argument, here a fresh empty Binder.
            if (code == 3 || code >= 11) {
                data.writeStrongBinder(new Binder());
            }
            host.transact(code, data, reply, 0);
            // Rethrows any exception the service wrote into the reply, stopping the run at that
            // code.
            reply.readException();
            // Each reply is read by code: 1 and 2 give an int, 4 a string, 5 a string list, 11 and
            // 12 nothing to read, and 3 and 6 to 10 a binder.
            Object answer = code <= 2 ? (Object) reply.readInt() : code == 4 ? reply.readString()
                    : code == 5 ? reply.createStringArrayList() : code >= 11 ? "done" : reply.readStrongBinder();
            System.out.println("transaction " + code + ": " + answer);
        }
        System.out.println("log file: " + new File(app.getStorageDir(), "platform.log"));
    }
}
