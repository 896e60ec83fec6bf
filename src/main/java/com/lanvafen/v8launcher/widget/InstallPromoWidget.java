/*
 * Launcher item that promotes the package named by AppItem.getMarketPackage. If that package is
 * not installed, a click opens its store details page through a view intent, and each draw
 * overlays a download badge on the icon. If it is installed, a click launches it instead. Both
 * click paths move the item to the front through the callback and record an ad-click event, each
 * with its own tag. The badge bitmap is held in a static field that all instances share.
 */
package com.lanvafen.v8launcher.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.data.ThemeManager;
import com.lanvafen.v8launcher.utils.AdClickHelper;
import com.lanvafen.v8launcher.utils.DisplayDimens;
import com.lanvafen.v8launcher.utils.SystemUtils;
import com.facebook.ads.R;

import java.util.Locale;

public class InstallPromoWidget extends LauncherItemView {

	/**
	 * Loaded by the first instance whose constructor finds it null; later instances reuse the same
	 * bitmap.
	 */
	private static Bitmap downloadIcon;

	public InstallPromoWidget(Context context, AppItem info) {
		super(context, info);
		initBitmaps(context);
	}

	private void initBitmaps(Context context) {
		maskWidth = DisplayDimens.getScaledIconWidth();
		maskHeight = DisplayDimens.getScaledIconHeight();

		ThemeManager tm = ThemeManager.getInstance();
		icon = tm.getIconBitmap(R.drawable.abc_ic_menu_selectall_mtrl_alpha);
		// Points the item data at the same bitmap as the view, so both show the themed icon.
		info.icon = icon;

		if (downloadIcon == null) {
			BitmapDrawable downloadDef = (BitmapDrawable) this.context.getResources().getDrawable(dev.os10.launcher.free.R.drawable.mask_download);
			downloadIcon = downloadDef.getBitmap();
		}
	}

	@Override
	public void handleClick(int x, int y) {
		// While the callback reports blocked, clicks do nothing at all.
		if (callback.isBlocked()) {
			return;
		}

		String packageName = AppItem.getMarketPackage(context);
		
		if (!SystemUtils.isPackageInstalled(context, packageName)) {
			final String base_url = "https://play.google.com/store"; //$NON-NLS-1$
			final String app_market_url = base_url + "/apps/details"; //$NON-NLS-1$
			// The default locale goes into the hl parameter; for example, en_US yields
			// ...?id=<package>&hl=en_US.
			String url = app_market_url + "?id=" + packageName + "&hl=" + Locale.getDefault().toString(); //$NON-NLS-1$ //$NON-NLS-2$

			// The plain store URL is replaced by whatever AdClickHelper returns before it is
			// parsed.
			url = AdClickHelper.buildAdClickUrl(url, packageName);

			Uri uri = Uri.parse(url);

			Intent it = new Intent();
			it.setAction(Intent.ACTION_VIEW);
			it.setData(uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
			callback.moveItemToFront(this);

			AdClickHelper.openAdClick("WALLPAPER_CLICK_BEFORE_INSTALLED");
		} else {
			AppItem.launchPackage(context, packageName);

			AdClickHelper.reportAdClick(packageName);

			// A custom transition is applied only when both animation ids are non-zero, and it
			// requires the view's context to be an Activity.
			if (enterAnim != 0 && exitAnim != 0) {
				((Activity) context).overridePendingTransition(enterAnim, exitAnim);
			}

			callback.moveItemToFront(this);

			AdClickHelper.openAdClick("WALLPAPER_CLICK");
		}
	}

	@Override
	public void drawLabel(Canvas canvas, Rect bounds, boolean isFocused) {
		super.drawLabel(canvas, bounds, isFocused);

		String packageName = AppItem.getMarketPackage(context);
		
		// The install check runs on every draw, so the badge stops showing on the first redraw
		// after the package is installed; the badge is stretched to fill hitRect.
		if (!SystemUtils.isPackageInstalled(context, packageName)) {
			Paint px = new Paint();
			px.setAntiAlias(true);

			// 未安装时在图标上叠加下载标记
			canvas.drawBitmap(downloadIcon, new Rect(0, 0, downloadIcon.getWidth(), downloadIcon.getHeight()), hitRect, px);
		}
	}

}
