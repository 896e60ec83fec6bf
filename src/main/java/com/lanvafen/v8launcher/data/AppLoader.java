/*
 * Builds the launcher's home-screen model. It scans launcher activities through PackageManager,
 * merges them with saved app and folder records, gives each app a page and slot, and renders its
 * icon bitmap. loadApps drives one pass in a fixed order: stored folders, stored apps, installed
 * activities and the app list, then per-app placement and icon refresh, then page building and
 * folder checks; it returns folders followed by loose apps. Placement tries preset activity lists
 * first, then built-in item types, then, only when no saved apps exist, category folders. Maps
 * filled by early steps are read by later ones, and static fields (icon size, icon-resource map,
 * category lists, current page) are shared through the single instance.
 */
package com.lanvafen.v8launcher.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.lanvafen.v8launcher.DisplaySettingsActivity;
import com.lanvafen.v8launcher.LaucherApplication;
import com.lanvafen.v8launcher.utils.DisplayDimens;
import com.lanvafen.v8launcher.utils.SystemUtils;

import dev.os10.launcher.free.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// ============================================================
// 应用加载器 - 负责扫描、分类、渲染应用图标
// ============================================================
public class AppLoader {

    // 日志标签
    private final String logTag = "AppLoader";

    // ==================== 内置默认应用 Activity 列表（用于首次安装自动放置）====================

    // 计算器应用 Activity
    private String[] calculatorActivities = new String[] {
        "com.android.calculator.Calculator",
        "com.android.calculator2.Calculator",
        "com.sec.android.app.popupcalculator.Calculator"
    };
    // 日历应用 Activity
    private String[] calendarActivities = new String[]{
        "com.android.calendar.AllInOneActivity",
        "com.google.android.calendar.AllInOneActivity"};
    // 时钟应用 Activity
    private String[] clockActivities = new String[] {
        "com.android.deskclock.DeskClock",
        "com.google.android.deskclock.DeskClock",
        "com.android.deskclock.DeskClockTabActivity",
        "com.android.deskclock.AlarmsMainActivity",
        "com.sec.android.app.clockpackage.ClockPackage"};
    // 联系人应用 Activity
    private String[] peopleActivities = new String[] {
        "com.android.contacts.activities.PeopleActivity"
    };
    // Gmail 邮件应用 Activity
    private String[] gmailActivities = new String[] {
        "com.google.android.gm.ConversationListActivityGmail"
    };
    // 地图应用 Activity
    private String[] mapsActivities = new String[] {
        "com.google.android.maps.MapsActivity"
    };
    // 音乐应用 Activity
    private String[] musicActivities = new String[] {
        "com.android.music.MusicBrowserActivity",
        "com.google.android.music.MusicBrowserActivity",
        "com.android.music.activitymanagement.TopLevelActivity",
        "com.android.mediacenter.PageActivity",
        "com.sec.android.app.music.MusicActionTabActivity"};
    // 邮箱应用 Activity
    private String[] emailActivities = new String[]{
        "com.android.email.activity.Welcome",
        "com.google.android.email.activity.Welcome"};
    // 相机应用 Activity
    private String[] cameraActivities = new String[] {
        "com.android.camera.CameraActivity",
        "com.android.camera.CameraLauncher",
        "com.android.camera.Camera",
        "com.huawei.camera",
        "com.sec.android.app.camera.Camera"};
    // 图库应用 Activity
    private String[] galleryActivities = new String[] {
        "com.android.gallery3d.app.GalleryActivity",
        "com.android.gallery3d.app.Gallery",
        "com.google.android.gallery3d.app.GalleryActivity",
        "com.miui.gallery.app.Gallery",
        "com.huawei.gallery.app.GalleryActivity",
        "com.sec.android.gallery3d.app.Gallery",
        "com.google.android.apps.photos.home.HomeActivity"};
    // Google Play 商店 Activity
    private String[] storeActivities = new String[]{
        "com.android.vending.AssetBrowserActivity"};
    // YouTube 视频应用 Activity
    private String[] youtubeActivities = new String[]{
        "com.google.android.youtube.app.honeycomb.Shell$HomeActivity"};
    // 下载管理应用 Activity
    private String[] downloadActivities = new String[]{
        "com.android.providers.downloads.ui.DownloadList"};

    // 查询不到默认应用时使用的备选 Activity
    private String[] dialerFallbacks = new String[]{
        "com.android.dialer.DialtactsActivity",
        "com.android.contacts.activities.DialtactsActivity",
        "com.android.contacts.activities.TwelveKeyDialer",
        "com.google.android.dialer.extensions.GoogleDialtactsActivity"};
    /**
     * Used for the messaging slot only when the MAIN/LAUNCHER/APP_MESSAGING query finds nothing;
     * queryMessagingActivities then returns this very array.
     */
    private String[] messagingFallbacks = new String[]{
        "com.android.mms.ui.ConversationList",
        "com.android.mms.ui.ConversationComposer",
        "com.android.mms.ui.BootActivity",
        "com.google.android.apps.messaging.ui.ConversationListActivity"};
    /**
     * Returned by querySettingsActivities when no activity handles the settings action.
     */
    private String[] settingsFallbacks = new String[]{
        "com.android.settings.Settings"
    };
    /**
     * Returned by queryBrowserActivities when the APP_BROWSER query is empty.
     */
    private String[] browserFallbacks = new String[]{
        "com.android.browser.BrowserActivity"
    };

    // 已加载的应用列表
    private ArrayList allApps = new ArrayList();
    // Activity 名 -> 内置图标资源 ID 的映射表
    private static HashMap iconResIds = new HashMap();
    // 文件夹名称 -> 应用列表的映射
    private static HashMap folderApps = new HashMap();
    // 当前页面位置
    private static int currentPage = 0;
    // 已分配位置的应用列表
    private ArrayList placedApps = new ArrayList();
    // 最近使用的应用列表
    private ArrayList recentApps = new ArrayList();
    // 从数据库加载的应用映射表
    private HashMap storedAppsMap = new HashMap();
    // 从数据库加载的文件夹映射表
    private HashMap storedFoldersMap = new HashMap();
    // 包名_Activity 名 -> ResolveInfo 的映射
    private HashMap resolveInfoMap = new HashMap();
    // 包名 -> 该包下应用数量的映射
    private HashMap packageAppCounts = new HashMap();
    // 单例实例
    private static AppLoader instance = null;
    // 应用图标宽度
    private static int iconWidth = 0;
    // 应用图标高度
    private static int iconHeight = 0;
    // 是否处于文件夹模式（数据库中没有已存储的应用时为 true）
    private boolean folderMode = true;
    // 页面（文件夹）数量
    private int appCount;
    // 已扫描的应用数量
    private int folderCount;
    // 默认文件夹
    private static FolderInfo defaultFolder = null;
    // PackageManager 实例
    PackageManager packageManager;
    // 页面列表
    private ArrayList pages = new ArrayList();

    // -------------------- 默认应用 Activity 数组（运行时初始化）--------------------
    private String[] messagingActivities = null;
    /**
     * These role arrays are filled lazily by assignPresetPosition on first need and then cached,
     * so each query runs once per instance rather than once per loadApps; each holds either one
     * resolved activity name or its fallback array.
     */
    private String[] dialerActivities = null;
    private String[] settingsActivities = null;
    private String[] browserActivities = null;

    // ==================== 单例 & 页面管理 ====================

    public static AppLoader getInstance() {
        // The first call creates the instance and fills the static icon-resource map; later calls
        // return the same object.
        if (instance == null) {
            instance = new AppLoader();
            initIconMap();
        }
        return instance;
    }

    // 设置当前页面的位置
    public static void setCurrentPage(int position) {
        // Only stores the value; the next loadApps overwrites it with the saved preference.
        currentPage = position;
    }

    /**
     * Ensures item.icon holds a bitmap. When the application reports ready, any existing bitmap,
     * possibly one copied from the saved record in restoreAppPlacement, is recycled and cleared so
     * it gets rebuilt. After that the icon is reloaded if it is missing or if the activity has an
     * entry in iconResIds, so a built-in icon always replaces a stored one. The ctx parameter is
     * not used.
     */
    private void refreshAppIcon(Context ctx, AppItem item) {
        if(LaucherApplication.getInstance().getReady()){
            Log.e(logTag, "setAppIcon " + "IsReset app page=" + item.page +
                    ", pos=" + item.position + ", name="
                    + item.title + ", folderid=" + item.folderId);
            // recycle frees the pixel memory; the reference is nulled straight after so the
            // recycled bitmap is not drawn again.
            if(item.icon!=null) {
                item.icon.recycle();
                item.icon = null;
            }
        }
        if (item.icon == null||iconResIds.get(item.activityName)!=null) {
            loadAppIcon(item);
        }
    }

    /**
     * Claims a fixed page and slot for a built-in item type. It returns true whenever the type
     * matches, even if the item already had a position, so the caller stops searching; an existing
     * page and position are kept and only unset values are overwritten.
     */
    private boolean assignPositionByType(int type, int page, int pos, AppItem info) {
        if (info.type == type) {
            // Either coordinate at -1 means unplaced; for example page 0 with position -1 is
            // replaced by the preset pair.
            if (info.page == -1 || info.position == -1) {
                info.page = page;
                info.position = pos;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears out-of-range positions and reports whether the folder should be shown. A page of 0 or
     * more is a grid page of columns × rows slots, so with 4 columns and 5 rows any position of 20
     * or more resets to -1/-1. Page -2 is bounded by getPageCountSetting instead, and other
     * negative pages are left alone. It returns false only for an empty items list, and positions
     * are still cleaned in that case. ctx is not used.
     */
    private boolean validateFolder(Context ctx, FolderInfo folder) {

        if (folder.page >= 0) {
            int maxPagePos = DisplayDimens.getColumnCountSetting()
                    * DisplayDimens.getRowCountSetting();
            if (folder.position >= maxPagePos) {
                folder.page = -1;
                folder.position = -1;
            }
        } else if (folder.page == -2) {
            int maxPos = DisplayDimens.getPageCountSetting();
            if (folder.position >= maxPos) {
                folder.page = -1;
                folder.position = -1;
            }
        }
        if(folder.items.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Matches the item's activity name against one preset list. On a match it fills an unset page
     * and position with the given pair, and records iconRes in the static iconResIds map so
     * loadAppIcon and refreshAppIcon use the built-in bitmap. It may also set the type. The list
     * checks use reference identity (==), so a type is set only when the caller passed that exact
     * array object; dialerFallbacks matches only when queryDialerActivities returned it. With no
     * match the item is left untouched and false is returned.
     */
    private boolean placeInPresetList(String[] presetList, int iconRes, int placeType, int placePos,
                                      AppItem appInfo){

        // Linear scan; the first equal entry wins.
        for (int i = 0; i < presetList.length; i++) {
            if (presetList[i].equals(appInfo.activityName)) {
                if (appInfo.page == -1 || appInfo.position == -1) {
                    appInfo.page = placeType;
                    appInfo.position = placePos;
                }
                iconResIds.put(appInfo.activityName, iconRes);
                if (dialerFallbacks == presetList) {
                    appInfo.type = AppItem.TYPE_SHORTCUT;
                } else if (calendarActivities == presetList) {
                    appInfo.type = AppItem.TYPE_FOLDER;
                } else if (clockActivities == presetList) {
                    appInfo.type = AppItem.TYPE_ENTRY;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Seeds the name-to-drawable map read when icons are built; put replaces any earlier value,
     * and placeInPresetList adds or overwrites entries later. loadAppIcon and refreshAppIcon look
     * keys up by activity name, while loadAppsOfPackage looks them up by package name, so each
     * entry serves whichever lookup matches the string it is stored under.
     */
    public static void initIconMap() {
        iconResIds.put("com.android.calendar.AllInOneActivity", R.drawable.calendar_sample);
        iconResIds.put("com.google.android.calendar.AllInOneActivity", R.drawable.calendar_sample);

        iconResIds.put("com.android.gallery3d.app.GalleryActivity", com.facebook.ads.R.drawable.abc_btn_radio_to_on_mtrl_015);
        iconResIds.put("com.android.gallery3d.app.Gallery", com.facebook.ads.R.drawable.abc_btn_radio_to_on_mtrl_015);
        iconResIds.put("com.google.android.gallery3d.app.GalleryActivity", com.facebook.ads.R.drawable.abc_btn_radio_to_on_mtrl_015);
        iconResIds.put("com.android.camera.CameraActivity", com.facebook.ads.R.drawable.abc_btn_check_to_on_mtrl_015);
        iconResIds.put("com.android.camera.CameraLauncher", com.facebook.ads.R.drawable.abc_btn_check_to_on_mtrl_015);

        iconResIds.put("com.android.contacts.activities.PeopleActivity", com.facebook.ads.R.drawable.abc_btn_default_mtrl_shape);
        iconResIds.put("com.android.calculator2.Calculator", com.facebook.ads.R.drawable.abc_btn_check_to_on_mtrl_000);
        iconResIds.put("com.android.calculator.Calculator", com.facebook.ads.R.drawable.abc_btn_check_to_on_mtrl_000);

        iconResIds.put("com.android.email.activity.Welcome", com.facebook.ads.R.drawable.abc_btn_switch_to_on_mtrl_00012);
        iconResIds.put("com.google.android.email.activity.Welcome", com.facebook.ads.R.drawable.abc_btn_switch_to_on_mtrl_00012);

        iconResIds.put("com.android.music.MusicBrowserActivity", com.facebook.ads.R.drawable.abc_cab_background_top_material);
        iconResIds.put("com.google.android.music.MusicBrowserActivity", com.facebook.ads.R.drawable.abc_cab_background_top_material);
        iconResIds.put("com.android.music.activitymanagement.TopLevelActivity", com.facebook.ads.R.drawable.abc_cab_background_top_material);
        iconResIds.put("com.google.android.gm.ConversationListActivityGmail", R.drawable.app_gmail);
        iconResIds.put("com.facebook.katana.LoginActivity", R.drawable.app_facebook);

        iconResIds.put("com.google.android.apps.chrome.Main", com.facebook.ads.R.drawable.abc_edit_text_material);

        iconResIds.put("com.android.vending.AssetBrowserActivity", R.drawable.app_store);
        iconResIds.put("com.google.android.gms.games.ui.destination.main.MainActivity",
                com.facebook.ads.R.drawable.abc_ic_commit_search_api_mtrl_alpha);
        iconResIds.put("com.google.android.youtube.app.honeycomb.Shell$HomeActivity",
                com.facebook.ads.R.drawable.abc_ic_menu_share_mtrl_alpha);
        iconResIds.put("com.google.android.apps.plus.phone.HomeActivity",
                com.facebook.ads.R.drawable.abc_ic_menu_cut_mtrl_alpha);
        iconResIds.put("com.google.android.googlequicksearchbox.SearchActivity",
                com.facebook.ads.R.drawable.abc_ic_menu_copy_mtrl_am_alpha);
        iconResIds.put("com.google.android.gms.app.settings.GoogleSettingsActivity",
                com.facebook.ads.R.drawable.abc_btn_switch_to_on_mtrl_00001);
        iconResIds.put("com.android.music.VideoBrowserActivity",
                R.drawable.app__videos);
        iconResIds.put("com.google.android.talk.SigningInActivity",
                R.drawable.app_com_google_android_talk);
        iconResIds.put("com.google.android.maps.MapsActivity", com.facebook.ads.R.drawable.abc_cab_background_internal_bg);

        iconResIds.put("com.lanvafen.v8.market", R.drawable.icon_market);
        iconResIds.put(AppItem.AD_PACKAGE,R.drawable.icon_vshare);
    }

    // ==================== 页面构建 ====================

    // 构建页面（文件夹）列表
    private void buildPages(Context ctx) {
        // appCount counts the folders added below; the default folder is added without being
        // counted.
        appCount = 0;
        // pages is rebuilt on every call, so folders from an earlier loadApps do not linger.
        pages.clear();

        if (folderMode) {
            // HashMap iteration order is unspecified, so new category folders may come out in a
            // different order between runs.
            Iterator iterator = folderApps.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // 应用文件夹名称
                String folderName = (String) entry.getKey();
                // 应用文件夹里的应用列表
                ArrayList folderAppList = (ArrayList) entry.getValue();

                // 创建文件夹信息对象
                FolderInfo folder = new FolderInfo();
                // The id combines the current time with FolderInfo.generateId; each app in the
                // folder is linked to it through folderId below.
                folder.id = System.currentTimeMillis()
                        + FolderInfo.generateId(ctx);
                folder.title = folderName;
                // Every position field starts at -1, so the new folder has no page or slot yet,
                // and validateFolder leaves these values as they are.
                folder.page = -1;
                folder.storedPosition = -1;
                folder.position = -1;
                folder.storedPage = -1;
                // The folder keeps the same list object that folderApps holds, not a copy, so
                // changes made through either one are seen by both.
                folder.items = folderAppList;

                // 给文件夹里所有应用设置文件夹 ID
                Iterator appIter = folderAppList.iterator();
                while (appIter.hasNext()) {
                    AppItem appInfo = (AppItem) appIter.next();
                    appInfo.folderId = folder.id;
                }
                pages.add(folder);
                appCount++;
            }
            // Added after the category folders and not counted in appCount.
            if (defaultFolder != null) {
                pages.add(defaultFolder);
            }
        } else {
            // Saved folders are used as loaded; restoreAppPlacement has already appended each
            // surviving app to its folder's items.
            Iterator it = storedFoldersMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                FolderInfo folderInfo= (FolderInfo) entry.getValue();
                // Folders with no installed apps left (null or empty items) are neither shown nor
                // counted.
                if(folderInfo.items!=null&&folderInfo.items.size()>0) {
                    pages.add(folderInfo);
                    appCount++;
                }
            }
        }
    }

    /**
     * Follows the same recycle-then-rebuild rule as refreshAppIcon, but the icon comes from
     * FolderInfo.buildIcon, which is given ctx. This must run after the folder's items are final.
     */
    private void refreshFolderIcon(Context ctx, FolderInfo info) {

        if(LaucherApplication.getInstance().getReady()){
            Log.e(logTag, "setAppIcon " + "IsReset app page=" + info.page +
                    ", pos=" + info.position + ", name="
                    + info.title + ", folderid=" + info.id);
            if(info.icon!=null) {
                info.icon.recycle();
                info.icon = null;
            }
        }

        if (info.icon == null) {
            info.icon = info.buildIcon(ctx);
        }
    }

    /**
     * Same logic as assignPositionByType; placeInSpecialList calls it to give wallpaper, theme,
     * market and ad items page-0 slots 0 to 3.
     */
    private boolean assignPositionByType2(int type, int page, int pos, AppItem info) {
        if (info.type == type) {
            if (info.page == -1 || info.position == -1) {
                info.page = page;
                info.position = pos;
            }
            return true;
        }
        return false;
    }

    // 恢复应用的存储位置；返回 true 表示应用不在文件夹中，需单独放置
    private boolean restoreAppPlacement(Context ctx, AppItem item) {
        // The package_activity key format matches both storedAppsMap and resolveInfoMap. A true
        // result means the app is shown loose, outside any folder. A false result means it went
        // into a folder or is hidden.
        String key = item.packageName + "_" + item.activityName;
        Log.e("icon", "saveIcon++++ AppLoader" + item.title + " page=" + item.page + " position=" + item.position
                + " storedPage=" + item.storedPage + " storePosition=" + item.storedPosition + " FolderID=" + item.folderId
                + " activity=" + item.activityName);
        // An activity pending in HiddenAppStore has its saved record wiped to unplaced and written
        // back; returning false keeps it out of the loose list in this pass.
        String pendingActivity = HiddenAppStore.getInstance().getPendingActivity();
        if (pendingActivity != null && pendingActivity.equals(item.activityName)) {
            AppItem stored = (AppItem) storedAppsMap.get(key);
            if (stored != null) {
                stored.page = -1;
                stored.position = -1;
                stored.folderId = -1L;
                stored.storedPage = -1;
                stored.storedPosition = -1;
                AppItem.saveItem(ctx, stored);
            }
            return false;
        }
        // Hidden apps get the same reset of their saved record and are then registered with
        // HiddenAppStore instead of being placed.
        if (HiddenAppStore.getInstance().isHidden(item.activityName)) {
            AppItem stored = (AppItem) storedAppsMap.get(key);
            if (stored != null) {
                stored.page = -1;
                stored.position = -1;
                stored.folderId = -1L;
                stored.storedPage = -1;
                stored.storedPosition = -1;
                AppItem.saveItem(ctx, stored);
            }
            HiddenAppStore.getInstance().addHiddenApp(item);
            return false;
        }

        // A saved record wins over the fresh scan: title, page, position, icon and folder link are
        // copied from it, and the stored-position fields mirror the loaded page and slot.
        AppItem stored = (AppItem) storedAppsMap.get(key);
        boolean unplaced;
        if (stored != null) {
            item.title = stored.title;
            item.page = stored.page;
            item.position = stored.position;
            item.storedPage = stored.page;
            item.storedPosition = stored.position;
            item.icon = stored.icon;
            item.folderId = stored.folderId;
            // When the application reports ready, only the stored-position mirrors are cleared to
            // -1; page and position keep the saved values.
            if (LaucherApplication.getInstance().getReady()) {
                Log.e("Icon", "resetAllIcon app page=" + item.page + ", pos=" + item.position + ", name="
                        + item.title + ", folderid=" + item.folderId);
                item.storedPage = -1;
                item.storedPosition = -1;
            }
            // A folderId of 0 or less means the app sits directly on a page. Its slot is
            // range-checked the same way validateFolder checks folders, so with a 4×5 grid
            // position 20 becomes -1/-1. Such an app counts as already placed.
            if (item.folderId <= 0L) {
                if (item.page >= 0) {
                    int maxPagePos = DisplayDimens.getColumnCountSetting()
                            * DisplayDimens.getRowCountSetting();
                    if (item.position >= maxPagePos) {
                        item.page = -1;
                        item.position = -1;
                    }
                } else if (item.page == -2) {
                    int maxPos = DisplayDimens.getPageCountSetting();
                    if (item.position >= maxPos) {
                        item.page = -1;
                        item.position = -1;
                    }
                }
                unplaced = false;
            } else {
                // An app whose saved folder still exists is appended to that folder's items and
                // kept out of the loose list. assignPresetPosition is still called so a preset app
                // records its built-in icon and type, but its result is ignored.
                FolderInfo folder = (FolderInfo) storedFoldersMap.get(item.folderId);
                if (folder != null) {
                    if (folder.items == null) {
                        folder.items = new ArrayList();
                    }
                    folder.items.add(item);
                    assignPresetPosition(item);
                    return false;
                }
                // 所属文件夹已不存在，重置位置
                item.page = -1;
                item.position = -1;
                item.folderId = -1L;
                item.storedPage = -1;
                item.storedPosition = -1;
                unplaced = true;
            }
        } else {
            unplaced = true;
        }

        // Preset activities and built-in types always get a loose slot, even on a first run;
        // because this check comes before the category step, they are never filed into a category
        // folder.
        if (assignPresetPosition(item)) {
            return true;
        }
        if (folderMode && placeInSpecialList(item)) {
            return false;
        }
        // Category folders are built only in folder mode, when the database held no saved apps;
        // storedAppsMap is then empty, so every app reaching this point is unplaced.
        if (folderMode && unplaced) {
            // 按分类放入对应的文件夹
            CategoryRegistry category = CategoryRegistry.getCategory(item.packageName);
            if (category != null) {
                ArrayList folderAppList = (ArrayList) folderApps.get(category.title);
                if (folderAppList == null) {
                    folderAppList = new ArrayList();
                    folderApps.put(category.title, folderAppList);
                }
                // Page and slot inside the folder come from the insertion index; with
                // ITEMS_PER_PAGE of 9, the tenth app (index 9) lands on page 1, slot 0.
                item.page = folderAppList.size() / FolderInfo.ITEMS_PER_PAGE;
                item.position = folderAppList.size() % FolderInfo.ITEMS_PER_PAGE;
                folderAppList.add(item);
                return false;
            }
        }
        return true;
    }

    // 从数据库读取文件夹信息
    private void loadStoredFolders(Context ctx) {
        // Cleared first so folders deleted since the last call do not survive.
        storedFoldersMap.clear();
        ArrayList storedFolders = FolderInfo.loadFolders(ctx);
        if (storedFolders == null || storedFolders.size() <= 0) {
            Log.e(logTag, "readStoredFolders " + " stored folders is empty");
        } else {
            Iterator iter = storedFolders.iterator();
            while (iter.hasNext()) {
                FolderInfo folderInfo = (FolderInfo) iter.next();
                // Keyed by FolderInfo.id; restoreAppPlacement looks each app's folderId up here.
                storedFoldersMap.put(folderInfo.id, folderInfo);
            }
        }
    }

    /**
     * Uses a built-in themed bitmap when iconResIds has a positive id for the activity. Otherwise
     * it renders the installed app's icon on the shared common background.
     */
    private void loadAppIcon(AppItem item) {
        int builtResId = 0;
        if (iconResIds.get(item.activityName) != null) {
            builtResId = (Integer) iconResIds.get(item.activityName);
        }
        if (builtResId > 0) {
            item.icon = ThemeManager.getInstance().getIconBitmap(builtResId);
        } else {
            String key = item.packageName + "_" + item.activityName;
            // When no ResolveInfo is stored under the key, ri is null and the dereference throws;
            // that, like any failure while decoding or composing, is caught below and the bundled
            // fallback bitmap is used.
            ResolveInfo ri = (ResolveInfo) resolveInfoMap.get(key);
            try {
                // composeIcon relies on iconWidth and iconHeight, which loadApps sets before any
                // icon is built.
                item.icon = composeIcon(drawableToBitmap(getActivityIcon(ri.activityInfo)),
                        ThemeManager.getInstance().getIconBitmap(R.drawable.app_common_bg), false);
            } catch (Exception e3) {
                e3.printStackTrace();
                item.icon = ((BitmapDrawable) LaucherApplication.getInstance().getResources().
                        getDrawable(com.facebook.ads.R.drawable.notification_template_icon_bg)).getBitmap();
            }
        }
    }

    // 将任意 Drawable 绘制为 Bitmap
    private Bitmap drawableToBitmap(Drawable d) {
        // A BitmapDrawable's own bitmap is returned directly, without copying.
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        }
        // Drawables with no intrinsic size report -1 and are drawn at the current icon size
        // instead; for example, with a 96-pixel icon size such a drawable becomes a 96×96 bitmap.
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : iconWidth;
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : iconHeight;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        d.setBounds(0, 0, w, h);
        d.draw(c);
        return b;
    }

    // 从数据库读取应用信息
    private void loadStoredApps(Context ctx) {
        // Same clear-then-fill pattern as loadStoredFolders, with entries keyed package_activity.
        storedAppsMap.clear();
        ArrayList storedApps = AppItem.loadItems(ctx);
        if (storedApps == null || storedApps.size() <= 0) {
            Log.e(logTag, "readStoredFolders " + " stored apps is empty");
        } else {
            Iterator iter = storedApps.iterator();
            while (iter.hasNext()) {
                AppItem info1 = (AppItem) iter.next();
                String k = info1.packageName + "_" + info1.activityName;
                storedAppsMap.put(k, info1);
            }
            // Any saved app switches folder mode off for this instance. Nothing shown sets it back
            // to true, so later loadApps calls on the same instance keep using saved folders.
            folderMode = false;
        }
    }

    /**
     * Tries each preset in a fixed order and stops at the first hit. Activity lists fill page-0
     * slots 0 to 12, and built-in types fill page-0 slots 15 to 21. The four system roles
     * (messaging, dialer, settings, browser) fill page -2 slots 0 to 3. All types are checked only
     * after the activity lists, and the role queries run last.
     */
    private boolean assignPresetPosition(AppItem info) {
        // 分配计算器
        if (placeInPresetList(calculatorActivities, com.facebook.ads.R.drawable.abc_btn_check_to_on_mtrl_000, 0, 0, info)) {
            return true;
            // 分配日历
        } else if (placeInPresetList(calendarActivities, R.drawable.calendar_sample, 0, 1, info)) {
            info.type = AppItem.TYPE_FOLDER;
            return true;
            // 分配时钟
        } else if (placeInPresetList(clockActivities, com.facebook.ads.R.drawable.abc_btn_colored_material, 0, 2, info)) {
            info.type = AppItem.TYPE_ENTRY;
            return true;
            // 分配联系人
        } else if (placeInPresetList(peopleActivities, com.facebook.ads.R.drawable.abc_btn_default_mtrl_shape, 0, 3, info)) {
            return true;
            // 分配Gmail
        } else if(placeInPresetList(gmailActivities, R.drawable.app_gmail,0, 4, info)){
            return true;
            // 分配地图
        } else if(placeInPresetList(mapsActivities, com.facebook.ads.R.drawable.abc_cab_background_internal_bg, 0, 5, info)){
            return true;
            // 分配音乐
        } else if(placeInPresetList(musicActivities, com.facebook.ads.R.drawable.abc_cab_background_top_material, 0, 6, info)){
            return true;
            // 分配邮箱
        } else if(placeInPresetList(emailActivities, com.facebook.ads.R.drawable.abc_btn_switch_to_on_mtrl_00012, 0, 7, info)){
            return true;
            // 分配相机
        } else if(placeInPresetList(cameraActivities, com.facebook.ads.R.drawable.abc_btn_check_to_on_mtrl_015, 0, 8, info)){
            return true;
            // 分配图库
        } else if(placeInPresetList(galleryActivities, com.facebook.ads.R.drawable.abc_btn_radio_to_on_mtrl_015, 0, 9, info)){
            return true;
            // 分配商店
        } else if(placeInPresetList(storeActivities, R.drawable.app_store, 0, 10, info)){
            return true;
            // 分配视频
        } else if(placeInPresetList(youtubeActivities, com.facebook.ads.R.drawable.abc_ic_menu_share_mtrl_alpha, 0, 11, info)){
            return true;
            // 分配下载管理
        } else if(placeInPresetList(downloadActivities, com.facebook.ads.R.drawable.abc_btn_radio_to_on_mtrl_000, 0, 12, info)){
            return true;
        } else if (assignPositionByType(AppItem.TYPE_BOOST, 0, 15, info)) {
            return true;
        } else if (assignPositionByType(AppItem.TYPE_WEATHER, 0, 16, info)) {
            return true;
        } else if (assignPositionByType(AppItem.TYPE_SETTINGS, 0, 17, info)) {
            return true;
        } else if (assignPositionByType(AppItem.TYPE_WALLPAPER,
                0, 18, info)) {
            return true;
        } else if (assignPositionByType(AppItem.TYPE_THEME,
                0, 19, info)) {
            return true;
        } else if (assignPositionByType(AppItem.TYPE_MARKET,
                0, 20, info)) {
            return true;
        } else if (assignPositionByType(AppItem.TYPE_AD,
                0, 21, info)) {
            return true;
        } else {
            // The role queries run here, lazily, because they need packageManager, which
            // loadLauncherActivities sets earlier in loadApps.
            if (messagingActivities == null)
                messagingActivities = queryMessagingActivities();
            // 分配短信
            if (placeInPresetList(messagingActivities, com.facebook.ads.R.drawable.abc_control_background_material, -2, 0, info)){
                // The matched messaging activity is forced to TYPE_APP.
                info.type = AppItem.TYPE_APP;
                return true;
            }
            // 分配电话
            if (dialerActivities == null)
                dialerActivities = queryDialerActivities();
            if (placeInPresetList(dialerActivities, com.facebook.ads.R.drawable.abc_btn_radio_material, -2, 1, info)) {
                // placeInPresetList sets this type on its own only when the fallback array object
                // itself was passed; setting it here covers a resolved dialer too.
                info.type = AppItem.TYPE_SHORTCUT;
                return true;
            }
            // 分配设置
            if (settingsActivities == null)
                settingsActivities = querySettingsActivities();
            if (placeInPresetList(settingsActivities, com.facebook.ads.R.drawable.abc_cab_background_top_mtrl_alpha, -2, 2, info))
                return true;
            // 分配浏览器
            if (browserActivities == null)
                browserActivities = queryBrowserActivities();
            if (placeInPresetList(browserActivities, com.facebook.ads.R.drawable.abc_btn_check_material, -2, 3, info))
                return true;
        }
        // No preset matched; the caller goes on to the category folders or loose placement.
        return false;
    }

    // 加载启动页面应用包信息
    private void loadLauncherActivities(Context ctx) {
        // Both maps are rebuilt from scratch, and packageManager is kept for the icon and role
        // queries that follow.
        resolveInfoMap.clear();
        packageAppCounts.clear();
        packageManager = ctx.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");

        List apps = packageManager.queryIntentActivities(intent, 0);

        int j;
        for (j = 0; j < apps.size(); ++j) {

            ResolveInfo ri = (ResolveInfo) apps.get(j);
            String pname = ri.activityInfo.packageName;
            // Counts launcher activities per package; a package with two launcher entries ends
            // with 2. getActivityIcon uses this count to pick between the application icon and the
            // activity's own icon.
            Integer appCount = (Integer) packageAppCounts.get(pname);
            if(appCount == null)
                packageAppCounts.put(pname, 1);
            else
                packageAppCounts.put(pname, appCount + 1);

            // Same package_activity key as storedAppsMap, so loadAppIcon can find the ResolveInfo
            // of a restored app.
            resolveInfoMap.put(pname + "_" + ri.activityInfo.name, ri);
        }
    }

    /**
     * Gives wallpaper, theme, market and ad items fixed page-0 slots when restoreAppPlacement runs
     * in folder mode.
     */
    private boolean placeInSpecialList(AppItem item){
        if (assignPositionByType2(AppItem.TYPE_WALLPAPER,
                0, 0, item))
            return true;

        if (assignPositionByType2(AppItem.TYPE_THEME,
                0, 1, item))
            return true;
        if (assignPositionByType2(AppItem.TYPE_MARKET,
                0, 2, item))
            return true;
        if (assignPositionByType2(AppItem.TYPE_AD,
                0, 3, item))
            return true;
        return false;
    }

    // 加载所有应用程序
    private void loadAllApps(Context ctx) {
        // folderCount ends as the number of scanned activities kept; the built-in items appended
        // afterwards are not included.
        folderCount = 0;
        allApps.clear();
        Iterator it = resolveInfoMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            ResolveInfo ri = (ResolveInfo) entry.getValue();
            ApplicationInfo ai = ri.activityInfo.applicationInfo;
            // The launcher's own activities are skipped.
            if (ctx.getPackageName().equals(ai.packageName))
                continue;
            // The activity named by HiddenAppStore.hiddenActivity is dropped here entirely, while
            // other hidden apps are reported to HiddenAppStore during placement.
            if (ri.activityInfo.name.equals(HiddenAppStore.getInstance().hiddenActivity)) {
                continue;
            }
            AppItem itm = new AppItem();
            // The label is resolved through PackageManager on each scan; the icon is left null so
            // refreshAppIcon builds it later.
            itm.title = ri.loadLabel(packageManager).toString();
            itm.packageName = ai.packageName;
            itm.activityName = ri.activityInfo.name;
            // 1 when the FLAG_SYSTEM bit is set, otherwise 0.
            itm.isSystem = (ai.flags & ApplicationInfo.FLAG_SYSTEM) > 0 ? 1 : 0;
            itm.page = -1;
            itm.position = -1;
            itm.folderId = -1;
            itm.storedPage = -1;
            itm.storedPosition = -1;
            itm.icon = null;
            allApps.add(itm);
            folderCount++;
        }
        // 收集特殊应用
        ArrayList<AppItem> specialList = collectSpecialApps(ctx);
        // Built-in items are appended after the installed apps, so loadApps places them last.
        allApps.addAll(specialList);
    }

    // 收集特殊应用（提速、设置、天气等内置应用）
    private ArrayList<AppItem> collectSpecialApps(Context ctx) {
        // Boost, settings, weather and theme items are added only when their factory returns
        // non-null; the wallpaper, market and ad items are added without that check.
        ArrayList<AppItem> specialList = new ArrayList<AppItem>();
        // 内置应用：提速
        AppItem boostItem = AppItem.createBoostItem();
        if (boostItem != null)
            specialList.add(boostItem);
        // 内置应用：设置
        AppItem settingsItem = AppItem.createSettingsItem();
        if (settingsItem != null)
            specialList.add(settingsItem);
        // 内置应用：天气
        AppItem weatherItem = AppItem.createWeatherItem();
        if (weatherItem != null)
            specialList.add(weatherItem);

        // 内置应用：壁纸（不加入列表）
        AppItem wpItem = AppItem.createWallpaperItem();
        specialList.add(wpItem);

        // 内置应用：美化搜索
        AppItem themeItem = AppItem.createThemeItem();
        if (themeItem != null)
            specialList.add(themeItem);

        // 市场（不加入列表）
        AppItem marketItem = AppItem.createMarketItem();
        specialList.add(marketItem);
        specialList.add(AppItem.createAdItem());
        return specialList;
    }

    // 获取当前页面位置
    public static int getCurrentPage() {
        return currentPage;
    }

    // 查询默认短信应用
    private String[] queryMessagingActivities() {
        // Returns a one-element array holding the first resolved activity name, or the fallback
        // array when nothing resolves; only the first match is used even if several apps qualify.
        // The other role queries below follow the same pattern.
        ArrayList matchNames = new ArrayList();
        // MAIN with both the LAUNCHER and APP_MESSAGING categories; an activity must declare all
        // of them to match.
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        // 查找短信类别的启动应用
        intent.addCategory("android.intent.category.APP_MESSAGING");

        List apps = packageManager.queryIntentActivities(intent, 0);
        if (apps == null || apps.size() <= 0) {
            return messagingFallbacks;
        }
        int i = 0;
        ResolveInfo ri = (ResolveInfo) apps.get(i);
        matchNames.add(ri.activityInfo.name);
        String[] matchArray = new String[matchNames.size()];
        matchNames.toArray(matchArray);
        return matchArray;
    }

    // 查询默认拨号应用
    private String[] queryDialerActivities() {
        ArrayList matchNames = new ArrayList();
        // Matches activities that handle DIAL and carry the LAUNCHER category; GET_RESOLVED_FILTER
        // only adds filter data to each result.
        Intent intent = new Intent("android.intent.action.DIAL", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        // 查找匹配的启动组件
        List apps = packageManager.queryIntentActivities(intent,
                PackageManager.GET_RESOLVED_FILTER);
        // The alternate action is tried only when the first query returns null, not when it
        // returns an empty list.
        if (apps == null) {
            intent = new Intent("com.android.phone.action.TOUCH_DIALER", null);
            apps = packageManager.queryIntentActivities(intent,
                    PackageManager.GET_RESOLVED_FILTER);
        }

        if (apps == null || apps.size() <= 0) {
            // Returning the dialerFallbacks object itself is what lets placeInPresetList recognise
            // it by reference.
            return dialerFallbacks;
        }
        int i = 0;
        ResolveInfo ri = (ResolveInfo) apps.get(i);
        matchNames.add(ri.activityInfo.name);
        String[] matchArray = new String[matchNames.size()];
        matchNames.toArray(matchArray);
        return matchArray;
    }

    // 查询默认系统设置应用
    private String[] querySettingsActivities() {
        ArrayList matchNames = new ArrayList();
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        // setAction replaces MAIN, so the query is for the settings action with the LAUNCHER
        // category.
        intent.setAction("android.settings.SETTINGS");
        List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
        if (apps == null || apps.size() <= 0) {
            return settingsFallbacks;
        }
        int i = 0;
        ResolveInfo ri = apps.get(i);
        matchNames.add(ri.activityInfo.name);
        String[] matchArray = new String[matchNames.size()];
        matchNames.toArray(matchArray);
        return matchArray;
    }

    // 查询默认浏览器应用
    private String[] queryBrowserActivities() {
        ArrayList matchNames = new ArrayList();
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        // A matching activity must declare both categories.
        intent.addCategory("android.intent.category.APP_BROWSER");
        List apps = packageManager.queryIntentActivities(intent, 0);
        if (apps == null || apps.size() <= 0) {
            return browserFallbacks;
        }
        int i = 0;
        ResolveInfo ri = (ResolveInfo) apps.get(i);
        matchNames.add(ri.activityInfo.name);
        String[] matchArray = new String[matchNames.size()];
        matchNames.toArray(matchArray);
        return matchArray;
    }


    /**
     * Builds a composite image, then clips it to rounded corners; the output is always iconWidth ×
     * iconHeight whatever the input sizes. The app icon is scaled into a centred box 80% of each
     * side: for a 100×100 icon size, inner is 80, spare 20 and inset 10, so the box runs from
     * (10,10) to (90,90). The background is stretched over the whole area, drawn under the icon
     * when bgOnTop is false and over it when true. Both sizes must be above zero, or createBitmap
     * throws.
     */
    public Bitmap composeIcon(Bitmap appIcon, Bitmap appIconBg,
            boolean bgOnTop) {
        int width = iconWidth;
        int height = iconHeight;
        Bitmap blendedBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas drawCanvas = new Canvas(blendedBitmap);
        drawCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        // The cast truncates: 0.8 × 99 = 79.2 gives 79, so the spare is 20 and the inset 10 on
        // each side.
        int innerWidth = (int)((float)iconWidth * 0.8f);
        int spareWidth = width - innerWidth;
        int insetH = spareWidth / 2;
        int innerHeight = (int)((float)iconHeight * 0.8f);
        int spareHeight = height - innerHeight;
        int insetV = spareHeight / 2;
        Rect innerRect = new Rect(insetH, insetV, width - insetH, height - insetV);
        Rect appIconRect = new Rect(0, 0, appIcon.getWidth(),
                appIcon.getHeight());
        if (bgOnTop == false) {
            Rect bgRect = new Rect(0, 0, appIconBg.getWidth(),
                    appIconBg.getHeight());
            Rect outerRect = new Rect(0, 0, width, height);
            drawCanvas.drawBitmap(appIconBg, bgRect, outerRect, null);
        }
        drawCanvas.drawBitmap(appIcon, appIconRect, innerRect, null);
        if (bgOnTop == true) {
            Rect bgRect = new Rect(0, 0, appIconBg.getWidth(),
                    appIconBg.getHeight());
            Rect outerRect = new Rect(0, 0, width, height);
            drawCanvas.drawBitmap(appIconBg, bgRect, outerRect, null);
        }
        // 裁剪为圆角图标
        BitmapShader shader = new BitmapShader(blendedBitmap,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        Bitmap clipped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clipped);
        // The corner radius comes from DisplayDimens.getDialogFixedHeight and is used for both
        // axes.
        float radius = (float)DisplayDimens.getDialogFixedHeight();
        canvas.drawRoundRect(new RectF(0, 0, width,height), radius, radius, paint);
        return clipped;
    }

    // ==================== 应用图标获取 ====================

    // 获取应用的原始图标
    public Drawable getActivityIcon(ActivityInfo info) {
        // Picks the icon source by how many launcher activities packageAppCounts records for the
        // package. With one, or with none recorded (for example a package that was absent from the
        // last scan), the application's icon is loaded. With several, the activity's icon resource
        // is read from the package's resources so each entry can show its own; getIconResource
        // returns the application icon when the activity sets none. Lookup failures end at the
        // system default icon.
        Integer appCount = (Integer) packageAppCounts.get(info.packageName);
        Drawable icon0;
        if (appCount == null || appCount.intValue() == 1) {
            try {
                ApplicationInfo ai = packageManager.getApplicationInfo(
                        info.packageName, 0);
                icon0 = ai.loadIcon(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                icon0 = getDefaultIcon();
            }
        } else {
            Resources res = null;
            try {
                // A failure leaves res null, which leads to the default icon below.
                res = packageManager.getResourcesForApplication(info.applicationInfo);
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (res != null) {
                int iconRid = info.getIconResource();
                if (iconRid != 0) {
                    icon0 = getResourceIcon(res, iconRid);
                    return icon0;
                }
            }
            icon0 = getDefaultIcon();
        }
        return icon0;
    }

    // 从资源中获取应用图标
    public Drawable getResourceIcon(Resources r, int iconResourceId) {
        Drawable result = null;
        try {
            // A missing resource is swallowed, and a null result is replaced by the default icon.
            result = r.getDrawable(iconResourceId);
        } catch (Resources.NotFoundException e) {
        }
        if (result == null)
            result = getDefaultIcon();
        return result;
    }

    // ==================== 应用列表封装 ====================

    // 加载指定包名下的启动应用
    public List loadAppsOfPackage(Context ctx, String pkgName) {
        // Builds fresh AppItems for one package's launcher activities and renders their icons at
        // once; the items are not added to allApps and get no placement. The built-in icon lookup
        // here uses the package name, unlike loadAppIcon, which uses the activity name.
        List appItemList = new ArrayList();
        // Also replaces the shared packageManager field; packageAppCounts is not refreshed.
        packageManager = ctx.getPackageManager();
        Intent mainIntent = new Intent("android.intent.action.MAIN", null);
        mainIntent.setPackage(pkgName);
        mainIntent.addCategory("android.intent.category.LAUNCHER");
        List launcherApps = packageManager.queryIntentActivities(mainIntent, 0);
        for (int i = 0; i < launcherApps.size(); ++i) {
            ResolveInfo rInfo = (ResolveInfo) launcherApps.get(i);
            ApplicationInfo appInfo = ((ResolveInfo) launcherApps.get(i)).activityInfo.applicationInfo;

            AppItem itemInfo = new AppItem();
            itemInfo.title = rInfo.loadLabel(packageManager).toString();
            itemInfo.packageName = appInfo.packageName;
            itemInfo.activityName = rInfo.activityInfo.name;
            itemInfo.isSystem = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0 ? 1 : 0;
            itemInfo.page = -1;
            itemInfo.position = -1;
            itemInfo.folderId = -1;
            itemInfo.storedPage = -1;
            itemInfo.storedPosition = -1;

            int builtResId = 0;
            if (iconResIds.get(itemInfo.packageName) != null) {
                builtResId = (Integer) iconResIds.get(itemInfo.packageName);
            }
            if (builtResId > 0) {
                itemInfo.icon = ThemeManager.getInstance().getIconBitmap(builtResId);
            } else {
                try {
                    itemInfo.icon = composeIcon(drawableToBitmap(getActivityIcon(rInfo.activityInfo)),
                            ThemeManager.getInstance().getIconBitmap(R.drawable.app_common_bg), false);
                } catch (Exception e) {
                        e.printStackTrace();
                        itemInfo.icon = ((BitmapDrawable) ctx.getResources().
                                getDrawable(com.facebook.ads.R.drawable.notification_template_icon_bg)).getBitmap();
                }
            }
            appItemList.add(itemInfo);
        }
        return appItemList;
    }

    // 搜索匹配的应用
    public List searchApps(String queryStr) {
        // Case-insensitive substring match on titles, in allApps order. Boost items are excluded.
        // The ad item is put first whatever the query; if there are several, only the last one
        // seen is kept. An empty query matches every other title.
        if (allApps == null)
            return null;
        ArrayList appItemList = new ArrayList();
        String queryStrLower = queryStr.toLowerCase();
        AppItem pinnedItem = null;
        for (int i = 0; i < allApps.size(); ++i) {
            AppItem info = (AppItem) allApps.get(i);
            // 跳过提速项目
            if (info.type == AppItem.TYPE_BOOST) {
                continue;
            }
            // 记录广告项目
            if (info.type == AppItem.TYPE_AD) {
                pinnedItem = info;
                continue;
            }
            // 按名称匹配（不区分大小写）
            if (info.title.toLowerCase().contains(queryStrLower))
                appItemList.add(info);
        }
        // 广告项目放在首位
        if (pinnedItem != null)
            appItemList.add(0, pinnedItem);
        return appItemList;
    }

    // 添加到最近使用列表
    public void addRecentApp(AppItem item) {
        // Move-to-front list: any earlier copy of the item, found by equals, is removed first.
        if (recentApps.contains(item))
            recentApps.remove(recentApps.indexOf(item));

        // Trims to 3 before inserting, so the list holds at most 4 items; with 4 entries the last
        // one is dropped and the new item goes to index 0.
        while (recentApps.size() > 3)
            recentApps.remove(recentApps.size() - 1);

        recentApps.add(0, item);
    }

    // 添加应用信息
    public void addApp(AppItem itemInfo) {
        // The item is ignored when any app from the same package is already listed, so a second
        // activity of that package is not added this way.
        if (hasPackage(itemInfo.packageName) == false) {
            if(itemInfo.activityName.equals(
                    HiddenAppStore.getInstance().hiddenActivity)){
                return;
            }
            allApps.add(itemInfo);
        }
    }

    // 判断是否包含该包名的应用
    public boolean hasPackage(String pkgName) {
        // Linear scan of allApps comparing package names.
        for (int i = 0; i < allApps.size(); ++i) {
            AppItem itemInfo = (AppItem) allApps.get(i);
            if (itemInfo.packageName.equals(pkgName))
                return true;
        }
        return false;
    }

    // 从列表中删除应用
    public void removePackage(String pkgName) {
        // Matches are collected first and removed afterwards, so no indices shift during the scan.
        ArrayList removeItems = new ArrayList();
        for (int i = 0; i < allApps.size(); ++i) {
            AppItem info = (AppItem) allApps.get(i);
            if (info.packageName.equals(pkgName))
                removeItems.add(info);
        }
        for (int j = 0; j < removeItems.size(); ++j) {
            AppItem info = (AppItem) removeItems.get(j);
            allApps.remove(info);
        }
    }

    // 获取默认的系统图标
    public Drawable getDefaultIcon() {
        // The platform's generic app icon, read from system resources, so it does not depend on
        // any installed package.
        return getResourceIcon(Resources.getSystem(),
                android.R.mipmap.sym_def_app_icon);
    }

    // 加载所有应用程序信息
    public synchronized ArrayList loadApps(Context ctx) {
        // Icon size is read first because composeIcon and drawableToBitmap use these static fields
        // during the scan below.
        iconWidth = DisplayDimens.getScaledIconWidth();
        iconHeight = DisplayDimens.getScaledIconHeight();
        ArrayList pageItems = new ArrayList();
        // Loose-app and category lists start empty on each call.
        placedApps.clear();
        folderApps.clear();

        // 从偏好设置中读取当前页面位置
        currentPage = SystemUtils.getIntPref(ctx, DisplaySettingsActivity.KEY_EFFECT_TYPE, 0);
        // Categories are set up before the steps below, which must keep their order. Folders load
        // before apps so restoreAppPlacement can find saved folders, and stored apps load before
        // the scan so folderMode is settled. Launcher activities come before loadAllApps, which
        // walks resolveInfoMap.
        CategoryRegistry.init(ctx);
        // 读取存储的文件夹数据
        loadStoredFolders(ctx);
        // 读取存储的应用数据
        loadStoredApps(ctx);
        // 加载启动应用
        loadLauncherActivities(ctx);
        // 加载所有应用
        loadAllApps(ctx);

        // 市场应用已安装时更新隐藏的应用
        if(SystemUtils.isPackageInstalled(ctx, AppItem.getMarketPackage(ctx)))
            HiddenAppStore.getInstance().updateHidden(ctx,
                     AppItem.getMarketActivity(ctx));

        // Collects the apps shown outside folders; placedApps receives the same items for
        // getPlacedApps.
        ArrayList appList=new ArrayList();
        // 恢复应用位置，收集不在文件夹中的应用
        for (int i = 0; i < allApps.size(); ++i) {
            AppItem itemInfo = (AppItem) allApps.get(i);
            Log.e(logTag, "loadApps " + "  app=" + itemInfo.title + ", pkg="
                    + itemInfo.packageName + ", activity="
                    + itemInfo.activityName);
            // Placement runs before the icon refresh, so preset matches have already written their
            // built-in resource into iconResIds.
            if (restoreAppPlacement(ctx, itemInfo)) {
                appList.add(itemInfo);
                placedApps.add(itemInfo);
            }
            refreshAppIcon(ctx, itemInfo);
        }
        // 构建页面列表
        buildPages(ctx);
        // 校验并加载页面信息
        for (int i = 0; i < pages.size(); ++i) {
            // Pages are built only after every app is placed, since category folders and saved
            // folders gather their items during placement.
            FolderInfo folder = (FolderInfo) pages.get(i);
            // Empty folders are left out of the result, but their icon is still refreshed.
            if (validateFolder(ctx, folder)) {
                pageItems.add(folder);
            }
            refreshFolderIcon(ctx, folder);
        }
        // The result lists valid folders first, then loose apps in allApps order.
        pageItems.addAll(appList);
        return pageItems;
    }

    // 获取最近应用列表
    public List getRecentApps() {
        // Returns the live list, not a copy.
        return recentApps;
    }

    // 获取文件夹数量
    public int getAppCount() {
        // The number of folders counted by buildPages, excluding the default folder.
        return appCount;
    }

    public int getFolderCount() {
        // The number of installed activities kept by loadAllApps, without the built-in items.
        return folderCount;
    }

    public ArrayList getAllApps() {
        // The live list that search and package add/remove work on.
        return allApps;
    }

    public boolean isFolderMode() {
        // false once any saved app has been loaded.
        return folderMode;
    }

    public ArrayList getPlacedApps() {
        return placedApps;
    }

}
