/*
 * Hosts two fragment tabs for one seal, a history path view and a remote lock view, chosen from a
 * bottom bar. The position of a bar child is the index into mFragments, so the bar's children and
 * the list must stay in the same order. changeFragment adds the chosen fragment the first time and
 * only shows or hides it after that, and it disables the chosen tab's views. setShowType reads the
 * "seal" and "type" extras and opens tab 0 when "type" is non-empty, otherwise tab 1. onResume
 * closes the screen when no seal info was passed.
 */
package com.jaldetor.cloudsealandroid.module.eniture.activity.stamp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldetor.cloudsealandroid.R;
import com.jaldetor.cloudsealandroid.base.BaseActivity;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.devices.HistoryPathFragment;
import com.jaldetor.cloudsealandroid.module.eniture.fragment.devices.RemoteLockFragment;
import com.jaldetor.cloudsealandroid.module.eniture.model.net.SealInfoBean;

import java.util.ArrayList;

public class SealManagerActivity extends BaseActivity {
    private static final String PATH_FRAGMENT_KEY = "path_fragment_key";
    private static final String LOCK_FRAGMENT_KEY = "lock_fragment_key";
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.bottome_switcher_container)
    LinearLayout bottomeSwitcherContainer;

    private HistoryPathFragment mPathFragment;
    private RemoteLockFragment mLockFragment;

    /**
     * Index 0 is the path fragment and index 1 the lock fragment; both setup branches in onCreate
     * keep this order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Set in setShowType, which runs in onCreate before the first onResume check.
     */
    public SealInfoBean mSealInfoBean;
    public double latitude = 0;
    public double longitude = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // After recreation the FragmentManager has already restored the fragments, so the saved
        // instances are reused, not new ones added. One that was not saved is created anew, so both
        // are always listed.
        if (savedInstanceState != null) {
            mPathFragment = (HistoryPathFragment) getSupportFragmentManager().getFragment(savedInstanceState, PATH_FRAGMENT_KEY);
            if (mPathFragment == null) mPathFragment = new HistoryPathFragment();
            mLockFragment = (RemoteLockFragment) getSupportFragmentManager().getFragment(savedInstanceState, LOCK_FRAGMENT_KEY);
            if (mLockFragment == null) mLockFragment = new RemoteLockFragment();
            addToList(mPathFragment);
            addToList(mLockFragment);
        } else {
            initFragment();
        }
        // Listeners are set before setShowType, which simulates a tab tap through the same
        // listener.
        setListener();
        setShowType();
    }

    /**
     * A null fragment is skipped, which would shift the later indices; in onCreate both arguments
     * are non-null by then.
     */
    private void addToList(Fragment mFragment) {
        if (mFragment != null) {
            mFragments.add(mFragment);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the intent that getIntent returns; mSealInfoBean and the chosen tab stay
        // as read in onCreate.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //印章信息为空
        if (mSealInfoBean == null) finish();
    }

    @Override
    public void initChildView(FrameLayout v) {
        View childView = View.inflate(this, R.layout.activity_seal_manager, null);
        v.addView(childView);
    }

    @Override
    public void initTopBar() {
        ivBack.setVisibility(View.GONE);
    }

    private void initFragment() {
        mPathFragment = new HistoryPathFragment();
        mLockFragment = new RemoteLockFragment();
        mFragments.add(mPathFragment);
        mFragments.add(mLockFragment);
    }

    private void setListener() {
        int childCount = bottomeSwitcherContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Each bar child must be a FrameLayout, or this cast throws.
            FrameLayout view = (FrameLayout) bottomeSwitcherContainer.getChildAt(i);
            view.setOnClickListener(onClickListener);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view that is not a direct child gives -1, so every tab is enabled and every
            // fragment is hidden.
            int index = bottomeSwitcherContainer.indexOfChild(v);
            changeFragment(index);
        }
    };

    public void changeFragment(int index) {
        changeUi(index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (i == index) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    // The first selection of a fragment adds it to fl_container_seal; later
                    // selections only show it, so the fragment's view and state are kept.
                    transaction.add(R.id.fl_container_seal, fragment);
                }
            } else {
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }
        // Lets a tab switch be committed even after state was saved, without throwing; such a
        // change may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();

    }


    private void changeUi(int index) {
        int childCount = bottomeSwitcherContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = bottomeSwitcherContainer.getChildAt(i);
            if (i == index) {
                // The selected tab is disabled and every other tab enabled.
                setEnable(childAt, false);
            } else {
                setEnable(childAt, true);
            }
        }
    }

    /**
     * Recurses through the whole subtree so every nested child gets the same enabled state as the
     * tab itself.
     */
    private void setEnable(View group, boolean enable) {
        group.setEnabled(enable);
        if (group instanceof ViewGroup) {
            ViewGroup childView = (ViewGroup) group;
            int childCount = childView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = childView.getChildAt(i);
                setEnable(child, enable);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mPathFragment != null) {
            // putFragment only accepts a fragment attached to the manager, so a fragment never
            // shown is not saved and is created anew on restore.
            if (mPathFragment.isAdded()) {
                getSupportFragmentManager().putFragment(outState, PATH_FRAGMENT_KEY, mPathFragment);
            }
        }
        if (mLockFragment != null) {
            if (mLockFragment.isAdded()) {
                getSupportFragmentManager().putFragment(outState, LOCK_FRAGMENT_KEY, mLockFragment);
            }
        }
        super.onSaveInstanceState(outState);
    }

    private void setShowType() {
        Intent intent = getIntent();
        String showPath = intent.getStringExtra("type");
        mSealInfoBean = (SealInfoBean) intent.getSerializableExtra("seal");
        // Any non-empty "type" opens the path tab (child 0); a missing or empty one opens the lock
        // tab (child 1).
        if (!TextUtils.isEmpty(showPath)) {
            onClickListener.onClick(bottomeSwitcherContainer.getChildAt(0));
        } else {
            onClickListener.onClick(bottomeSwitcherContainer.getChildAt(1));
        }
    }
}
