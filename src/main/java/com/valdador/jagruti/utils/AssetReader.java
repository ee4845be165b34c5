/*
 * Reads a whole asset file into a UTF-8 string and rethrows any failure unchecked.
 */
package com.valdador.jagruti.utils;

import android.content.Context;

import java.io.InputStream;

public final class AssetReader {

    public static String readAsset(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);

            // available() is taken as the full file size, and the single read below is expected to
            // fill the buffer.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            return new String(buffer, "UTF-8");
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any exception, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
