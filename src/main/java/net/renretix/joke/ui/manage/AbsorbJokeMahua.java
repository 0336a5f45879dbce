/*
 * Scrapes joke text from numbered listing pages of a website and saves each joke as a Joke record.
 * A click runs startFetch, which hands the work to AbsorbJokeTask. fetchPage downloads the current
 * page, cuts up to 20 joke bodies into the jokes list, resets jokeIndex to 0 and calls saveOrNext.
 * saveOrNext saves the joke at jokeIndex or, once the index is past the list, advances page and
 * fetches again. page, jokes and jokeIndex are the state shared along that path.
 */
package net.renretix.joke.ui.manage;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.renretix.joke.R;
import net.renretix.joke.data.Joke;
import net.renretix.joke.data.MyUser;

public class AbsorbJokeMahua extends SwipeBackActivity {
	private Context context;
	private RequestQueue requestQueue;
	private WebView webView;
	private TextView pageText;

	/**
	 * Listing page to fetch next; it is shown in pageText and advanced by saveOrNext.
	 */
	int page = 980;
	/**
	 * Compared before the increment, so from a start of 980 page 1000 still passes and the last
	 * page requested is 1001.
	 */
	private int maxPage = 1000;

	private ArrayList<String> jokes = new ArrayList<String>();
	int jokeIndex = 0;

	/**
	 * Markers around one joke body, also used as replaceAll patterns below; they hold no regex
	 * metacharacters, so they match literally.
	 */
	private String beginTag = "<dd class=\"content\">";
	private String endTag = "</dd>";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_m_addjoke_absorb);
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		context = this;
		requestQueue = Volley.newRequestQueue(context);

		Log.i("ICY", "the begin tag is:" + beginTag);
		initViews();
	}

	private void initViews() {
		Button beginBtn = (Button) findViewById(R.id.bt_begin);
		beginBtn.setOnClickListener(clickListener);
		pageText = (TextView) findViewById(R.id.tv_page);
		pageText.setText(page + "");
	}

	private View.OnClickListener clickListener = new AbsorbClickListener(this);

	final void startFetch() {
		new AbsorbJokeTask(this).execute("");
	}

	/***
	 * 获取一页数据
	 */
	final void fetchPage() throws Exception {
		String urlStr = "http://www.mahua.com/newjokes/text/index_";
		// The page number is spliced into the path, so page 980 gives index_980.htm followed by
		// the fixed query string.
		urlStr += page + ".htm?ver=9191730";
		URL url = new URL(urlStr);
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();

		urlConn.addRequestProperty("Accept-Charset", "utf-8");
		urlConn.addRequestProperty("Content-Type",
				"application/x-www-form-urlencoded");
		urlConn.setRequestProperty("User-Agent",
				"Mozilla/5.0 (Windows NT 6.1)");
		// addRequestProperty appends instead of replacing, so the request carries both User-Agent
		// values set here.
		urlConn.addRequestProperty(
				"User-Agent",
				"Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 6.1; WOW64; Trident/5.0; SLCC2; .NET CLR 2.0.50727; .NET CLR 3.5.30729; .NET CLR 3.0.30729; Media Center PC 6.0; .NET4.0C; .NET4.0E)");

		StringBuffer sb = new StringBuffer();
		InputStream inputStream = null;
		InputStreamReader inputReader = null;
		BufferedReader reader = null;
		// Any code below 300 counts as success; other codes throw, so saveOrNext is not reached
		// and nothing from this page is saved.
		if (urlConn.getResponseCode() < 300) {
			try {
				inputStream = urlConn.getInputStream();
				// No charset is given, so the body is decoded with the platform default, not the
				// Accept-Charset value.
				inputReader = new InputStreamReader(inputStream);
				reader = new BufferedReader(inputReader);
				String tempLine = null;
				while ((tempLine = reader.readLine()) != null) {
					sb.append(tempLine);
				}
			} finally {
				if (reader != null) {
					reader.close();
				}
				if (inputReader != null) {
					inputReader.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			}
		} else {
			throw new Exception("HTTP Request is not success, Response code is "
					+ urlConn.getResponseCode());
		}

		String pageHtml = sb.toString();
		// Reset only after a successful download, so a failed request leaves the previous page's
		// list and index as they were.
		jokeIndex = 0;
		jokes.clear();

		int begin = 0;
		int end = 0;
		while (begin < pageHtml.length() && jokes.size() < 20) {
			begin = pageHtml.indexOf(beginTag, end);
			Log.i("ICY", "the begin index is:" + begin);
			// end lands on the '>' of the closing tag, so the substring keeps both tags and the
			// lines below strip them: <dd class="content">Hi&nbsp;</dd> becomes Hi.
			end = pageHtml.indexOf(endTag, begin);
			end = pageHtml.indexOf(">", end);
			Log.i("ICY", "the end index is:" + end);
			// No further start tag leaves begin at -1 and ends the loop; the next search starts
			// from end, past this item.
			if (begin >= 0 && end >= 0) {
				String itemStr = pageHtml.substring(begin, end + 1);
				itemStr = itemStr.replaceAll("&nbsp;", "");
				itemStr = itemStr.replaceAll(beginTag, "");
				itemStr = itemStr.replaceAll(endTag, "");
				itemStr = itemStr.trim();
				Log.i("ICY", "the item is:" + itemStr);
				jokes.add(itemStr);
			} else {
				break;
			}
		}

		// With zero items saveOrNext goes straight on to the next page.
		saveOrNext();
	}

	/**
	 * Saves only the joke at jokeIndex and leaves the index unchanged; stepping through the list
	 * is left to whoever calls it again.
	 */
	final void saveOrNext() {
		if (jokeIndex >= 0 && jokeIndex < jokes.size()) {
			MyUser user = new MyUser();
			user.setObjectId(RandomStringPicker.pickRandom());

			Joke joke = new Joke();
			joke.setAuthor(user);
			joke.setContent(jokes.get(jokeIndex));
			// Favor and like counts are random integers from 0 to 99.
			joke.setFavorNum((int) (Math.random() * 100));
			joke.setLikeNum((int) (Math.random() * 100));
			// State 2 is the value that the publish queries in Manage and AutoPublishService
			// select.
			joke.setState(2);
			joke.save(this, new AbsorbJokeSaveListener(this));
		} else {
			if (page <= maxPage) {
				page++;
				// After an empty page this runs on the download thread.
				runOnUiThread(new Runnable() {
					public void run() {
						pageText.setText(page + "");
					}
				});

				startFetch();
			}
		}
	}
}
