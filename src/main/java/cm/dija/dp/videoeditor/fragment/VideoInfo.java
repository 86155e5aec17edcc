/*
 * Same four video fields, package-private, so only code in this package can read them.
 */
package cm.dija.dp.videoeditor.fragment;

public class VideoInfo {
    String mimeType;
    String title;
    String videoPath;
    String thumbPath;
}
