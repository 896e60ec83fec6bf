package com.lanvafen.v8launcher;

public class ImageLoadOptions {
	public int width;
	public int height;

	public ImageLoadOptions(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
