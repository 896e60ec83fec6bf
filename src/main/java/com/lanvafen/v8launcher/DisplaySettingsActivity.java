/*
 * Shows and edits the launcher's display settings: grid rows and columns, dock columns, label text
 * color, icon and label size, and page transition effect. onResume reads each value from
 * preferences through SystemUtils, keeps it in a field and shows it in its row. A tap on a row
 * finds the current value's index in that setting's value array and opens SingleSelectActivity
 * with the labels, that index and one of the listener fields, which receives the choice. Because
 * values are reloaded on every resume, the screen shows new values once a picker closes.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvafen.v8launcher.data.AppLoader;
import com.lanvafen.v8launcher.utils.AdClickHelper;
import com.lanvafen.v8launcher.utils.DisplayDimens;
import com.lanvafen.v8launcher.utils.SystemUtils;

import dev.os10.launcher.free.R;

import inside.android.sdk.ads.InsideAd;

public class DisplaySettingsActivity extends Activity implements View.OnClickListener {
	/**
	 * Preference keys read by the load methods and updateBadges.
	 */
	public static String KEY_PAGE_APP_ROW = "page_app_row";
	public static String KEY_PAGE_APP_COLUMN = "page_app_column";
	public static String KEY_DOCK_APP_COLUMN = "dock_app_column";
	public static String KEY_TEXT_COLOR = "text_color_value";
	public static String KEY_ICON_SIZE = "icon_size";
	public static String KEY_LABEL_SIZE = "label_size";
	public static String KEY_EFFECT_TYPE = "effect_type_value";
	public static String KEY_EFFECT_NEW_FEATURE = "effect_new_feature";
	public static String KEY_TEXT_COLOR_NEW_FEATURE = "text_color_new_feature";
	
	/**
	 * The stored text color is an index into this array. loadTextColor parses the entry at that
	 * index for the swatch, and the color picker shows these strings as its choices.
	 */
	public static String[] TEXT_COLORS = new String[] {
        "#ffffff", "#000000", "#723e28", "#fcab98", "#426cb6",
        "#335815", "#8575cd", "#19d1c9", "#fc8a03", "#3130c9",
        "#fc525d", "#491560", "#93da00", "#ffb600", "#100fab",
        "#00a52c", "#dd331c", "#fff000","#f044a6"
    };
	/**
	 * Effect ids stored under KEY_EFFECT_TYPE; loadEffectType maps each one to a string resource.
	 */
	public static int EFFECT_DEFAULT = 0;
	public static int EFFECT_ZROTATE = 1;
	public static int EFFECT_SCALE = 2;
	public static int EFFECT_WILD = 3;
	public static int EFFECT_BULLDOZE = 4;
	public static int EFFECT_CARDSTACK = 5;
	public static int EFFECT_CUBE = 6;
	public static int EFFECT_FADE = 7;
	public static int EFFECT_FLIP = 8;
	public static int EFFECT_FLIPX = 9;
	/**
	 * Index used when no text color is stored, giving "#ffffff".
	 */
	public static int DEFAULT_TEXT_COLOR_INDEX = 0;
	public static int SECOND_OPTION = 1;
	
	TextView labelSizeText;
	TextView effectText;
	ImageView textColorBadge;
	ImageView effectBadge;
	

	int pageAppRow;
	int pageAppColumn;
	int dockAppColumn;
	int textColorIndex;
	int iconSizeValue;
	int labelSizeValue;
	int effectType;

	TextView pageAppRowText;
	TextView pageAppColumnText;
	TextView dockAppColumnText;
	View textColorView;
	TextView iconSizeText;

	/**
	 * Parallel arrays: the dialog shows the label at index i, and the stored value is matched
	 * against the value at index i to preselect it. For example, a stored 5 preselects index 1.
	 */
	int[] PAGE_APP_ROW_VALUES = new int[] { 4, 5, 6 };
	String[] PAGE_APP_ROW_LABELS = new String[] { "4", "5", "6" };

	/**
	 * Used by both the page column dialog and the dock column dialog, each with its own current
	 * value.
	 */
	int[] COLUMN_VALUES = new int[] { 4, 5 };
	String[] COLUMN_LABELS = new String[] { "4", "5" };

	/**
	 * Also used by the label size dialog. The labels are filled in onCreate from string resources
	 * in the same small, normal, large order.
	 */
	int[] ICON_SIZE_VALUES = new int[] { DisplayDimens.SCALE_SMALL, DisplayDimens.SCALE_NORMAL, DisplayDimens.SCALE_LARGE };
	String[] ICON_SIZE_LABELS = new String[ICON_SIZE_VALUES.length];

	/**
	 * Matched against textColorIndex to pick the preselected row in the color picker.
	 */
	int[] textColorIndices = new int[] {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19
    };
	
	/**
	 * Effects offered in the picker. EFFECT_FLIPX is not listed, so the picker has nine choices,
	 * while loadEffectType still has text for it.
	 */
	int[] EFFECT_VALUES = new int[] { 
			EFFECT_DEFAULT, EFFECT_ZROTATE, EFFECT_SCALE, EFFECT_WILD, 
			EFFECT_BULLDOZE, EFFECT_CARDSTACK, EFFECT_CUBE, EFFECT_FADE, EFFECT_FLIP 
	};
	/**
	 * Sized from EFFECT_VALUES at construction and filled with localized names in onCreate.
	 */
	String[] EFFECT_LABELS = new String[EFFECT_VALUES.length];

	/**
	 * A missing preference counts as true, so each badge is visible until its preference is stored
	 * as false.
	 */
	private void updateBadges() {
		if (SystemUtils.getBooleanPref(this,
				KEY_TEXT_COLOR_NEW_FEATURE, true)) {
			textColorBadge.setVisibility(View.VISIBLE);
		} else {
			textColorBadge.setVisibility(View.GONE);
		}
		if (SystemUtils.getBooleanPref(this,
				KEY_EFFECT_NEW_FEATURE, true)) {
			effectBadge.setVisibility(View.VISIBLE);
		} else {
			effectBadge.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Each listener receives the choice from the picker it is passed to below: textColorPicked
	 * from the color picker, effectPicked from the effect picker, pageRowPicked from the page row
	 * dialog, and so on. The pairing is set by the start calls, not by the class names.
	 */
	OptionSelectListener textColorPicked = new DisplayColorListener(this);
	OptionSelectListener effectPicked = new DisplayWidthListener(this);
	OptionSelectListener pageRowPicked = new DisplayIconSizeListener(this);
	OptionSelectListener pageColumnPicked = new DisplayRowsListener(this);
	OptionSelectListener dockColumnPicked = new DisplayColumnsListener(this);
	OptionSelectListener iconSizePicked = new DisplayPaddingListener(this);
	OptionSelectListener labelSizePicked = new DisplayMarginListener(this);

	/**
	 * Registers this activity for clicks on the close view and the seven setting rows. It then
	 * caches the value views and badges that the load methods and updateBadges write to.
	 */
	private void bindViews() {
		findViewById(com.facebook.ads.R.color.material_grey_850).setOnClickListener(this);
		findViewById(com.facebook.ads.R.color.primary_text_disabled_material_light).setOnClickListener(this);
		findViewById(com.facebook.ads.R.color.ripple_material_light).setOnClickListener(this);
		findViewById(com.facebook.ads.R.color.secondary_text_default_material_light).setOnClickListener(this);
		findViewById(com.facebook.ads.R.color.secondary_text_disabled_material_light).setOnClickListener(this);
		findViewById(com.facebook.ads.R.color.switch_thumb_disabled_material_light).setOnClickListener(this);
		findViewById(com.facebook.ads.R.color.switch_thumb_normal_material_light).setOnClickListener(this);
		findViewById(R.id.effect_type).setOnClickListener(this);

		pageAppRowText = (TextView) findViewById(com.facebook.ads.R.color.ripple_material_dark);
		pageAppColumnText = (TextView) findViewById(com.facebook.ads.R.color.secondary_text_default_material_dark);
		dockAppColumnText = (TextView) findViewById(com.facebook.ads.R.color.secondary_text_disabled_material_dark);
		textColorView = findViewById(com.facebook.ads.R.color.abc_background_cache_hint_selector_material_dark);
		iconSizeText = (TextView) findViewById(com.facebook.ads.R.color.switch_thumb_disabled_material_dark);
		labelSizeText = (TextView) findViewById(com.facebook.ads.R.color.switch_thumb_normal_material_dark);
		effectText = (TextView) findViewById(com.facebook.ads.R.color.abc_color_highlight_material);
		
		textColorBadge = (ImageView) findViewById(com.facebook.ads.R.color.abc_background_cache_hint_selector_material_light);
		effectBadge = (ImageView) findViewById(R.id.effct_new_feature);

	}

	private void loadPageAppRow() {
		// Falls back to DisplayDimens.defaultColumnCount when no row count is stored.
		pageAppRow = SystemUtils.getIntPref(this, KEY_PAGE_APP_ROW, DisplayDimens.defaultColumnCount);
		pageAppRowText.setText(String.valueOf(pageAppRow));
	}

	private void loadPageAppColumn() {
		// Falls back to DisplayDimens.defaultRowCount when nothing is stored.
		pageAppColumn = SystemUtils.getIntPref(this, KEY_PAGE_APP_COLUMN, DisplayDimens.defaultRowCount);
		pageAppColumnText.setText(String.valueOf(pageAppColumn));
	}

	private void loadDockAppColumn() {
		// Falls back to DisplayDimens.defaultPageCount when nothing is stored.
		dockAppColumn = SystemUtils.getIntPref(this, KEY_DOCK_APP_COLUMN, DisplayDimens.defaultPageCount);
		dockAppColumnText.setText(String.valueOf(dockAppColumn));
	}

	private void loadTextColor() {
		textColorIndex = SystemUtils.getIntPref(this, KEY_TEXT_COLOR, DEFAULT_TEXT_COLOR_INDEX);
		// The stored index must lie within TEXT_COLORS, because its hex string is parsed into the
		// swatch color.
		textColorView.setBackgroundColor(Color.parseColor(TEXT_COLORS[textColorIndex]));
	}
	
	private void loadEffectType() {
		effectType = SystemUtils.getIntPref(this, KEY_EFFECT_TYPE, EFFECT_DEFAULT);
		// A stored value that matches none of these ids leaves effectText as it was.
		if (effectType == EFFECT_DEFAULT) {
			effectText.setText(R.string.effect_default);
		} else  if (effectType == EFFECT_ZROTATE) {
			effectText.setText(R.string.effect_zrotate);
		} else  if (effectType == EFFECT_SCALE) {
			effectText.setText(R.string.effect_scale);
		} else  if (effectType == EFFECT_WILD) {
			effectText.setText(R.string.effect_wild);
		} else  if (effectType == EFFECT_BULLDOZE) {
			effectText.setText(R.string.effect_bulldoze);
		} else  if (effectType == EFFECT_CARDSTACK) {
			effectText.setText(R.string.effect_cardstack);
		} else  if (effectType == EFFECT_CUBE) {
			effectText.setText(R.string.effect_cube);
		} else  if (effectType == EFFECT_FADE) {
			effectText.setText(R.string.effect_fade);
		}else  if (effectType == EFFECT_FLIP) {
			effectText.setText(R.string.effect_flip);
		} else  if (effectType == EFFECT_FLIPX) {
			effectText.setText(R.string.effect_flipx);
		}
		// Passes the stored effect id to AppLoader each time the screen resumes.
		AppLoader.setCurrentPage(effectType);
	}

	private void loadIconSize() {
		// Defaults to SCALE_NORMAL. A stored value matching none of the three scales leaves the
		// text unchanged.
		iconSizeValue = SystemUtils.getIntPref(this, KEY_ICON_SIZE, DisplayDimens.SCALE_NORMAL);

		if (iconSizeValue == DisplayDimens.SCALE_NORMAL) {
			iconSizeText.setText(R.string.setting_size_middle);
		} else if (iconSizeValue == DisplayDimens.SCALE_SMALL) {
			iconSizeText.setText(R.string.setting_size_small);
		} else if (iconSizeValue == DisplayDimens.SCALE_LARGE) {
			iconSizeText.setText(R.string.setting_size_big);
		}
	}

	
	
	private void loadLabelSize() {
		// Same mapping as loadIconSize, but it reads KEY_LABEL_SIZE and writes labelSizeText.
		labelSizeValue = SystemUtils.getIntPref(this, KEY_LABEL_SIZE, DisplayDimens.SCALE_NORMAL);

		if (labelSizeValue == DisplayDimens.SCALE_NORMAL) {
			labelSizeText.setText(R.string.setting_size_middle);
		} else if (labelSizeValue == DisplayDimens.SCALE_SMALL) {
			labelSizeText.setText(R.string.setting_size_small);
		} else if (labelSizeValue == DisplayDimens.SCALE_LARGE) {
			labelSizeText.setText(R.string.setting_size_big);
		}
	}

	private void showPageAppRowDialog() {
		// Starts at 0, so a stored value missing from PAGE_APP_ROW_VALUES preselects the first
		// option; for example, a stored 7 preselects "4".
		int defaultIndex = 0;
		for (int i = 0; i < PAGE_APP_ROW_VALUES.length; i++) {
			if (pageAppRow == PAGE_APP_ROW_VALUES[i]) {
				defaultIndex = i;
				break;
			}
		}

		// No subtitle is passed. The sixth argument is 0 for the numeric pickers, 1 for text color
		// and 2 for effect.
		SingleSelectActivity.start(this, getString(R.string.page_app_row), null, PAGE_APP_ROW_LABELS, defaultIndex,
				0, pageRowPicked);
	}

	private void showPageAppColumnDialog() {
		int defaultIndex = 0;
		// Matches against pageAppColumn; the dock dialog uses the same arrays with dockAppColumn.
		for (int i = 0; i < COLUMN_VALUES.length; i++) {
			if (pageAppColumn == COLUMN_VALUES[i]) {
				defaultIndex = i;
				break;
			}
		}

		SingleSelectActivity.start(this, getString(R.string.page_app_column), null, COLUMN_LABELS, defaultIndex,
				0, pageColumnPicked);

	}

	private void showDockAppColumnDialog() {
		int defaultIndex = 0;
		for (int i = 0; i < COLUMN_VALUES.length; i++) {
			if (dockAppColumn == COLUMN_VALUES[i]) {
				defaultIndex = i;
				break;
			}
		}

		SingleSelectActivity.start(this, getString(R.string.dock_app_column), null, COLUMN_LABELS, defaultIndex,
				0, dockColumnPicked);

	}

	private void showIconSizeDialog() {
		int defaultIndex = 0;
		// Matches against the scale constants, so the preselected index follows the small, normal,
		// large order of ICON_SIZE_LABELS.
		for (int i = 0; i < ICON_SIZE_VALUES.length; i++) {
			if (iconSizeValue == ICON_SIZE_VALUES[i]) {
				defaultIndex = i;
				break;
			}
		}

		SingleSelectActivity.start(this, getString(R.string.setting_icon_size), null, ICON_SIZE_LABELS, defaultIndex,
				0, iconSizePicked);
	}
	
	private void showLabelSizeDialog() {
		int defaultIndex = 0;
		// Label size reuses the icon size values and labels but compares labelSizeValue.
		for (int i = 0; i < ICON_SIZE_VALUES.length; i++) {
			if (labelSizeValue == ICON_SIZE_VALUES[i]) {
				defaultIndex = i;
				break;
			}
		}

		SingleSelectActivity.start(this, getString(R.string.setting_label_size), null, ICON_SIZE_LABELS, defaultIndex,
				0, labelSizePicked);
	}

	/**
	 * Sends each tapped row to its picker, first passing an event name to
	 * AdClickHelper.openAdClick. The close view finishes the activity instead.
	 */
	public void onClick(View v) {
		int id = v.getId();
		if (id == com.facebook.ads.R.color.material_grey_850) {
			finish();

		} else if (id == com.facebook.ads.R.color.switch_thumb_normal_material_light) {
			int defaultIndex = 0;
			// Finds the position of the current color index, keeping 0 if it is not found.
			for (int i = 0; i < textColorIndices.length; i++) {
				if (textColorIndex == textColorIndices[i]) {
					defaultIndex = i;
					break;
				}
			}
			AdClickHelper.openAdClick("SETTING_TEXT_COLOR");
			// Here the hex strings themselves are the choices, with the launcher settings title as
			// the second text and type 1.
			SingleSelectActivity.start(this, getString(R.string.setting_text_color), getString(R.string.launcher_settings),
					TEXT_COLORS, defaultIndex, 1, textColorPicked);
			
		} else if (id == R.id.effect_type) {
			int defaultIndex = 0;
			for (int i = 0; i < EFFECT_VALUES.length; i++) {
				if (effectType == EFFECT_VALUES[i]) {
					defaultIndex = i;
					break;
				}
			}
			// The effect row passes the same event name as the text color row.
			AdClickHelper.openAdClick("SETTING_TEXT_COLOR");
			SingleSelectActivity.start(this, getString(R.string.setting_effect_type), getString(R.string.launcher_settings),
					EFFECT_LABELS, defaultIndex, 2, effectPicked);
			
		} else if (id == com.facebook.ads.R.color.primary_text_disabled_material_light) {
			AdClickHelper.openAdClick("SETTING_PAGE_APP_ROW");
			showPageAppRowDialog();
		} else if (id == com.facebook.ads.R.color.ripple_material_light) {
			AdClickHelper.openAdClick("SETTING_PAGE_APP_COLUMN");
			showPageAppColumnDialog();
		} else if (id == com.facebook.ads.R.color.secondary_text_default_material_light) {
			AdClickHelper.openAdClick("SETTING_DOCK_APP_COLUMN");
			showDockAppColumnDialog();
		} else if (id == com.facebook.ads.R.color.secondary_text_disabled_material_light) {
			AdClickHelper.openAdClick("SETTING_ICON_SIZE");
			showIconSizeDialog();
		} else if (id == com.facebook.ads.R.color.switch_thumb_disabled_material_light) {
			AdClickHelper.openAdClick("SETTING_TEXT_SIZE");
			showLabelSizeDialog();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.display_seting_layout);
		// Needs setContentView first, so that findViewById can find the banner container.
		InsideAd.loadBannerAd(this,
				(LinearLayout) findViewById(com.google.android.gms.R.color.common_google_signin_btn_text_light_default));
		Log.d("Activity", getClass().getName().toString());

		// Label arrays are filled here because string resources are only reachable once the
		// activity is attached. This must happen before any picker opens.
		ICON_SIZE_LABELS[0] = getString(R.string.setting_size_small);
		ICON_SIZE_LABELS[1] = getString(R.string.setting_size_middle);
		ICON_SIZE_LABELS[2] = getString(R.string.setting_size_big);
		

		EFFECT_LABELS[0] = getString(R.string.effect_default);
		EFFECT_LABELS[1] = getString(R.string.effect_zrotate);
		EFFECT_LABELS[2] = getString(R.string.effect_scale);
		EFFECT_LABELS[3] = getString(R.string.effect_wild);
		EFFECT_LABELS[4] = getString(R.string.effect_bulldoze);
		EFFECT_LABELS[5] = getString(R.string.effect_cardstack);
		EFFECT_LABELS[6] = getString(R.string.effect_cube);
		EFFECT_LABELS[7] = getString(R.string.effect_fade);
		EFFECT_LABELS[8] = getString(R.string.effect_flip);
		// Views are bound here, but values are loaded only in onResume.
		bindViews();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
		// Rereading on every resume shows values changed while another activity, such as a picker,
		// was in front. updateBadges runs last.
		loadPageAppRow();
		loadPageAppColumn();
		loadDockAppColumn();
		loadTextColor();
		loadIconSize();
		loadLabelSize();
		loadEffectType();
		updateBadges();
	}
}
