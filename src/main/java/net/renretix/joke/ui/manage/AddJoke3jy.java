/*
 * Scrapes jokes from numbered pages of a second website and saves each as a Joke record under a
 * randomly chosen author, taking at most 10 items per page. A click is handled by
 * AddJokeClickListener, and startFetch hands work to AddJokeTask. fetchPage fills jokes and resets
 * jokeIndex, then saveOrNext saves the joke at jokeIndex or moves on to the next page. loadWeb
 * separately requests the current page through WebUtil and loads it into a WebView with JsBridge
 * exposed to its scripts.
 */
package net.renretix.joke.ui.manage;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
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
import net.renretix.joke.request.WebUtil;

public class AddJoke3jy extends SwipeBackActivity {
	private Context context;
	private RequestQueue requestQueue;
	private WebView webView;
	private TextView pageText;

	int page = 2106;
	/**
	 * Set once at field initialisation from page's starting value, 2106 + 1000 = 3106; later
	 * changes to page do not move it.
	 */
	private int maxPage = page + 1000;

	ArrayList<String> jokes = new ArrayList<String>();
	int jokeIndex = 0;

	/**
	 * The start marker has no closing '>' because the div carries more attributes; fetchPage finds
	 * that '>' itself.
	 */
	private String beginTag = "<div class=\"c\"";
	private String endTag = "</div>";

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

	private View.OnClickListener clickListener = new AddJokeClickListener(this);

	final void startFetch() {
		new AddJokeTask(this).execute("");
	}

	/***
	 * 获取一页数据
	 */
	final void fetchPage() throws Exception {
		String urlStr = "http://www.3jy.com/youmo/";
		// Page 1 is the bare directory URL; any other page gets its number appended, so 2106 gives
		// 2106.html.
		if (page != 1) {
			urlStr += page + ".html";
		}
		URL url = new URL(urlStr);
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();

		urlConn.addRequestProperty("Accept-Charset", "utf-8");
		urlConn.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// setRequestProperty replaces any earlier User-Agent, then addRequestProperty appends a
		// second value, so both are sent.
		urlConn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1)");
		urlConn.addRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 7.0; "
				+ "Windows NT 6.1; WOW64; Trident/5.0; SLCC2; .NET CLR 2.0.50727; .NET CLR 3.5.30729; "
				+ ".NET CLR 3.0.30729; Media Center PC 6.0; .NET4.0C; .NET4.0E)");

		StringBuffer sb = new StringBuffer();
		InputStream inputStream = null;
		InputStreamReader inputReader = null;
		BufferedReader reader = null;
		// Codes of 300 and above throw before the list is touched, which leaves jokes and
		// jokeIndex from the previous page.
		if (urlConn.getResponseCode() < 300) {
			try {
				inputStream = urlConn.getInputStream();
				// No charset is given, so the body is decoded with the platform default.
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
			throw new Exception("HTTP Request is not success, Response code is " + urlConn.getResponseCode());
		}

		String pageHtml = sb.toString();
		jokeIndex = 0;
		jokes.clear();

		int begin = 0;
		int end = 0;
		// The loop takes at most 10 items and also stops once end reaches the end of the text.
		while (end < pageHtml.length() && jokes.size() < 10) {
			begin = pageHtml.indexOf(beginTag, end);
			// The start tag carries attributes, so the content begins after the '>' that closes
			// it. substring(begin + 1, end) then leaves out both tags. No start tag left keeps -1.
			begin = begin < 0 ? -1 : pageHtml.indexOf(">", begin);
			Log.i("ICY", "the begin index is:" + begin);
			// The item ends at the first '</div>' after the start tag's '>'.
			end = pageHtml.indexOf(endTag, begin);
			Log.i("ICY", "the end index is:" + end);
			if (begin >= 0 && end >= 0) {
				// For <div class="c" id="x">Joke</div> this gives Joke; whitespace and &nbsp; are
				// kept, because this parser neither trims nor strips them.
				String itemStr = pageHtml.substring(begin + 1, end);
				// Only these two exact inline style strings are removed, wherever they occur
				// inside the item; the tags that carried them stay.
				itemStr = itemStr.replaceAll("style=\"text-indent:2em;text-align:left;\"", "");
				itemStr = itemStr.replaceAll("style=\"text-align:left;text-indent:2em;\"", "");
				Log.i("ICY", "the item is:" + itemStr);
				jokes.add(itemStr);
			} else {
				break;
			}
			// Moving past the closing tag makes the next search start after the current item.
			end += endTag.length();
		}

		saveOrNext();
	}

	/**
	 * Author object ids; one is picked at random for each saved joke.
	 */
	private String[] userIds = new String[] { "c7X6QQQU", "56UeCCCM", "eDtLNNNq", "nedpLLLG", "UwjfOOOw", "boiU444j", "VdaiCCCF",
			"BUNPIIIR", "CkLm888D", "m3FOVVVY" };

	final void saveOrNext() {
		if (jokeIndex >= 0 && jokeIndex < jokes.size()) {
			// Math.random() is below 1, so the index runs from 0 to 9 over these 10 ids.
			int userIndex = (int) (Math.random() * userIds.length);
			MyUser user = new MyUser();
			user.setObjectId(userIds[userIndex]);

			Joke joke = new Joke();
			joke.setAuthor(user);
			joke.setContent(jokes.get(jokeIndex));
			joke.setFavorNum((int) (Math.random() * 100));
			joke.setLikeNum((int) (Math.random() * 100));
			joke.setState(2);
			joke.save(this, new AddJokeSaveListener(this));
		} else {
			// Page 3106 still passes this check, so the last page fetched is 3107; after that the
			// chain stops.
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

	/**
	 * Issues a GET for the current page through WebUtil, with the result going to loadListener,
	 * and loads the same URL into the layout's WebView.
	 */
	private void loadWeb() {
		String urlStr = "http://www.3jy.com/youmo/";
		if (page == 1) {
			urlStr = "http://www.3jy.com/youmo/";
		} else {
			urlStr = "http://www.3jy.com/youmo/" + page + ".html";
		}
		WebUtil util = new WebUtil(context, requestQueue);
		util.setMethod(Request.Method.GET).setUrl(urlStr).setCallback(loadListener);
		util.execute();

		webView = (WebView) findViewById(R.id.webview);
		// JavaScript is switched on, and JsBridge is exposed to page scripts under the name
		// local_obj.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsBridge(), "local_obj");
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDomStorageEnabled(true);

		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.requestFocus();
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// 设置出现缩放工具
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(webViewClient);
		webView.loadUrl(urlStr);
	}

	/**
	 * Although it is declared after loadWeb, this field, like the others, is set when the activity
	 * object is constructed.
	 */
	private WebUtil.WebCallback loadListener = new AddJokeResultCallback(this);

	private WebViewClient webViewClient = new AddJokeWebViewClient(this);

	/**
	 * Takes the first start tag in itemHtml and cuts from it through the end of its closing
	 * '</div>'. With no start tag begin is -1, and substring throws
	 * StringIndexOutOfBoundsException.
	 */
	final void parseItem(String itemHtml) {
		int begin = 0;
		int end = 0;
		begin = itemHtml.indexOf(beginTag, end);
		Log.i("ICY", "the begin index is:" + begin);
		end = itemHtml.indexOf(endTag, begin);
		Log.i("ICY", "the end index is:" + end);
		String itemStr = itemHtml.substring(begin, end + endTag.length());
	}

	/**
	 * Object handed to the WebView's scripts; logHtml prints whatever string the page passes it to
	 * standard output.
	 */
	final class JsBridge {
		public void logHtml(final String html) {
			System.out.println("====>html=" + html);
		}
	}
}
