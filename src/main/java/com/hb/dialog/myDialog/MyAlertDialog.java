/*
 * Fluent wrapper over AlertDialog.Builder: builder() creates the builder, the setters configure
 * it, and show() creates the dialog. The outside-touch flag is kept in a field because it is
 * applied to the created dialog, not to the builder.
 */
package com.hb.dialog.myDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

/**
 * 提示框：按钮关闭对话框并执行对应的监听
 */
public class MyAlertDialog {

    private Context context;
    private AlertDialog.Builder builder;
    private boolean canceledOnTouchOutside = true;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Must be called before any setter, since every setter uses the builder field.
     */
    public MyAlertDialog builder() {
        builder = new AlertDialog.Builder(context);
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        // The message is parsed as HTML, so markup in msg is rendered rather than shown as text.
        builder.setMessage(Html.fromHtml(msg));
        return this;
    }

    public MyAlertDialog setCancelable(boolean cancel) {
        builder.setCancelable(cancel);
        return this;
    }

    public MyAlertDialog setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        // Null or empty text falls back to the default label.
        builder.setPositiveButton(TextUtils.isEmpty(text) ? "确定" : text, wrap(listener));
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(TextUtils.isEmpty(text) ? "取消" : text, wrap(listener));
        return this;
    }

    private DialogInterface.OnClickListener wrap(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener receives the Button that was pressed, looked up by the which
                // constant; the listener must not be null.
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        };
    }

    public void show() {
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }
}
