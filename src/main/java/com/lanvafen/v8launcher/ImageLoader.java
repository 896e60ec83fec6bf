/*
 * Loads bitmaps for LoadTarget callers, with a soft-reference memory cache in front of background
 * decoding. load answers at once on a cache hit; on a miss, enqueue attaches a pooled TargetNode
 * to the pending LoadTask for that key, or creates and submits a new task, so repeated requests
 * share one decode. ImageLoaderHandler calls deliver on the main thread, which notifies each
 * waiting node and then returns the nodes and the task to their pools. Caches and task tables are
 * kept per BitmapProcessor, with their own maps when it is null.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class ImageLoader {

	/**
	 * Bound to the main looper, so deliver and target callbacks run on the UI thread.
	 */
	final Handler mainHandler = new ImageLoaderHandler(this, Looper.getMainLooper());
	/**
	 * Guards the node pool, task pool and task maps while enqueue and deliver change them.
	 */
	ReentrantLock lock = new ReentrantLock();
	/**
	 * Each target with a pending load, mapped to its key, so clearTargets can cancel them all.
	 */
	private HashMap targetKeys;
	/**
	 * Last target requested per key; applyCrop, saveToDisk and sizedKey read its size options from
	 * here.
	 */
	private HashMap urlTargets;
	private ImageLoaderListener listener;

	public ImageLoader() {
		TaskRegistry.register("image_task", 2);
		TaskRegistry.register("web_image_task", 5);
		targetKeys = new HashMap();
		urlTargets = new HashMap();
	}


	/**
	 * Scales the whole bitmap to the target's size when both sides are nonzero and strictly
	 * smaller, and saves the copy to disk. Example: 800x600 with 200x150 gives a 200x150 copy; 0
	 * or 900x150 returns it as is. A target must already be stored for key.
	 */
	Bitmap applyCrop(Bitmap bitmap, String key) {
		LoadTarget target = (LoadTarget) urlTargets.get(key);
		ImageLoadOptions opt = target.getTargetSize();
		if (opt != null && bitmap != null) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			if (opt.width != 0 && opt.height != 0
					&& opt.width < w && opt.height < h) {

				Bitmap nmap=Bitmap.createBitmap(opt.width, opt.height, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(nmap);
				// Adds anti-aliasing and bitmap filtering to every draw on this canvas, smoothing
				// the downscale.
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
				canvas.drawBitmap(bitmap, new Rect(0, 0, w, h), new Rect(0, 0, opt.width, opt.height), null);
				saveToDisk(nmap,key);
				bitmap=nmap;
			}
		}
		return bitmap;
	}

	/**
	 * A cleared soft reference means the bitmap was collected, so the entry is dropped and a miss
	 * reported.
	 */
	private Bitmap getCachedBitmap(String key, BitmapProcessor processor) {
		Bitmap bitmap = null;
		HashMap cacheMap = getCacheMap(processor);
		if (cacheMap.containsKey(key)) {
			SoftReference reference = (SoftReference) cacheMap.get(key);
			bitmap = (Bitmap) reference.get();
			if (bitmap == null) {
				synchronized (processorCaches) {
					cacheMap.remove(key);
				}
			} else {
				return bitmap;
			}
		}

		return null;
	}

	private Bitmap loadBitmap(String key, ImageDecoder decoder, BitmapProcessor processor, LoadTarget target) {
		// Stored before the lookup so the size helpers can find this target later.
		urlTargets.put(key, target);
		Bitmap bitmap = getCachedBitmap(key, processor);
		// A hit notifies the target at once on the caller's thread; a miss returns null and the
		// target hears back later.
		if (bitmap != null) {
			if ( target != null )
				target.onLoaded(key, bitmap);
		} else {
			enqueue(key, decoder, processor, target);
		}
		return bitmap;
	}

	/**
	 * The task leaves its map first, so later requests for the key start a new task.
	 */
	void deliver(LoadTask task) {
		if (task != null) {
			lock.lock();

			removeTask(task.url, task.processor);

			// Waiters hang off task.node; each is unlinked, notified only when a bitmap exists,
			// cleared and pooled.
			TargetNode node = task.node.next;
			TargetNode nextNode;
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
					if (node.target != null) {
						node.target.onLoaded(task.url, task.result);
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

	private final HashMap defaultCache = new HashMap();
	private final HashMap processorCaches = new HashMap();
	/**
	 * Each processor gets its own map, made on first use, so one key can cache raw and processed
	 * bitmaps apart.
	 */
	private HashMap getCacheMap(BitmapProcessor processor) {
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

	void putCache(String url, BitmapProcessor processor, Bitmap bitmap) {
		synchronized (processorCaches) {
			HashMap cacheMap = getCacheMap(processor);
			cacheMap.put(url, new SoftReference(bitmap));
		}
	}

	private final LinkedList nodePool = new LinkedList();
	private final LinkedList waitingNodes = new LinkedList();
	private final LinkedList taskPool = new LinkedList();
	private final HashMap defaultTasks = new HashMap();
	private final HashMap processorTasks = new HashMap();

	private HashMap getTaskMap(BitmapProcessor processor) {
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

	private void removeTask(String url, BitmapProcessor processor) {
		HashMap taskMap = getTaskMap(processor);
		taskMap.remove(url);
	}

	void putTask(String key, BitmapProcessor processor, LoadTask task) {
		HashMap taskMap = getTaskMap(processor);
		taskMap.put(key, task);
	}

	private LoadTask getTask(String key, BitmapProcessor processor) {
		HashMap taskMap = getTaskMap(processor);
		return (LoadTask) taskMap.get(key);
	}

	/**
	 * Reuses a pooled task through setup when one is free, otherwise allocates one.
	 */
	LoadTask obtainTask(String url, ImageDecoder decoder, BitmapProcessor processor, TargetNode node) {
		LoadTask task = (LoadTask) taskPool.poll();
		if (task != null) {
			task.setup(url, decoder, processor, node);
		} else {
			task = new LoadTask(this, url, decoder, processor, node);
		}
		return task;
	}

	private void recycleTask(LoadTask task) {
		if (task != null) {
			task.reset();
			taskPool.addLast(task);
		}
	}

	/**
	 * Writes a PNG under the key_width_height name that sizedKey checks; nothing is written
	 * without the directory, and stream errors are only printed.
	 */
	private void saveToDisk(Bitmap bitmap, String key) {
		boolean dirReady = LocalImageDecoder.ensureCacheDir();
		LoadTarget target = (LoadTarget) urlTargets.get(key);
		ImageLoadOptions opt = target.getTargetSize();
		String path = key + "_" + opt.width + "_" + opt.height;
		path = LocalImageDecoder.cacheFileFor(path);
		if ( dirReady ) {
			File file = new File(path);
			FileOutputStream outstream = null;
			try {
				outstream = new FileOutputStream(file);
			} catch (FileNotFoundException e2) {
				e2.printStackTrace();
				return;
			}
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outstream);
			try {
				outstream.flush();
				outstream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Example: key img with 200x150 returns img_200_150 when that cache file exists, else img.
	 */
	String sizedKey(String url) {
		LoadTarget target = (LoadTarget) urlTargets.get(url);
		ImageLoadOptions opt = target.getTargetSize();
		if (opt != null) {
			String sized = url + "_" + opt.width + "_" + opt.height;
			String path = LocalImageDecoder.cacheFileFor(sized);
			File file = new File(path);
			if (file.exists()) {
				return sized;
			}
		}
		return url;
	}

	/**
	 * Cancels every pending target and forgets them; queued tasks stay in place.
	 */
	private void clearTargets() {
		Iterator iter = targetKeys.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			LoadTarget target = (LoadTarget) entry.getKey();
			target.cancel();
		}
		targetKeys.clear();
	}

	private void enqueue(String url, ImageDecoder decoder, BitmapProcessor processor, LoadTarget target) {
		lock.lock();
		TargetNode node = (TargetNode) nodePool.poll();
		if (node != null) {
			node.setTarget(target);
		} else {
			node = new TargetNode(this, target);
		}

		// A pending task for the same key and processor just gains another waiter, so the image is
		// decoded once.
		LoadTask task = getTask(url, processor);
		if (task != null) {
			task.addNode(node);
		} else {
			task = obtainTask(url, decoder, processor, node);
			putTask(url, processor, task);
			TaskRegistry.submit("image_task", task);
		}
		targetKeys.put(target, url);
		lock.unlock();
	}

	/**
	 * Older APIs lack getByteCount; a 100x100 ARGB_8888 bitmap gives 40000 either way.
	 */
	public int getBitmapSize(Bitmap bitmap) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			return bitmap.getByteCount();
		} else {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	}

	public void setListener(ImageLoaderListener listener) {
		this.listener = listener;
	}

	public Bitmap load(String key, LoadTarget target) {
		return loadBitmap(key, null, null, target);
	}

	/**
	 * Cancels pending targets, recycles each live bitmap in the chosen cache, empties it and asks
	 * the VM to collect; views still showing those bitmaps can no longer draw them.
	 */
	public void clearCache(BitmapProcessor processor) {
		clearTargets();
		HashMap cacheMap = getCacheMap(processor);
		if (cacheMap != null) {
			int count = 0, total = 0;
			synchronized (processorCaches) {
				Iterator iter = cacheMap.entrySet().iterator();
				SoftReference<Bitmap> ref;
				Bitmap bitmap;
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					ref = (SoftReference<Bitmap>) entry.getValue();
					bitmap = ref.get();
					if (bitmap != null && !bitmap.isRecycled()) {
						count++;
						total += getBitmapSize(bitmap);
						bitmap.recycle();
					}
				}
			}
			cacheMap.clear();
			System.gc();
			System.runFinalization();
		}
	}

}
