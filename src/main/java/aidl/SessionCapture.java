/*
 * Marker binder interface for session capture; it adds no methods.
 */
package aidl;

import android.os.IInterface;

public interface SessionCapture extends IInterface {
}
