/*
 * Profile screen that shows the stored user id, name and bound phone, and lets the user change the
 * nickname and avatar. onResume rereads everything from AppPrefs each time, so changes made on
 * other screens appear on return. An avatar passes through two activity results: the image
 * selector (request 100) returns a path, ClipPictureActivity (request 3) crops it into headerFile,
 * and onActivityResult then shows and uploads that file and posts a ProfileUpdateEvent. Nickname
 * edits are saved locally and shown at once, then sent to the server with a timestamp and a
 * signature over it.
 */
package com.android.btgame.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.btgame.event.AdapterRegistry;
import com.android.btgame.event.ProfileUpdateEvent;
import com.android.btgame.common.Constants;
import com.android.btgame.common.AppPrefs;
import com.android.btgame.common.JsonUtils;
import com.android.btgame.model.LoginInfo;
import com.android.btgame.model.UserIdBean;
import com.android.btgame.net.ApiClient;
import com.android.btgame.net.DataCallback;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.DialogUtil;
import com.android.btgame.util.ImageLoader3;
import com.android.btgame.util.HashUtils;
import com.android.btgame.util.ToastUtils;
import com.android.btgame.view.ClipPictureActivity;
import com.oem.a_hookj_30162_game.R;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 各种信息设置界面
 */

public class EditPersonalActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout headerLayout;
    TextView userIdText;
    Button loginButton;
    RelativeLayout usernameLayout;
    TextView usernameText;
    RelativeLayout bindLayout;
    TextView bindPhoneText;
    ImageView headerImage;
    TextView redDotView;
    /**
     * Tells the crop result apart from the selector result, which uses 100.
     */
    private final int clipRequestCode = 3;
    /**
     * The crop output path: startClipPicture hands it to the cropper and onActivityResult reads it
     * back.
     */
    private File headerFile = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_personal);

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // The file name is fixed, so each crop overwrites the previous one.
        headerFile = new File(Constants.HEAD_ICON_DIC, "clipheader.jpg");
        findViewById(R.id.toolbar_down).setVisibility(View.GONE);
        findViewById(R.id.v_point).setVisibility(View.GONE);

        bindPhoneText = (TextView) findViewById(R.id.tv_personal_bind);
        headerImage = (ImageView) findViewById(R.id.iv_header);
        redDotView = (TextView) findViewById(R.id.personal_red);
        userIdText = (TextView) findViewById(R.id.tv_personal_id);
        usernameLayout = (RelativeLayout) findViewById(R.id.rl_personal_username);
        usernameText = (TextView) findViewById(R.id.tv_personal_username);
        headerLayout = (RelativeLayout) findViewById(R.id.rl_img_header);
        usernameLayout.setOnClickListener(this);
        bindLayout = (RelativeLayout) findViewById(R.id.rl_personal_bind);
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        headerLayout.setOnClickListener(this);
        bindLayout.setOnClickListener(this);
        titleText.setText("个人信息");
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        ImageLoader3.loadHeadImage(activity, headerImage);

        // The id is shown only if stored; the fallback names below leave a missing id out.
        if (AppPrefs.getUserId(this) != null) {
            userIdText.setText(AppPrefs.getUserId(this));
        }
        // When login info is stored, the red dot is hidden and the name and phone come from that
        // info.
        if (AppPrefs.getLoginInfo(this) != null) {
            redDotView.setVisibility(View.GONE);
            LoginInfo loginInfo = JsonUtils.parseObject(AppPrefs.getLoginInfo(this), LoginInfo.class);

            bindPhoneText.setText(loginInfo.getData().getPhone());

            // The name is chosen in order: server username, then the nickname saved for this user
            // id, then the fixed prefix followed by the id. For example, id 123 with neither a
            // username nor a nickname shows the prefix followed by 123.
            if (loginInfo.getData().getUsername() != null) {
                usernameText.setText(loginInfo.getData().getUsername());
            } else {
                if (AppPrefs.getNickname(this, AppPrefs.getUserId(this)) != null) {
                    usernameText.setText(AppPrefs.getNickname(this, AppPrefs.getUserId(this)));
                } else {
                    usernameText.setText("街机用户" + CommonUtils.toStringOrEmpty(AppPrefs.getUserId(this)));
                }
            }
        } else {
            // Without login info, the same nickname fallback is used and the red dot is shown.
            if (AppPrefs.getNickname(this, AppPrefs.getUserId(this)) != null) {
                usernameText.setText(AppPrefs.getNickname(this, AppPrefs.getUserId(this)));
            } else {
                usernameText.setText("街机用户" + CommonUtils.toStringOrEmpty(AppPrefs.getUserId(this)));
            }
            redDotView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        AdapterRegistry.unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_img_header:
                MultiImageSelector.create(this)
                        .showCamera(true) // show camera or not
                        .single()
                        .start(this, 100);
                break;
            case R.id.rl_personal_bind:
                // Registration opens only while no bound phone is stored; otherwise a toast says
                // the phone is already bound.
                if (AppPrefs.getBindPhone(this) == null) {
                    startActivity(new Intent(EditPersonalActivity.this, RegisterActivity.class));
                } else {
                    ToastUtils.show(EditPersonalActivity.this, "已绑定手机号");

                }
                break;

            case R.id.rl_personal_username:
                DialogUtil.showInputDialog(EditPersonalActivity.this, "修改昵称", "取消", "确定", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        },

                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // When the check fails, a toast appears and the dialog stays open.
                                if (!TextUtils.isEmpty(sweetAlertDialog.c())) {
                                    updateUsername(sweetAlertDialog.c(), sweetAlertDialog);
                                } else {
                                    ToastUtils.show(getApplicationContext(), "修改不能为空");
                                }

                            }
                        });


                break;
            case R.id.btn_login:
                startActivity(new Intent(EditPersonalActivity.this, LoginActivity.class));
                break;

        }
    }

    /**
     * The nickname is stored and displayed before the request, so it stays even if the server
     * rejects it or the call fails. The dialog closes on status "1" or on failure; any other
     * status shows the server message and leaves the dialog open for another try.
     */
    private void updateUsername(final String newUsername, final SweetAlertDialog dialog) {
        long timeStamp = System.currentTimeMillis();
        AppPrefs.saveNickname(EditPersonalActivity.this, AppPrefs.getUserId(EditPersonalActivity.this), newUsername);
        usernameText.setText(newUsername);
        // The request carries the user id, a HashUtils.sign value over the timestamp with
        // Constants.UN_KEY, and that same timestamp, so both must come from the single timeStamp
        // taken above.
        ApiClient.getInstance(EditPersonalActivity.this).updateUserInfo(new DataCallback<UserIdBean>() {
            @Override
            public void onSuccess(UserIdBean userIdBean) {
                ToastUtils.show(getApplicationContext(), userIdBean.getMsg());
                if (userIdBean.getStatus().equals("1")) {
                    usernameText.setText(newUsername);
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(String message) {
                dialog.dismiss();
            }

        }, "username ", newUsername, AppPrefs.getUserId(EditPersonalActivity.this), HashUtils.sign(Constants.UN_KEY, timeStamp + ""), timeStamp + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent stops here for both request codes, so the cropper has to return
        // one for the upload to run.
        if (data == null) {
            return;
        }

        if (requestCode == 100) {
            List<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null) {
                // The selector runs in single mode, so only the first path is used.
                startClipPicture(paths.get(0));

            }
        } else if (requestCode == clipRequestCode) {
            // The bitmap is decoded from headerFile, where startClipPicture told the cropper to
            // write.
            Bitmap bitmap = BitmapFactory.decodeFile(headerFile.getAbsolutePath());
            uploadAvatar(headerFile);
            headerImage.setImageBitmap(bitmap);
            AdapterRegistry.post(new ProfileUpdateEvent());
        }
    }

    /**
     * Sends the file as the multipart part "file" under its own name, signed the same way as
     * updateUsername. Only a success shows the server message; a failure is silent.
     */
    private void uploadAvatar(File headerFile) {

        long timeStamp = System.currentTimeMillis();
        final RequestBody file = RequestBody.create(MediaType.parse("multipart/form-data"), headerFile);
        //创建MultipartBody.Part  file等参数key;

        MultipartBody.Part body = MultipartBody.Part.createFormData("file", headerFile.getName(), file);
        ApiClient.getInstance(EditPersonalActivity.this).uploadUserFile(new DataCallback<UserIdBean>() {
            @Override
            public void onSuccess(UserIdBean userIdBean) {
                ToastUtils.show(getApplicationContext(), userIdBean.getMsg());
            }

            @Override
            public void onFailure(String message) {

            }

        }, "avatar ", body, AppPrefs.getUserId(EditPersonalActivity.this), HashUtils.sign(Constants.UN_KEY, timeStamp + ""), timeStamp + "");


    }

    /**
     * 开始剪切图片
     */
    protected void startClipPicture(String originalPicturePath) {
        // Passes the chosen image as the source and headerFile as the target, and requests
        // clipRequestCode so that onActivityResult picks up the crop.
        Intent intent = new Intent(this, ClipPictureActivity.class);
        intent.putExtra("image_path_original", originalPicturePath);
        intent.putExtra("image_path_after_crop", headerFile.getAbsolutePath());
        startActivityForResult(intent, clipRequestCode);
    }
}
