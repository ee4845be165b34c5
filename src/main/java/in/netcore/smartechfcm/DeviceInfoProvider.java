/*
 * Lazily created singleton giving two ids: getDeviceId reads the platform's Android id on each
 * call, and getGuid creates a random UUID once and stores it in private preferences under "guid".
 */
package in.netcore.smartechfcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Identifies this install to the SDK server: the platform's device id and a random id kept for
 * as long as the app's data.
 */
public class DeviceInfoProvider {

    private static DeviceInfoProvider instance;

    public static synchronized DeviceInfoProvider getInstance() {
        if (instance == null) instance = new DeviceInfoProvider();
        return instance;
    }

    public String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Synchronized so two first calls cannot create and store two different ids.
     */
    public synchronized String getGuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("NetcoreDevice", Context.MODE_PRIVATE);
        String guid = prefs.getString("guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            // apply writes to disk in the background, but later reads in this process already see
            // the stored value.
            prefs.edit().putString("guid", guid).apply();
        }
        return guid;
    }
}
