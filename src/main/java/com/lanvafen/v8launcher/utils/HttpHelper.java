/*
 * Collects blocking HTTP utilities built on Apache HttpClient and HttpURLConnection. They cover
 * GET and POST helpers that return the response body as a String or null, a file downloader with a
 * size pre-check, and the query decoration that buildRequestUrl adds to httpGet. Each request
 * method makes one attempt, since every retry loop runs only while i < 1, and turns exceptions
 * into a null or 0 result. None of them switch threads, so each one blocks its caller. The static
 * popupEnabled flag is shared state that PopupConfigFetcher writes; startPopupCheck launches that
 * fetcher.
 */
package com.lanvafen.v8launcher.utils;

import android.content.Context;
import android.util.Log;

import com.lanvafen.v8launcher.LaucherApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
    private static final String TAG = HttpHelper.class.getSimpleName();
    /**
     * Stays true until PopupConfigFetcher gets a 200 reply that contains data.data.popup. A failed
     * fetch leaves the previous value in place.
     */
    public static boolean popupEnabled = true;

    /**
     * Decorates url through buildRequestUrl, then reads the body line by line with 15-second
     * connect and read timeouts. readLine strips line breaks and lines are appended with no
     * separator, so a body of a, newline, b comes back as ab. The status code is never checked, so
     * an error page's body is returned like any other. Any exception returns null.
     */
    public static String httpGet(String url) {
        String result = null;
        boolean sucess = false;
        url = buildRequestUrl(url);
        Log.e(TAG, "httpRequest url=" + url);
        BufferedReader buffer = null;
        for (int i = 0; i < 1 && !sucess; i++) {
            try {
                url = new String(url.getBytes(), "UTF-8");
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);
                HttpConnectionParams.setSoTimeout(client.getParams(), 15000);
                client.getParams();
                HttpResponse response = client.execute(get);
                buffer = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                StringBuffer strBuffer = new StringBuffer("");
                String line = "";

                while ((line = buffer.readLine()) != null) {
                    strBuffer.append(line);
                }
                buffer.close();
                result = strBuffer.toString();
                result = result.replaceAll("null", "");
                sucess = true;
            } catch (Exception e) {

            } finally {
                // The reader is closed again here to cover paths where an exception skipped the
                // close inside the try. A second close on a BufferedReader has no effect.
                if (buffer != null) {
                    try {
                        buffer.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        Log.e(TAG, "httpRequest return=" + result);
        return result;
    }

    /**
     * Works like httpGet but skips buildRequestUrl, so the URL goes out exactly as given. A
     * non-empty userAgent is sent as the User-Agent header; null or an empty string leaves the
     * client's default.
     */
    public static String httpGetWithUserAgent(String userAgent, String url) {
        String result = null;
        boolean sucess = false;
        Log.e(TAG, "httpRequest url=" + url);
        BufferedReader buffer = null;
        for (int i = 0; i < 1 && !sucess; i++) {
            try {
                url = new String(url.getBytes(), "UTF-8");
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                if (userAgent != null && !userAgent.equals("")) {
                    get.addHeader("User-Agent", userAgent);
                }

                HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);
                HttpConnectionParams.setSoTimeout(client.getParams(), 15000);
                client.getParams();
                Log.e("InmobiHelper", "httpRequest url=" + url);
                HttpResponse response = client.execute(get);
                buffer = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                StringBuffer strBuffer = new StringBuffer("");
                String line = "";

                while ((line = buffer.readLine()) != null) {
                    strBuffer.append(line);
                }
                buffer.close();
                result = strBuffer.toString();
                result = result.replaceAll("null", "");
                sucess = true;
            } catch (Exception e) {

            } finally {
                if (buffer != null) {
                    try {
                        buffer.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        Log.e(TAG, "httpRequest return=" + result);
        return result;
    }

    /**
     * Posts json as the body with Content-Type application/json and 30-second connect and read
     * timeouts. Only a 200 status returns the body. Any other status, or any exception, returns
     * null.
     */
    public static String httpPostJson(String userAgent, String url, String json) {
        boolean sucess = false;
        String result = null;
        for (int i = 0; i < 1 && !sucess; i++) {
            try {
                HttpClient httpClient = new DefaultHttpClient();

                HttpPost httpPost = new HttpPost(url);
                httpPost.addHeader("Content-Type", "application/json");
                if (userAgent != null && !userAgent.equals("")) {
                    httpPost.addHeader("User-Agent", userAgent);
                }

                StringEntity stringEntity = new StringEntity(json);
                httpPost.setEntity(stringEntity);
                HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
                HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
                HttpResponse httpResponse = httpClient.execute(httpPost);
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    HttpEntity httpEntity = httpResponse.getEntity();
                    result = EntityUtils.toString(httpEntity);
                    sucess = true;
                }
            } catch (ClientProtocolException e) {
            } catch (IOException e) {
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Sends names[m]=values[m] pairs as a UTF-8 url-encoded form. values must be at least as long
     * as names; a shorter array throws inside the try, and the method returns null. The body is
     * returned for any status code, not just 200.
     */
    public static String httpPostForm(String url, String[] names, String[] values) {
        boolean sucess = false;
        String result = null;

        for (int i = 0; i < 1 && !sucess; i++) {
            HttpClient client = null;
            BufferedReader buffer = null;
            try {
                client = new DefaultHttpClient();
                HttpPost post = new HttpPost(url);

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                for (int m = 0; m < names.length; m++) {
                    params.add(new BasicNameValuePair(names[m], values[m]));
                }
                post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                HttpConnectionParams.setConnectionTimeout(client.getParams(), 15000);
                HttpConnectionParams.setSoTimeout(client.getParams(), 15000);

                HttpResponse response = client.execute(post);
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode != HttpStatus.SC_OK) {
                    String status = response.getStatusLine().toString();
                }

                buffer = null;
                HttpEntity httpEntity = response.getEntity();
                result = EntityUtils.toString(httpEntity);
                sucess = true;
            } catch (Exception e) {

            } finally {
                if (buffer != null) {
                    try {
                        buffer.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return result;
    }

    /**
     * Fetches the popup setting on a new thread and returns at once, so popupEnabled keeps its
     * current value until that thread finishes.
     */
    public static void startPopupCheck() {
        new Thread(new PopupConfigFetcher()).start();
    }

    /**
     * Returns -1 when an existing file already matches the remote size, 1 after a complete
     * download and 0 on any failure. A download rewrites the file from the start rather than
     * resuming it.
     */
    public static int downloadFile(String url, String apkFilePath) {
        Log.e(TAG, "downloadFile url=" + url + ", path=" + apkFilePath);

        File realFile = new File(apkFilePath);
        // The existing file is compared with the remote size only when getTotalSpace reports more
        // than 1024. Otherwise the method goes straight to downloading.
        if (realFile.exists()) {
            long fileSize = realFile.getTotalSpace();

            if (fileSize > 1024) {
                try {
                    FileInputStream fis = new FileInputStream(realFile);

                    // available() on a freshly opened FileInputStream supplies the local length as
                    // an int, which is compared with the remote Content-Length cast to int.
                    int localSize = fis.available();
                    int remoteSize = (int) getFileSize(url);
                    if (localSize == remoteSize) {
                        Log.e(TAG, "downloadFile file size ok");
                        return -1;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return 0;
                } catch (IOException e) {
                    e.printStackTrace();
                    return 0;
                }

            }
        }

        InputStream is = null;
        OutputStream fos = null;
        try {
            URL u = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) u.openConnection();

            urlConnection.setDoInput(true);
            urlConnection.connect();

            is = urlConnection.getInputStream();
            fos = new FileOutputStream(apkFilePath);

            byte[] buffer = new byte[8 * 1024];
            int length = 0;
            // Copies 8 KB chunks until read returns -1. A read that returns 0 bytes writes nothing
            // and loops again.
            do {
                if (is != null && (length = is.read(buffer)) > 0) {
                    if (fos != null) {
                        fos.write(buffer, 0, length);
                    }
                }
            } while (length != -1);

            if (fos != null) {
                fos.close();
                fos = null;
            }
            if (is != null) {
                is.close();
                is = null;
            }
            urlConnection.disconnect();
            return 1;
        } catch (IOException e) {
            Log.e(TAG, "downloadFile IOException " + e.getMessage());
            return 0;
        } catch (Exception e) {
            Log.e(TAG, "downloadFile Exception " + e.getMessage());
            return 0;
        }
    }

    /**
     * Sends a GET only to read the headers. Returns Content-Length on status 200, -1 when the
     * server sends no length (which is what HttpURLConnection.getContentLength reports), and 0 for
     * any other status or any exception. Only the 5-second connect timeout is set.
     */
    public static long getFileSize(String downloadUrl) {
        long fileSize = 0;
        try {
            URL url = new URL(downloadUrl);
            HttpURLConnection connect = (HttpURLConnection) url.openConnection();
            connect.setConnectTimeout(5 * 1000);
            connect.setRequestMethod("GET");
            // Asking for identity encoding keeps the server from compressing the reply, so
            // Content-Length counts the bytes that downloadFile will write.
            connect.setRequestProperty("Accept-Encoding", "identity");
            connect.setRequestProperty("Referer", downloadUrl);
            connect.setRequestProperty("Charset", "UTF-8");
            connect.setRequestProperty("Connection", "Keep-Alive");
            connect.connect();

            int code = connect.getResponseCode();
            if (code == 200) {
                fileSize = connect.getContentLength();
            }
        } catch (IOException e) {
            Log.e(TAG, "getFileSize IOException " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "getFileSize Exception " + e.getMessage());
        }
        return fileSize;
    }

    public static String buildRequestUrl(String url) {
        Context context = LaucherApplication.getInstance();
        String deviceId = SystemUtils.getDeviceUid(context);

        String result = url;

        if (url.indexOf("?") >= 0) {
            result = url + "&";
        } else {
            result = url + "?";
        }

        String network;
        // Any state other than a Wi-Fi connection, including no connection at all, is reported as
        // 2/3/4G.
        if (SystemUtils.isWifiConnected(context)) {
            network = "wifi";
        } else {
            network = "2/3/4G";
        }

        result = String.format("%sdeviceId=%s&root=%d&system=%s&version=%s&network=%s&ip=%s&language=%s&channel=%s&package=%s",
                result, deviceId, SystemUtils.getZero(), SystemUtils.getOsVersion(),
                SystemUtils.getVersionName(context), network, SystemUtils.getLocalIpAddress(), SystemUtils.getLanguageCode(context), ServerUrls.channel, context.getPackageName());

        return result;
    }

}
