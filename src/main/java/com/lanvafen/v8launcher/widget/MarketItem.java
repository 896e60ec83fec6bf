/*
 * Launcher icon for a market app. On construction it loads a cached icon file, or composes the
 * default icon with an app background (installed) or a download mask (not installed), and fills
 * info's package, activity and download URL. A click opens the download URL when the package is
 * missing and launches the app otherwise, logging ad events either way. checkUpdate starts a
 * MarketUpdateTask on a new thread at most once a day, based on a stored timestamp.
 * applyInstalledItem and regenerateIcon rewrite the cached PNG and save the item.
 */
package com.lanvafen.v8launcher.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.data.AppLoader;
import com.lanvafen.v8launcher.data.ThemeManager;
import com.lanvafen.v8launcher.utils.AdClickHelper;
import com.lanvafen.v8launcher.utils.DisplayDimens;
import com.lanvafen.v8launcher.utils.ServerUrls;
import com.lanvafen.v8launcher.utils.StoragePaths;
import com.lanvafen.v8launcher.utils.SystemUtils;

import dev.os10.launcher.free.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class MarketItem extends LauncherItemView {
	protected static String TAG2 = MarketItem.class.getSimpleName();
	/**
	 * Preference key that holds the last check time as a millisecond string; checkUpdate reads it.
	 */
	private final String lastUpdateKey = "last_update_market";
	protected int status = 0;
	
	Context context2;
	public MarketItem(Context context, AppItem info) {
		super(context, info);
		this.context2 = context;
		loadIcon(context);
	}
		
	/**
	 * Replaces any file at filePath with a PNG of bmp (PNG ignores the quality value 90). Write
	 * errors are only printed, and the same bitmap is always returned, so callers cannot tell
	 * whether it was saved.
	 */
	public static Bitmap saveBitmap(Bitmap bmp, String filePath) {
		File file = new File(filePath);
		if(file.exists()) {
			file.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			if(bmp.compress(Bitmap.CompressFormat.PNG, 90, out)) {
				out.flush();
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;
	}
	
	/**
	 * Cache of the finished, composed market icon; loadIcon prefers it over composing a new one.
	 */
	public static String getIconPath() {
		return StoragePaths.getFileDir() + File.separator + "OS_market.png";
	}
	
	public static Bitmap applyAppBackground(Bitmap icon) {
		Bitmap buttonBackground = ThemeManager.getInstance().getIconBitmap(R.drawable.app_common_bg);
		icon = AppLoader.getInstance().composeIcon(icon, buttonBackground, false);
		return icon;
	}
	
	/**
	 * Uncomposed source image, which regenerateIcon masks again.
	 */
	public static String getOriginIconPath() {
		return StoragePaths.getFileDir() + File.separator + "OS_market_origin.png";
	}
	
	public static Bitmap applyDownloadMask(Bitmap icon) {		
		Bitmap innerBackground = ThemeManager.getInstance().getIconBitmap(R.drawable.mask_download);
		icon = AppLoader.getInstance().composeIcon(icon, innerBackground, true);
		return icon;
	}
	
	private void loadIcon(Context context) {
		maskWidth = DisplayDimens.getScaledIconWidth();
    	maskHeight = DisplayDimens.getScaledIconHeight();
		
		// A cached file is used as is. Otherwise the default icon is composed with a background
		// chosen by install state, and that result is not written to the cache here.
		if((new File(getIconPath())).exists()) {
			icon = BitmapFactory.decodeFile(getIconPath());;
		} else {					
			Bitmap oldIcon = ThemeManager.getInstance().getDefaultIcon(R.drawable.icon_vshare);
			boolean install = SystemUtils.isPackageInstalled(context2, AppItem.getMarketPackage(context2));
			
			// Installed market gets the normal app background, otherwise a download mask
			if(install) {
				icon = applyAppBackground(oldIcon);
			} else {						
				icon = applyDownloadMask(oldIcon);
			}
		}
		
		// decodeFile returns null for an unreadable file; in that case info keeps its previous
		// icon.
		if(icon != null) {
			info.icon = icon;
		}
		// Package, activity and download URL are looked up again on every construction and
		// overwrite what info held.
		info.vsharePackage = AppItem.getMarketPackage(context2);
		info.vshareActivity = AppItem.getMarketActivity(context2);
		info.downloadUrl = AppItem.getMarketDownloadUrl(context2);
	}
	
	@Override
	public void handleClick(int x, int y) {
		// A blocked callback ends the click before moveItemToFront and before any logging.
		if(callback.isBlocked()) { return; }
			
		if(info != null) {
			// A missing package name is treated the same as an app that is not installed.
			if(TextUtils.isEmpty(info.vsharePackage) || ! SystemUtils.isPackageInstalled(context, info.vsharePackage)) {
				// With no download URL the click ends here, which also skips moveItemToFront and
				// VSHAREITEM_CLICK.
				if(TextUtils.isEmpty(info.downloadUrl)) return;

				Intent intent = new Intent();        
		        intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse(AdClickHelper.buildAdClickUrl(info.downloadUrl, info.vsharePackage)));
		        context.startActivity(intent);
		        
		        final String appPackageName = context.getPackageName();
		        // The ad event name depends on which launcher package hosts this code; any other
		        // package logs no event here.
		        if(appPackageName.equals(ServerUrls.PKG_OS9_LAUNCHER)) {
                    AdClickHelper.openAdClick("AD_OS9_DESKTOP_ICON_CLICK");
		        } else if(appPackageName.equals(ServerUrls.PKG_I9_LAUNCHER)) {
                    AdClickHelper.openAdClick("AD_I9_DESKTOP_ICON_CLICK");
		        } else if(appPackageName.equals(ServerUrls.PKG_VSHARE_LAUNCHER)) {
                    AdClickHelper.openAdClick("AD_I10_DESKTOP_ICON_CLICK");
		        }
			} else {
				AppItem.launchPackage(context, info.vsharePackage);
				AdClickHelper.reportAdClick(info.vsharePackage);

				// Custom transitions apply only when both animation ids are nonzero, and the cast
				// requires context to be an Activity.
				if(enterAnim != 0 && exitAnim != 0) {
					((Activity)context).overridePendingTransition(enterAnim, exitAnim);
				}
			}
		}
		// Also reached when info is null, so the item still moves to the front and the click is
		// logged.
		callback.moveItemToFront(this);

        AdClickHelper.openAdClick("VSHAREITEM_CLICK");
	}
	
	public Handler handler = new MarketUpdateHandler(this);
	
	/**
	 * Takes the label and icon from the given installed item and caches that icon as the market
	 * icon. It then saves this item's own info, not the argument.
	 */
	public void applyInstalledItem(AppItem info) {
		setLabel(info.title);
		icon = saveBitmap(info.icon, getIconPath());
		if(icon != null) {
			this.info.icon = icon;
			setIcon(this.info.icon);
		}
				
		AppItem.saveItem(context2, this.info);
		invalidateBounds();

        AdClickHelper.openAdClick("VSHAREITEM_INSTALL");
	}
	
	public void checkUpdate(Context context) {
		if(info != null) {
			String lastUpdate = SystemUtils.getStringPref(context, lastUpdateKey, null);
			if(lastUpdate != null) {					
				// The stored value must be a decimal count of milliseconds; parseLong throws on
				// anything else.
				long lastTime = Long.parseLong(lastUpdate);
				Date date = new Date();
				long currentTime = date.getTime();
				
				// 86,400,000 ms. Example: a last check at 1,000,000 and now at 50,000,000 give
				// 49,000,000, which is under a day, so no task starts.
				long day = 1 * 24 * 60 * 60 * 1000;
				// Check at most once a day
				if(currentTime - lastTime < day) {
					return;
				}
			}
			
			// A missing timestamp skips the time check, so the task starts right away.
			Thread thread = new Thread(new MarketUpdateTask(this, context));
			thread.start();
		}
	}
	
	public void regenerateIcon() {
		try {
			// Rebuilds the cached icon from the origin file with the download mask; any exception
			// stops the remaining steps and is only printed.
			icon = saveBitmap(applyDownloadMask(BitmapFactory.decodeFile(getOriginIconPath())), getIconPath());
			if(icon != null) {
				info.icon = icon;
				setIcon(info.icon);
			}
			AppItem.saveItem(context2, info);
			invalidateBounds();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
