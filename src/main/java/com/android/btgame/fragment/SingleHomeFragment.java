package com.android.btgame.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.btgame.adapter.SingleContentAdapter;
import com.android.btgame.event.AdapterRegistry;
import com.android.btgame.model.SingleBean;
import com.android.btgame.net.ApiClient;
import com.android.btgame.net.DataCallback;
import com.oem.a_hookj_30162_game.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The "推荐" tab of the single-game page: the promotion block with its check box, then the games
 * of the same category, the advert game, the labels and the other games, each section only when
 * the server sent its list. Arguments: "appid", "tagname", "catid".
 */
public class SingleHomeFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SingleContentAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // As in the other pages, rootView is reused, so initView runs only for the first inflate.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_single_home, container, false);
            initView();
        }
        return rootView;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_single_home);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onLazyLoad() {
        // The arguments Bundle must be set before this page loads; the three keys are read from
        // it.
        Bundle args = getArguments();
        ApiClient.getInstance(activity).requestSingleData(new DataCallback<SingleBean>() {
            @Override
            public void onSuccess(SingleBean bean) {
                // The reply can arrive after the fragment lost its activity; then nothing is
                // built.
                if (bean != null && activity != null) {
                    showSections(bean);
                }
            }
        }, args.getString("appid"), args.getString("tagname"), args.getString("catid"));
    }

    private void showSections(SingleBean bean) {
        // Sections follow this order. 0 (promotion) is always there, then 1 (same category), 2
        // (advert), 3 (labels) and 4 (others), each only with a non-empty list. With only rlist
        // and qlist the result is [0, 1, 4].
        List<Integer> viewTypes = new ArrayList<>();
        viewTypes.add(0);
        if (bean.getRlist() != null && bean.getRlist().size() > 0) {
            viewTypes.add(1);
        }
        boolean hasAd = bean.getAlist() != null && bean.getAlist().size() > 0;
        if (hasAd) {
            viewTypes.add(2);
        }
        if (bean.getKlist() != null && bean.getKlist().size() > 0) {
            viewTypes.add(3);
        }
        if (bean.getQlist() != null && bean.getQlist().size() > 0) {
            viewTypes.add(4);
        }
        // Every load builds a new adapter from this bean.
        adapter = new SingleContentAdapter(activity, viewTypes, bean, false);
        // The adapter follows the advert game's download.
        if (hasAd) {
            // Only a page with an advert joins the registry; onDestroy unregisters the current
            // adapter.
            AdapterRegistry.register(adapter);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Whether the promotion check box is ticked.
     */
    public boolean isPromotionEnabled() {
        // False until the data has arrived, because there is no adapter yet.
        return adapter != null && adapter.isChecked();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            AdapterRegistry.unregister(adapter);
        }
    }
}
