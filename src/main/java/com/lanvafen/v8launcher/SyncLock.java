/*
 * Declares only a private static object intended as a shared monitor.
 */
package com.lanvafen.v8launcher;

public class SyncLock {

    private static final Object lock = new Object();

}
