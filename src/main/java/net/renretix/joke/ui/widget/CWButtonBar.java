/*
 * A horizontally centered bar holding a negative button, a positive button and a divider, which
 * every constructor inflates through initViews. The setters then work on those three views and
 * return the bar so calls can be chained. Both buttons share one click listener, which must tell
 * them apart by view id. Only setButtonsVisible changes the divider, so the other setters leave it
 * as it was.
 */
package net.renretix.joke.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import net.renretix.joke.R;

/**
 * 通用确定/取消按钮条
 */
public class CWButtonBar extends LinearLayout {
	private Button negativeButton;
	private Button positiveButton;
	private LinearLayout dividerLine;

	/**
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	@SuppressLint("NewApi")
	public CWButtonBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * 
	 * @param context
	 * @param attrs
	 */
	public CWButtonBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * 
	 * @param context
	 */
	public CWButtonBar(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 初始化子视图
	 */
	private void initViews() {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// Inflating with the bar as root adds the layout's views as its children, which is what
		// lets findViewById below find them.
		LayoutInflater.from(getContext()).inflate(R.layout.cw_buttonbar, this);
		negativeButton = (Button) findViewById(R.id.bt_negative);
		positiveButton = (Button) findViewById(R.id.bt_positive);
		// The view with id line must be a LinearLayout or this cast throws.
		dividerLine = (LinearLayout) findViewById(R.id.line);
	}

	/**
	 * 设置按钮的标题文本
	 * 
	 * @param negativeText
	 * @param positiveText
	 */
	public CWButtonBar setButtonText(int negativeText, int positiveText) {
		// Takes string resource ids and leaves visibility alone.
		negativeButton.setText(negativeText);
		positiveButton.setText(positiveText);
		return this;
	}

	public CWButtonBar setButtonTexts(String negativeText, String positiveText) {
		// Null or empty text hides that button instead of setting it; for example (null, "OK")
		// shows only the positive button, and the divider keeps its current visibility.
		if(!TextUtils.isEmpty(negativeText)) {
			negativeButton.setText(negativeText);
			negativeButton.setVisibility(View.VISIBLE);
		} else {
			negativeButton.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(positiveText)) {
			positiveButton.setText(positiveText);
			positiveButton.setVisibility(View.VISIBLE);
		} else {
			positiveButton.setVisibility(View.GONE);
		}
		return this;
	}
	/**
	 * 设置按钮可见性
	 * 
	 * @param negativeVisible
	 * @param positiveVisible
	 * @return
	 */
	public CWButtonBar setButtonsVisible(boolean negativeVisible, boolean positiveVisible) {
		negativeButton.setVisibility(negativeVisible ? View.VISIBLE : View.GONE);
		positiveButton.setVisibility(positiveVisible ? View.VISIBLE : View.GONE);
		// The divider sits between the buttons, so it shows only when both do; (true, false) hides
		// it.
		if(negativeVisible && positiveVisible) {
			dividerLine.setVisibility(View.VISIBLE);
		} else {
			dividerLine.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * 设置按钮可用性
	 * 
	 * @param negativeEnabled
	 * @param positiveEnabled
	 * @return
	 */
	public CWButtonBar setButtonsEnabled(boolean negativeEnabled, boolean positiveEnabled) {
		negativeButton.setEnabled(negativeEnabled);
		positiveButton.setEnabled(positiveEnabled);
		return this;
	}

	/**
	 * 设置按钮监听器
	 * 
	 * @param clicklistener
	 * @return
	 */
	public CWButtonBar setButtonClickListener(View.OnClickListener clicklistener) {
		negativeButton.setOnClickListener(clicklistener);
		positiveButton.setOnClickListener(clicklistener);
		return this;
	}

	/**
	 * 设置底部分隔线
	 * 
	 * @return
	 */
	public CWButtonBar setBottomLine() {
		setBackgroundResource(R.drawable.bg_bottomline_light_gray);
		// One pixel of bottom padding keeps the children off the background's bottom edge, so that
		// strip of the drawable stays visible as a line.
		setPadding(0, 0, 0, 1);
		return this;
	}

	public CWButtonBar setTopLine() {
		setBackgroundResource(R.drawable.bg_topline_light_gray);
		// Same idea with one pixel of top padding.
		setPadding(0, 1, 0, 0);
		return this;
	}

	public CWButtonBar setButtonTextColors(int negativeColor, int positiveColor) {
		// These are color values, not resource ids.
		negativeButton.setTextColor(negativeColor);
		positiveButton.setTextColor(positiveColor);
		return this;
	}
}
