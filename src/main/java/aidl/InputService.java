/*
 * Marker binder interface for the input service; it adds no methods.
 */
package aidl;

import android.os.IInterface;

public interface InputService extends IInterface {
}
