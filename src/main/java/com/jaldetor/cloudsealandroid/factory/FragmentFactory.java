/*
 * Hands out one BaseFragment per tab position, creating it on the first request and keeping it in
 * a static map for the life of the process. Positions 0 to 3 each build a fixed fragment type.
 * Later calls for the same position return the stored instance.
 */
package com.jaldetor.cloudsealandroid.factory;

import com.jaldetor.cloudsealandroid.base.BaseFragment;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.introduce.DevicesFragment;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.tab.HomeFragment;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.tab.MessageFragment;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.tab.MineFragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentFactory {
    /**
     * Shared by all callers, and no method of this class removes entries.
     */
    public static Map<Integer, BaseFragment> mCacheFragments = new HashMap<>();
    public static final int FRAGMENT_HOME = 0;
    public static final int FRAGMENT_TREASURE = 1;
    public static final int FRAGMENT_MESSAGE = 2;
    public static final int FRAGMENT_MINE = 3;
    public static final int FRAGMENT_MY_GROUP = 4;
    public static final int FRAGMENT_GROUP_MESSAGE = 5;

    public static BaseFragment createFragment(int position) {
        if (mCacheFragments.containsKey(position)) {
            return mCacheFragments.get(position);
        }
        BaseFragment fragment = null;
        switch (position) {
            case FRAGMENT_HOME:
                fragment = new HomeFragment();
                break;
            // Position 1 builds a MessageFragment and position 2 builds a DevicesFragment.
            case FRAGMENT_TREASURE:
                fragment = new MessageFragment();
                break;
            case FRAGMENT_MESSAGE:
                fragment = new DevicesFragment();
                break;
            case FRAGMENT_MINE:
                fragment = new MineFragment();
                break;
        }
        // For any other position, including 4 and 5, null is stored, so later calls also return
        // null from the cache.
        mCacheFragments.put(position, fragment);
        return fragment;
    }


}
