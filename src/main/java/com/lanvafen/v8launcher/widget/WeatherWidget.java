/*
 * Launcher item whose icon shows the current weather and whose label shows the temperature. The
 * icon bitmap is repainted lazily: loadResources and refreshWeather set needRefresh, and the next
 * drawWeather call paints the background and weather icon into it. A click asks WeatherManager for
 * fresh weather to be delivered to refreshHandler as code 4, which WeatherRefreshHandler routes
 * back to refreshWeather, and then opens either the city picker or the detail screen. drawLabel,
 * drawLabelCenter, drawPlain and renderFrame each lay out icon and text within their bounds, and
 * all of them share drawWeather; all but drawPlain also share ellipsizeLabel and its cached
 * displayLabel.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;

import com.lanvafen.v8launcher.CityListActivity;
import com.lanvafen.v8launcher.WeatherDetailActivity;
import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.data.CityDatabase;
import com.lanvafen.v8launcher.data.LocationHelper;
import com.lanvafen.v8launcher.data.LocationInfo;
import com.lanvafen.v8launcher.data.ThemeManager;
import com.lanvafen.v8launcher.data.WeatherInfo;
import com.lanvafen.v8launcher.data.WeatherManager;
import com.lanvafen.v8launcher.utils.AdClickHelper;
import com.lanvafen.v8launcher.utils.DisplayDimens;
import com.lanvafen.v8launcher.utils.SystemUtils;

import dev.os10.launcher.free.R;

public class WeatherWidget extends LauncherItemView {
	
	protected static String TAG3 = WeatherWidget.class.getSimpleName();
	
	/**
	 * Themed background painted into icon beneath the weather icon on every repaint.
	 */
	private Bitmap bgBitmap;

	/**
	 * Latest data from WeatherManager, reread on each repaint and each refresh; it may be null.
	 */
	private WeatherInfo weather;

	/**
	 * drawWeather clears this only after a non-null weather icon was drawn, so while weather is
	 * missing the icon is repainted on every draw.
	 */
	private boolean needRefresh; // 是否需要刷新WEATHER信息

	/**
	 * Created on the first repaint and reused for the icon canvas after that.
	 */
	private DrawFilter mPfd;
	
	private final int padding = 4;

	/**
	 * Target for the weather request started in handleClick; as a default Handler it binds to the
	 * looper of the thread that builds the widget.
	 */
	private Handler refreshHandler = new WeatherRefreshHandler(this);

	public WeatherWidget(Context context, AppItem info) {
		super(context, info);

		loadResources(context);
	}

	/**
	 * Repaints the cached icon bitmap only while needRefresh is set, then always stretches icon
	 * into bounds with the given alpha. factor scales the repaint size from maskWidth by
	 * maskHeight: with a 100 by 100 mask and factor 1.1, both layers are drawn 110 by 110 from
	 * (0,0), so on a mask-sized icon the extra 10 pixels fall outside it.
	 */
	private void drawWeather(Canvas canvas, Rect bounds, int alpha, float factor) {
		Log.e(TAG3, "drawWeather mNeedRefresh=" + needRefresh);
		if (needRefresh) {
			weather = WeatherManager.getInstance().getCurrentWeatherInfo(context);
			// Paints into icon itself, so the result persists in that bitmap across calls until
			// the next repaint.
			Canvas panel = new Canvas(icon);
			if (mPfd == null) {
				mPfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			}
			panel.setDrawFilter(mPfd);

			Rect mRect = new Rect(0, 0, maskWidth, maskHeight);
			int drawWidth = (int) (maskWidth * factor); // 放大后的宽度
			int drawHeight = (int) (maskHeight * factor); // 放大后的高度

			// mRect has exactly the mask size, so this centring always gives 0; only drawWidth and
			// drawHeight vary with factor.
			int startX = mRect.left + mRect.width() / 2 - maskWidth / 2; // 居中
			int startY = mRect.top + mRect.height() / 2 - maskHeight / 2; // 居中

			Paint paint = new Paint();
			paint.setAntiAlias(true);
			// The paint's alpha, taken from this color, applies to both bitmaps drawn below.
			paint.setColor(Color.argb(alpha, 255, 255, 255));

			DisplayDimens.getDialogFixedHeight();

			panel.drawBitmap(bgBitmap, new Rect(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight()), new Rect(startX,
					startY, startX + drawWidth, startY + drawHeight), paint);

			if (weather != null && weather.icon != null) {
				panel.drawBitmap(weather.icon, new Rect(0, 0, weather.icon.getWidth(), weather.icon.getHeight()), new Rect(startX,
						startY, drawWidth + startX, drawHeight + startY), paint);
			}

			// When weather or its icon is missing the flag stays set, so the next draw tries
			// again.
			if (weather == null || weather.icon == null) {

			} else {
				needRefresh = false;
			}

			Log.i("AdLoader", "needRefresh weather=>" + needRefresh);
		}

		// This final copy runs on every call, whether or not a repaint happened.
		Paint px = new Paint();
		px.setAlpha(alpha);
		px.setAntiAlias(true);

		canvas.drawBitmap(icon, new Rect(0, 0, icon.getWidth(), icon.getHeight()), bounds, px);
	}

	/**
	 * null gives N/A, and the unit preference defaults to 1, Celsius. Fahrenheit mode requires
	 * temp to parse as an integer and truncates: "21" gives (int)(21*1.8+32) = (int)69.8 = 69
	 * followed by the degree-Fahrenheit sign.
	 */
	private String formatTemperature(String temp) {
		// 温度单位为0时显示华氏度
		return temp == null ? "N/A" : SystemUtils.getIntPref(context, "temperature_unit", 1) == 0 ? (int) (Integer.parseInt(temp) * 1.8 + 32) + "\u2109" : temp + "\u2103";
	}

	private void loadResources(Context context) {
		maskWidth = DisplayDimens.getScaledIconWidth();
		maskHeight = DisplayDimens.getScaledIconHeight();

		ThemeManager tm = ThemeManager.getInstance();
		bgBitmap = tm.getIconBitmap(R.drawable.weather_bg);
		
		// Only when icon is already non-null, it is recycled and replaced by a blank mask-sized
		// bitmap, and info.icon is pointed at the new bitmap so the two stay the same object.
		if (icon != null) {
			icon.recycle();
			icon = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
			info.icon = icon;
		}

		needRefresh = true;
		// 需要刷新ICON

		weather = WeatherManager.getInstance().getCurrentWeatherInfo(this.context);
		// Falls back to the unknown-weather string when there is no weather or no Celsius
		// temperature.
		if (weather == null || weather.tempC == null) {
			label = this.context.getResources().getString(R.string.unkown_weather);
		} else {
			label = formatTemperature(weather.tempC);
		}
	}

	/**
	 * Builds, and caches by frameNum, a bitmap the size of bounds showing the icon and label
	 * rotated by rotationAngles[frameNum] about a pivot; frameNum must be a valid index into
	 * rotationAngles. Once a frame is built it is returned as is on later calls.
	 */
	@Override
	protected Bitmap renderFrame(int frameNum){  
		if (frames == null) {
			frames = new Bitmap[rotationAngles.length];
		}

		if (frames[frameNum] == null) {
			float angle = rotationAngles[frameNum];
			
			Rect bounds = new Rect(0, 0, this.bounds.width(), this.bounds.height());
			// 用于绘制动画的临时画板
			Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
			// 用于动画缓存的临时画板
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

			// The pivot is picked at random only while offsetX and offsetY are both zero, and it
			// lands in the middle half of the frame: for a 200-wide frame, offsetX = (0..99) + 50,
			// so 50 to 149.
			if (offsetX == 0 && offsetY == 0) {
				int oX = (int) (bounds.width() * Math.random() / 2);
				int oY = (int) (bounds.height() * Math.random() / 2);

				offsetX = oX + bounds.width() / 4;
				offsetY = oY + bounds.height() / 4;
			}

			// Rotates the whole frame canvas, so the icon and the label turn together about the
			// pivot.
			canvas.rotate(angle, offsetX, offsetY);

			int fontSize = textSize;
			Paint paint = new Paint();
			paint.setAntiAlias(true);

			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(fontSize);

			Paint.FontMetrics fm = paint.getFontMetrics();
			float textHeight = (float) Math.ceil(fm.descent - fm.ascent);
			paint.setColor(Color.WHITE);

			int iconWidth = this.icon.getWidth();
			int iconHeight = this.icon.getHeight();

			int lineHeight = (int) textHeight;
			int textX = bounds.width() / 2;
			int textY = (bounds.height() - iconHeight - lineHeight) / 2 + iconHeight + lineHeight / 2 + 20;

			int drawIconX = bounds.width() / 2 - iconWidth / 2;
			int drawIconY = (bounds.height() - iconHeight - lineHeight) / 2;

			int deleteIconWidth = DisplayDimens.getLineHeight();
			int deleteIconHeight = DisplayDimens.getLineHeight();

			int deleteIconX = drawIconX - deleteIconWidth / 2;
			int deleteIconY = drawIconY - deleteIconHeight / 3;

			Matrix matrix = new Matrix();
			matrix.setRotate(angle, iconWidth / 2, iconHeight / 2);
			matrix.postTranslate(drawIconX, drawIconY);

			Paint px = new Paint();
			px.setAntiAlias(true);
			px.setFilterBitmap(true);

			Rect mRect = new Rect();

			mRect.left = drawIconX;
			mRect.top = drawIconY;
			mRect.right = mRect.left + iconWidth;
			mRect.bottom = mRect.top + iconHeight;

			// Stretches icon into mRect at full alpha, and may first repaint icon if needRefresh
			// is set.
			drawWeather(canvas, mRect, 255, 1f);

			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			String ellipsisTitle = ellipsizeLabel(paint);
			applyTextColor(paint);
			canvas.drawText(ellipsisTitle, textX, textY, paint);

			frames[frameNum] = bitmap;
		}

		return frames[frameNum];
	}

	/**
	 * Returns the cached displayLabel when there is one; otherwise it shortens label to fit
	 * bounds.width(), which a draw method must already have set. The kept length is proportional:
	 * width 100 with a 20-character label measuring 160 gives factor 100*20/160 = 12, so the first
	 * 11 characters plus "..." are shown.
	 */
	@Override
	public String ellipsizeLabel(Paint mPaint) {
		String ellipsisTitle = null;
		if (displayLabel != null) {
			ellipsisTitle = displayLabel;
		} else {
			/* ----- ellipsis (..) ----- */
			String title = label;
			Rect textRect = new Rect();
			mPaint.getTextBounds(title, 0, title.length(), textRect);
			if (bounds.width() < textRect.width()) {
				int factor = bounds.width() * title.length() / textRect.width();
				// A factor of 0 returns the full label without caching it, so it is measured again
				// on the next call.
				if (factor == 0) {
					ellipsisTitle = title;
				} else {
					ellipsisTitle = title.substring(0, factor - 1) + "...";
					displayLabel = ellipsisTitle;
				}
			} else {
				ellipsisTitle = title;
				displayLabel = ellipsisTitle;
			} /* ----- ellipsis end ----- */
		}

		return ellipsisTitle;
	}

	/**
	 * Ignored while the callback is blocked. Otherwise it records the click, starts a weather
	 * request answered on refreshHandler with code 4, and opens a screen based on the current
	 * location.
	 */
	@Override
	public void handleClick(int x, int y) {
		if (callback.isBlocked()) {
			return;
		}

		AdClickHelper.openAdClick("WEATHER_CLICK");

		LocationInfo location = LocationHelper.getInstance().getCurrentLocation(context);

		Log.e("Location", "city=" + location.city + "||" + "country=" + location.country);

		WeatherManager.getInstance().requestCurrentWeather(context, refreshHandler, 4);

		// An unknown city or country opens the city list with SET_CURRENT_CITY, but only once the
		// city database is ready; otherwise no screen opens.
		if (location == null || location.city.equals("Unknown") || location.country.equals("Unknown")) {
			if (CityDatabase.getInstance().isDatabaseReady()) {
				Intent intent = new Intent(context, CityListActivity.class);
				intent.putExtra("SET_CURRENT_CITY", true);
				context.startActivity(intent);
			}
		} else {
			// A known location opens the detail screen, drops the cached label so it is ellipsized
			// again, and moves the item to the front.
			context.startActivity(new Intent(context, WeatherDetailActivity.class));
			displayLabel = null;
			callback.moveItemToFront(this);
		}
	}
	
	/**
	 * Draws the item enlarged by 10 percent at alpha 180. The delete icon is drawn for items that
	 * are neither shortcuts nor system items (isSystem not 1), and a red count badge when
	 * badgeCount is positive. It stores bounds for ellipsizeLabel and sets hitRect to the enlarged
	 * icon area.
	 */
	@Override
	public void drawLabelCenter(Canvas canvas, Rect bounds) {
		this.bounds = bounds;

		int fontSize = textSize;
		Paint paint = new Paint();
		paint.setAntiAlias(true);

		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(fontSize * 1.1f);

		Paint.FontMetrics fm = paint.getFontMetrics();
		float textHeight = (float) Math.ceil(fm.descent - fm.ascent);

		// The enlargement comes from this rect, because drawWeather stretches icon into it: a
		// 100-pixel icon is drawn 110 pixels wide.
		int iconWidth = (int) (this.icon.getWidth() * 1.1f);
		int iconHeight = (int) (this.icon.getHeight() * 1.1f);

		int lineHeight = (int) textHeight;
		int textY = bounds.top + (bounds.height() - iconHeight - lineHeight) / 2 + iconHeight + lineHeight / 2 + 20;
		int textX = bounds.left + bounds.width() / 2;

		int drawIconX = bounds.left + bounds.width() / 2 - iconWidth / 2;
		int drawIconY = bounds.top + (bounds.height() - iconHeight - lineHeight) / 2;

		int deleteIconWidth = (int) (DisplayDimens.getLineHeight() * 1.1f);
		int deleteIconHeight = (int) (DisplayDimens.getLineHeight() * 1.1f);

		int deleteIconX = drawIconX - deleteIconWidth / 2;
		int deleteIconY = drawIconY - deleteIconHeight / 3;

		Matrix matrix = new Matrix();
		matrix.postScale(1.1f, 1.1f);
		matrix.postTranslate(drawIconX, drawIconY);

		Paint px = new Paint();
		px.setAntiAlias(true);

		px.setAlpha(180);

		Rect mRect = new Rect();

		mRect.left = drawIconX;
		mRect.top = drawIconY;
		mRect.right = mRect.left + iconWidth;
		mRect.bottom = mRect.top + iconHeight;

		drawWeather(canvas, mRect, 180, 1.1f);

		paint.setColor(Color.WHITE);
		paint.setAlpha(180);

		String ellipsisTitle = ellipsizeLabel(paint);
		applyTextColor(paint);
		canvas.drawText(ellipsisTitle, textX, textY, paint);

		if ((itemType != TYPE_SHORTCUT) && info.isSystem != 1) {
			canvas.drawBitmap(deleteIcon, new Rect(0, 0, deleteIcon.getWidth(), deleteIcon.getHeight()), new Rect(deleteIconX, deleteIconY, deleteIconX + deleteIconWidth, deleteIconY + deleteIconHeight), null);
		}

		if (badgeCount > 0) {
			int badgeWidth = DisplayDimens.getLineHeight();
			int badgeHeight = DisplayDimens.getLineHeight();
			// Places the circle's centre on the icon's right edge and badgeHeight/6 below its top;
			// a 30-pixel badge is centred 5 pixels down.
			int badgeX = drawIconX + iconWidth - badgeWidth / 2;
			int badgeY = drawIconY - badgeHeight / 3;

			Paint badgePaint = new Paint();

			badgePaint.setColor(Color.RED);
			badgePaint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(badgeX + badgeWidth / 2, badgeY + badgeHeight / 2, badgeWidth / 2, badgePaint);

			Paint txtPaint = new Paint();
			txtPaint.setTextSize(12);
			txtPaint.setAntiAlias(true);

			txtPaint.setTextAlign(Paint.Align.CENTER);
			txtPaint.setColor(Color.WHITE);
			txtPaint.setStyle(Paint.Style.FILL_AND_STROKE);

			fm = paint.getFontMetrics();
			textHeight = (float) Math.ceil(fm.descent - fm.ascent);
			canvas.drawText(String.valueOf(badgeCount), badgeX + badgeWidth / 2, badgeY + badgeHeight / 2 + textHeight / 3, paint);
		}

		// hitRect follows the enlarged icon, so touches match what is shown.
		hitRect.left = drawIconX;
		hitRect.top = drawIconY;
		hitRect.right = hitRect.left + iconWidth;
		hitRect.bottom = hitRect.top + iconHeight;
	}

	/**
	 * Standard draw: the icon at scaled icon size above an optional label, a dark round-rect
	 * overlay when dimmed, and a red count badge when badgeCount is positive. With drawText false
	 * the label is skipped, but bounds and hitRect are still updated.
	 */
	@Override
	public void drawLabel(Canvas canvas, Rect bounds, boolean drawText) {
		this.bounds = bounds;

		int fontSize = textSize;
		Paint paint = new Paint();
		paint.setAntiAlias(true);

		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(fontSize);

		Paint.FontMetrics fm = paint.getFontMetrics();
		float textHeight = (float) Math.ceil(fm.descent - fm.ascent);
		paint.setColor(Color.WHITE);

		int drawWidth = DisplayDimens.getScaledIconWidth();
		int drawHeight = DisplayDimens.getScaledIconHeight();

		int lineHeight = (int) textHeight;
		int textY = bounds.top + (bounds.height() - drawHeight - lineHeight) / 2 + drawHeight + lineHeight / 2 + 20;
		int textX = bounds.left + bounds.width() / 2;

		int drawX = bounds.left + bounds.width() / 2 - drawWidth / 2;
		int drawY = bounds.top + (bounds.height() - drawHeight - lineHeight) / 2;

		drawWeather(canvas, new Rect(drawX, drawY, drawX + drawWidth, drawY + drawHeight), 255, 1.f);

		// Dimming paints black at alpha 100 over the icon area, with the corner radius taken from
		// getDialogFixedHeight.
		if (dimmed) {
			int radius = DisplayDimens.getDialogFixedHeight();
			Paint dimPaint = new Paint();
			dimPaint.setARGB(100, 0, 0, 0);

			RectF r = new RectF(drawX, drawY, drawX + drawWidth, drawY + drawHeight);

			canvas.drawRoundRect(r, radius, radius, dimPaint);
		}

		if (badgeCount > 0) {
			int badgeWidth = DisplayDimens.getLineHeight();
			int badgeHeight = DisplayDimens.getLineHeight();
			int badgeX = drawX + drawWidth - badgeWidth / 2;
			int badgeY = drawY - badgeHeight / 3;

			Paint badgePaint = new Paint();

			badgePaint.setColor(Color.RED);
			badgePaint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(badgeX + badgeWidth / 2, badgeY + badgeHeight / 2, badgeWidth / 2, badgePaint);

			Paint txtPaint = new Paint();
			txtPaint.setTextSize(12);
			txtPaint.setAntiAlias(true);

			txtPaint.setTextAlign(Paint.Align.CENTER);
			txtPaint.setColor(Color.WHITE);
			txtPaint.setStyle(Paint.Style.FILL_AND_STROKE);

			fm = paint.getFontMetrics();
			textHeight = (float) Math.ceil(fm.descent - fm.ascent);
			canvas.drawText(String.valueOf(badgeCount), badgeX + badgeWidth / 2, badgeY + badgeHeight / 2 + textHeight / 3, paint);

			// A dimmed item gets the same black overlay on its badge.
			if (dimmed) {
				DisplayDimens.getDialogFixedHeight();
				Paint dimPaint = new Paint();
				dimPaint.setARGB(100, 0, 0, 0);

				canvas.drawCircle(badgeX + badgeWidth / 2, badgeY + badgeHeight / 2, badgeWidth / 2, dimPaint);
			}
		}

		if (drawText) {
			String ellipsisTitle = ellipsizeLabel(paint);
			applyTextColor(paint);
			canvas.drawText(ellipsisTitle, textX, textY, paint);
		}

		hitRect.left = drawX;
		hitRect.top = drawY;
		hitRect.right = hitRect.left + drawWidth;
		hitRect.bottom = hitRect.top + drawHeight;

		frameIndex = -1;
	}

	/**
	 * True only when loaded weather includes a Celsius temperature.
	 */
	public boolean hasWeather() {
		return weather != null && weather.tempC != null;
	}

	/**
	 * Runs when code 4 reaches refreshHandler. It sets needRefresh and clears displayLabel so both
	 * icon and label are rebuilt on the next draw, then reloads weather and invalidates the
	 * bounds.
	 */
	public void refreshWeather() {
		Log.e(TAG3, "updateWeather");
		needRefresh = true;
		displayLabel = null;
		weather = WeatherManager.getInstance().getCurrentWeatherInfo(context);
		// Only weather is checked here, not tempC, so a null tempC makes formatTemperature return
		// N/A.
		if (weather == null) {
			label = context.getResources().getString(R.string.unkown_weather);
		} else {
			label = formatTemperature(weather.tempC);
		}
		Log.e(TAG3, "updateWeather  mName=" + label);
		invalidateBounds();
	}

	/**
	 * Draws only the icon, unscaled and at alpha 180, placed as if a text line followed it; no
	 * label, badge or delete icon is drawn, and hitRect is set to the icon area.
	 */
	@Override
	public void drawPlain(Canvas canvas, Rect bounds) {
		this.bounds = bounds;

		// The filter is set on the caller's canvas, so it stays in effect for later draws on that
		// canvas.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		int fontSize = textSize;
		Paint paint = new Paint();
		paint.setAntiAlias(true);

		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(fontSize * 1.0f);

		Paint.FontMetrics fm = paint.getFontMetrics();
		float textHeight = (float) Math.ceil(fm.descent - fm.ascent);

		int iconWidth = (int) (this.icon.getWidth() * 1.0f);
		int iconHeight = (int) (this.icon.getHeight() * 1.0f);

		int lineHeight = (int) textHeight;
		int textY = bounds.top + (bounds.height() - iconHeight - lineHeight) / 2 + iconHeight + lineHeight / 2 + 20;
		int textX = bounds.left + bounds.width() / 2;

		int drawIconX = bounds.left + bounds.width() / 2 - iconWidth / 2;
		int drawIconY = bounds.top + (bounds.height() - iconHeight - lineHeight) / 2;

		Matrix matrix = new Matrix();
		matrix.postScale(1.0f, 1.0f);
		matrix.postTranslate(drawIconX, drawIconY);

		Paint px = new Paint();
		px.setAntiAlias(true);

		px.setAlpha(180);

		Rect mRect = new Rect();

		mRect.left = drawIconX;
		mRect.top = drawIconY;
		mRect.right = mRect.left + iconWidth;
		mRect.bottom = mRect.top + iconHeight;

		drawWeather(canvas, mRect, 180, 1.f);

		paint.setColor(Color.WHITE);
		paint.setAlpha(180);

		hitRect.left = drawIconX;
		hitRect.top = drawIconY;
		hitRect.right = hitRect.left + iconWidth;
		hitRect.bottom = hitRect.top + iconHeight;
	}
}
