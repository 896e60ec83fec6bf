package com.lanvafen.v8launcher;

public interface ImageLoaderListener {
}
