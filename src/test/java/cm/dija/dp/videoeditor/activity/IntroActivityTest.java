/*
 * Robolectric tests that drive IntroActivity's onboarding pages through the views it shows: they
 * page with Next and Skip, press Finish and answer the storage permission request with
 * PermisActivityTest's helpers. They then check the MyPrefs nameKey value, the toasts, whether the
 * activity finishes and whether it starts GalleryMenu. Each test starts as a fresh process by
 * clearing IntroActivity's cached firstTime flag. A launch with nameKey already Loaded and the
 * stored first_time flag false is expected to skip the pages and go straight to the gallery.
 */
package cm.dija.dp.videoeditor.activity;

import static cm.dija.dp.videoeditor.activity.PermisActivityTest.answer;
import static cm.dija.dp.videoeditor.activity.PermisActivityTest.galleryOpened;
import static cm.dija.dp.videoeditor.activity.PermisActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /**
     * The store whose nameKey the tests read back: the assertions expect NLoaded before a grant
     * and Loaded after one.
     */
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

    @Before
    public void freshInstall() throws Exception {
        PermisActivityTest.newProcess(IntroActivity.class);
    }

    /** The one view on the screen that shows the text. */
    static View shown(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any view whose text contains the string, ignoring case, so a
        // label shown twice or not at all fails here, with the text as the assertion message.
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    @Test
    public void pagesThenPermissionThenGallery() {
        IntroActivity activity = launch(IntroActivity.class);
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertEquals("NLoaded", prefs.getString("nameKey", ""));

        TextView title = (TextView) shown(activity, "Welcome");
        shown(activity, "Extract Audio Content from Video");
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        // The title's parent must carry a plain ColorDrawable of this opaque ARGB colour; the cast
        // fails if the background is any other kind of drawable.
        assertEquals(0xFF3F51B5, ((ColorDrawable) ((View) title.getParent()).getBackground()).getColor());
        shown(activity, "Next").performClick();
        shown(activity, "Faster Extraction");
        shown(activity, "Skip").performClick();
        shown(activity, "High Quality Audio files");

        shown(activity, "Finish").performClick();
        // The toast is expected as soon as Finish asks for the permissions, before the request has
        // been answered.
        assertEquals("Please issue premission!!! Restart the Application", ShadowToast.getTextOfLatestToast());
        // Results 0, 0 grant both storage permissions, since PackageManager.PERMISSION_GRANTED is
        // 0.
        answer(activity, 0, 0);
        assertEquals("Loaded", prefs.getString("nameKey", ""));
        shown(activity, "Finish").performClick();
        assertTrue(activity.isFinishing());
        assertTrue(galleryOpened(activity));
        // A second launch in the same process goes straight to the gallery once nameKey reads
        // Loaded.
        assertTrue(galleryOpened(launch(IntroActivity.class)));
    }

    @Test
    public void loadedOpensTheGalleryAtOnce() {
        RuntimeEnvironment.getApplication().getSharedPreferences("first_time", Context.MODE_PRIVATE)
                .edit().putBoolean("firstTime", false).commit();
        prefs.edit().putString("nameKey", "Loaded").commit();
        IntroActivity activity = launch(IntroActivity.class);
        assertTrue(activity.isFinishing());
        assertTrue(galleryOpened(activity));
    }

    @Test
    public void deniedKeepsThePages() {
        IntroActivity activity = launch(IntroActivity.class);
        shown(activity, "Skip").performClick();
        shown(activity, "Finish").performClick();
        // No results at all, as when the dialog is dismissed, must not count as a grant.
        answer(activity);
        shown(activity, "Finish").performClick();
        // -1 is PERMISSION_DENIED; one denied permission out of the two is enough to keep nameKey
        // at NLoaded.
        answer(activity, -1, 0);
        assertEquals("NLoaded", prefs.getString("nameKey", ""));
        shown(activity, "Finish").performClick();
        assertFalse(activity.isFinishing());
        assertFalse(galleryOpened(activity));
    }
}
