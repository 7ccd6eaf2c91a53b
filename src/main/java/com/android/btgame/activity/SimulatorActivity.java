/*
 * Lists the simulators fetched from the server. initView hides toolbar items, sets the title and
 * finds the RecyclerView. initData requests the simulator list, and on success setupList attaches
 * a layout manager and a new adapter built on the returned data. onResume redraws the rows through
 * the adapter once it exists.
 */
package com.android.btgame.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.btgame.adapter.SimulatorAdapter;
import com.android.btgame.model.SimulatorInfo;
import com.android.btgame.net.ApiClient;
import com.android.btgame.net.DataCallback;
import com.oem.a_hookj_30162_game.R;

import java.util.List;

public class SimulatorActivity extends BaseActivity {
    RecyclerView simulatorList;
    SimulatorAdapter simulatorAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before super.onCreate, since initView looks up rv_simulator and
        // titleText.
        setContentView(R.layout.simulator_layou);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        findViewById(R.id.v_point).setVisibility(View.GONE);
        findViewById(R.id.toolbar_down).setVisibility(View.GONE);
        titleText.setText("模拟器管理");
        simulatorList = (RecyclerView) findViewById(R.id.rv_simulator);

    }

    /**
     * Builds a new layout manager and adapter on each call, replacing any earlier ones.
     */
    private void setupList(List<SimulatorInfo.SimulatorBean> data) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        simulatorList.setLayoutManager(layoutManager);
        simulatorAdapter = new SimulatorAdapter(data, this);
        simulatorList.setAdapter(simulatorAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until the first successful load, so a resume before that redraws
        // nothing.
        if (simulatorAdapter != null) {
            simulatorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        ApiClient.getInstance(this).loadSimulators(new DataCallback<SimulatorInfo>() {
            @Override
            public void onSuccess(SimulatorInfo simulatorInfo) {
                // The returned data list is handed straight to the adapter.
                setupList(simulatorInfo.getData());
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }
}
