/*
 * Downloads carousel images one at a time, shrinks each one, saves it to a file and records the
 * path and key on the matching item. start() begins with the first item that has a non-empty image
 * URL. Each download ends in the shared result listener, whose success and error paths both call
 * advance(), which starts the next item with a URL. The loader keeps the current index and item
 * between these steps. It counts finished downloads against the item count given to the
 * constructor and tells the finish listener when that count runs out or no item with a URL
 * remains.
 */
package in.netcore.smartechfcm.carousel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

class CarouselLoader {

    /**
     * Wraps a failed download; the Throwable constructor keeps the original message, cause and
     * stack trace, so the log points at the real failure.
     */
    public static final class DownloadException extends Throwable {

        DownloadException(String message) {
            super(message);
        }

        DownloadException(Throwable t) {
            super(t.getMessage(), t.getCause());
            setStackTrace(t.getStackTrace());
        }

        /**
         * Returns this same exception so the call can be chained onto a constructor; the code
         * itself is not kept anywhere.
         */
        DownloadException setErrorCode(int errorCode) {
            return this;
        }
    }

    public interface ResultListener {
        void onSuccess(String filePath);

        void onError(DownloadException de);
    }

    public interface FinishListener {
        void onFinished();
    }
    private final String TAG = CarouselLoader.class.getSimpleName();
    private ArrayList<CarouselItem> items;
    private Context context;
    private FinishListener finishListener;
    /**
     * Downloads still allowed before the finish listener fires; it starts at numberOfItems and
     * drops by one in each advance().
     */
    private int remaining;
    CarouselLoader(Context context,ArrayList<CarouselItem> items,int numberOfItems,FinishListener finishListener){
        this.items = items;
        this.context = context;
        this.finishListener = finishListener;
        remaining = numberOfItems;
    }
    /**
     * Per loader, so separate CarouselLoaders do not share this value.
     */
    private int currentIndex ;
    private CarouselItem currentItem;

    /**
     * Both outcomes move on to the next item, so one failed image does not stop the rest of the
     * carousel.
     */
    private ResultListener listener = new ResultListener() {
        @Override
        public void onSuccess(String filePath) {
            advance();
        }

        @Override
        public void onError(DownloadException de) {
            advance();
        }
    };


    private void downloadImage(final String url) {

        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

            // Start time in milliseconds, used as the suffix of both the saved file name and the
            // item's image key, so the two match.
            private long t;
            private DownloadException error;

            @Override
            protected String doInBackground(Void... params) {
                t = System.currentTimeMillis();
                HttpURLConnection connection = null;
                InputStream is = null;
                String filePath = null;
                try {
                    URL imageUrl = new URL(url);
                    connection = (HttpURLConnection) imageUrl.openConnection();
                    is = connection.getInputStream();
                    Bitmap image = BitmapFactory.decodeStream(is);
                    if (image != null) {

                        // Scale the image down towards 250x250 before saving it
                        int scaleFactor = CarouselUtils.calculateInSampleSize(image.getWidth(),image.getHeight(),250,250);

                        // Both sides are divided by the same factor, which keeps the aspect ratio;
                        // for example, a factor of 4 turns a 1000x800 image into 250x200.
                        Bitmap sanitizedBitmap = Bitmap.createScaledBitmap(image,image.getWidth()/scaleFactor,image.getHeight()/scaleFactor,false);


                        filePath = CarouselUtils.saveBitmapToFile(context,sanitizedBitmap, "carouselImage" + t);
                    }
                } catch (final Throwable  e) {
                    // The failure is recorded and the task cancelled only when it is not already
                    // cancelled; cancel(true) makes AsyncTask run onCancelled instead of
                    // onPostExecute, and onCancelled passes the stored error to the listener.
                    if (!isCancelled()) {

                        error = new DownloadException(e).setErrorCode(-1);
                        cancel(true);
                    }
                } finally {

                    try {
                        if (connection != null) {
                            connection.disconnect();
                        }
                        if (is != null) {

                            is.close();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Netcore Error: " + e.getMessage());
                    }
                }
                // Stays null when the stream could not be decoded as a bitmap; handleResult treats
                // null as an error with code 1.
                return filePath;
            }

            // Called from onPostExecute; a null result becomes error code 1, otherwise the path
            // and key are stored on the item being loaded before the listener moves on.
            protected void handleResult(final String result) {
                if (result == null) {
                    Log.w(TAG, "Netcore: " + "factory returned a null result");
                    listener.onError(new DownloadException("downloaded file could not be decoded as bitmap")
                            .setErrorCode(1));
                } else {

                    if(currentItem !=null) {
                        currentItem.setImagePath(result);
                    }
                    currentItem.setImageKey("carouselImage" + t);
                    listener.onSuccess(result);
                }
                System.gc();
            }

            @Override
            protected void onCancelled() {
                listener.onError(error);
            }

            @Override
            protected void onPostExecute(final String result) {
                handleResult(result);
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Searches forward from the current index for the next item with a non-empty URL and starts
     * it, then counts the finished download. Example: with three items that have URLs and
     * numberOfItems 3, the first completion starts item 1 (remaining 2), the second starts item 2
     * (remaining 1), and the third finds nothing and drops remaining to 0, so onFinished fires
     * once.
     */
    private void advance() {
        boolean started = false;
        for (int i = currentIndex + 1; i < items.size(); i++) {
            if (!TextUtils.isEmpty(items.get(i).getImageUrl())) {
                currentIndex = i;
                started = true;
                currentItem = items.get(i);
                downloadImage(currentItem.getImageUrl());

                break;
            }
        }
        remaining--;
        if (remaining < 1 || !started) {
            finishListener.onFinished();
        }


    }
    /**
     * Starts only the first item with a URL; advance() chains the later ones. With a null or empty
     * list, or no item that has a URL, nothing runs and the finish listener is not called.
     */
    void start() {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (!TextUtils.isEmpty(items.get(i).getImageUrl())) {
                    currentIndex = i;
                    currentItem = items.get(i);
                    downloadImage(currentItem.getImageUrl());

                    break;
                }
            }
        }
    }
}
