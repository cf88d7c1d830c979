/*
 * Stand-in for the Daltalix ad SDK's ThreadPool: runs tasks on a small shared pool.
 */
package com.daltalix.ui.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {

	private static ThreadPool instance = null;
	private final ExecutorService executor = Executors.newFixedThreadPool(3);

	public static synchronized ThreadPool getInstance() {
		if (instance == null) {
			instance = new ThreadPool();
		}
		return instance;
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}
}
