/*
 * Robolectric test of PermissionChecker.checkPermission: a granted permission gives
 * PERMISSION_GRANTED, an ungranted one PERMISSION_DENIED, and a null permission a
 * NullPointerException with a fixed message.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {
    @Test
    public void grantedDeniedAndNull() {
        Application app = RuntimeEnvironment.getApplication();
        // Only REBOOT is granted, so INJECT_EVENTS below stays denied in the shadow application.
        shadowOf(app).grantPermissions("android.permission.REBOOT");
        assertEquals(PackageManager.PERMISSION_GRANTED, PermissionChecker.checkPermission(app, "android.permission.REBOOT"));
        assertEquals(PackageManager.PERMISSION_DENIED, PermissionChecker.checkPermission(app, "android.permission.INJECT_EVENTS"));
        // Null must throw rather than be reported as denied.
        NullPointerException e = assertThrows(NullPointerException.class, () -> PermissionChecker.checkPermission(app, null));
        assertEquals("permission must be non-null", e.getMessage());
    }
}
