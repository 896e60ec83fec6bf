/*
 * Receives UpgradeChecker's result code on the worker thread that ran the check.
 */
package com.lanvafen.v8launcher.utils;

public interface UpgradeCallback {
    abstract void onResult(int result);
}
