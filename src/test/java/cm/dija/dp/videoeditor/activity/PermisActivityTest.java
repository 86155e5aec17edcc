/*
 * Robolectric tests for PermisActivity, the splash screen, plus static helpers that
 * IntroActivityTest also uses. Every launch goes through the app's launcher entry. Permission
 * requests are answered by sending the result intent the system would return for the two storage
 * permissions. The tests cover the spinner-then-button splash and the grant path, which sets
 * nameKey to Loaded, leaves /mnt/sdcard/mergedVideo in place and opens GalleryMenu. They also
 * cover the denied path and the clearing of MyPrefs on the first run only.
 */
package cm.dija.dp.videoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cm.dija.dp.videoeditor.menu.GalleryMenu;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import my.me.dija.mp4merg.videomerger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermisActivityTest {

    /**
     * Order matters: answer compares the requested names with this array as lists, and the results
     * are paired with these names by position.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

    @Before
    public void freshInstall() throws Exception {
        newProcess(PermisActivity.class);
    }

    /** As a new process of the app: the activity's cached first-run flag is unread. */
    static void newProcess(Class<?> activity) throws Exception {
        Field firstTime = activity.getDeclaredField("firstTime");
        firstTime.setAccessible(true);
        // A null target works only because firstTime is static; a class without that field makes
        // this throw NoSuchFieldException, which fails the test setup.
        firstTime.set(null, null);
    }

    /** Starts the activity from its launcher entry, as the launcher does. */
    static <T extends Activity> T launch(Class<T> activity) {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        boolean entry = false;
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            entry |= info.activityInfo.name.equals(activity.getName());
        }
        // Requires the manifest to list the activity as a launcher entry, so a test cannot pass by
        // starting an activity the launcher would never open.
        assertTrue(entry);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // first layout is on screen when it is returned.
        return Robolectric.buildActivity(activity, main.setClassName(app, activity.getName())).setup().get();
    }

    /** Answers the permission dialog as the system does, with the user's choice for each permission. */
    static void answer(Activity activity, int... results) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // The activity must have asked with request code 1 for exactly the STORAGE permissions, in
        // that order.
        assertEquals(List.of(STORAGE), List.of(request.requestedPermissions));
        // The request appears as an activity started for result; replying to that intent with the
        // names and results delivers them to the activity as the system dialog would, and an empty
        // results array is how a cancelled request is reported.
        Intent dialog = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    static boolean galleryOpened(Activity activity) {
        // filterEquals compares action, data, type, class and categories but not extras, and gives
        // false for null when nothing was started; each call consumes the next recorded start.
        return new Intent(activity, GalleryMenu.class).filterEquals(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void splashThenPermissionThenGallery() {
        PermisActivity activity = launch(PermisActivity.class);
        assertNotEquals(Typeface.DEFAULT, ((TextView) activity.findViewById(R.id.laucnherTitle)).getTypeface());
        View spinner = activity.findViewById(R.id.spin_kit);
        View button = activity.findViewById(R.id.launch);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals(View.INVISIBLE, button.getVisibility());

        // Advances the main looper's clock by five seconds, so the delayed switch from spinner to
        // button runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.INVISIBLE, spinner.getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        answer(activity, 0, 0);
        assertEquals("Loaded", prefs.getString("nameKey", ""));
        // The grant path must also leave this folder in place on external storage.
        assertTrue(new File("/mnt/sdcard/mergedVideo").isDirectory());
        assertTrue(activity.isFinishing());
        assertTrue(galleryOpened(activity));
    }

    @Test
    public void deniedStaysAndBackCloses() {
        PermisActivity activity = launch(PermisActivity.class);
        activity.findViewById(R.id.launch).performClick();
        answer(activity);
        activity.findViewById(R.id.launch).performClick();
        // Granting read but denying write still counts as denied.
        answer(activity, 0, -1);
        assertEquals("Please Issue Permission!!!!", ShadowToast.getTextOfLatestToast());
        assertEquals("NLoaded", prefs.getString("nameKey", ""));
        assertFalse(activity.isFinishing());
        assertFalse(galleryOpened(activity));

        // Back on the splash screen must close it rather than leave it open.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyTheFirstRunClearsTheStore() throws Exception {
        prefs.edit().putString("other", "x").commit();
        launch(PermisActivity.class);
        // On a first run the whole MyPrefs store is cleared, which drops unrelated keys, and
        // nameKey is set back to NLoaded.
        assertFalse(prefs.contains("other"));
        assertEquals("NLoaded", prefs.getString("nameKey", ""));

        prefs.edit().putString("nameKey", "Loaded").commit();
        // A later process start is not a first run, so the stored Loaded value must survive it.
        newProcess(PermisActivity.class);
        launch(PermisActivity.class);
        assertEquals("Loaded", prefs.getString("nameKey", ""));
    }
}
