package com.sytedex.note.util;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
	final CountdownTimer owner;

	CountdownHandler(CountdownTimer timer) {
		owner = timer;
	}

	@Override
	public void handleMessage(Message msg) {
		// What 0 reports a tick with the remaining seconds, and 1 reports the end. With no login
		// screen listening, the countdown goes on unseen.
		if (owner.listener == null)
			return;
		switch (msg.what) {
		case 0:
			owner.listener.onTick(owner.remainingSeconds);
			break;
		case 1:
			owner.listener.onFinish();
			break;
		}
	}
}
