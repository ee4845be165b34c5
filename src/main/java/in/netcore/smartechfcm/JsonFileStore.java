/*
 * Pairs each rule file URL with a file under the app's files directory. fetchJson downloads and
 * overwrites that file on success and otherwise falls back to it; loadJson reads the file first
 * and downloads only when it is missing. Both return the JSON text or null.
 */
package in.netcore.smartechfcm;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import in.netcore.smartechfcm.n.CodeMessage;
import in.netcore.smartechfcm.network.HttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Downloads the in-app rule files and keeps the last good copy of each in the app's files, so
 * the rules still load without a network.
 */
public class JsonFileStore {

    private static final String TAG = JsonFileStore.class.getSimpleName();

    /** The downloaded JSON, or the kept copy when the download fails; null when neither exists. */
    public String fetchJson(Context context, String url) {
        CodeMessage response = HttpClient.fetch(url);
        // A URL ending in /rules/inapp.json maps to smt_inapp.json, so URLs with the same last
        // path segment share one file.
        File file = cacheFile(context, url);
        // Only a 200 with a body replaces the kept copy; any other result leaves it untouched.
        if (response.code == 200 && response.message != null) {
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(response.message.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // A failed write is logged and the downloaded text is still returned.
                Log.e(TAG, "Netcore Error: " + e.getMessage());
            }
            return response.message;
        }
        return read(file);
    }

    /** The kept copy, or a fresh download when there is none yet. */
    public String loadJson(Context context, String url) {
        String json = read(cacheFile(context, url));
        // Once a copy exists it is returned without any network call.
        return json != null ? json : fetchJson(context, url);
    }

    private File cacheFile(Context context, String url) {
        return new File(context.getFilesDir(), "smt_" + Uri.parse(url).getLastPathSegment());
    }

    private String read(File file) {
        if (!file.exists()) return null;
        try (InputStream in = new FileInputStream(file)) {
            // Sizes the buffer from the file length and loops until it is full, since one read may
            // return fewer bytes.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) read += in.read(bytes, read, bytes.length - read);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());
            return null;
        }
    }
}
