/*
 * Runs submitted tasks one after another on a single background thread, created on first use and
 * shared by all callers.
 */
package com.obdatia.cdfaner.wxapi;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * FileName: ThreadManager
 */
public class ThreadManager {

	public static ExecutorService mExecutor;

	public static void runInThread(Runnable r) {
		if (mExecutor == null) {
			mExecutor = Executors.newSingleThreadExecutor();
		}
		mExecutor.execute(r);
	}
}
