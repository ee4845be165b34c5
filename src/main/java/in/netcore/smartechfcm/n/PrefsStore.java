/*
 * Keeps the SDK's persisted settings in one SharedPreferences file, which every getter and setter
 * reaches through a static reference. The single instance is created on the first getInstance
 * call. Every getInstance call also copies the registration id and first-run flag from older
 * preference files while they are still unset. Getters return fallback defaults for absent keys.
 * Setters use apply, so the in-memory value changes at once and the disk write happens in the
 * background.
 */
package in.netcore.smartechfcm.n;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

public class PrefsStore {

    private static PrefsStore instance;
    /**
     * Static, so all callers share the handle the constructor opens.
     */
    private static SharedPreferences prefs;
    private static String TAG = "e";

    private PrefsStore(Context context) {
        try {
            // From API 24 the file is moved into device-protected storage, so it can be read
            // before the user unlocks the device. A failed move is only logged, and the file is
            // still opened through the device-protected context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Context deviceProtectedContext = context.createDeviceProtectedStorageContext();

                if (!deviceProtectedContext.moveSharedPreferencesFrom(context, "NetcorePrefsFile")) {
                    Log.w(TAG, "Relaycast: Failed to migrate shared preferences.");
                }

                context = deviceProtectedContext;
            }
            prefs = context.getSharedPreferences("NetcorePrefsFile", Context.MODE_PRIVATE);
        } catch (Exception e) {
            Log.e(TAG, "Relaycast Error: " + e.getMessage());
        }
    }

    /**
     * The context passed on later calls is used only for the legacy sync and does not rebuild the
     * store.
     */
    public static PrefsStore getInstance(Context context) {
        if (instance == null)
            instance = new PrefsStore(context);
        syncLegacyPrefs(context);
        return instance;
    }

    /**
     * synchronize the older shared preferences.
     */
    private static void syncLegacyPrefs(Context context) {
        try {
            // Copies the registration id from "ah_firebase" only while this store has none. A null
            // legacy value is written as null, which removes the key, so this check repeats on
            // every getInstance call.
            if (instance.getRegId() == null) {
                SharedPreferences ahFirebasePrefs = context.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
                instance.setRegId(ahFirebasePrefs.getString("regId", null));
            }

            // Copies the legacy first-run flag only while the stored one is still true; a missing
            // legacy key keeps it true, and once it is false the legacy file is no longer read.
            if (instance.isFirstRun()) {
                SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
                instance.setFirstRun(preferences.getBoolean("firstrun", true));
            }
        } catch (Exception ex) {
            Log.e(TAG, "Relaycast Error: " + ex.getMessage());
        }
    }

    String getUserAgent() {
        // The empty default is the marker getOrCreateUserAgent uses to decide that a user agent
        // must be created.
        return prefs.getString("userAgent", "");
    }

    public void setExpiredFlag(int value) {
        prefs.edit().putInt("expiredFlag", value).apply();
    }


    public void setLastActiveTime(long time) {
        prefs.edit().putLong("last_app_active_time_stamp", time).apply();
    }

    public void setFirstRun(Boolean isFirstRun) {
        prefs.edit().putBoolean("firstrun", isFirstRun).apply();
    }

    void setUserAgent(String value) {
        prefs.edit().putString("userAgent", value).apply();
    }

    public void setLaunchOnOpen(boolean value) {
        prefs.edit().putBoolean("app_launch_on_open", value).apply();
    }

    /**
     * The SDK server URL whose query parameters go into every payload; "" when none was stored.
     */
    public String getServerUrl() {
        return prefs.getString("serverUrl", "");
    }

    public String getAppId() {
        return prefs.getString("app_id", "");
    }

    public void setPaFrequency(int frequency) {
        prefs.edit().putInt("paFrequency", frequency).apply();
    }

    public void setPaLts(long lts) {
        prefs.edit().putLong("paLts", lts).apply();
    }

    public void setAppId(String value) {
        prefs.edit().putString("app_id", value).apply();
    }

    public void setNotificationListenerEnabled(boolean isNotificationListenerEnabled) {
        prefs.edit().putBoolean("SMT_IS_NOTIFICATION_LISTENER_ENABLED", isNotificationListenerEnabled).apply();
    }

    public String getAppVersion() {
        return prefs.getString("appVersion", "");
    }

    public void setShouldProcess(int value) {
        prefs.edit().putInt("shouldProcess", value).apply();
    }

    public void setAppVersion(String value) {
        prefs.edit().putString("appVersion", value).apply();
    }

    public void setShouldProcessProfilePush(boolean value) {
        prefs.edit().putBoolean("shouldProcessProfilePush", value).apply();
    }

    public String getRegisteredAppClass() {
        return prefs.getString("registeredappclass", "");
    }

    public void setRegisteredAppClass(String value) {
        prefs.edit().putString("registeredappclass", value).apply();
    }

    public String getRegisteredAppPkg() {
        return prefs.getString("registeredapppkg", "");
    }

    public void setRegisteredAppPkg(String value) {
        prefs.edit().putString("registeredapppkg", value).apply();
    }

    int getExpiredFlag() {
        // Defaults to 1, which isSdkActive treats as not expired; only a stored 0 marks the panel
        // expired.
        return prefs.getInt("expiredFlag", 1);
    }

    void setSessionId(String value) {
        prefs.edit().putString("sessionid", value).apply();
    }

    public String getSessionId() {
        // With no stored id, each call returns the current time in milliseconds as a string, so
        // this fallback changes between calls until setSessionId stores a value.
        return prefs.getString("sessionid", String.valueOf(AppUtils.getCurrentTime()));
    }

    public void setPushId(String value) {
        prefs.edit().putString("pushId", value).apply();
    }

    long getLastActiveTime() {
        // Defaults to now, so with nothing stored the expiry check sees an elapsed time near zero.
        return prefs.getLong("last_app_active_time_stamp", AppUtils.getCurrentTime());
    }

    public void setOsVersion(String value) {
        prefs.edit().putString("osVersion", value).apply();
    }

    public void setSdkVersion(String sdkVersion) {
        prefs.edit().putString("sdkVersion", sdkVersion).apply();
    }

    boolean isLaunchOnOpen() {
        // resetSession reads this flag to decide whether attribution params survive a reset, and
        // then clears it.
        return prefs.getBoolean("app_launch_on_open", false);
    }

    public String getPushId() {
        // Defaults to null rather than "", as does getRegId; syncLegacyPrefs relies on that null
        // to trigger its copy.
        return prefs.getString("pushId", null);
    }

    public void setRegId(String value) {
        prefs.edit().putString("regId", value).apply();
    }

    public String getOsVersion() {
        return prefs.getString("osVersion", "");
    }

    void setAdvertisingId(String value) {
        prefs.edit().putString("advertisingId", value).apply();
    }

    public int getPaFrequency() {
        return prefs.getInt("paFrequency", 15);
    }

    public void setAttributionParams(String value) {
        prefs.edit().putString("attributionParams", value).apply();
    }

    public long getPaLts() {
        // The default is the current epoch time in seconds (milliseconds divided by 1000), unlike
        // getLastActiveTime, which works in milliseconds.
        return prefs.getLong("paLts", AppUtils.getCurrentTime() / 1000);
    }

    public void setInAppRuleList(String value) {
        prefs.edit().putString("InAppRuleList", value).apply();
    }

    public String getSdkVersion() {
        return prefs.getString("sdkVersion", "");
    }

    public String getRegId() {
        return prefs.getString("regId", null);
    }

    public Boolean isFirstRun() {
        // Defaults to true, so an install that never stored the flag counts as a first run.
        return prefs.getBoolean("firstrun", true);
    }

    public String getAdvertisingId() {
        return prefs.getString("advertisingId", "");
    }

    public String getIdentity() {
        return prefs.getString("identity", "");
    }

    public String getAttributionParams() {
        return prefs.getString("attributionParams", "");
    }

    public int getPushIconColor() {
        return prefs.getInt("push_icon_color", Color.GRAY);
    }

    public String getUserLatitude() {
        return prefs.getString("user_latitude", "");
    }

    public String getUserLongitude() {
        return prefs.getString("user_longitude", "");
    }

    public boolean isUserOptedOut() {
        return prefs.getBoolean("userOptout", false);
    }

    public String getInAppRuleList() {
        return prefs.getString("InAppRuleList", "");
    }

    public Boolean isNotificationListenerEnabled() {
        return prefs.getBoolean("SMT_IS_NOTIFICATION_LISTENER_ENABLED", false);
    }

    public int getShouldProcess() {
        return prefs.getInt("shouldProcess", 0);
    }

}
