// Stand-in for android-youtubeExtractor's YtFile (not served here): one stream of a video.
package at.huber.youtubeExtractor;

/**
 * Holds only the URL; the library's YtFile also carries its Format.
 */
public class YtFile {
    private final String url;

    public YtFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
