/*
 * Pull-down search panel for the home screen. While the pages are dragged, onScroll slides the
 * header in from above and fades the background with it; onScrollEnd then either snaps the header
 * open with the keyboard or hides it, with the animation driven by scroller and scrollRunnable on
 * handler. Each text change lists matching apps at once and starts three threads with the keyword
 * for media, contacts and messages, and showMedia, showContacts and showSms fill those sections.
 * reset must run before prepare or any scroll, because it measures the header height that every
 * position and alpha uses.
 */
package com.lanvafen.v8launcher.widget;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.data.AppLoader;
import com.lanvafen.v8launcher.utils.AdClickHelper;

import dev.os10.launcher.free.R;

import inside.android.sdk.ads.InsideAd;

import java.util.ArrayList;
import java.util.List;

// the pull-down search: the header slides in from the top while the pages are dragged down
public class SearchPageDragView extends FrameLayout implements View.OnClickListener, TextWatcher {

    Context context;
    Handler handler = new SearchDragResultHandler(this);
    EditText searchText;
    View background;
    View header;
    Scroller scroller;
    Runnable scrollRunnable = new ScrollOffsetRunnable(this);
    ScrollView searchContentScroll;
    boolean scrollToBottom;

    /**
     * These are message codes for handler; in this class only msgClearSearch is sent, and reset
     * sends it.
     */
    int msgMedia = 31;
    int msgContacts = 32;
    int msgMessages = 33;
    int msgClearSearch = 34;

    private int headerHeight;
    private TextView webSearchText;
    private GridLayout appGrid;
    private LinearLayout musicList;
    private LinearLayout contactList;
    private LinearLayout messageList;

    /**
     * The row and its second button share one listener per section, and the tag on the clicked
     * view tells them apart, as set in addRow.
     */
    View.OnClickListener mediaClickListener = new SearchDragFileClickListener(this);
    View.OnClickListener contactClickListener = new SearchDragContactClickListener(this);
    View.OnClickListener smsClickListener = new SearchDragKeywordClickListener(this);
    View.OnClickListener appClickListener = new SearchResultClickListener(this);

    public SearchPageDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.search_drag_view, this);
        scroller = new Scroller(context);
        background = findViewById(R.id.search_drag_bg);
        header = findViewById(R.id.search_drag_header);
        searchText = (EditText) findViewById(R.id.edit_search);
        searchText.addTextChangedListener(this);
        searchContentScroll = (ScrollView) findViewById(R.id.search_content);
        searchContentScroll.setOnTouchListener(new ScrollTouchListener(this));
        webSearchText = (TextView) findViewById(R.id.web_search_text);
        appGrid = (GridLayout) findViewById(R.id.app_grid);
        musicList = (LinearLayout) findViewById(R.id.music_list);
        contactList = (LinearLayout) findViewById(R.id.contactor_list);
        messageList = (LinearLayout) findViewById(R.id.message_list);
        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.web_search_bar).setOnClickListener(this);
        InsideAd.loadBannerAd(context, (LinearLayout) findViewById(R.id.ad_container));
    }

    public void reset() {
        // Drops a queued scroll step and the pending end-of-hide message -1, then stops any
        // running scroll, so an old animation cannot move the header after a reset.
        handler.removeCallbacks(scrollRunnable);
        handler.removeMessages(-1);
        scroller.forceFinished(true);
        View bar = ((ViewGroup) header).getChildAt(0);
        // measure(0, 0) measures with UNSPECIFIED specs and so gives the search bar its natural
        // height. headerHeight stays 0 until this runs, and setSearchBgAlpha divides by it.
        bar.measure(0, 0);
        headerHeight = bar.getMeasuredHeight();
        handler.sendEmptyMessage(msgClearSearch);
    }

    public void prepare() {
        // The background is semi-transparent black; setHeaderTop(-headerHeight) then sets its
        // alpha to 0, so nothing shows until a drag.
        background.setBackgroundColor(0x99000000);
        setHeaderTop(-headerHeight);
    }

    public void setBlurBackground(Bitmap bitmap) {
        background.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        // The new drawable starts at full alpha, so it is set to match the header's current
        // position.
        setSearchBgAlpha(headerTop());
    }

    public void onScroll(int deltaY) {
        // deltaY is the drag distance. With headerHeight 150, a drag of 60 puts the top at -90,
        // and any drag of 150 or more pins it at 0.
        setHeaderTop(Math.min(deltaY - headerHeight, 0));
    }

    public void onScrollEnd() {
        if (getVisibility() != VISIBLE)
            return;
        // The header opens when more than half of it shows: with headerHeight 150 the limit is
        // -75, so a top of -60 opens and a top of -100 hides.
        if (headerTop() > -headerHeight / 2) {
            scrollHeader(headerTop(), 0);
            searchText.requestFocus();
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(searchText, 0);
        } else {
            hideHeaderAnimated();
        }
    }

    public void hideHeaderAnimated() {
        hideKeyboard();
        scrollHeader(headerTop(), -headerHeight);
        // Message -1 is timed for the end of the 300 ms hide scroll; reset removes it if it is
        // still pending.
        handler.sendEmptyMessageDelayed(-1, 300);
    }

    private void scrollHeader(int from, int to) {
        // The scroller's y runs from the from value to the to value over 300 ms. Removing the
        // runnable before posting it keeps only one scrollRunnable queued.
        scroller.startScroll(0, from, 0, to - from, 300);
        handler.removeCallbacks(scrollRunnable);
        handler.post(scrollRunnable);
    }

    private int headerTop() {
        return ((MarginLayoutParams) header.getLayoutParams()).topMargin;
    }

    private void setHeaderTop(int top) {
        MarginLayoutParams lp = (MarginLayoutParams) header.getLayoutParams();
        lp.topMargin = top;
        header.setLayoutParams(lp);
        setSearchBgAlpha(top);
    }

    void setSearchBgAlpha(int topMargin) {
        // Alpha follows how much of the header shows: a top of 0 gives 255, a top of -headerHeight
        // gives 0, and a top of -90 with height 150 gives 255 * 60 / 150 = 102.
        background.getBackground().setAlpha(255 * (headerHeight + topMargin) / headerHeight);
    }

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString();
        // An empty keyword hides all results and starts no search, so clearing the box also clears
        // the panel.
        if (keyword.length() == 0) {
            searchContentScroll.setVisibility(GONE);
            return;
        }
        searchContentScroll.setVisibility(VISIBLE);
        webSearchText.setText(keyword);
        showApps(keyword);
        // Every change starts three new threads with this keyword, while the app search above runs
        // on the UI thread.
        new Thread(new SearchDragMediaRunnable(this, keyword)).start();
        new Thread(new SearchDragContactsRunnable(this, keyword)).start();
        new Thread(new SearchDragSmsRunnable(this, keyword)).start();
    }

    private void showApps(String keyword) {
        appGrid.removeAllViews();
        List<AppItem> apps = AppLoader.getInstance().searchApps(keyword);
        showSection(apps, R.id.app_search_label, R.id.app_grid_frame);
        View body = searchContentScroll.getChildAt(0); // the grid gets the width inside the body's padding
        // The row width is split evenly among the columns: 1080 px wide with 40 px of padding on
        // each side and 4 columns gives 250 px per cell.
        int columnWidth = (getWidth() - body.getPaddingLeft() - body.getPaddingRight()) / appGrid.getColumnCount();
        for (AppItem item : apps) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.app_grid_item, null);
            ImageView img = (ImageView) v.findViewById(R.id.img);
            img.setImageBitmap(item.icon);
            ((TextView) v.findViewById(R.id.title)).setText(item.title);
            // The icon carries its AppItem so that appClickListener can open it.
            img.setTag(item);
            img.setOnClickListener(appClickListener);
            appGrid.addView(v, new GridLayout.LayoutParams(
                    new ViewGroup.LayoutParams(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT)));
        }
    }

    ArrayList searchMediaStore(Context context, int type, String keyword) {
        // type 1 searches audio and any other value searches video. The LIKE pattern wraps the
        // keyword in %, so a % or _ typed by the user also acts as a wildcard.
        Uri uri = type == 1 ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.MediaColumns.DATA},
                MediaStore.MediaColumns.DISPLAY_NAME + " like ?", new String[]{"%" + keyword + "%"}, null);
        ArrayList medias = new ArrayList();
        // Columns come back in projection order: 0 is the name, 1 the MIME type and 2 the file
        // path.
        while (cursor.moveToNext()) {
            DragMediaItemTag media = new DragMediaItemTag(this);
            media.type = type;
            media.title = cursor.getString(0);
            media.mimeType = cursor.getString(1);
            media.path = cursor.getString(2);
            medias.add(media);
        }
        cursor.close();
        return medias;
    }

    ArrayList searchContacts(String key) {
        ArrayList contacts = new ArrayList();
        ContentResolver resolver = getContext().getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, new String[]{"_id", "display_name"},
                "display_name like ?", new String[]{"%" + key + "%"}, null);
        while (cursor.moveToNext()) {
            SearchQueryHolder contact = new SearchQueryHolder(this);
            contact.query = cursor.getString(1);
            contact.suggestion = "";
            // This runs one phone query per matched contact; the loop keeps the last number
            // returned, or the empty string when the contact has none.
            Cursor numCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{"data1"}, "contact_id=" + cursor.getLong(0), null, null);
            while (numCursor.moveToNext())
                contact.suggestion = numCursor.getString(0);
            numCursor.close();
            contacts.add(contact);
        }
        cursor.close();
        return contacts;
    }

    ArrayList searchSms(String key) {
        ArrayList messages = new ArrayList();
        Cursor cursor = getContext().getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[]{"body", "address"}, "body like ? or address like ?",
                new String[]{"%" + key + "%", "%" + key + "%"}, "date desc limit 4");
        while (cursor.moveToNext()) {
            SearchSuggestionHolder sms = new SearchSuggestionHolder(this);
            sms.label = cursor.getString(0);
            sms.text = cursor.getString(1);
            messages.add(sms);
        }
        cursor.close();
        return messages;
    }

    // media files
    void showMedia(ArrayList medias) {
        // This touches views, so it must be called on the UI thread. The list is emptied first so
        // that rows from an older keyword do not stay.
        musicList.removeAllViews();
        showSection(medias, R.id.music_search_label, R.id.music_list_frame);
        for (Object o : medias) {
            DragMediaItemTag media = (DragMediaItemTag) o;
            DragMediaItemTag share = new DragMediaItemTag(this);
            share.path = media.path;
            share.mimeType = media.mimeType;
            // The share button gets a copy marked with mediaKind 1, so mediaClickListener can tell
            // it apart from the row, whose tag is the original.
            share.mediaKind = 1;
            addRow(musicList, media.type == 1 ? R.drawable.icon_music_white : R.drawable.icon_video_white,
                    media.title, R.drawable.icon_player_white, R.drawable.icon_share_white, media, share,
                    mediaClickListener);
        }
    }

    // contacts
    void showContacts(ArrayList contacts) {
        contactList.removeAllViews();
        showSection(contacts, R.id.contactor_search_label, R.id.contactor_list_frame);
        for (Object o : contacts) {
            SearchQueryHolder contact = (SearchQueryHolder) o;
            SearchQueryHolder sms = new SearchQueryHolder(this);
            sms.query = contact.query;
            sms.suggestion = contact.suggestion;
            // The message button's copy differs from the row's contact only by count 1.
            sms.count = 1;
            addRow(contactList, R.drawable.icon_contact_white, contact.query, R.drawable.icon_phone_white,
                    R.drawable.icon_feedback_white, contact, sms, contactClickListener);
        }
    }

    // messages
    void showSms(ArrayList messages) {
        messageList.removeAllViews();
        showSection(messages, R.id.message_search_label, R.id.message_list_frame);
        for (Object o : messages) {
            SearchSuggestionHolder sms = (SearchSuggestionHolder) o;
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_search_sms, null);
            ((TextView) row.findViewById(R.id.item_sms_title)).setText(sms.text);
            ((TextView) row.findViewById(R.id.item_sms_body)).setText(sms.label);
            row.setTag(sms);
            row.setOnClickListener(smsClickListener);
            messageList.addView(row);
        }
    }

    private void showSection(List items, int labelId, int frameId) {
        // A section's label and frame are hidden together when the section has no results.
        int visibility = items.isEmpty() ? GONE : VISIBLE;
        findViewById(labelId).setVisibility(visibility);
        findViewById(frameId).setVisibility(visibility);
    }

    private void addRow(LinearLayout list, int icon, String title, int iconA, int iconB, Object tag, Object tagB,
                        View.OnClickListener listener) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.item_search_media, null);
        ((ImageView) row.findViewById(R.id.item_media_icon)).setImageResource(icon);
        ((TextView) row.findViewById(R.id.item_media_title)).setText(title);
        ((ImageView) row.findViewById(R.id.item_media_icon_a)).setImageResource(iconA);
        ImageView imgIconB = (ImageView) row.findViewById(R.id.item_media_icon_b);
        imgIconB.setImageResource(iconB);
        ((TextView) row.findViewById(R.id.item_media_word_b)).setText(
                iconB == R.drawable.icon_share_white ? R.string.setting_share : R.string.search_sms);
        imgIconB.setTag(tagB);
        imgIconB.setOnClickListener(listener);
        row.setTag(tag);
        row.setOnClickListener(listener);
        list.addView(row);
    }

    final void sendSms(String address) {
        // A null address opens the message composer with no recipient.
        Uri smsUri = Uri.parse(address != null ? "smsto:" + address : "smsto:");
        getContext().startActivity(new Intent(Intent.ACTION_SENDTO, smsUri));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.web_search_bar) {
            AdClickHelper.openAdClick("GOOGLE_SEARCH");
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
            // Falls back to ACTION_SEARCH when no activity handles web search; the query is the
            // keyword that afterTextChanged copies into webSearchText.
            if (getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null)
                intent.setAction(Intent.ACTION_SEARCH);
            intent.putExtra(SearchManager.QUERY, webSearchText.getText().toString());
            getContext().startActivity(intent);
        } else {
            // The only other view that sends clicks here is the clear button. Emptying the text
            // hides the results through afterTextChanged.
            hideKeyboard();
            searchText.setText("");
        }
    }
}
