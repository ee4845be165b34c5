/*
 * Static helpers for the carousel: reading the app name and icon resource, saving bitmaps to and
 * reading them back from the app's private imageDir, converting drawables to bitmaps, and choosing
 * a power-of-two decode sample size. saveBitmapToFile returns only the directory, and
 * decodeImageFile rebuilds the file path by appending the name and ".jpg", so both calls must be
 * given the same name.
 */
package in.netcore.smartechfcm.carousel;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CarouselUtils {

    public static final String logTag = CarouselUtils.class.getSimpleName();

    static String     getAppName(Context ctx) {
        final ApplicationInfo applicationInfo = ctx.getApplicationInfo();
        final int stringId = applicationInfo.labelRes;
        // Uses the label string resource when one is set; otherwise uses the plain label text.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : ctx.getString(stringId);
    }

    static String    saveBitmapToFile(Context ctx, Bitmap bitmap, String filename) {

        // getDir creates the private directory if it is missing. The returned path excludes the
        // file name.
        ContextWrapper cw = new ContextWrapper(ctx.getApplicationContext());
        // path to the app's private imageDir directory
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        // file inside imageDir
        File mypath = new File(directory, filename+".jpg");

        FileOutputStream fos = null;
        boolean success = false;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            success = true;
        } catch (Exception e) {
            Log.e(logTag, "Acme Error: " +e.getMessage());
        } finally {
            try {
                if (fos != null)
                fos.close();
            } catch (IOException e) {
                Log.e(logTag, "Acme Error: " +e.getMessage());
            }
        }
        // Null signals a failed write; the directory path is returned only after compress has been
        // reached without an exception.
        return success? directory.getAbsolutePath() : null;
    }

    /**
     * Returns null when the file is missing or cannot be decoded.
     */
    static Bitmap  decodeImageFile(String path, String filename) {
        Bitmap b = null;
        File f;
        try {
            f = new File(path, filename+".jpg");
            b = BitmapFactory.decodeStream(new FileInputStream(f));
        } catch (FileNotFoundException e) {
            Log.e(logTag, "Acme Error: " +e.getMessage());
        }
        return b;
    }

    static Bitmap   drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is reused; any other drawable is drawn onto a new ARGB
        // canvas of its intrinsic size, or onto a 1x1 canvas when it has no intrinsic size, such
        // as a plain color.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    static int      getAppIconResId(Context context) {
        String pkgName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();

        // Stays -1 when the package lookup fails; callers test for a negative value.
        int resId = -1;
        try {
            resId = packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA).icon;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(logTag, "Acme Error: " +e.getMessage());
        }

        return resId;
    }

    /**
     * Doubles the sample size while both halved dimensions still reach the requested size. For
     * 4000x3000 with 1000x1000 requested, the halves are 2000 and 1500: size 1 passes, size 2
     * gives 750 for height, so the result is 2.
     */
    static int      calculateInSampleSize(int imageHeight, int imageWidth, int reqHeight, int reqWidth) {
        int sampleSize = 1;

        if (imageWidth > reqWidth || imageHeight > reqHeight) {
            final int halfWidth = imageWidth / 2;
            final int halfHeight = imageHeight / 2;

            while ((halfWidth / sampleSize) >= reqWidth && (halfHeight / sampleSize) >= reqHeight)
                sampleSize *= 2;
        }
        return sampleSize;
    }
}
