// Stand-in for android-youtubeExtractor (at.huber.youtubeExtractor, only on JitPack, not served
// here). The real library scrapes the video page for its stream links; YouTube can't be had here,
// so the one stream it hands back (format 18) is the replacement video host's for the video id of
// the link (see backend.VideoStreams). It completes on the main looper, as the real one does; a
// link without a video id gives no files.
package at.huber.youtubeExtractor;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

public abstract class YouTubeExtractor {

    protected final Context context;

    public YouTubeExtractor(Context context) {
        this.context = context;
    }

    /**
     * Both flags are ignored here. The library uses them to add DASH and WebM streams.
     */
    public void extract(String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        Uri link = Uri.parse(youtubeLink == null ? "" : youtubeLink);
        String id = link.getQueryParameter("v") != null ? link.getQueryParameter("v") : link.getLastPathSegment();
        SparseArray<YtFile> files = null;
        if (id != null && !id.isEmpty()) {
            files = new SparseArray<>();
            files.put(18, new YtFile("https://youtube-stream.example/" + Uri.encode(id)));
        }
        SparseArray<YtFile> found = files;
        new Handler(Looper.getMainLooper()).post(() -> onExtractionComplete(found, found == null ? null : new VideoMeta()));
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);
}
