/*
 * Background job that decodes one image, applies the optional processor and reports to
 * TaskScheduler, keeping its waiting CallbackNodes in a chain behind a fixed head node. Tasks are
 * pooled, so setup and reset reuse one object. With no decoder it tries the disk cache, and on a
 * miss moves its waiters to a new network task.
 */
package com.lanvafen.v8launcher;

import android.graphics.Bitmap;
import android.os.Message;

class ImageTask extends TaskBase {

	public String url;
	public ImageDecoder decoder;
	public BitmapProcessor processor;
	public Bitmap result;
	public CallbackNode node = new CallbackNode();

	public ImageTask(String url, ImageDecoder decoder, BitmapProcessor processor, CallbackNode node) {
		setup(url, decoder, processor, node);
	}

	public void reset() {
		url = null;
		decoder = null;
		processor = null;
		result = null;
		// Only the link is cut; the head node stays for the next setup.
		this.node.next = null;
	}
	public void setup(String url, ImageDecoder decoder, BitmapProcessor processor, CallbackNode node) {
		this.url = url;
		this.decoder = decoder;
		this.processor = processor;
		this.node.next = node;
		if (node != null) {
			node.prev = this.node;
		}
	}
	@Override
	protected void execute() {
		if (decoder == null) {
			result = LocalImageDecoder.getLocalInstance().decode(url);
			if (result == null) {
				// not cached on disk: hand the waiting callbacks over to a network task
				String url = this.url;
				// Copied to locals first because completeTask recycles this task and reset clears
				// these fields.
				BitmapProcessor processor = this.processor;
				CallbackNode node = this.node.next;
				// Detaching the chain before completeTask keeps those waiters from being cleared
				// and pooled.
				this.node.next = null;
				TaskScheduler.completeTask(this);

				TaskScheduler.lock.lock();
				ImageTask task = TaskScheduler.obtainTask(url, NetworkImageDecoder.getInstance(), processor, node);
				TaskScheduler.putTask(url, processor, task);
				TaskRegistry.submit("web_image_task", task);
				TaskScheduler.lock.unlock();
				return;
			}
		} else {
			result = decoder.decode(url);
		}

		if (result != null && processor != null) {
			result = processor.process(result);
		}

		// Failures finish here on the worker thread; successes are cached and posted so callbacks
		// run on the main thread.
		if (result == null) {
			TaskScheduler.completeTask(this);
		} else {

			TaskScheduler.putCache(url, processor, result);
			Message msg = TaskScheduler.mainHandler.obtainMessage(65536);
			msg.obj = this;
			TaskScheduler.mainHandler.sendMessage(msg);
		}
	}
}
