/*
 * Shows a paged list of subjects with pull-to-refresh and load-more. If a category was set before
 * the view is made, it loads from the sub-subject endpoint, otherwise from the general subject
 * list. pageIndex is shared by the loading listener, loadData, both callbacks, showEmpty and the
 * retry click: refresh resets it to 1, load-more raises it, and a failed later page lowers it
 * again. Page 1 results replace the shared subjects list, and later pages are appended to it.
 * showState switches among list, spinner and retry views.
 */
package com.android.btgame.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.btgame.adapter.TingWanSubjectAdapter;
import com.android.btgame.adapter.TingwanHomeSubjectAdapter;
import com.android.btgame.common.XRecyclerViewListener;
import com.android.btgame.model.HomeSubjectInfo;
import com.android.btgame.net.ApiClient;
import com.android.btgame.net.DataCallback;
import com.android.btgame.util.LoadingDrawable;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oem.a_hookj_30162_game.R;

import java.util.ArrayList;
import java.util.List;

public class HomeSubjectFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.rv_home_classify)
    XRecyclerView mRecyclerView;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.no_data)
    TextView noDataTv;
    @BindView(R.id.loading)
    FrameLayout loadView;
    /**
     * Made once and kept with subjects, so a reused view keeps its adapter.
     */
    private TingwanHomeSubjectAdapter adapter;
    /**
     * A non-null category selects the sub-subject endpoint, and subType is sent only with it.
     */
    String category;
    String subType;
    /**
     * 1-based number of the page most recently requested.
     */
    private int pageIndex = 1;
    /**
     * Backing list for the adapter. The callbacks clear or append to it and then notify the
     * adapter.
     */
    private List<HomeSubjectInfo.ListBean> subjects = new ArrayList<>();
    private HeaderViewHolder headerViewHolder = new HeaderViewHolder();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view made again is the kept one, still bound and showing the loaded pages, so only a
        // new one is set up and loaded.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_classify, container, false);
            initView();
            onLazyLoad();
        }
        return rootView;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, rootView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // A zero change duration makes notifyDataSetChanged redraw items without an animated
        // change.
        mRecyclerView.getItemAnimator().setChangeDuration(0L);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(21);
        if (adapter == null) {
            adapter = new TingwanHomeSubjectAdapter(subjects, getActivity());
            mRecyclerView.setAdapter(adapter);
        }
        new XRecyclerViewListener(mRecyclerView, activity).attach();
        mRecyclerView.setLimitNumberToCallLoadMore(2);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Starting from page 1 makes the success callback clear the list before adding
                // results.
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // For example, after pages 1 and 2 have loaded, this asks for 3. If that fails,
                // onFailure sets the number back to 2.
                pageIndex++;
                loadData();
            }
        });

        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        // The spinner shows until the first callback switches the state.
        showState(17);
        noDataTv.setOnClickListener(this);


    }

    @Override
    public void onLazyLoad() {
        loadData();

    }

    /**
     * Returns this so calls can be chained. It must be set before the view is created, because the
     * first loadData reads it then.
     */
    public HomeSubjectFragment setCategory(String category) {
        this.category = category;
        return this;
    }

    public HomeSubjectFragment setSubType(String subType) {
        this.subType = subType;
        return this;
    }

    /**
     * Every load goes through the same category test, so a fragment stays on one endpoint for its
     * life.
     */
    private void loadData() {
        if (category != null) {
            ApiClient.getInstance(activity).getSubSubjectList(subListCallback, subType, category, pageIndex);
        } else {
            ApiClient.getInstance(activity).getSubjectList(listCallback, pageIndex);
        }
    }

    private DataCallback listCallback = new DataCallback<HomeSubjectInfo>() {
        @Override
        public void onSuccess(HomeSubjectInfo info) {
            // Both completion calls are made because the callback cannot tell whether a refresh or
            // a load-more started the request.
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            if (info != null) {
                // On page 1 the list view is shown before the result is checked. For example, an
                // empty first page clears the list, shows it, and then showEmpty switches to the
                // retry view.
                if (pageIndex == 1) {
                    subjects.clear();
                    showState(16);
                }
                if (info.getList() != null && info.getList().size() > 0) {
                    subjects.addAll(info.getList());
                    adapter.notifyDataSetChanged();
                } else {
                    showEmpty();
                }
            } else {
                showEmpty();
            }
        }

        @Override
        public void onFailure(String msg) {
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            // Rolls back the increment from load-more. On page 1 it stays 1, so the number never
            // drops to 0. A failed later page keeps the list, and the next load-more asks for it
            // again; only a failed first page shows the retry view.
            if (pageIndex > 1) {
                pageIndex--;
            } else {
                showState(19);
            }
        }
    };

    /**
     * Same flow as listCallback, but the items come from getSlist.
     */
    private DataCallback subListCallback = new DataCallback<HomeSubjectInfo>() {
        @Override
        public void onSuccess(HomeSubjectInfo info) {
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            if (info != null) {
                if (pageIndex == 1) {
                    subjects.clear();
                    showState(16);
                }
                if (info.getSlist() != null && info.getSlist().size() > 0) {
                    subjects.addAll(info.getSlist());
                    adapter.notifyDataSetChanged();
                } else {
                    showEmpty();
                }
            } else {
                showEmpty();
            }
        }

        @Override
        public void onFailure(String msg) {
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            // Same rollback as listCallback: only a failed first page shows the retry view.
            if (pageIndex > 1) {
                pageIndex--;
            } else {
                showState(19);
            }
        }
    };


    @Override
    public void onStart() {
        super.onStart();
    }

    // 16: show list, 17: show loading, 19: show no-data/retry view
    private void showState(int state) {
        switch (state) {
            case 16:
                mRecyclerView.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.GONE);
                break;
            case 17:
                mRecyclerView.setVisibility(View.GONE);
                noDataTv.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                loadView.setVisibility(View.VISIBLE);
                break;
            case 19:
                mRecyclerView.setVisibility(View.GONE);
                noDataTv.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                loadView.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
    }

    /**
     * Only a non-empty list shows the header and gets a new adapter. A null or empty list leaves
     * the header unchanged.
     */
    public void showRecommend(List<HomeSubjectInfo.TuijianBean> tuijianBeen) {

        if (tuijianBeen != null && tuijianBeen.size() > 0) {
            headerViewHolder.rlSubjectTop.setVisibility(View.VISIBLE);

            TingWanSubjectAdapter tingWanSubjectAdapter = new TingWanSubjectAdapter(activity, tuijianBeen);
            headerViewHolder.rvSubjectList.setAdapter(tingWanSubjectAdapter);
        }
    }


    /**
     * Its fields are filled by the generated HeaderViewHolder binding class.
     */
    public static class HeaderViewHolder {
        @BindView(R.id.rv_subject_list)
        RecyclerView rvSubjectList;
        @BindView(R.id.rl_subject_top)
        RelativeLayout rlSubjectTop;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void showEmpty() {
        // An empty first page shows the retry view. An empty later page marks the list as having
        // no more, so the list stops offering load-more.
        if (pageIndex == 1) {
            showState(19);
        } else {
            mRecyclerView.setNoMore(true);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.no_data:
                // Retry starts over from page 1 with the spinner and uses the same endpoint choice
                // as loadData.
                pageIndex = 1;
                showState(17);

                if (category != null) {
                    ApiClient.getInstance(activity).getSubSubjectList(subListCallback, subType, category, pageIndex);
                } else {
                    ApiClient.getInstance(activity).getSubjectList(listCallback, pageIndex);
                }
                break;
        }
    }


}
