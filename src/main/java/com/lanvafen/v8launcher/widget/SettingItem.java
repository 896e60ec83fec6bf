/*
 * Launcher icon that opens SettingActivity. Its icon is the theme's home_setting drawable, also
 * stored in info. A click that is not blocked starts the activity, applies the custom transition
 * when both animation ids are nonzero, moves the item to the front and logs SETTING_CLICK.
 */
package com.lanvafen.v8launcher.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.lanvafen.v8launcher.SettingActivity;
import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.data.ThemeManager;
import com.lanvafen.v8launcher.utils.AdClickHelper;
import com.lanvafen.v8launcher.utils.DisplayDimens;

import dev.os10.launcher.free.R;

public class SettingItem extends LauncherItemView {
	
	public SettingItem(Context context, AppItem info) {
		super(context, info);
		setupItem(context);
	}
	
	private void setupItem(Context context) {
		maskWidth = DisplayDimens.getScaledIconWidth();
    	maskHeight = DisplayDimens.getScaledIconHeight();
			
		Bitmap sourceIcon = ThemeManager.getInstance().getIconBitmap(R.drawable.home_setting);
		
		icon = sourceIcon;
		
		info.icon = icon;
	}
	
	@Override
	public void handleClick(int x, int y) {
		// A blocked callback ends the click with no side effects.
		if(callback.isBlocked()) { return; }
		
		Intent intent = new Intent();
		intent.setClass(context, SettingActivity.class);
		context.startActivity(intent);
		// overridePendingTransition is an Activity method, so this path requires context to be an
		// Activity.
		if(enterAnim != 0 && exitAnim != 0) {
			((Activity)context).overridePendingTransition(enterAnim, exitAnim);
		}
		callback.moveItemToFront(this);
		
		AdClickHelper.openAdClick("SETTING_CLICK");
	}
}
