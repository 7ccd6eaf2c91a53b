/*
 * A configurable list fragment, set up through chained setters before it is shown, that loads its
 * list through the base class and, when action is 1, adds a ranking header. onSetupViews copies
 * action into listType. For action 1 it also inflates the header and hooks a data listener that
 * builds or rebinds a RankHolder whenever appMap changes, then calls loadList with referrer and
 * requestParam. requestHeader fetches the first ad entry for the header icon, and onDestroy
 * unregisters the RankHolder from AdapterRegistry.
 */
package com.android.btgame.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.btgame.event.AdapterRegistry;
import com.android.btgame.adapter.LazyFragmentPagerAdapter;
import com.android.btgame.home.ListHolder;
import com.android.btgame.home.RankHolder;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.model.DataListBean;
import com.android.btgame.net.ApiClient;
import com.android.btgame.net.DataCallback;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.ImageLoader2;
import com.android.btgame.util.LogUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oem.a_hookj_30162_game.R;

public class CommenFragment extends CommenListFragment implements LazyFragmentPagerAdapter.LazyItem {
    private static final String TAG = "CommenFragment";
    private int action;
    private String pageId;
    private String referrer;
    private String requestParam;
    private RankHolder rankHolder;
    private ImageView locationIcon;
    private View headerView;
    private String adLogoUrl;
    private AppInfo adApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Left empty so the base class does not load on its own. Loading starts from onSetupViews.
     */
    @Override
    public void initData() {
    }

    @Override
    protected void requestHeader(XRecyclerView recyclerView, final ListHolder holder) {
        // Only action 1 has a header request; any other action leaves the header untouched.
        switch (action) {
            case 1:
                ApiClient.getInstance(activity).requestDataList(new DataCallback<DataListBean>() {
                    @Override
                    public void onSuccess(DataListBean result) {
                        // The first entry is taken as the ad. When the list is empty the fields
                        // keep what an earlier success stored, so a logo once found stays shown;
                        // if no logo was ever found, the header type is 0.
                        if (result.getData().size() > 0) {
                            adApp = result.getData().get(0);
                            adLogoUrl = result.getData().get(0).getAdlogo();
                        }
                        addHeader(holder, adLogoUrl != null ? 1 : 0);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed request sets header type 0 but still runs addHeader, which
                        // hides the icon only if no logo was stored before.
                        addHeader(holder, 0);
                    }
                }, "400", requestParam);
                break;
        }
    }

    /**
     * Setters return this so they can be chained. onSetupViews reads action, referrer and
     * requestParam, so set them before it runs.
     */
    public CommenFragment setAction(int action) {
        LogUtil.debug(TAG + "***setAction action=" + action);
        this.action = action;
        return this;
    }

    /**
     * Besides storing pageId, this passes it straight to the base class through applyPageId.
     */
    public CommenFragment setPageId(String pageId) {
        this.pageId = pageId;
        applyPageId(pageId);
        return this;
    }

    public CommenFragment setReferrer(String referrer) {
        this.referrer = referrer;
        return this;
    }

    public CommenFragment setRequestParam(String requestParam) {
        this.requestParam = requestParam;
        return this;
    }

    /**
     * Writes the base class flag cacheEnabled directly.
     */
    public CommenFragment setCacheEnabled(boolean setCache) {
        cacheEnabled = setCache;
        return this;
    }

    @Override
    protected void onSetupViews() {
        LogUtil.debug(TAG + "***setRequestCode action=" + action);
        // listType and, for action 1, the header and its data listener must be set before
        // loadList runs, so this order matters.
        listType = action;
        if (action == 1) {
            headerView = View.inflate(activity, R.layout.tingwan_emu_rank_header, null);
            // The RankHolder is created on the first list load, because it reads appMap. Later
            // loads bind the same one again, so the one registered is the one unregistered in
            // onDestroy.
            setDataListener(new DataChangeListener() {
                @Override
                public void onDataChanged() {
                    if (rankHolder == null) {
                        rankHolder = new RankHolder(headerView, appMap, activity,referrer);
                        AdapterRegistry.register(rankHolder);
                    } else {
                        rankHolder.bind(headerView, appMap, activity);
                    }
                }
            });
            recyclerView.addHeaderView(headerView);
        }
        loadList(referrer, requestParam);
    }

    /**
     * This needs headerView, which onSetupViews inflates only for action 1; requestHeader calls
     * this only in that case.
     */
    private void addHeader(ListHolder holder, int headerType) {
        holder.setHeaderType(headerType);
        // The ad icon and its click are set up only once, even if requestHeader runs again. Each
        // call shows the logo once one is known, or hides the icon.
        if (locationIcon == null) {
            locationIcon = (ImageView) headerView.findViewById(R.id.iv_rank_location);
            locationIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.openAppDetail(activity, adApp, 400, "ad", "", "");
                }
            });
        }

        if (adLogoUrl != null) {
            ImageLoader2.loadRoundedImage(activity, adLogoUrl, R.drawable.icon_default, locationIcon, 8);
            locationIcon.setVisibility(View.VISIBLE);
        } else {
            locationIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // rankHolder stays null if action was not 1 or the data listener never fired, so then
        // there is nothing to unregister.
        if (rankHolder != null) {
            AdapterRegistry.unregister(rankHolder);
        }
    }

}
