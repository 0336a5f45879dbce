/*
 * Stand-in for the Umeng update SDK: the callback that receives an update check's answer
 * (0 update, 1 no update, 2 no WiFi, 3 time out).
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse response);
}
