/*
 * Defines the Binder interface a caller uses to read this host's protocol version, version string,
 * permission bitmask and capability names, to obtain binders for its capture, system-info, host,
 * input, device and audio sub-services, and to register or unregister callbacks. PlatformHostStub
 * is the server side: it unpacks each numbered transaction, calls the matching abstract method
 * that a subclass supplies, and writes the result back. Every call except the descriptor query
 * checks the interface token first. Interface-typed results travel as binders, so the caller gets
 * live remote objects rather than copies.
 */
package com.galsario.streamer.platform;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import aidl.DeviceService;
import aidl.HostService;
import aidl.InputService;
import aidl.PlatformCallback;
import aidl.SessionCapture;
import aidl.SystemInfo;

import service.AudioService;

import java.util.List;

public interface PlatformHost extends IInterface {
    int getProtocolVersion();

    int getPermissionFlags();

    List<String> getCapabilityNames();

    String getVersion();

    SessionCapture getCaptureSession();

    /**
     * The sink arrives as a raw binder and is wrapped before this is called; it is null when the
     * caller sent no binder.
     */
    AudioService getInputPowerController(PlatformProviderClient sink);

    SystemInfo getSystemInfo();

    DeviceService getDeviceService();

    InputService getInputService();

    HostService getHostService();

    void registerCallback(PlatformCallback cb);

    void unregisterCallback(PlatformCallback cb);

    /**
     * Subclasses only implement the getters; the constructor attaches this object under the
     * descriptor, so a same-process lookup of that descriptor returns this object directly instead
     * of a proxy.
     */
    abstract class PlatformHostStub extends Binder implements PlatformHost {
        public PlatformHostStub() {
            this.attachInterface(this, "com.galsario.streamer.platform.IDefaultPlatformHost");
        }

        @Override
        public IBinder asBinder() {
            // On the server side the stub is its own binder, so no proxy sits between it and the
            // transport.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each transaction code maps to one method, and the reads and writes per code are the
            // wire contract; a caller must use the same number and the same order, or it will read
            // the wrong values.
            switch (code) {
                // Answers the descriptor query without enforcing a token, so callers can learn
                // which interface this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.galsario.streamer.platform.IDefaultPlatformHost");
                    return true;
                case 1:
                    // Reads the token the caller wrote first and throws SecurityException if it
                    // names another interface, so a mismatched caller never reaches the method.
                    data.enforceInterface("com.galsario.streamer.platform.IDefaultPlatformHost");
                    int protocolVersion = this.getProtocolVersion();
                    // The no-exception header must precede the payload, because the caller reads
                    // it before it reads the result.
                    reply.writeNoException();
                    reply.writeInt(protocolVersion);
                    return true;
                case 2:
                    data.enforceInterface("com.galsario.streamer.platform.IDefaultPlatformHost");
                    int permissionFlags = this.getPermissionFlags();
                    reply.writeNoException();
                    reply.writeInt(permissionFlags);
                    return true;
                case 3:
                    data.enforceInterface("com.galsario.streamer.platform.IDefaultPlatformHost");
                    // A null binder yields a null sink; a binder from another process is wrapped
                    // in a proxy.
                    PlatformProviderClient sink = PlatformProviderClient.PlatformProviderClientStub.asInterface(data.readStrongBinder());
                    AudioService inputPowerController = this.getInputPowerController(sink);
                    reply.writeNoException();
                    // A null controller is written as a null binder, so the caller receives null
                    // instead of a failed call.
                    reply.writeStrongBinder(inputPowerController != null ? inputPowerController.asBinder() : null);
                    return true;
                case 4:
                    data.enforceInterface("com.galsario.streamer.platform.IDefaultPlatformHost");
                    String version = this.getVersion();
                    reply.writeNoException();
                    reply.writeString(version);
                    return true;
                case 5:
                    data.enforceInterface("com.galsario.streamer.platform.IDefaultPlatformHost");
                    List<String> capabilityNames = this.getCapabilityNames();
                    reply.writeNoException();
                    reply.writeStringList(capabilityNames);
                    return true;
                case 6:
                    data.enforceInterface("com.galsario.streamer.platform.IDefaultPlatformHost");
                    SessionCapture session = this.getCaptureSession();
                    reply.writeNoException();
                    reply.writeStrongBinder(session != null ? session.asBinder() : null);
                    return true;
                case 7:
                    data.enforceInterface("com.galsario.streamer.platform.IDefaultPlatformHost");
                    SystemInfo sysInfo = this.getSystemInfo();
                    reply.writeNoException();
                    reply.writeStrongBinder(sysInfo != null ? sysInfo.asBinder() : null);
                    return true;
                case 8:
                    data.enforceInterface("com.galsario.streamer.platform.IDefaultPlatformHost");
                    HostService hostService = this.getHostService();
                    reply.writeNoException();
                    reply.writeStrongBinder(hostService != null ? hostService.asBinder() : null);
                    return true;
                case 9:
                    data.enforceInterface("com.galsario.streamer.platform.IDefaultPlatformHost");
                    InputService inputService = this.getInputService();
                    reply.writeNoException();
                    reply.writeStrongBinder(inputService != null ? inputService.asBinder() : null);
                    return true;
                case 10:
                    data.enforceInterface("com.galsario.streamer.platform.IDefaultPlatformHost");
                    DeviceService deviceService = this.getDeviceService();
                    reply.writeNoException();
                    reply.writeStrongBinder(deviceService != null ? deviceService.asBinder() : null);
                    return true;
                case 11:
                    data.enforceInterface("com.galsario.streamer.platform.IDefaultPlatformHost");
                    // The callback comes in as a binder and is wrapped the same way as the sink;
                    // the reply carries only the no-exception header.
                    PlatformCallback callback1 = PlatformCallback.PlatformCallbackStub.asInterface(data.readStrongBinder());
                    this.registerCallback(callback1);
                    reply.writeNoException();
                    return true;
                case 12:
                    data.enforceInterface("com.galsario.streamer.platform.IDefaultPlatformHost");
                    PlatformCallback callback2 = PlatformCallback.PlatformCallbackStub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(callback2);
                    reply.writeNoException();
                    return true;
            }
            // Unknown codes go to Binder's default handling, which serves its built-in codes and
            // returns false for any others.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
