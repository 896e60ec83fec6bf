/*
 * Models one launcher grid item, either an app record or a folder-backed shortcut, and paints it
 * onto a canvas the host grid supplies: icon, label, delete marker, red count badge, dimming, a
 * pressed highlight, and a wobbling frame rotated by a small angle and cached per angle. Each draw
 * method stores the cell in bounds and the icon area in hitRect, and handleClick and
 * hitsDeleteButton later test taps against those, so an item must be drawn before its clicks mean
 * anything. The delete and shadow bitmaps and the mask size are static and loaded only while
 * unset, so every instance shares them. A click asks the callback to remove a shortcut, starts an
 * uninstall while shaking, or launches the app and records it as recent.
 */
package com.lanvafen.v8launcher.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff.Mode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.lanvafen.v8launcher.DisplaySettingsActivity;
import com.lanvafen.v8launcher.LaucherApplication;
import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.data.AppLoader;
import com.lanvafen.v8launcher.data.FolderInfo;
import com.lanvafen.v8launcher.data.StatCounter;
import com.lanvafen.v8launcher.utils.DisplayDimens;
import com.lanvafen.v8launcher.utils.SystemUtils;

import dev.os10.launcher.free.R;

public class LauncherItemView {    
    /**
     * Loaded by whichever constructor runs first while it is still null, then shared by every
     * instance and drawn at the top-left corner of deletable items.
     */
    protected static Bitmap deleteIcon;
    /**
     * Both dimensions are set to the line height, so the delete area is square; hitsDeleteButton
     * tests taps against this size, not the size actually drawn.
     */
    protected static int deleteWidth;
    protected static int deleteHeight;

    /**
     * Zero means the mask has not been read yet; getIconRect checks this before loading the
     * drawable.
     */
    static int maskWidth;
    static int maskHeight;
    
    protected Context context;
    
	/**
	 * Set only by the AppItem and copy constructors; it stays null for shortcut items, which use
	 * shortcutInfo instead.
	 */
	protected AppItem info;
	
	protected FolderInfo shortcutInfo;

	protected String label;
	
	protected boolean dimmed;
	
	/**
	 * Holds one of the TYPE_ constants below; it picks the click path in handleClick and decides
	 * whether the delete marker is drawn.
	 */
	protected int itemType;

	protected static String TAG = LauncherItemView.class.getSimpleName();

	/**
	 * The last cell rectangle passed to a draw method or to setBounds; ellipsizeLabel measures
	 * against its width and renderFrame sizes its frames from it.
	 */
	protected Rect bounds;

	protected Bitmap icon;

	protected boolean focused;
	
	protected boolean pressed;
	
	protected int badgeCount;
	
	/**
	 * Cached result of ellipsizeLabel; setLabel resets it to null so the next draw measures the
	 * label again.
	 */
	protected String displayLabel;

	/**
	 * The icon area from the most recent draw, used for tap tests; each constructor allocates it
	 * so the draw methods can update it in place.
	 */
	protected Rect hitRect;
	
	/**
	 * One slot per entry in rotationAngles, filled lazily by renderFrame; the copy constructor
	 * shares this array with the original.
	 */
	protected Bitmap[] frames;

	/**
	 * Either +1 or -1; it flips at both ends of the angle table, so the animation swings back and
	 * forth.
	 */
	private int animDirection = 1;
	
	/**
	 * -1 means no frame is chosen yet; drawAnimatedFrame then picks a random start, and drawLabel
	 * sets it back to -1.
	 */
	protected int frameIndex = -1;
	
	protected boolean highlighted;

	protected PageCallback callback;
	 
	protected static Bitmap shadowBitmap;
	
	/**
	 * Animation resource ids passed to overridePendingTransition after a launch; both must be
	 * non-zero for them to be used.
	 */
	protected int enterAnim;
	
	protected int exitAnim;

	protected static int TYPE_APP = 1;
	
	protected static int TYPE_SHORTCUT = 2;
	
	protected static int TYPE_FOLDER = 3;
	
	protected static int TYPE_WIDGET = 4;
	
	protected Bitmap overlayBitmap;
	
	public PagedGridView getHost() {
		return host;
	}

	public Rect getHitRect() {
		return hitRect;
	}
	
	protected PagedGridView host;
	public Rect getBounds() {
	    if (info != null && info.activityName.equals("com.android.contacts.activities.TwelveKeyDialer")) {
	    }
		return bounds;
	}
	public boolean isFocused() {
		return focused;
	}
	public boolean isHighlighted() {
		return highlighted;
	}
	public boolean isPressed() {
		return pressed;
	}

    protected int textSize = 27;

    /**
     * The badge count is read from StatCounter by package name. initResources reads this.context,
     * so context has to be assigned before that call.
     */
    public LauncherItemView(Context context, AppItem itemInfo) {
        this.context = context;
        initResources(context);
        this.info = itemInfo;
		this.label = info.title;
		this.icon = info.icon;
		this.itemType = TYPE_APP;
		this.badgeCount = StatCounter.getInstance().getTotal(info.packageName);
		
		// The delete bitmap is loaded only if no earlier instance has loaded it already.
		if (deleteIcon == null) {
			Drawable d = context.getResources().getDrawable(R.drawable.delete);
			BitmapDrawable bit = (BitmapDrawable) d;
		    deleteIcon = bit.getBitmap();
		    
		    deleteWidth = DisplayDimens.getLineHeight();
		    deleteHeight = DisplayDimens.getLineHeight();
		}
		hitRect = new Rect();
    }

	/**
	 * For a shortcut, info stays null and badgeCount stays at zero.
	 */
	public LauncherItemView(Context context, FolderInfo shortcutInfo) {
		this.context = context;
		initResources(context);
		this.shortcutInfo = shortcutInfo;
		this.label = shortcutInfo.title;
		this.icon = shortcutInfo.icon;
		this.itemType = TYPE_SHORTCUT;
		
		if (deleteIcon == null) {
			Drawable d = context.getResources().getDrawable(R.drawable.delete);
			BitmapDrawable bit = (BitmapDrawable) d;
		    deleteIcon = bit.getBitmap();
		    
		    deleteWidth = DisplayDimens.getLineHeight();
		    deleteHeight = DisplayDimens.getLineHeight();
		}
		hitRect = new Rect();
	}
	
	/**
	 * Copies info and type, but re-reads label and icon from info instead of from orig, so the
	 * original must be backed by an AppItem. It shares the frames array, so releaseBitmaps on
	 * either item clears frames for both.
	 */
	public LauncherItemView(LauncherItemView orig) {
		this.context = orig.context;
		initResources(context);
		this.info = orig.info;
		this.label = info.title;
		this.icon = info.icon;
		this.itemType = orig.itemType;
		this.badgeCount = orig.badgeCount;
		
		if (deleteIcon == null) {
			Drawable d = context.getResources().getDrawable(R.drawable.delete);
			BitmapDrawable bit = (BitmapDrawable) d;
		    deleteIcon = bit.getBitmap();
		    
		    deleteWidth = DisplayDimens.getLineHeight();
		    deleteHeight = DisplayDimens.getLineHeight();
		}
		hitRect = new Rect();
		frames = orig.frames;
	}

	/**
	 * Icon area inside the given cell, sized by the app icon mask.
	 */
	public static Rect getIconRect(Context context, Rect rect) {
		// The text height comes from a default Paint, not from textSize. Example: with a 200x200
		// cell, a 100x100 mask and a text height of 16, iconY = top + (200-100-16)/2 = top+42 and
		// iconX = left+100-50 = left+50.
		Rect iconRect = new Rect();
		if (maskWidth == 0 || maskHeight == 0) {
			Bitmap mask = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.appicon_mask)).getBitmap();
			maskWidth = mask.getWidth();
			maskHeight = mask.getHeight();
		}

		FontMetrics fm = new Paint().getFontMetrics();
		float textHeight = (float) Math.ceil(fm.descent - fm.ascent);

		int iconW = maskWidth;
		int iconH = maskHeight;

		int labelX = rect.left + rect.width() / 2;
		int labelY = rect.top + (rect.height() - iconH - (int) textHeight) / 2 + iconH
				+ (int) textHeight / 2 + 20;

		int iconX = rect.left + rect.width() / 2 - iconW / 2;
		int iconY = rect.top + (rect.height() - iconH - (int) textHeight) / 2;

		iconRect.left = iconX;
		iconRect.top = iconY;

		iconRect.right = iconRect.left + iconW;
		iconRect.bottom = iconRect.top + iconH;
		return iconRect;
	}

    /**
     * Replaces the default textSize of 27 with the scaled size from DisplayDimens. The shadow is
     * loaded through this.context, not through the parameter.
     */
    public void initResources(Context context) {
		textSize = DisplayDimens.getScaledTextSize();
		if (shadowBitmap == null) {
			BitmapDrawable shadow = (BitmapDrawable) this.context.getResources().getDrawable(R.drawable.wallpaper_icon_shadow);
			shadowBitmap = shadow.getBitmap();
		}
	}
	
	public void setIcon(Bitmap bitmap) {
		this.icon = bitmap;
	}

	/**
	 * Draws the icon enlarged 1.1x at alpha 180, then the label, the delete marker and the badge;
	 * hitRect becomes the scaled icon area. Example: a 100-pixel icon becomes 110, so in a
	 * 200-wide cell iconX = left+100-55 = left+45.
	 */
	public void drawLabelCenter(Canvas g, Rect r) {

		bounds = r;

		int fontSize = textSize;

		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setTextAlign(Align.CENTER);
		p.setTextSize(fontSize * 1.1f);

		FontMetrics fm = p.getFontMetrics();
		float textHeight = (float) Math.ceil(fm.descent - fm.ascent);

		int iconWidth = (int) (icon.getWidth() * 1.1f);
		int iconHeight = (int) (icon.getHeight() * 1.1f);

		int labelX = r.left + r.width() / 2;
		int labelY = r.top + (r.height() - iconHeight - (int) textHeight) / 2
				+ iconHeight + (int) textHeight / 2 + 20;

		int iconX = r.left + r.width() / 2 - iconWidth / 2;
		int iconY = r.top + (r.height() - iconHeight - (int) textHeight) / 2;

		// The marker sits half its width to the left of the icon and a third of its height above
		// it, so it straddles the icon's top-left corner.
		int delIconWidth = (int) (DisplayDimens.getLineHeight() * 1.1f);
		int delIconHeight = (int) (DisplayDimens.getLineHeight() * 1.1f);
		int delIconX = iconX - delIconWidth / 2;
		int delIconY = iconY - delIconHeight / 3;

		// draw icon.
		Matrix matrix = new Matrix();

		// Scaling before translating keeps the translation itself from being scaled.
		matrix.postScale(1.1f, 1.1f);

		matrix.postTranslate(iconX, iconY);

		Paint p2 = new Paint();
		p2.setAntiAlias(true);
		p2.setAlpha(180);

		g.drawBitmap(icon, matrix, p2);

		p.setColor(Color.WHITE);

		p.setAlpha(180);

		// ellipsizeLabel measures against bounds, which was assigned at the top of this method.
		String itemLabel = ellipsizeLabel(p);

		// setColor replaces the whole ARGB value, so the alpha of 180 set above is overwritten by
		// the color chosen in the preferences.
		applyTextColor(p);
		g.drawText(itemLabel, labelX, labelY, p);

		// Because of short-circuit evaluation, info is never dereferenced for shortcuts, whose
		// info is null.
		if (itemType != TYPE_SHORTCUT && info.isSystem != 1) {
			g.drawBitmap(deleteIcon, new Rect(0, 0, deleteIcon.getWidth(),
					deleteIcon.getHeight()), new Rect(delIconX, delIconY,
					delIconX + delIconWidth, delIconY + delIconHeight), null);
		}

		if (badgeCount > 0) {

			// draw count;
			int circleW = DisplayDimens.getLineHeight();
			int circleH = DisplayDimens.getLineHeight();
			// The circle's center is at the icon's right edge, and its top sits a third of its
			// height above the icon, so the badge straddles the top-right corner.
			int circleX = iconX + iconWidth - circleW / 2;
			int circleY = iconY - circleH / 3;

			Paint p5 = new Paint();
			p5.setColor(Color.RED);
			p5.setStyle(Paint.Style.FILL);

			int radius = circleW / 2;
			g.drawCircle(circleX + circleW / 2, circleY + circleH / 2, radius,
					p5);

			// draw number;
			Paint p6 = new Paint();
			p6.setTextSize(12);

			p6.setAntiAlias(true);
			p6.setTextAlign(Align.CENTER);
			p6.setColor(Color.WHITE);

			p6.setStyle(Paint.Style.STROKE);

			// The number is centered horizontally, and its baseline moves down by a third of the
			// text height so it sits roughly in the middle of the circle.
			FontMetrics fm1 = p.getFontMetrics();
			float textHeight1 = (float) Math.ceil(fm1.descent - fm1.ascent);

			p.setColor(Color.WHITE);

			g.drawText(String.valueOf(badgeCount), circleX
					+ circleW / 2, circleY + circleH / 2 + textHeight1 / 3, p);
		}

		hitRect.left = iconX;
		hitRect.top = iconY;

		hitRect.right = hitRect.left + iconWidth;
		hitRect.bottom = hitRect.top + iconHeight;
	}

	/**
	 * Draws the icon unscaled and opaque, the dimming overlay and the badge, and the label only if
	 * withLabel is set. Example: with cell (0,0,200,200), a 96x96 icon and a text height of 32,
	 * iconY = (200-96-32)/2 = 36 and labelY = 36+96+16+20 = 168.
	 */
	public void drawLabel(Canvas g, Rect r, boolean withLabel) {

		bounds = r;

		int fontSize = textSize;

		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setTextAlign(Align.CENTER);
		p.setTextSize(fontSize);

		FontMetrics fm = p.getFontMetrics();
		float textHeight = (float) Math.ceil(fm.descent - fm.ascent);

		p.setColor(Color.WHITE);

		int iconW = icon.getWidth();
		int iconH = icon.getHeight();

		int labelX = r.left + r.width() / 2;
		int labelY = r.top + (r.height() - iconH - (int) textHeight) / 2 + iconH
		        + (int) textHeight / 2 + 20;

		int iconX = r.left + r.width() / 2 - iconW / 2;
		int iconY = r.top + (r.height() - iconH - (int) textHeight) / 2;

		g.drawBitmap(icon, new Rect(0, 0, iconW, iconH), new Rect(iconX, iconY, iconX
				+ iconW, iconY + iconH), null);

		// A translucent black rounded rectangle at alpha 100 over the icon; its corner radius
		// reuses the dialog fixed height.
		if (dimmed) {
			int cornerRad = DisplayDimens.getDialogFixedHeight();
			Paint paint = new Paint();
			paint.setARGB(100, 0, 0, 0);
			g.drawRoundRect(new RectF(iconX, iconY, iconX+iconW, iconY+iconH), cornerRad, cornerRad, paint );
		}

		if (badgeCount > 0) {

			// draw count;
			int circleW = DisplayDimens.getLineHeight();
			int circleH = DisplayDimens.getLineHeight();
			int circleX = iconX + iconW - circleW / 2;
			int circleY = iconY - circleH / 3;

			Paint p5 = new Paint();
			p5.setColor(Color.RED);
			p5.setStyle(Paint.Style.FILL);

			int radius = circleW / 2;
			g.drawCircle(circleX + circleW / 2, circleY + circleH / 2, radius,
					p5);

			// draw number;
			Paint p6 = new Paint();
			p6.setTextSize(DisplayDimens.getPadding());

			p6.setAntiAlias(true);
			p6.setTextAlign(Align.CENTER);
			p6.setColor(Color.WHITE);

			p6.setStyle(Paint.Style.STROKE);

			FontMetrics fm2 = p.getFontMetrics();
			float textHeight2 = (float) Math.ceil(fm2.descent - fm2.ascent);

			p.setColor(Color.WHITE);

			g.drawText(String.valueOf(badgeCount), circleX + circleW / 2, circleY
					+ circleH / 2 + textHeight2 / 3, p);

			// When dimmed, the badge circle gets the same translucent overlay.
			if (dimmed) {
				int cornerRad = DisplayDimens.getDialogFixedHeight();
				Paint paint = new Paint();
				paint.setARGB(100, 0, 0, 0);
				g.drawCircle(circleX + circleW/2, circleY+circleH/2, circleW/2, paint );
			}
		}

		if (withLabel) {
			fontSize = textSize;
			p.setTextSize(fontSize);

			String itemLabel = ellipsizeLabel(p);

			applyTextColor(p);
			g.drawText(itemLabel, labelX, labelY, p);
		}

		hitRect.left = iconX;
		hitRect.top = iconY;

		hitRect.right = hitRect.left + iconW;
		hitRect.bottom = hitRect.top + iconH;
		
		// Resetting the frame lets the next animated draw start from a fresh random frame.
		frameIndex = -1;
	}
	
	public void setBounds(Rect r) {
	    if (info != null && info.activityName.equals("com.android.contacts.activities.TwelveKeyDialer")) {
	    }
		bounds = r;
	}

	public void setHost(PagedGridView gridView) {
		this.host = gridView;
	}

	public void setCallback(PageCallback callback) {
		this.callback = callback;
	}
	
	public FolderInfo getShortcutInfo() {
	    return shortcutInfo;
	}

	public void setLabel(String label2) {
		this.label = label2;
		this.displayLabel = null;
	}
	public void setFocused(boolean b) {
		this.focused = b;
	}
	/**
	 * The grid row is stored as position on whichever record backs the item; setX stores the page
	 * the same way.
	 */
	public void setY(int y) {

		if (isShortcut()) {
			this.shortcutInfo.position = y;
		} else {
			this.info.position = y;
		}
	}
	public void setTransition(int enterAnim, int exitAnim) {
		this.enterAnim = enterAnim;
		this.exitAnim = exitAnim;
	}
	
	/**
	 * Uses the same layout as drawLabel but draws only the translucent icon, with no label or
	 * badge. The draw filter is set on the caller's canvas and stays there after this returns; a
	 * scale of 1.0 leaves the icon unchanged.
	 */
	public void drawPlain(Canvas c, Rect r) 
	{
		bounds = r;

		c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setTextAlign(Align.CENTER);
		p.setTextSize(textSize * 1.0f);

		FontMetrics fm = p.getFontMetrics();
		float textHeight = (float) Math.ceil(fm.descent - fm.ascent);
		
		int iconW = (int)(icon.getWidth()*1.0f);
		int iconH = (int)(icon.getHeight()*1.0f);
		
		int labelX = r.left + r.width() / 2;
		int labelY = r.top + (r.height() - iconH - (int) textHeight) / 2 + iconH
				+ (int) textHeight / 2 + 20;

		int iconX = r.left + r.width() / 2 - iconW / 2;
		int iconY = r.top + (r.height() - iconH - (int) textHeight) / 2;

		// draw icon.
		Matrix matrix = new Matrix();

		matrix.postScale(1.0f, 1.0f);
		
		matrix.postTranslate(iconX, iconY);
		
		Paint p2 = new Paint();
		p2.setAntiAlias(true);
		p2.setAlpha(180);

		c.drawBitmap(icon, matrix, p2);

		p.setColor(Color.WHITE);

		p.setAlpha(180);
		
		hitRect.left = iconX;
		hitRect.top = iconY;

		hitRect.right = hitRect.left + iconW;
		hitRect.bottom = hitRect.top + iconH;
	}
	
	/**
	 * Shifts the icon into host coordinates. For items in a folder, the offset is the host's
	 * window location minus the widget size; for page -2 items, it is the host's left/top. Only
	 * the icon is drawn, and getInfo() must be non-null.
	 */
	public void drawAtHost(Canvas g, Rect drawBounds, boolean b) 
	{
		int fontSize = textSize;

		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setTextAlign(Align.CENTER);
		p.setTextSize(fontSize);

		FontMetrics fm = p.getFontMetrics();
		float textHeight = (float) Math.ceil(fm.descent - fm.ascent);

		p.setColor(Color.WHITE);

		int iconW = icon.getWidth();
		int iconH = icon.getHeight();

		int offsetX = 0;
		int offsetY = 0;

		if (getInfo().folderId > 0) {
			int[] location = new int[2];
			this.host.getLocationInWindow(location);
			offsetX = location[0];
			offsetY = location[1] - DisplayDimens.getWidgetSize();
		} else {
			if (getInfo().page == -2) {
				offsetX = host.getLeft();
				offsetY = host.getTop();
			}
		}

		int labelX = drawBounds.left + drawBounds.width() / 2 + offsetX;
		int labelY = drawBounds.top + (drawBounds.height() - iconH - (int) textHeight) / 2 + iconH + (int) textHeight / 2 + 20 + offsetY;

		int iconX = offsetX + drawBounds.left + drawBounds.width() / 2 - iconW / 2;
		int iconY = offsetY + drawBounds.top + (drawBounds.height() - iconH - (int) textHeight) / 2;

		g.drawBitmap(icon, new Rect(0, 0, iconW, iconH), new Rect(iconX, iconY, iconX + iconW, iconY + iconH), null);
	}

	protected void applyTextColor(Paint p) {
		int textColorIndex = SystemUtils.getIntPref(LaucherApplication.getInstance(), DisplaySettingsActivity.KEY_TEXT_COLOR, DisplaySettingsActivity.DEFAULT_TEXT_COLOR_INDEX);
		// The stored preference is an index into TEXT_COLORS, so it must lie within that array.
		int textColor = Color.parseColor(DisplaySettingsActivity.TEXT_COLORS[textColorIndex]);	
		p.setColor(textColor);
	}
	public void setHighlighted(boolean b) {
		this.highlighted = b;
	}
	public void setX(int x) {

		if (isShortcut()) {
			this.shortcutInfo.page = x;
		} else {
			this.info.page = x;
		}
	}
	public void drawIcon(Canvas c, Rect r) {
		drawLabel(c, r, false);
	}
	public void setPressed(boolean b) {
		this.pressed = b;
	}
	/**
	 * Invalidating the host makes the overlay appear or disappear on the next draw.
	 */
	public void setDimmed(boolean b) {
		this.dimmed = b;
		if( host != null ){
			host.invalidate();
		}
	}
	
	public int getBadgeCount() {
		return badgeCount;
	}
	public void setBadgeCount(int bc) {
	    this.badgeCount = bc;
	}
	
	/**
	 * Returns the cached label if there is one. Otherwise, when the text is wider than bounds, it
	 * keeps a share of the characters proportional to the width, minus one, and adds "...".
	 * Example: 20 characters measuring 300px in a 200-wide cell give 20*200/300 = 13, so the first
	 * 12 characters plus "...". It needs bounds and label to be set.
	 */
	public String ellipsizeLabel( Paint p ){

		String seg = null;
		
		if( this.displayLabel != null ){
			return this.displayLabel;
		}
		
		if( seg == null ){
			seg = label;
			Rect bounds1 = new Rect();
			p.getTextBounds( seg, 0, seg.length(), bounds1 );
			
			if( bounds.width() < bounds1.width() ){
				
				int charCount = label.length() * bounds.width() / bounds1.width() ;
				
				// A count of zero returns the full label without caching it, so it is measured
				// again on the next draw.
				if( charCount == 0 ){
					return seg;
				}
				
				seg = seg.substring( 0, charCount - 1 ) + "...";
				
				// The cached value stays in use even if bounds later change; only setLabel clears
				// it.
				this.displayLabel = seg;
			} else {
				this.displayLabel = seg;
			}
		}

		return seg;
	}

	public void drawWithLabel(Canvas canvas, Rect rect) {
		drawLabel(canvas, rect, true);
	}

	public boolean isShortcut() {
		return itemType == TYPE_SHORTCUT;
	}

	/**
	 * Acts only on info types other than AppItem.TYPE_APP and AppItem.TYPE_SHORTCUT whose count is
	 * positive. It deletes the counters and tells the callback to show zero for the package.
	 */
	protected void clearBadge() 
	{
		if (info.type != AppItem.TYPE_APP 
				&& info.type != AppItem.TYPE_SHORTCUT
				&& StatCounter.getInstance().getTotal(info.packageName) > 0) {
			StatCounter.getInstance().removeCounters(info.packageName);
			callback.setItemTitle(0, info.packageName);
		}
	}

	/**
	 * Takes one of three paths. A shortcut is selected and then removed through the callback. In
	 * shaking mode, an app tap on the delete box starts an uninstall. Otherwise, a tap inside
	 * hitRect launches the app. Every non-shortcut path calls into callback, so callback must be
	 * set.
	 */
	public void handleClick( int x, int y ){
		
		 if (itemType == TYPE_SHORTCUT) {

			 if(callback!=null){
			 
			if( callback != null ){
			
			if( shortcutInfo != null ){			

				callback.setSelectedItem(this);
				
				callback.removeItem(this);
			}
			}
			 }

			
		} else if (callback.isShakingMode() && itemType == TYPE_APP) {			

			 if( hitsDeleteButton(x,y) ){
					// ACTION_DELETE takes the target as a "package:" URI.
					Uri packageURI = Uri.parse("package:" + info.packageName);
				 	Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);

					context.startActivity(uninstallIntent);
				  	
				  	// The item moves to the back as soon as the uninstall screen is started,
				  	// whatever the user chooses there.
				  	callback.moveItemToBack( this );
			 }
		}
		
		/*
		 * normal.
		 */
		 else{
			 
				if(info==null){
					return;
				}
			 
				// Taps on the label or on empty cell space are ignored.
				if(!hitRect.contains(x, y)){
					return;
				}
				
				Intent appIntent = new Intent(Intent.ACTION_MAIN);
				appIntent.setClassName(info.packageName,
						info.activityName);
				// NEW_TASK allows the launch to start from a context that is not an Activity.
				appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				AppItem execRef = info;
				
				// The app is recorded as recent before the start attempt, so it is recorded even
				// if the start throws.
				AppLoader.getInstance().addRecentApp(execRef);

				Intent intent = appIntent;

				if (intent != null) {

					try {
						context.startActivity(intent);
						
						// The cast requires context to be an Activity whenever both animations are
						// set.
						if (enterAnim != 0 && exitAnim != 0) {
							((Activity) context).overridePendingTransition(
									enterAnim, exitAnim);
						}
						
						// The badge is cleared and the item moved to the front only after the
						// start succeeds; exceptions are printed and swallowed.
						clearBadge();
						
						callback.moveItemToFront(this);
						
					} catch (Exception e2) {
						e2.printStackTrace();
					}

				}
			 }

	}
	
	
	/**
	 * Whether the point lies on the delete button at the icon's top left corner.
	 */
	private boolean hitsDeleteButton( int x, int y )
	{
		// The box is placed like the drawn marker: half its width left of hitRect's left edge and
		// a third of its height above its top. Strict comparisons exclude the edges. Example:
		// hitRect at (50,40) with a size of 48 gives x 26..74 and y 24..72.
		int width = deleteWidth;
		
		int height = deleteHeight;
		
		int left = hitRect.left - width / 2;
		
		int top = hitRect.top - height / 3;
		
		int right = left + width;
		
		int bottom = top + height;
		
		if( ((x > left) && (x < right)) &&
			((y > top ) && (y < bottom)))
		{
			return true;
		}
		
		return false;
	}

	/**
	 * Rotation angles in degrees; the five frames swing from +2 through 0 to -2.
	 */
	protected float[] rotationAngles = { 2, 1, 0, -1 ,-2};
	
	/**
	 * Rotation pivot within a frame, picked once at random and reused for every frame of this
	 * item.
	 */
	int offsetX;
	int offsetY;
	
	/**
	 * Renders the item onto a transparent bitmap that is one line height wider and taller than the
	 * cell, so rotated content and the overhanging marker and badge stay inside it. The result is
	 * cached per angle until releaseBitmaps, so later changes to the bounds size do not resize
	 * frames already cached.
	 */
	protected Bitmap renderFrame( int frameIndex ){
		
		if( frames == null ){
			frames = new Bitmap[this.rotationAngles.length];
		}
		
		if( frames[frameIndex] != null ){
			return frames[frameIndex];
		}
		
		float ang = rotationAngles[frameIndex];
		
		Rect bounds = new Rect( 0,0, this.bounds.width() + DisplayDimens.getLineHeight(), this.bounds.height() + DisplayDimens.getLineHeight() );
		
	    Bitmap image = Bitmap.createBitmap( bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888 );
		
		Canvas g = new Canvas( image );
		
		int transparent = 0x00000000;
		
		g.drawColor( transparent, Mode.CLEAR );
		
		g.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		
		// The pivot lands in [w/4, 3w/4). Example: width 240 gives 0..119 plus 60, so offsetX
		// falls in 60..179.
		if( offsetX == 0 && offsetY == 0 ){
			offsetX = (int) (bounds.width() * Math.random() / 2);
			offsetY = (int) (bounds.height() * Math.random() / 2);
			
			offsetX += (bounds.width()/4);
			offsetY += (bounds.height()/4);
		}
		
		g.rotate(ang, offsetX, offsetY);
		
		int fontSize = textSize;

		Paint p = new Paint();
		
		p.setAntiAlias(true);
		p.setTextAlign(Align.CENTER);
		p.setTextSize(fontSize);

		FontMetrics fm = p.getFontMetrics();
		float textHeight = (float) Math.ceil(fm.descent - fm.ascent);

		p.setColor(Color.WHITE);

		int iconW = icon.getWidth();
		int iconH = icon.getHeight();
		
		int labelX = bounds.width() / 2;
		int labelY = (bounds.height() - iconH - (int) textHeight) / 2 + iconH
				+ (int) textHeight / 2 + 20;

		int iconX = bounds.width() / 2 - iconW / 2;
		int iconY = (bounds.height() - iconH - (int) textHeight) / 2;

		int delIconWidth = DisplayDimens.getLineHeight();
		int delIconHeight = DisplayDimens.getLineHeight();
		int delIconX = iconX - delIconWidth / 2;
		int delIconY = iconY - delIconHeight / 3;

		// draw icon.
		Matrix matrix = new Matrix();
		
		matrix.setRotate(ang, iconW/2, iconH/2);
		
		matrix.postTranslate(iconX, iconY);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);

		{
	          int inW = icon.getWidth();
	          int inH = icon.getHeight();
	          
			  g.drawBitmap(icon, new Rect(0, 0, inW, inH), new Rect(iconX, iconY,
					iconX + iconW, iconY + iconH), paint);
		}
		
		String itemLabel = ellipsizeLabel(p);

		applyTextColor(p);
		g.drawText(itemLabel, labelX, labelY, p);

		// The same short-circuit as in drawLabelCenter keeps shortcuts, whose info is null, from
		// being dereferenced.
		if (itemType != TYPE_SHORTCUT && info.isSystem != 1) {

			g.drawBitmap(deleteIcon, new Rect(0, 0, deleteIcon.getWidth(),
					deleteIcon.getHeight()), new Rect(delIconX, delIconY,
					delIconX + delIconWidth, delIconY + delIconHeight), null);
		}

		if (badgeCount > 0) {

			// draw count;
			int circleW = DisplayDimens.getLineHeight();
			int circleH = DisplayDimens.getLineHeight();
			int circleX = iconX + iconW - circleW / 2;
			int circleY = iconY - circleH / 3;

			Paint p5 = new Paint();
			p5.setColor(Color.RED);
			p5.setStyle(Paint.Style.FILL);

			int radius = circleW / 2;
			g.drawCircle(circleX + circleW / 2, circleY + circleH / 2, radius,
					p5);

			// draw number;
			Paint p6 = new Paint();
			p6.setTextSize(12);

			p6.setAntiAlias(true);
			p6.setTextAlign(Align.CENTER);
			p6.setColor(Color.WHITE);

			p6.setStyle(Paint.Style.STROKE);

			FontMetrics fm1 = p.getFontMetrics();
			float textHeight1 = (float) Math.ceil(fm1.descent - fm1.ascent);

			p.setColor(Color.WHITE);

			g.drawText(String.valueOf(badgeCount), circleX + circleW / 2, circleY
					+ circleH / 2 + textHeight1 / 3, p);
		}

		frames[frameIndex] = image;

		return image;
	}
	
	/**
	 * Advances frameIndex and bounces at the ends. Example: at index 4 going +1, 5 >= 5 flips the
	 * direction to -1, so the next index is 3. The frame is centered on the cell and overhangs it
	 * by half a line height on each side; hitRect uses the unrotated layout shifted by the cell
	 * origin.
	 */
	public void drawAnimatedFrame( Canvas g, Rect r ){
		
		bounds = r;
		
		if( frameIndex == -1 ){
			// Multiplying by length-1 gives 0..3, so the first frame is never the last angle.
			frameIndex = (int) (Math.random() * ( rotationAngles.length-1));
		}else{
			if( frameIndex + animDirection >= rotationAngles.length ){
				animDirection = -animDirection;
			} else  if( frameIndex + animDirection < 0 ){
				animDirection = -animDirection;
			}
			
			frameIndex += animDirection;
		}
		
		Bitmap image = renderFrame( frameIndex );
		
		int fontSize = textSize;

		Paint p = new Paint();
		
		p.setTextAlign(Align.CENTER);
		p.setTextSize(fontSize);

		FontMetrics fm = p.getFontMetrics();
		float textHeight = (float) Math.ceil(fm.descent - fm.ascent);

		int iconW = icon.getWidth();
		int iconH = icon.getHeight();

		int labelX = r.width() / 2;
		int labelY = (r.height() - iconH - (int) textHeight) / 2 + iconH
				+ (int) textHeight / 2 + 20;

		int iconX = r.width() / 2 - iconW / 2;
		int iconY = (r.height() - iconH - (int) textHeight) / 2;

		Paint paint = new Paint();

		paint.setAntiAlias(true);

		paint.setFilterBitmap(true);

		int drawW = image.getWidth();
		int drawH = image.getHeight();

		int drawX = r.left + r.width() / 2 - image.getWidth() / 2;
		int drawY = r.top + r.height() / 2 - image.getHeight() / 2;

		g.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()),
				new Rect(drawX, drawY, drawX + drawW, drawY + drawH), paint);

		hitRect.left = iconX + r.left;
		hitRect.top = iconY + r.top;

		hitRect.right = hitRect.left + iconW;
		hitRect.bottom = hitRect.top + iconH;
	}
	/**
	 * Uses hitRect from the previous draw to place a white rounded rectangle 1.2x the icon size,
	 * then draws the icon over it, which updates hitRect. Example: a 100-pixel icon gives 120,
	 * starting 10 pixels left of the icon. The alpha is 180 when pressed and 100 otherwise.
	 */
	public void drawPressed(Canvas g, Rect drawBounds) 
	{
		bounds = drawBounds;
		
		int iconW = (int) (icon.getWidth() * 1.2f);
		int iconH = (int) (icon.getHeight() * 1.2f);
		
		int iconX = hitRect.left - (iconW - hitRect.width())/ 2;
		int iconY = hitRect.top - (iconH - hitRect.height())/ 2;
		
		Paint p = new Paint();
		p.setAntiAlias(true);
		
		p.setColor(Color.WHITE);
		
		if (pressed) {
			p.setAlpha(180);
		} else {
			p.setAlpha(100);
		}
		
		int cornerRad = 30;
		g.drawRoundRect(new RectF(iconX, iconY, iconX + iconW, iconY + iconH), cornerRad, cornerRad, p);
		
		drawLabel(g, drawBounds, false);
	}

	/**
	 * Maps bounds the same way drawAtHost does, checking page -2 before folder membership. In any
	 * other case it returns the stored rectangle itself, not a copy. info must be non-null.
	 */
	public Rect getScreenRect() {
		Rect bounds2 = getBounds();
		if (getInfo().page == -2) {
			int left = bounds.left + host.getLeft();
			int top = bounds.top + host.getTop();
			int right = bounds.right + host.getLeft();
			int bottom = bounds.bottom + host.getTop();
			bounds2 = new Rect(left, top, right, bottom);
		} else if (getInfo().folderId > 0) {
			int[] location = new int[2];
			host.getLocationInWindow(location);
			int left = bounds.left + location[0];
			int top = bounds.top + location[1] - DisplayDimens.getWidgetSize();
			int right = bounds.right + location[0];
			int bottom = bounds.bottom + location[1] - DisplayDimens.getWidgetSize();
			bounds2 = new Rect(left, top, right, bottom);
		}
		return bounds2;
	}

	public int getY() {
		return isShortcut() ? shortcutInfo.position : info.position;
	}

	public int getX() {
		return isShortcut() ? shortcutInfo.page : info.page;
	}

	public AppItem getInfo() {
		return info;
	}
	

	/**
	 * Recycled slots are set back to null so that renderFrame draws them again on demand.
	 */
	public void releaseBitmaps() {

		if (frames != null) {
			for (int i = 0; i < frames.length; i++) {
				if (frames[i] != null) {
					frames[i].recycle();
					frames[i] = null;
				}
			}

			if (overlayBitmap != null) {
				overlayBitmap.recycle();
				overlayBitmap = null;
			}
		}
	}
	
	/**
	 * Redraws only the last drawn cell region, and does nothing before a host is set or the item
	 * has been drawn.
	 */
	public void invalidateBounds() {
		if (host != null && bounds != null) 
		{
			host.invalidate(bounds);
		}
	}
	
}
