/*
 * Exercises the home screen started through the manifest's launch intent. It covers the date texts
 * and their font, the storage permission request and its denial, back handling with the drawer,
 * the pickers that open the preview or custom slice screen with the chosen file, and the cards
 * that open store pages. Results are fed back through the shadow activity, and each test reads the
 * intents it started in order from that shadow.
 */
package com.draritro.videosplitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.slicing.ui.SlicedVideoItem;
import app.slicing.ui.fonts.FontCache;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;
    ShadowActivity shadow;

    /** Opens the launcher activity that the manifest names, as Android does. */
    @Before
    public void start() throws Exception {
        // Resolving the launcher through the package manager checks that the manifest points at
        // MainActivity, since the cast below fails otherwise.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.draritro.videosplitter");
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the permission request
        // and date texts are already in place when a test begins.
        activity = (MainActivity) Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
        shadow = shadowOf(activity);
    }

    @Test
    public void startShowsTheDateAndAsksForStorage() {
        // The application object must be AppSession, and its preferences must be set by the time
        // the home screen is up.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppSession);
        assertNotNull(AppSession.sharedPreferences);
        Date now = new Date();
        // Each text view shows one piece of the current time in the default locale: hour and
        // minute, the am/pm mark after a space, weekday and day, then month and year.
        assertEquals(new SimpleDateFormat("hh:mm").format(now), text(R.id.txtDate1));
        assertEquals(new SimpleDateFormat(" a").format(now), text(R.id.txtDate1Part));
        assertEquals(new SimpleDateFormat("EEEE, dd").format(now), text(R.id.txtDate2));
        assertEquals(new SimpleDateFormat("MMMM yyyy").format(now), text(R.id.txtDate3));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // 101 is the request code under which the denial below is reported back.
        assertEquals(101, shadow.getLastRequestedPermission().requestCode);

        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Storage Permission Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dateTextsUseTheFontAsset() {
        TextView date = activity.findViewById(R.id.txtDate2);
        // Starting the activity put the font asset into the shared cache, and the same Typeface
        // instance on the view shows it was taken from there and not loaded a second time.
        assertNotNull(FontCache.cache.get("josefinsansregular.ttf"));
        assertSame(FontCache.cache.get("josefinsansregular.ttf"), date.getTypeface());
    }

    @Test
    public void backClosesTheOpenDrawerElseFinishes() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // false opens the drawer at once without animation, so it is open before the first back
        // press.
        drawer.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        // the drawer slides shut over the next frames
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The first back press only closed the drawer.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chooseVideoOpensThePreviewWithThePickedPath() throws Exception {
        // Clears intents that were already started, so the next one read is the picker's.
        shadow.clearNextStartedActivities();
        activity.findViewById(R.id.viewChooseVideo).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // a content uri that no provider resolves gives no path: the home screen stays
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/video/1")));
        // A result whose uri resolves to no file path starts no screen.
        assertNull(shadow.getNextStartedActivity());

        // A file uri resolves to its own path, which the preview then receives.
        File video = TestVideos.make(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.mp4"), 1);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertOpened(VideoPreviewActivity.class, video);
    }

    @Test
    public void customSliceOpensTheCustomScreenWithThePickedVideo() throws Exception {
        activity.findViewById(R.id.viewCustomSlice).performClick();
        // Custom slice wraps its request in a chooser, and the inner intent asks for any video
        // type.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent content = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("video/*", content.getType());

        File video = TestVideos.make(new File(RuntimeEnvironment.getApplication().getCacheDir(), "custom.mp4"), 1);
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertOpened(CustomVideoSliceActivity.class, video);
    }

    @Test
    public void rateCardStoresRatedAndOpensTheStorePage() {
        // This card records rated=true before opening the app's own store page.
        activity.findViewById(R.id.viewAddMusic).performClick();
        assertTrue(AppSession.sharedPreferences.getBoolean("rated", false));
        assertStorePage("com.draritro.videosplitter");
    }

    @Test
    public void otherAppCardsOpenTheirStorePages() {
        activity.findViewById(R.id.viewDownloadStatus).performClick();
        assertStorePage("com.example.statusdownloader");
        activity.findViewById(R.id.viewRedeemerFree).performClick();
        assertStorePage("com.example.redeemerfree");
    }

    void assertOpened(Class<?> screen, File video) {
        Intent opened = shadow.getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        // Both pickers hand over a SlicedVideoItem with index 2 and the path as its title, the
        // same way TestVideos.open builds one for the slicing screen tests.
        SlicedVideoItem item = (SlicedVideoItem) opened.getSerializableExtra("albumContent");
        assertEquals(2, item.index);
        assertEquals(video.getPath(), item.title);
    }

    void assertStorePage(String packageName) {
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The same market uri that the store helper builds from the package name.
        assertEquals(Uri.parse("market://details?id=" + packageName), store.getData());
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
