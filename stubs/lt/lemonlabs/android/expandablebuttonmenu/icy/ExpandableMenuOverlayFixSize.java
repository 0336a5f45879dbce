/*
 * Replacement of the publish menu button for this app: a button whose tap opens or closes its
 * ExpandableButtonMenuFixSize, laid over the window's content just above the button.
 */
package lt.lemonlabs.android.expandablebuttonmenu.icy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class ExpandableMenuOverlayFixSize extends ImageButton implements View.OnClickListener {
	private final ExpandableButtonMenuFixSize menu;

	public ExpandableMenuOverlayFixSize(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (getDrawable() == null) {
			setImageResource(android.R.drawable.ic_input_add);
		}
		menu = new ExpandableButtonMenuFixSize(context);
		setOnClickListener(this);
	}

	/** Sets the listener of the menu's buttons. */
	public void a(ExpandableButtonMenuFixSize.a_2 listener) {
		menu.setListener(listener);
	}

	/** The menu. */
	public ExpandableButtonMenuFixSize d() {
		return menu;
	}

	@Override
	public void onClick(View v) {
		ViewGroup content = (ViewGroup) getRootView().findViewById(android.R.id.content);
		int[] button = new int[2];
		int[] frame = new int[2];
		getLocationInWindow(button);
		content.getLocationInWindow(frame);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		params.bottomMargin = content.getHeight() - (button[1] - frame[1]);
		if (menu.getParent() == null) {
			content.addView(menu, params);
		} else {
			menu.setLayoutParams(params);
		}
		menu.g();
	}
}
