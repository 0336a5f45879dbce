/*
 * Shows the recommendations page and tracks time spent on it, with an analytics page start in
 * onResume and a page end in onPause. After the activity is created, one shared
 * RecommendClickListener is attached to both recommendation rows, and it tells them apart by view
 * id.
 */
package net.renretix.joke.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;

import net.renretix.joke.R;

public class RecommendFragment extends Fragment {

    
    /**
     * Created along with the fragment and kept for its lifetime; the same instance serves both
     * rows.
     */
    private View.OnClickListener clickListener = new RecommendClickListener(this);
	public RecommendFragment() {
	}

	public static RecommendFragment newInstance(Bundle args) {

		RecommendFragment f = new RecommendFragment();
		f.setArguments(args);
		return f;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fg_recommend, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Recommend");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Recommend");
	}

	/**
	 * Runs from onActivityCreated, by which point getView() returns the inflated fg_recommend
	 * layout.
	 */
	private void setupViews() {
	    LinearLayout fdLayout = (LinearLayout) getView().findViewById(R.id.lbt_fd);
        LinearLayout tomatoLayout = (LinearLayout) getView().findViewById(R.id.lbt_tomato);
        fdLayout.setOnClickListener(clickListener);
        tomatoLayout.setOnClickListener(clickListener);
	}
	
	
}
