/*
 * Runs the action of one Touch3DLayer menu entry, then dismisses the layer, logs a click event and
 * passes the selected item's package and the action name to loadInBackground. Depending on the
 * action, it calls back into the layer, starts an activity, places a call, opens a store page or
 * applies a theme. A set_theme item with a null value is the only case that returns before the
 * dismiss and reporting.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lanvafen.v8launcher.FeedBackActivity;
import com.lanvafen.v8launcher.HideAppActivity;
import com.lanvafen.v8launcher.LaucherApplication;
import com.lanvafen.v8launcher.data.AppLoader;
import com.lanvafen.v8launcher.data.ThemeManager;
import com.lanvafen.v8launcher.utils.AdClickHelper;
import com.lanvafen.v8launcher.utils.ServerUrls;
import com.lanvafen.v8launcher.utils.StoragePaths;

import dev.os10.launcher.free.R;

import java.io.File;

class MenuItemClickListener implements View.OnClickListener {
	private MenuItem item;
	final Touch3DLayer layer;

	public MenuItemClickListener(Touch3DLayer layer, MenuItem item) {
		this.layer = layer;
		this.item = item;
	}

	public void onClick(View v) {
		// A null item does nothing at all, not even dismiss.
		if(item != null) {
			if(item.action == MenuAction.app_detail) {
				// Both app_detail and the report at the end read layer.selectItem.getInfo(), so an
				// item must be selected whenever this runs.
				layer.openAppSettings(layer.selectItem.getInfo().packageName);
			} else if(item.action == MenuAction.change_name) {
				layer.showRenameDialog();
			} else if(item.action == MenuAction.using_time) {
				
			} else if(item.action == MenuAction.set_alarm) {
				layer.openAlarmSetting();
			} else if(item.action == MenuAction.add_calender_event) {
				layer.addCalendarEvent();
			} else if(item.action == MenuAction.send_sms) {
				// send_sms passes null, while sms_list passes the item's value to the same layer
				// method.
				layer.sendSms(null);
			} else if(item.action == MenuAction.sms_list) {
				layer.sendSms(item.value);
			} else if(item.action == MenuAction.contact_record) {
				// contact_record dials the item's title and contacter dials its value. ACTION_CALL
				// places the call at once and needs the CALL_PHONE permission.
				Uri uri = Uri.parse("tel:" + item.title);
				Intent intent = new Intent(Intent.ACTION_CALL, uri);
				layer.getContext().startActivity(intent);
			} else if(item.action == MenuAction.contacter) {
				Uri uri = Uri.parse("tel:" + item.value);
				Intent intent = new Intent(Intent.ACTION_CALL, uri);
				layer.getContext().startActivity(intent);
			} else if(item.action == MenuAction.set_default_app) {
				layer.goToHome();
			} else if(item.action == MenuAction.set_hide_app) {
				Intent intent = new Intent(layer.getContext(), HideAppActivity.class);
				layer.getContext().startActivity(intent);
			} else if(item.action == MenuAction.focus_us) {
				layer.showFocusDialog();
			} else if(item.action == MenuAction.praise_us) {

                // Logged before the store check, so the event is counted on both paths.
                AdClickHelper.openAdClick("SETTING_RATE");
				
				// When the ServerUrls.PKG_GOOGLE_PLAY package is present, this app's own details
				// page opens pinned to that package; otherwise a fixed web page opens in whatever
				// app handles it.
				boolean installed = AppLoader.getInstance().hasPackage(ServerUrls.PKG_GOOGLE_PLAY);
				if(installed) {
					Uri uri = Uri.parse("market://details?id=" + layer.getContext().getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.setPackage(ServerUrls.PKG_GOOGLE_PLAY);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					layer.getContext().startActivity(intent);
				} else {
					String url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.lanvafen.halolauncher";
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					layer.getContext().startActivity(intent);
				}
			} else if(item.action == MenuAction.set_theme) {
				if(item.value != null) {
					// Example: value "blue" gives <temp dir>/blue.theme, which is registered and
					// then applied under the name blue.
					String filePath = StoragePaths.getTempDir() + File.separator + item.value + ".theme";
					ThemeManager.getInstance().addTheme(filePath, item.value);
					boolean applied = ThemeManager.getInstance().applyTheme(LaucherApplication.getInstance(), item.value);
					if(applied) {
						Toast.makeText(layer.getContext(), R.string.set_theme_success, Toast.LENGTH_SHORT).show();
                        AdClickHelper.openAdClick("THEME_USE");
					} else {
                        // If applyTheme returns false, the loading message is shown instead of the
                        // success message.
                        Toast.makeText(layer.getContext(), R.string.loading, Toast.LENGTH_LONG).show();
                    }
				} else {
					// A set_theme item without a value returns before dismissing or reporting.
					return;
				}
			} else if(item.action == MenuAction.feedback) {
				Intent intent = new Intent(layer.getContext(), FeedBackActivity.class);
				layer.getContext().startActivity(intent);
			}
			// Every other action, including those with no branch above, dismisses the layer, logs
			// 3D_TOUCH_CLICK and hands the package and the action's enum name to loadInBackground.
			layer.dismiss();

            AdClickHelper.openAdClick("3D_TOUCH_CLICK");

			layer.loadInBackground(layer.selectItem.getInfo().packageName, item.action.name());
		}
	}
}
