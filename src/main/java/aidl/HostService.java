/*
 * Marker binder interface for the host service; it adds no methods.
 */
package aidl;

import android.os.IInterface;

public interface HostService extends IInterface {
}
