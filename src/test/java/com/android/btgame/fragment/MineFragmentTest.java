package com.android.btgame.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.btgame.ServerTest;
import com.android.btgame.activity.EditPersonalActivity;
import com.android.btgame.activity.MainActivity;
import com.android.btgame.view.ClipPictureActivity;
import com.oem.a_hookj_30162_game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** The mine tab: its edit row opens the profile, whose new avatar (picked, cropped, uploaded) the tab reloads. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends ServerTest {

    @Test
    public void newAvatarIsUploadedAndShownOnTheMineTab() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Settling lets the main activity's first requests finish before the tab is tapped.
        settle();
        main.findViewById(R.id.ll_tab_mine).performClick();
        settle();
        main.findViewById(R.id.fragment_mine_edit).performClick();
        Intent editIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(EditPersonalActivity.class.getName(), editIntent.getComponent().getClassName());
        // Robolectric does not launch started activities, so each screen is built here from the
        // intent the previous one sent.
        EditPersonalActivity edit = Robolectric.buildActivity(EditPersonalActivity.class, editIntent).setup().get();

        edit.findViewById(R.id.rl_img_header).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picture);
        // A real 400×600 PNG gives the clip screen an image it can decode.
        Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        // "select_result" is the extra under which the picker returns its paths.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        Intent clipIntent = shadowOf(edit).getNextStartedActivity();
        ClipPictureActivity clip = Robolectric.buildActivity(ClipPictureActivity.class, clipIntent).setup().get();
        clip.findViewById(R.id.btn_clip_ok).performClick();
        ImageView head = (ImageView) main.findViewById(R.id.fragment_mine_head);
        // The avatar is cleared first. A drawable found afterwards then proves the tab reloaded it
        // after the upload, rather than keeping an earlier image.
        head.setImageDrawable(null);
        // The clip screen's result is handed back to the edit screen by hand, the way the
        // framework would.
        shadowOf(edit).receiveResult(clipIntent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(head.getDrawable());
    }
}
