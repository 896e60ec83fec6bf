package com.lanvafen.v8launcher;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class TaskRegistry {

	private static final HashMap pools = new HashMap();

	static synchronized void register(String pool, int threads) {
		if (!pools.containsKey(pool)) {
			pools.put(pool, Executors.newFixedThreadPool(threads));
		}
	}

	static synchronized void submit(String pool, TaskBase task) {
		((ExecutorService) pools.get(pool)).execute(task);
	}
}
