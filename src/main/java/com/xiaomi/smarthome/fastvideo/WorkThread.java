package com.xiaomi.smarthome.fastvideo;

/**
 * A worker thread: doInitial once, then doRepeatWork until stopped (its result is a pause in ms
 * before the next round), then doRelease, all on this thread.
 */
public abstract class WorkThread extends Thread {
	protected volatile boolean mIsRunning = false;

	public WorkThread(String name) {
		super(name);
	}

	@Override
	public synchronized void start() {
		mIsRunning = true;
		super.start();
	}

	/** Asks the thread to stop and returns at once; doRelease runs on the thread as it ends. */
	public void stopThreadAsyn() {
		mIsRunning = false;
		interrupt();
	}

	@Override
	public void run() {
		doInitial();
		try {
			while (mIsRunning) {
				int waitMs = doRepeatWork();
				if (waitMs > 0) {
					Thread.sleep(waitMs);
				}
			}
		} catch (InterruptedException e) {
			// stopped
		} finally {
			doRelease();
		}
	}

	protected abstract int doRepeatWork() throws InterruptedException;

	protected void doInitial() {
	}

	protected void doRelease() {
	}
}
