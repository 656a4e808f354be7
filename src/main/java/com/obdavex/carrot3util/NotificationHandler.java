/*
 * Dispatches messages: codes 12 and 13 rebuild the notification builder and manager through ttSNS;
 * other codes do nothing.
 */
package com.obdavex.carrot3util;

import android.os.Handler;
import android.os.Message;

/**
 * 通知栏处理
 */
final class NotificationHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			break;

		case 12:
		case 13:
			ttSNS.startNotification();
			break;

		default:
			break;
		}
	}
}
