/*
 * Wires a home header's download icon to the download manager screen, opened as
 * TittleFragmentActivity with the "download_fragment" tag and a localized title.
 */
package com.android.btgame.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.btgame.activity.TittleFragmentActivity;
import com.android.btgame.util.ContextHolder;
import com.oem.a_hookj_30162_game.R;

public class HeaderClickHolder implements View.OnClickListener {
    private Context context;

    public HeaderClickHolder(View itemView, Context context) {
        this.context=context;
        itemView.findViewById(R.id.head_search_rl).setOnClickListener(this);
        itemView.findViewById(R.id.iv_download).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on head_search_rl also arrive here but match no case, so only iv_download has an
        // effect.
        switch (v.getId()) {
            case R.id.iv_download:
                Intent intent = new Intent(context,TittleFragmentActivity.class);
                intent.putExtra("title", ContextHolder.getContext().getString(R.string.download_manager));
                intent.putExtra("tag", "download_fragment");
                // Needed when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }
    }
}
