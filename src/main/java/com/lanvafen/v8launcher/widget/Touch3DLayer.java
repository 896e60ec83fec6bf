/*
 * Shows a themed pop-up menu next to a tapped launcher item and carries out the chosen action.
 * show2 stores the item, and buildMenuItems fills menuItems from the item's kind: weather
 * forecasts, calendar events, alarms, themes, recent SMS, call log numbers, starred contacts or
 * fixed app actions. It then sends message 1 to the handler made in each constructor. showMenu
 * turns menuItems into rows in a rounded LinearLayout placed beside the item and animates it open
 * from the icon centre. dismiss plays the reverse animation. The helper methods launch intents,
 * dialogs or a background report for the listeners of each row.
 */
package com.lanvafen.v8launcher.widget;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvafen.v8launcher.ResolverActivity;
import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.data.Theme;
import com.lanvafen.v8launcher.data.ThemeManager;
import com.lanvafen.v8launcher.data.ForecastInfo;
import com.lanvafen.v8launcher.data.WeatherManager;
import com.lanvafen.v8launcher.utils.SystemUtils;
import com.lanvafen.v8launcher.utils.DeviceUtils;
import com.lanvafen.v8launcher.utils.DisplayDimens;
import com.lanvafen.v8launcher.utils.AdClickHelper;

import dev.os10.launcher.free.R;

import java.util.ArrayList;

public class Touch3DLayer extends RelativeLayout {
	/**
	 * MenuItem entries in display order; cleared and refilled on each buildMenuItems call and read
	 * back by index in showMenu.
	 */
	private ArrayList menuItems = new ArrayList();
	private final int menuReadyMessage = 1;
	private final int pollDelay = 20;
	private PageCallback workspace;

	LinearLayout menuLayout;

	/**
	 * The item the menu belongs to; every placement, animation origin and the overlay drawn in
	 * dispatchDraw take its screen rectangle or bounds.
	 */
	LauncherItemView selectItem;
	private boolean showTitle = true;

	private DrawFilter drawFilter;

	/**
	 * Set only for WeatherWidget items; switches showMenu to the weather colours and to icons
	 * twice as wide.
	 */
	private boolean weatherMode;
    /**
     * Receives message 1 when the items are ready and message 20 from dismiss when the menu has no
     * rows.
     */
    Handler handler;

	public void setWorkspace(PageCallback workspace) {
		this.workspace = workspace;
	}

	private String titleText;

	/**
	 * Flag 0 builds the opening animation, and any other flag the closing one. The translation
	 * runs between the icon centre and the menu's top-left margin. For example, icon left 100 and
	 * icon width 160 give a centre x of 180; with leftMargin 130 the x offset is 50. Scaling uses
	 * the default pivot at the menu's top-left corner. fillAfter keeps the final frame, so a
	 * closed menu stays invisible until it is removed.
	 */
	private AnimationSet createPopAnimation(float startLeft, float startTop,
			int flag) {
		Animation scaleAnim, translateAnim;
		AnimationSet animationSet;
		animationSet = new AnimationSet(true);
		if (flag == 0) {
			scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
			// Opening: start offset by icon centre minus margin and slide to 0 while scaling up
			// from 0.
			translateAnim = new TranslateAnimation((selectItem.getScreenRect().left
					+ DisplayDimens.getIconWidth() / 2) - startLeft, 0,
					(selectItem.getScreenRect().top + DisplayDimens.getIconHeight() / 2) - startTop, 0);
		} else {
			// Closing: slide from 0 back to the icon centre while shrinking to 0.
			translateAnim = new TranslateAnimation(0, (selectItem.getScreenRect().left
					+ DisplayDimens.getIconWidth() / 2) - startLeft, 0,
					(selectItem.getScreenRect().top + DisplayDimens.getIconHeight() / 2) - startTop);
			scaleAnim = new ScaleAnimation(1f, 0.0f, 1f, 0.0f);
		}
		scaleAnim.setDuration(200);
		animationSet.addAnimation(scaleAnim);
		animationSet.setFillAfter(true);
		translateAnim.setDuration(200);
		animationSet.addAnimation(translateAnim);
		return animationSet;
	}

	public Touch3DLayer(Context context) {
		super(context);
        handler = new TouchLayerHandler(this);
    }

    public Touch3DLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new TouchLayerHandler(this);
    }

	public Touch3DLayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        handler = new TouchLayerHandler(this);
    }

	/**
	 * Rebuilds all menu state for selectItem. The if-else chain stops at the first match, so the
	 * widget instanceof checks win over the later checks on getInfo().type and activityName.
	 */
	private void buildMenuItems() {
		// Drops the previous panel and its running animation so that only one menu is attached at
		// a time.
		if(menuLayout!=null){
			menuLayout.clearAnimation();
			removeView(menuLayout);
		}
		getBackground().setAlpha(0);
		selectedIndex = 0;
		menuItems.clear();
		// Default title; the weather, theme and call log branches replace it.
		titleText = selectItem.getInfo().title;
		weatherMode = false;
		if (ThemeManager.getInstance().getTouchPanelTitle() == 1) {
			showTitle = true;
		} else {
			showTitle = false;
		}
		if (selectItem instanceof WeatherWidget) {
			weatherMode = true;
			titleText = getContext().getString(R.string.weather_forcast);
			ArrayList weatherInfos = WeatherManager.getInstance().getForecastList();
			// Forecast rows appear only when more than three entries exist, and then exactly the
			// first four are used; a label looks like "Mon 12℃-20℃".
			if (weatherInfos != null && weatherInfos.size() > 3) {
                for (int i1 = 0; i1 < 4; i1++) {
                    // The last constructor argument is read back in showMenu as index, the icon
                    // resource of the row.
                    menuItems.add(new MenuItem(Touch3DLayer.this, MenuAction.weather_forcast,
                            (((ForecastInfo) weatherInfos.get(i1)).day) + " " + formatTemperature(((ForecastInfo) weatherInfos.get(i1)).low) + "-" + formatTemperature(((ForecastInfo) weatherInfos.get(i1)).high), null, ((ForecastInfo) weatherInfos.get(i1)).iconResId));
                }
			}
		} else if (selectItem instanceof BoostPageView) {
			showTitle = false;
		} else if (selectItem instanceof CalendarWidget) {
            menuItems.add(new MenuItem(Touch3DLayer.this, MenuAction.add_calender_event, getContext().getString(R.string.add_day_plan), null, R.drawable.icon_add_content));
			getCalenderEvent();
		} else if (selectItem instanceof ClockWidget) {

            menuItems.add(new MenuItem(Touch3DLayer.this, MenuAction.set_alarm, getContext().getString(R.string.set_alarm_colck), null, R.drawable.icon_alarm_colck));
			getAlarmClock();
		} else if (selectItem instanceof ThemeItem) {
			getLocalTheme();
		} else if (selectItem instanceof InstallPromoWidget) {
			showTitle = false;
		} else if (selectItem.getInfo().type == AppItem.TYPE_APP) {
            menuItems.add(new MenuItem(Touch3DLayer.this, MenuAction.send_sms, getContext().getString(R.string.send_sms), null, R.drawable.icon_change_name));
			getSMSList();
		} else if (selectItem.getInfo().type == AppItem.TYPE_SHORTCUT) {
			getContactRecord();
		} else if (selectItem instanceof SettingItem) {
			String packageName = SystemUtils
					.getHomePackageName(getContext());
			// Offers the default home entry only while another package is the home app.
			if (!getContext().getPackageName().equals(packageName)) {
                menuItems.add(new MenuItem(Touch3DLayer.this, MenuAction.set_default_app, getContext().getString(R.string.default_desktop), null, R.drawable.icon_set_home));
			}
            menuItems.add(new MenuItem(Touch3DLayer.this, MenuAction.praise_us, getContext().getString(R.string.praise_us), null, R.drawable.icon_praise_us));
		} else if (selectItem.getInfo().activityName.equals("com.android.contacts.activities.PeopleActivity")) {
			getContacter();
		} else {
            menuItems.add(new MenuItem(Touch3DLayer.this, MenuAction.app_detail, getContext().getString(R.string.app_detail_list), null, R.drawable.icon_app_detail));
            menuItems.add(new MenuItem(Touch3DLayer.this, MenuAction.change_name, getContext().getString(R.string.change_name), null, R.drawable.icon_change_name));
		}
        // Sends message 1 once menuItems is complete.
        handler.sendEmptyMessage(1);
	}

	/**
	 * Opens the system details screen for the package through a "package:" URI.
	 */
	void openAppSettings(String packageName) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", packageName, null);
		if (uri != null) {
			intent.setData(uri);
			getContext().startActivity(intent);
		}
	}

	int selectedIndex = 0;

	/**
	 * Adds one set_alarm row per alarm in the provider, formatted as two-digit hours and minutes,
	 * so 7 and 5 become "07:05". A null cursor leaves only the row already added by the caller.
	 */
	private void getAlarmClock() {
		ContentResolver resolver = getContext().getContentResolver();
		Cursor cursor = resolver.query(Uri.parse("content://com.android.alarmclock/alarm"), null, null, null, null);
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				int hour = cursor.getInt(cursor.getColumnIndex("hour"));
				int minutes = cursor.getInt(cursor.getColumnIndex("minutes"));
                menuItems.add(new MenuItem(Touch3DLayer.this, MenuAction.set_alarm,
                        String.format("%02d:%02d", hour, minutes), null, R.drawable.icon_alarm_colck));
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			cursor.close();
		}
	}

	private void getCalenderEvent() {
		ContentResolver contentResolver = getContext().getContentResolver();
		// Only events starting at or after the current time; the sort clause also caps the result
		// at three rows.
		String where = "(dtstart" + " >= " + System.currentTimeMillis() + ")";
		Cursor cursor = contentResolver.query(
				CalendarContract.Events.CONTENT_URI, null, where, null,
				"dtstart asc limit 3");
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
                menuItems.add(new MenuItem(Touch3DLayer.this, MenuAction.calender_event_list, cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE)), null, R.drawable.icon_calender_events));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
	}

	/**
	 * 获取联系人通话记录
	 */
	private void getContactRecord() {
		ContentResolver resolver = getContext().getContentResolver();
		// Fetches the four newest call log numbers, and each becomes a contact_record row. An
		// empty log adds no rows and changes the title to the no-record text.
		String[] projection = { CallLog.Calls.NUMBER };
		Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI, projection,
				null, null, "date desc" + " limit " + 4);
		if (cursor == null) {
			return;
		}
		if (!cursor.moveToFirst()) {
			titleText = getContext().getString(R.string.no_contract_record);
			return;
		}
		try {
			do {
                menuItems.add(new MenuItem(Touch3DLayer.this, MenuAction.contact_record, cursor.getString(0), null, R.drawable.icon_phone));
			} while (cursor.moveToNext());

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
	}

	/**
	 * Adds one row per starred contact. For each contact a second query reads its phone rows, and
	 * the loop keeps the last number seen, or "" when there is none. The display name becomes the
	 * row title and the number its extra value.
	 */
	private void getContacter() {
		ContentResolver contentResolver = getContext().getContentResolver();
		Cursor c = contentResolver.query(Contacts.CONTENT_URI, null,
				"starred =  1 ", null, null);

		if (c == null) {
			return;
		}
		int t = c.getCount();
		// Writes the number of starred contacts to standard output.
		System.out.println("" + t);
		try {
			while (c.moveToNext()) {
				long contacterId = c.getLong(c.getColumnIndex(Contacts._ID));
				Cursor cursor = getContext()
						.getContentResolver()
						.query(Phone.CONTENT_URI,
								null,
								Phone.CONTACT_ID
										+ "="
										+ Long.toString(contacterId),
								null, null);
				String phoneNumber = "";
				while (cursor.moveToNext()) {
					phoneNumber = cursor.getString(cursor
							.getColumnIndex(Phone.NUMBER));
				}
				cursor.close();
				// 获取联系人姓名
				String name = c.getString(c
						.getColumnIndex(Contacts.DISPLAY_NAME));

                menuItems.add(new MenuItem(Touch3DLayer.this, MenuAction.contacter, name, phoneNumber, R.drawable.icon_contact));

			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			c.close();
		}

    }

	/**
	 * 获取本地主题
	 */
	private void getLocalTheme() {
		// The title changes only when the manager returns a list; each theme becomes a set_theme
		// row carrying its themeId.
		ArrayList themes = new ArrayList();
		themes = ThemeManager.getInstance().getAllThemes();
		if(themes!=null){
			titleText = getContext().getString(R.string.installed_theme);
		}
		for (int i = 0; themes != null && i < themes.size(); i++) {
            menuItems.add(new MenuItem(Touch3DLayer.this, MenuAction.set_theme, ((Theme) themes.get(i)).name, ((Theme) themes.get(i)).themeId, R.drawable.icon_my_theme));
		}
	}

	/**
	 * 获取短信列表
	 */
	private void getSMSList() {
		// Reads the four newest inbox messages; the body is the row title and the sender address
		// its extra value.
		Uri uri = Uri.parse("content://sms/inbox");
		String[] projection = { "body", "address" };// 读取body 短信内容,address
														// 手机号
		ContentResolver cr = getContext().getContentResolver();
		Cursor cursor = cr.query(uri, projection, null, null, "date desc"
				+ " limit " + 4);
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
                menuItems.add(new MenuItem(Touch3DLayer.this, MenuAction.sms_list, cursor.getString(0), cursor.getString(1), R.drawable.icon_sms_list));
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			cursor.close();
		}
	}

	private void getUsingTime() {
	}

	/**
	 * Unit preference 0 means Fahrenheit: "20" gives 20 * 1.8 + 32 = 68.0, cut to 68, so "68℉".
	 * Any other value, including the default 1, appends ℃ to the text unchanged. A null value
	 * becomes "N/A".
	 */
	private String formatTemperature(String temp) {
		if (temp == null) {
			return "N/A";
		}
		String result;
		if (SystemUtils.getIntPref(getContext(), "temperature_unit", 1) == 0) {
			int tempInt = Integer.parseInt(temp);
			result = (int) (tempInt * 1.8 + 32) + "℉";
		} else {
			result = temp + "℃";
		}
		return result;
	}

	/**
	 * Starts a ReportThread with the package and version and returns at once without waiting for
	 * it.
	 */
	final void loadInBackground(String packageName,String versionCode) {
		ReportThread reportThread = new ReportThread(this, packageName, versionCode);
		reportThread.start();
	}

	final void openAlarmSetting() {
		Intent i = new Intent(AlarmClock.ACTION_SET_ALARM);
		getContext().startActivity(i);
	}

	final void addCalendarEvent() {
		Intent intent = new Intent(Intent.ACTION_INSERT);
		intent.setData(CalendarContract.Events.CONTENT_URI);
		getContext().startActivity(intent);
	}

	/**
	 * A null number gives a bare "smsto:" URI, which opens the composer with no recipient.
	 */
	final void sendSms(String num) {
		Uri uri;
		if (num != null) {
			uri = Uri.parse("smsto:" + num);
		} else {
			uri = Uri.parse("smsto:");
		}
		Intent intent = new Intent(Intent.ACTION_SENDTO,uri);
		getContext().startActivity(intent);
	}

	/**
	 * 跳转到主屏
	 */
	final void goToHome() {
		// NEW_TASK lets a non-activity context start the home chooser, which is aimed at the
		// platform's ResolverActivity component.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
		getContext().startActivity(intent);
        // Below API 21, when DeviceUtils reports no system chooser, the app's own ResolverActivity
        // is started as well.
        if (Build.VERSION.SDK_INT < 21 && !DeviceUtils.isSystemChooserAvailable()) {
            Intent resolverIntent = new Intent(getContext(), ResolverActivity.class);
            getContext().startActivity(resolverIntent);
        }
		// over the chooser: where it lists this launcher, then its "Always" button
		String label = getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()).toString();
		// With a height of 1920, the first guide box starts at y 1152 and is 192 high across the
		// full width; the second starts at y 1728 and is half the screen wide.
		int width = DisplayDimens.getScreenWidth();
		int height = DisplayDimens.getScreenHeight();
		GuideOverlay.show(label, 0, height * 3 / 5, width, height / 10,
				label, 0, height * 9 / 10, width / 2, height / 10);
	}

	private void setupViews() {
	}

	final private String uriScheme = "package";
	
	/**
	 * 修改名称
	 */
	final void showRenameDialog() {
		// RenameDialogListener gets the EditText so it can read the typed name when OK is pressed;
		// the cancel button has no listener and only closes the dialog.
		final EditText renameEditText = new EditText(getContext());
		renameEditText.setHint(getContext().getString(
				R.string.please_input_new_name));
		AlertDialog alert = new AlertDialog.Builder(getContext(),AlertDialog.THEME_HOLO_LIGHT)
				.setTitle(getContext().getString(R.string.change_name))
				.setView(renameEditText)
				.setPositiveButton("ok", new RenameDialogListener(this, renameEditText))
				.setNegativeButton(getContext().getString(R.string.upgrade_cancel),null).create();
		alert.show();
	}

	/**
	 * Shows three clickable icons from the layout, each wired to its own listener that holds this
	 * layer.
	 */
	final void showFocusDialog(){
		View contentView = inflate(getContext(), R.layout.notification_example_layout, null);
		contentView.findViewById(R.id.facebook_icon).setOnClickListener(new OpenHelpLinkListener(this));
		contentView.findViewById(R.id.twitter_icon).setOnClickListener(new OpenWebsiteListener(this));
		contentView.findViewById(R.id.google_plus_icon).setOnClickListener(new OpenCommunityListener(this));

		AlertDialog alert = new AlertDialog.Builder(getContext(),AlertDialog.THEME_HOLO_LIGHT)
				.setTitle(getContext().getString(R.string.setting_focus_me))
				.setView(contentView)
				.setNegativeButton(getContext().getString(R.string.upgrade_cancel),null).create();
		alert.show();
	}

	public void dismiss() {
        // A panel with no child views has nothing to animate, so message 20 goes to the handler
        // instead. A titled panel always has at least its title row.
        if (menuLayout != null && menuLayout.getChildCount() < 1) {
            handler.sendEmptyMessage(20);
            return;
        }
		if (menuLayout != null) {
            LayoutParams linearLayoutParams = (LayoutParams)
                    menuLayout.getLayoutParams();
			AnimationSet animationSet = createPopAnimation(
                    linearLayoutParams.leftMargin, linearLayoutParams.topMargin, 1);
			// The listener runs when the closing animation ends; the animation starts from the
			// panel's current margins.
			animationSet.setAnimationListener(new TouchLayerAnimListener(this));
            menuLayout.startAnimation(animationSet);
		}
	}

    /**
     * Entry point for opening the menu on an item; the panel itself is added later by showMenu.
     */
    public void show2(LauncherItemView icon) {
		selectItem = icon;
		getBackground().setAlpha(0);
		selectedIndex = 0;
        buildMenuItems();
		setVisibility(View.VISIBLE);
    }

	public void showMenu() {
		// Reports the menu opening event through AdClickHelper before building the panel.
		AdClickHelper.openAdClick("3D_TOUCH_SHOW");
		menuLayout = new LinearLayout(getContext());
		menuLayout.setOrientation(LinearLayout.VERTICAL);
		int titleDivider = ThemeManager.getInstance().getTouchPanelHaveTitleDiv();
		int itemDivider = ThemeManager.getInstance()
                .getTouchPanelHaveItemDiv();
		String dividerColor = ThemeManager.getInstance()
				.getTouchPanelDivColor();
		String backgroundColor;
		String textColor;
		if (weatherMode) {
			backgroundColor = ThemeManager.getInstance()
					.getTouchPanelWeatherColor();
			textColor = ThemeManager.getInstance()
					.getTouchPanelWeatherFontColor();
		} else {
			backgroundColor = ThemeManager.getInstance()
					.getTouchPanelColor();
			textColor = ThemeManager.getInstance()
					.getTouchPanelFontColor();
		}
		// The theme corner radius is given for a 1080-wide screen and scaled to this one: 30 on a
		// 720-wide screen gives 30 * 720 / 1080 = 20.
		int roundCorner = ThemeManager.getInstance()
                .getTouchPanelCorner() * DisplayDimens.getScreenWidth() / 1080;
		float[] radius = new float[] { roundCorner, roundCorner, roundCorner,
				roundCorner, roundCorner, roundCorner, roundCorner, roundCorner };
		RoundRectShape rr = new RoundRectShape(radius, null, null);
		ShapeDrawable drawable = new ShapeDrawable(rr);
		drawable.getPaint().setColor(Color.parseColor(backgroundColor));
		menuLayout.setBackgroundDrawable(drawable);
		LayoutParams linearLayoutParams = new LayoutParams(DisplayDimens.getMenuWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		// Left half: the panel starts at the icon plus half a cell gap. Right half: the panel's
		// right edge lines up with the icon's. For example, icon left 800, icon width 160, menu
		// width 500 and gap 40 give 800 + 160 - 500 + 20 = 480.
		if (selectItem.getScreenRect().left < DisplayDimens.getScreenWidth() / 2) {
			linearLayoutParams.leftMargin = selectItem.getScreenRect().left
					+ DisplayDimens.getCellGap() / 2;
		} else {
			linearLayoutParams.leftMargin = selectItem.getScreenRect().left
					+ DisplayDimens.getIconWidth() - DisplayDimens.getMenuWidth()
					+ DisplayDimens.getCellGap() / 2;
		}
		// Icons above the middle get the panel below them, raised by the vertical offset. Others
		// get it above them, one row height per item plus one for the title; with 120-pixel rows,
		// four items and a title, that is 600 above the icon top.
		if (selectItem.getScreenRect().top < DisplayDimens.getScreenHeight() / 2 -
				DisplayDimens.getIconHeight() / 2) {
			linearLayoutParams.topMargin = selectItem.getScreenRect().bottom
					- DisplayDimens.getVerticalOffset();
		} else {
			if (showTitle) {
				linearLayoutParams.topMargin = selectItem.getScreenRect().top
						- DisplayDimens.getMenuRowHeight() * (menuItems.size() + 1);
			} else {
				linearLayoutParams.topMargin = selectItem.getScreenRect().top
						- DisplayDimens.getMenuRowHeight() * menuItems.size();
			}
		}
		menuLayout.setLayoutParams(linearLayoutParams);
		LinearLayout.LayoutParams menuRowLayout;
		LayoutParams menuRowTextLayoutParams;// 标题
		if (showTitle) {
			RelativeLayout rl = new RelativeLayout(getContext());
			menuRowLayout = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DisplayDimens.getMenuRowHeight());
			rl.setLayoutParams(menuRowLayout);
			TextView tv = new TextView(getContext());
			tv.setText(titleText);
			tv.setTextColor(Color.parseColor(textColor));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setSingleLine(true);

			menuRowTextLayoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// This margin is set on the row's params after they were passed to setLayoutParams;
			// because it is the same object, the margin still applies.
			menuRowLayout.setMargins(DisplayDimens.getMenuRowHeight() / 5, 0, 0, 0);
			menuRowTextLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			tv.setLayoutParams(menuRowTextLayoutParams);

			rl.addView(tv);
			menuLayout.addView(rl);

			// Themes turn the one-pixel divider under the title on by returning 1.
			if(titleDivider == 1) {
				View divdier = new View(getContext());
				divdier.setBackgroundColor(Color.parseColor(dividerColor));
				divdier.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				menuLayout.addView(divdier);
			}

		}
		LinearLayout.LayoutParams iconLayoutParams;// 图标
		LinearLayout.LayoutParams menuTextLayoutParams;// 选项文字

		for (int i1 = 0; i1 < menuItems.size(); i1++) {
			LinearLayout ll = new LinearLayout(getContext());
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DisplayDimens.getMenuRowHeight()));
			ImageView icon = new ImageView(getContext());
			icon.setImageResource(((MenuItem) menuItems.get(i1)).index);
			int width;
			if (weatherMode) {
				// A weather icon takes two thirds of the row height and other icons one third, so
				// 120-pixel rows give 80 or 40 pixels.
				width = DisplayDimens.getMenuRowHeight() * 2 / 3;
			} else {
				width = DisplayDimens.getMenuRowHeight() * 1 / 3;
			}
			iconLayoutParams = new LinearLayout.LayoutParams(width, width);

			iconLayoutParams.setMargins(DisplayDimens.getMenuRowHeight() / 5, 0, 0, 0);
			iconLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			icon.setLayoutParams(iconLayoutParams);
			ll.addView(icon);
			TextView tv2 = new TextView(getContext());
			tv2.setText(((MenuItem) menuItems.get(i1)).title);
			tv2.setTextColor(Color.parseColor(textColor));
			tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tv2.setEllipsize(TextUtils.TruncateAt.END);
			tv2.setSingleLine(true);

			menuTextLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			menuTextLayoutParams
					.setMargins(DisplayDimens.getMenuRowHeight() / 5, 0, 0, 0);
			menuTextLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			// Weight 1 lets the label take the rest of the row, so long text is cut with an
			// ellipsis instead of pushing past the panel.
			menuTextLayoutParams.weight = 1;
			tv2.setLayoutParams(menuTextLayoutParams);

			ll.addView(tv2);

			// Each row gets its own listener bound to its MenuItem, so a click acts on that
			// entry's action and extra value.
			ll.setOnClickListener(new MenuItemClickListener(this, ((MenuItem) menuItems.get(i1))));
			menuLayout.addView(ll);
			// Dividers go only between rows: the last row never gets one.
			if(itemDivider == 1 && i1 < menuItems.size() - 1){
				View divider = new View(getContext());
				divider.setBackgroundColor(Color.parseColor(dividerColor));
				divider.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,1));
				menuLayout.addView(divider);
			}

        }
		addView(menuLayout);

		// The panel grows from the icon centre to the margins just computed.
		AnimationSet animationSet = createPopAnimation(linearLayoutParams.leftMargin, linearLayoutParams.topMargin, 0);
		menuLayout.startAnimation(animationSet);
	}

    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
        setupViews();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
		/** 去掉锯齿 **/
		if(drawFilter == null) {
			drawFilter = new PaintFlagsDrawFilter(
					0,
					Paint.ANTI_ALIAS_FLAG
							| Paint.FILTER_BITMAP_FLAG);
		}
		canvas.setDrawFilter(drawFilter);
		super.dispatchDraw(canvas);
		
		/** start 绘制区 **/
		Rect rect = new Rect(selectItem.getBounds());
		selectItem.drawAtHost(canvas, rect, true);
		/** end 绘制区 **/
	}

	public LauncherItemView getSelectItem() {
		return selectItem;
	}

	public PageCallback getWorkspace() {
		return workspace;
	}

}
