package com.lanvafen.v8launcher.widget;

/**
 * 页面回调接口
 *
 */
public interface PageCallback {
    /**
     * 刷新本页面
     */
    public void updateItems();
    /**
     * 移动某个项目到另一个项目的位置
     */
    public void moveItem(int srcIndex, int destIndex);
    /**
     * 更新某个项目的标题
     */
    public void setItemTitle(int index, String _title);
    /**
     * 在本页面中添加一个项目
     */
    public void addItem(LauncherItemView target);
    /**
     * 从本页面中移除一个项目
     */
    public void removeItem(LauncherItemView target);
    /**
     * 返回是否处于晃动模式
     */
    public boolean isShakingMode();
    /**
     * 返回触摸是否被阻止
     */
    public boolean isBlocked();
    /**
     * 将项目移动到最前面
     */
    public void moveItemToFront(LauncherItemView item);
    /**
     * 将项目移动到最后面
     */
    public void moveItemToBack(LauncherItemView item);
    /**
     * 向页面中添加广告
     */
    public void setAdItem(MarketItem item);
    /**
     * 设置选中的项目
     */
    public void setSelectedItem(LauncherItemView item);
}
