/*
 * Holds advertising placement switches, all off by default, and a slot number of 6 for both the
 * wallpaper and theme placements. Only the wallpaper and theme switches and their slots can be
 * read; the other switches appear only in toString.
 */
package com.lanvafen.v8launcher.data;

public class AdRule {
	
	private boolean search = false;
    private boolean classifyRecommend = false;
    
    private boolean lock = false;
    private boolean wallpaper = false;
    private boolean theme = false;
    private boolean enabled = false;
    
    private int wallpaperLocation = 6;
    private int themeLocation = 6;
    
    public boolean isWallpaper(){
    	return wallpaper;
    }
    
    public boolean isTheme(){
    	return theme;
    }
    
    public int getWallpaperLocation(){
    	return wallpaperLocation;
    }
    
    public int getThemeLocation(){
    	return themeLocation;
    }
    
    @Override
	public String toString() {
		// The enabled switch is left out of this text, and the keys use underscore names rather
		// than the field names.
		return "AdRule [search=" + search + ", classify_recommend="
				+ classifyRecommend + ", lock=" + lock + ", wallpaper="
				+ wallpaper + ", theme=" + theme + ", wallpaper_location="
				+ wallpaperLocation + ", theme_location=" + themeLocation + "]";
	}
}
