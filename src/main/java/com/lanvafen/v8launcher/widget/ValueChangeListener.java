package com.lanvafen.v8launcher.widget;

/**
 * 值变更事件的监听接口
 *
 */
public interface ValueChangeListener {
    /**
     * 滚动时回调
     */
    public void onIndexScrolled(int which, float increment);
    /**
     * 变更值时回调
     */
    public void onIndexChanged(int newIndex);
}
