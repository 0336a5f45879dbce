/*
 * Fills list rows for essay items: title, update time, a network-loaded picture and an optional
 * HTML summary. getView inflates the layout only when there is no row to recycle and keeps the
 * child views in an EssayHolder stored as the view's tag. Every field is rebound on each call, so
 * a reused row never keeps another item's data.
 */
package net.renretix.joke.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.v3.BmobObject;

import com.android.volley.toolbox.NetworkImageView;
import com.captechconsulting.captechbuzz.model.images.ImageCacheManager;

import java.util.ArrayList;
import java.util.List;

import net.renretix.joke.R;
import net.renretix.joke.data.Essay;

public class EssayAdapter extends BaseBmobAdapter {
	private static final int VIEW_TYPE = 1;
	public EssayAdapter(Context context, int textViewResourceId, List<BmobObject> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.items = (ArrayList<BmobObject>) objects;
		this.layoutResId = textViewResourceId;
	}
	
	@Override
	public View getView(int i, View view, ViewGroup parent) {
		EssayHolder holder;
		// A null view means there is nothing to recycle; otherwise the holder saved in the tag
		// replaces repeated findViewById lookups.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(layoutResId, null);
			holder = new EssayHolder();
			holder.title = (TextView) view.findViewById(R.id.tv_title);
			holder.date = (TextView) view.findViewById(R.id.tv_date);
			holder.picture = (NetworkImageView) view.findViewById(R.id.pic);
			holder.summary = (TextView) view.findViewById(R.id.tv_abstract);
			view.setTag(holder);
		} else {
			holder = (EssayHolder) view.getTag();
		}
		
		// The cast assumes every item in the list is an Essay.
		Essay essay = (Essay) items.get(i);
		holder.title.setText(essay.getTitle());
		holder.date.setText(essay.getUpdatedAt());
		// The default image shows while loading and the error image if the request fails; loading
		// goes through the shared loader from the application's image cache.
		holder.picture.setDefaultImageResId(R.drawable.img_pic_loading);
		holder.picture.setErrorImageResId(R.drawable.img_pic_loading_error);
		holder.picture.setImageUrl(essay.getPicUrl(), ImageCacheManager.getInstance().getImageLoader());
		String summary = essay.getSummary();
		// TextUtils.isEmpty treats null and "" alike. Visibility is set in both branches because a
		// recycled row may have been hidden for an earlier item's empty summary.
		if (TextUtils.isEmpty(summary)) {
			holder.summary.setVisibility(View.GONE);
		} else {
			holder.summary.setVisibility(View.VISIBLE);
			holder.summary.setText(Html.fromHtml(summary));
		}
		
		return view;
	}
	
	static class EssayHolder {
		TextView title;
		TextView date;
		NetworkImageView picture;
		TextView summary;
	}
}
