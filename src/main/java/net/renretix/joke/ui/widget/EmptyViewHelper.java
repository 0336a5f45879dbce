/*
 * Replaces whatever a container holds with the item_list_empty layout, sets up its tips, loader
 * and image button, and returns the same container. All three methods share the same clear,
 * inflate and look-up steps. showEmptyViewWithAction and showEmptyViewWithRetry then run identical
 * code, setting both tips, hiding the loader and attaching the listener. showEmptyView sets only
 * the main tip and hides the secondary tip and the button.
 */
package net.renretix.joke.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.renretix.joke.R;

/**
 * 空视图辅助类
 */
public class EmptyViewHelper {

	public final static int NONE_VALUE = -1;

	/**
	 * 显示默认空视图
	 * 
	 * @param container
	 *            空视图的容器
	 * @param mainTipId
	 *            空视图主提示文本
	 * @return containerViewGroup 填充空视图后的容器
	 */
	public static ViewGroup showEmptyView(ViewGroup container, int mainTipId) {
		// 1.删除先前的子视图
		container.removeAllViews();
		// 2.填充默认空视图
		LayoutInflater.from(container.getContext()).inflate(R.layout.item_list_empty, container);
		// The lookups search the whole container, which after removeAllViews holds only the fresh
		// layout, so each id resolves to it.
		TextView mainTip = (TextView) container.findViewById(R.id.tv_main_tip);
		TextView secTip = (TextView) container.findViewById(R.id.tv_sec_tip);
		// 3.填充初始化数据
		mainTip.setText(mainTipId);
		// The loader is not touched here, so it keeps the visibility the layout gives it.
		secTip.setVisibility(View.GONE);
		ImageButton ibt = (ImageButton) container.findViewById(R.id.ibt);
		ibt.setVisibility(View.GONE);
		return container;
	}

	/**
	 * 显示带按钮的空视图
	 * 
	 * @param container
	 *            空视图的容器
	 * @param mainTipId
	 *            空视图主提示文本
	 * @param secTipId
	 *            空视图辅助提示文本
	 * @param btnListener
	 *            空视图按钮点击监听器
	 * @return containerViewGroup 填充空视图后的容器
	 */
	public static ViewGroup showEmptyViewWithAction(ViewGroup container, int mainTipId,
			int secTipId, View.OnClickListener btnListener) {
		// 1.删除先前的子视图
		container.removeAllViews();
		// 2.填充默认空视图
		LayoutInflater.from(container.getContext()).inflate(R.layout.item_list_empty, container);
		TextView mainTip = (TextView) container.findViewById(R.id.tv_main_tip);
		TextView secTip = (TextView) container.findViewById(R.id.tv_sec_tip);
		// 3.填充初始化数据
		mainTip.setText(mainTipId);
		secTip.setText(secTipId);
		ProgressBar loader = (ProgressBar) container.findViewById(R.id.loader);
		loader.setVisibility(View.GONE);
		ImageButton ibt = (ImageButton) container.findViewById(R.id.ibt);
		// Only the listener is set; the button keeps the layout's visibility, and a null listener
		// leaves it without a click action.
		ibt.setOnClickListener(btnListener);
		return container;
	}

	/**
	 * 显示带重试按钮的空视图
	 * 
	 * @param container
	 *            空视图的容器
	 * @param mainTipId
	 *            空视图主提示文本
	 * @param secTipId
	 *            空视图辅助提示文本
	 * @param btnListener
	 *            空视图按钮点击监听器
	 * @return containerViewGroup 填充空视图后的容器
	 */
	public static ViewGroup showEmptyViewWithRetry(ViewGroup container, int mainTipId,
			int secTipId, View.OnClickListener btnListener) {
		// 1.删除先前的子视图
		container.removeAllViews();
		// 2.填充默认空视图
		LayoutInflater.from(container.getContext()).inflate(R.layout.item_list_empty, container);
		TextView mainTip = (TextView) container.findViewById(R.id.tv_main_tip);
		TextView secTip = (TextView) container.findViewById(R.id.tv_sec_tip);
		// 3.填充初始化数据
		mainTip.setText(mainTipId);
		secTip.setText(secTipId);
		ProgressBar loader = (ProgressBar) container.findViewById(R.id.loader);
		// Hiding the loader leaves only the tips and the retry button showing.
		loader.setVisibility(View.GONE);
		ImageButton ibt = (ImageButton) container.findViewById(R.id.ibt);
		ibt.setOnClickListener(btnListener);
		return container;
	}
}
