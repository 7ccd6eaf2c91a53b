package com.android.btgame.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's pages. Subclasses keep their inflated view in rootView and call their own
 * initView/initData from onCreateView. Once the page is shown and its view exists, onLazyLoad
 * runs (the first time only) and onVisibleChanged tells each change of visibility; a page that is
 * not in a pager counts as shown.
 */
public class BaseFragment extends Fragment {

    protected View rootView;
    protected Activity activity;
    private boolean lazyLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A pager may set the hint before the view exists. This call covers that first showing,
        // and a page outside a pager keeps the default true hint.
        if (getUserVisibleHint()) {
            pageVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Changes before the view exists are skipped; onActivityCreated replays a true hint.
        if (getView() != null) {
            pageVisible(isVisibleToUser);
        }
    }

    private void pageVisible(boolean visible) {
        // The flag lives on the instance, so a recreated fragment runs onLazyLoad again.
        if (visible && !lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
        // On the first showing this runs after onLazyLoad.
        onVisibleChanged(visible);
    }

    public void initView() {
    }

    public void initData() {
    }

    /** The page is shown for the first time and its view exists. */
    public void onLazyLoad() {
    }

    /** The page was shown or hidden while its view exists. */
    protected void onVisibleChanged(boolean visible) {
    }
}
