/*
 * Tag for a keyword row; SearchKeywordClickListener passes keyword to page.sendSms.
 */
package com.lanvafen.v8launcher.widget;

class KeywordItemTag {
    final SearchPage page;

    KeywordItemTag(SearchPage searchPage) {
        page = searchPage;
    }

    String keyword;
    String label;
}
