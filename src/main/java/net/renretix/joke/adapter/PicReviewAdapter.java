/*
 * Binds rows for reviewing picture posts: avatar, nickname, update time, an optional HTML caption
 * and the network-loaded picture, plus pass and reject areas. Child views are cached in a
 * PicReviewHolder on the view's tag and rebound on every call. The pass area takes the base
 * class's left listener and the reject area the right one, and both are tagged with the row
 * position so the listener can find which post to act on.
 */
package net.renretix.joke.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class PicReviewAdapter extends BaseBmobAdapter {
	public PicReviewAdapter(Context context, int textViewResourceId, List<BmobObject> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.items = (ArrayList<BmobObject>) objects;
		this.layoutResId = textViewResourceId;
	}
	
	@Override
	public View getView(int i, View view, ViewGroup parent) {
		PicReviewHolder holder;
		// Inflation and findViewById run only for a new row; a recycled row supplies its holder
		// through getTag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(layoutResId, null);
			holder = new PicReviewHolder();
			holder.avatar = (NetworkImageViewRound) view.findViewById(R.id.avatar);
			holder.nick = (TextView) view.findViewById(R.id.tv_name);
			holder.date = (TextView) view.findViewById(R.id.tv_date);
			holder.content = (TextView) view.findViewById(R.id.tv_content);
			holder.picture = (NetworkImageView) view.findViewById(R.id.pic);
			holder.passLayout = (LinearLayout) view.findViewById(R.id.lbt_pass);
			holder.rejectLayout = (LinearLayout) view.findViewById(R.id.lbt_reject);

			view.setTag(holder);
		} else {
			holder = (PicReviewHolder) view.getTag();
		}
		
		// Each item must be a Pic with an author set, since getAuthor() is read for both the
		// avatar and the nickname.
		Pic pic = (Pic) items.get(i);
		holder.avatar.setDefaultImageResId(R.drawable.ic_default_avatar);
		holder.avatar.setErrorImageResId(R.drawable.ic_default_avatar);
		holder.avatar.setImageUrl(pic.getAuthor().getAvatar(), ImageCacheManager.getInstance().getImageLoader());
		holder.nick.setText(pic.getAuthor().getNick());
		holder.date.setText(pic.getUpdatedAt());
		
		String content = pic.getContent();
		// A null or empty caption hides the text view. Setting VISIBLE in the other branch
		// restores a row that was hidden while showing an earlier item.
		if (TextUtils.isEmpty(content)) {
			holder.content.setVisibility(View.GONE);
		} else {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(Html.fromHtml(pic.getContent()));
		}
		
		// The default image stays until the shared image loader delivers the picture; the error
		// image replaces it if loading fails.
		holder.picture.setDefaultImageResId(R.drawable.img_pic_loading);
		holder.picture.setErrorImageResId(R.drawable.img_pic_loading_error);
		holder.picture.setImageUrl(pic.getPicUrl(), ImageCacheManager.getInstance().getImageLoader());
		// Tags are reset on each bind because a recycled row may still carry another item's
		// position.
		holder.passLayout.setTag(i);
		holder.passLayout.setOnClickListener(leftClickListener);
		holder.rejectLayout.setTag(i);
		holder.rejectLayout.setOnClickListener(rightClickListener);
		
		return view;
	}

	static class PicReviewHolder {
		NetworkImageViewRound avatar;
		TextView nick;
		TextView date;
		TextView content;
		NetworkImageView picture;
		LinearLayout passLayout;
		LinearLayout rejectLayout;
	}
}
