/*
 * Robolectric test that the app logs to a file from the start: the application exists before the
 * test body, so a record logged at once must already be in platform.log.
 */
package com.galsario.streamer.platform;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.slf4j.LoggerFactory;

@RunWith(RobolectricTestRunner.class)
public class PlatformAppTest {
    @Test
    public void logsToAFileFromStart() throws Exception {
        PlatformApp app = (PlatformApp) RuntimeEnvironment.getApplication();
        // Trace is the lowest level, so nothing in the chain may filter it out.
        LoggerFactory.getLogger("ST-Platform").trace("traced to file");
        File log = new File(app.getStorageDir(), "platform.log");
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("traced to file"));
    }
}
