/*
 * Stand-in for the video player library's PlayerControlView (not served here): a plain view that holds its
 * player and draws no frames.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import c.g.a.a.m0;

public class PlayerControlView extends View {
	public m0 player;

	public PlayerControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
	}

	public void setPlayer(m0 player) {
		this.player = player;
	}
}
