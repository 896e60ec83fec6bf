/*
 * Callback that receives the current pull offset as an int.
 */
package com.lanvafen.v8launcher.widget;

public interface OnPullListener {
    public void onPullOffset(int offset);
}
