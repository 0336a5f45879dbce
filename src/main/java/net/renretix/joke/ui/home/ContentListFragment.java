/*
 * Shows one paged feed of jokes, pictures or essays from the Bmob backend in a pull-to-refresh
 * list, picked by the tab index in the arguments. initList runs from onActivityCreated. It builds
 * the matching adapter over the items list and starts the first load. For a logged-in user on the
 * joke or picture tab, it first fetches the ids that user liked, and the ids listener then queries
 * the page. The helper listener classes keep a back-reference and use the package-private fields
 * directly, and refreshDirection tells the query listeners whether to prepend, append or show the
 * empty view.
 */
package net.renretix.joke.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobRelation;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

import net.renretix.joke.R;
import net.renretix.joke.adapter.BaseBmobAdapter;
import net.renretix.joke.adapter.EssayAdapter;
import net.renretix.joke.adapter.JokeAdapter;
import net.renretix.joke.adapter.PicAdapter;
import net.renretix.joke.data.Essay;
import net.renretix.joke.data.Joke;
import net.renretix.joke.data.MyUser;
import net.renretix.joke.data.Pic;
import net.renretix.joke.ui.widget.EmptyViewHelper;
import net.renretix.joke.request.WebUtil;

public class ContentListFragment extends Fragment {
	public static final String TAB_POSITION="tabposition";
	
	/**
	 * Rows fetched per request, so each load or pull adds at most five rows.
	 */
	public static final int JOKE_PAGE_SIZE=5;
	public static final int PIC_PAGE_SIZE=5;
	public static final int ESSAY_PAGE_SIZE=5;
	
	/**
	 * Stored in refreshDirection: a pull from the top is NEWER and a pull from the bottom is
	 * OLDER. NONE marks a first load or reload, whose empty or failed result is shown in the empty
	 * view.
	 */
	public static final int DIRECTION_NEWER=1;
	public static final int DIRECTION_NONE=0;
	public static final int DIRECTION_OLDER=-1;
	
	/**
	 * tabType must be one of these three, because initList builds no adapter for any other value.
	 */
	public static final int TAB_JOKE=0;
	public static final int TAB_PIC=1;
	public static final int TAB_ESSAY=2;
	
	Context context;
	PullToRefreshListView listView;
	ViewGroup emptyView;
	BaseBmobAdapter adapter;
	/**
	 * Kept newest first: index 0 is the top row and the newest item. RefreshListener reads its
	 * time tags from both ends.
	 */
	ArrayList<BmobObject> items;
	
	int tabType=TAB_JOKE;
	
	/**
	 * RefreshListener writes this before each pull query, and the query listeners read it when the
	 * result arrives. It stays NONE until the first pull.
	 */
	int refreshDirection=DIRECTION_NONE;
	
	/**
	 * Null when nobody is logged in. LikeClickListener then refuses likes, and the first load
	 * skips the liked-id lookup.
	 */
	MyUser currentUser;
	/**
	 * Object ids of rows the current user liked. JokeIdsListener or PicIdsListener fill it, and
	 * the toggle methods keep it in step so the next click knows whether to like or unlike.
	 */
	ArrayList<String> likedIds=new ArrayList<String>();
	
	private View.OnClickListener likeClickListener=new LikeClickListener(this);
	private View.OnClickListener shareClickListener=new ShareClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener=new EssayItemClickListener(this);
	View.OnClickListener retryClickListener=new RetryClickListener(this);
	
	/**
	 * Public so that the system can recreate the fragment; the app itself uses newInstance.
	 */
	public ContentListFragment(){
	}
	
	/**
	 * Factory used by the app. The bundle must not be null, because initList reads getArguments
	 * without a check.
	 */
	public static ContentListFragment newInstance(Bundle bundle){
		ContentListFragment fragment=new ContentListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fg_home_content, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		context=getActivity();
		// Fetched here, after context is set. initList also needs getView, which exists once
		// onCreateView has returned.
		currentUser=BmobUser.getCurrentUser(context,MyUser.class);
		initList();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read again on each resume so that a login or logout made on another screen reaches the
		// like check.
		currentUser=BmobUser.getCurrentUser(context,MyUser.class);
		// Starts an analytics page named for the tab. onPause ends the same name, so the two must
		// stay paired.
		if(tabType==TAB_JOKE){
			MobclickAgent.onPageStart("JokeList");
			Log.i("ICY","on joke resume");
		}else if(tabType==TAB_PIC){
			MobclickAgent.onPageStart("PicList");
			Log.i("ICY","on pic resume");
		}else if(tabType==TAB_ESSAY){
			MobclickAgent.onPageStart("EssayList");
			Log.i("ICY","on essay resume");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(tabType==TAB_JOKE){
			MobclickAgent.onPageEnd("JokeList");
		}else if(tabType==TAB_PIC){
			MobclickAgent.onPageEnd("PicList");
		}else if(tabType==TAB_ESSAY){
			MobclickAgent.onPageEnd("EssayList");
		}
	}

	private void initList() {
		if(getArguments().containsKey(TAB_POSITION)){
			tabType=getArguments().getInt(TAB_POSITION);
		}
		
		emptyView=(ViewGroup)getView().findViewById(R.id.emptyview);
		listView=(PullToRefreshListView)getView().findViewById(R.id.list);
		listView.setScrollingWhileRefreshingEnabled(true);
		listView.setEmptyView(emptyView);
		listView.setOnRefreshListener(new RefreshListener(this));
		
		items=new ArrayList<BmobObject>();
		if(tabType==TAB_JOKE){
			adapter=new JokeAdapter(getActivity(), R.layout.item_joke, items);
		}else if(tabType==TAB_PIC){
			adapter=new PicAdapter(getActivity(), R.layout.item_pic, items);
		}else if(tabType==TAB_ESSAY){
			adapter=new EssayAdapter(getActivity(), R.layout.item_essay, items);
		}
		
		adapter.setClickListeners(likeClickListener, shareClickListener);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		
		EmptyViewHelper.showEmptyView(emptyView, R.string.tip_listemptyview_loading);
		// Pulling stays off until a query listener answers and sets Mode.BOTH, so a pull cannot
		// start a second query during the first load.
		listView.setMode(Mode.DISABLED);
		
		// Without a network no query is sent, and the empty view offers retry, which calls reload.
		if(!WebUtil.isNetworkAvailable(context)){
			EmptyViewHelper.showEmptyViewWithAction(emptyView, R.string.tip_listemptyview_nonet_main
										, R.string.tip_listemptyview_nonet_sub, retryClickListener);
			
		}else{
			if(tabType==TAB_JOKE){
				// An anonymous user has no likes, so the empty likedIds goes to the adapter and
				// the first page loads at once.
				if(currentUser==null){
					adapter.setLikedIds(likedIds);
					queryJokes(null, null, DIRECTION_NONE);
				}else{
					// For a logged-in user, the ids listener fills likedIds and passes them to the
					// adapter, and only then queries the first page.
					loadLikedJokeIds();
				}
			}else if(tabType==TAB_PIC){
				if(currentUser==null){
					adapter.setLikedIds(likedIds);
					queryPics(null, null, DIRECTION_NONE);
				}else{
					loadLikedPicIds();
				}
			}else if(tabType==TAB_ESSAY){
				queryEssays(null, null, DIRECTION_NONE);
			}
		}
	}
	
	/**
	 * Run by the retry button. It repeats the loading part of initList without the network check
	 * or the view setup.
	 */
	final void reload(){
		EmptyViewHelper.showEmptyView(emptyView, R.string.tip_listemptyview_loading);
		listView.setMode(Mode.DISABLED);
		
		if(tabType==TAB_JOKE){
			if(currentUser==null){
				adapter.setLikedIds(likedIds);
				queryJokes(null, null, DIRECTION_NONE);
			}else{
				loadLikedJokeIds();
			}
		}else if(tabType==TAB_PIC){
			if(currentUser==null){
				adapter.setLikedIds(likedIds);
				queryPics(null, null, DIRECTION_NONE);
			}else{
				loadLikedPicIds();
			}
		}else if(tabType==TAB_ESSAY){
			queryEssays(null, null, DIRECTION_NONE);
		}
	}
	
	/**
	 * Finds jokes whose likes relation contains the current user. JokeIdsListener keeps only their
	 * object ids.
	 */
	private void loadLikedJokeIds(){
		BmobQuery<Joke> query=new BmobQuery<Joke>();
		query.addWhereEqualTo("likes", BmobUser.getCurrentUser(context, MyUser.class));
		query.findObjects(context,new JokeIdsListener(this));
	}
	
	private void loadLikedPicIds(){
		BmobQuery<Pic> query=new BmobQuery<Pic>();
		query.addWhereEqualTo("likes", BmobUser.getCurrentUser(context, MyUser.class));
		query.findObjects(context,new PicIdsListener(this));
	}
	
	/**
	 * Builds one page request for the joke tab. With no tag it returns the newest rows. With a
	 * tag, NEWER asks for a greater timeTag and OLDER for a smaller one, and idSign leaves out the
	 * boundary row itself. The result goes to JokeQueryListener, which places it by
	 * refreshDirection.
	 */
	void queryJokes(String tag,String idSign,int direction){
		BmobQuery<Joke> query=new BmobQuery<Joke>();
		query.addWhereEqualTo("state", 3);
		query.setLimit(JOKE_PAGE_SIZE);
		// Fetches the related author and likes data with each joke in the same request.
		query.include("author,likes");
		if(idSign!=null)
			query.addWhereNotEqualTo("objectId", idSign);
		if(!TextUtils.isEmpty(tag)){
			// newer items come oldest first so that prepending them keeps the newest on top
			if(direction==DIRECTION_NEWER){
				query.addWhereGreaterThan("timeTag", tag);
				query.order("timeTag");
			}else{
				query.addWhereLessThan("timeTag", tag);
				query.order("-timeTag");				
			}
		}else{
			query.order("-timeTag");
		}
		query.findObjects(context, new JokeQueryListener(this));
	}
	
	/**
	 * Same request shape as queryJokes, but for the picture table, sent to PicQueryListener.
	 */
	final void queryPics(String tag,String idSign,int direction){
		BmobQuery<Pic> query=new BmobQuery<Pic>();
		query.addWhereEqualTo("state", 3);
		query.setLimit(PIC_PAGE_SIZE);
		query.include("author,likes");
		if(idSign!=null)
			query.addWhereNotEqualTo("objectId", idSign);
		if(!TextUtils.isEmpty(tag)){
			// newer items come oldest first so that prepending them keeps the newest on top
			if(direction==DIRECTION_NEWER){
				query.addWhereGreaterThan("timeTag", tag);
				query.order("timeTag");
			}else{
				query.addWhereLessThan("timeTag", tag);
				query.order("-timeTag");				
			}
		}else{
			query.order("-timeTag");
		}
		query.findObjects(context, new PicQueryListener(this));
	}
	
	/**
	 * Same as queryJokes for essays, but only author is included because essays carry no likes.
	 */
	final void queryEssays(String tag,String idSign,int direction){
		BmobQuery<Essay> query=new BmobQuery<Essay>();
		query.addWhereEqualTo("state", 3);
		query.setLimit(ESSAY_PAGE_SIZE);
		query.include("author");
		if(idSign!=null)
			query.addWhereNotEqualTo("objectId", idSign);
		if(!TextUtils.isEmpty(tag)){
			// newer items come oldest first so that prepending them keeps the newest on top
			if(direction==DIRECTION_NEWER){
				query.addWhereGreaterThan("timeTag", tag);
				query.order("timeTag");
			}else{
				query.addWhereLessThan("timeTag", tag);
				query.order("-timeTag");				
			}
		}else{
			query.order("-timeTag");
		}
		query.findObjects(context, new EssayQueryListener(this));
	}
	
	/**
	 * Likes a joke the user has not liked, or unlikes one already in likedIds. Example: likeNum 7
	 * with the id absent gives num 1, so the server count rises by 1, the row shows 8 and the id
	 * is added. A second click gives num -1 and undoes both.
	 */
	void toggleJokeLike(Joke joke){
		int num;
		if(likedIds.contains(joke.getObjectId())){
			num=-1;
		}else{
			num=1;
		}
		
		// This bare object holds only the id, so the update sends just the increment and not every
		// field of the shown joke.
		Joke j=new Joke();
		j.setObjectId(joke.getObjectId());
		j.increment("likeNum", num);
		j.update(context);
		
		// The local copy changes by the same amount, so the row shows the new count without a
		// refetch.
		joke.setLikeNum(joke.getLikeNum()+num);
		
		MyUser u=BmobUser.getCurrentUser(context, MyUser.class);
		// Adds or removes the current user in the likes relation, which is the relation
		// loadLikedJokeIds searches.
		BmobRelation likes = new BmobRelation();
		if(num>0){
			likes.add(u);
			likedIds.add(joke.getObjectId());
		}else{
			likes.remove(u);
			likedIds.remove(joke.getObjectId());
		}
		j.setLikes(likes);
		j.update(context);
		
		adapter.notifyDataSetChanged();
		
		MobclickAgent.onEvent(context, "ClickLikeJoke");
	}
	
	/**
	 * Mirror of toggleJokeLike for pictures. It uses the same likedIds list and sends the
	 * ClickLikePic event.
	 */
	void togglePicLike(Pic pic){
		int num;
		if(likedIds.contains(pic.getObjectId())){
			num=-1;
		}else{
			num=1;
		}
		
		Pic p=new Pic();
		p.setObjectId(pic.getObjectId());
		p.increment("likeNum", num);
		p.update(context);
		
		pic.setLikeNum(pic.getLikeNum()+num);
		
		MyUser u=BmobUser.getCurrentUser(context, MyUser.class);
		BmobRelation likes = new BmobRelation();
		if(num>0){
			likes.add(u);
			likedIds.add(pic.getObjectId());
		}else{
			likes.remove(u);
			likedIds.remove(pic.getObjectId());
		}
		p.setLikes(likes);
		p.update(context);
		
		adapter.notifyDataSetChanged();
		
		MobclickAgent.onEvent(context, "ClickLikePic");
	}
	
	private void share(String title,String content,String path){
		try {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
	        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
	        
	        if(!TextUtils.isEmpty(path)){
		        Uri uri = Uri.fromFile(new File(path));
		        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
	        }
	        
	        startActivity(Intent.createChooser(shareIntent, getString(R.string.title_choose_share)));			
		} catch (Exception e) {
			Toast.makeText(context, R.string.tip_shareapp_not_find, Toast.LENGTH_SHORT).show();
		}
	}
}
