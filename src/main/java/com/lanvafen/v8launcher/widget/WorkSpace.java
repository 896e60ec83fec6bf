/*
 * Runs the launcher's home screen as one FrameLayout that stacks a horizontally slidable layer
 * (search page at scroll 0, app pages at scroll equal to the view width), a paged icon grid, a
 * bottom bar, a folder overlay, a drag layer, a touch overlay and blurred wallpaper layers.
 * dispatchTouchEvent is the hub: a press picks the item under the finger, moves either slide the
 * layer or carry a dragged item, and release drops it, merges it into a folder, opens or closes a
 * folder, or settles the slide. Drag state lives in shared fields (mSelectedItem, mDragItem,
 * mHoverItem, mPendingItem and the mEditMode, mInFolder, dragPending and mDragStarted flags) that
 * several methods read and reset in turn. Timed work goes through numbered messages posted to a
 * WorkSpaceHandler. initViews, run from onFinishInflate, must finish before any other method,
 * because it fills the view fields they all use.
 */
package com.lanvafen.v8launcher.widget;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.lanvafen.v8launcher.DisplaySettingsActivity;
import com.lanvafen.v8launcher.ImageBlur;
import com.lanvafen.v8launcher.data.AdLoader;
import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.data.FolderInfo;
import com.lanvafen.v8launcher.data.StatCounter;
import com.lanvafen.v8launcher.utils.DisplayDimens;
import com.lanvafen.v8launcher.utils.SystemUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements PageCallback, so pages, the bottom bar and the folder layer call back into it to open
 * folders (removeItem), close them (updateItems), place dropped items (addItem) and report
 * selection, badges and blocking.
 */
public class WorkSpace extends FrameLayout implements PageCallback {

    static final String TAG = WorkSpace.class.getSimpleName();

    /**
     * One interpolator shared by every instance and handed to the Scroller that animates the
     * slidable layer between the search page and the home pages.
     */
    private static final Interpolator sInterpolator = new EaseOutQuintInterpolator2();

    private final int FOLDER_ANIM_DURATION = 400;
    private final int SCROLL_DURATION = 1000;
    private final int PAGE_ANIM_DURATION = 400;
    private final int MIN_SWIPE_DISTANCE = 25;

    /**
     * Delay in milliseconds before handler message 7 fires; scheduleIdleCheck restarts this
     * countdown and cancelIdleCheck stops it.
     */
    private final int SEARCH_PAGE_DELAY = 5000;

    private final int CELL_LIMIT = 8;

    private final int MODE_SINGLE = 1;
    private final int MODE_DOUBLE = 2;
    private final int MODE_TRIPLE = 3;
    private final int MODE_QUAD = 4;
    private final int MODE_FIVE = 5;
    private final int MODE_SIX = 6;
    private final int MODE_SEVEN = 7;

    private final int MODE_NONE = 0;
    private final int MODE_ALT_ONE = 1;
    private final int MODE_ALT_TWO = 2;

    /**
     * View references looked up by id in initViews; before that runs they are null and nearly
     * every method here would fail on them.
     */
    View staticLayer;
    ImageView mWallpaperLayer;
    Touch3DLayer touchLayer;
    DragingLayer dragLayer;
    FolderLayer mFolderLayer;
    PageContainer mPageContainer;
    BottomBar bottomBar;
    View mSlidableLayer;
    View appPage;
    SearchPageDragView searchDragView;
    SearchPage searchPage;

    WeatherWidget weatherItem;
    ClockWidget clockItem;
    CalendarWidget calendarItem;
    BoostPageView boostItem;
    LauncherItemView mMessageItem;
    LauncherItemView mPhoneCallItem;
    SettingItem settingItem;
    MarketItem marketItem;
    PageIndicator pageIndicator;

    private Scroller mScroller;
    View animTarget;
    PagedGridView animPage;

    ImageView mBlurImage;
    Drawable mWallpaperDrawable;
    boolean mHasLiveWallpaper;

    /**
     * mSelectedItem is the item under the finger at press time, and mDragItem is the view that
     * beginDragItem obtains from moveItemBy and the drag layer carries. mPendingItem is an item
     * pushed out of its cell when a gap is reserved; addItem later cascades it to the following
     * pages. mHoverItem is the item the dragged one rests on, a candidate for a folder merge.
     * mLastDragItem is the item whose folder removeItem opened.
     */
    LauncherItemView mSelectedItem;
    LauncherItemView mDragItem;
    LauncherItemView mPendingItem;
    LauncherItemView mHoverItem;
    LauncherItemView mLastDragItem;

    /**
     * Bounds of the item whose folder is open, in this view's coordinates, plus its cell index
     * taken from getY(); removeItem sets both and updateItems reuses them to close the folder back
     * onto the same spot.
     */
    Rect mDragRect;
    int mDragStartIndex;
    int mHoverCount;
    private int mStatusBarHeight;
    /**
     * Horizontal movement of the last swipe step; only its sign matters, since scrollToSearchPage
     * settles on the search page when it is zero or positive and on the home pages when it is
     * negative.
     */
    int lastScrollDelta;
    int pendingPage = 0;
    int startLeft = 0;
    int startTop = 0;
    int slideDuration = 800;
    /**
     * Scroll X of the slidable layer when a Scroller run starts; the Scroller counts from 0, so
     * computeScroll adds this base to every frame.
     */
    int scrollStart;
    /**
     * Gesture axis, reset to 0 on each press and fixed once by updateDirection: 1 for horizontal,
     * 2 for vertical, 0 while undecided.
     */
    private int mDirection = 0;
    int hoverTicks = 10;

    /**
     * Last-event position, used for per-event deltas (drag moves and swipe steps), and press
     * position, used for total displacement (direction, swipe and move thresholds).
     */
    private float mLastX;
    private float mLastY;
    private float mDownX;
    private float mDownY;
    /**
     * Delay in milliseconds before handler message 5 is sent after the dragged item settles on a
     * new hover target.
     */
    int mHoverDelay = 200;
    int mHoverLimit = 5;

    boolean mEditMode;
    boolean mDragStarted;
    boolean mInFolder;
    boolean dragPending;
    boolean mHoverPending;
    boolean animationBusy;
    boolean scrollActive;
    boolean mHaveMove;
    boolean swiping;
    boolean fromBottomBar;

    /**
     * Lets checkHoverPage post only one message 4 per drag; beginDragItem re-arms it.
     */
    boolean canCheckPage = true;
    /**
     * Tracks whether ads are currently shown on the search page, so computeScroll calls showAds or
     * hideAds once per transition instead of on every settle.
     */
    boolean searchPageShown = false;
    /**
     * While true, dispatchTouchEvent swallows every event; moveItemToFront sets it and
     * refreshWorkspace clears it.
     */
    boolean mTouchBlocked;
    int mShakeFrameCount;

    /**
     * Every constructor creates the handler, so mHandler is never null once the view exists; the
     * view fields stay unset until inflation completes.
     */
    public WorkSpace(Context context) {
        super(context);
        mHandler = new WorkSpaceHandler(this);
    }

    public WorkSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new WorkSpaceHandler(this);
    }

    public WorkSpace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHandler = new WorkSpaceHandler(this);
    }

    /**
     * Receives the numbered messages this class posts: 2 from exitEditMode, 3 as a delayed message
     * on press, 4 and 5 from checkHoverPage, 6 from enterEditMode and 7 from the idle check.
     */
    Handler mHandler;

    /**
     * Returns the dragged item to a free slot when a release comes while mDragStarted is set. It
     * asks the chosen page for an insertable position, reserves it (reserveVacantPos hands back
     * the item pushed out, if any), relayouts without animation and flies the drag layer to the
     * reserved rectangle. The pushed-out item is stored in mPendingItem so that addItem can move
     * it onto later pages once the drop ends.
     */
    private void moveDragItemToVacant() {
        LauncherItemView vacantItem = null;
        Rect toRect = null;
        int requestIndex = -1;
        if (mInFolder) {
            requestIndex = mPageContainer.getFocusPage().getInsertablePosition();

            vacantItem = mPageContainer.getFocusPage().reserveVacantPos(
                    requestIndex);
            toRect = mPageContainer.getVacantRect();
            mPageContainer.getFocusPage().layoutItems(false);
        } else {
            requestIndex = mFolderLayer.getFocusPage()
                    .getInsertablePosition();
            // In this branch slot 0 is never requested: an insertable position of 0 becomes 1,
            // while 3 stays 3.
            if (requestIndex == 0) {
                requestIndex++;
            }
            vacantItem = mFolderLayer.getFocusPage().reserveVacantPos(
                    requestIndex);
            toRect = mFolderLayer.getVacantRect();
            mFolderLayer.getFocusPage().layoutItems(false);
        }

        // The flag tells the drag layer whether the finger travelled past a grid unit during this
        // gesture.
        if (mHaveMove) {
            dragLayer.animateToRect(toRect, true);
        } else {
            dragLayer.animateToRect(toRect, false);
        }
        mPendingItem = vacantItem;
    }

    /**
     * Runs during an edit-mode drag each time the finger pauses, and has three outcomes. At a side
     * edge above the bottom bar it schedules a page change. Over another item on the home screen,
     * with a non-folder dragged item, it marks a hover target and starts the hover timer.
     * Otherwise it works out the cell under the dragged item's centre and reserves a gap there, so
     * the other icons reflow around it.
     */
    private void checkHoverPage() {
        if (mDragStarted) {
            return;
        }
        // The centre of the hit rectangle decides the target: for a rectangle with left 100 and
        // width 80, the centre X is 140.
        final int dragItemX = mDragItem.getHitRect().left;
        final int dragItemCX = dragItemX + mDragItem.getHitRect().width() / 2;
        final int dragItemY = mDragItem.getHitRect().top;
        final int dragItemCY = dragItemY + mDragItem.getHitRect().height() / 2;
        // dragged to the left or right edge of the page region: schedule a page change
        if (dragItemCY < bottomBar.getTop()
                && (mDragItem.getHitRect().left <= 0 || mDragItem.getHitRect().right >= getWidth())) {
            // A single message 4 is posted per edge visit: 2000 ms later if the page container is
            // still scrolling, otherwise 1000 ms later. canCheckPage then blocks any repost until
            // beginDragItem resets it.
            if (canCheckPage) {
                if (mPageContainer.isScrolling()) {
                    mHandler.sendEmptyMessageDelayed(4, 2000);
                } else {
                    mHandler.sendEmptyMessageDelayed(4, 1000);
                }
                Log.e(TAG, "ACTION_MOVE  MSG_CHECK_CHANGE_PAGE");
                canCheckPage = false;
            }
            // Cancels any pending hover message and clears the highlights, so a folder merge
            // cannot fire while the item sits on an edge.
            mHandler.removeMessages(5);
            if (mHoverItem != null) {
                mHoverItem.setFocused(false);
            }
            if (mDragItem != null) {
                mDragItem.setHighlighted(false);
            }
            mHoverPending = false;
            return;
        }

        // Folder merging is offered only outside an open folder and only when the dragged item is
        // not itself a folder.
        if (!mInFolder && !mDragItem.isShortcut()) {
            LauncherItemView prevHoverItem = mHoverItem;
            // Above the bottom bar's top the page container is searched; below it the bottom bar
            // is, with its left and top passed as the coordinate offset.
            if (dragItemCY < bottomBar.getTop()) {
                mHoverItem = mPageContainer.findItemAtFocus(dragItemCX, dragItemCY, 0, 0);
            } else {
                mHoverItem = bottomBar.findItemContaining(dragItemCX, dragItemCY,
                        bottomBar.getLeft(), bottomBar.getTop());
            }

            // Staying on the same target returns at once and leaves the running hover timer alone,
            // so message 5 fires only after an unbroken hover; moving to a new target clears the
            // old focus first.
            if (prevHoverItem != null) {
                if (mHoverItem == prevHoverItem) {
                    return;
                }
                prevHoverItem.setFocused(false);
                mDragItem.setHighlighted(false);
            }

            if (mHoverItem != null) {
                if (mHoverItem != null) {
                    mHoverItem.setFocused(true);
                }
                if (mDragItem != null) {
                    mDragItem.setHighlighted(true);
                }
                // A new target resets mHoverCount and restarts message 5, so the hover delay is
                // measured from this moment.
                mHoverCount = 0;
                mHandler.removeMessages(5);
                mHandler.sendEmptyMessageDelayed(5, mHoverDelay);
                return;
            }
        }

        // No hover target: drop any hover state before reflowing to a cell.
        mHandler.removeMessages(5);
        if (mHoverItem != null) {
            mHoverItem.setFocused(false);
        }
        if (mDragItem != null) {
            mDragItem.setHighlighted(false);
        }
        mHoverPending = false;
        PagedGridView mClipPage = getActivePage();
        // A gap is reserved only when the target cell differs from the current gap, is valid (not
        // -1) and the page is not mid-animation; this keeps pauses on the same cell from
        // triggering a relayout.
        int oldIndex = mClipPage.getVacantPos();
        int newIndex = -1;
        if (mInFolder) {
            newIndex = mFolderLayer.getInsertIndex(dragItemCX, dragItemCY, 0, 0);
        } else {
            if (dragItemCY < bottomBar.getTop()) {
                newIndex = mPageContainer.findCellIndex(dragItemCX, dragItemCY, 0, 0);
                // Only one of the two areas keeps a gap: pointing into the pages clears the bottom
                // bar's gap, and pointing into the bar clears the page's.
                bottomBar.resetVacantAndLayout(true);
            } else {
                newIndex = bottomBar.findCellIndex(dragItemCX, dragItemCY,
                        bottomBar.getLeft(), bottomBar.getTop());
                mClipPage.resetVacantAndLayout(true);
            }
        }
        if (oldIndex != newIndex && newIndex != -1 && !mClipPage.isAnimating()) {
            LauncherItemView pendingItem = null;

            if (dragItemCY < bottomBar.getTop()) {
                pendingItem = mClipPage.reserveVacantPos(newIndex);
            } else {
                pendingItem = bottomBar.reserveVacantPos(newIndex);
            }
            mClipPage.layoutItems(true);
            mClipPage.invalidate();

            bottomBar.layoutItems(true);
            bottomBar.invalidate();
            // Only the first item pushed out during a drag is remembered; later reservations leave
            // mPendingItem unchanged.
            if (mPendingItem == null) {
                mPendingItem = pendingItem;
            }
        } else {
            // No new cell inside an open folder and the centre lies outside the folder's bounds:
            // the folder is closed, so the item is carried out onto the home pages.
            if (mInFolder && mFolderLayer.isOutsideFolder(dragItemCX, dragItemCY)) {
                updateItems();
            }
        }
    }

    /**
     * Fades the blurred wallpaper image in using an animation loaded from resources; fill-after
     * keeps the end state. With a live wallpaper the image is hidden, so nothing is animated.
     */
    private void startBlurInAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getContext(),
                com.facebook.ads.R.layout.abc_action_bar_title_item);
        anim.setFillAfter(true);
        if (!mHasLiveWallpaper) {
            mBlurImage.startAnimation(anim);
        }
    }

    /**
     * Counterpart of startBlurInAnimation, run when a folder closes; it is likewise skipped for
     * live wallpapers.
     */
    private void startBlurOutAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getContext(),
                com.facebook.ads.R.layout.abc_action_bar_up_container);
        anim.setFillAfter(true);
        if (!mHasLiveWallpaper) {
            mBlurImage.startAnimation(anim);
        }
    }

    /**
     * Derives two opacities from the slidable layer's scroll X. For a 1440 px width, delta is 480
     * and home (scroll 1440) gives currentX 960, so the static layer's alpha is 960/960 = 1. The
     * wallpaper value is (720 - 960)/720, below 0, so that layer is hidden. At scroll 480 or less,
     * currentX clamps to 0, so the static layer is transparent and the wallpaper layer is fully
     * opaque.
     */
    private void updateStaticLayers() {
        int delta = getWidth() / 3;
        int currentX = mSlidableLayer.getScrollX() - delta;
        if (currentX < 0) {
            currentX = 0;
        }
        float alpha = (float) currentX / (getWidth() - delta);
        staticLayer.setAlpha(alpha);
        // The wallpaper fade uses a fixed 720 px span, independent of the view width, and its
        // result is clamped to 0..1.
        int wallpaperOffset = 720;
        float alphaCal = (wallpaperOffset - currentX) * 1.0f / wallpaperOffset;
        if (alphaCal < 0) {
            mWallpaperLayer.setVisibility(View.INVISIBLE);
            alphaCal = 0;
        } else {
            mWallpaperLayer.setVisibility(View.VISIBLE);
        }
        if (alphaCal > 1) {
            alphaCal = 1f;
        }
        mWallpaperLayer.setAlpha(alphaCal);
    }

    /**
     * Reports true whenever the layer is not exactly at the home offset, so any point mid-slide
     * counts as the search page.
     */
    private boolean isInSearchPage() {
        return mSlidableLayer.getScrollX() < getWidth();
    }

    /**
     * Hides the soft keyboard, if one is active, for this view's window; scrollByDelta calls it on
     * each swipe step.
     */
    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    // settles the slidable layer in the direction of the last swipe
    void scrollToSearchPage() {
        // The Scroller moves from 0 by a relative distance. With width 1080, current scroll 700
        // and a last delta of -12, the target is 1080 and dx = 380; computeScroll then adds
        // scrollStart to each frame.
        int dx = lastScrollDelta >= 0 ? 0 : getWidth();
        scrollStart = mSlidableLayer.getScrollX();
        int duration = slideDuration;
        dx = dx - scrollStart;
        mScroller.startScroll(0, 0, dx, 0, duration);
        scrollActive = true;
        invalidate();
    }

    /**
     * Always settles on the home pages at scroll X equal to the width, whatever the last swipe
     * direction was.
     */
    private void scrollToHome() {
        int dx = getWidth();
        scrollStart = mSlidableLayer.getScrollX();
        int duration = slideDuration;
        dx = dx - scrollStart;
        mScroller.startScroll(0, 0, dx, 0, duration);
        scrollActive = true;
        invalidate();
    }

    /**
     * Copies the decor view's drawing cache below the status bar, taking the top of the visible
     * display frame as the status bar height. The copy spans the display width by the display
     * height minus that offset, and the cache is released afterwards. moveItem blurs the result
     * for the touch overlay.
     */
    Bitmap captureWindowBitmap(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.buildDrawingCache();
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // 状态栏高度
        int statusBarHeight = frame.top;
        Display display = activity.getWindowManager().getDefaultDisplay();
        // 屏幕宽
        int width = display.getWidth();
        // 屏幕高
        int height = display.getHeight();
        view.setDrawingCacheEnabled(true);

        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0,
                statusBarHeight, width, height - statusBarHeight);
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Same capture as captureWindowBitmap, but covering the whole display from its top-left corner
     * without removing the status bar.
     */
    private Bitmap captureFullScreenBitmap(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.buildDrawingCache();
        Display display = activity.getWindowManager().getDefaultDisplay();
        // 屏幕宽
        int width = display.getWidth();
        // 屏幕高
        int height = display.getHeight();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(),
                0, 0, width, height);
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * A positive deltaX (finger moving right) lowers scroll X and reveals the search page. The
     * result is clamped to 0..width, so scroll 1080 with deltaX 30 becomes 1050, and scroll 10
     * with deltaX 30 stops at 0.
     */
    private void scrollByDelta(int deltaX) {
        int currentX = mSlidableLayer.getScrollX();
        int px = currentX - deltaX;
        if (px > getWidth()) {
            px = getWidth();
        }
        if (px < 0) {
            px = 0;
        }
        mSlidableLayer.scrollTo(px, mSlidableLayer.getScrollY());
        lastScrollDelta = deltaX;
        hideInputMethod();
        updateStaticLayers();
    }

    /**
     * Returns an existing page, or appends every missing page up to the index, each with the grid
     * size from settings and its own index. With 2 pages and index 4, pages 2, 3 and 4 are created
     * and page 4 is returned.
     */
    private PagedGridView getOrCreatePage(int index) {
        PagedGridView page = null;
        int count = mPageContainer.getTotalPages();
        if (index < count) {
            page = mPageContainer.getPage(index);
        } else {
            for (int i = count; i <= index; i++) {
                page = new PagedGridView(getContext());
                page.setGrid(DisplayDimens.getColumnCountSetting(),
                        DisplayDimens.getRowCountSetting());
                page.setPageIndex(i);
                page.setWorkspace(this);
                mPageContainer.addPage(page);
            }
            page = mPageContainer.getPage(index);
        }
        return page;
    }

    /**
     * Fixes the gesture axis once per press, using a 5 px margin. dx 12 with dy 3 gives
     * horizontal. dx 6 with dy 4 fails both tests (6 is not above 4 + 5, and dy is not above 5),
     * so the axis stays undecided and is checked again on the next move.
     */
    private void updateDirection(float x, float y) {
        float deltaX = Math.abs(x - mDownX);
        float deltaY = Math.abs(y - mDownY);
        if (mDirection == 0) {
            if (deltaX > 5 && deltaX > 5 + deltaY) {
                mDirection = 1;
            } else if (deltaY > 5 && 5 + deltaY > deltaX) {
                mDirection = 2;
            } else {
                mDirection = 0;
            }
        }
    }

    /**
     * Swiping is turned off in edit mode, in a folder, and whenever vertical movement dominates.
     * Once swiping is on it stays on while the movement remains mostly horizontal.
     */
    private void updateSwipeState(int dx, int dy) {
        if (mEditMode || mInFolder) {
            swiping = false;
            return;
        }
        if (Math.abs(dx) < Math.abs(dy)) {
            swiping = false;
            return;
        }
        if (!swiping) {
            // A leftward swipe starts when the layer is short of the home offset. A rightward one
            // starts when the page container is scrolled to its start. Either way the finger must
            // have moved more than one grid unit.
            if ((dx < 0) && (mSlidableLayer.getScrollX() < getWidth())
                    && (Math.abs(dx) > DisplayDimens.getGridUnit())) {
                swiping = true;
            } else if (dx > 0 && mSlidableLayer.getScrollX() >= 0
                    && mPageContainer.getScrollX() <= 0
                    && (Math.abs(dx) > DisplayDimens.getGridUnit())) {
                swiping = true;
            } else {
                swiping = false;
            }
        }
    }

    /**
     * Hands the folder info to a PageSaveThread that runs off the UI thread.
     */
    void addPageSave(FolderInfo service) {
        new PageSaveThread(this, service).start();
    }

    /**
     * Cascades an overflow forward. insertItemAtFront on each following page returns the item that
     * page pushes out, and that item goes to the front of the next page. The loop stops when
     * nothing is pushed out or after the last page.
     */
    private void moveItemToNextPages(LauncherItemView item) {
        PageContainer pageContainer = mInFolder ? mFolderLayer.pageContainer
                : mPageContainer;
        int focusIndex = pageContainer.getFocusIndex();
        for (int i = focusIndex + 1; i < pageContainer.getTotalPages(); i++) {
            PagedGridView page = pageContainer.getPage(i);
            if (page != null) {
                item = page.insertItemAtFront(item);
            }
            if (item == null) {
                break;
            }
        }
    }

    /**
     * The page under the user's focus: the folder's current page while a folder is open, otherwise
     * the home container's.
     */
    final PagedGridView getActivePage() {
        return mInFolder ? mFolderLayer.getFocusPage() : mPageContainer.getFocusPage();
    }

    /**
     * Sets the search page and app page each to the display width inside the slidable layer's
     * LinearLayout. The initial scroll of one width then shows the home pages first. It needs
     * searchPage, appPage and mSlidableLayer from initViews.
     */
    private void initScroller() {
        mScroller = new Scroller(getContext(), sInterpolator);
        WindowManager manager = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        int height = manager.getDefaultDisplay().getHeight();
        LinearLayout.LayoutParams lparam = (LinearLayout.LayoutParams) searchPage.getLayoutParams();
        lparam.width = width;
        searchPage.setLayoutParams(lparam);

        lparam = (LinearLayout.LayoutParams) appPage.getLayoutParams();
        lparam.width = width;
        appPage.setLayoutParams(lparam);

        mSlidableLayer.scrollTo(width, mSlidableLayer.getScrollY());
    }

    /**
     * Sets the heights of the page container, the bottom bar and its background view from
     * DisplayDimens, then requests layout on all three so the new sizes apply.
     */
    private void updateLayoutSizes() {
        int layoutWidth = getResources().getDisplayMetrics().widthPixels;
        int layoutHeight = getResources().getDisplayMetrics().heightPixels;
        int thisWidth = getWidth();
        int thisHeight = getHeight();
        int pageCWidth = mPageContainer.getWidth();
        int pageCHeight = mPageContainer.getHeight();
        int barWidth = bottomBar.getWidth();
        int barHeight = bottomBar.getHeight();
        int scaledIW = DisplayDimens.getScaledIconWidth();
        int scaledIH = DisplayDimens.getScaledIconHeight();
        mPageContainer.getLayoutParams().height = DisplayDimens.getWideItemWidth();
        bottomBar.getLayoutParams().height = DisplayDimens.getWideItemHeight();
        View resBottomBar = findViewById(dev.os10.launcher.free.R.id.bottombar_bg);
        resBottomBar.getLayoutParams().height = DisplayDimens.getWideItemHeight();
        mPageContainer.requestLayout();
        bottomBar.requestLayout();
        resBottomBar.requestLayout();
    }

    /**
     * Starts a SaveItemsThread on this workspace; reloadLayout and refreshPages call it after
     * rebuilding their layouts.
     */
    final void refreshWallpaper() {
        new SaveItemsThread(this).start();
    }

    /**
     * Stricter than isInSearchPage: true only when the layer rests exactly at scroll 0.
     */
    private boolean isOnSearchPageScreen() {
        boolean ret = mSlidableLayer.getScrollX() == 0 ? true : false;
        Log.e(TAG, "InSearchPage  ret=" + ret);
        return ret;
    }

    /**
     * Places the dragged item on release in edit mode. Dropped below the bottom bar's top on the
     * home screen, it takes the bar's insertable slot when there is one. If the bar has no slot
     * (-1), or in any other case, it takes the active page's slot. The drag layer then animates to
     * that slot's rectangle.
     */
    private void dropHoveredItem() {
        Rect toRect = null;
        int toIndex = -1;
        LauncherItemView pendingItem = null;
        PagedGridView clipPage = null;
        int dragItemCY = mDragItem.getHitRect().top + mDragItem.getHitRect().height() / 2;
        if (!mInFolder && dragItemCY >= bottomBar.getTop()) {
            toIndex = bottomBar.getInsertablePosition();
            if (toIndex != -1) {
                bottomBar.reserveVacantPos(toIndex);
                toRect = bottomBar.getVacantRect();
                bottomBar.layoutItems(true);
            }
        }
        // Only the page path keeps the item pushed out by the reservation; the bottom-bar path
        // leaves pendingItem null.
        if (toIndex == -1) {
            clipPage = getActivePage();
            toIndex = clipPage.getInsertablePosition();
            pendingItem = clipPage.reserveVacantPos(toIndex);
            if (mInFolder) {
                toRect = mFolderLayer.getVacantRect();
            } else {
                toRect = mPageContainer.getVacantRect();
            }
            clipPage.layoutItems(true);
        }
        if (mHaveMove) {
            dragLayer.animateToRect(toRect, true);
        } else {
            dragLayer.animateToRect(toRect, false);
        }
        if (mPendingItem == null) {
            mPendingItem = pendingItem;
        }
    }

    /**
     * Closes the open folder and brings the home pages back, unless the folder layer is still
     * animating. It relies on removeItem having set mDragRect, mDragStartIndex and animPage. The
     * animation target runs a transition frame chosen by the start cell together with a 400 ms
     * fade from 0 to 1. Setting mDragStarted keeps dispatchTouchEvent from starting a new
     * selection meanwhile.
     */
    @Override
    public void updateItems() {
        if (!mFolderLayer.isAnimating()) {
            mPageContainer.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            mDragStarted = true;

            final int index = mDragStartIndex;
            int left = mDragRect.left;
            int top = mDragRect.top;
            PagedGridView mClipPage = null;
            mFolderLayer.closeFolder(true, left, top);
            mClipPage = mPageContainer.getFocusPage();

            final AnimationSet set = new AnimationSet(true);

            int animId = animPage.getTransitionFrame(index);
            set.addAnimation(AnimationUtils.loadAnimation(getContext(), animId));
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(PAGE_ANIM_DURATION);
            set.addAnimation(animation);
            set.setFillAfter(true);
            set.setAnimationListener(new FolderCloseListener(this, index));
            animTarget.startAnimation(set);
            startBlurOutAnimation();
        }
    }

    @Override
    public void moveItem(int x, int y) {
        // The coordinates are not used; the touch overlay is shown only when the context is an
        // Activity and the selected item is not a folder.
        Context context = getContext();
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        if (activity != null && mSelectedItem != null && !mSelectedItem.isShortcut()) {
            // Builds the overlay background by blurring a capture of the window below the status
            // bar.
            touchLayer.setBackgroundDrawable(ImageBlur.blurBitmap(captureWindowBitmap(activity), activity));
            touchLayer.show2(mSelectedItem);
        }
    }

    @Override
    public void setItemTitle(int badgeCount, String packag) {
        ArrayList<Object> list = new ArrayList<Object>();
        list.addAll(mPageContainer.getItemList());
        list.addAll(bottomBar.getItemList());
        LauncherItemView view = null;
        outloop:
        for (int i = 0; i < list.size(); i++) {
            view = (LauncherItemView) list.get(i);
            if (view.isShortcut()) {
                int count = 0;

                ArrayList<AppItem> items = (ArrayList<AppItem>) view.shortcutInfo.items;
                boolean findNeedItem = false;
                for (AppItem item : items) {
                    int itemPkgCount = StatCounter.getInstance().getTotal(item.packageName);
                    if (item.packageName.equals(packag)) {
                        itemPkgCount = badgeCount;
                        findNeedItem = true;

                        // While a folder is open, its own view of the matching item receives the
                        // same count, so the badge is current inside the folder too.
                        if (mInFolder) {
                            // also update the matching item of the open folder
                            ArrayList<?> listItem = mFolderLayer.pageContainer
                                    .getItemList();
                            for (int j = 0; j < listItem.size(); j++) {
                                LauncherItemView itemView = (LauncherItemView) listItem
                                        .get(j);
                                if ((itemView.info.type != AppItem.TYPE_APP)
                                        && (itemView.info.type != AppItem.TYPE_SHORTCUT)
                                        && itemView.info.packageName
                                        .equals(packag)) {
                                    itemView.setBadgeCount(badgeCount);
                                    itemView.invalidateBounds();
                                    break;
                                }
                            }
                        }
                    }
                    count += itemPkgCount;
                }
                if (findNeedItem) {
                    view.setBadgeCount(count);
                    view.invalidateBounds();
                    break outloop;
                }
            } else if ((view.info.type != AppItem.TYPE_APP) && (view.info.type != AppItem.TYPE_SHORTCUT)
                    && view.info.packageName.equals(packag)) {
                view.setBadgeCount(badgeCount);
                view.invalidateBounds();
                break outloop;
            }
        }
    }

    /**
     * A page of -2 goes to the bottom bar, 0 or more goes to that page (creating pages as needed),
     * and any other value places nothing. Items of some types are then kept in fields: message and
     * call items for their badge setters, and the weather, clock, calendar and boost views for
     * later calls.
     */
    public void addShortcutItem(AppItem service) {
        if (service != null) {
            LauncherItemView item = null;
            if (service.page == -2) {
                item = bottomBar.addItem(service);
            } else if (service.page >= 0) {
                item = getOrCreatePage(service.page).addItem(service);
            }
            if (item instanceof SettingItem) {
                settingItem = (SettingItem) item;
            }
            if (service.type == AppItem.TYPE_APP) {
                mMessageItem = item;
            } else if (service.type == AppItem.TYPE_SHORTCUT) {
                mPhoneCallItem = item;
            } else if (service.type == AppItem.TYPE_BOOST) {
                boostItem = (BoostPageView) item;
            } else if (service.type == AppItem.TYPE_FOLDER) {
                calendarItem = (CalendarWidget) item;
            } else if (service.type == AppItem.TYPE_ENTRY) {
                clockItem = (ClockWidget) item;
            } else if (service.type == AppItem.TYPE_WEATHER) {
                weatherItem = (WeatherWidget) item;
            }
        }
    }

    /**
     * Same placement rule as addShortcutItem, by info, for folders; nothing is recorded
     * afterwards.
     */
    public void addFolderItem(FolderInfo service) {
        if (service != null) {
            if (service.page == -2) {
                bottomBar.addItemFromInfo(service);
            } else if (service.page >= 0) {
                getOrCreatePage(service.page).addItemFromInfo(service);
            }
        }
    }

    @Override
    public void addItem(LauncherItemView item) {
        PagedGridView pv = getActivePage();
        if (item != null) {
            if (mInFolder) {
                pv = mFolderLayer.getFocusPage();
                pv.addItemAtVacant(item);
                pv.invalidate();
            } else {
                pv = mPageContainer.getFocusPage();
                final int dragItemCY = item.getHitRect().top + item.getHitRect().height() / 2;
                int cellLimit = DisplayDimens.getPageCountSetting();
                if (dragItemCY > bottomBar.getTop()
                        && bottomBar.getItemCount() < cellLimit) {
                    bottomBar.addItemAtVacant(item);
                } else {
                    pv.addItemAtVacant(item);
                    pv.invalidate();
                }
            }
        }
        // Clears both gaps, hides the drag layer and resets drag state, then cascades any item
        // pushed out earlier onto the following pages.
        bottomBar.resetVacantAndLayout(true);
        pv.resetVacantAndLayout(true);
        dragLayer.setVisibility(View.GONE);
        mDragItem = null;
        dragPending = false;
        if (mPendingItem != null) {
            moveItemToNextPages(mPendingItem);
            mPendingItem = null;
        }
    }

    /**
     * The market package only refreshes the market item's icon. For any other package, the package
     * is passed to setPageTag on the page containers and bottom-bar items for it are removed.
     */
    public void removePackage(String packag) {
        String marketPackage = AppItem.getMarketPackage(getContext());
        if (packag.equals(marketPackage)) {
            marketItem.regenerateIcon();
        } else {
            if (mInFolder) {
                mFolderLayer.pageContainer.setPageTag(packag);
            }
            bottomBar.removeItemsByComponent(packag);
            mPageContainer.setPageTag(packag);
        }
    }

    /**
     * Appends to the last page, or to page 0 when none exist. When addItem returns null the page
     * cannot take it, so the next index is created and used: with 3 pages it tries page 2, then
     * creates page 3. A package matching the market package goes to the market item instead, when
     * one is set.
     */
    public void addShortcutToLastPage(AppItem service) {
        if (marketItem != null && service.packageName
                .equals(AppItem.getMarketPackage(getContext()))) {
            marketItem.applyInstalledItem(service);
        } else {
            int pageCount = mPageContainer.getTotalPages();
            PagedGridView page = (pageCount == 0) ? getOrCreatePage(0)
                    : mPageContainer.getPage(pageCount - 1);
            LauncherItemView item = page.addItem(service);
            if (item == null) {
                page = getOrCreatePage(pageCount);
                item = page.addItem(service);
            }
            if (service.type == AppItem.TYPE_APP) {
                mMessageItem = item;
            } else if (service.type == AppItem.TYPE_SHORTCUT) {
                mPhoneCallItem = item;
            }
        }
    }

    /**
     * Folder version of addShortcutToLastPage: last page first, then a newly created page if
     * addItemFromInfo returns null.
     */
    public void addFolderToLastPage(FolderInfo service) {
        int pageCount = mPageContainer.getTotalPages();
        PagedGridView page = (pageCount == 0) ? getOrCreatePage(0)
                : mPageContainer.getPage(pageCount - 1);
        LauncherItemView item = page.addItemFromInfo(service);
        if (item == null) {
            page = getOrCreatePage(pageCount);
            item = page.addItemFromInfo(service);
        }
    }

    @Override
    public void removeItem(final LauncherItemView item) {
        fromBottomBar = false;
        mLastDragItem = item;
        mDragStartIndex = item.getY();
        mDragStarted = true;
        startLeft = 0;
        startTop = 0;
        if (item.getX() == -2) {
            startLeft = bottomBar.getLeft();
            startTop = bottomBar.getTop();
            fromBottomBar = true;
        } else {
            startLeft = mPageContainer.getLeft();
            startTop = mPageContainer.getTop();
        }
        if ((item == mSelectedItem) && mEditMode) {
            startLeft = 0;
            startTop = 0;
        }
        mDragRect = new Rect(item.getHitRect().left + startLeft,
                item.getHitRect().top + startTop, item.getHitRect().right
                + startLeft, item.getHitRect().bottom + startTop);
        int left = mDragRect.left;
        int top = mDragRect.top;
        mFolderLayer.refreshPages();
        if (item.isShortcut()) {
            FolderInfo folderInfo = item.getShortcutInfo();
            mFolderLayer.setFolderInfo(folderInfo);
        } else {
            mFolderLayer.createFolder(item);
        }
        mFolderLayer.pageContainer.layoutPages(true);
        mFolderLayer.openFolder(true, left, top);
        PagedGridView clipPage = mPageContainer.getFocusPage();
        if (fromBottomBar) {
            animPage = bottomBar;
        } else {
            animPage = clipPage;
        }
        animPage.setDragItem(mLastDragItem, true);

        // The page fades from 1 to 0 over 400 ms together with a cell-specific animation, and the
        // blurred wallpaper fades in; AnimationEndListener handles the end.
        final AnimationSet set = new AnimationSet(true);
        int animId = animPage.getAnimIndex(mDragStartIndex);
        set.addAnimation(AnimationUtils.loadAnimation(getContext(), animId));
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(PAGE_ANIM_DURATION);
        set.addAnimation(animation);
        set.setFillAfter(true);
        set.setAnimationListener(new AnimationEndListener(this));
        animTarget.startAnimation(set);
        startBlurInAnimation();
    }

    @Override
    public boolean isShakingMode() {
        return mEditMode;
    }

    @Override
    public boolean isBlocked() {
        return mTouchBlocked;
    }

    public void initViews() {
        // Looks up every child by id and gives each area a back-reference to this workspace. The
        // bottom bar becomes a 1-row grid with page index -2, the same marker addShortcutItem and
        // addFolderItem use for it.
        mPageContainer = (PageContainer) findViewById(
                com.facebook.ads.R.color.abc_primary_text_disable_only_material_light);
        mPageContainer.setWorkspace(this);
        searchDragView = (SearchPageDragView) findViewById(dev.os10.launcher.free.R.id.dragView);
        mPageContainer.setDropDownListener(new WorkSpacePageListener(this));
        bottomBar = (BottomBar) findViewById(dev.os10.launcher.free.R.id.bottombar);
        int columns = DisplayDimens.getPageCountSetting();
        bottomBar.setGrid(1, columns);
        bottomBar.setWorkspace(this);
        bottomBar.setPageIndex(-2);
        dragLayer = (DragingLayer) findViewById(dev.os10.launcher.free.R.id.draging_layer);
        dragLayer.setWorkspace(this);
        mFolderLayer = (FolderLayer) findViewById(dev.os10.launcher.free.R.id.folder_layer);
        mFolderLayer.setWorkspace(this);
        touchLayer = (Touch3DLayer) findViewById(dev.os10.launcher.free.R.id.touch_layer);
        touchLayer.setWorkspace(this);
        touchLayer.setOnClickListener(new TouchLayerClickListener(this));
        mWallpaperLayer = (ImageView) findViewById(dev.os10.launcher.free.R.id.blur_wallpaper_layer);
        pageIndicator = (PageIndicator) findViewById(com.facebook.ads.R.color.abc_primary_text_material_light);
        pageIndicator.setLeftIcon(dev.os10.launcher.free.R.layout.indicator_search);
        mPageContainer.setIndicator(pageIndicator);
        int columnCount = DisplayDimens.getColumnCountSetting();
        int rowCount = DisplayDimens.getRowCountSetting();
        mPageContainer.setCellSize(columnCount, rowCount);
        appPage = findViewById(dev.os10.launcher.free.R.id.app_page);
        mSlidableLayer = findViewById(dev.os10.launcher.free.R.id.slidable_layer);
        searchPage = (SearchPage) findViewById(dev.os10.launcher.free.R.id.search_page);
        staticLayer = findViewById(dev.os10.launcher.free.R.id.static_layer);
        animTarget = findViewById(com.facebook.ads.R.color.switch_thumb_material_light);
        mBlurImage = (ImageView) findViewById(com.facebook.ads.R.color.switch_thumb_material_dark);
        // set the default wallpaper
        if (SystemUtils.isFirstStart(getContext())) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getContext());
            Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(
                    dev.os10.launcher.free.R.drawable.default_bg)).getBitmap();
            try {
                wallpaperManager.suggestDesiredDimensions(DisplayDimens.getWallpaperWidth(),
                        DisplayDimens.getWallpaperHeight());
                wallpaperManager.setBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs last because it resizes searchPage and appPage and scrolls mSlidableLayer, all
        // found above.
        initScroller();
    }

    @Override
    public void moveItemToFront(LauncherItemView selectedItem) {
        selectedItem.setDimmed(false);
        mSelectedItem = null;
        mDragItem = null;
        mTouchBlocked = true;
    }

    @Override
    public void computeScroll() {
        if (!mScroller.isFinished()) {
            if (mScroller.computeScrollOffset()) {
                int newScrollX = scrollStart + mScroller.getCurrX();
                mSlidableLayer.scrollTo(newScrollX, mSlidableLayer.getScrollY());
                updateStaticLayers();
                invalidate();
            }
        } else if (scrollActive) {
            scrollActive = false;
            updateStaticLayers();
            invalidate();
            boolean onSearchPage = isInSearchPage();
            if (onSearchPage) {
                if (!searchPageShown) {
                    searchPage.showAds();
                    searchPageShown = true;
                }
            } else if (searchPageShown) {
                searchPage.hideAds();
                searchPageShown = false;
            }
        }
    }

    /**
     * Unblocks touch, redraws every area, clears animationBusy and restarts the idle check. With a
     * live wallpaper the blur image is hidden. Otherwise, when the wallpaper drawable differs from
     * the cached one, the image, the blurred background and the search page are refreshed;
     * reference comparison keeps the blur from being redone on every call.
     */
    public void refreshWorkspace() {
        mTouchBlocked = false;
        if (mPageContainer != null) {
            mPageContainer.invalidateAllPages();
        }
        if (bottomBar != null) {
            bottomBar.invalidate();
        }
        if (mInFolder) {
            mFolderLayer.pageContainer.invalidateAllPages();
        }
        animationBusy = false;
        scheduleIdleCheck();
        // check if using Live Wallpaper
        WallpaperManager wallpaperManager = WallpaperManager
                .getInstance(getContext());
        if (wallpaperManager.getWallpaperInfo() != null) {
            mBlurImage.setVisibility(View.INVISIBLE);
            mWallpaperDrawable = null;
            mHasLiveWallpaper = true;
        } else {
            mHasLiveWallpaper = false;
            if (mBlurImage.getVisibility() == View.INVISIBLE) {
                mBlurImage.setVisibility(View.VISIBLE);
            }
            Drawable drawable = wallpaperManager.getDrawable();
            if (drawable != mWallpaperDrawable) {
                mBlurImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mBlurImage.setImageDrawable(drawable);
                BitmapDrawable d = (BitmapDrawable) drawable;
                Drawable blurred = ImageBlur
                        .blurBitmap(d.getBitmap(), getContext());
                mWallpaperLayer.setBackgroundDrawable(blurred);
                mWallpaperDrawable = drawable;
                Log.i("workspace", "redraw Bg!!!");

                searchPage.updateBackground();
            }
        }
    }

    /**
     * Marks an animation as running, so onPause leaves edit mode alone; refreshWorkspace clears
     * the flag.
     */
    @Override
    public void moveItemToBack(LauncherItemView selectedItem) {
        animationBusy = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();
        if (mTouchBlocked) {
            return true;
        }

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts from a clean selection and an undecided direction.
                mSelectedItem = null;
                mDragItem = null;
                mDirection = 0;
                // Prevent operations during switching
                if (!mDragStarted && !(mInFolder ? mFolderLayer.isFull() : mPageContainer.isScrolling())) {
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    mHaveMove = false;
                    swiping = false;
                    if (!dragLayer.isAnimating()) {
                        // Hit-testing runs only at the home offset; the status bar height is
                        // passed so the touch point lines up with the grid.
                        if (!isInSearchPage()) {
                            if (mInFolder) {
                                mSelectedItem = mFolderLayer.getItemAt(
                                        (int) mDownX, (int) mDownY, 0, 0);
                            } else {
                                if (mDownY < bottomBar.getTop()) {
                                    mSelectedItem = mPageContainer.findItemAt(
                                            (int) mDownX, (int) mDownY, 0,
                                            mStatusBarHeight);
                                } else {
                                    mSelectedItem = bottomBar.findItemAt(
                                            (int) mDownX,
                                            (int) mDownY,
                                            bottomBar.getLeft(),
                                            bottomBar.getTop()
                                                    + mStatusBarHeight);
                                }
                            }
                        }
                        if (mSelectedItem != null) {
                            mSelectedItem.setDimmed(true);
                        }
                        // In edit mode a drag starts at once from the touched item. Otherwise
                        // message 3 is posted after 1000 ms, and release removes it, so it only
                        // fires if the finger stays down that long.
                        if (mEditMode || isInSearchPage()) {
                            if (mSelectedItem != null) {
                                beginDragItem();
                            }
                            mLastX = ev.getX();
                            mLastY = ev.getY();
                        } else {
                            mHandler.sendEmptyMessageDelayed(3, 1000);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSelectedItem != null) {
                    mSelectedItem.setDimmed(false);
                }
                // A swipe release only settles the slidable layer; none of the drop handling below
                // runs.
                if (swiping) {
                    scrollToSearchPage();
                    mSelectedItem = null;
                    mDragItem = null;
                    break;
                }
                mHandler.removeMessages(3);
                // A release during a folder transition sends a pending drag back to a free slot.
                if (mDragStarted) {
                    if (dragPending) {
                        moveDragItemToVacant();
                    }
                } else if (mHoverPending && mHoverItem != null) {
                    // add the dragged icon to the hovered folder
                    if (mHoverItem.isShortcut()) {
                        // The dragged item joins the folder's info and the folder icon is rebuilt;
                        // the owning area (bottom bar for page -2) is then relaid out.
                        FolderInfo hoverItemInfo = mHoverItem.getShortcutInfo();
                        hoverItemInfo.addItem(mDragItem.getInfo());
                        hoverItemInfo.icon = hoverItemInfo.buildIcon(getContext());
                        mHoverItem.releaseBitmaps();
                        mHoverItem.setIcon(hoverItemInfo.icon);
                        mHoverItem.setFocused(false);
                        if (mHoverItem.getShortcutInfo().page == -2) {
                            bottomBar.layoutItems(false);
                            bottomBar.resetVacantAndLayout(true);
                        } else {
                            PagedGridView clipPage = getActivePage();
                            clipPage.layoutItems(false);
                            clipPage.resetVacantAndLayout(true);
                        }
                    } else {
                        // create folder and add two item to it,update draging
                        // item and hoverItem's layout
                        int pos = mHoverItem.getY();
                        FolderInfo folder = new FolderInfo();
                        folder.title = getResources().getString(
                                dev.os10.launcher.free.R.string.default_folder_name);
                        folder.addItem(new AppItem(mHoverItem.getInfo()));
                        folder.addItem(mDragItem.getInfo());
                        folder.icon = folder.buildIcon(getContext());
                        LauncherItemView newItem = new LauncherItemView(
                                getContext(), folder);

                        if (mHoverItem.getInfo().page == -2) {
                            bottomBar.addItemAt(newItem, pos);
                            bottomBar.removeItem(mHoverItem);
                            bottomBar.layoutItems(false);
                            bottomBar.resetVacantAndLayout(true);
                        } else {
                            PagedGridView clipPage = getActivePage();
                            clipPage.addItemAt(newItem, pos);
                            clipPage.removeItem(mHoverItem);
                            clipPage.layoutItems(false);
                            clipPage.resetVacantAndLayout(true);
                        }
                    }
                    mHoverItem = null;
                    // The dragged item now lives in a folder, so addItem(null) only resets drag
                    // state and cascades any displaced item.
                    addItem(null);
                } else if (mInFolder && !mHaveMove && mDragItem == null
                        && mFolderLayer.isOutsideFolder((int) x, (int) y)) {
                    updateItems();
                } else if (mEditMode && dragPending
                        && !dragLayer.isAnimating()) {
                    if (dragPending && mDragItem != null) {
                        dropHoveredItem();
                        mHandler.removeMessages(5);
                        if (mHoverItem != null) {
                            mHoverItem.setFocused(false);
                        }
                        if (mDragItem != null) {
                            mDragItem.setHighlighted(false);
                        }
                    }

                    // In edit mode, a tap with no movement on a folder opens it.
                    if (mSelectedItem != null && mSelectedItem.isShortcut()) {
                        if (!mHaveMove) {
                            removeItem(mSelectedItem);
                        }
                    }

                    mSelectedItem = null;
                    mDragItem = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // dx and dy are measured from the press, for thresholds; tx and ty from the
                // previous event, for incremental movement.
                int dx = (int) (ev.getX() - mDownX);
                int dy = (int) (ev.getY() - mDownY);
                updateDirection(ev.getX(), ev.getY());
                // mHaveMove turns on once either axis passes one grid unit and stays on for the
                // rest of the gesture.
                if (!mHaveMove) {
                    if (Math.abs(dx) > DisplayDimens.getGridUnit()
                            || Math.abs(dy) > DisplayDimens.getGridUnit()) {
                        Log.e(TAG, "dispatchTouchEvent  ACTION_MOVE  mHaveMove=true");
                        mHaveMove = true;
                    }
                }
                updateSwipeState(dx, dy);
                int tx = (int) (ev.getX() - mLastX);
                int ty = (int) (ev.getY() - mLastY);

                if (swiping) {
                    scrollByDelta(tx);
                } else if (mEditMode && dragPending
                        && !dragLayer.isAnimating()) {
                    if (mDragItem != null) {
                        dragLayer.moveBy(tx, ty);
                        // Hover and reflow checks run only when the finger moves at most 1 px
                        // between events, so icons rearrange when the drag pauses rather than on
                        // every move.
                        if (!mDragStarted && Math.abs(tx) <= 1
                                && Math.abs(ty) <= 1) {
                            checkHoverPage();
                        }
                    }
                }
                break;
        }
        // Children get the event unless an edit-mode drag is in progress or a swipe is active. A
        // vertical gesture while resting exactly on the search page is still passed on.
        if (((!mEditMode || (!dragPending && !dragLayer.isAnimating())) && !swiping)
                || (mDirection == 2 && isOnSearchPageScreen())) {
            super.dispatchTouchEvent(ev);
        }
        // Updated after every event, so tx and ty are always per-event deltas.
        mLastX = ev.getX();
        mLastY = ev.getY();
        return true;
    }

    /**
     * Leaves edit mode unless an animation is marked busy, stops the idle timer and pauses
     * search-page ads.
     */
    public void onPause() {
        if (mEditMode && !animationBusy) {
            exitEditMode();
        }
        cancelIdleCheck();
        searchPage.pauseAds();
    }

    public void onResume() {
        searchPage.resumeAds();
    }

    /**
     * Appends a blank page at the next free index.
     */
    public void addEmptyPage() {
        int newPageIndex = mPageContainer.getTotalPages();
        getOrCreatePage(newPageIndex);
    }

    /**
     * Rebuilds pages and bottom-bar rectangles, then fetches weather only if the weather widget
     * has none yet.
     */
    public void reloadLayout() {
        mPageContainer.resetPages();
        mPageContainer.invalidate();
        bottomBar.refreshItemRects();
        bottomBar.relayout(false);
        bottomBar.invalidate();
        refreshWallpaper();

        if (weatherItem != null && !weatherItem.hasWeather()) {
            weatherItem.refreshWeather();
        }
    }

    public void updateLayout() {
        updateLayoutSizes();
    }

    /**
     * Refreshes the open folder's pages too, and uses postInvalidate for this view itself.
     */
    public void refreshPages() {
        if (mInFolder) {
            mFolderLayer.pageContainer.refreshPages();
        }
        mPageContainer.refreshPages();
        bottomBar.refreshItemRects();
        bottomBar.relayout(false);
        bottomBar.invalidate();
        postInvalidate();
        refreshWallpaper();
    }

    /**
     * Needs mSelectedItem to be set. moveItemBy receives the owning area's offset so the drag view
     * lines up in this view's coordinates, with an X of -2 marking a bottom-bar item. It also
     * re-arms the edge page-change check.
     */
    public void beginDragItem() {
        PagedGridView clipPage = getActivePage();
        if (mSelectedItem.getX() == -2) {
            mDragItem = bottomBar.moveItemBy(mSelectedItem,
                    bottomBar.getLeft(), bottomBar.getTop());
        } else {
            mDragItem = clipPage.moveItemBy(mSelectedItem,
                    (mInFolder ? mFolderLayer.pageContainer : mPageContainer).getLeft(),
                    (mInFolder ? mFolderLayer.pageContainer : mPageContainer).getTop());
        }
        dragLayer.setDragItem(mDragItem);
        dragLayer.setVisibility(View.VISIBLE);
        dragPending = true;
        canCheckPage = true;
    }

    /**
     * The edit-mode flag is cleared here; the rest of leaving edit mode is left to handler message
     * 2.
     */
    public void exitEditMode() {
        if (mEditMode) {
            mEditMode = false;
            mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Starts shaking in all three areas and posts message 6 after 25 ms; the guard keeps repeated
     * calls from posting it again.
     */
    public void enterEditMode() {
        if (!mEditMode) {
            mEditMode = true;
            mPageContainer.setShakingMode(true);
            bottomBar.setShakingMode(true);
            mFolderLayer.setShakingMode(true);
            mHandler.sendEmptyMessageDelayed(6, 25);
        }
    }

    /**
     * Back closes the topmost state first: touch overlay, search header, edit mode, open folder,
     * search page; otherwise it returns to home page 0.
     */
    public void onBackPressed() {
        if (touchLayer.getVisibility() == View.VISIBLE) {
            touchLayer.dismiss();
        } else if (searchDragView.getVisibility() == View.VISIBLE) {
            searchDragView.hideHeaderAnimated();
        } else if (mEditMode) {
            exitEditMode();
        } else if (mInFolder) {
            updateItems();
        } else if (isInSearchPage()) {
            scrollToHome();
        } else {
            mPageContainer.setFocusIndex(0, true);
        }
    }

    /**
     * Removing before posting keeps at most one message 7 pending and restarts the 5-second
     * countdown.
     */
    public void scheduleIdleCheck() {
        mHandler.removeMessages(7);
        mHandler.sendEmptyMessageDelayed(7, SEARCH_PAGE_DELAY);
    }

    /**
     * Children exist only after inflation, which is why initViews is run here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void cancelIdleCheck() {
        mHandler.removeMessages(7);
    }

    /**
     * Clears every nonzero badge on folders and on icons whose type is neither TYPE_APP nor
     * TYPE_SHORTCUT, including the open folder's items; icons already at zero are not redrawn.
     */
    public void resetItemIcons() {
        ArrayList<Object> list = new ArrayList<Object>();
        list.addAll(mPageContainer.getItemList());
        list.addAll(bottomBar.getItemList());
        LauncherItemView view = null;
        for (int i = 0; i < list.size(); i++) {
            view = (LauncherItemView) list.get(i);
            if (view.isShortcut()) {
                if (view.getBadgeCount() != 0) {
                    view.setBadgeCount(0);
                    view.invalidateBounds();
                }
            } else if ((view.info.type != AppItem.TYPE_APP) && (view.info.type != AppItem.TYPE_SHORTCUT)) {
                if (view.info.packageName.equals("com.tencent.mobileqq")) {
                }
                if (view.getBadgeCount() != 0) {
                    view.setBadgeCount(0);
                    view.invalidateBounds();
                }
            }
        }
        if (mInFolder) {
            ArrayList<?> listFolder = mFolderLayer.pageContainer
                    .getItemList();
            for (int j = 0; j < listFolder.size(); j++) {
                LauncherItemView vi = (LauncherItemView) listFolder.get(j);
                if ((vi.info.type != AppItem.TYPE_APP)
                        && (vi.info.type != AppItem.TYPE_SHORTCUT)) {
                    if (vi.getBadgeCount() != 0) {
                        vi.setBadgeCount(0);
                        vi.invalidateBounds();
                    }
                }
            }
        }
    }

    /**
     * Left and right scroll callbacks are forwarded to the weather widget when one has been added.
     */
    public void onScrollLeft() {
        if (weatherItem != null) {
            weatherItem.handleClick(0, 0);
        }
    }

    public void onScrollRight() {
        if (weatherItem != null) {
            weatherItem.refreshWeather();
        }
    }

    /**
     * Keeps the market item that addShortcutToLastPage and removePackage use, and asks it to check
     * for an update.
     */
    @Override
    public void setAdItem(MarketItem item) {
        marketItem = item;
        marketItem.checkUpdate(getContext());
    }

    /**
     * postInvalidate, which Android allows from any thread, redraws the host page when the item
     * has one.
     */
    public void setMessageCount(int count) {
        if (mMessageItem != null) {
            mMessageItem.setBadgeCount(count);
            PagedGridView page = mMessageItem.getHost();
            if (page != null) {
                page.postInvalidate();
            }
        }
    }

    public void setPhoneCallCount(int count) {
        if (mPhoneCallItem != null) {
            mPhoneCallItem.setBadgeCount(count);
            PagedGridView page = mPhoneCallItem.getHost();
            if (page != null) {
                page.postInvalidate();
            }
        }
    }

    @Override
    public void setSelectedItem(LauncherItemView context) {
        mSelectedItem = context;
    }

    /**
     * Pushes the overlays below the status bar; the stored height also offsets hit-testing on
     * press.
     */
    public void setStatusBarHeight(int height) {
        LayoutParams lp = (LayoutParams) animTarget.getLayoutParams();
        lp.topMargin = height;
        lp = (LayoutParams) dragLayer.getLayoutParams();
        lp.topMargin = height;
        lp = (LayoutParams) touchLayer.getLayoutParams();
        lp.topMargin = height;
        lp = (LayoutParams) mFolderLayer.getLayoutParams();
        lp.topMargin = height;
        mFolderLayer.setTopOffset(height);
        mStatusBarHeight = height;
    }

    /**
     * The settings badge counts pending notices, from 0 to 3: one while AdLoader.loading is set,
     * plus one for each of the two new-feature preferences, which count when unset because they
     * default to true.
     */
    public void updateBadges() {
        if (settingItem != null) {
            int count = 0;
            if (AdLoader.loading) {
                count++;
            }
            boolean noticeColor = SystemUtils.getBooleanPref(getContext(),
                    DisplaySettingsActivity.KEY_TEXT_COLOR_NEW_FEATURE, true);
            if (noticeColor) {
                count++;
            }
            boolean noticeEffect = SystemUtils.getBooleanPref(getContext(),
                    DisplaySettingsActivity.KEY_EFFECT_NEW_FEATURE, true);
            if (noticeEffect) {
                count++;
            }
            settingItem.setBadgeCount(count);
        }
    }

}
