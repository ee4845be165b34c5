/*
 * Builds endpoint URLs for three services, each with its own fixed base address, by replacing the
 * base path with an endpoint name. The notifications URL also gets query parameters. Each result
 * is checked by parsing it as a java.net.URL, and an empty string is returned when that fails.
 */
package in.netcore.smartechfcm.n;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class UrlBuilder {

    private static final String TAG = "f";

    private static String pnBaseUrl = "https://pn.push-service.example/";
    private static String rulesBaseUrl = "https://pnrules.push-service.example/";
    private static String paBaseUrl = "https://pa.push-service.example/";

    //URLs
    public static String getRegisterUrl(Context context) {

        return buildUrl(pnBaseUrl, "pn_register");
    }

    public static String getDeliverUrl(Context context) {
        return buildUrl(pnBaseUrl, "pn_deliver");
    }

    public static String getInAppRulesUrl(Context context) {
        return buildUrl(rulesBaseUrl, "inapp");
    }

    public static String getInAppActivityUrl(Context context) {
        return buildUrl(rulesBaseUrl, "inappactivity/");
    }

    public static String getOpenUrl(Context context) {
        return buildUrl(pnBaseUrl, "pn_open");
    }

    public static String getAppActivityUrl(Context context) {
        return buildUrl(pnBaseUrl, "app_activity");
    }

    public static String getReplyUrl(Context context) {
        return buildUrl(pnBaseUrl, "pn_reply");
    }

    public static String getNotificationsUrl(Context context, HashMap<String, String> params) {
        return buildUrlWithParams(paBaseUrl, "getnotifications", params);
    }


    //Builder Methods
    private static String buildUrl(String baseUrl, String path) {
        Uri uri = Uri.parse(baseUrl)
                .buildUpon()
                .path(path)
                .build();
        try {
            return new URL(uri.toString()).toString();
        } catch (MalformedURLException e) {
            Log.e(TAG, "Relaycast Error: " + e.getMessage());
        }
        return "";
    }

    private static String buildUrlWithParams(String baseUrl, String path, HashMap<String, String> params) {

        Uri.Builder builder = Uri.parse(baseUrl)
                .buildUpon()
                .path(path);

        // appendQueryParameter percent-encodes each key and value, so {"page": "1 2"} adds
        // ?page=1%202. Parameter order follows HashMap iteration, not insertion, and an empty map
        // adds no query string.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }

        builder.build();

        try {
            return new URL(builder.toString()).toString();
        } catch (MalformedURLException e) {
            Log.e(TAG, "Relaycast Error: " + e.getMessage());
        }

        return "";
    }
}
