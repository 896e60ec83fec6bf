/*
 * Shows one folder as an overlay: its apps on 3x3 pages, an editable title and a clear button,
 * with animated opening and closing from the folder icon's position. When the view is inflated,
 * the layout is inflated and added as the only child. Each size change sizes the page container
 * and title frame from DisplayDimens. setFolderInfo loads a FolderInfo's items into pages, and
 * saveFolderInfo writes the title, the item order and a rebuilt icon back into that same object.
 * The shaking flag is shared state: it enables title editing, shows the clear button, draws a dark
 * rounded backdrop behind the title and decides whether closing replays the title animation.
 */
package com.lanvafen.v8launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.data.CategoryRegistry;
import com.lanvafen.v8launcher.data.FolderInfo;
import com.lanvafen.v8launcher.utils.DisplayDimens;
import com.lanvafen.v8launcher.utils.ServerUrls;

import dev.os10.launcher.free.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Overlay that shows an open folder's pages and its editable title.
 * */
public class FolderLayer extends FrameLayout {

    /**
     * A single interpolator shared by every instance's Scroller.
     */
    private static final Interpolator scrollInterpolator = new QuartOutInterpolatorAlt();
    private final int columns = 4;
    /**
     * Duration in milliseconds used by both the open and the close animation sets.
     */
    private int animDuration = 400;
    private int padding = 20;
    /**
     * Set true at the start of openFolder and closeFolder, and reported by isAnimating.
     */
    boolean animating;
    /**
     * Set through setTopOffset and subtracted from the vertical edges in getVacantRect.
     */
    private int topOffset;// the top blank height
    View clearButton;
    PageCallback workspace;
    View titleFrame;
    FolderInfo folderInfo;
    /**
     * May be set before the child views exist; initViews applies it once they are inflated.
     */
    boolean shaking;
    PageContainer pageContainer;
    PageIndicator pageIndicator;
    /**
     * Computed in updateLayout in this view's coordinates; while shaking, dispatchDraw fills it as
     * the title backdrop.
     */
    RectF titleRect;
    RectF folderRect;
    EditText nameEdit;
    private Scroller scroller;
    Handler handler = new FolderUpdateHandler(this);

    public FolderLayer(Context context) {
        super(context);
        initScroller();
    }

    public FolderLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public FolderLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller();
    }

    /**
     * Returns the page at pageIndex and first creates every missing page from the current count up
     * to pageIndex, so page indices stay contiguous. For example, with 1 page and pageIndex 2,
     * pages 1 and 2 are created and page 2 is returned. Each new page gets a 3x3 grid, its index
     * and the workspace callback, and is added to the container before computeGrid runs.
     */
    private PagedGridView ensurePage(int pageIndex) {

        int i = pageContainer.getTotalPages();

        PagedGridView page = null;
        if (pageIndex < i)
            page = pageContainer.getPage(pageIndex);
        else {
            while (i <= pageIndex) {
                page = new PagedGridView(getContext());
                page.setGrid(3, 3);
                page.setPageIndex(i);
                page.setWorkspace(workspace);
                pageContainer.addPage(page);
                page.computeGrid();
                ++i;
            }
            page = pageContainer.getPage(pageIndex);
        }
        return page;
    }

    private void initScroller() {
        this.scroller = new Scroller(getContext(), scrollInterpolator);
    }

    /**
     * Counts the folder's items per category title and returns the title with the highest count.
     * Packages without a registered category are counted under a fallback key. Only a strictly
     * greater count replaces the current best, so on a tie the entry that HashMap iteration
     * reaches first wins. An empty folder returns the initial default string. Example: three items
     * in one category and two with no category give that category's title.
     */
    private String getFolderCategroy() {
        Map counts = new HashMap();
        String str1 = "nuknow";
        int i = 0;

        Iterator itemIter = ((ArrayList<?>) folderInfo.items).iterator();
        while (itemIter.hasNext()) {
            AppItem item = (AppItem) itemIter.next();

            CategoryRegistry category = CategoryRegistry
                    .getCategory(item.packageName);
            String str2 = "unknow";
            if (category != null)
                str2 = category.title;
            Integer count = ((Integer) counts.get(str2));
            if (count == null)
                count = Integer.valueOf(1);
            else
                count = Integer.valueOf(1 + count.intValue());
            counts.put(str2, count);
        }

        Iterator entryIter = counts.entrySet().iterator();
        while (entryIter.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIter.next();
            String str3 = (String) entry.getKey();
            int j = ((Integer) entry.getValue()).intValue();
            if (j > i) {
                i = j;
                str1 = str3;
            }
        }
        return str1;
    }

    /**
     * The layout is inflated with no parent and then added to fill this view (-1 is MATCH_PARENT).
     * The title is filled in only if a FolderInfo was already set; otherwise setFolderInfo fills
     * it in later.
     */
    private void initViews() {
        View view = ((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.folder_layer, null);

        this.nameEdit = ((EditText) view
                .findViewById(com.facebook.ads.R.color.abc_primary_text_disable_only_material_dark));
        this.nameEdit.setImeOptions(6);

        if (folderInfo != null)
            this.nameEdit.setText(folderInfo.title);

        this.nameEdit
                .setOnEditorActionListener(new FolderEditorActionListener(this));

        this.clearButton = view.findViewById(R.id.clear_btn);

        this.clearButton.setOnClickListener(new FolderClearClickListener(this));
        this.pageContainer = ((PageContainer) view
                .findViewById(com.facebook.ads.R.color.abc_primary_text_disable_only_material_light));
        this.pageContainer.setNeedBg(true);
        this.pageContainer.setCellSize(3, 3);
        this.pageIndicator = ((PageIndicator) view
                .findViewById(com.facebook.ads.R.color.abc_primary_text_material_light));
        this.pageContainer.setIndicator(this.pageIndicator);
        titleFrame = view.findViewById(R.id.title_frame);

        // Applies a shaking mode that setShakingMode stored before these views existed.
        if (shaking) {
            clearButton.setVisibility(View.VISIBLE);
            nameEdit.setEnabled(true);
        } else {
            clearButton.setVisibility(View.INVISIBLE);
            nameEdit.setEnabled(false);
        }
        addView(view, new FrameLayout.LayoutParams(-1, -1));
    }

    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skips the call when the input method manager reports no active input; this view's window
        // token identifies the window to hide from.
        if (imm.isActive())
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Needs the measured width and height of this view, which is why it runs from onSizeChanged.
     */
    private void updateLayout() {

        int menuWidth = DisplayDimens.getMenuWidth();
        int menuHeight = DisplayDimens.getMenuHeight();

        int width = DisplayDimens.getFrameWidth();
        int height = DisplayDimens.getFrameHeight();

        int headerWidth = DisplayDimens.getHeaderWidth();
        int headerHeight = DisplayDimens.getHeaderHeight();

        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) this.pageContainer
                .getLayoutParams();
        containerParams.width = width;
        containerParams.height = height;
        containerParams.gravity = Gravity.CENTER;
        this.pageContainer.setLayoutParams(containerParams);
        // Vertical padding splits the gap between frame and menu height evenly: a frame 1000 high
        // with a menu 800 high gives 100 at top and bottom.
        int topBottom = (height - menuHeight) / 2;
        this.pageContainer.setPagePadding(0, topBottom, 0, topBottom);
        int x0 = getWidth() / 2 - width / 2;
        int y0 = getHeight() / 2 - height / 2;
        // The frame is centred, so its origin is half the leftover space on each axis.
        folderRect = new RectF(x0, y0, x0 + width, y0 + height);

        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) this.titleFrame
                .getLayoutParams();
        titleParams.width = headerWidth;
        titleParams.height = headerHeight;
        int k = height;
        // A quarter of the height left after the frame and two header heights. Example: view 1600,
        // frame 1000, header 100 gives a top margin of 100.
        titleParams.topMargin = (getHeight() - k - headerHeight - headerHeight) / 4;
        this.titleFrame.setLayoutParams(titleParams);
        x0 = getWidth() / 2 - headerWidth / 2;
        y0 = titleParams.topMargin;
        this.titleRect = new RectF(x0, y0, x0 + headerWidth, y0 + headerHeight);
    }

    /**
     * The item list is rebuilt from the page container's current item views, so moves and removals
     * made in the pages replace the stored order. The icon is built last so it reflects the new
     * list.
     */
    public FolderInfo saveFolderInfo() {
        folderInfo.title = new String(this.nameEdit.getText().toString());
        folderInfo.items = new ArrayList<AppItem>();
        ArrayList<LauncherItemView> itemViews = pageContainer.getItemList();
        for (int i = 0; i < itemViews.size(); i++)
            folderInfo.items.add(itemViews.get(i)
                    .getInfo());
        if (pageContainer.getPage(0) != null)
            pageContainer.getFocusPage().resetVacantAndLayout(false);
        folderInfo.icon = getFolderBitmap();
        return folderInfo;
    }

    /**
     * Shifts the x, y offsets by this view's left and top before the container searches; itemX,
     * itemY pass through unchanged.
     */
    public LauncherItemView getItemAt(int itemX, int itemY, int x, int y) {
        int i = getLeft() + x;
        int j = getTop() + y;
        return pageContainer.findItemAt(itemX, itemY, i, j);
    }

    /**
     * Appends to the last page. If that page's addItem returns null, a new page is created at
     * index i, the old page count, and the item goes there. Example: 2 pages with page 1 returning
     * null puts the item on a new page 2. Page and position are cleared to -1 so the page chooses
     * the slot.
     */
    public void addItem(AppItem item) {
        Log.e("FolderLayer", "addNewApp item=" + item.title + ", folderid="
                + folderInfo.id);
        item.folderId = folderInfo.id;
        PagedGridView page = null;
        int i = pageContainer.getTotalPages();
        if (i == 0)
            page = ensurePage(0);
        else
            page = pageContainer.getPage(i - 1);

        item.page = -1;
        item.position = -1;

        if (page.addItem(item) == null)
            ensurePage(i).addItem(item);

        folderInfo.items.add(item);
    }

    /**
     * Creates a folder titled "New Folder" whose id is the current time in milliseconds plus
     * FolderInfo.generateId, holding the info of a LauncherItemView built from the given view. Its
     * page and position are set to -1, so setFolderInfo places it through addItem. ensurePage(0)
     * then guarantees at least one page.
     */
    public void createFolder(LauncherItemView itemView) {

        FolderInfo folder = new FolderInfo();
        folder.title = "New Folder";
        folder.items = new ArrayList<AppItem>();
        folder.id = System.currentTimeMillis()
                + FolderInfo.generateId(getContext());

        LauncherItemView copy = new LauncherItemView(
                itemView);
        copy.info.page = -1;
        copy.info.position = -1;
        folder.items.add(copy.info);

        folderInfo = folder;

        setFolderInfo(folderInfo);

        ensurePage(0);
    }

    public void animateTitleShow(boolean animate) {
        if (animate) {
            Animation animation = AnimationUtils.loadAnimation(getContext(),
                    com.facebook.ads.R.layout.abc_action_mode_bar);
            titleFrame.startAnimation(animation);
        }
    }

    /**
     * Saves first so the items and icon match the pages before the folder shrinks, then stamps
     * every item with this folder's id.
     */
    public void closeFolder(boolean animate, int itemX, int itemY) {

        Log.e("FolderLayer", "closeFolder  itemX=" + itemX + ", itemY=" + itemY);
        this.animating = true;
        saveFolderInfo();

        int duration = animDuration;
        for (int i = 0; i < folderInfo.items.size(); i++) {
            ((AppItem) folderInfo.items.get(i)).folderId = folderInfo.id;
        }
        pageIndicator.setVisibility(View.INVISIBLE);

        AnimationSet animationSet = new AnimationSet(true);

        float f2 = DisplayDimens.getScaledIconWidth();
        float f3 = DisplayDimens.getScaledIconHeight();
        // Both scale factors are the scaled icon width divided by the frame width: an icon 150
        // wide and a frame 900 wide scale to about 0.167.
        f3 = f2 / DisplayDimens.getFrameWidth();

        Animation animation = new ScaleAnimation(1.0F, f3, 1.0F,
                f3);
        animation.setDuration(duration);
        animationSet.addAnimation(animation);
        // fillAfter keeps the container shrunk at its final position when the animation ends.
        animationSet.setFillAfter(true);

        float f4 = pageContainer.getLeft();
        float f5 = pageContainer.getTop();
        // Moves the container's origin onto the item point, measured from the container's current
        // left and top.
        float f6 = (float) itemX - pageContainer.getLeft();
        float f7 = (float) itemY - pageContainer.getTop();
        animation = new TranslateAnimation(0.0F, f6, 0.0F, f7);
        animation.setDuration(duration);
        animationSet.addAnimation(animation);
        pageContainer.startAnimation(animationSet);

        animationSet.setAnimationListener(new FolderCloseAnimationListener(this));

        if (shaking)
            animateTitleShow(true);
    }

    /**
     * Returns true only when the point lies outside both the page container and the title frame;
     * points exactly on an edge count as outside. bln1 is true inside the container, and
     * outOfFrame is true inside the title frame.
     */
    public boolean isOutsideFolder(int x, int y) {

        boolean bln1 = false;
        boolean outOfFrame = false;
        if ((x > pageContainer.getLeft())
                && (x < pageContainer.getRight())
                && (y > pageContainer.getTop())
                && (y < pageContainer.getBottom())) {
            bln1 = true;
        } else {
            bln1 = false;
        }

        if ((x > titleFrame.getLeft())
                && (x < titleFrame.getRight())
                && (y > titleFrame.getTop())
                && (y < titleFrame.getBottom())) {
            outOfFrame = true;
        } else {
            outOfFrame = false;
        }

        if ((!bln1) && (!outOfFrame))
            return true;
        return false;
    }

    /**
     * Returns -1 unless itemX, itemY fall inside the page container, edges included. Otherwise the
     * offsets are shifted by this view's position and the container picks the cell.
     */
    public int getInsertIndex(int itemX, int itemY, int offsetx, int offsety) {
        int i = getLeft() + offsetx;
        int j = getTop() + offsety;

        int k = -1;
        if ((itemX >= pageContainer.getLeft())
                && (itemX <= pageContainer.getRight())
                && (itemY >= pageContainer.getTop())
                && (itemY <= pageContainer.getBottom()))
            k = pageContainer.findCellIndex(itemX, itemY, i, j);
        return k;
    }

    public Bitmap getFolderBitmap() {
        Context context = getContext();
        // Throws NullPointerException if no FolderInfo has been set yet.
        return folderInfo.buildIcon(context);
    }

    public void animateTitleHide(boolean animate) {
        if (animate) {
            Animation animation = AnimationUtils.loadAnimation(getContext(),
                    com.facebook.ads.R.layout.abc_action_menu_layout);
            titleFrame.startAnimation(animation);
        }
    }

    /**
     * The reverse of closeFolder: the container scales from the icon ratio up to 1 and slides from
     * the item offset back to 0. The view is made visible first so the animation can be seen. The
     * page indicator stays hidden and the title hide animation always plays.
     */
    public void openFolder(boolean animate, int itemX, int itemY) {

        Log.e("FolderLayer", "openFolder  itemX=" + itemX + ", itemY=" + itemY);
        this.animating = true;
        setVisibility(View.VISIBLE);
        pageIndicator.setVisibility(View.INVISIBLE);

        int i = animDuration;
        AnimationSet animationSet = new AnimationSet(true);
        float f2 = DisplayDimens.getScaledIconWidth();
        float f3 = DisplayDimens.getScaledIconHeight();
        f3 = f2 / DisplayDimens.getFrameWidth();
        Animation animation = new ScaleAnimation(f3, 1.0F, f3,
                1.0F);
        animation.setDuration(i);

        animationSet.addAnimation(animation);
        animationSet.setFillAfter(true);

        float f4 = pageContainer.getLeft();
        float f5 = pageContainer.getTop();
        float f6 = itemX - f4;
        float f7 = itemY - f5;
        animation = new TranslateAnimation(f6, 0.0F, f7, 0.0F);
        animation.setDuration(i);
        animationSet.addAnimation(animation);

        pageContainer.startAnimation(animationSet);
        animationSet.setAnimationListener(new FolderOpenAnimationListener(this));

        animateTitleHide(true);

    }

    public boolean isAnimating() {
        return animating;
    }

    public void refreshPages() {
        pageContainer.clearPages();
    }

    /**
     * The backdrop is drawn before the children so it sits beneath them. It needs titleRect, which
     * exists only after the first size change.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {

        if ((this.shaking) && (this.titleRect != null)) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setAlpha(ServerUrls.getDefaultLimit());
            canvas.drawRoundRect(this.titleRect, 20.0F, 20.0F,
                    paint);
        }

        super.dispatchDraw(canvas);
    }

    public boolean isFull() {
        return pageContainer.isScrolling();
    }

    public void resetPages() {
        pageContainer.resetAllPages();
    }

    public LauncherItemView getFirstItem() {
        return pageContainer.getFirstItem();
    }

    public PagedGridView getFocusPage() {
        PagedGridView page = null;
        if (pageContainer != null)
            page = pageContainer.getFocusPage();
        return page;
    }

    public FolderInfo getFolderInfo() {
        return folderInfo;
    }

    public int getFolderPostion() {
        return folderInfo.position;
    }

    public int getInsertablePosition() {
        return pageContainer.getInsertablePosition();
    }

    public int getItemCount() {
        return pageContainer.getItemCount();
    }

    /**
     * Converts the container's last cell into this view's parent coordinates by adding this view's
     * left and top.
     */
    public Rect getLastCellRect() {
        Rect cellRect = pageContainer.getLastCellRect();
        Rect bounds = new Rect(cellRect.left + getLeft(),
                cellRect.top + getTop(), cellRect.right
                        + getLeft(), cellRect.bottom + getTop());
        return bounds;
    }

    /**
     * Returns null when the container reports no vacant cell; otherwise shifts into parent
     * coordinates and raises the rect by topOffset. Example: a vacant top of 200, getTop 50 and
     * topOffset 30 give 220.
     */
    public Rect getVacantRect() {
        Rect vacantRect = pageContainer.getVacantRect();

        Rect bounds = null;
        if (vacantRect != null) {
            bounds = new Rect(vacantRect.left + getLeft(),
                    vacantRect.top + getTop() - this.topOffset,
                    vacantRect.right + getLeft(), vacantRect.bottom
                    + getTop() - this.topOffset);
        }
        return bounds;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only when this view is inflated from XML, so the setters that touch
        // them check them for null.
        initViews();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected final void onSizeChanged(int w, int h,
                                       int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateLayout();
    }

    /**
     * Runs two passes. Items that already have a page and position go directly onto that page,
     * which is created if needed. Items without them are collected and then appended through
     * addItem, so they fill in after the placed ones. Pages are reset afterwards, and the title is
     * copied only if the editor exists.
     */
    public void setFolderInfo(FolderInfo folderInfoNew) {
        folderInfo = folderInfoNew;
        PagedGridView page = null;
        ArrayList<AppItem> unplaced = new ArrayList<AppItem>();

        Iterator itemIter = ((ArrayList<?>) folderInfo.items)
                .iterator();
        while (itemIter.hasNext()) {
            AppItem item = (AppItem) itemIter.next();
            if ((item.page >= 0) && (item.position >= 0)) {
                page = ensurePage(item.page);
                page.addItem(item);
            } else {
                unplaced.add(item);
            }
        }

        Iterator unplacedIter = unplaced.iterator();
        while (unplacedIter.hasNext()) {
            AppItem item = (AppItem) unplacedIter.next();
            addItem(item);
        }

        pageContainer.resetPages();

        if (nameEdit != null)
            nameEdit.setText(folderInfo.title);
    }

    /**
     * Stores the flag even before views exist, then redraws so dispatchDraw adds or removes the
     * title backdrop.
     */
    public void setShakingMode(boolean shakingMode) {
        shaking = shakingMode;
        if (pageContainer != null) {
            pageContainer.setShakingMode(shakingMode);
        }
        if (shakingMode) {
            if (clearButton != null)
                clearButton.setVisibility(View.VISIBLE);

            if (nameEdit != null)
                nameEdit.setEnabled(true);

        } else {
            if (clearButton != null)
                clearButton.setVisibility(View.INVISIBLE);

            if (nameEdit != null)
                nameEdit.setEnabled(false);
        }

        invalidate();
    }

    public void setTopOffset(int offset) {
        topOffset = offset;
    }

    public void setWorkspace(PageCallback workspace) {
        this.workspace = workspace;
    }

}
