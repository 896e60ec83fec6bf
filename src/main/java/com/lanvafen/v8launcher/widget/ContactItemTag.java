/*
 * Tag for a contact result row, read by SearchContactClickListener on click.
 */
package com.lanvafen.v8launcher.widget;

class ContactItemTag {
    final SearchPage page;

    ContactItemTag(SearchPage searchPage) {
        page = searchPage;
    }

    int kind;
    String title;
    String number;
}
