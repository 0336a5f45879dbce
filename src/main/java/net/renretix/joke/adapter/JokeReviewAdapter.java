/*
 * Binds rows for reviewing jokes: avatar, nickname, update time and HTML content, plus pass and
 * reject areas. It mirrors the joke list row without any like state, so likedIds is not read here.
 * The pass area gets the left listener and the reject area the right one, each tagged with the row
 * position so the listener can find the item.
 */
package net.renretix.joke.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobObject;

import com.android.volley.toolbox.NetworkImageViewRound;
import com.captechconsulting.captechbuzz.model.images.ImageCacheManager;

import java.util.ArrayList;
import java.util.List;

import net.renretix.joke.R;
import net.renretix.joke.data.Joke;

public class JokeReviewAdapter extends BaseBmobAdapter {
	public JokeReviewAdapter(Context context, int textViewResourceId, List<BmobObject> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.items = (ArrayList<BmobObject>) objects;
		this.layoutResId = textViewResourceId;
	}
	
	@Override
	public View getView(final int i, View view, ViewGroup parent) {
		JokeReviewHolder holder;
		// The layout is inflated and child views are looked up only for a new row; recycled rows
		// reuse the holder kept in the tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(layoutResId, null);
			holder = new JokeReviewHolder();
			holder.avatar = (NetworkImageViewRound) view.findViewById(R.id.avatar);
			holder.nick = (TextView) view.findViewById(R.id.tv_name);
			holder.date = (TextView) view.findViewById(R.id.tv_date);
			holder.content = (TextView) view.findViewById(R.id.tv_content);
			holder.passLayout = (LinearLayout) view.findViewById(R.id.lbt_pass);
			holder.rejectLayout = (LinearLayout) view.findViewById(R.id.lbt_reject);
			
			view.setTag(holder);
		} else {
			holder = (JokeReviewHolder) view.getTag();
		}
		
		// Each item must be a Joke whose author is set, because getAuthor() is read twice below.
		Joke joke = (Joke) items.get(i);
		holder.avatar.setDefaultImageResId(R.drawable.ic_default_avatar);
		holder.avatar.setErrorImageResId(R.drawable.ic_default_avatar);
		holder.avatar.setImageUrl(joke.getAuthor().getAvatar(), ImageCacheManager.getInstance().getImageLoader());
		holder.nick.setText(joke.getAuthor().getNick());
		holder.date.setText(joke.getUpdatedAt());
		holder.content.setText(Html.fromHtml(joke.getContent()));
		
		// The tags are reset on every bind, because a recycled row previously carried another
		// item's position.
		holder.passLayout.setTag(i);
		holder.passLayout.setOnClickListener(leftClickListener);
		holder.rejectLayout.setTag(i);
		holder.rejectLayout.setOnClickListener(rightClickListener);
		
		return view;
	}
	
	static class JokeReviewHolder {
		NetworkImageViewRound avatar;
		TextView nick;
		TextView date;
		TextView content;
		LinearLayout passLayout;
		LinearLayout rejectLayout;
	}
}
