/*
 * Coordinates ImageTask work through static shared state: per-processor soft-reference caches,
 * per-key tables of pending tasks, and pools of tasks and nodes. completeTask finishes a task on
 * the worker thread after a failure or network handoff, or on the main thread through
 * MainThreadHandler after success. A ReentrantLock guards the task tables and pools while tasks
 * are replaced or finished.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

public class TaskScheduler {

	/**
	 * Successful tasks are posted here so their callbacks run on the main looper.
	 */
	static final Handler mainHandler = new MainThreadHandler(Looper.getMainLooper());
	static ReentrantLock lock = new ReentrantLock();

	static {
		// Runs once when the class loads, so the queues exist before the first submit.
		TaskRegistry.register("image_task", 2);
		TaskRegistry.register("web_image_task", 5);
	}

	/**
	 * Removes the task from its table, walks the waiter chain (unlink, notify only if a bitmap
	 * exists, clear, pool), then resets and pools the task.
	 */
	static void completeTask(ImageTask task) {
		if (task != null) {
			lock.lock();

			removeTask(task.url, task.processor);

			CallbackNode node = task.node.next;
			CallbackNode nextNode;
			while (node != null) {
				nextNode = node.next;
				waitingNodes.remove(node);

				if (task.result != null) {
					if ( node.callback != null )
					{
						// A collected weak target reaches the callback as null.
						Object obj=node.targetRef==null?null:node.targetRef.get();
						node.callback.onLoaded(obj,task.result);
					}
					if (node.keyCallback != null) {
						node.keyCallback.onLoaded(task.url, task.result);
					}
				}
				node.clear();
				nodePool.addLast(node);
				node = nextNode;
			}

			recycleTask(task);
			lock.unlock();
		}
	}

	private static final HashMap defaultCache = new HashMap();
	private static final HashMap processorCaches = new HashMap();
	/**
	 * Each processor gets a map made on first use, so raw and processed results for one key stay
	 * apart.
	 */
	private static HashMap getCacheMap(BitmapProcessor processor) {
		HashMap map;
		if (processor == null) {
			map = defaultCache;
		} else {
			map = (HashMap) processorCaches.get(processor);
			if (map == null) {
				map = new HashMap();
				processorCaches.put(processor, map);
			}
		}
		return map;
	}
	static void putCache(String url, BitmapProcessor processor, Bitmap bitmap) {
		HashMap cacheMap = getCacheMap(processor);
		// The soft reference lets the VM drop the bitmap under memory pressure.
		cacheMap.put(url, new SoftReference(bitmap));
	}

	private static final LinkedList nodePool = new LinkedList();
	private static final LinkedList waitingNodes = new LinkedList();
	private static final LinkedList taskPool=new LinkedList();
	private static final HashMap defaultTasks = new HashMap();
	private static final HashMap processorTasks = new HashMap();
	private static HashMap getTaskMap(BitmapProcessor processor) {
		HashMap map;
		if (processor == null) {
			map = defaultTasks;
		} else {
			map = (HashMap) processorTasks.get(processor);
			if (map == null) {
				map = new HashMap();
				processorTasks.put(processor, map);
			}
		}
		return map;
	}
	private static void removeTask(String url, BitmapProcessor processor) {
		HashMap taskMap = getTaskMap(processor);
		taskMap.remove(url);
	}
	/**
	 * Keeps the task findable by key and processor until completeTask removes it.
	 */
	static void putTask(String key, BitmapProcessor processor, ImageTask task) {
		HashMap taskMap = getTaskMap(processor);
		taskMap.put(key, task);
	}
	/**
	 * Reuses a pooled task through setup or builds a new one; either way node heads its waiter
	 * chain.
	 */
	static ImageTask obtainTask(String url, ImageDecoder decoder, BitmapProcessor processor, CallbackNode node) {
		ImageTask task = (ImageTask)taskPool.poll();
		if (task != null) {
			task.setup(url, decoder, processor, node);
		} else {
			task = new ImageTask(url, decoder, processor, node);
		}
		return task;
	}
	private static void recycleTask(ImageTask task) {
		if (task != null) {
			task.reset();
			taskPool.addLast(task);
		}
	}

}
