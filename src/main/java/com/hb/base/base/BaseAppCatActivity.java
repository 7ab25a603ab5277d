/*
 * Adds action bar helpers on top of BaseActivity. A back listener kept in a field is invoked when
 * the Up (home) item is selected, and small wrappers set the title and icon-font text.
 */
package com.hb.base.base;

import android.graphics.Typeface;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

/**
 * 带标题栏的基础Activity
 */
public abstract class BaseAppCatActivity extends BaseActivity {

    private View.OnClickListener backListener;

    protected void initToolBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    /**
     * 返回按钮关闭页面
     */
    protected void setTooBarBackBtn() {
        setTooBarBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setTooBarBackBtn(View.OnClickListener listener) {
        backListener = listener;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is consumed only when a listener is registered; the listener receives a
        // null View because there is no clicked view here. Other items fall through to super.
        if (item.getItemId() == android.R.id.home && backListener != null) {
            backListener.onClick(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setActionTitle(int resId) {
        setActionTitle(getString(resId));
    }

    public void setActionTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * 字体图标
     */
    public void setIconFontTv(TextView textView, String icon) {
        // Loads a new Typeface from the asset on every call, and the given text is then shown in
        // that font.
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "iconfont.ttf"));
        textView.setText(icon);
    }
}
