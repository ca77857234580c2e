/*
 * Keeps a stack of activities, created on first use, behind one lazily created instance, so
 * callers can get the newest activity or one of a given class and can finish activities by object
 * or by class. Activities go on the stack only through addActivity. Both finish paths take the
 * activity off the stack before calling finish.
 */
package com.garvevik.xiaoyingschedule.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出。
 * The newest registered activity is the current one.
 */
public class AppManager {

    /**
     * Static and created by the first addActivity call; until then every lookup returns null and
     * every finish-by-class call does nothing.
     */
    private static Stack<Activity> activityStack;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getInstance() {
        // The holder class is loaded on the first call, so the JVM's class initialisation creates
        // the instance lazily and exactly once.
        return SingletonHolder.INSTANCE;
    }

    /**
     * 添加Activity到堆栈。An activity already on the stack is not added twice.
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        // A null activity is ignored, and re-adding an activity that is already on the stack
        // leaves it where it is, so re-adding does not make it current again.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）；堆栈为空时返回null
     */
    public Activity currentActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        // The most recently added activity still on the stack: after adding A then B and finishing
        // B, A is current.
        return activityStack.lastElement();
    }

    /**
     * 结束指定的Activity，并从堆栈中移除
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            if (activityStack != null) {
                // Removed even when the activity is already finishing, so this path never leaves a
                // finished entry behind.
                activityStack.remove(activity);
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        // Iterates over a copy, because finishActivity removes from the stack.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // The class must match exactly, so subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 获取指定类名的Activity（最近压入的一个），没有则返回null
     */
    public Activity getActivity(Class<?> cls) {
        if (activityStack == null) {
            return null;
        }
        // Walks from the top, so with two instances of the same class the newer one is returned.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    private static class SingletonHolder {
        private static final AppManager INSTANCE = new AppManager();
    }
}
