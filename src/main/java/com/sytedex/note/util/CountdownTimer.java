package com.sytedex.note.util;

import android.annotation.SuppressLint;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {

	CountdownListener listener;
	long remainingSeconds;
	private Timer timer;
	private TimerTask task;
	@SuppressLint("HandlerLeak")
	private Handler handler = new CountdownHandler(this);
	private static CountdownTimer instance;

	public static CountdownTimer getInstance() {
		if (instance == null)
			instance = new CountdownTimer();
		return instance;
	}

	/**
	 * Restarting cancels any running countdown, so only one ticks at a time. For example, start(3)
	 * gives onTick(3) at once, then 2 and 1 a second apart, then onFinish.
	 */
	public synchronized void start(long initTime) {
		remainingSeconds = initTime;
		if (timer != null)
			timer.cancel();
		if (task != null)
			task.cancel();
		task = new TickTask();

		timer = new Timer(true);
		timer.schedule(task, 1000L, 1000L);
		handler.sendEmptyMessage(0);
	}

	public void setListener(CountdownListener listener) {
		this.listener = listener;
	}

	public interface CountdownListener {
		void onTick(long remainingSeconds);

		void onFinish();
	}

	private class TickTask extends TimerTask {
		@Override
		public void run() {
			// This runs on the timer's daemon thread, so the listener is reached only through the
			// handler. A tick that a restart has replaced leaves the new countdown alone.
			synchronized (CountdownTimer.this) {
				if (task != this)
					return;
				remainingSeconds--;
				if (remainingSeconds <= 0) {
					timer.cancel();
					task.cancel();
					handler.sendEmptyMessage(1);
				} else
					handler.sendEmptyMessage(0);
			}
		}
	}
}
