/*
 * Routes java.util.logging records, and so bridged slf4j records, into an appending file under a
 * logs folder in the app's files dir. The constructor only fixes the folder; startFileLogging
 * creates it and adds a handler to the root logger, and each call adds one more.
 */
package app.logging;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/** Sends what the app's slf4j loggers write (through slf4j-jdk14) to a file in the app's files dir. */
public class FileLogger {
    private final File logDirectory;

    public FileLogger(Context context) {
        logDirectory = new File(context.getFilesDir(), "logs");
    }

    public File getLogDirectory() {
        return logDirectory;
    }

    public void startFileLogging(String name) {
        Logger root = Logger.getLogger("");
        logDirectory.mkdirs();
        try {
            // The path is treated as a FileHandler pattern, so % sequences in name get expanded;
            // true appends across restarts.
            FileHandler handler = new FileHandler(new File(logDirectory, name + ".log").getPath(), true);
            handler.setFormatter(new SimpleFormatter());
            handler.setLevel(Level.ALL);
            root.addHandler(handler);
            // The root level defaults to INFO, so without this, lower-level records would be
            // dropped before reaching the handler.
            root.setLevel(Level.ALL);
        } catch (IOException e) {
            root.log(Level.WARNING, "file logging not started", e);
        }
    }
}
