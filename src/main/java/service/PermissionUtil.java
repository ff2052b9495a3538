package service;

import android.content.Context;
import android.content.pm.PackageManager;

import app.permission.PermissionChecker;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    /** True when every one of the permissions is granted to this process. */
    public static boolean checkPermission(Context context, String... permissions) {
        // Stops at the first permission not granted; with none given it returns true.
        for (String permission : permissions) {
            if (PermissionChecker.checkPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
