// Stand-in for android-youtubeExtractor (at.huber.youtubeExtractor, only on JitPack, not served
// here). The real library scrapes the video page over the network; here no stream can be had, so
// extraction always completes, on the main looper, with no files and no metadata, as the real one
// does when the lookup fails.
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

public abstract class YouTubeExtractor {

    protected final Context context;

    public YouTubeExtractor(Context context) {
        this.context = context;
    }

    public void extract(String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        new Handler(Looper.getMainLooper()).post(() -> onExtractionComplete(null, null));
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);
}
