/*
 * Checks the list of sliced videos, opened on two generated 2 s clips in Downloads. The cards and
 * the player's playlist follow the path list, and tapping a card or its play button moves the
 * player and the highlight. The share buttons send FileProvider uris, and deleting removes files
 * and either rebuilds or closes the screen. Each test must call start() first, and click() idles
 * the main looper after each tap so posted work is done before anything is asserted.
 */
package com.draritro.videosplitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.slicing.ui.VideoViewHolder;

import c.g.a.a.d1.c0;
import c.g.a.a.d1.x;
import c.g.a.a.t0;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SlicedVideosListActivityTest {
    SlicedVideosListActivity activity;
    ArrayList<String> paths = new ArrayList<>();

    /** Opens the list as the slicing screens do, on two real 2 s videos in Downloads. */
    void start(boolean customSlice) throws Exception {
        File downloads = TestVideos.downloads();
        for (int i = 0; i < 2; i++) {
            // The names clip_0 and clip_1 follow what the slicing screens write, and Downloads is
            // where FileProvider can serve them.
            paths.add(TestVideos.make(new File(downloads, "clip_" + i + ".mp4"), 2).getPath());
        }
        activity = Robolectric.buildActivity(SlicedVideosListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SlicedVideosListActivity.class)
                        .putExtra("albumContent", new ArrayList<>(paths)).putExtra("isCustomSlice", customSlice)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Glide keeps process-wide state, which is torn down here so one test's image loads do not
        // reach the next.
        Glide.tearDown();
    }

    @Test
    public void cardsFollowThePlaylistAndMoveThePlayer() throws Exception {
        start(false);
        List<String> playlist = new ArrayList<>();
        for (c0 item : player().items()) {
            // Each playlist item is cast to x to read its uri, and the paths are compared in order
            // with the path list.
            playlist.add(((x) item).uri.getPath());
        }
        assertEquals(paths, playlist);
        for (int i = 0; i < 2; i++) {
            // Card labels count from 1.
            assertEquals("" + (i + 1), card(i).indexText.getText().toString());
            // A Glide target tag on the thumbnail shows that a thumbnail load was started for it.
            assertNotNull(card(i).thumbnailView.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        }
        assertSelected(0);

        // muted while another clip is picked and the player is ready again
        ImageView volume = activity.findViewById(R.id.imgVolumeSwitch);
        // Muting before the card tap means the switch to clip 1 happens while muted, and unmuting
        // afterwards must still give a v of 1.
        click(volume);
        click(card(1).thumbnailView);
        assertEquals(1, player().w());
        assertSelected(1);
        click(volume);
        assertEquals(1f, player().v, 0f);
        click(card(0).playButton);
        assertEquals(0, player().w());
        assertSelected(0);
        // the first clip ends and the player moves on to the next
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(1, player().w());
        assertSelected(1);

        TestVideos.assertVolumeToggles(activity, this::player);
    }

    @Test
    public void shareOneAndShareAllSendContentUris() throws Exception {
        start(false);
        click(card(1).shareButton);
        // Sharing one clip goes through a chooser that holds an ACTION_SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertProviderUri(paths.get(1), share.getParcelableExtra(Intent.EXTRA_STREAM));

        click(activity.findViewById(R.id.viewShareAll));
        // Sharing all sends one ACTION_SEND_MULTIPLE intent directly, with the uris in path order.
        Intent shareAll = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, shareAll.getAction());
        ArrayList<Uri> uris = shareAll.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertProviderUri(paths.get(0), uris.get(0));
        assertProviderUri(paths.get(1), uris.get(1));
    }

    @Test
    public void deleteOneRebuildsTheListAndTheLastOneFinishes() throws Exception {
        start(true);
        // A custom slice hides both bulk buttons.
        assertEquals(View.GONE, activity.findViewById(R.id.viewDeleteAll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewShareAll).getVisibility());

        click(card(0).deleteButton);
        // Deleting runs in the background, and the player can be missing while the list is
        // rebuilt, so the test waits for both conditions.
        TestVideos.runUntil(() -> list().getAdapter().getItemCount() == 1 && player() != null);
        assertFalse(new File(paths.get(0)).exists());
        assertEquals(1, player().items().size());
        assertEquals(paths.get(1), ((x) player().items().get(0)).uri.getPath());

        click(card(0).deleteButton);
        // Deleting the last remaining clip closes the screen.
        TestVideos.runUntil(activity::isFinishing);
        assertFalse(new File(paths.get(1)).exists());
    }

    @Test
    public void deleteAllRemovesEveryFileAndFinishes() throws Exception {
        start(false);
        click(activity.findViewById(R.id.viewDeleteAll));
        TestVideos.runUntil(activity::isFinishing);
        assertEquals("All files deleted..", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(paths.get(0)).exists());
        assertFalse(new File(paths.get(1)).exists());
    }

    void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void assertSelected(int position) {
        // The selected card's thumbnail gets 12 px of left padding and the other card none; 1 -
        // position works only for this two-card list.
        assertEquals(12, card(position).thumbnailView.getPaddingLeft());
        assertEquals(0, card(1 - position).thumbnailView.getPaddingLeft());
    }

    void assertProviderUri(String path, Uri uri) {
        assertEquals("com.draritro.videosplitter.provider", uri.getAuthority());
        // Only the file name is compared, because the uri path merely ends with it and does not
        // equal the file path.
        assertTrue(uri.getPath(), uri.getPath().endsWith(new File(path).getName()));
    }

    t0 player() {
        // Reads the player straight from the PlayerView field and casts it to t0.
        return (t0) ((PlayerView) activity.findViewById(R.id.playerView)).player;
    }

    RecyclerView list() {
        return activity.findViewById(R.id.listVideos);
    }

    VideoViewHolder card(int position) {
        // findViewHolderForAdapterPosition gives null for a position that has no laid-out holder,
        // so a missing card fails at its first use.
        return (VideoViewHolder) list().findViewHolderForAdapterPosition(position);
    }
}
