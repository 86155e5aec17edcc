/*
 * Robolectric tests that insert rows into the media store's external video table and check which
 * titles GalleryMenu's list adapter shows, in insertion order, including the case of an empty
 * store.
 */
package cm.dija.dp.videoeditor.menu;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.provider.MediaStore.Video.Media;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryMenuTest {

    static ListAdapter shownList() {
        GalleryMenu gallery = Robolectric.setupActivity(GalleryMenu.class);
        ViewGroup content = gallery.findViewById(android.R.id.content);
        // The list is the only child of the content frame, because GalleryMenu sets it as its
        // whole content view.
        return ((ListView) content.getChildAt(0)).getAdapter();
    }

    static void addVideo(String title, String fileName, String mimeType) {
        ContentValues video = new ContentValues();
        video.put(Media.TITLE, title);
        video.put(Media.DISPLAY_NAME, fileName);
        video.put(Media.MIME_TYPE, mimeType);
        // Rows must be inserted before shownList is called, since the activity reads the store
        // only once, in onCreate.
        RuntimeEnvironment.getApplication().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, video);
    }

    @Test
    public void listsTheStoresVideosByTitle() {
        addVideo("Holiday", "holiday.mp4", "video/mp4");
        addVideo("Birthday", "birthday.3gp", "video/3gpp");

        ListAdapter list = shownList();
        assertEquals(2, list.getCount());
        // The adapter's items are the title strings themselves, so these checks compare titles in
        // the order the query returned them.
        assertEquals("Holiday", list.getItem(0));
        assertEquals("Birthday", list.getItem(1));
    }

    @Test
    public void emptyStoreLeavesTheListEmpty() {
        assertEquals(0, shownList().getCount());
    }
}
