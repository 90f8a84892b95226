/*
 * Lets the user choose a start and end point on a range bar while a player previews one video,
 * then cuts that span into a new numbered file in the public Downloads folder from a background
 * task. The video path arrives as the title of a SlicedVideoItem in the "albumContent" extra, and
 * without it the activity finishes. initPlayer builds the player and registers a listener that
 * sizes the range bar from player.n() and seeds startMs and endMs. The range listener, the minus
 * and plus buttons and updateSliceInfo all share startMs and endMs, which SliceVideoTask reads to
 * build its argument list through buildSliceCommand.
 */
package com.draritro.videosplitter;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import b.h.b.f;

import app.slicing.ui.CustomSliceCallback;
import app.slicing.ui.ShowSlicingProgress;
import app.slicing.ui.SlicedVideoItem;

import c.g.a.a.d1.x;
import c.g.a.a.f1.d;
import c.g.a.a.h1.q;
import c.g.a.a.h1.s;
import c.g.a.a.i1.a0;
import c.g.a.a.m0;
import c.g.a.a.p;
import c.g.a.a.t0;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.gowtham.library.utils.TrimmerUtils;
import com.jaygoo.widget.RangeSeekBar;

import java.io.File;
import java.util.Locale;

public class CustomVideoSliceActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView volumeIcon;
    public TextView sliceInfoText;
    public PlayerView playerView;
    public t0 player;
    public CardView sliceButton;
    /**
     * Once the range bar's b callback sets this, the state listener stops resetting the bar and
     * the bounds to their defaults, so later state changes keep the user's choice.
     */
    public boolean seeking = false;
    public boolean volumeMuted = false;
    public TextView minusButton, plusButton;
    public PlayerControlView playerControls;
    public ProgressDialog progressDialog;
    public long durationMs = 0;
    /**
     * Slice bounds in milliseconds, kept as floats because the range bar reports floats.
     */
    public float startMs = 0;
    public float endMs = 0;
    public SlicedVideoItem mediaItem;
    /**
     * Level given back to player.P on unmute; it is refreshed from player.v when muting and
     * whenever the state listener runs while unmuted.
     */
    public float savedVolume;
    public d trackSelector;
    public RangeSeekBar seekBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_video_slice);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        playerView = findViewById(R.id.playerView);
        playerControls = findViewById(R.id.controls);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Slicing Video...");
        // The item is cast only when the extra is present; otherwise mediaItem stays null and the
        // activity finishes below.
        if (getIntent().getSerializableExtra("albumContent") != null)
            mediaItem = (SlicedVideoItem) getIntent().getSerializableExtra("albumContent");
        if (mediaItem != null) {
            initPlayer();
        } else {
            finish();
        }
        seekBar = findViewById(R.id.seekbarDuration);
        // Callback a stores values only when fromUser is true, so only user drags change startMs
        // and endMs through this path.
        seekBar.setOnRangeChangedListener(new c.i.a.a_2() {
            @Override
            public void a(RangeSeekBar bar, float leftValue, float rightValue, boolean fromUser) {
                if (fromUser) {
                    startMs = leftValue;
                    endMs = rightValue;
                }
            }

            @Override
            public void b(RangeSeekBar bar, boolean isLeft) {
                if (isLeft)
                    bar.getProgressLeft();
                // seeking is set before player.j is called, so any later state-3 callback skips
                // resetting the bar to its defaults.
                seeking = true;
                player.j(player.w(), (long) startMs);

                updateSliceInfo();
            }
        });

        sliceInfoText = findViewById(R.id.txtVideoIndex);

        sliceButton = findViewById(R.id.viewSlice);
        sliceButton.setOnClickListener(this);
        minusButton = findViewById(R.id.txtMinus);
        minusButton.setOnClickListener(this);
        plusButton = findViewById(R.id.txtPlus);
        plusButton.setOnClickListener(this);
        volumeIcon = findViewById(R.id.imgVolumeSwitch);
        volumeIcon.setOnClickListener(this);
    }

    /**
     * Each branch passes the path in mediaItem.title through Uri.parse into x together with the s
     * and extractor objects, then gives that to player.H after player.c(true); when the title is
     * null the player is built but given no source. The branches differ in that the else branch
     * gives d a selection object built on the same q instance that s receives. MainActivity sets
     * index 2 in both of its branches, so launches from there take the else branch.
     */
    public final void initPlayer() {
        if (mediaItem.index == 3) {
           trackSelector = new d();
            player = f.S(this, trackSelector);
            q bandwidthMeter = new q();
            s dataSourceFactory = new s(this, a0.u(this, getString(R.string.app_name)), bandwidthMeter);
            String parsedUrl = null;
            x mediaSource = null;
            c.g.a.a.z0.e extractorsFactory = new c.g.a.a.z0.e();
            if ((parsedUrl = mediaItem.title) != null) {
                mediaSource = new x(Uri.parse(parsedUrl), dataSourceFactory, extractorsFactory, null, null);
                player.c(true);
                player.H(mediaSource);
            }
        } else {
            q bandwidthMeter = new q();
            c.g.a.a.f1.b_2.d trackSelectionFactory = new c.g.a.a.f1.b_2.d(bandwidthMeter);
            player = f.S(CustomVideoSliceActivity.this, trackSelector = new d(trackSelectionFactory));

            c.g.a.a.z0.e extractorsFactory = new c.g.a.a.z0.e();
            s dataSourceFactory = new s(CustomVideoSliceActivity.this, a0.u(CustomVideoSliceActivity.this, getString(R.string.app_name)), bandwidthMeter);
            String parsedUrl = null;
            x mediaSource = null;
            if ((parsedUrl = mediaItem.title) != null) {
                mediaSource = new x(Uri.parse(parsedUrl), dataSourceFactory, extractorsFactory, null, null);
                player.c(true);
                player.H(mediaSource);
            }
        }
        player.S();
        // register the player state listener
        player.c_4.h.addIfAbsent(new p.a_2(new m0.b_2() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Only state value 3 is handled. The bar setup runs on each such callback until
                // seeking turns true, so it can reset startMs and endMs more than once before the
                // user first drags.
                switch (playbackState) {
                    case 3:
                        //check whether this trigger for seek loop.
                        if (!seeking) {
                            if (player != null && player.n() > 0) {
                                durationMs = player.n();

                                //set progressbar
                                seekBar.h(1, (float) durationMs, seekBar.v);
                                seekBar.setProgressDefaultColor(getResources().getColor(R.color.colorAccent));

                                // A clip longer than 5000 ms starts with the left handle at 5000,
                                // shorter ones at 1. For player.n() of 12000, startMs is 5000 and
                                // endMs 12000, a 7 s span; for 3000, startMs is 1 and endMs 3000.
                                if (durationMs > 5000) {
                                    seekBar.g(5000, (float) durationMs);
                                    startMs = 5000;
                                } else {
                                    seekBar.g(1, (float) durationMs);
                                    startMs = 1;
                                }
                                endMs = durationMs;
                                updateSliceInfo();
                            }
                        }
                        // While muted the volume is 0, so it is kept only when unmuted.
                        if (!volumeMuted)
                            savedVolume = player.v;
                        break;
                }
            }
        }));
        if (playerView != null) {
            playerView.setPlayer(player);
            playerControls.setPlayer(player);
        }
    }

    /**
     * Runs the cut off the UI thread. It reads startMs and endMs from the enclosing activity when
     * doInBackground runs, not when the task is created.
     */
    public class SliceVideoTask extends AsyncTask {
        public String sourcePath = "";
        public String outputDir = "";

        public SliceVideoTask(Context mContext, String sourcePath, String outputDir) {
            this.sourcePath = sourcePath;
            this.outputDir = outputDir;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The span's length in seconds. For endMs 12000 and startMs 5000 it is
            // 7.0.
            float spanLength = (endMs - startMs) / 1000;
            float spanStart = startMs / 1000;

            File file = new File(sourcePath);
            String fileName = file.getName();
            // The name is split at its last dot, so clip.part.mp4 gives the base clip.part and the
            // extension .mp4.
            String fileNameWithoutExtn = fileName.substring(0, fileName.lastIndexOf("."));
            String fileExtn = fileName.substring(fileName.lastIndexOf("."), fileName.length());
            // outFile, built from outputDir, is only handed to the progress and callback objects;
            // the cut itself writes to outputPath in Downloads.
            File outFile = new File(outputDir + fileNameWithoutExtn + "_splited" + fileExtn);
            String folderLoc = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "";
            File output = null;
            int count = 0;
            String name = fileNameWithoutExtn + "_";
            String ext = fileExtn;
            output = new File(folderLoc + File.separator + name + count + ext);
            // Takes the first free number: with clip_0.mp4 and clip_1.mp4 already in Downloads,
            // the output is clip_2.mp4.
            while (output.exists()) {
                count++;
                output = new File(folderLoc + File.separator + name + count + ext);
            }
            String outputPath = output + "";

            // Dialog work is posted with runOnUiThread because doInBackground runs on a worker
            // thread and views may only be touched on the UI thread.
            runOnUiThread(new ShowSlicingProgress(CustomVideoSliceActivity.this, progressDialog, outFile));

            try {
                // Both times go in milliseconds, so a 5.9 s start stays 5.9 s.
                app.ffmpeg.c_2.a(buildSliceCommand(Math.round(spanStart * 1000), file.getPath(), Math.round(spanLength * 1000), outputPath), new CustomSliceCallback(CustomVideoSliceActivity.this, progressDialog, outFile, outputPath));
            } catch (Exception e) {
                e.printStackTrace();
                // A cut that cannot start fails, as a failed cut does.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Toast.makeText(CustomVideoSliceActivity.this, "Video slicing failed...", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
        }
    }

    /**
     * Order matters: -ss placed before -i seeks the input before decoding, and -t caps the output
     * duration. Both times are in milliseconds and keep them, as HH:MM:SS.mmm.
     */
    public final String[] buildSliceCommand(long spanStartMs, String filePath, long spanLengthMs, String outputPath) {
        // For spanStartMs 65250 the whole seconds 65 go to TrimmerUtils.formatCSeconds and the
        // fraction is .250 from 65250 % 1000. Locale.US keeps the dot and ASCII digits whatever
        // the device locale.
        return new String[]{"-ss", TrimmerUtils.formatCSeconds(spanStartMs / 1000) + String.format(Locale.US, ".%03d", spanStartMs % 1000), "-i", filePath, "-t", TrimmerUtils.formatCSeconds(spanLengthMs / 1000) + String.format(Locale.US, ".%03d", spanLengthMs % 1000), "-async", "1", outputPath};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewSlice:
                String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WAVideoCutter/";
                // Each tap starts a new task with the current startMs and endMs and the path in
                // mediaItem.title.
                new SliceVideoTask(CustomVideoSliceActivity.this, mediaItem.title, saveDir).execute("");
                break;

            case R.id.txtMinus:
                // The start moves back only while it is above 1000, so it stays above zero: from
                // 1500 it goes to 500, while at 800 it stays put. The label is refreshed either
                // way.
                if (startMs > 1000) {
                    startMs -= 1000;
                    seekBar.setProgress(startMs);
                }
                updateSliceInfo();
                break;

            case R.id.txtPlus:
                // Each press moves the start forward 1000 ms while it stays below endMs. endMs is
                // not changed.
                if (startMs + 1000 < endMs) {
                    startMs += 1000;
                    seekBar.setProgress(startMs);
                }
                updateSliceInfo();
                break;

            case R.id.imgVolumeSwitch:
                // savedVolume is taken from player.v before P(0) and given back to P on unmute, so
                // the level from before muting returns.
                volumeMuted = !volumeMuted;
                if (volumeMuted) {
                    savedVolume = player.v;
                    player.P(0);
                    volumeIcon.setImageResource(R.drawable.icn_volume_off);
                } else {
                    player.P(savedVolume);
                    volumeIcon.setImageResource(R.drawable.icn_volume_on);
                }
                break;
        }
    }

    /**
     * Calls player.I and clears player and trackSelector. onPause and onStop both do this behind a
     * null check, so only the first to run acts, and onStart or onResume rebuild the player from
     * mediaItem.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.I();
            player = null;
            trackSelector = null;
            playerView.setPlayer(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.I();
            player = null;
            trackSelector = null;
            playerView.setPlayer(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows both bounds in seconds with two decimals, so startMs 5000 and endMs 12000 read
     * 5.00:12.00. It also refreshes durationMs, and does nothing while player is null or
     * player.n() is not positive.
     */
    public void updateSliceInfo() {
        if (player != null && player.n() > 0) {
            durationMs = player.n();
            Double start = (double) (startMs / 1000);
            Double end = (double) (endMs / 1000);
            String info = "The video will be slice from " + String.format("%.2f", start) + ":" + String.format("%.2f", end);
            sliceInfoText.setText(info);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds a player only after a teardown has cleared it and an item exists, so the calls
        // from onStart and onResume do not both create one.
        if (player == null && mediaItem != null)
            initPlayer();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (player == null && mediaItem != null)
            initPlayer();
    }
}
