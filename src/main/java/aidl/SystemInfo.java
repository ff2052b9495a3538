/*
 * Marker binder interface for system information; it adds no methods.
 */
package aidl;

import android.os.IInterface;

public interface SystemInfo extends IInterface {
}
