/*
 * Runs one HttpHelper.httpGet for the URL on whichever thread executes it, and discards the
 * response.
 */
package com.lanvafen.v8launcher.utils;

final class UrlRequestTask implements Runnable {
    final String url;

    UrlRequestTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        HttpHelper.httpGet(url);
    }
}
