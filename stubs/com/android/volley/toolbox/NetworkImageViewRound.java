/*
 * Replacement of the round network image view for this app: Volley's NetworkImageView with its
 * image clipped to the largest circle that fits the view.
 */
package com.android.volley.toolbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

public class NetworkImageViewRound extends NetworkImageView {
	private final Path circle = new Path();

	public NetworkImageViewRound(Context context) {
		super(context);
	}

	public NetworkImageViewRound(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		circle.reset();
		circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(circle);
		super.onDraw(canvas);
		canvas.restore();
	}
}
