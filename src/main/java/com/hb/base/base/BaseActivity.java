/*
 * Template Activity: onCreate runs the subclass hooks for layout, views and data in a fixed order.
 * A lazily created progress dialog is shown and hidden through UI-thread posts, so callers on any
 * thread can use it.
 */
package com.hb.base.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 基础Activity：设置布局、绑定控件，再初始化控件和数据
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up fields in the inflated
        // view tree; initView and initData then run with the fields already bound.
        setContentView(initLayout());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initData();

    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips showing once the Activity is finishing, so no dialog is opened on a window
                // that is closing.
                if (isFinishing()) {
                    return;
                }
                // One dialog is reused across calls, and only its message changes between them.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(BaseActivity.this);
                }
                progressDialog.setMessage(msg);
                progressDialog.show();
            }
        });
    }

    /**
     * 可在任意线程调用
     */
    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 为各id设置点击事件，Activity需实现View.OnClickListener
     */
    protected void setOnClick(int[] ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener((View.OnClickListener) this);
        }
    }

    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // onDestroy runs on the UI thread, where runOnUiThread runs the dismiss at once, so the
        // dialog is gone before the window is destroyed.
        hideProgress();
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
