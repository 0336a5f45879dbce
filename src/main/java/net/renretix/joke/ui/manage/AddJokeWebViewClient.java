/*
 * Keeps link navigation inside this WebView and, once each page finishes, injects script that
 * passes the page's inner HTML, wrapped in head tags, to local_obj.showSource.
 */
package net.renretix.joke.ui.manage;

import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AddJokeWebViewClient extends WebViewClient {
	final AddJoke3jy owner;
	AddJokeWebViewClient(AddJoke3jy owner){
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loading the URL here keeps the link in this WebView.
		view.loadUrl(url);
		return true;
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		Log.d("ICY", "the key event:" + event.getAction());
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
				+ "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
	}

}
