/*
 * Binds joke rows: author avatar and nickname, update time, HTML content, the like count, and a
 * like icon that is selected when the joke's id is in the liked-id list. Child views are cached in
 * a JokeHolder on the view's tag, so inflation happens only for new rows. The like and share areas
 * get the row position as their tag and the base class's left and right listeners, so one shared
 * listener can read getTag() to learn which item was tapped.
 */
package net.renretix.joke.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobObject;

import com.android.volley.toolbox.NetworkImageViewRound;
import com.captechconsulting.captechbuzz.model.images.ImageCacheManager;

import java.util.ArrayList;
import java.util.List;

import net.renretix.joke.R;
import net.renretix.joke.data.Joke;

public class JokeAdapter extends BaseBmobAdapter {
	private static final int VIEW_TYPE = 2;
	public JokeAdapter(Context context, int textViewResourceId, List<BmobObject> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.items = (ArrayList<BmobObject>) objects;
		this.layoutResId = textViewResourceId;
	}
	
	@Override
	public View getView(final int i, View view, ViewGroup parent) {
		JokeHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(layoutResId, null);
			holder = new JokeHolder();
			holder.avatar = (NetworkImageViewRound) view.findViewById(R.id.avatar);
			holder.nick = (TextView) view.findViewById(R.id.tv_name);
			holder.date = (TextView) view.findViewById(R.id.tv_date);
			holder.content = (TextView) view.findViewById(R.id.tv_content);
			holder.likeLayout = (LinearLayout) view.findViewById(R.id.lbt_like);
			holder.shareLayout = (LinearLayout) view.findViewById(R.id.lbt_share);
			holder.likeCount = (TextView) view.findViewById(R.id.tv_like);
			holder.likeIcon = (ImageView) view.findViewById(R.id.iv_like);

			view.setTag(holder);
		} else {
			holder = (JokeHolder) view.getTag();
		}
		
		// Each item must be a Joke with an author, since getAuthor() is read for both the avatar
		// and the nickname.
		Joke joke = (Joke) items.get(i);
		holder.avatar.setDefaultImageResId(R.drawable.ic_default_avatar);
		holder.avatar.setErrorImageResId(R.drawable.ic_default_avatar);
		holder.avatar.setImageUrl(joke.getAuthor().getAvatar(), ImageCacheManager.getInstance().getImageLoader());
		holder.nick.setText(joke.getAuthor().getNick());
		holder.date.setText(joke.getUpdatedAt());
		holder.content.setText(Html.fromHtml(joke.getContent()));
		// Concatenating with "" turns the count into a string, so setText receives text rather
		// than a number.
		holder.likeCount.setText("" + joke.getLikeNum());

		// setLikedIds must have been called first, because contains runs on that list for every
		// row. Both branches set the state so a recycled row does not keep the previous item's
		// selection.
		if (likedIds.contains(joke.getObjectId())) {
			holder.likeIcon.setSelected(true);
		} else {
			holder.likeIcon.setSelected(false);
		}
		
		// Tags are rewritten on every bind because a recycled row may have shown a different
		// position before.
		holder.likeLayout.setTag(i);
		holder.likeLayout.setOnClickListener(leftClickListener);
		holder.shareLayout.setTag(i);
		holder.shareLayout.setOnClickListener(rightClickListener);
		
		return view;
	}
	
	static class JokeHolder {
		NetworkImageViewRound avatar;
		TextView nick;
		TextView date;
		TextView content;
		TextView likeCount;
		LinearLayout likeLayout;
		LinearLayout shareLayout;
		ImageView likeIcon;
	}
}
