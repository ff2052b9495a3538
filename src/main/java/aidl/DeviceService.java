/*
 * Marker binder interface for the device service; it adds no methods.
 */
package aidl;

import android.os.IInterface;

public interface DeviceService extends IInterface {
}
