/*
 * Admin menu whose six buttons all share ManageClickListener, together with the server calls for
 * publishing and seeding jokes. queryJokes looks up jokes in state 2 and passes them to
 * PublishJokeFindListener. publishJokes moves a list to state 3 in a single batch update.
 * addRandomJokes saves new jokes in state 1 with empty content under randomly chosen authors.
 */
package net.renretix.joke.ui.manage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.renretix.joke.R;
import net.renretix.joke.data.Joke;
import net.renretix.joke.data.MyUser;

public class Manage extends SwipeBackActivity {
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_manage);
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		context = this;
		initViews();
	}

	private void initViews() {
		Button joke3jySpiderBT = (Button) findViewById(R.id.bt_add_joke_3jy);
		joke3jySpiderBT.setOnClickListener(clickListener);

		Button jokeMahuaSpiderBT = (Button) findViewById(R.id.bt_add_joke_mahua);
		jokeMahuaSpiderBT.setOnClickListener(clickListener);

		Button publishBT = (Button) findViewById(R.id.bt_publish);
		publishBT.setOnClickListener(clickListener);

		Button reviewBT = (Button) findViewById(R.id.bt_review);
		reviewBT.setOnClickListener(clickListener);

		Button emptyBT = (Button) findViewById(R.id.bt_empty_joke);
		emptyBT.setOnClickListener(clickListener);
		
		Button autoBT = (Button) findViewById(R.id.bt_auto_publish);
		autoBT.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new ManageClickListener(this);

	/**
	 * count caps how many state 2 jokes come back, and the results are delivered to the listener,
	 * not returned here.
	 */
	void queryJokes(int count) {
		BmobQuery<Joke> query = new BmobQuery<Joke>();
		query.addWhereEqualTo("state", 2);
		query.setLimit(count);
		query.findObjects(this, new PublishJokeFindListener(this));
	}

	void publishJokes(List<Joke> jokeList) {
		List<BmobObject> updateList = new ArrayList<BmobObject>();
		// One timestamp per batch, offset by each joke's index, keeps the tags distinct: time 5000
		// gives 5000, 5001 and 5002 for three jokes.
		long time = System.currentTimeMillis();
		for (int i = 0; i < jokeList.size(); i++) {
			Joke joke = jokeList.get(i);
			joke.setState(3);
			joke.setTimeTag(time + i + "");
			joke.setFavorNum((int) (Math.random() * 100));
			joke.setLikeNum((int) (Math.random() * 100));
			updateList.add(joke);
		}
		// The whole list goes out in one updateBatch call, and the outcome is reported to
		// PublishJokeUpdateListener.
		new BmobObject().updateBatch(this, updateList,
				new PublishJokeUpdateListener(this));
	}

	/**
	 * Makes count separate save calls, each with its own EmptySaveListener; a count of zero or
	 * less saves nothing.
	 */
	final void addRandomJokes(int count) {
		String[] userIds = new String[] { "c7X6QQQU", "56UeCCCM", "eDtLNNNq",
				"nedpLLLG", "UwjfOOOw", "boiU444j", "VdaiCCCF", "BUNPIIIR",
				"CkLm888D", "m3FOVVVY" };
		for (int i = 0; i < count; i++) {
			// Index 0 to 9, so one of the 10 ids is picked at random for each joke.
			int userIndex = (int) (Math.random() * userIds.length);
			MyUser user = new MyUser();
			user.setObjectId(userIds[userIndex]);

			Joke joke = new Joke();
			joke.setAuthor(user);
			joke.setContent("");
			joke.setFavorNum((int) (Math.random() * 100));
			joke.setLikeNum((int) (Math.random() * 100));
			joke.setState(1);
			joke.save(this, new EmptySaveListener(this));
		}
	}
}
