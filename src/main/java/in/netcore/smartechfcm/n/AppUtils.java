/*
 * Static helpers for the push SDK. They read the app's manifest meta-data and resources to pick
 * notification icons and sounds, make timestamps and random ids, render HTML, check connectivity,
 * and gate work on the stored expiry and opt-out state. Several helpers read or write the
 * PrefsStore singleton, so the advertising ID, user agent and activity flags they use persist
 * across launches. When a lookup fails, most helpers log it and return the app icon, null or an
 * empty string instead of throwing.
 */
package in.netcore.smartechfcm.n;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;

import in.netcore.smartechfcm.ErrorMessages;
import in.netcore.smartechfcm.l.UserAgentFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class AppUtils {

    private static final String TAG = "a";

    public static int getAppIcon(Context context) {
        return context.getApplicationInfo().icon;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Parses the string as a whole number of minutes, so "30" gives 1,800,000 ms; a non-numeric
     * string throws NumberFormatException to the caller.
     */
    static long minutesToMillis(String minute) {
        return TimeUnit.MINUTES.toMillis(Long.valueOf(minute));
    }

    public static Bitmap loadBitmapResource(Context context, int iconRes) {
        try {
            return BitmapFactory.decodeResource(context.getResources(), iconRes);
        } catch (Exception ex) {
            Log.e(TAG, "Relaycast Error: " + ex.getMessage());
            // If decoding the requested id throws, this decodes the icon from the application info
            // instead.
            return loadBitmapResource(context, getAppIcon(context));
        }
    }


    /**
     * Converts the value with toString, so an integer entry such as 1 comes back as "1". Returns
     * null when the key is absent, when the app declares no meta-data bundle (the null metaData
     * raises the caught NullPointerException), or when the package lookup fails.
     */
    public static String getMetaDataValue(Context context, String metaDataKey) {
        String metaDataValue = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = applicationInfo.metaData.get(metaDataKey);
            if (value != null) {
                metaDataValue = value.toString();
            }
        } catch (PackageManager.NameNotFoundException nex) {
            Log.e(TAG, "Relaycast Error: " + nex.getMessage());
        } catch (NullPointerException nex) {
            Log.e(TAG, "Relaycast Error: " + nex.getMessage());
        } catch (Throwable t) {
            Log.e(TAG, "Relaycast Error: " + t.getMessage());
        }
        return metaDataValue;
    }

    public static int getSmallNotificationIcon(Context context) {
        return getDrawableId(context, "SMT_SMALL_NOTIFICATION_ICON");
    }

    /**
     * Resolves the id in two steps: the meta-data value names a drawable, and that name is looked
     * up in the app's own package. A missing key and an unknown name (getIdentifier returns 0)
     * both throw into the catch, so any failure yields the app icon.
     */
    public static int getDrawableId(Context context, String key) {

        int icon;

        try {
            String resName = getMetaDataValue(context, key);
            if (resName == null)
                throw new IllegalArgumentException();

            icon = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
            if (icon == 0)
                throw new IllegalArgumentException();

        } catch (Throwable t) {
            icon = getAppIcon(context);
        }

        return icon;

    }

    public static String getCurrentDayName() {
        String dayName = "";
        try {
            Calendar c = Calendar.getInstance();
            // Locale.ENGLISH gives the full English day name, such as "Monday", whatever the
            // device language; on failure the empty string is returned.
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.ENGLISH);

            dayName = simpleDateformat.format(c.getTime());
        } catch (Exception e) {
            Log.e(TAG, "Relaycast Error: " + e.getMessage());
        }
        return dayName;
    }

    public static boolean isNotEmpty(String string) {
        return (string != null && !string.isEmpty());
    }

    public static int randomId() {
        // Seeds a new generator from the nanosecond clock and returns a value from 0 to
        // 999,999,999 inclusive.
        return new Random(System.nanoTime()).nextInt(1000000000);
    }

    public static Bitmap getLargeNotificationIcon(Context context) {
        return loadBitmapResource(context, getDrawableId(context, "SMT_LARGE_NOTIFICATION_ICON"));
    }

    public static Uri getSoundUri(Context context, String soundFile) {

        Uri uri;

        try {

            Resources resources = context.getResources();
            String packageName = context.getPackageName();

            if (!AppUtils.isNotEmpty(soundFile)) {
                Log.w(TAG, context.getString(ErrorMessages.NC_ERROR_SOUND_NOT_SUPPORTED));
                return null;
            }

            int soundId = resources.getIdentifier(soundFile, "raw", packageName);
            if (soundId != 0) {
                uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + packageName + "/" + soundId);
                return uri;
            }

        } catch (Exception e) {
            Log.e(TAG, "Relaycast Error: " + e.getMessage());
        }

        return null;
    }

    // Parses HTML text, using compact mode where available
    public static Spanned fromHtml(String html) {

        if (html == null) {
            // return an empty spannable if the html is null
            return new SpannableString("");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_COMPACT: block-level elements are separated by single line breaks
            return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(html);
        }
    }


    /**
     * The SDK counts as active only when the stored flag is non-zero and the user has not opted
     * out. The flag defaults to 1, so an install with nothing stored is active. Each rejection
     * logs a warning naming its reason.
     */
    public static boolean isSdkActive(Context context) {
        // Checks the expired flag of the user panel and the user's opt-out state
        if (PrefsStore.getInstance(context).getExpiredFlag() != 0) {
            if (!PrefsStore.getInstance(context).isUserOptedOut()) {
                return true;
            }
            Log.w(TAG, "Relaycast: You are Opt Out!");
            return false;
        }
        Log.w(TAG, "Relaycast: Your panel is expired!");
        return false;
    }



    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Returns false when there is no active network or it is not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }


    /**
     * When SMT_USE_AD_ID equals "1" in any case, the ID is fetched on a background thread through
     * AsyncTask. Any other value, or a missing key, stores "" at once, which clears any previously
     * saved ID.
     */
    public static void fetchAdvertisingId(final Context context) {
        try {
            String useADId = AppUtils.getMetaDataValue(context, "SMT_USE_AD_ID");
            final PrefsStore prefs = PrefsStore.getInstance(context);

            if (useADId != null && useADId.equalsIgnoreCase("1")) {

                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Fetch the advertising ID by reflection
                            final Class providerClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
                            final Method refGetAdvertisingIdInfo = providerClass
                                    .getMethod("getAdvertisingIdInfo", Context.class);
                            // getAdvertisingIdInfo is static, hence the null receiver. The class
                            // is looked up by name, so when it is not on the classpath the
                            // ClassNotFoundException branch logs and nothing is stored.
                            Object objAdvertisingIdInfo = refGetAdvertisingIdInfo.invoke(null, context);
                            Method getId = objAdvertisingIdInfo.getClass().getMethod("getId");
                            String id = (String) getId.invoke(objAdvertisingIdInfo);

                            // Only an ID with more than one character after trimming is saved;
                            // otherwise the stored value is left as it was.
                            if (id != null && id.trim().length() > 1) {
                                // Store the advertising ID in shared preference
                                prefs.setAdvertisingId(id);
                            }
                        } catch (ClassNotFoundException e1) {
                            Log.e(TAG, "Relaycast Error: " + e1.getMessage());
                        } catch (NoSuchMethodException ex) {
                            Log.e(TAG, "Relaycast Error: " + ex.getMessage());
                        } catch (IllegalAccessException ex) {
                            Log.e(TAG, "Relaycast Error: " + ex.getMessage());
                        } catch (InvocationTargetException ex) {
                            Log.e(TAG, "Relaycast Error: " + ex.getMessage());
                        }
                    }
                });

            } else {
                prefs.setAdvertisingId("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The empty string, the stored default, means no user agent exists yet; in that case one is
     * built once and stored so later calls reuse it.
     */
    public static String getOrCreateUserAgent(Context context) {

        String userAgent = PrefsStore.getInstance(context).getUserAgent();
        if (userAgent.equals("")) {
            userAgent = UserAgentFactory.createUserAgent(context);
            PrefsStore.getInstance(context).setUserAgent(userAgent);
        }

        return userAgent;
    }

}
