/*
 * Fragment counterpart of BaseActivity: views are bound when the view is created, and the subclass
 * hooks run once the host Activity exists. Progress, title and icon-font calls are forwarded to
 * the host by casting it.
 */
package com.hb.base.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * 基础Fragment：流程同BaseActivity
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(initLayout(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Running initView and initData here, not in onCreateView, means both the bound views and
        // getActivity() are available.
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * The host must be a BaseActivity, and setIconFontTv and setActionTitle below need a
     * BaseAppCatActivity host; otherwise the cast throws ClassCastException.
     */
    public void showProgress() {
        ((BaseActivity) getActivity()).showProgress();
    }

    public void hideProgress() {
        // Guards against a detached fragment, where getActivity() returns null.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideProgress();
        }
    }

    public void setIconFontTv(TextView textView, String icon) {
        ((BaseAppCatActivity) getActivity()).setIconFontTv(textView, icon);
    }

    public void setActionTitle(String title) {
        ((BaseAppCatActivity) getActivity()).setActionTitle(title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
