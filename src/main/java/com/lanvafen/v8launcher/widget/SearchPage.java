/*
 * A launcher search panel that matches a typed keyword against installed apps, media files,
 * contacts and the SMS inbox, and offers a web search for the same text. Text from searchInput
 * goes to a TextWatcher; startSearch hands the keyword to three worker threads, and the query
 * methods return raw lists of tag objects. Matching show methods then rebuild one result section
 * each, tagging every row so the shared click listeners know what was tapped. The views are looked
 * up in initViews once inflation finishes, so the methods that touch views assume onFinishInflate
 * has already run. Banner ad visibility is toggled against the results area so that only one of
 * the two is shown.
 */
package com.lanvafen.v8launcher.widget;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvafen.v8launcher.AdSize;
import com.lanvafen.v8launcher.BannerAd;
import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.data.AppLoader;
import com.lanvafen.v8launcher.utils.AdClickHelper;

import dev.os10.launcher.free.R;

import inside.android.sdk.ads.InsideAd;

import java.util.ArrayList;
import java.util.List;

public class SearchPage extends LinearLayout implements View.OnClickListener {

    /**
     * Kept from whichever constructor ran, and used later by initViews and loadBannerAd to load
     * ads and read resources.
     */
    Context context;
    EditText searchInput;

    private View searchContent;
    private TextView webSearchText;
    private GridLayout appGrid;
    private LinearLayout musicList;
    private LinearLayout contactList;
    private LinearLayout messageList;
    View btnClear;

    /**
     * Each listener is built once with this page and shared by every row of its section; what a
     * tap does is decided from the tag object set on the tapped view.
     */
    View.OnClickListener mediaClickListener = new SearchFileClickListener(this);
    View.OnClickListener contactClickListener = new SearchContactClickListener(this);
    View.OnClickListener smsClickListener = new SearchKeywordClickListener(this);
    View.OnClickListener appClickListener = new SearchAppClickListener(this);

    private LinearLayout adContainer;
    private com.eldabex.android.gms.ads.h googleAdView;

    private BannerAd bannerAd;

    /**
     * Message codes for resultHandler. Of these, this class itself sends only msgClearSearch, from
     * hideAds.
     */
    int msgMedia = 22;
    int msgContacts = 23;
    int msgMessages = 24;
    int msgClearSearch = 25;

    Handler resultHandler = new SearchResultHandler(this);

    TextWatcher textWatcher = new SearchTextWatcher(this);

    public SearchPage(Context context) {
        super(context);
        this.context = context;
    }

    public SearchPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SearchPage(Context context, AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Searches one MediaStore table by display name: type 0 is images, 1 is audio and 2 is video.
     * Each returned item holds the display name, title, MIME type and file path of one row.
     */
    final ArrayList queryMedia(Context context, int type, String keyword) {

        Cursor cursor = null;

        // The keyword is wrapped in % wildcards and bound as a selection argument. For example,
        // keyword "cat" becomes "%cat%", which matches a display name such as "my_cat.jpg"
        // anywhere in the string.
        if (type == 0)
            cursor = context.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{"_id",
                                    MediaStore.MediaColumns.DISPLAY_NAME,
                                    MediaStore.MediaColumns.TITLE,
                                    MediaStore.Images.Media.MIME_TYPE,
                                    MediaStore.Images.Media.SIZE,
                                    MediaStore.Images.Media.DATA},
                            MediaStore.MediaColumns.DISPLAY_NAME
                                    + " like ?",
                            new String[]{"%" + keyword
                                    + "%"}, null);
        else if (type == 1)
            cursor = context.getContentResolver()
                    .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            new String[]{"_id",
                                    MediaStore.MediaColumns.DISPLAY_NAME,
                                    MediaStore.MediaColumns.TITLE,
                                    MediaStore.Audio.Media.MIME_TYPE,
                                    MediaStore.Audio.Media.SIZE,
                                    MediaStore.Audio.Media.DATA},
                            MediaStore.MediaColumns.DISPLAY_NAME
                                    + " like ?",
                            new String[]{"%" + keyword
                                    + "%"}, null);
        else if (type == 2)
            cursor = context.getContentResolver()
                    .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            new String[]{"_id",
                                    MediaStore.MediaColumns.DISPLAY_NAME,
                                    MediaStore.MediaColumns.TITLE,
                                    MediaStore.Video.Media.MIME_TYPE,
                                    MediaStore.Video.Media.SIZE,
                                    MediaStore.Video.Media.DATA},
                            MediaStore.MediaColumns.DISPLAY_NAME
                                    + " like ?",
                            new String[]{"%" + keyword
                                    + "%"}, null);

        ArrayList cards = new ArrayList();
        if (cursor.moveToFirst()) {
            do {
                MediaItemTag fileCard = new MediaItemTag(this);
                // Columns are read by position in the projection: 1 is the display name, 2 the
                // title, 3 the MIME type and 5 the data path; the size in column 4 is not read.
                fileCard.subtitle = cursor.getString(1);
                fileCard.title = cursor.getString(2);
                fileCard.mimeType = cursor.getString(3);

                fileCard.type = type;
                // mediaKind 0 marks a tap on the whole row. showMedia builds a second tag with
                // mediaKind 1 for the share button.
                fileCard.mediaKind = 0;

                // path is set only when the data column is non-null, so a row without a path keeps
                // whatever default MediaItemTag gives it.
                if (cursor.getString(5) != null)
                    fileCard.path = cursor.getString(5);

                cards.add(fileCard);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return cards;
    }

    /**
     * Starts three independent threads on every call, with no ordering between them and no
     * cancelling of earlier ones. The show methods change views and so must run on the main
     * thread, which means these threads must not call them directly.
     */
    void startSearch(String keyword) {
        Thread mediaThread = new Thread(new SearchMediaRunnable(this, keyword));
        mediaThread.start();
        Thread contactsThread = new Thread(new SearchContactsRunnable(this, keyword));
        contactsThread.start();

        Thread smsThread = new Thread(new SearchSmsRunnable(this, keyword));
        smsThread.start();
    }

    /**
     * Rebuilds the media section. The old rows are removed first, so a null list leaves the
     * section empty but does not change its label or frame visibility. An empty list hides both.
     */
    void showMedia(ArrayList medias) {

        musicList.removeAllViews();
        if (medias == null)
            return;
        if (medias.size() == 0) {
            findViewById(R.id.music_search_label).setVisibility(GONE);
            findViewById(R.id.music_list_frame).setVisibility(GONE);
            return;
        } else {
            findViewById(R.id.music_search_label).setVisibility(VISIBLE);
            findViewById(R.id.music_list_frame).setVisibility(VISIBLE);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < medias.size(); i++) {
            MediaItemTag info = (MediaItemTag) medias.get(i);
            View mv = inflater.inflate(R.layout.item_search_media, null);
            ImageView imgTypeIcon = (ImageView) mv
                    .findViewById(R.id.item_media_icon);
            TextView tvTitle = (TextView) mv
                    .findViewById(R.id.item_media_title);

            ImageView imgIconA = (ImageView) mv.findViewById(R.id.item_media_icon_a);
            ImageView imgIconB = (ImageView) mv.findViewById(R.id.item_media_icon_b);

            // Only types 1 and 2 get an icon here; an image result keeps whatever the layout
            // supplies.
            if (info.type == 1)
                imgTypeIcon.setImageResource(R.drawable.icon_music_white);
            else if (info.type == 2)
                imgTypeIcon.setImageResource(R.drawable.icon_video_white);

            // The row shows the display name, which queryMedia stores in subtitle.
            tvTitle.setText(info.subtitle);

            imgIconA.setImageResource(R.drawable.icon_player_white);
            imgIconB.setImageResource(R.drawable.icon_share_white);
            ((TextView) mv.findViewById(R.id.item_media_word_b)).setText(R.string.setting_share);

            mv.setTag(info);
            mv.setOnClickListener(mediaClickListener);

            // The share button gets its own tag, copying only the path and MIME type with
            // mediaKind 1, so the same listener can tell a share apart from opening the file.
            MediaItemTag infoShare = new MediaItemTag(this);
            infoShare.path = info.path;
            infoShare.mimeType = info.mimeType;
            infoShare.mediaKind = 1;
            imgIconB.setTag(infoShare);
            imgIconB.setOnClickListener(mediaClickListener);

            musicList.addView(mv);
        }
    }

    /**
     * Looks up contacts whose display name contains the key. For each one it runs a second query
     * on the phone table filtered by contact_id.
     */
    ArrayList queryContacts(String key) {

        ArrayList contacts = new ArrayList();
        Cursor cursor = getContext().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{"_id", "display_name"},
                "display_name like ?",
                new String[]{"%" + key + "%"}, null);


        if (cursor != null) {
            int count = cursor.getCount();
            System.out.println(count + "");
            try {
                while (cursor.moveToNext()) {

                    long ID = cursor.getLong(cursor.getColumnIndex("_id"));

                    Cursor numCursor = getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            "contact_id=" + Long.toString(ID), null, null);

                    // Stays "" when the contact has no phone rows. When it has several, the loop
                    // overwrites the value, so the last number returned is the one kept.
                    String number = "";
                    while (numCursor.moveToNext()) {

                        number = numCursor.getString(numCursor
                                .getColumnIndex("data1"));
                    }

                    numCursor.close();

                    String name = cursor.getString(cursor.getColumnIndex("display_name"));

                    ContactItemTag contact = new ContactItemTag(
                            this);
                    contact.title = name;
                    contact.number = number;
                    // kind 0 marks the row itself. showContacts adds a separate tag with kind 1
                    // for the SMS button.
                    contact.kind = 0;

                    contacts.add(contact);
                }

            } catch (Exception ee) {
                ee.printStackTrace();
            } finally {
                cursor.close();
            }
        }

        return contacts;
    }

    /**
     * Uses the same row layout and the same null and empty rules as showMedia, with contact icons,
     * a phone icon and an SMS button in place of play and share.
     */
    void showContacts(ArrayList contacts) {

        contactList.removeAllViews();
        if (contacts == null)
            return;

        if (contacts.size() == 0) {
            findViewById(R.id.contactor_search_label).setVisibility(GONE);
            findViewById(R.id.contactor_list_frame).setVisibility(GONE);
            return;
        } else {
            findViewById(R.id.contactor_search_label).setVisibility(VISIBLE);
            findViewById(R.id.contactor_list_frame).setVisibility(VISIBLE);
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0; i < contacts.size(); i++) {
            ContactItemTag info = (ContactItemTag) contacts
                    .get(i);
            View mv = inflater.inflate(R.layout.item_search_media, null);
            ImageView imgTypeIcon = (ImageView) mv
                    .findViewById(R.id.item_media_icon);
            TextView tvTitle = (TextView) mv
                    .findViewById(R.id.item_media_title);

            ImageView imgIconA = (ImageView) mv.findViewById(R.id.item_media_icon_a);
            ImageView imgIconB = (ImageView) mv.findViewById(R.id.item_media_icon_b);

            imgTypeIcon.setImageResource(R.drawable.icon_contact_white);

            imgIconA.setImageResource(R.drawable.icon_phone_white);
            imgIconB.setImageResource(R.drawable.icon_feedback_white);
            ((TextView) mv.findViewById(R.id.item_media_word_b)).setText(R.string.search_sms);

            tvTitle.setText(info.title);

            mv.setTag(info);
            mv.setOnClickListener(contactClickListener);

            // The SMS button's tag copies the title and number with kind 1, so
            // contactClickListener can tell it apart from a tap on the row.
            ContactItemTag infoSMS = new ContactItemTag(this);
            infoSMS.title = info.title;
            infoSMS.number = info.number;
            infoSMS.kind = 1;
            imgIconB.setTag(infoSMS);
            imgIconB.setOnClickListener(contactClickListener);

            contactList.addView(mv);
        }
    }

    /**
     * Matches the key against either the message body or the sender address in the SMS inbox.
     */
    ArrayList querySms(String key) {

        ArrayList messages = new ArrayList();

        Uri SMS_INBOX = Uri.parse("content://sms/inbox");

        // The sort order "date desc limit 4" also carries a LIMIT clause, so at most the four
        // newest matches are returned.
        Cursor cursor = getContext().getContentResolver().query(SMS_INBOX, new String[]{"body", "address"}, "body like ? or address like ?", new String[]{"%" + key + "%", "%" + key + "%"},
                "date desc limit 4");

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {

                    KeywordItemTag sms = new KeywordItemTag(this);
                    // keyword holds the address from column 1 and label holds the body from column
                    // 0; showSms shows them as title and body.
                    sms.keyword = cursor.getString(1);
                    sms.label = cursor.getString(0);

                    messages.add(sms);
                }

            } catch (Exception ee) {
                ee.printStackTrace();
            } finally {
                cursor.close();
            }
        }

        return messages;
    }

    /**
     * Same null and empty handling as the other sections, but it uses the SMS row layout, which
     * has no secondary button.
     */
    void showSms(ArrayList messages) {

        messageList.removeAllViews();
        if (messages == null)
            return;

        if (messages.size() == 0) {
            findViewById(R.id.message_search_label).setVisibility(GONE);
            findViewById(R.id.message_list_frame).setVisibility(GONE);
            return;
        } else {
            findViewById(R.id.message_search_label).setVisibility(VISIBLE);
            findViewById(R.id.message_list_frame).setVisibility(VISIBLE);
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0; i < messages.size(); i++) {
            KeywordItemTag info = (KeywordItemTag) messages
                    .get(i);
            View mv = inflater.inflate(R.layout.item_search_sms, null);

            TextView tvTitle = (TextView) mv
                    .findViewById(R.id.item_sms_title);

            TextView tvBody = (TextView) mv
                    .findViewById(R.id.item_sms_body);

            tvTitle.setText(info.keyword);
            tvBody.setText(info.label);

            mv.setTag(info);
            mv.setOnClickListener(smsClickListener);

            messageList.addView(mv);
        }

    }

    /**
     * Opens a compose screen through ACTION_SENDTO. A null address gives a bare "smsto:" URI with
     * no recipient.
     */
    final void sendSms(String address) {
        Uri smsUri;
        if (address != null) {
            smsUri = Uri.parse("smsto:" + address);
        } else {
            smsUri = Uri.parse("smsto:");
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
        getContext().startActivity(intent);
    }

    /**
     * Runs from onFinishInflate, because findViewById only finds children after inflation. Every
     * other method that uses these fields depends on this having run.
     */
    private void initViews() {
        searchInput = (EditText) findViewById(R.id.edit_search);
        searchInput.addTextChangedListener(textWatcher);

        // With IME_ACTION_DONE the keyboard shows a Done action instead of the default for this
        // field.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

        searchContent = findViewById(R.id.search_content);
        webSearchText = (TextView) findViewById(R.id.web_search_text);
        appGrid = (GridLayout) findViewById(R.id.app_grid);
        musicList = (LinearLayout) findViewById(R.id.music_list);
        contactList = (LinearLayout) findViewById(R.id.contactor_list);
        messageList = (LinearLayout) findViewById(R.id.message_list);
        btnClear = findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(this);

        findViewById(R.id.web_search_bar).setOnClickListener(this);

        adContainer = (LinearLayout) findViewById(R.id.ad_container);
        // Ads are loaded through InsideAd straight into adContainer. The BannerAd path in
        // loadBannerAd is separate and also adds its view to adContainer.
        InsideAd.loadBannerAd(context, adContainer);
    }

    final void hideSearchContent() {
        searchContent.setVisibility(GONE);
    }

    final void showSearchContent() {
        searchContent.setVisibility(VISIBLE);
    }

    /**
     * Copies the current input into the web search bar; onClick reads its query from this text,
     * not from the input field.
     */
    final void updateWebSearchText() {
        webSearchText.setText(searchInput.getText().toString());
    }

    /**
     * Runs on the calling thread, reads the current input directly and asks AppLoader's singleton
     * for matches. It follows the same null and empty rules as the other sections.
     */
    final void showApps() {
        appGrid.removeAllViews();

        List<AppItem> searchResults = AppLoader.getInstance().searchApps(searchInput.getText().toString());

        if (searchResults == null)
            return;

        if (searchResults.size() == 0) {
            findViewById(R.id.app_search_label).setVisibility(GONE);
            findViewById(R.id.app_grid_frame).setVisibility(GONE);
            return;
        } else {
            findViewById(R.id.app_search_label).setVisibility(VISIBLE);
            findViewById(R.id.app_grid_frame).setVisibility(VISIBLE);
        }

        // Splits the grid's current pixel width evenly across its columns. For example, a width of
        // 1080 with 4 columns gives each cell 270 pixels, and any remainder is dropped by integer
        // division.
        int columnWidth = appGrid.getWidth() / appGrid.getColumnCount();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0; i < searchResults.size(); i++) {
            AppItem appItem = searchResults.get(i);
            View v = inflater.inflate(R.layout.app_grid_item, null);
            ImageView img = (ImageView) v.findViewById(R.id.img);
            TextView tvTitle = (TextView) v.findViewById(R.id.title);

            img.setImageBitmap(appItem.icon);
            tvTitle.setText(appItem.title);

            // The click listener goes on the icon, not the whole cell, and the AppItem is its tag.
            img.setTag(appItem);
            img.setOnClickListener(appClickListener);

            GridLayout.LayoutParams param = new GridLayout.LayoutParams(
                    new ViewGroup.LayoutParams(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            );
            appGrid.addView(v, param);
        }
    }

    /**
     * True when some activity handles ACTION_WEB_SEARCH as a default-category match; onClick uses
     * it to pick between ACTION_WEB_SEARCH and ACTION_SEARCH.
     */
    private boolean hasWebSearch() {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        PackageManager pm = getContext().getPackageManager();
        ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null;
    }

    private void hideKeyboard() {
        InputMethodManager imm
                = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void prepareAds() {
    }

    /**
     * Builds a BannerAd sized BANNER_HEIGHT_90 from the ad unit string resource, adds it to
     * adContainer before loading, and keeps it in bannerAd so that destroyAds can remove it.
     */
    private void loadBannerAd() {
        String adUnitId = context.getString(R.string.facebook_search_page_adunit);
        bannerAd = new BannerAd(context, adUnitId, AdSize.BANNER_HEIGHT_90);
        bannerAd.setAdListener(new SearchAdListener(this));
        adContainer.addView(bannerAd);
        bannerAd.loadAd();
    }

    /**
     * Collapses the results area before showing the ad container, so the two are not visible
     * together.
     */
    public void showAds() {
        if (searchContent.getVisibility() == VISIBLE) {
            hideSearchContent();
        }
        adContainer.setVisibility(VISIBLE);
    }

    public void hideAds() {
        if (searchContent.getVisibility() == VISIBLE) {
            // The clear message is queued before the results are hidden, and only when they were
            // visible, so hiding ads while idle sends nothing.
            resultHandler.sendEmptyMessage(msgClearSearch);
            hideSearchContent();
        }
        adContainer.setVisibility(GONE);
    }

    public void updateBackground() {
        invalidate();
    }

    /**
     * googleAdView is never assigned in this class, so these calls happen only if something else
     * sets the field.
     */
    public void resumeAds() {
        if (googleAdView != null) {
            googleAdView.a();
        }
    }

    public void pauseAds() {
        if (googleAdView != null) {
            googleAdView.b();
        }
    }

    public void destroyAds() {
        if (googleAdView != null) {
            googleAdView.c();
        }
        // The banner is taken out of its container, destroyed and set to null, so a second call to
        // destroyAds does nothing for it.
        if (bannerAd != null) {
            adContainer.removeView(bannerAd);
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.web_search_bar) {
            // The event is recorded through AdClickHelper before the search activity is launched.
            AdClickHelper.openAdClick("GOOGLE_SEARCH");
            Intent searchIntent = new Intent();
            if (hasWebSearch()) {
                searchIntent.setAction(Intent.ACTION_WEB_SEARCH);
            } else {
                searchIntent.setAction(Intent.ACTION_SEARCH);
            }
            // The query comes from webSearchText, which reflects the input only as of the last
            // updateWebSearchText call.
            searchIntent.putExtra(SearchManager.QUERY, webSearchText.getText().toString());

            getContext().startActivity(searchIntent);
        } else if (id == R.id.btn_clear) {
            hideKeyboard();
            // Clearing the text also triggers the TextWatcher attached in initViews, so any
            // reaction to empty input happens there.
            searchInput.setText("");
        }
    }
}
