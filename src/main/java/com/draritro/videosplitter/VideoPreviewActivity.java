/*
 * An activity that plays a video handed in as a serialized SlicedVideoItem and lets the user pick
 * a slice length in milliseconds with a seek bar and minus and plus buttons, showing an estimated
 * slice count. Once the player reports a positive length, the ready listener sets duration and a
 * default sliceLength, which the buttons and seek bar then change. Tapping the slice card starts a
 * SliceTask that calls sliceVideo for part 1. That call builds -ss, -i and -t arguments for the
 * first part and writes it under Downloads, passing the part state to a VideoSliceCallback.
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;
import b.h.b.f;

import app.slicing.ui.SlicedVideoItem;
import app.slicing.ui.VideoSliceCallback;
import app.ffmpeg.c_2;
import c.g.a.a.d1.x;
import c.g.a.a.h1.q;
import c.g.a.a.h1.s;
import c.g.a.a.i1.a0;
import c.g.a.a.m0;
import c.g.a.a.p;
import c.g.a.a.t0;
import c.g.a.a.z0.e;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.gowtham.library.utils.TrimmerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class VideoPreviewActivity extends AppCompatActivity implements View.OnClickListener {
    public PlayerView playerView;
    public SeekBar seekBar;
    public TextView minusButton, plusButton, sliceInfoText;
    public CardView sliceButton;
    public PlayerControlView controlView;

    public SlicedVideoItem albumContent;

    public t0 player;
    public ImageView volumeIcon;
    /**
     * Last level read from player.v while unmuted, passed back to the player when the volume icon
     * unmutes.
     */
    public float volume;
    public c.g.a.a.f1.d trackSelector;
    /**
     * Downloads paths picked for each part of the current slicing run; part 1 clears it and every
     * part appends one entry.
     */
    public ArrayList<String> outputPaths = new ArrayList<>();

    public boolean volumeMuted = false;
    /**
     * Video length in milliseconds, 0 until the player reports a positive length in the ready
     * state.
     */
    public long duration = 0;
    /**
     * Slice length in milliseconds; 0 means the player has not been ready yet, so a slice tap is
     * ignored and no division by it happens.
     */
    public int sliceLength = 0;

    /**
     * Builds a new player for albumContent.title and attaches the ready listener and both views.
     * onCreate calls it, and onStart and onResume call it only while player is null, so an
     * existing player is never replaced.
     */
    public final void initPlayer() {
        x mediaSource;

        // media type 3 gets a plain track selector, the others one built on a selection factory
        if (albumContent.index == 3) {
            trackSelector = new c.g.a.a.f1.d();
            player = f.S(this, trackSelector);

            e extractorsFactory = new e();
            String userAgent = a0.u(this, getString(R.string.app_name));
            q bandwidthMeter = new q();
            s defaultDataSourceFactory = new s(this, userAgent, bandwidthMeter);

            // With a null title no media is loaded, but the player is still created and the
            // listener still attached.
            if (albumContent.title != null) {
                mediaSource =
                        new x(Uri.parse(albumContent.title), defaultDataSourceFactory, extractorsFactory, null, null);
                player.c(true);
                player.H(mediaSource);
            }

        } else {
            q defaultBandwidthMeter = new q();
            c.g.a.a.f1.b_2.d trackSelectionFactory =
                    new c.g.a.a.f1.b_2.d(defaultBandwidthMeter);
            trackSelector = new c.g.a.a.f1.d(trackSelectionFactory);
            player = f.S(this, trackSelector);
            e extractorsFactory = new e();

            String userAgent = a0.u(this, getString(R.string.app_name));
            s defaultDataSourceFactory = new s(this, userAgent, defaultBandwidthMeter);

            if (albumContent.title != null) {
                mediaSource = new x(Uri.parse(albumContent.title), defaultDataSourceFactory, extractorsFactory, null, null);
                player.c(true);
                player.H(mediaSource);
            }


        }

        m0.b_2 listener = new m0.b_2() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // 3 is the ready state
                if (playbackState == 3) {
                    if (player != null) {
                        if (player.n() > 0) {
                            //get duration of the video
                            duration = player.n();

                            //set the seekbar max to duration
                            seekBar.setMax((int) duration);

                            // Short videos start at half their length, longer ones at 30 s; for
                            // example 20000 ms gives a 10000 ms slice and 2 slices.
                            if (duration < 30000) {
                                seekBar.setProgress((int) duration / 2);
                                sliceLength = (int) duration / 2;
                            } else {
                                seekBar.setProgress(30000);
                                sliceLength = 30000;
                            }

                            // Whole slices plus one for any remainder: 95000 / 30000 is 3, and
                            // since 3 is below 3.17 the count becomes 4.
                            int splitCount = (int) (duration / sliceLength);

                            if (splitCount < (double) duration / sliceLength)
                                splitCount++;

                            sliceInfoText.setText("The video will be slice around " + sliceLength / 1000 + " second slices (" + splitCount + " slices approx.)");

                        }
                    }

                    // Kept so that unmuting restores this level; while muted it is 0, so it is kept
                    // only when unmuted.
                    if (!volumeMuted)
                        volume = player.v;
                }
            }
        };

        // register the listener on the player
        player.S();
        player.c_4.h.addIfAbsent(new p.a_2(listener));

        if (playerView != null) {
            playerView.setPlayer(player);
            controlView.setPlayer(player);
        }
    }

    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        playerView = (PlayerView) findViewById(R.id.playerView);
        controlView = (PlayerControlView) findViewById(R.id.controls);

        progressDialog = new ProgressDialog(VideoPreviewActivity.this);
        progressDialog.setMessage("Slicing Video...");

        if (getIntent().getSerializableExtra("albumContent") != null)
            albumContent = (SlicedVideoItem) getIntent().getSerializableExtra("albumContent");

        // Without content the activity finishes, but the rest of onCreate still looks up and wires
        // the views.
        if (albumContent != null) {
            initPlayer();
        } else {
            finish();
        }

        seekBar = (SeekBar) findViewById(R.id.seekbarDuration);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags update sliceLength here; the buttons set sliceLength themselves
                // before calling setProgress.
                if (fromUser) {
                    sliceLength = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A drag that ends below one second is snapped up to 1000 ms, the same floor the
                // minus button keeps.
                if (seekBar.getProgress() < 1000) {
                    sliceLength = 1000;
                    seekBar.setProgress(1000);
                }

                updateSliceInfo();
            }
        });

        sliceInfoText = (TextView) findViewById(R.id.txtVideoIndex);
        sliceButton = (CardView) findViewById(R.id.viewSlice);
        sliceButton.setOnClickListener(this);

        minusButton = (TextView) findViewById(R.id.txtMinus);
        minusButton.setOnClickListener(this);

        plusButton = (TextView) findViewById(R.id.txtPlus);
        plusButton.setOnClickListener(this);

        volumeIcon = (ImageView) findViewById(R.id.imgVolumeSwitch);
        volumeIcon.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check stops a second player from being built when onStart and onResume run back
        // to back after onCreate.
        if (player == null) {
            if (albumContent != null)
                initPlayer();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (player == null) {
            if (albumContent != null)
                initPlayer();
        }

    }


    @Override
    public void onPause() {
        super.onPause();

        // onPause and onStop both drop the player; whichever runs first does the work and the
        // other sees null. The next onStart or onResume builds a fresh one.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewSlice:
                // Before the player is ready there is no slice length to cut by.
                if (sliceLength == 0)
                    break;
                // This folder only names the part shown in the progress dialog and goes to the
                // callback; the command itself writes into Downloads.
                String output_folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WAVideoCutter/";

                SliceTask sliceTask = new SliceTask(VideoPreviewActivity.this, albumContent.title, output_folder);
                sliceTask.execute(new String[]{""});

                break;

            case R.id.imgVolumeSwitch:
                volumeMuted = !volumeMuted;

                if (volumeMuted) {
                    volume = player.v;
                    player.P(0);
                    volumeIcon.setImageResource(R.drawable.icn_volume_off);
                } else {
                    player.P(volume);
                    volumeIcon.setImageResource(R.drawable.icn_volume_on);
                }

                break;

            case R.id.txtMinus:
                // Steps down by one second but never below 1000 ms; the label is refreshed even
                // when no step happens.
                if (sliceLength > 1000) {
                    sliceLength -= 1000;
                    seekBar.setProgress(sliceLength);
                }
                updateSliceInfo();

                break;

            case R.id.txtPlus:
                // Steps up by one second while the length is still under the video duration.
                if (sliceLength < duration) {
                    sliceLength += 1000;
                    seekBar.setProgress(sliceLength);
                }
                updateSliceInfo();

                break;
        }
    }

    /**
     * Re-reads the duration from the player and rewrites the estimate. For example 60000 ms cut
     * into 25000 ms slices gives 2 whole parts, and since 2 is below 2.4 the text shows 3.
     */
    public void updateSliceInfo() {
        if (player != null) {
            if (player.n() > 0 && sliceLength > 0) {
                //get duration of the video
                duration = player.n();

                int splitCount = (int) (duration / sliceLength);

                if (splitCount < (double) duration / sliceLength)
                    splitCount++;

                sliceInfoText.setText("The video will be slice around " + sliceLength / 1000 + " second slices (" + splitCount + " slices approx.)");

            }
        }
    }

    /**
     * With -ss placed before -i, the seek is applied to the input. -t caps the length of each
     * output file. Both times keep their milliseconds, as HH:MM:SS.mmm.
     */
    public final String[] buildCommandArgs(long startMs, String input, long durationMs, String output) {
        // startMs 61250 gives formatCSeconds(61) followed by ".250"; the %03d padding turns a
        // remainder of 5 ms into ".005".
        return new String[]{
                "-ss", TrimmerUtils.formatCSeconds(startMs / 1000) + String.format(Locale.US, ".%03d", startMs % 1000),
                "-i", input,
                "-t", TrimmerUtils.formatCSeconds(durationMs / 1000) + String.format(Locale.US, ".%03d", durationMs % 1000),
                "-async", "1",
                output
        };
    }


    /**
     * Starts one part: i is the 1-based part number and splitCount the total shown in the dialog.
     * Called from SliceTask's background thread, so dialog changes are posted with runOnUiThread.
     * Sizes and starts are seconds and are rounded to whole milliseconds for the command.
     */
    public void sliceVideo(final String input, String output_folder, final float sliceSize, final float startSec, final int i, final int splitCount, final ProgressDialog dialog) {

        // Held in a one-element array so the same holder object is passed to the callback.
        final float[] partStart = {startSec};

        // Part 1 begins a new run, so paths from an earlier run are dropped; calls with a higher
        // part number append.
        if (i == 1)
            outputPaths.clear();

        File inputFile = new File(input);

        final String input_name = inputFile.getName();
        // The input name must contain a dot, since the index from lastIndexOf is used as a
        // substring bound.
        String file_name = input_name.substring(0, input_name.lastIndexOf("."));

        String extension = input_name.substring(input_name.lastIndexOf("."), input_name.length());
        // For "clip.mp4" as part 1 this is output_folder + "clip_1.mp4", used for the dialog text
        // and passed to the callback.
        final File outputFile = new File(output_folder + file_name + "_" + i + extension);

        // From here file_name is the Downloads prefix, such as Downloads/clip_, for the file the
        // command actually writes.
        file_name = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "" + File.separator + file_name + "_";

        int fileNumber = 0;

        File outputExternalFile = new File(file_name + fileNumber + extension);
        // Probes clip_0, clip_1 and so on until a name that does not exist is found, so earlier
        // outputs are not overwritten.
        while (outputExternalFile.exists()) {
            outputExternalFile = new File(file_name + (++fileNumber) + extension);
        }

        String outputExternalFilePath = String.valueOf(outputExternalFile);
        outputPaths.add(outputExternalFilePath);

        // Part number in a one-element holder, passed to the callback together with partStart.
        final int[] partNumber = {i};

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.setMessage("Slicing part " + i + "/" + splitCount + "\n\n" + outputFile.getName());
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });


        // Arguments are built from startSec and sliceSize converted to milliseconds, and the
        // unique Downloads path is the output.
        try {
            // run the FFmpeg slicing command
            c_2.a(buildCommandArgs(Math.round(startSec * 1000), inputFile.getPath(), Math.round(sliceSize * 1000), outputExternalFilePath),
                    new VideoSliceCallback(
                            VideoPreviewActivity.this,
                            partNumber,
                            splitCount,
                            dialog,
                            outputFile,
                            partStart,
                            sliceSize,
                            input,
                            output_folder
                    )
            );
        } catch (Exception e) {
            e.printStackTrace();
            // A part that cannot start fails the slicing, as a failed part does.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    Toast.makeText(VideoPreviewActivity.this, "Video slicing failed...", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    public class SliceTask extends AsyncTask {
        public String inputPath = "";
        public String outputDir = "";

        public SliceTask(Context context, String path, String outputPath) {
            inputPath = path;
            outputDir = outputPath;
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public Object doInBackground(Object[] objects) {
            // 2500 ms becomes 2.5 seconds.
            float sliceSize = sliceLength / 1000f;
            float startSec = 0;

            // duration / sliceLength is long division, so ceil sees a whole number and the check
            // below adds the remainder part: 95000 / 30000 gives 3, then 4.
            int tempCount = (int) Math.ceil(duration / sliceLength);
            if (tempCount < (double) duration / sliceLength)
                tempCount++;

            // Always starts at 0 s with part 1, using the activity's shared progress dialog.
            sliceVideo(inputPath, outputDir, sliceSize, startSec, 1, tempCount, progressDialog);
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
        }
    }
}
