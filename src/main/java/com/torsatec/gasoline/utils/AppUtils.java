package com.torsatec.gasoline.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.r.http.cn.RHttp;
import com.r.http.cn.callback.DownloadCallback;
import com.r.http.cn.model.Download;
import com.torsatec.gasoline.model.account.load.DownloadBeanEntity;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.io.File;
import java.util.List;

/**
 * App-level helpers: soft keyboard, version, foreground state and the update download.
 */
public class AppUtils {

    /**
     * Hides the system soft keyboard of the given activity. Other contexts have no window, so
     * nothing happens for them.
     */
    public static void closeSoftInput(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The installed versionName, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True unless this app's process is the one in the foreground.
     */
    public static boolean isAppOnBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /**
     * Offers the update. "立即更新" downloads bean's server url to its local path with a progress
     * dialog, then opens the package installer on the file; "以后再说" just closes the offer.
     */
    public static void showUpdateDialog(final Context context, final DownloadBeanEntity bean) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("有新版本可用，是否立即更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        download(context, bean);
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private static void download(final Context context, DownloadBeanEntity bean) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("正在下载新版本");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
        RHttp.Builder builder = new RHttp.Builder();
        // Tied to the screen's lifecycle, so leaving it cancels the download.
        if (context instanceof LifecycleProvider) {
            builder.lifecycle((LifecycleProvider) context);
        }
        builder.build().download(bean, new DownloadCallback() {
            @Override
            public void onProgress(Download download, long current, long total, float progress) {
                progressDialog.setProgress((int) progress);
            }

            @Override
            public void onSuccess(Download download) {
                progressDialog.dismiss();
                install(context, new File(download.getLocalUrl()));
            }

            @Override
            public void onError(int code, String message) {
                progressDialog.dismiss();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                progressDialog.dismiss();
            }
        });
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // Android 7+ refuses file:// uris to other apps, so the installer reads it through the FileProvider.
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // A file outside the provider's paths, or a system with no installer for the intent:
            // the file is then left for the user.
            Toast.makeText(context, "安装包已下载到" + apk.getPath() + "，请手动安装", Toast.LENGTH_LONG).show();
        }
    }
}
