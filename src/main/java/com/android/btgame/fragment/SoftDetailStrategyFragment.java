/*
 * Lists strategy entries for the app detail screen in a vertical RecyclerView. On the first view
 * creation it builds the list with an adapter that starts with no data, and registers itself with
 * SoftDetailActivity as the strategy listener. The activity later delivers entries through
 * onStrategiesLoaded, which stores them and hands them to the adapter. The root view is cached, so
 * the list and its adapter survive view recreation.
 */
package com.android.btgame.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.btgame.activity.SoftDetailActivity;
import com.android.btgame.adapter.StrategyAdapter;
import com.android.btgame.model.StrategyInfo;
import com.oem.a_hookj_30162_game.R;

import java.util.List;

public class SoftDetailStrategyFragment extends BaseFragment implements SoftDetailActivity.StrategyListener {
    private View rootView;
    private RecyclerView recyclerView;
    private Activity activity;
    private StrategyAdapter adapter;
    List<StrategyInfo> strategies;

    public SoftDetailStrategyFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_strategy, null);
            initRecyclerView(rootView);
            ((SoftDetailActivity)activity).setStrategyListener(this);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override public void onLazyLoad() {

    }



    private void initRecyclerView(View rootView){
        recyclerView = (RecyclerView)rootView.findViewById(R.id.comment_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with a null list. Rows appear only once onStrategiesLoaded supplies data.
        adapter = new StrategyAdapter(null,activity,true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new StrategyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(strategies!=null&&strategies.size()>position){
                }

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStrategiesLoaded(List<StrategyInfo> strategies) {
        this.strategies = strategies;
        // Keeps the list so the item click handler can bounds-check positions, and passes the same
        // reference to the adapter.
        this.adapter.updateStrategies(strategies);
    }
}
