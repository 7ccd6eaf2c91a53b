package com.android.btgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.btgame.ServerTest;
import com.android.btgame.common.AppPrefs;
import com.android.btgame.server.StubServer;
import com.oem.a_hookj_30162_game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The account screens against the stand-in backend: nickname, login and reset, bind phone, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends ServerTest {

    private static final String PHONE = "13800000000"; // the catalogue's account, password 123456

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the view and returns the toast it brings (a refusal at once, a server answer when it comes). */
    private static String tap(Activity a, int id) throws Exception {
        // Fails to find the toast only by timing out, after which the latest older toast is
        // returned and the assertion shows it.
        return toastAfter(a.findViewById(id));
    }

    private static String toastAfter(View view) throws Exception {
        // Counting toasts before the click keeps an earlier toast from passing as this click's
        // answer.
        int shown = ShadowToast.shownToastCount();
        view.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void nicknameIsChangedThroughTheInputDialogAndEmptyInputIsRefused() throws Exception {
        AppPrefs.setUserId(RuntimeEnvironment.getApplication(), "1001");
        EditPersonalActivity edit = Robolectric.setupActivity(EditPersonalActivity.class);
        // With no nickname stored, the name is a fixed prefix followed by the user id, here 1001.
        assertEquals("街机用户1001", text(edit, R.id.tv_personal_username));
        edit.findViewById(R.id.rl_personal_username).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        View confirm = dialog.findViewById(android.R.id.button1);
        // An empty entry is refused with a toast, and the dialog stays open.
        assertEquals("修改不能为空", toastAfter(confirm));
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(android.R.id.input)).setText("阿强");
        // Only a successful change closes the dialog.
        assertEquals("修改成功", toastAfter(confirm));
        assertFalse(dialog.isShowing());
        // A newly created screen shows the new name, so the name was stored, not just shown.
        assertEquals("阿强", text(Robolectric.setupActivity(EditPersonalActivity.class), R.id.tv_personal_username));
    }

    @Test
    public void wrongPasswordIsRefusedThenResetPasswordLogsIn() throws Exception {
        ActivityController<EditPersonalActivity> profile = Robolectric.buildActivity(EditPersonalActivity.class).setup();
        EditPersonalActivity edit = profile.get();
        // The marker shows while no one is logged in. It must be gone after the login below.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.personal_red).getVisibility());
        edit.findViewById(R.id.btn_login).performClick();
        // The login screen is built from the intent the profile started, as the app would open it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        type(login, R.id.mine_username, PHONE);
        type(login, R.id.mine_password, "654321");
        assertEquals("账号或密码错误", tap(login, R.id.btn_submit));
        // A refused login keeps the screen open, with both fields still filled.
        assertFalse(login.isFinishing());

        login.findViewById(R.id.login_forget).performClick();
        Intent forgetIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetActivity.class.getName(), forgetIntent.getComponent().getClassName());
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, forgetIntent).setup().get();
        type(forget, R.id.et_forget_phone, PHONE);
        // The code comes from StubServer for this phone, so the test never guesses it.
        assertEquals("验证码已发送", tap(forget, R.id.btn_countdown));
        type(forget, R.id.et_code, StubServer.codeFor(PHONE));
        // Five characters, one short of the six-character minimum.
        type(forget, R.id.et_password, "65432");
        assertEquals("密码不能少于6位", tap(forget, R.id.btn_submit));
        type(forget, R.id.et_password, "654321");
        assertEquals("密码已重置", tap(forget, R.id.btn_submit));
        assertTrue(forget.isFinishing());

        // The login fields still hold 654321, which is now the account's password, so the same tap
        // succeeds.
        assertEquals("登录成功", tap(login, R.id.btn_submit));
        assertTrue(login.isFinishing());
        // back on the profile, the login info and the phone are read where they were stored
        profile.pause().resume();
        assertEquals(PHONE, text(edit, R.id.tv_personal_bind));
        assertEquals("玩家小明", text(edit, R.id.tv_personal_username));
        assertEquals(View.GONE, edit.findViewById(R.id.personal_red).getVisibility());
        // A bound phone makes the bind row answer with a toast instead of opening the bind screen.
        assertEquals("已绑定手机号", tap(edit, R.id.rl_personal_bind));
    }

    @Test
    public void phoneIsBoundWithTheSentCode() throws Exception {
        // A different user id from the nickname test, so the two do not share a name.
        AppPrefs.setUserId(RuntimeEnvironment.getApplication(), "1002");
        EditPersonalActivity edit = Robolectric.setupActivity(EditPersonalActivity.class);
        edit.findViewById(R.id.rl_personal_bind).performClick();
        Intent bindIntent = shadowOf(edit).getNextStartedActivity();
        RegisterActivity bind = Robolectric.buildActivity(RegisterActivity.class, bindIntent).setup().get();
        String phone = "13900000001";
        // Ten digits, one short of a phone number, so it is refused before any request.
        type(bind, R.id.et_forget_phone, phone.substring(1));
        assertEquals("请输入正确的手机号", tap(bind, R.id.btn_countdown));
        type(bind, R.id.et_forget_phone, phone);
        assertEquals("验证码已发送", tap(bind, R.id.btn_countdown));
        // The send button stays disabled while the countdown runs.
        assertFalse(bind.findViewById(R.id.btn_countdown).isEnabled());
        // A password is set so the missing code is the only refusal left.
        type(bind, R.id.et_password, "123456");
        assertEquals("请输入验证码", tap(bind, R.id.btn_submit));
        type(bind, R.id.et_code, StubServer.codeFor(phone));
        assertEquals("绑定成功", tap(bind, R.id.btn_submit));
        assertTrue(bind.isFinishing());
        // The bound phone is kept in AppPrefs, where the profile screen reads it.
        assertEquals(phone, AppPrefs.getBindPhone(bind));
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() throws Exception {
        FeedBackActivity feedback = Robolectric.setupActivity(FeedBackActivity.class);
        // Empty text is refused without closing the screen.
        assertEquals("输入内容不能为空", tap(feedback, R.id.btn_submit));
        type(feedback, R.id.et_feed_content, "希望多些街机游戏");
        assertEquals("提交成功，感谢反馈", tap(feedback, R.id.btn_submit));
        assertTrue(feedback.isFinishing());
    }
}
