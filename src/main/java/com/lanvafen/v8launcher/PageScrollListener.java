package com.lanvafen.v8launcher;

/**
 * 页面上下拖动监听 (下拉搜索)
 */
public interface PageScrollListener {
    public void onPageScroll(int position);

    public void onPageScrollEnd(int position);
}
