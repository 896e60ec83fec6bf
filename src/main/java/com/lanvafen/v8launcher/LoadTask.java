package com.lanvafen.v8launcher;

import android.graphics.Bitmap;
import android.os.Message;

class LoadTask extends TaskBase {

	final ImageLoader owner;
	public String url;
	public ImageDecoder decoder;
	public BitmapProcessor processor;
	public Bitmap result;
	public TargetNode node;

	public LoadTask(ImageLoader owner, String url, ImageDecoder decoder, BitmapProcessor processor, TargetNode node) {
		this.owner = owner;
		this.node = new TargetNode(owner);
		setup(url, decoder, processor, node);
	}

	public void reset() {
		url = null;
		decoder = null;
		processor = null;
		result = null;
		this.node.next = null;
	}

	public void setup(String url, ImageDecoder decoder, BitmapProcessor processor, TargetNode node) {
		this.url = url;
		this.decoder = decoder;
		this.processor = processor;
		this.node.next = node;
		if (node != null) {
			node.prev = this.node;
		}
	}

	public void addNode(TargetNode node) {
		node.next = this.node.next;
		if (node.next != null) {
			node.next.prev = node;
		}
		node.prev = this.node;
		this.node.next = node;
	}

	@Override
	protected void execute() {
		if (decoder == null) {
			result = LocalImageDecoder.getLocalInstance().decode(owner.sizedKey(url));
			if (result == null) {
				// not cached on disk: hand the waiting targets over to a network task
				String url = this.url;
				BitmapProcessor processor = this.processor;
				TargetNode node = this.node.next;
				this.node.next = null;
				owner.deliver(this);

				owner.lock.lock();
				LoadTask task = owner.obtainTask(url, NetworkImageDecoder.getInstance(), processor, node);
				owner.putTask(url, processor, task);
				TaskRegistry.submit("web_image_task", task);
				owner.lock.unlock();
				return;
			}
		} else {
			result = decoder.decode(url);
		}

		if (result != null) {
			result = owner.applyCrop(result, url);
		}
		if (result != null && processor != null) {
			result = processor.process(result);
		}

		if (result == null) {
			owner.deliver(this);
		} else {
			owner.putCache(url, processor, result);
			Message msg = owner.mainHandler.obtainMessage(65536);
			msg.obj = this;
			owner.mainHandler.sendMessage(msg);
		}
	}
}
