package com.lanvafen.v8launcher.data;

// An ad row of the theme and wallpaper lists.
public class AdItem {
    public String imageUrl;
    public String title;
    public String linkUrl;
}
