/*
 * Wires a home header's search area and download icon to their screens and drives a count badge on
 * that header. The download icon opens TittleFragmentActivity with the download manager title and
 * the "download_fragment" tag, and the search area goes to CommonUtils.openSearch.
 */
package com.android.btgame.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.btgame.activity.TittleFragmentActivity;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.ContextHolder;
import com.oem.a_hookj_30162_game.R;

public class HeaderBadgeHolder implements View.OnClickListener {
    private Context context;
    private TextView badgeView;

    public HeaderBadgeHolder(View itemView, Context context) {
        this.context = context;
        itemView.findViewById(R.id.head_search_rl).setOnClickListener(this);
        itemView.findViewById(R.id.iv_download).setOnClickListener(this);
        badgeView = (TextView) itemView.findViewById(R.id.v_point);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_download:
                Intent intent = new Intent(context,TittleFragmentActivity.class);
                intent.putExtra("title", ContextHolder.getContext().getString(R.string.download_manager));
                intent.putExtra("tag", "download_fragment");
                // FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case R.id.head_search_rl:
                CommonUtils.openSearch(context);
                break;
        }
    }

    /**
     * A count of zero or below hides the badge, and a positive count shows it as text, so 3 shows
     * "3". If the layout has no v_point view, this does nothing.
     */
    public void setBadgeCount(int count) {
        if (badgeView != null) {
            if (count <= 0) {
                badgeView.setVisibility(View.GONE);
            } else {
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setText(String.valueOf(count));
            }
        }
    }
}
