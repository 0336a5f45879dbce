/*
 * Shows one moderation list of pending jokes, pictures or essays, chosen by the tab index in its
 * arguments. setupList builds the pull-to-refresh list and its adapter around one shared items
 * list and runs a first query; pulls and reloads then call the same per-type query methods with an
 * anchor row. Pass and reject clicks come back through reviewJoke or reviewPic, which write a new
 * state to the server and drop the row locally. Query results go to per-type find listeners
 * constructed with this fragment.
 */
package net.renretix.joke.ui.manage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobDate;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.renretix.joke.R;
import net.renretix.joke.adapter.BaseBmobAdapter;
import net.renretix.joke.adapter.EssayAdapter;
import net.renretix.joke.adapter.JokeReviewAdapter;
import net.renretix.joke.adapter.PicReviewAdapter;
import net.renretix.joke.data.Essay;
import net.renretix.joke.data.Joke;
import net.renretix.joke.data.MyUser;
import net.renretix.joke.data.Pic;
import net.renretix.joke.request.WebUtil;
import net.renretix.joke.ui.widget.EmptyViewHelper;

/**
 * <p>该类涉及到的时间以BmobDate为准，CreatedAt虽然与BmobDate相同，但格式不一样，操作BmobDate要格式化成与CreatedAt一样后再转换</p>
 *
 */
public class ContentListFragment extends Fragment{
	
	/**
	 * Argument key for the tab index that setupList reads; without it the joke tab is used.
	 */
	public static final String TAB_POSITION_KEY = "tabposition";
	
	public static final int ESSAY_TYPE = 2;
	public static final int ESSAY_FLAG = 2;
	/**
	 * Page size of every query here: each one returns at most two rows.
	 */
	public static final int QUERY_LIMIT = 2;
	
	/**
	 * Values for refreshDirection; the queries only test for DIRECTION_FROM_START, and any other
	 * value selects rows newer than the anchor.
	 */
	public static final int DIRECTION_FROM_START = 1;
	public static final int DIRECTION_NONE = 0;
	public static final int DIRECTION_FROM_END = -1;
	
	/**
	 * Tab indices; setupList assigns an adapter only for these three, so tabPosition must be one
	 * of them.
	 */
	public static final int JOKE_TAB = 0;
	public static final int PIC_TAB = 1;
	public static final int ESSAY_TAB = 2;

	/**
	 * The hosting activity, set in onActivityCreated before any query or toast uses it.
	 */
	Context context;
	
	/** 当前用户 */
	MyUser currentUser;

	PullToRefreshListView listView;
	ViewGroup emptyView;
	BaseBmobAdapter adapter;
	/**
	 * The same list object is handed to the adapter, so removing a row here and calling
	 * notifyDataSetChanged updates the screen.
	 */
	ArrayList<BmobObject> items;
	
	int tabPosition = JOKE_TAB;
	
	/** 当前刷新的方向：往最新的刷或往更早的刷*/
	int refreshDirection = DIRECTION_NONE;
	
	/**
	 * Each listener is built with this fragment and reads its items, currentUser and tabPosition
	 * when clicked.
	 */
	private View.OnClickListener passClickListener = new ContentPassClickListener(this);

	private View.OnClickListener rejectClickListener = new ContentRejectClickListener(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new ContentItemClickListener(this);
	
	View.OnClickListener refreshClickListener = new ContentRefreshClickListener(this);
	
	/**
	 * Construct through newInstance, which sets the arguments that setupList reads; public so that
	 * the system can recreate the fragment with the arguments it saved.
	 */
	public ContentListFragment(){
	}
	
	/**
	 * Use this rather than the bare constructor: setupList calls getArguments() and expects the
	 * bundle set here.
	 */
	public static ContentListFragment newInstance(Bundle bundle){
		ContentListFragment fragment = new ContentListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout must contain the emptyview and list ids that setupList looks up.
		return inflater.inflate(R.layout.fg_home_content, container,false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// context is set before setupList because the network check and the queries use it.
		context = getActivity();
		currentUser = BmobUser.getCurrentUser(context, MyUser.class);
		setupList();
		
	}
	@Override
	public void onResume() {
		// Re-read the user on each resume so pass and reject clicks see a login or logout made on
		// another screen.
		super.onResume();
		currentUser = BmobUser.getCurrentUser(context, MyUser.class);
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * 初始化列表
	 */
	private void setupList() {
		if(getArguments().containsKey(TAB_POSITION_KEY)){
			tabPosition = getArguments().getInt(TAB_POSITION_KEY);
		}
		emptyView = (ViewGroup) getView().findViewById(R.id.emptyview);
		listView = (PullToRefreshListView) getView().findViewById(R.id.list);
		listView.setScrollingWhileRefreshingEnabled(true);
		listView.setEmptyView(emptyView);
		
		listView.setOnRefreshListener(new ContentRefreshListener(this));
		
		items = new ArrayList<BmobObject>();
		if(tabPosition == JOKE_TAB){
			adapter = new JokeReviewAdapter(getActivity(), R.layout.item_m_joke, items);
		}else if(tabPosition == PIC_TAB){
			adapter = new PicReviewAdapter(getActivity(), R.layout.item_m_pic, items);
		}else if(tabPosition == ESSAY_TAB){
			adapter = new EssayAdapter(getActivity(), R.layout.item_essay, items);
		}
		// The pass and reject listeners read each clicked view's tag as the row's index in items.
		adapter.setClickListeners(passClickListener, rejectClickListener);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		// Shows the loading message and disables pulling while the first page loads.
		EmptyViewHelper.showEmptyView(emptyView, R.string.tip_listemptyview_loading);
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		// With no network no query runs, and the empty view shows the no-network text with no
		// action attached.
		if(!WebUtil.isNetworkAvailable(context)){
			EmptyViewHelper.showEmptyViewWithAction(emptyView, R.string.tip_listemptyview_nonet_main, R.string.tip_listemptyview_nonet_sub, null);
		}else{
			//execute Bmob query method
			if(tabPosition == JOKE_TAB){
				// A null anchor with DIRECTION_NONE fetches the first page: the two oldest rows in
				// state 1.
				queryJokes(null,null,DIRECTION_NONE);
			}else if(tabPosition == PIC_TAB){
				queryPics(null,null,DIRECTION_NONE);
			}else if(tabPosition == ESSAY_TAB){
				queryEssays(null,null,DIRECTION_NONE);
			}
		}
	}
	
	/**
	 * 刷新列表，重新执行初始化列表的相关流程
	 */
	final void reloadList(){
		// Repeats setupList's first-load steps on the existing list and adapter, without the
		// network check.
		EmptyViewHelper.showEmptyView(emptyView, R.string.tip_listemptyview_loading);
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		//execute Bmob query method
		if(tabPosition == JOKE_TAB){
			queryJokes(null,null,DIRECTION_NONE);
		}else if(tabPosition == PIC_TAB){
			queryPics(null,null,DIRECTION_NONE);
		}else if(tabPosition == ESSAY_TAB){
			queryEssays(null,null,DIRECTION_NONE);
		}
	}
	
	/**
	 * Query shape shared by all three types: state 1 rows, two per page, with the author pointer
	 * included and an optional anchor that limits rows to one side of a createdAt value.
	 */
	final void queryJokes(String oldDate, String oldId, int direction){
		BmobQuery<Joke> query = new BmobQuery<Joke>();
		// Only state 1 rows are fetched; review writes state 3 or 0, so reviewed rows leave later
		// results.
		query.addWhereEqualTo("state", 1);
		
		query.setLimit(QUERY_LIMIT);
		query.include("author");
		if(oldId != null){
			// Excludes the anchor row itself, in addition to the strict date comparison below.
			query.addWhereNotEqualTo("objectId", oldId);
		}
		if(!TextUtils.isEmpty(oldDate)){
			// The pattern matches the createdAt string form, so the anchor taken from getCreatedAt
			// parses back into a date.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date tempDate = null;
			try {
				tempDate = simpleDateFormat.parse(oldDate);
			} catch (ParseException e1) {
			}
			// From the start the query takes rows created before the anchor, newest first; any
			// other direction takes rows created after it, oldest first. Example: with the anchor
			// at 10:00, a pull from the start returns the two rows just before 10:00.
			if(direction == DIRECTION_FROM_START){
				query.addWhereLessThan("createdAt", new BmobDate(tempDate));
				query.order("-createdAt");//从新到旧排列
			}else{
				query.addWhereGreaterThan("createdAt", new BmobDate(tempDate));
				query.order("createdAt");//从旧到新排列
			}
		}else{
			// No anchor: the two oldest pending rows.
			query.order("createdAt");
		}
		
		query.findObjects(context, new JokeFindListener(this));
	}
	/**
	 * Same query as queryJokes, run on Pic with results sent to PicFindListener.
	 */
	final void queryPics(String oldDate, String oldId, int direction){
		BmobQuery<Pic> query = new BmobQuery<Pic>();
		query.addWhereEqualTo("state", 1);
		
		query.setLimit(QUERY_LIMIT);
		query.include("author");
		if(oldId != null){
			query.addWhereNotEqualTo("objectId", oldId);
		}
		if(!TextUtils.isEmpty(oldDate)){
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date tempDate = null;
			try {
				tempDate = simpleDateFormat.parse(oldDate);
			} catch (ParseException e1) {
			}
			if(direction == DIRECTION_FROM_START){
				query.addWhereLessThan("createdAt", new BmobDate(tempDate));
				query.order("-createdAt");//从新到旧排列
			}else{
				query.addWhereGreaterThan("createdAt", new BmobDate(tempDate));
				query.order("createdAt");//从旧到新排列
			}
		}else{
			query.order("createdAt");
		}
		query.findObjects(context, new PicFindListener(this));
	}
	/**
	 * Same query as queryJokes, run on Essay with results sent to EssayFindListener.
	 */
	final void queryEssays(String oldDate, String oldId, int direction){
		BmobQuery<Essay> query = new BmobQuery<Essay>();
		query.addWhereEqualTo("state", 1);
		query.setLimit(QUERY_LIMIT);
		query.include("author");
		if(oldId != null){
			query.addWhereNotEqualTo("objectId", oldId);
		}
		if(!TextUtils.isEmpty(oldDate)){
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date tempDate = null;
			try {
				tempDate = simpleDateFormat.parse(oldDate);
			} catch (ParseException e1) {
			}
			if(direction == DIRECTION_FROM_START){
				query.addWhereLessThan("createdAt", new BmobDate(tempDate));
				query.order("-createdAt");//从新到旧排列
			}else{
				query.addWhereGreaterThan("createdAt", new BmobDate(tempDate));
				query.order("createdAt");//从旧到新排列
			}
		}else{
			query.order("createdAt");
		}
		query.findObjects(context, new EssayFindListener(this));
	}
	
	/**
	 * Entry point for the pass and reject listeners, which pass state 3 and 0 respectively.
	 */
	static void reviewJoke(ContentListFragment fragment, Joke joke, int state) {
		fragment.updateJokeState(joke, state);
	}
	
	private void updateJokeState(Joke joke, int state) {
		// A fresh Joke carries only the fields to change, so the update by objectId writes just
		// these fields.
		Joke newJoke = new Joke();
		newJoke.setState(state);
		// timeTag records the review moment as the current epoch milliseconds in string form.
		newJoke.setTimeTag("" + System.currentTimeMillis());
		if(joke.getLikeNum() == null || joke.getLikeNum() == 0){
			// A null or zero count is seeded with a random value from 0 to 9; for example
			// Math.random() of 0.73 gives 7.
			newJoke.setLikeNum((int)(Math.random() * 10));
		}
		if(joke.getFavorNum() == null || joke.getFavorNum() == 0){
			newJoke.setFavorNum((int)(Math.random() * 10));
		}
		newJoke.update(context, joke.getObjectId(), new ReviewUpdateListener(this));
		// The row is removed locally as soon as the request is sent, without waiting for the
		// server result.
		items.remove(joke);
		adapter.notifyDataSetChanged();
	}

	static void reviewPic(ContentListFragment fragment, Pic pic, int state) {
		fragment.updatePicState(pic, state);
	}
	
	private void updatePicState(Pic pic, final int state) {
		Pic p = new Pic();
		// Unlike the joke path, the objectId is also set on the update object.
		p.setObjectId(pic.getObjectId());
		p.setState(state);
		p.setTimeTag("" + System.currentTimeMillis());
		
		if(pic.getLikeNum() == null || pic.getLikeNum() == 0){
			p.setLikeNum((int)(Math.random() * 10));
		}
		if(pic.getFavorNum() == null || pic.getFavorNum() == 0){
			p.setFavorNum((int)(Math.random() * 10));
		}
		// ContentUpdateListener only shows a toast; the row is dropped from items right away
		// whatever the outcome.
		p.update(context, pic.getObjectId(), new ContentUpdateListener(this));
		items.remove(pic);
		adapter.notifyDataSetChanged();
	}
}
