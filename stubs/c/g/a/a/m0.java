/*
 * Stand-in for the video player library (not served here): the player interface and its event
 * listener, whose events do nothing unless a listener overrides them.
 */
package c.g.a.a;

public interface m0 {
	interface b_2 {
		default void onTimelineChanged(u0 timeline, Object manifest, int reason) {}

		default void onTracksChanged(c.g.a.a.d1.n0 trackGroups, c.g.a.a.f1.j trackSelections) {}

		default void onLoadingChanged(boolean isLoading) {}

		default void onIsPlayingChanged(boolean isPlaying) {}

		default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

		default void onRepeatModeChanged(int repeatMode) {}

		default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

		default void onPlayerError(x error) {}

		default void onPositionDiscontinuity(int reason) {}

		default void onPlaybackParametersChanged(k0 playbackParameters) {}

		default void onSeekProcessed() {}
	}
}
