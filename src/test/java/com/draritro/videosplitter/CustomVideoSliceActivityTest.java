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

import app.slicing.ui.SlicedVideoItem;

import com.jaygoo.widget.RangeSeekBar;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        video = TestVideos.make(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4"), 12);
        SlicedVideoItem item = new SlicedVideoItem();
        item.index = 2;
        item.title = video.getPath();
        activity = Robolectric.buildActivity(CustomVideoSliceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomVideoSliceActivity.class).putExtra("albumContent", item)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void spanFollowsButtonsAndDragsAndVolumeToggles() {
        assertEquals("The video will be slice from 5.00:12.00", info());
        activity.findViewById(R.id.txtMinus).performClick();
        assertEquals("The video will be slice from 4.00:12.00", info());
        activity.findViewById(R.id.txtPlus).performClick();
        assertEquals("The video will be slice from 5.00:12.00", info());

        RangeSeekBar bar = activity.findViewById(R.id.seekbarDuration);
        assertTrue(bar.getWidth() > 0);
        drag(bar, bar.getWidth() * 5 / 12f, bar.getWidth() / 4f);
        drag(bar, bar.getWidth(), bar.getWidth() * 3 / 4f);
        assertEquals("The video will be slice from 3.00:9.00", info());

        ImageView volume = activity.findViewById(R.id.imgVolumeSwitch);
        volume.performClick();
        assertEquals(0f, activity.player.v, 0f);
        assertEquals(R.drawable.icn_volume_off, shadowOf(volume.getDrawable()).getCreatedFromResId());
        volume.performClick();
        assertEquals(1f, activity.player.v, 0f);
        assertEquals(R.drawable.icn_volume_on, shadowOf(volume.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sliceCutsTheSpanIntoDownloadsAndOpensTheList() throws Exception {
        File downloads = TestVideos.downloads();
        activity.findViewById(R.id.viewSlice).performClick();
        TestVideos.runUntil(() -> "Video saved successfully.".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.progressDialog.isShowing());
        File output = new File(downloads, "clip_0.mp4");
        assertEquals(7, TestVideos.seconds(output), 0.5);
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SlicedVideosListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(Collections.singletonList(output.getPath()), list.getSerializableExtra("albumContent"));
        assertTrue(list.getBooleanExtra("isCustomSlice", false));
    }

    @Test
    public void aCutThatFfmpegCannotMakeShowsTheFailure() throws Exception {
        TestVideos.downloads();
        Files.write(video.toPath(), "not a video".getBytes());
        activity.findViewById(R.id.viewSlice).performClick();
        TestVideos.runUntil(() -> "Video slicing failed...".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.progressDialog.isShowing());
    }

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
