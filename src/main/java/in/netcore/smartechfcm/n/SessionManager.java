/*
 * Tracks sessions by timestamp. A call with false records the last-active time, and a call with
 * true starts a new session if more than 30 minutes have passed since then.
 */
package in.netcore.smartechfcm.n;

import android.content.Context;

public class SessionManager {


    public static void resetSession(Context context) {

        PrefsStore prefs = PrefsStore.getInstance(context);
        prefs.setSessionId(String.valueOf(AppUtils.getCurrentTime()));

        // The flag is read before it is cleared below, so a launch-on-open keeps the attribution
        // params through only one reset.
        if (!prefs.isLaunchOnOpen()) {
            prefs.setAttributionParams("");
        }

        prefs.setLaunchOnOpen(false);

    }


    public static void updateSession(Context context, boolean isFromResume) {
        if (isFromResume) {

            if (isSessionExpired(context)) {
                resetSession(context);
            }

        } else {
            PrefsStore.getInstance(context).setLastActiveTime(AppUtils.getCurrentTime());
        }
    }


    /**
     * to check if current session is expired or not. Timeout to 30 minutes is applicable.
     */
    public static boolean isSessionExpired(Context context) {

        long lastTS = PrefsStore.getInstance(context).getLastActiveTime();
        long expireTimeStamp = AppUtils.minutesToMillis("30");

        long deltaTS = AppUtils.getCurrentTime() - lastTS;
        // The test is strict: exactly 30 minutes (1,800,000 ms) is still the same session, while
        // 31 minutes (1,860,000 ms) expires it.
        return deltaTS > expireTimeStamp;
    }

}
