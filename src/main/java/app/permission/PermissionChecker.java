/*
 * Reports whether this process holds a permission by asking the context about its own pid and uid,
 * returning the context's grant or denial code; a null permission fails the precondition first.
 */
package app.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Process;

import util.Preconditions;

@SuppressLint("PrivateConstructorForUtilityClass")
public class PermissionChecker {
    public static int checkPermission(Context context, String permission) {
        Preconditions.checkNotNull(permission, "permission must be non-null");
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
