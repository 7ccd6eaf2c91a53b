/*
 * Shows a block of HTML in a WebView. setHtml only stores the markup. Each time the fragment
 * becomes visible, onVisibleChanged loads the current markup, so content set after creation
 * appears on the next visibility change. The root view is inflated once and reused, and it is
 * detached from any previous parent before being returned.
 */
package com.android.btgame.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.oem.a_hookj_30162_game.R;

public class SoftDetailPlayFragment extends BaseFragment{

    String html;
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

    }

    @Override
    public void onLazyLoad() {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_soft_detail_play, null);
            initWebView(rootView);
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        if(visible) {
            // Loads the markup as text/html in UTF-8 with no base URL. webView exists only after
            // onCreateView has run.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }

    public void initWebView(View view){
        webView = (WebView) view.findViewById(R.id.tv_content);
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
