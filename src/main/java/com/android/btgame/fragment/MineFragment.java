/*
 * Shows the user's profile page: a head image, a display name, and rows that open other screens or
 * switch the host's tab. The fragment registers with AdapterRegistry in onCreate and unregisters
 * in onDestroy, and onEvent reloads the head image when a ProfileUpdateEvent arrives. The root
 * view is inflated once and reused, but initView runs on every onCreateView, so view fields and
 * click listeners are bound again each time. onVisibleChanged and onResume then refresh the
 * contact row and the name, and both depend on initView having bound those fields.
 */
package com.android.btgame.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.btgame.activity.ContactActivity;
import com.android.btgame.activity.EditPersonalActivity;
import com.android.btgame.activity.FeedBackActivity;
import com.android.btgame.activity.MainActivity;
import com.android.btgame.activity.SettingActivity;
import com.android.btgame.activity.SimulatorActivity;
import com.android.btgame.app.App;
import com.android.btgame.common.AppPrefs;
import com.android.btgame.event.AdapterRegistry;
import com.android.btgame.event.ProfileUpdateEvent;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.ImageLoader3;
import com.oem.a_hookj_30162_game.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    RelativeLayout contactLayout;
    ImageView editImage;
    RelativeLayout feedbackLayout;
    ImageView headImage;
    RelativeLayout simulatorLayout;
    RelativeLayout myGameLayout;
    RelativeLayout settingLayout;
    TextView usernameText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the fragment stays registered from creation
        // to destruction; an event can therefore arrive before initView has bound headImage, which
        // onEvent checks for.
        AdapterRegistry.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdapterRegistry.unregister(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        // Runs on every call, not just the first, so the fields are looked up again in the reused
        // root view and the listeners are set again.
        initView();
        return rootView;
    }

    /**
     * Delivered on the main thread (ThreadMode.MAIN), so updating the ImageView here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileUpdateEvent event) {
        if (headImage != null) {
            ImageLoader3.loadHeadImage(activity, headImage);
        }
    }

    @Override
    public void initView() {
        simulatorLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_mine_moniqi);
        headImage = (ImageView) rootView.findViewById(R.id.fragment_mine_head);
        usernameText = (TextView) rootView.findViewById(R.id.mine_username);
        myGameLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_mine_mygame);
        contactLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_mine_cuntact);
        feedbackLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_mine_feedback);
        settingLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_mine_setting);
        editImage = (ImageView) rootView.findViewById(R.id.fragment_mine_edit);
        ImageLoader3.loadHeadImage(activity, headImage);
        myGameLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        editImage.setOnClickListener(this);
        simulatorLayout.setOnClickListener(this);
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        // Only the change to visible is handled; becoming hidden leaves the contact row as it was.
        if (visible) {
            // The contact entry is only shown when contact info longer than 5 characters is set
            if (App.getInstance().getContactInfo() != null) {
                if (App.getInstance().getContactInfo().length() > 5) {
                    contactLayout.setVisibility(View.VISIBLE);
                } else {
                    contactLayout.setVisibility(View.GONE);
                }
            } else {
                contactLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The nickname is stored per user id. When none is stored, the name falls back to a fixed
        // prefix followed by the user id; any non-null nickname, even an empty one, is shown as
        // is.
        if (AppPrefs.getNickname(activity, AppPrefs.getUserId(activity)) == null) {
            usernameText.setText("街机用户" + CommonUtils.toStringOrEmpty(AppPrefs.getUserId(activity)));
        } else {
            usernameText.setText(AppPrefs.getNickname(activity, AppPrefs.getUserId(activity)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Requires the host activity to be a MainActivity, otherwise the casts on the next two
            // lines throw ClassCastException.
            case R.id.fragment_mine_mygame:
                ((MainActivity) activity).selectTab(2);
                ((MainActivity) activity).highlightStartTab();
                break;
            case R.id.fragment_mine_edit:
                // Each remaining row opens one activity through CommonUtils.launchReusableActivity
                // with the host as context; ids not listed are ignored.
                CommonUtils.launchReusableActivity(activity, EditPersonalActivity.class);
                break;
            case R.id.fragment_mine_setting:
                CommonUtils.launchReusableActivity(activity, SettingActivity.class);
                break;
            case R.id.fragment_mine_cuntact:
                CommonUtils.launchReusableActivity(activity, ContactActivity.class);
                break;
            case R.id.fragment_mine_feedback:
                CommonUtils.launchReusableActivity(activity, FeedBackActivity.class);
                break;
            case R.id.fragment_mine_moniqi:
                CommonUtils.launchReusableActivity(activity, SimulatorActivity.class);
                break;
        }
    }
}
