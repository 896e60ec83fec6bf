package com.lanvafen.v8launcher.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanvafen.v8launcher.LaucherApplication;
import com.lanvafen.v8launcher.utils.DisplayDimens;

import dev.os10.launcher.free.R;

import java.util.ArrayList;

public class FolderInfo {

	public static int ITEMS_PER_PAGE = 9;

	private static String[] PROJECTION = { "folder_id", "title", "page", "position", "icon", };

	private static long sequence = 0;

	public long id;
	public String title;

	public int page;
	public int position;
	public int storedPage;
	public int storedPosition;

	public Bitmap icon;
	public ArrayList items;

	public FolderInfo() {
		id = System.currentTimeMillis() + generateId(LaucherApplication.getInstance());
		page = -1;
		position = -1;
		storedPage = -1;
		storedPosition = -1;
		items = new ArrayList();
	}

	public static synchronized long generateId(Context context) {
		return ++sequence;
	}

	public static ArrayList loadFolders(Context context) {
		ArrayList folders = new ArrayList();
		Cursor cursor = context.getContentResolver().query(Provider.folderInfoUri, PROJECTION,
				null, null, null);
		if (cursor != null) {
			for (cursor.moveToFirst(); !(cursor.isAfterLast()); cursor.moveToNext()) {
				FolderInfo folder = new FolderInfo();
				folder.id = cursor.getLong(cursor.getColumnIndex("folder_id"));
				folder.title = cursor.getString(cursor.getColumnIndex("title"));
				folder.page = cursor.getInt(cursor.getColumnIndex("page"));
				folder.position = cursor.getInt(cursor.getColumnIndex("position"));
				folder.storedPage = folder.page;
				folder.storedPosition = folder.position;
				byte[] iconData = cursor.getBlob(cursor.getColumnIndex("icon"));
				if (iconData != null) {
					folder.icon = BitmapFactory.decodeByteArray(iconData, 0, iconData.length);
				}
				folders.add(folder);
			}
			cursor.close();
		}
		return folders;
	}

	public static void saveFolder(Context context, FolderInfo folder) {
		ContentValues cv = new ContentValues();
		cv.put("folder_id", folder.id);
		cv.put("title", folder.title);
		cv.put("page", folder.page);
		cv.put("position", folder.position);
		cv.put("icon", AppItem.toPngBytes(folder.icon));

		ContentResolver cr = context.getContentResolver();
		String where = "folder_id=" + folder.id;
		if (cr.update(Provider.folderInfoUri, cv, where, null) == 0) {
			cr.insert(Provider.folderInfoUri, cv);
		}
	}

	public static void clearSlot(Context context, int page, int pos) {
		context.getContentResolver().delete(Provider.folderInfoUri,
				"page=" + page + " and position=" + pos, null);
	}

	public void addItem(AppItem item) {
		item.folderId = id;
		items.add(item);
	}

	public Bitmap buildIcon(Context context) {
		int width = DisplayDimens.getScaledIconWidth();
		int height = DisplayDimens.getScaledIconHeight();
		Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		Bitmap bg = ThemeManager.getInstance().getIconBitmap(R.drawable.app_common_bg);
		canvas.drawBitmap(bg, new Rect(0, 0, bg.getWidth(), bg.getHeight()), new Rect(0, 0, width, height), paint);

		// the first apps as a 3x3 preview
		int cellW = width / 4;
		int cellH = height / 4;
		int gapW = (width - cellW * 3) / 4;
		int gapH = (height - cellH * 3) / 4;
		for (int i = 0; i < items.size() && i < ITEMS_PER_PAGE; i++) {
			Bitmap appIcon = ((AppItem) items.get(i)).icon;
			if (appIcon == null || appIcon.isRecycled()) {
				continue;
			}
			int left = gapW + (i % 3) * (cellW + gapW);
			int top = gapH + (i / 3) * (cellH + gapH);
			canvas.drawBitmap(appIcon, new Rect(0, 0, appIcon.getWidth(), appIcon.getHeight()),
					new Rect(left, top, left + cellW, top + cellH), paint);
		}
		return bm;
	}

	public void removePackage(String pkg, Context context) {
		for (int i = items.size() - 1; i >= 0; i--) {
			AppItem item = (AppItem) items.get(i);
			if (item.packageName.equals(pkg)) {
				items.remove(i);
				AppItem.deleteItem(context, item.page, item.position, id);
			}
		}
	}
}
