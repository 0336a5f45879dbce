/*
 * Binds picture-post rows: author avatar and nickname, update time, an optional HTML caption, the
 * picture loaded over the network, the like count, and a like icon marked when the post's id is in
 * the liked-id list. Child views are looked up once and kept in a PicHolder on the view's tag. The
 * like and share areas carry the row position as a tag and share the base class's left and right
 * listeners, which decide what a tap does.
 */
package net.renretix.joke.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobObject;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.NetworkImageViewRound;
import com.captechconsulting.captechbuzz.model.images.ImageCacheManager;

import java.util.ArrayList;
import java.util.List;

import net.renretix.joke.R;
import net.renretix.joke.data.Pic;

public class PicAdapter extends BaseBmobAdapter {
	private static final int VIEW_TYPE = 1;
	private Activity activity;
	public PicAdapter(Context context, int textViewResourceId, List<BmobObject> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.items = (ArrayList<BmobObject>) objects;
		this.layoutResId = textViewResourceId;
	}
	
	@Override
	public View getView(int i, View view, ViewGroup parent) {
		PicHolder holder;
		// No recycled view, so the layout is inflated and its children are cached; later calls
		// with this view read the holder back from the tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(layoutResId, null);
			holder = new PicHolder();
			holder.avatar = (NetworkImageViewRound) view.findViewById(R.id.avatar);
			holder.nick = (TextView) view.findViewById(R.id.tv_name);
			holder.date = (TextView) view.findViewById(R.id.tv_date);
			holder.content = (TextView) view.findViewById(R.id.tv_content);
			holder.picture = (NetworkImageView) view.findViewById(R.id.pic);
			holder.likeLayout = (LinearLayout) view.findViewById(R.id.lbt_like);
			holder.shareLayout = (LinearLayout) view.findViewById(R.id.lbt_share);
			holder.likeCount = (TextView) view.findViewById(R.id.tv_like);
			holder.likeIcon = (ImageView) view.findViewById(R.id.iv_like);

			view.setTag(holder);
		} else {
			holder = (PicHolder) view.getTag();
		}
		
		// The cast assumes every item is a Pic, and getAuthor() below must return an author for
		// each one.
		Pic pic = (Pic) items.get(i);
		holder.avatar.setDefaultImageResId(R.drawable.ic_default_avatar);
		holder.avatar.setErrorImageResId(R.drawable.ic_default_avatar);
		holder.avatar.setImageUrl(pic.getAuthor().getAvatar(), ImageCacheManager.getInstance().getImageLoader());
		holder.nick.setText(pic.getAuthor().getNick());
		holder.date.setText(pic.getUpdatedAt());
		
		String content = pic.getContent();
		// The caption is hidden when it is null or empty. The VISIBLE branch undoes a GONE left on
		// a recycled row by an earlier item.
		if (TextUtils.isEmpty(content)) {
			holder.content.setVisibility(View.GONE);
		} else {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(Html.fromHtml(pic.getContent()));
		}
		
		// The loading image shows until the request finishes and the error image replaces it on
		// failure; both load through the shared loader from the application's image cache.
		holder.picture.setDefaultImageResId(R.drawable.img_pic_loading);
		holder.picture.setErrorImageResId(R.drawable.img_pic_loading_error);
		holder.picture.setImageUrl(pic.getPicUrl(), ImageCacheManager.getInstance().getImageLoader());
		holder.likeCount.setText("" + pic.getLikeNum());

		// Requires setLikedIds beforehand, because contains is called on that list. Both branches
		// set the state because recycled rows keep their old selection otherwise.
		if (likedIds.contains(pic.getObjectId())) {
			holder.likeIcon.setSelected(true);
		} else {
			holder.likeIcon.setSelected(false);
		}
		
		// The position stored in each tag lets the shared listener map a tap back to
		// items.get(position).
		holder.likeLayout.setTag(i);
		holder.likeLayout.setOnClickListener(leftClickListener);
		holder.shareLayout.setTag(i);
		holder.shareLayout.setOnClickListener(rightClickListener);
		
		return view;
	}
	
	static class PicHolder {
		NetworkImageViewRound avatar;
		TextView nick;
		TextView date;
		TextView content;
		NetworkImageView picture;
		LinearLayout likeLayout;
		LinearLayout shareLayout;
		ImageView likeIcon;
		TextView likeCount;
	}
}
