/*
 * Common base for the list adapters over backend objects. It holds the context, the backing list,
 * the row layout id, two click listeners and a list of liked ids, and subclasses read these in
 * their own getView.
 */
package net.renretix.joke.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cn.bmob.v3.BmobObject;

import java.util.ArrayList;
import java.util.List;

public class BaseBmobAdapter extends ArrayAdapter<BmobObject> {
	protected Context context;
	protected ArrayList<BmobObject> items;
	protected int layoutResId;
	protected View.OnClickListener leftClickListener = null;
	protected View.OnClickListener rightClickListener = null;
	protected ArrayList<String> likedIds;

	public BaseBmobAdapter(Context context, int textViewResourceId, List<BmobObject> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		// The cast requires callers to pass an ArrayList; any other List implementation throws
		// ClassCastException here.
		this.items = (ArrayList<BmobObject>) objects;
		this.layoutResId = textViewResourceId;
	}
	
	@Override
	public View getView(int i, View view, ViewGroup parent) {
		// Hands back the recycled view unchanged, so rows are only filled in by subclass
		// overrides.
		return view;
	}
	
	/**
	 * The listeners are only stored here; subclasses attach them to each row in getView, so set
	 * them before the list draws rows.
	 */
	public void setClickListeners(View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
		this.leftClickListener = leftClickListener;
		this.rightClickListener = rightClickListener;
	}
	
	public void setLikedIds(ArrayList<String> likedIds) {
		this.likedIds = likedIds;
	}
}
