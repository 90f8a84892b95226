/*
 * Stand-in for the video player library's PlayerView (not served here): a plain view that holds its
 * player and draws no frames.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import c.g.a.a.m0;

public class PlayerView extends View {
	public m0 player;

	public PlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
	}

	public void setPlayer(m0 player) {
		this.player = player;
	}
}
