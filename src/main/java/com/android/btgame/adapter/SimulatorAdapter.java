/*
 * Lists simulator entries, each row showing its name and one button whose label, background and
 * action depend on whether its package is installed when the row is bound. For a missing package,
 * the "install" button builds an AppInfo carrying the entry's name, package and URL and hands it
 * to AppStatusHelper's plugin dialog. For an installed one, the "uninstall" button records a
 * tracking event, deletes the APK file saved under the entry's name, and asks the system to remove
 * the package. Install state is checked only while binding, so the button changes only after the
 * row is rebound.
 */
package com.android.btgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.btgame.dao.AppInfo;
import com.android.btgame.model.SimulatorInfo;
import com.android.btgame.util.ApkUtil;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.EventTracker;
import com.android.btgame.util.FileUtils;
import com.oem.a_hookj_30162_game.R;

import java.util.List;

public class SimulatorAdapter extends RecyclerView.Adapter<SimulatorAdapter.ViewHolder> {
    private Context context;
    public List<SimulatorInfo.SimulatorBean> simulators = null;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        Button actionButton;
        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.simulator_name);
            actionButton = (Button) itemView.findViewById(R.id.simulator_btn);
        }
    }

    public SimulatorAdapter(List<SimulatorInfo.SimulatorBean> simulators, Context context) {
        this.simulators = simulators;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simulator_layout_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.nameView.setText(simulators.get(position).getRname());
        // Checked once per bind; installing or removing a package does not update the button until
        // the row is bound again.
        if (!ApkUtil.isInstalled(context, simulators.get(position).getBaoming())) {
            holder.actionButton.setText("安装");
            holder.actionButton.setBackground(context.getResources().getDrawable(R.drawable.bg_blue_btn_simulator));
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new AppInfo holding only the fields the plugin dialog needs: the entry's
                    // name, package and download URL.
                    AppInfo info = new AppInfo();
                    info.setMoniqileixing(simulators.get(position).getName());
                    info.setMoniqibaoming(simulators.get(position).getBaoming());
                    info.setMoniqiurl(simulators.get(position).getUrl());
                    AppStatusHelper.showPluginDialog(info, context);
                }
            });
        } else {
            holder.actionButton.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_btn_simulator));
            holder.actionButton.setText("卸载");
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track(970, simulators.get(position).getName(), "mnq", "", "");
                    // The file name is the entry's name plus "mnqcj.apk", so an entry named "X"
                    // deletes "Xmnqcj.apk" under the external app path before the uninstall
                    // request.
                    FileUtils.deleteFile(CommonUtils.getExternalAppPath(simulators.get(position).getName()+"mnqcj.apk"));
                    CommonUtils.uninstallPackage(context, simulators.get(position).getBaoming());
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        // One row per simulator entry.
        return simulators.size();
    }
}
