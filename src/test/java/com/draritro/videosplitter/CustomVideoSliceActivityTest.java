/*
 * Drives the custom slice screen on a generated 12 s video. The minus and plus buttons and drags
 * on the range bar move the span shown in the info text, and the volume button toggles. Slicing
 * either writes one part to Downloads and opens the list screen or, for a file that is no video,
 * reports the failure. Each test starts from the fresh screen and video that start() makes.
 */
package com.draritro.videosplitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaygoo.widget.RangeSeekBar;

import java.io.File;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomVideoSliceActivityTest {
    CustomVideoSliceActivity activity;
    File video;

    /** Opens the screen as the home screen's Custom Slice result does, on a 12 s video. */
    @Before
    public void start() throws Exception {
        // A real 12 s file, so the player has a duration to show and ffmpeg has something to cut.
        video = TestVideos.make(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4"), 12);
        activity = TestVideos.open(CustomVideoSliceActivity.class, video);
    }

    @Test
    public void spanFollowsButtonsAndDragsAndVolumeToggles() {
        // The screen opens with the span running from 5 s to the 12 s end, and each button moves
        // only the start, by one second.
        assertEquals("The video will be slice from 5.00:12.00", info());
        activity.findViewById(R.id.txtMinus).performClick();
        assertEquals("The video will be slice from 4.00:12.00", info());
        activity.findViewById(R.id.txtPlus).performClick();
        assertEquals("The video will be slice from 5.00:12.00", info());

        // muted through the drags, whose seeks make the player ready again
        ImageView volume = activity.findViewById(R.id.imgVolumeSwitch);
        volume.performClick();
        RangeSeekBar bar = activity.findViewById(R.id.seekbarDuration);
        assertTrue(bar.getWidth() > 0);
        // Positions are fractions of the bar width over 12 s: the start thumb at 5/12 of the width
        // is dragged to a quarter of it, which is 3 s.
        drag(bar, bar.getWidth() * 5 / 12f, bar.getWidth() / 4f);
        // The end thumb at the right edge, 12 s, is dragged to three quarters of the width, which
        // is 9 s.
        drag(bar, bar.getWidth(), bar.getWidth() * 3 / 4f);
        // Runs the main-looper work that the drags posted before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The video will be slice from 3.00:9.00", info());
        volume.performClick();
        // Unmuting after the drags must set the player's v back to 1 rather than leave the muted
        // 0.
        assertEquals(1f, activity.player.v, 0f);

        // plus stops while the start is within a second of the end
        for (int i = 0; i < 7; i++) {
            activity.findViewById(R.id.txtPlus).performClick();
        }
        // From 3.00, five clicks reach 8.00, and the last two leave it there, one second before
        // the 9.00 end.
        assertEquals("The video will be slice from 8.00:9.00", info());

        TestVideos.assertVolumeToggles(activity, () -> activity.player);
    }

    @Test
    public void sliceCutsTheSpanIntoDownloadsAndOpensTheList() throws Exception {
        File downloads = TestVideos.downloads();
        RangeSeekBar bar = activity.findViewById(R.id.seekbarDuration);
        // Moves the start from 5 s to 4.5 s (4.5/12 of the width), so the part should run from 4.5
        // s to 12 s, which is 7.5 s long.
        drag(bar, bar.getWidth() * 5 / 12f, bar.getWidth() * 4.5f / 12);
        activity.findViewById(R.id.viewSlice).performClick();
        // Slicing runs ffmpeg off the main thread, and the success toast marks that its result has
        // been handled.
        TestVideos.runUntil(() -> "Video saved successfully.".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.progressDialog.isShowing());
        // The part is named after the input file with an _0 suffix.
        File output = new File(downloads, "clip_0.mp4");
        assertEquals(7.5, TestVideos.seconds(output), 0.2);
        // startsAt reads the first frame's brightness, which make() ties to the source time.
        assertEquals(4.5, TestVideos.startsAt(output), 0.2);
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SlicedVideosListActivity.class.getName(), list.getComponent().getClassName());
        // The list screen gets the single output path and the flag that marks a custom slice.
        assertEquals(Collections.singletonList(output.getPath()), list.getSerializableExtra("albumContent"));
        assertTrue(list.getBooleanExtra("isCustomSlice", false));
    }

    @Test
    public void aCutThatFfmpegCannotMakeShowsTheFailure() throws Exception {
        TestVideos.assertSliceFails(activity, video, activity.progressDialog);
    }

    /**
     * Sends down, move and up at mid-height, so the bar handles it as one drag from fromX to toX.
     */
    void drag(RangeSeekBar bar, float fromX, float toX) {
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    String info() {
        return ((TextView) activity.findViewById(R.id.txtVideoIndex)).getText().toString();
    }
}
