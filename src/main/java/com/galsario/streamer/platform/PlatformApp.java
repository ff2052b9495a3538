/*
 * Starts file logging under the "platform" name as soon as the base context is attached, and
 * exposes the logger's directory as the app's storage directory.
 */
package com.galsario.streamer.platform;

import android.app.Application;
import android.content.Context;

import app.logging.FileLogger;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatformApp extends Application {
    private FileLogger fileLogger;

    private final Logger log = LoggerFactory.getLogger("ST-Platform");

    public File getStorageDir() {
        return fileLogger.getLogDirectory();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // getStorageDir depends on this field, which stays null until the base context is
        // attached.
        fileLogger = new FileLogger(this);
        fileLogger.startFileLogging("platform");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        log.trace("");
    }
}
