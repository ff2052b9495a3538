/*
 * Runs the platform host as a started, sticky service. onCreate builds each sub-service, computes
 * a permission bitmask and a capability list from the permissions this app holds, and builds the
 * trust store, all before onBind can hand out the host binder. The binder's getters just return
 * those fields. Before any transaction is dispatched, the trust store is loaded again, and a
 * failure there fails that call with a RemoteException.
 */
package com.galsario.streamer.platform;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.PowerManager;
import android.os.RemoteException;

import aidl.DeviceService;
import aidl.HostService;
import aidl.InputService;
import aidl.PlatformCallback;
import aidl.SessionCapture;
import aidl.SystemInfo;

import device.PlatformServiceImpl;

import service.AudioService;
import service.CaptureServiceImpl;
import service.DeviceServiceImpl;
import service.InputServiceImpl;
import service.PermissionUtil;
import service.PlatformHostService;
import service.SystemInfoImpl;

import security.KeyStoreManager;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatformService extends Service {
    private final Logger log = LoggerFactory.getLogger("ST-Platform");

    /**
     * These getters read fields assigned in onCreate; the system calls onCreate before onBind, so
     * callers see them already set.
     */
    private final PlatformHost.PlatformHostStub hostBinder = new PlatformHost.PlatformHostStub() {
        @Override
        public SessionCapture getCaptureSession() {
            return captureSession;
        }

        @Override
        public List<String> getCapabilityNames() {
            return capabilityNames;
        }

        @Override
        public int getPermissionFlags() {
            return permissionFlags;
        }

        @Override
        public HostService getHostService() {
            return hostService;
        }

        @Override
        public InputService getInputService() {
            return inputService;
        }

        @Override
        public int getProtocolVersion() {
            // Returned to callers through transaction 1; a caller can compare it against the
            // protocol version it expects.
            return 1;
        }

        @Override
        public void registerCallback(PlatformCallback cb) {
            // nothing
        }

        @Override
        public DeviceService getDeviceService() {
            return deviceService;
        }

        @Override
        public void unregisterCallback(PlatformCallback cb) {
            // nothing
        }

        @Override
        public AudioService getInputPowerController(PlatformProviderClient cb) {
            return inputPowerController;
        }

        @Override
        public SystemInfo getSystemInfo() {
            return systemInfo;
        }

        @Override
        public String getVersion() {
            return "3.1.5";
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            try {
                // This runs before every code, including the descriptor query, so a load failure
                // stops the call before any method is dispatched.
                trustStore.load();
            } catch (Throwable e) {
                // Any Throwable, including runtime errors, is turned into a RemoteException that
                // carries only the original message.
                throw new RemoteException(e.getMessage());
            }
            return super.onTransact(code, data, reply, flags);
        }
    };

    /**
     * Built from the input and power managers, and handed out as an AudioService through
     * getInputPowerController.
     */
    private PlatformServiceImpl inputPowerController;

    private SystemInfo systemInfo;
    private HostService hostService;
    private InputService inputService;
    private DeviceService deviceService;
    private SessionCapture captureSession;
    /**
     * Built once in onCreate under the alias "trusted", then reloaded on each incoming
     * transaction.
     */
    private KeyStoreManager trustStore;

    /**
     * Bitmask: 1 screen capture, 2 audio capture, 4 input injection, 8 reboot. Example: holding
     * only INJECT_EVENTS and REBOOT gives 4 | 8 = 12.
     */
    private int permissionFlags;
    private List<String> capabilityNames;

    /**
     * Evaluated once in onCreate, so permissions granted or revoked later are not reflected until
     * the service is created again.
     */
    private int computePermissionFlags() {
        int flags = 0;

        // screen capture
        if (PermissionUtil.checkPermission(this, "android.permission.ACCESS_SURFACE_FLINGER")) {
            flags |= 1;
        }

        // audio capture
        if (PermissionUtil.checkPermission(this, "android.permission.CAPTURE_AUDIO_OUTPUT",
                "android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS")) {
            flags |= 2;
        }

        // input event injection
        if (PermissionUtil.checkPermission(this, "android.permission.INJECT_EVENTS")) {
            flags |= 4;
        }

        // reboot
        if (PermissionUtil.checkPermission(this, Manifest.permission.REBOOT)) {
            flags |= 8;
        }

        return flags;
    }

    /**
     * Also built once; "launchapp" is always present. The video, audio, injectevent and reboot
     * entries use the same checks as flag bits 1, 2, 4 and 8, so the list and the bitmask agree on
     * them. Example: on Android 10 with only READ_PRIVILEGED_PHONE_STATE granted, the list is
     * launchapp, serialno, imei.
     */
    private List<String> buildCapabilityList() {
        List<String> list = new ArrayList<>();
        list.add("com.galsario.cap.launchapp");

        // Below Android 10, READ_PHONE_STATE governs serial and IMEI access; from Android 10 on,
        // the platform reserves those identifiers for READ_PRIVILEGED_PHONE_STATE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (PermissionUtil.checkPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                list.add("com.galsario.cap.serialno");
                list.add("com.galsario.cap.imei");
            }
        } else {
            if (PermissionUtil.checkPermission(this, "android.permission.READ_PRIVILEGED_PHONE_STATE")) {
                list.add("com.galsario.cap.serialno");
                list.add("com.galsario.cap.imei");
            }
        }

        if (PermissionUtil.checkPermission(this, Manifest.permission.BLUETOOTH)) {
            list.add("com.galsario.cap.bluetoothlist");
        }

        if (PermissionUtil.checkPermission(this,
                Manifest.permission.INSTALL_PACKAGES, Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
            list.add("com.galsario.cap.appinstall");
        }

        if (PermissionUtil.checkPermission(this,
                Manifest.permission.DELETE_PACKAGES, Manifest.permission.REQUEST_DELETE_PACKAGES)) {
            list.add("com.galsario.cap.appuninstall");
        }

        // Process and service lists are added only when both this and the inner permission are
        // held.
        if (PermissionUtil.checkPermission(this, "android.permission.INTERACT_ACROSS_USERS_FULL")) {
            if (PermissionUtil.checkPermission(this, "android.permission.REAL_GET_TASKS")) {
                list.add("com.galsario.cap.processlist");
                list.add("com.galsario.cap.servicelist");
            }
        }

        if (PermissionUtil.checkPermission(this, "android.permission.FORCE_STOP_PACKAGES")) {
            list.add("com.galsario.cap.processkill");
        }

        if (PermissionUtil.checkPermission(this, "android.permission.ACCESS_SURFACE_FLINGER")) {
            list.add("com.galsario.cap.video");
        }

        if (PermissionUtil.checkPermission(this, "android.permission.CAPTURE_AUDIO_OUTPUT",
                "android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS")) {
            list.add("com.galsario.cap.audio");
        }

        if (PermissionUtil.checkPermission(this, "android.permission.INJECT_EVENTS")) {
            list.add("com.galsario.cap.injectevent");
        }

        if (PermissionUtil.checkPermission(this, Manifest.permission.REBOOT)) {
            list.add("com.galsario.cap.reboot");
        }

        if (PermissionUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            list.add("com.galsario.cap.filepush");
        }
        return list;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only binds carrying this exact action receive the host binder; for any other action the
        // service returns null, so the bind yields no interface.
        if ("com.galsario.streamer.platform.v2.BIND".equals(intent.getAction())) {
            return hostBinder;
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        log.trace("+");

        InputManager im = (InputManager)getSystemService(INPUT_SERVICE);
        PowerManager pm = (PowerManager)getSystemService(POWER_SERVICE);

        // The controller is built from these two system managers and exposes no other state to
        // callers.
        inputPowerController = new PlatformServiceImpl(im, pm);

        // Both values are computed before onBind can serve the binder, so getPermissionFlags and
        // getCapabilityNames never see them unset.
        permissionFlags = computePermissionFlags();
        capabilityNames = buildCapabilityList();

        hostService = new PlatformHostService(this);
        inputService = new InputServiceImpl(this);
        captureSession = new CaptureServiceImpl();
        systemInfo = new SystemInfoImpl();
        deviceService = new DeviceServiceImpl();

        try {
            trustStore = new KeyStoreManager.KeyStoreBuilder(this)
                    .setAlias("trusted")
                    .build();
        } catch (CertificateException | IOException e) {
            // A certificate or I/O failure aborts creation, so the service never runs with
            // trustStore unset.
            throw new AssertionError(e);
        }
        log.trace("-");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent; the intent is not read here.
        return START_STICKY;
    }
}
