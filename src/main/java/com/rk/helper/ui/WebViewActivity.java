/*
 * Shows a web page. initView binds the WebView and gives it a plain WebViewClient; initData then
 * reads the "title" and "url" extras, so the view must exist before initData runs.
 */
package com.rk.helper.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hb.base.base.BaseAppCatActivity;
import com.rk.helper.R;

/**
 * 网页：显示extra中url的页面，标题取title
 */
public class WebViewActivity extends BaseAppCatActivity {

    private WebView webView;

    @Override
    protected int initLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        initToolBar();
        setTooBarBackBtn();
        webView = findViewById(R.id.web_view);
        // With any WebViewClient set, links that are tapped load inside this WebView rather than
        // being handed to an outside browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        setActionTitle(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
