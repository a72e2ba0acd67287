/*
 * Lazy-loading base for fragments. onCreateView asks the subclass to build rootView, binds
 * ButterKnife to it, records the current visibility hint, and then runs initView and initData.
 * After attach, setUserVisibleHint(true) calls onVisible, which calls lazyLoad, and false calls
 * onInvisible. Subclasses must supply initRootView and lazyLoad and may override the other hooks.
 */
package com.cyvilin.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the index fragments: inflates rootView, binds it, and loads lazily once the fragment is
 * both visible to the user and prepared.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Static, so it holds the most recently attached fragment's activity for every subclass at
     * once.
     */
    protected static Activity activity;
    protected Activity mActivity;
    protected View rootView;
    protected boolean isVisible;
    protected boolean isPrepared;
    protected boolean isStatStarted;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initRootView must assign rootView, because ButterKnife.bind on the next line binds to
        // it.
        initRootView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // The hint can be set before the view exists, so it is read again here.
        isVisible = getUserVisibleHint();
        initView();
        initData();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // A hint set before onAttach only records isVisible; neither onVisible nor lazyLoad runs
        // then.
        if (mActivity == null) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        isStatStarted = true;
        // lazyLoad runs on every visible hint, not just the first, so a subclass that should load
        // once needs its own check.
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected abstract void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initView() {
    }

    protected void initData() {
    }

    protected abstract void lazyLoad();

    public void initPresenter() {
    }
}
