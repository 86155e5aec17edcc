/*
 * Plain holder for one video's MIME type, title, file path and thumbnail path.
 */
package cm.dija.dp.videoeditor.adapter;

public class VideoInfo {
    public String mimeType;
    public String title;
    public String videoPath;
    public String thumbPath;
}
