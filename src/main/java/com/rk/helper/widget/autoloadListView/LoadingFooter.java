/*
 * Holds a centred TextView used as a list footer, together with its State. Loading and TheEnd show
 * the view with a message, while Idle hides it with GONE so it takes no space.
 */
package com.rk.helper.widget.autoloadListView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 列表底部的加载状态
 */
public class LoadingFooter {

    public enum State {
        Idle, TheEnd, Loading
    }

    private TextView mView;
    /**
     * Starts Idle, which AutoLoadListView treats as ready to load.
     */
    private State mState = State.Idle;

    public LoadingFooter(Context context) {
        mView = new TextView(context);
        mView.setGravity(Gravity.CENTER);
        mView.setPadding(0, 20, 0, 20);
        // Applying the state once here makes the view's visibility match Idle from the start.
        setState(State.Idle);
    }

    public View getView() {
        return mView;
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        switch (state) {
            case Loading:
                mView.setVisibility(View.VISIBLE);
                mView.setText("加载中…");
                break;
            case TheEnd:
                mView.setVisibility(View.VISIBLE);
                mView.setText("没有更多了");
                break;
            default:
                mView.setVisibility(View.GONE);
                break;
        }
    }
}
