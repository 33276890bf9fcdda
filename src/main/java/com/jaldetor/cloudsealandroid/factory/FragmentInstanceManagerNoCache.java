/*
 * Keeps one Fragment per class simple name in a singleton, building it with the no-argument
 * constructor on the first request. Unlike FragmentInstanceManager, it takes the class lock on
 * every call and offers no way to remove an entry. An instance therefore stays as long as the
 * singleton does.
 */
package com.jaldetor.cloudsealandroid.factory;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentInstanceManagerNoCache {

    private static FragmentInstanceManagerNoCache sInstance = new FragmentInstanceManagerNoCache();
    private Map<String, Fragment> mFragments = new HashMap<>();

    private FragmentInstanceManagerNoCache() {
    }

    public static FragmentInstanceManagerNoCache getInstance() {
        return sInstance;
    }

    public Fragment getFragment(Class<? extends Fragment> clsName) {
        String key = clsName.getSimpleName();
        Fragment fragment = mFragments.get(key);
        synchronized (FragmentInstanceManagerNoCache.class) {
            if (fragment == null) {
                try {
                    fragment = clsName.newInstance();
                    mFragments.put(key, fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException(e.getMessage());
                }
            }
        }
        return fragment;
    }

}
