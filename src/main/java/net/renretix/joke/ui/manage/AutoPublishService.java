/*
 * Service started by AutoPublish's repeating alarm that publishes a small batch of jokes on each
 * start, but only from 07:00 local time onward. onStartCommand queries jokes in state 2 and passes
 * the results to AutoPublishFindListener. publishJokes marks a list as state 3 and writes it back
 * in one batch update.
 */
package net.renretix.joke.ui.manage;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.renretix.joke.data.Joke;

public class AutoPublishService extends Service {
	Context context;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Hours 0 to 6 publish nothing; from hour 7 on, each start queries PUBLISH_COUNT jokes.
		if (hour >= 7) {
			queryJokes(AutoPublish.PUBLISH_COUNT);
		}
		return super.onStartCommand(intent, START_FLAG_REDELIVERY, startId);
	}

	private void queryJokes(int count) {
		BmobQuery<Joke> query = new BmobQuery<Joke>();
		query.addWhereEqualTo("state", 2);
		query.setLimit(count);
		query.findObjects(this, new AutoPublishFindListener(this));
	}

	static void publishJokes(AutoPublishService service, List<Joke> jokeList) {
		List<BmobObject> updateList = new ArrayList<BmobObject>();
		long time = System.currentTimeMillis();
		for (int i = 0; i < jokeList.size(); i++) {
			Joke joke = jokeList.get(i);
			joke.setState(3);
			// time + i is summed as longs before the string is appended, so with time 1000 the
			// jokes get 1000, 1001, 1002, distinct within a batch.
			joke.setTimeTag(time + i + "");
			joke.setFavorNum((int) (Math.random() * 100));
			joke.setLikeNum((int) (Math.random() * 100));
			updateList.add(joke);
		}
		new BmobObject().updateBatch(service, updateList,
				new AutoPublishUpdateListener(service));
	}
}
