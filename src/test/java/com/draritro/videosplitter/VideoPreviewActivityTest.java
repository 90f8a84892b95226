/*
 * Drives the equal-slices preview screen on a generated 20 s video. The buttons and seek bar
 * change the slice length and the estimated count, and the volume button toggles. Slicing writes
 * the parts to Downloads and opens the list, fractional lengths carry into later parts, taps made
 * before the player is ready are held back, and a file that is no video fails. start() gives each
 * test a fresh screen, and some tests replace it with their own.
 */
package com.draritro.videosplitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {
    VideoPreviewActivity activity;
    File video;

    /** Opens the screen as the home screen's Choose Video result does, on a 20 s video. */
    @Before
    public void start() throws Exception {
        // A 20 s video, so the opening 10 s length gives two parts.
        video = TestVideos.make(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4"), 20);
        activity = TestVideos.open(VideoPreviewActivity.class, video);
    }

    @Test
    public void sliceLengthFollowsButtonsAndSeekBarAndVolumeToggles() {
        // Counts round up: 20 / 10 is 2, while 20 / 9 is about 2.2 and shows as 3.
        assertEquals("The video will be slice around 10 second slices (2 slices approx.)", info());
        activity.findViewById(R.id.txtMinus).performClick();
        assertEquals("The video will be slice around 9 second slices (3 slices approx.)", info());
        activity.findViewById(R.id.txtPlus).performClick();
        assertEquals("The video will be slice around 10 second slices (2 slices approx.)", info());

        // a drag below one second ends at one second
        SeekBar seekBar = activity.findViewById(R.id.seekbarDuration);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        // The seek bar counts 1000 per second, so 400 is 0.4 s. Ending the drag raises it to 1000,
        // and 20 s then shows 20 slices of 1 s.
        seekBar.setProgress(400);
        drag.onProgressChanged(seekBar, 400, true);
        drag.onStopTrackingTouch(seekBar);
        assertEquals(1000, seekBar.getProgress());
        assertEquals("The video will be slice around 1 second slices (20 slices approx.)", info());

        // muted through a seek from the controls, after which the player is ready again
        ImageView volume = activity.findViewById(R.id.imgVolumeSwitch);
        volume.performClick();
        // Drives the player from outside the screen's buttons while muted, then runs the work it
        // posted.
        activity.player.j(0, 5000);
        shadowOf(Looper.getMainLooper()).idle();
        volume.performClick();
        assertEquals(1f, activity.player.v, 0f);

        TestVideos.assertVolumeToggles(activity, () -> activity.player);
    }

    @Test
    public void sliceCutsEqualPartsIntoDownloadsAndOpensTheList() throws Exception {
        File downloads = TestVideos.downloads();
        activity.findViewById(R.id.viewSlice).performClick();
        // The plural toast marks the end of slicing.
        TestVideos.runUntil(() -> "Videos saved successfully.".equals(ShadowToast.getTextOfLatestToast()));

        // The dialog's text stays at the last part's message after it closes.
        assertEquals("Slicing part 2/2\n\nclip_2.mp4", shadowOf(activity.progressDialog).getMessage().toString());
        assertFalse(activity.progressDialog.isShowing());
        File first = new File(downloads, "clip_0.mp4");
        File second = new File(downloads, "clip_1.mp4");
        // Two 10 s parts: the first starts at 0 s and the second at 10 s, each within half a
        // second.
        assertEquals(10, TestVideos.seconds(first), 0.5);
        assertEquals(10, TestVideos.seconds(second), 0.5);
        assertEquals(0, TestVideos.startsAt(first), 0.5);
        assertEquals(10, TestVideos.startsAt(second), 0.5);
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SlicedVideosListActivity.class.getName(), list.getComponent().getClassName());
        // The list receives the part paths in order.
        assertEquals(Arrays.asList(first.getPath(), second.getPath()), list.getSerializableExtra("albumContent"));
    }

    @Test
    public void partsOfAFractionalLengthKeepTheFraction() throws Exception {
        // a 3 s video opens with 1.5 s slices
        video = TestVideos.make(video, 3);
        activity = TestVideos.open(VideoPreviewActivity.class, video);
        File downloads = TestVideos.downloads();
        activity.findViewById(R.id.viewSlice).performClick();
        TestVideos.runUntil(() -> "Videos saved successfully.".equals(ShadowToast.getTextOfLatestToast()));

        File second = new File(downloads, "clip_1.mp4");
        assertEquals(1.5, TestVideos.seconds(second), 0.2);
        // The second part starts at 0 + 1.5 = 1.5 s and runs for 1.5 s, so the half second is
        // dropped from neither the start nor the length.
        assertEquals(1.5, TestVideos.startsAt(second), 0.2);
    }

    @Test
    public void tapsBeforeThePlayerIsReadyWaitForIt() {
        // background work runs on this thread, so its failure shows here
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Going through create, start and resume without setup() or idling leaves the player not
        // yet ready when the taps arrive.
        activity = Robolectric.buildActivity(VideoPreviewActivity.class, activity.getIntent()).create().start().resume().get();
        activity.findViewById(R.id.txtMinus).performClick();
        activity.findViewById(R.id.viewSlice).performClick();
        // The slice tap shows no progress dialog while the player is not ready.
        assertFalse(activity.progressDialog.isShowing());

        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, the text shows the opening 10 s length, so the earlier minus tap
        // did not leave 9 s.
        assertEquals("The video will be slice around 10 second slices (2 slices approx.)", info());
    }

    @Test
    public void aPartThatFfmpegCannotCutShowsTheFailure() throws Exception {
        // The same failure check as on the custom screen, using the video from start() turned into
        // text.
        TestVideos.assertSliceFails(activity, video, activity.progressDialog);
    }

    /**
     * Text of the info view, which both buttons and the seek bar update.
     */
    String info() {
        return ((TextView) activity.findViewById(R.id.txtVideoIndex)).getText().toString();
    }
}
