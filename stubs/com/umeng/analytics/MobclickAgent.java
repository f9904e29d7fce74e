/*
 * 友盟统计SDK的替身（stand-in）：真正的SDK无法从可用的仓库获取，
 * 这里只提供 DownloadUtils 调用的 onEvent，把事件记到日志里。
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onEvent(Context context, String eventId) {
		// Only logs the event id, unlike the Umeng SDK, which records it for analytics.
		Log.i("MobclickAgent", "onEvent: " + eventId);
	}
}
