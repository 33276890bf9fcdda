/*
 * Caches one fragment instance per class simple name in an eagerly created singleton. getFragment
 * returns the cached instance or creates one through the class's no-argument constructor;
 * removeFragment drops the entry so the next request builds a fresh instance, which
 * BaseActivity.switchFragment relies on before showing a fragment.
 */
package com.jaldetor.mybase.ui;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于管理Fragment的实例单例（或者称复用）
 */

public class FragmentInstanceManager {

    private static FragmentInstanceManager sInstance = new FragmentInstanceManager();
    private Map<String, Fragment> mFragments;

    private FragmentInstanceManager() {
        mFragments = new HashMap<>();
    }

    public static FragmentInstanceManager getInstance() {
        return sInstance;
    }

    /**
     * 获取某个Fragment的单例，如果没有就创建
     *
     * @param cls 继承Fragment
     * @return 实例
     */
    public Fragment getFragment(Class<? extends Fragment> cls) {
        // Keyed by simple name, so classes with the same simple name in different packages share
        // one entry.
        String tag = cls.getSimpleName();
        Fragment fragment = mFragments.get(tag);

        if (fragment == null) {
            synchronized (FragmentInstanceManager.class) {
                if (fragment == null) {
                    try {
                        fragment = cls.newInstance();
                        mFragments.put(tag, fragment);
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw new RuntimeException(e.getMessage());
                    }
                }
            }
        }

        return fragment;
    }

    /**
     * 移除一个fragment，主要用于执行过switchFragment方法，需要执行回退方法。
     *
     * @param cls 继承Fragment
     */
    public void removeFragment(Class<? extends Fragment> cls) {
        String tag = cls.getSimpleName();
        if (mFragments.containsKey(tag)) {
            mFragments.remove(tag);
        }
    }

}
