/*
 * Builds the header string from a fixed SDK tag, the OS release and device model taken from Build,
 * and the calling app's package name.
 */
package in.netcore.smartechfcm.l;

import android.content.Context;
import android.os.Build;

/**
 * The User-Agent the SDK sends: its version, the platform and the app.
 */
public class UserAgentFactory {

    public static String createUserAgent(Context context) {
        return "Smartech/2.0.10 (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ") "
                + context.getPackageName();
    }
}
