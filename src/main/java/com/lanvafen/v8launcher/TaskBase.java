package com.lanvafen.v8launcher;

abstract class TaskBase implements Runnable {

	protected abstract void execute();

	@Override
	public void run() {
		execute();
	}
}
