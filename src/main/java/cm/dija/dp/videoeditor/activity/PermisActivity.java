/*
 * Launch screen that asks for read and write external storage before opening GalleryMenu. On first
 * run onCreate resets MyPrefs to "NLoaded", then shows a spinner that is swapped for the launch
 * button after five seconds. Pressing the button issues the permission request. When both
 * permissions are granted, the result handler stores "Loaded", creates the mergedVideo folder and
 * moves to GalleryMenu; otherwise it shows a toast and keeps "NLoaded". The preference names and
 * keys match IntroActivity's, so both screens share one flag.
 */
package cm.dija.dp.videoeditor.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.dija.dp.videoeditor.menu.GalleryMenu;

import com.github.ybq.android.spinkit.style.DoubleBounce;

import java.io.File;

import my.me.dija.mp4merg.videomerger.R;

public class PermisActivity extends AppCompatActivity implements View.OnClickListener {

    Button startLaunch;
    TextView titleText;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String Name = "nameKey";
    private static SharedPreferences.Editor editor;
    /**
     * Works like IntroActivity's cache but is a separate static field, even though both read and
     * write the same first_time file.
     */
    private static Boolean firstTime = null;
    RelativeLayout relativeLayout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor= sharedpreferences.edit();

        if(isFirstTime())
        {
            // clear removes every key in MyPrefs, not just nameKey, before the flag is seeded.
            editor.clear();
            editor.putString(Name, "NLoaded");
            editor.commit();
        }

        setContentView(R.layout.activity_permis);

        startLaunch = findViewById(R.id.launch);

        titleText = findViewById(R.id.laucnherTitle);

        final ProgressBar progressBar = findViewById(R.id.spin_kit);

        DoubleBounce doubleBounce = new DoubleBounce();

        progressBar.setIndeterminateDrawable(doubleBounce);

        Typeface type = Typeface.createFromAsset(getAssets(),"captureit.ttf");

        titleText.setTypeface(type);

        startLaunch.setOnClickListener(this);

        // Hidden until the delayed task below runs, so the permission request cannot be started
        // during the first five seconds.
        startLaunch.setVisibility(View.INVISIBLE);

        // Created on the main thread, so the runnable runs on that thread's looper and may change
        // views.
        Handler handler=new Handler();
        Runnable r=new Runnable() {
            public void run() {
                progressBar.setVisibility(View.INVISIBLE);
                startLaunch.setVisibility(View.VISIBLE);
            }
        };
        handler.postDelayed(r, 5000);


    }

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

    @Override
    public void onClick(View v)
    {
        // The result handler ignores the request code and checks only the first two results.
        ActivityCompat.requestPermissions(PermisActivity.this,
                new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                1);
    }

    public static String getPreference(Context c,String key) {
        SharedPreferences sp = c.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // GRANTED is 0 and DENIED is -1, so only 0 + 0 gives 0. Fewer than two results, as from an
        // interrupted request, count as denied.
        if (grantResults.length > 1 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {// Checking whether user granted the permission or not.
            editor.putString(Name, "Loaded");
            editor.commit();
            // finish only schedules closing, so creating the directory and launching GalleryMenu
            // below still run.
            finish();
            // mkdirs returns false without throwing if the folder already exists or cannot be
            // made; its result is not checked.
            File mergedVideoDirectory = new File("/mnt/sdcard/mergedVideo");
            mergedVideoDirectory.mkdirs();
            Intent i = new Intent(this,GalleryMenu.class);
            startActivity(i);

        }else
        {
            Toast.makeText(getApplicationContext(),"Please Issue Permission!!!!", Toast.LENGTH_LONG).show();
            editor.putString(Name, "NLoaded");
            editor.commit();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
