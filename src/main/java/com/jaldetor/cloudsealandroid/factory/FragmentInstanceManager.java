/*
 * Keeps one Fragment instance per class in an eagerly created singleton, keyed by the class's
 * simple name. getFragment builds the instance through its public no-argument constructor on the
 * first request and returns the stored one afterwards. removeFragment drops the entry, so the next
 * request builds a new instance.
 */
package com.jaldetor.cloudsealandroid.factory;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentInstanceManager {

    private static FragmentInstanceManager sInstance = new FragmentInstanceManager();
    private Map<String, Fragment> mFragments = new HashMap<>();

    private FragmentInstanceManager() {
    }

    public static FragmentInstanceManager getInstance() {
        return sInstance;
    }

    public Fragment getFragment(Class<? extends Fragment> clsName) {
        // Classes in different packages that share a simple name share one entry.
        String key = clsName.getSimpleName();
        Fragment fragment = mFragments.get(key);
        if (fragment == null) {
            synchronized (FragmentInstanceManager.class) {
                if (fragment == null) {
                    try {
                        fragment = clsName.newInstance();
                        mFragments.put(key, fragment);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Construction failures surface as an unchecked exception that carries
                        // only the original message.
                        throw new RuntimeException(e.getMessage());
                    }
                }
            }
        }
        return fragment;
    }

    /**
     * 如果mFragments中存在就移除
     */
    public void removeFragment(Class<? extends Fragment> clsName) {
        String key = clsName.getSimpleName();
        if (mFragments.containsKey(key)) {
            mFragments.remove(key);
        }
    }

}
