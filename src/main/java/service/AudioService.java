package service;

import android.os.IInterface;

/**
 * Marker binder interface for the audio service; it adds no methods.
 */
public interface AudioService extends IInterface {
}
