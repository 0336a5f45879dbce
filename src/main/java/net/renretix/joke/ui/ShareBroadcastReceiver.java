/*
 * Fills Main's share service from the broadcast extras, text and image address, passes Main's
 * shareListener to the service's a method, then opens the share panel on Main.
 */
package net.renretix.joke.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 接收各Fragment的分享请求，交给友盟分享
 */
class ShareBroadcastReceiver extends BroadcastReceiver {
	final Main main;

	ShareBroadcastReceiver(Main main) {
		this.main = main;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The type defaults to 0 when the extra is missing and is only logged; it does not change
		// what is shared.
		int type = intent.getIntExtra(Main.EXTRA_SHARE_TYPE, 0);
		Log.d("ICY", "share type:" + type);
		main.shareService.setShareContent(intent.getStringExtra(Main.EXTRA_SHARE_CONTENT));
		main.shareService.setShareImage(intent.getStringExtra(Main.EXTRA_SHARE_PIC));
		main.shareService.a(main.shareListener);
		main.shareService.openShare(main);
	}
}
