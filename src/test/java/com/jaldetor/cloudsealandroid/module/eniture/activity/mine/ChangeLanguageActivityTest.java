/*
 * Switches the app language to English on the language screen and checks that the choice is
 * stored. It then checks that MainActivity and the settings screen come up in English. Finally it
 * switches to the second entry and sees the settings title back in Chinese. Each screen is built
 * again after a change so it reads the stored language when created.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.mybase.multilanguage.LocalManageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangeLanguageActivityTest {

    @Test
    public void englishIsSavedAndTheAppRestartsInIt() {
        ChangeLanguageActivity screen = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_recyclerview);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 0 is the follow-system entry and is checked before any choice is made.
        assertTrue("follows the system at first", ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_check)).isChecked());

        MineKit.click(list.getChildAt(2));
        assertTrue(((CheckBox) list.getChildAt(2).findViewById(R.id.cb_check)).isChecked());
        // Choosing a row only checks it; the toolbar's right text saves the choice and restarts
        // MainActivity.
        MineKit.click(screen.mToolbarHelper.getToolbarRightText());
        assertEquals(LocalManageUtil.LANGUAGE_ENGLISH, LocalManageUtil.getSelectLanguage(RuntimeEnvironment.getApplication()));
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set so the restart replaces the old task rather than
        // stacking on it.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        View main = Robolectric.buildActivity(MainActivity.class, restart).setup().get().getWindow().getDecorView();
        // Main-thread work posted during setup must run before the tab and function labels exist
        // to be found.
        ShadowLooper.idleMainLooper();
        for (String label : new String[]{"Home", "Messages", "Discover", "Me", "Applications", "Approvals", "Lock/Unlock", "Seals"}) {
            assertNotNull(label, MineKit.find(main, label));
        }

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Settings", setting.tvTopBarText.getText().toString());
        assertNotNull(MineKit.find(setting.findViewById(R.id.rl_exit), "Log Out"));

        screen = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        assertEquals("Language", screen.mToolbarHelper.getToolbarTitle().getText().toString());
        // Row 1 is the other language entry; saving it brings back the Chinese settings title.
        MineKit.click(((RecyclerView) screen.findViewById(R.id.rv_recyclerview)).getChildAt(1));
        MineKit.click(screen.mToolbarHelper.getToolbarRightText());
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("通用设置", setting.tvTopBarText.getText().toString());
    }
}
