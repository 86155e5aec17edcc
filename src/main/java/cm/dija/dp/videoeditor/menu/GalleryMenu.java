/*
 * Queries the media store for every video on external storage and keeps each row's title, file
 * path and MIME type as a VideoInfo. It then shows only the titles, in a single-line list that is
 * built in code and set as the whole content view. The titles and the VideoInfo entries are filled
 * side by side in the cursor's order.
 */
package cm.dija.dp.videoeditor.menu;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cm.dija.dp.videoeditor.adapter.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/*Lists the device's videos by title*/
public class GalleryMenu extends AppCompatActivity {

    /**
     * Holds one entry per list row in the same order as the shown titles, so row n of the list
     * matches videos.get(n).
     */
    List<VideoInfo> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<String> titles = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA, MediaStore.Video.Media.MIME_TYPE},
                null, null, null);
        // When the query returns null, both lists stay empty and the activity shows an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                VideoInfo video = new VideoInfo();
                video.title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                video.videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                video.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                videos.add(video);
                titles.add(video.title);
            }
            cursor.close();
        }

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        setContentView(list);
    }
}
