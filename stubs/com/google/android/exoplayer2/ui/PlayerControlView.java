/*
 * Stand-in for the video player library's PlayerControlView (not served here): a plain view that
 * holds its player, as PlayerView does, and draws no controls.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

public class PlayerControlView extends PlayerView {
	public PlayerControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
