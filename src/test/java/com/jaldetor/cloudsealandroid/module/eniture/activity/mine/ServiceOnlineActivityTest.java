/*
 * Checks under Robolectric that each of the four rows on the online service screen starts the
 * activity it names, with a numbered "type" extra and only the new-task flag.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.mine;

import android.content.Intent;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.module.eniture.activity.MainActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.home.NewsActivity;
import com.jaldetor.cloudsealandroid.module.eniture.activity.stamp.SealManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceOnlineActivityTest {

    @Test
    public void eachRowStartsWhatItNamesWithItsType() {
        ServiceOnlineActivity screen = Robolectric.buildActivity(ServiceOnlineActivity.class).setup().get();
        // The rows and targets arrays are parallel, and row i must send type i + 1. The third row
        // therefore expects SealManagerActivity with "3", and the fourth expects NewsActivity with
        // "4". Adding a row means extending both arrays in the same order.
        int[] rows = {R.id.sour_1, R.id.sour_2, R.id.sour_3, R.id.sour_4};
        Class<?>[] targets = {MainActivity.class, MainActivity.class, SealManagerActivity.class, NewsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            MineKit.click(screen.findViewById(rows[i]));
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent its own click started.
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(targets[i].getName(), next.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), next.getStringExtra("type"));
            // getFlags is compared as a whole, so any flag the screen adds beyond the new-task
            // flag fails the assertion.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        }
    }
}
