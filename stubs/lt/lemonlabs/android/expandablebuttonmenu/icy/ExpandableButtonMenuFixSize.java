/*
 * Replacement of the expandable publish menu for this app: a row of three labelled buttons
 * (段子, 美图, 文章); a tap on one tells the listener which. ExpandableMenuOverlayFixSize shows it.
 */
package lt.lemonlabs.android.expandablebuttonmenu.icy;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ExpandableButtonMenuFixSize extends LinearLayout implements View.OnClickListener {
	public enum MenuButton {
		LEFT, MID, RIGHT
	}

	/** Told which button was tapped. */
	public interface a_2 {
		void a(MenuButton menuButton);
	}

	private a_2 listener;

	public ExpandableButtonMenuFixSize(Context context) {
		super(context);
		addButton("段子", MenuButton.LEFT);
		addButton("美图", MenuButton.MID);
		addButton("文章", MenuButton.RIGHT);
		setVisibility(GONE);
	}

	private void addButton(String label, MenuButton which) {
		Button button = new Button(getContext());
		button.setText(label);
		button.setTag(which);
		button.setOnClickListener(this);
		addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	void setListener(a_2 listener) {
		this.listener = listener;
	}

	/** Opens the menu when closed, closes it when open. */
	public void g() {
		setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.a((MenuButton) v.getTag());
		}
	}
}
