// Stand-in for android-youtubeExtractor's VideoMeta (not served here): the video's details.
package at.huber.youtubeExtractor;

/**
 * Empty here, unlike the library's VideoMeta, which carries the video's id, title, author and
 * length.
 */
public class VideoMeta {
}
