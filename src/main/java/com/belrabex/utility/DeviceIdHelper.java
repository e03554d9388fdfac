/*
 * Reads the device's ANDROID_ID through the application context of the first getInstance call;
 * contexts passed later are ignored, and keeping the application context rather than the caller's
 * avoids holding an activity. Unlike AppConfig.getOaid, an unset value comes back as null.
 */
package com.belrabex.utility;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdHelper {
    private static DeviceIdHelper instance = null;
    private final Context context;

    private DeviceIdHelper(Context context) {
        this.context = context;
    }

    public static synchronized DeviceIdHelper getInstance(Context context) {
        if (null == instance) {
            instance = new DeviceIdHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The device's ANDROID_ID.
     */
    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
