/*
 * Onboarding screen that shows three intro pages and lets the user into GalleryMenu only once a
 * storage-permission flag is set. The flag is stored under nameKey in the MyPrefs preferences as
 * "Loaded" or "NLoaded". onCreate seeds it on first run and jumps straight to GalleryMenu when it
 * already reads "Loaded". The finish button either opens GalleryMenu or requests read and write
 * external storage, and onRequestPermissionsResult records the outcome for the next check.
 * First-run detection uses a separate first_time preferences file that PermisActivity also reads
 * and writes.
 */
package cm.dija.dp.videoeditor.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import cm.dija.dp.videoeditor.menu.GalleryMenu;

import com.chyrta.onboarder.OnboarderActivity;
import com.chyrta.onboarder.OnboarderPage;

import java.util.ArrayList;
import java.util.List;

import my.me.dija.mp4merg.videomerger.R;

/*Check for permission*/
public class IntroActivity extends OnboarderActivity {

    static final Integer LOCATION = 1;
    static final Integer CALL = 2;
    static final Integer WRITE_EXST = 3;
    static final Integer READ_EXST = 4;
    static final Integer CAMERA = 5;
    static final Integer ACCOUNTS = 6;
    static final Integer GPS_SETTINGS = 7;
    /**
     * Caches the first-run answer for the process; null until isFirstTime first reads the
     * first_time preferences.
     */
    private static Boolean firstTime = null;
    List<OnboarderPage> onboarderPages;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String Name = "nameKey";
    /**
     * Static, so each onCreate replaces it, and onRequestPermissionsResult writes through the
     * editor that the latest instance created.
     */
    private static SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onboarderPages = new ArrayList<>();
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor= sharedpreferences.edit();



        // Shows the raw flag value, which is the empty string that getPreference returns when
        // nothing has been stored yet.
        Toast.makeText(getApplicationContext(),getPreference(getApplicationContext(),Name),Toast.LENGTH_LONG).show();

        // Runs only if this is the first isFirstTime call since install; if PermisActivity
        // consumed the shared first_time flag earlier, the seed is skipped here.
        if(isFirstTime())
        {
            editor.putString(Name, "NLoaded");
            editor.commit();
        }

        // A recorded grant skips onboarding; finish only marks the activity to close, so the
        // GalleryMenu launch below still runs.
        if (getPreference(getApplicationContext(),Name).equals("Loaded"))
        {
            finish();

            Intent i = new Intent(this,GalleryMenu.class);
            startActivity(i);
        }


        OnboarderPage onboarderPage1 = new OnboarderPage("Welcome","Extract Audio Content from Video", R.drawable.screen1);
        OnboarderPage onboarderPage2 = new OnboarderPage("Performance","Faster Extraction", R.drawable.screen2);
        OnboarderPage onboarderPage3 = new OnboarderPage("Speed","High Quality Audio files", R.drawable.screen3);

        onboarderPage1.setTitleColor(R.color.icons);
        onboarderPage1.setDescriptionColor(R.color.icons);
        onboarderPage1.setBackgroundColor(R.color.primary);

        onboarderPage2.setTitleColor(R.color.icons);
        onboarderPage2.setDescriptionColor(R.color.icons);
        onboarderPage2.setBackgroundColor(R.color.primary);

        onboarderPage3.setTitleColor(R.color.icons);
        onboarderPage3.setDescriptionColor(R.color.icons);
        onboarderPage3.setBackgroundColor(R.color.primary);

        onboarderPages.add(onboarderPage1);
        onboarderPages.add(onboarderPage2);
        onboarderPages.add(onboarderPage3);

        // Passes the three pages, in the order added, to the OnboarderActivity base class for
        // display.
        setOnboardPagesReady(onboarderPages);

    }




    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted: 0 + 0 = 0, but 0 + -1 = -1. Fewer than two results, as from an interrupted
        // request, count as denied.
        if (grantResults.length > 1 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {// Checking whether user granted the permission or not.

            // commit writes synchronously, so onCreate and onFinishButtonPressed see "Loaded" on
            // their next read and go straight to GalleryMenu.
            editor.putString(Name, "Loaded");
            editor.commit();

        }else
        {
            // A denial of either permission resets the flag; requestCode is not checked, so every
            // permission result reaches this branch.
            editor.putString(Name, "NLoaded");
            editor.commit();
        }
    }

    private void askForPermission(final String permission, Integer requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {// Checking whether user has granted the permission or not.

            if (ActivityCompat.shouldShowRequestPermissionRationale(IntroActivity.this, permission)) {
                ActivityCompat.requestPermissions(IntroActivity.this, new String[] { permission }, requestCode);

            }else{
                ActivityCompat.requestPermissions(IntroActivity.this, new String[] { permission }, requestCode);
            }
        } else {
            Toast.makeText(this, permission + " is already granted.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSkipButtonPressed() {
        super.onSkipButtonPressed();
    }

    @Override
    public void onFinishButtonPressed() {
        // Reads the flag from preferences each time instead of a field, so a grant recorded by
        // either activity counts.
        if (getPreference(getApplicationContext(),Name).equals("Loaded"))
        {

            finish();

            Intent i = new Intent(this,GalleryMenu.class);
            startActivity(i);

        }else{
            Toast.makeText(getApplicationContext(),"Please issue premission!!! Restart the Application",Toast.LENGTH_LONG).show();
            // Request code 1; the result handler only updates the flag and does not navigate, so
            // the user has to press finish again after granting.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    1);
        }

    }

    /**
     * Returns "" for a missing key, so callers can call equals on the result without a null check.
     */
    public static String getPreference(Context c,String key) {
        SharedPreferences sp = c.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * Returns true only on the first call after install: it stores false in first_time before
     * returning, and later calls in the process return the cached static without reading storage.
     */
    private boolean isFirstTime()
    {
        if (firstTime == null) {
            SharedPreferences mPreferences = getSharedPreferences("first_time", Context.MODE_PRIVATE);
            firstTime = mPreferences.getBoolean("firstTime", true);
            if (firstTime) {
                SharedPreferences.Editor editor = mPreferences.edit();
                editor.putBoolean("firstTime", false);
                editor.commit();
                firstTime = false;
                return true;
            }
        }
        return firstTime;
    }
}
