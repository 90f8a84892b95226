package com.draritro.videosplitter;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import app.slicing.ui.SlicedVideoItem;

import c.g.a.a.t0;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Test helpers: real videos made with ffmpeg, their durations read with ffprobe, and the main
 * looper run until background work has reported back.
 */
public class TestVideos {
    public static File make(File file, int seconds) throws Exception {
        file.getParentFile().mkdirs();
        // each frame is as bright as its time: luma 16 + 10 a second
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=black:s=32x32:r=10:d=" + seconds + ",geq=lum='16+10*T':cb=128:cr=128",
                "-pix_fmt", "yuv420p", file.getPath());
        return file;
    }

    /** The time in its source video at which a part made from a video of make() starts, in seconds. */
    public static double startsAt(File part) throws Exception {
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-i", part.getPath(), "-frames:v", "1",
                "-f", "rawvideo", "-pix_fmt", "gray", "-").start();
        int gray = process.getInputStream().read();
        process.waitFor();
        // full-range gray scales limited-range luma by 255 / 219
        return gray * 219 / 255.0 / 10;
    }

    public static double seconds(File file) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()));
    }

    /** Downloads, under the external storage root as on a device, so FileProvider covers it. */
    public static File downloads() {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        downloads.mkdirs();
        return downloads;
    }

    public static void runUntil(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    /** Opens a slicing screen as the home screen does, with a SlicedVideoItem of index 2. */
    public static <T extends Activity> T open(Class<T> screen, File video) {
        SlicedVideoItem item = new SlicedVideoItem();
        item.index = 2;
        item.title = video.getPath();
        T activity = Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("albumContent", item)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The volume button mutes, then restores the volume, with the matching icon. */
    public static void assertVolumeToggles(Activity activity, java.util.function.Supplier<t0> player) {
        ImageView volume = activity.findViewById(R.id.imgVolumeSwitch);
        volume.performClick();
        assertEquals(0f, player.get().v, 0f);
        assertEquals(R.drawable.icn_volume_off, shadowOf(volume.getDrawable()).getCreatedFromResId());
        volume.performClick();
        assertEquals(1f, player.get().v, 0f);
        assertEquals(R.drawable.icn_volume_on, shadowOf(volume.getDrawable()).getCreatedFromResId());
    }

    /** Slices a file that is no video: the dialog closes and the failure is shown. */
    public static void assertSliceFails(Activity activity, File video, ProgressDialog dialog) throws Exception {
        downloads();
        Files.write(video.toPath(), "not a video".getBytes());
        activity.findViewById(R.id.viewSlice).performClick();
        runUntil(() -> "Video slicing failed...".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }

    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        if (process.waitFor() != 0) {
            throw new AssertionError(String.join(" ", command) + ": " + out);
        }
        return out;
    }
}
