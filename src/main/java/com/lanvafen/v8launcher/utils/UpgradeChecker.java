/*
 * Runs the app's self-upgrade check. checkUpgrade stores the callback and starts an
 * UpgradeCheckThread, whose fetchUpgradeInfo queries the upgrade URL with the current version code
 * and parses the reply. The result is either a STATUS_ code sent to the listener, or a saved apk
 * URL and notes followed by a posted UpgradeDialogTask that shows the prompt. The listener is
 * called on the worker thread, and it gets no callback on the dialog path. A lazily created
 * singleton carries the saved fields from the fetch through to the dialog and to openApkUrl.
 */
package com.lanvafen.v8launcher.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import dev.os10.launcher.free.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeChecker {

    private static UpgradeChecker instance;
    private String apkUrl;
    private String upgradeInfo;
    private String versionName;
    private static String UPDATE_TIME_KEY = "check_update_time";

    public static int STATUS_LATEST = 1;
    public static int STATUS_FAILED = 2;
    public static int STATUS_INVALID = 3;

    /**
     * new Handler() binds to the looper of the thread that constructs the singleton, so the first
     * getInstance call must come from a looper thread. The upgrade dialog is later shown on that
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Replaced on every checkUpgrade call, so a check still in flight reports to the newest
     * listener. A null listener silences results.
     */
    UpgradeCallback listener;

    public static UpgradeChecker getInstance() {
        if (instance == null) {
            instance = new UpgradeChecker();
        }
        return instance;
    }

    final void fetchUpgradeInfo(Context context) {
        String upgradeUrl = ServerUrls.getUpgradeUrl();
        // httpGet then appends the device parameters with &, because this URL already contains a
        // ?.
        String url = upgradeUrl + "?version_code=" + SystemUtils.getVersionCode(context);

        String result = HttpHelper.httpGet(url);
        Log.i("CheckUpgrade", "CheckUpgrade=" + result);
        if (result == null) {
            if (listener != null) {
                listener.onResult(STATUS_FAILED);
            }
        } else {
            try {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj == null) {
                    if (listener != null) {
                        listener.onResult(STATUS_INVALID);
                    }
                } else {
                    if (!jsonObj.has("data")) {
                        if (listener != null) {
                            listener.onResult(STATUS_INVALID);
                        }
                    } else {
                        // getString returns a nested object's JSON text, so data works whether the
                        // server sends an object or a string holding JSON; either way it is parsed
                        // again just below.
                        String data = jsonObj.getString("data");
                        if (data == null) {
                            if (listener != null) {
                                listener.onResult(STATUS_INVALID);
                            }
                        } else {
                            jsonObj = new JSONObject(data);
                            if (jsonObj == null) {
                                if (listener != null) {
                                    listener.onResult(STATUS_INVALID);
                                }
                            } else {
                                if (!jsonObj.has("is_latest")) {
                                    if (listener != null) {
                                        listener.onResult(STATUS_INVALID);
                                    }
                                } else {
                                    // A value that cannot be read as a boolean throws
                                    // JSONException, which ends in STATUS_INVALID in the catch
                                    // below.
                                    boolean isLatest = jsonObj.getBoolean("is_latest");
                                    if (isLatest) {
                                        if (listener != null) {
                                            listener.onResult(STATUS_LATEST);
                                        }

                                    } else {
                                        if (!jsonObj.has("version_name")) {
                                            if (listener != null) {
                                                listener.onResult(STATUS_INVALID);
                                            }
                                        } else {
                                            // versionName and apkUrl are stored as soon as each
                                            // key is found, so a reply that fails a later check
                                            // still overwrites them.
                                            versionName = jsonObj.getString("version_name");
                                            if (!jsonObj.has("apk")) {
                                                if (listener != null) {
                                                    listener.onResult(STATUS_INVALID);
                                                }
                                            } else {
                                                apkUrl = jsonObj.getString("apk");
                                                if (!jsonObj.has("upgrade_info")) {
                                                    if (listener != null) {
                                                        listener.onResult(STATUS_INVALID);
                                                    }
                                                } else {
                                                    upgradeInfo = jsonObj.getString("upgrade_info");
                                                    // Posting moves the dialog off this worker thread
                                                    // and onto the handler's looper thread.
                                                    handler.post(new UpgradeDialogTask(this, context));
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onResult(STATUS_INVALID);
                }
            }
        }

    }

    final void showUpgradeDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.upgrade_prompt);
        builder.setMessage(upgradeInfo);
        builder.setPositiveButton(R.string.upgrade_confirm, new ConfirmClickListener(this, context));
        builder.setNegativeButton(R.string.upgrade_cancel, new CancelClickListener(this));
        builder.show();
    }

    /**
     * Starts an ACTION_VIEW intent for the apk URL saved by the last fetch that reached the apk
     * key.
     */
    final void openApkUrl(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(apkUrl));
        intent.setAction("android.intent.action.VIEW");
        context.startActivity(intent);
    }

    /**
     * Compares today's yyyy-MM-dd string, in the default time zone, with the stored one. The
     * stored default is empty, so the first call always checks. The date is saved as soon as the
     * thread starts, so a failed check is not retried until the next day.
     */
    public void checkUpdateOncePerDay(Context context) {
        String todayDate = getTodayDate();
        if (todayDate.equals(SystemUtils.getStringPref(context, UPDATE_TIME_KEY, ""))) {
            return;
        }
        this.checkUpgrade(context, null);
        SystemUtils.setStringPref(context, UPDATE_TIME_KEY, todayDate);
    }

    public void checkUpgrade(Context context, UpgradeCallback listener) {
        this.listener = listener;
        UpgradeCheckThread checkThread = new UpgradeCheckThread(this, context);
        checkThread.start();

    }

    public String getTodayDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        long curTime = System.currentTimeMillis();
        Date regTime = new Date(curTime);
        String dateText = formatter.format(regTime);
        return dateText;
    }

}
