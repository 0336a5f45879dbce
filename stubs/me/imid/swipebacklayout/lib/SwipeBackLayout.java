/*
 * Replacement of SwipeBackLayout for this app: a frame around an activity's content. A drag that
 * starts at a tracked edge moves the content with the finger; let go past half the width, it
 * finishes the activity, else the content goes back. Only the left edge is tracked.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
	public static final int EDGE_LEFT = 1;

	private final Activity activity;
	private final int edgeSize;
	private int edges;
	private float downX;

	public SwipeBackLayout(Activity activity) {
		super(activity);
		this.activity = activity;
		edgeSize = (int) (20 * activity.getResources().getDisplayMetrics().density);
	}

	public void setEdgeTrackingEnabled(int edgeFlags) {
		edges = edgeFlags;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return ev.getActionMasked() == MotionEvent.ACTION_DOWN && atTrackedEdge(ev);
	}

	private boolean atTrackedEdge(MotionEvent down) {
		return (edges & EDGE_LEFT) != 0 && down.getX() < edgeSize;
	}

	/** Gets the drags that start at a tracked edge (a touch elsewhere that no child takes ends here). */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			return atTrackedEdge(ev);
		}
		float dx = Math.max(0, ev.getX() - downX);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			moveContent(dx);
			break;
		case MotionEvent.ACTION_UP:
			if (dx > getWidth() / 2) {
				activity.finish();
			} else {
				moveContent(0);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			moveContent(0);
			break;
		}
		return true;
	}

	private void moveContent(float dx) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setTranslationX(dx);
		}
	}
}
