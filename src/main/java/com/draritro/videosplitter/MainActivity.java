/*
 * Home screen with a clock and date header and cards that start a video picker, a content chooser
 * for custom slicing, the store page, and two calls that hand package names to f.V. Both pickers
 * use request code 1; customSliceMode, set before each launch, tells onActivityResult whether to
 * open CustomVideoSliceActivity or VideoPreviewActivity. Either way the chosen path is wrapped in
 * a SlicedVideoItem with index 2 under the "albumContent" extra. The mode is saved in
 * onSaveInstanceState and restored in onCreate. On API 23 and up, onCreate asks for write storage
 * permission with request code 101, and onRequestPermissionsResult only reports a denial.
 */
package com.draritro.videosplitter;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import b.h.b.f;

import app.slicing.ui.SlicedVideoItem;

import com.gowtham.library.utils.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public LinearLayout redeemerLayout;
    public CardView chooseVideoCard, customSliceCard, addMusicCard, downloadStatusCard;
    public TextView timeText, amPmText, dateText, monthText;
    /**
     * Picks the destination of the next picker result; true for the chooser card, false for the
     * plain picker.
     */
    public boolean customSliceMode = false;
    /**
     * Path resolved by FileUtils.getPath from the picked Uri; when it is null no screen opens.
     */
    public String selectedPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A picker result can reach a recreated screen, so the mode is kept across recreation.
        if (savedInstanceState != null)
            customSliceMode = savedInstanceState.getBoolean("customSliceMode");
        int currentApiVersion = Build.VERSION.SDK_INT;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        redeemerLayout = findViewById(R.id.viewRedeemerFree);
        redeemerLayout.setOnClickListener(this);
        chooseVideoCard = findViewById(R.id.viewChooseVideo);
        chooseVideoCard.setOnClickListener(this);
        customSliceCard = findViewById(R.id.viewCustomSlice);
        customSliceCard.setOnClickListener(this);
        addMusicCard = findViewById(R.id.viewAddMusic);
        addMusicCard.setOnClickListener(this);
        downloadStatusCard = findViewById(R.id.viewDownloadStatus);
        downloadStatusCard.setOnClickListener(this);
        timeText = findViewById(R.id.txtDate1);
        amPmText = findViewById(R.id.txtDate1Part);
        dateText = findViewById(R.id.txtDate2);
        monthText = findViewById(R.id.txtDate3);

        // All four header texts come from one Date, so they agree. They are set once here and not
        // updated while the screen stays open.
        final long date = System.currentTimeMillis();
        final Date dateObj = new Date(date);
        // With an English default locale, a time of 14:05 shows as 02:05 in timeText, since hh
        // counts 01 to 12, and " PM" in amPmText, whose pattern keeps a leading space.
        final SimpleDateFormat amPmFormat = new SimpleDateFormat(" a");
        final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
        timeText.setText(timeFormat.format(dateObj));
        amPmText.setText(amPmFormat.format(dateObj));
        final SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, dd");
        dateText.setText(dateFormat.format(dateObj));
        final SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy");
        monthText.setText(monthFormat.format(dateObj));

        // Runtime permission requests exist only from API 23 (M); below that the manifest grant
        // applies and no request is made.
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        101);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("customSliceMode", customSliceMode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101: {
                // An empty result array counts as a denial and shows the toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(MainActivity.this, "Storage Permission Denied", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes the start drawer while it is open. Otherwise it leaves the activity.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled pick, are ignored; super is still
        // called afterwards.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The returned Uri is turned into a string and parsed back before FileUtils
                    // resolves it to a filesystem path.
                    selectedPath = FileUtils.getPath(this, Uri.parse(String.valueOf(data.getData())));
                    if (selectedPath != null) {
                        Intent in = null;
                        SlicedVideoItem mediaItem = null;
                        // Both branches fill the item the same way, with index 2 and the path as
                        // title; only the target activity differs.
                        if (customSliceMode) {
                            mediaItem = new SlicedVideoItem();
                            mediaItem.index = 2;
                            mediaItem.title = selectedPath;

                            in = new Intent(MainActivity.this, CustomVideoSliceActivity.class);
                        } else {
                            mediaItem = new SlicedVideoItem();
                            mediaItem.index = 2;
                            mediaItem.title = selectedPath;

                            in = new Intent(MainActivity.this, VideoPreviewActivity.class);
                        }
                        in.putExtra("albumContent", mediaItem);
                        startActivity(in);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        String packageName = "";
        switch (v.getId()) {
            case R.id.viewDownloadStatus:
                packageName = "com.example.statusdownloader";
                f.V(packageName,MainActivity.this);
                break;
            case R.id.viewRedeemerFree:
                packageName = "com.example.redeemerfree";
                f.V(packageName,MainActivity.this);
                break;
            case R.id.viewAddMusic:
                // The rated flag is written with commit, which saves synchronously, before the
                // market link is tried. It stays set even when no app handles market links; the
                // ActivityNotFoundException that follows is caught, so the tap then does nothing
                // more.
                AppSession.sharedPreferences.edit().putBoolean("rated", true).commit();
                String appPkgName = getPackageName();
                final Uri marketUri = Uri.parse("market://details?id="
                        + appPkgName);
                Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {

                }
                break;
            case R.id.viewChooseVideo:
                // With the mode false, the pick goes to VideoPreviewActivity. ACTION_PICK on the
                // external video collection lists only videos.
                customSliceMode = false;
                Intent videoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(videoIntent, 1);
                break;
            case R.id.viewCustomSlice:
                customSliceMode = true;
                try {
                    Intent customIntent = new Intent();
                    customIntent.setType("video/*");
                    customIntent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(customIntent, "Select Video"), 1);
                } catch (Exception e) {
                    // A launch failure is only printed, and the mode stays true.
                    e.printStackTrace();
                }
                break;
        }
    }

}
