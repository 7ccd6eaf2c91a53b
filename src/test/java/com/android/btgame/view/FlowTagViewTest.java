package com.android.btgame.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.btgame.adapter.RecycleViewVerticalAdapter;
import com.android.btgame.common.JsonUtils;
import com.android.btgame.dao.AppInfo;
import com.oem.a_hookj_30162_game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlowTagViewTest {

    @Test
    public void gameRowLaysItsTagsOutInOrderWrappingInsideTheRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecycleViewVerticalAdapter(JsonUtils.parseList("[{\"id\":\"1\",\"name\":\"三国战记\","
                + "\"size\":\"12M\",\"specialtips\":\"首发\",\"tagname\":\"角色扮演,横版动作,经典街机,双人合作\"}]",
                AppInfo.class), activity));
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();

        View row = list.getChildAt(0);
        FlowTipView tips = (FlowTipView) row.findViewById(R.id.bottom_left);
        String[] tags = {"角色扮演", "横版动作", "经典街机", "双人合作"};
        assertEquals(tags.length, tips.getChildCount());
        int lines = 1;
        for (int i = 0; i < tags.length; i++) {
            View chip = tips.getChildAt(i);
            assertEquals(tags[i], ((TextView) chip).getText().toString());
            assertTrue("chip " + i + " inside the view", chip.getWidth() > 0 && chip.getRight() <= tips.getWidth()
                    && chip.getBottom() <= tips.getHeight());
            if (i > 0) {
                View before = tips.getChildAt(i - 1);
                // Each chip either starts a lower line below the previous chip's bottom or sits
                // right of it on the same line, so no two chips overlap.
                if (chip.getTop() > before.getTop()) {
                    lines++;
                    assertTrue(chip.getTop() >= before.getBottom());
                } else {
                    assertTrue(chip.getLeft() >= before.getRight());
                }
            }
        }
        // Four tags do not fit one line of the row, so at least two lines are expected.
        assertTrue("the narrow row wraps its tags", lines > 1);
        FlowTagView special = (FlowTagView) row.findViewById(R.id.tagView);
        // The special tag view shows only the specialtips entry, apart from the category tags.
        assertEquals(1, special.getChildCount());
        assertEquals("首发", ((TextView) special.getChildAt(0)).getText().toString());
    }
}
