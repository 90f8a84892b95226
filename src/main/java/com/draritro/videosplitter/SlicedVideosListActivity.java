/*
 * Shows the video files whose paths arrive in the "albumContent" intent extra, plays them through
 * one player, and lets the user play, share or delete a single clip, share or delete all clips,
 * and toggle mute. The list position, the adapter row and the playlist order all index the same
 * videoPaths list. For that reason a single delete releases the player, removes the file and the
 * path, then rebuilds the player from what is left. initializePlayer builds a fresh player
 * whenever the field is null. onPause and onStop release it, and onStart or onResume rebuild it.
 */
package com.draritro.videosplitter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.slicing.ui.VideoListAdapter;

import androidx.appcompat.app.AppCompatActivity;
import b.h.b.f;

import c.g.a.a.d1.c0;
import c.g.a.a.d1.t;
import c.g.a.a.d1.x;
import c.g.a.a.f1.j;
import c.g.a.a.h1.q;
import c.g.a.a.h1.s;
import c.g.a.a.h1.v;
import c.g.a.a.i1.a0;
import c.g.a.a.k0;
import c.g.a.a.m0;
import c.g.a.a.n0;
import c.g.a.a.p;
import c.g.a.a.t0;
import c.g.a.a.u0;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Handles clicks on the delete-all card, the share-all card and the volume switch, which are
 * registered in onCreate; row clicks go to ItemClickListener instead.
 */
public class SlicedVideosListActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Index of the highlighted row. onCreate resets it to 0 and onPositionDiscontinuity moves it
	 * to whatever player.w() returns.
	 */
	private int currentIndex = 0;
	/**
	 * Row positions, playlist entries and delete positions are all indexes into this list, so any
	 * removal must be followed by an adapter refresh and a player rebuild.
	 */
	private ArrayList<String> videoPaths = new ArrayList<>();
	private PlayerView playerView;
	private PlayerControlView controlView;

	private t0 player;
	/**
	 * Replaced on every initializePlayer call; releasePlayer does not clear it, so delete-all can
	 * still trim the last one built.
	 */
	private t mediaSource;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.viewDeleteAll:
				if(mediaSource != null ) {
					// drop every clip from the playlist
					synchronized (mediaSource) {
						// The count is read once under the lock and used both as the end of the
						// range 0..size and in the message, so both cover the same entries; with 3
						// clips, both get 3.
						int size = mediaSource.j.size();
						c.g.a.a.g1.e.c(true);
						Handler playbackHandler = mediaSource.l;
						a0.D(mediaSource.j, 0, size);
						// When mediaSource.l is null only the list is changed and no message is
						// posted.
						if (playbackHandler != null) {
							playbackHandler.obtainMessage(1, new t.h(0, Integer.valueOf(size), null)).sendToTarget();
						}
					}
				}
				// DeleteAllTask ends by finishing the activity, so no player is rebuilt after this
				// release.
				if (player != null)
					releasePlayer();
				new DeleteAllTask(SlicedVideosListActivity.this, 0).execute("");
				break;

			case R.id.viewShareAll:
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND_MULTIPLE);
				intent.setType("video/*");
				// For package name a.b each URI uses the FileProvider authority a.b.provider, and
				// the URIs keep the order of videoPaths.
				ArrayList<android.net.Uri> files = new ArrayList<Uri>();

				for (String path : videoPaths) {
					File file = new File(path);
					Uri uri = FileProvider.getUriForFile(SlicedVideosListActivity.this, getApplicationContext().getPackageName() + ".provider", file);
					files.add(uri);
				}
				intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
				startActivity(intent);
				break;

			case R.id.imgVolumeSwitch:
				// isMuted is flipped first, so the branch below acts on the new state. Muting
				// stores player.v in savedVolume before passing 0.0F to player.P, and unmuting
				// passes that stored value back.
				isMuted = !isMuted;
				if(isMuted){
					savedVolume = player.v;
					player.P(0.0F);
					volumeSwitch.setImageResource(R.drawable.icn_volume_off);
				}else{
					player.P(savedVolume);
					volumeSwitch.setImageResource(R.drawable.icn_volume_on);
				}

				break;
		}
	}

	/**
	 * One instance serves every row. It reads the row index from the view's tag stored under the
	 * view's own id, so the adapter must set the tag with that key.
	 */
	public class ItemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// The tag may be an Integer or a digit string, since it goes through toString; a tag
			// of "2" gives position 2. A missing tag throws NullPointerException and a non-numeric
			// one throws NumberFormatException.
			int position = Integer.valueOf(view.getTag(view.getId()).toString());
			switch (view.getId()) {
				case R.id.imgDelete:
					player.Q(false);
					if (player != null)
						releasePlayer();
					// The path stays in videoPaths until DeleteOneTask.onPostExecute, so the
					// position is still valid in doInBackground.
					SlicedVideosListActivity.this.new DeleteOneTask(SlicedVideosListActivity.this, position).execute("");
					break;

				case R.id.imgShare:
					String path = videoPaths.get(position);
					File fileToShare = new File(path);
					Intent share = new Intent();
					share.setAction(Intent.ACTION_SEND);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(SlicedVideosListActivity.this, getPackageName() + ".provider", fileToShare));
						share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					} else {
						share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileToShare));
					}

					share.setType("video/*");
					startActivity(Intent.createChooser(share, "Share Via"));
					break;

				// Playlist entry i was appended from videoPaths index i, so row 2 passes 2 to
				// player.j and starts the third clip from position 0.
				case R.id.imgPlay:
					player.j(position, 0L);
					slicesAdapter.selectedPosition = position;
					slicesAdapter.notifyDataSetChanged();
					break;

				case R.id.image:
					player.j(position, 0L);
					slicesAdapter.selectedPosition = position;
					slicesAdapter.notifyDataSetChanged();
					break;
			}
		}
	}

	/**
	 * Returning true consumes the long press, so the row's click listener does not also fire for
	 * it.
	 */
	public class ItemLongClickListener implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View view) {
			return true;
		}
	}


	private RecyclerView videoList;
	private VideoListAdapter slicesAdapter;
	private CardView deleteAllCard;
	private ImageView volumeSwitch;
	private CardView shareAllCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sliced_video_list);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		playerView = findViewById(R.id.playerView);
		controlView = findViewById(R.id.controls);
		// Without the extra, videoPaths stays the empty list and the branch below finishes the
		// activity.
		if(getIntent().getSerializableExtra("albumContent") != null){
			videoPaths = (ArrayList<String>) getIntent().getSerializableExtra("albumContent");
		}

		if (videoPaths != null && videoPaths.size() > 0) {
			currentIndex = 0;
			initializePlayer();
		} else {
			// finish() does not end onCreate, so the card lookups further down still run with an
			// empty list.
			finish();
		}


		// With no paths, volumeSwitch, videoList and slicesAdapter stay null.
		if (videoPaths != null && videoPaths.size() > 0) {
			volumeSwitch = findViewById(R.id.imgVolumeSwitch);
			volumeSwitch.setOnClickListener(this);

			videoList = (RecyclerView) findViewById(R.id.listVideos);
			videoList.setHasFixedSize(true);
			videoList.setLayoutManager(new LinearLayoutManager(SlicedVideosListActivity.this, RecyclerView.HORIZONTAL, false));
			// DeleteOneTask removes paths from videoPaths and then calls notifyDataSetChanged on
			// this adapter to redraw the rows.
			slicesAdapter = new VideoListAdapter(videoPaths, new ItemClickListener(), new ItemLongClickListener());
			videoList.setAdapter(slicesAdapter);
		}

		deleteAllCard = findViewById(R.id.viewDeleteAll);
		deleteAllCard.setOnClickListener(this);

		shareAllCard = findViewById(R.id.viewShareAll);
		shareAllCard.setOnClickListener(this);

		// Custom-slice screens hide both bulk actions; their click listeners stay attached but the
		// views are gone.
		if (getIntent() != null && getIntent().getBooleanExtra("isCustomSlice", false)) {
			deleteAllCard.setVisibility(View.GONE);
			shareAllCard.setVisibility(View.GONE);
		}
	}

	/**
	 * Each call creates a new track selector, player and mediaSource. On first launch onCreate
	 * builds them, and onStart and onResume skip because player is non-null. After onPause
	 * releases the player, onResume rebuilds it.
	 */
	private void initializePlayer() {
		trackSelector = new c.g.a.a.f1.d();
		player = f.S(this, trackSelector);
		q bandwidthMeter = new q();
		s dataSourceFactory = new s(
				this, a0.u(this, getString(R.string.app_name)), bandwidthMeter);
		mediaSource = new t(new c0[0]);
		if (videoPaths != null && videoPaths.size() > 0) {
			// Paths are appended in order, so playlist entry i matches videoPaths index i; a later
			// removal shifts this mapping until the player is rebuilt.
			for (int i = 0; i < videoPaths.size(); i++) {
				v loadErrorHandlingPolicy = new v();
				Uri mp4VideoUri = Uri.parse(videoPaths.get(i));
				c.g.a.a.z0.e factory = new c.g.a.a.z0.e();
				x videoSource = new x(mp4VideoUri, dataSourceFactory, factory, loadErrorHandlingPolicy, null, 1048576, null);
				// append the clip to the end of the playlist
				synchronized (mediaSource) {
					int size = mediaSource.j.size();
					mediaSource.s(size, Collections.singletonList(videoSource), null, null);
				}
			}

			player.H(mediaSource);

			player.c(true);
		}

		// Only onPlayerStateChanged and onPositionDiscontinuity hold local logic; every other
		// callback forwards its arguments to a static method of n0.
		m0.b_2 eventListener = new m0.b_2() {
			@Override
			public void onTimelineChanged(u0 timeline, Object manifest, int reason) {
				n0.j(this, timeline, manifest, reason);
			}

			@Override
			public void onTracksChanged(c.g.a.a.d1.n0 trackGroups, j trackSelections) {
				n0.k(this, trackGroups, trackSelections);
			}

			@Override
			public void onLoadingChanged(boolean isLoading) {
				n0.b(this, isLoading);
			}

			@Override
			public void onIsPlayingChanged(boolean isPlaying) {
				n0.a(this, isPlaying);
			}

			@Override
			public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
				// 3: the player is ready
				// while muted the volume is 0, so it is kept only when unmuted
				if(playbackState==3 && !isMuted)
				{
					savedVolume = player.v;
				}
			}

			@Override
			public void onRepeatModeChanged(int repeatMode) {
				n0.g(this, repeatMode);
			}

			@Override
			public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
				n0.i(this, shuffleModeEnabled);
			}

			@Override
			public void onPlayerError(c.g.a.a.x error) {
				n0.d(this, error);
			}

			@Override
			public void onPositionDiscontinuity(int reason) {
				int latestWindowIndex = player.w();
				// The adapter is refreshed only when the index actually changes; with currentIndex
				// 0 and w() returning 1, row 1 becomes selected.
				if (latestWindowIndex != currentIndex) {
					currentIndex = latestWindowIndex;
					slicesAdapter.selectedPosition = currentIndex;
					slicesAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onPlaybackParametersChanged(k0 playbackParameters) {
				n0.c(this, playbackParameters);
			}

			@Override
			public void onSeekProcessed() {
				n0.h(this);
			}
		};

		// register the listener with the underlying player
		player.S();
		player.c_4.h.addIfAbsent(new p.a_2(eventListener));

		// The player view and the separate control view both get the same player.
		if (playerView != null) {
			playerView.setPlayer(player);
			controlView.setPlayer(player);
		}
	}


	/**
	 * Kept on the activity, so the mute state outlives releasePlayer and rebuilds.
	 */
	private boolean isMuted = false;
	/**
	 * Updated when muting and whenever the player reports state 3 while unmuted.
	 */
	private float savedVolume;

	@Override
	public void onStart() {
		super.onStart();
		if (player == null && videoPaths != null) {
			initializePlayer();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (player == null && videoPaths != null) {
			initializePlayer();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Both onPause and onStop release; once player is null, the second call does nothing.
		releasePlayer();
	}

	@Override
	public void onStop() {
		super.onStop();
		releasePlayer();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private c.g.a.a.f1.d trackSelector;


	/**
	 * The null guard makes repeated calls do nothing. Clearing player lets onStart, onResume and
	 * DeleteOneTask know a rebuild is needed.
	 */
	private void releasePlayer() {
		if (player != null) {
			player.I();
			player = null;
			trackSelector = null;
			playerView.setPlayer(null);
		}
	}


	
	/**
	 * Shows a progress dialog, then deletes every file on a background thread and asks the media
	 * scanner to rescan each path, whether or not the file existed. Afterwards it reports and
	 * finishes the activity.
	 */
	public class DeleteAllTask extends AsyncTask<String, String, String> {
		ProgressDialog progressDialog;
		Context context;
		File file;

		DeleteAllTask(Context context, int index) {
			super();
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context, null, "Deleting...");
		}

		@Override
		protected String doInBackground(String... strings) {
			for (int i = 0; i < videoPaths.size(); i++) {
				String path = videoPaths.get(i);
				file = new File(path);
				if (file.exists()) {
					file.delete();
				}
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// onPostExecute runs on the UI thread, so the dialog, the toast and finish() are
			// called there.
			progressDialog.dismiss();
			Toast.makeText(SlicedVideosListActivity.this, "All files deleted..", Toast.LENGTH_LONG).show();
			finish();
		}
	}


	
	/**
	 * The file is deleted on a background thread. The scan broadcast, the list removal and the
	 * adapter refresh wait for onPostExecute on the UI thread, the thread the adapter reads
	 * videoPaths from.
	 */
	public class DeleteOneTask extends AsyncTask<String, String, String> {
		ProgressDialog progressDialog;
		Context context;
		File file;
		int position;

		DeleteOneTask(Context context, int position) {
			super();
			this.context = context;
			this.position = position;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context, null, "Deleting...");
		}

		@Override
		protected String doInBackground(String... strings) {

			// With paths [a, b, c] and position 1, b is deleted here and onPostExecute leaves [a,
			// c].
			String path = videoPaths.get(position);
			file = new File(path);
			if (file.exists()) {
				file.delete();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			// file was set in doInBackground, so the scan request names the path just deleted.
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			videoPaths.remove(position);
			// Once the last clip is removed there is nothing to play or list, so the activity
			// closes.
			if (videoPaths.size() == 0) {
				finish();
			} else {
				slicesAdapter.notifyDataSetChanged();
				// The player was released before this task started, so a new one is built from the
				// remaining paths and the window numbering shifts to match. A screen that is no
				// longer resumed builds it in onStart or onResume.
				if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
					initializePlayer();
			}
		}
	}
}
