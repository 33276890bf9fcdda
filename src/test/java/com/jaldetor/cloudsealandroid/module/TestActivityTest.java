/*
 * Launches TestActivity under Robolectric and checks that its window shows a view whose text is
 * exactly 测试页.
 */
package com.jaldetor.cloudsealandroid.module;

import com.jaldetor.cloudsealandroid.module.agent.Agent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void opensWithItsTitle() {
        // setup runs the activity through to resumed and visible, so its views are inflated before
        // the search.
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertNotNull(Agent.text(a.getWindow().getDecorView(), "测试页"));
    }
}
