package security;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/** A key store of the default type, kept in a file named after its alias in the app's files dir. */
public class KeyStoreManager {
    private final File file;
    private final KeyStore keyStore;

    /**
     * Loads at once, so an unreadable file fails construction with IOException or
     * CertificateException.
     */
    private KeyStoreManager(File file) throws CertificateException, IOException {
        this.file = file;
        try {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        } catch (KeyStoreException e) {
            // Wrapped so callers handle IOException instead of KeyStoreException.
            throw new IOException(e);
        }
        load();
    }

    /** Reads the file when it exists, else starts the store empty. */
    public void load() throws CertificateException, IOException {
        // A null stream makes load start an empty store, so a missing file is not an error.
        try (InputStream in = file.exists() ? new FileInputStream(file) : null) {
            keyStore.load(in, null);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    public static class KeyStoreBuilder {
        private final Context context;
        private String alias;

        public KeyStoreBuilder(Context context) {
            this.context = context;
        }

        public KeyStoreBuilder setAlias(String alias) {
            this.alias = alias;
            return this;
        }

        /**
         * The alias is the file name, and an unset alias throws NullPointerException from the File
         * constructor.
         */
        public KeyStoreManager build() throws CertificateException, IOException {
            return new KeyStoreManager(new File(context.getFilesDir(), alias));
        }
    }
}
