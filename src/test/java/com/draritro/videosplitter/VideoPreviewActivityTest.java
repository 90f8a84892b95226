package com.draritro.videosplitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {
    VideoPreviewActivity activity;
    File video;

    /** Opens the screen as the home screen's Choose Video result does, on a 20 s video. */
    @Before
    public void start() throws Exception {
        video = TestVideos.make(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4"), 20);
        activity = TestVideos.open(VideoPreviewActivity.class, video);
    }

    @Test
    public void sliceLengthFollowsButtonsAndSeekBarAndVolumeToggles() {
        assertEquals("The video will be slice around 10 second slices (2 slices approx.)", info());
        activity.findViewById(R.id.txtMinus).performClick();
        assertEquals("The video will be slice around 9 second slices (3 slices approx.)", info());
        activity.findViewById(R.id.txtPlus).performClick();
        assertEquals("The video will be slice around 10 second slices (2 slices approx.)", info());

        // a drag below one second ends at one second
        SeekBar seekBar = activity.findViewById(R.id.seekbarDuration);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        seekBar.setProgress(400);
        drag.onProgressChanged(seekBar, 400, true);
        drag.onStopTrackingTouch(seekBar);
        assertEquals(1000, seekBar.getProgress());
        assertEquals("The video will be slice around 1 second slices (20 slices approx.)", info());

        TestVideos.assertVolumeToggles(activity, () -> activity.player);
    }

    @Test
    public void sliceCutsEqualPartsIntoDownloadsAndOpensTheList() throws Exception {
        File downloads = TestVideos.downloads();
        activity.findViewById(R.id.viewSlice).performClick();
        TestVideos.runUntil(() -> "Videos saved successfully.".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Slicing part 2/2\n\nclip_2.mp4", shadowOf(activity.progressDialog).getMessage().toString());
        assertFalse(activity.progressDialog.isShowing());
        File first = new File(downloads, "clip_0.mp4");
        File second = new File(downloads, "clip_1.mp4");
        assertEquals(10, TestVideos.seconds(first), 0.5);
        assertEquals(10, TestVideos.seconds(second), 0.5);
        assertEquals(0, TestVideos.startsAt(first), 0.5);
        assertEquals(10, TestVideos.startsAt(second), 0.5);
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SlicedVideosListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(Arrays.asList(first.getPath(), second.getPath()), list.getSerializableExtra("albumContent"));
    }

    @Test
    public void aPartThatFfmpegCannotCutShowsTheFailure() throws Exception {
        TestVideos.assertSliceFails(activity, video, activity.progressDialog);
    }

    String info() {
        return ((TextView) activity.findViewById(R.id.txtVideoIndex)).getText().toString();
    }
}
