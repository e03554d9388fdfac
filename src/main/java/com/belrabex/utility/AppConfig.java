/*
 * Loads config.properties from the assets on init and answers key lookups, the channel type and
 * the device OAID from it. init must run first: before it every value is empty and getOaid would
 * call getContentResolver on a null context.
 */
package com.belrabex.utility;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

/**
 * The app's config, the properties file config.properties in the assets.
 */
public class AppConfig {
    private static final String CONFIG_FILE = "config.properties";
    private static AppConfig instance = null;
    private Properties config = new Properties();
    private Context context = null;

    private AppConfig() {
    }

    public static synchronized AppConfig getInstance() {
        if (null == instance) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // Filled apart and swapped in at the end; a missing file leaves every value empty, while a
        // read failing midway keeps the keys read before the failure.
        Properties loaded = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            loaded.load(in);
        } catch (Exception ex) {
            Log.e("BaseLib", "AppConfig init erro" + ex.toString());
        }
        config = loaded;
    }

    /**
     * Returns "" for a key that is missing.
     */
    public String getConfigValue(String key) {
        return config.getProperty(key, "");
    }

    public int getChannelType() {
        // parseInt throws NumberFormatException when channel_type is missing or not a plain
        // integer.
        return Integer.parseInt(getConfigValue("channel_type"));
    }

    /**
     * The type of the channel the app was packed for.
     */
    public int getCheckChannelType() {
        return getChannelType();
    }

    /**
     * The device's OAID, or "" where the phone publishes none.
     */
    public String getOaid() {
        String oaid = Settings.Secure.getString(context.getContentResolver(), "oaid");
        return oaid == null ? "" : oaid;
    }
}
