/*
 * Keeps one process-wide stack of Activity instances so callers can get the topmost one or finish
 * activities by instance, by class, or down to a target class. Entries enter only through
 * addActivity and leave through removeActivity or the finish methods, except finishToActivity,
 * which finishes activities without popping them. The stack is a static field created in the
 * private constructor, so it exists once getInstance has run.
 */
package com.jaldetor.mybase.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * 保存Activity堆栈
 *
 */
public class ActivityManager {

    private static final String TAG = "ActivityManager";

    private static ActivityManager mInstance;
    /**
     * Activity堆栈
     */
    private static Stack<Activity> mActivityStack;

    /**
     * Creates the instance on the first call; the second null check inside the lock stops a thread
     * that waited on the lock from creating another instance.
     */
    public static ActivityManager getInstance() {
        if (mInstance == null) {
            synchronized (android.app.ActivityManager.class) {
                if (mInstance == null) {
                    mInstance = new ActivityManager();
                }
            }
        }
        return mInstance;
    }

    private ActivityManager() {
        mActivityStack = new Stack<>();

    }

    /**
     * 入栈
     * @param activity  当前的Activity
     */
    public void addActivity(Activity activity) {
        mActivityStack.push(activity);
    }

    /**
     * 获取当前的Activity
     * @return 当前的Activity
     */
    public Activity currentActivity() {
        Activity activity = null;
        if (mActivityStack != null && !mActivityStack.isEmpty()) { // 避免栈中无Activity崩溃
            // The last element is the most recently pushed activity, the top of the stack.
            activity = mActivityStack.lastElement();
        }
        return activity;
    }

    /**
     * 移除当前的Activity
     * @param activity 当前的Activity
     */
    public void removeActivity(Activity activity) {
        // The check matches by class, so the removal runs whenever any activity of the same class
        // is stacked; Stack.remove then drops only this exact instance and does nothing if it is
        // absent.
        if (checkActivity(activity.getClass())) {
            mActivityStack.remove(activity);
        }
    }

    /**
     * 结束所有的Activity
     */
    public void finishAllActivity() {
        Activity activity;
        // Pops from the top, so activities finish in reverse order of addition and the stack ends
        // empty.
        while (!mActivityStack.empty()) {
            activity = mActivityStack.pop();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 结束该类的所有activity
     * @param cls   类文件(.class)
     */
    public void finishActivity(Class<?> cls) {
        Activity currentActivity = null;
        for (Iterator<Activity> it = mActivityStack.iterator(); it.hasNext(); ) {
            currentActivity = it.next();
            if (currentActivity.getClass().equals(cls)) {
                // Activities already finishing are skipped and stay in the stack.
                if (!currentActivity.isFinishing()) {
                    currentActivity.finish();
                    it.remove();
                }
            }
        }
    }

    /**
     * 检查栈中是否有该类的 Activity
     *
     * @param cls 类文件(.class)
     * @return 检查结果
     */
    public boolean checkActivity(Class<?> cls) {
        boolean isContains = false;
        for (Activity activity : mActivityStack) {
            if (activity.getClass().equals(cls)) {
                isContains = true;
                break;
            }
        }
        return isContains;
    }

    /**
     * 彻底结束 Activity
     */
    public void finishActivity(Activity activity) {
        if (checkActivity(activity.getClass())) {
            if (!activity.isFinishing()) {
                activity.finish();
                mActivityStack.remove(activity);
            }
        }
    }


    /**
     * @param activityClass 需要返回到的Activity
     * @param includeSelf   是否关闭包括本身自己
     * @return 是否找到需要返回到的Activity
     */
    public boolean finishToActivity(Class<? extends Activity> activityClass, boolean includeSelf) {
        List<Activity> activityLinkedList = new ArrayList<>();
        int size = mActivityStack.size() - 1;
        for (int i = size; i >= 0; i--) {
            Activity activity = mActivityStack.get(i);
            // Matches when activityClass is the stacked activity's own class or a subclass of it.
            if (activity.getClass().isAssignableFrom(activityClass)) {
                for (Activity activity1 : activityLinkedList) {
                    activity1.finish();
                }
                return true;
            } else {
                // Collects every activity above the match, and the top one (index size) only when
                // includeSelf is true. Example: stack A, B, C with C on top and target A finishes
                // only B when includeSelf is false, and B and C when it is true; with no match
                // nothing is finished and false is returned.
                if (i == size && includeSelf) {
                    activityLinkedList.add(activity);
                } else if (i != size) {
                    activityLinkedList.add(activity);
                }
            }
        }
        return false;
    }
}
