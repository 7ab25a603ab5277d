/*
 * Update flow: checkAppUpdate compares a server version code with the installed one, and
 * showNoticeDialog2 asks the user. Choosing to update starts a background download into the cache
 * directory. On success the file is handed to the system installer through a content URI. The
 * user's answer is reported back through a single View.OnClickListener.
 */
package com.hb.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.hb.base.utils.T;
import com.hb.base.utils.common.PackageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 版本更新：提示更新内容，下载安装包并交给系统安装
 */
public class UpdateManager {

    private Context mContext;
    private String mFileUrl;

    public UpdateManager(Context context, FragmentManager fragmentManager, String fileUrl) {
        mContext = context;
        mFileUrl = fileUrl;
    }

    /**
     * 服务器版本号是否比当前安装的新
     */
    public boolean checkAppUpdate(int code) {
        // For example, server code 12 against installed 11 gives true; if the installed code
        // cannot be read, it counts as 0.
        return code > PackageUtils.getCurrentVersionCode(mContext);
    }

    /**
     * 提示新版本。用户回答后调用 listener：点“以后再说”时，或点“立即更新”开始下载之后。
     *
     * @param canLater true 时（不兼容的版本）可以“以后再说”，返回键和点外部也算“以后再说”；
     *                 false 时只有“立即更新”，不能取消
     * @param listener 用户回答后调用
     */
    public void showNoticeDialog2(boolean canLater, String note, final View.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("发现新版本")
                .setMessage(note)
                .setCancelable(canLater)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download thread is started before the listener runs.
                        downloadApk();
                        listener.onClick(((AlertDialog) dialog).getButton(which));
                    }
                });
        if (canLater) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // cancel() sends this button through the OnCancelListener, so the button, the
                    // back key and an outside touch all reach the listener the same way.
                    dialog.cancel();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    listener.onClick(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE));
                }
            });
        }
        AlertDialog dialog = builder.create();
        // Outside-touch closing is a dialog setting, not a builder one, so it is applied here and
        // follows canLater.
        dialog.setCanceledOnTouchOutside(canLater);
        dialog.show();
    }

    private void downloadApk() {
        T.showShort("正在下载新版本");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each download overwrites the same update.apk in the app's cache directory.
                    final File apk = new File(mContext.getCacheDir(), "update.apk");
                    InputStream in = new URL(mFileUrl).openStream();
                    OutputStream out = new FileOutputStream(apk);
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                    in.close();
                    // Install is posted to the main looper only after both streams are closed, so
                    // the installer reads the complete file.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            installApk(apk);
                        }
                    });
                } catch (Exception e) {
                    // Any failure, from opening the URL to a write, ends here and is reported on
                    // the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            T.showShort("下载失败");
                        }
                    });
                }
            }
        }).start();
    }

    private void installApk(File apk) {
        // The authority must match a FileProvider declared as packageName + ".fileprovider" whose
        // paths include the cache directory, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK is required when
        // starting an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        // 提示已关闭、界面可能已结束，由应用打开安装界面
        mContext.getApplicationContext().startActivity(intent);
    }
}
