/*
 * Keeps one lazily created AppManager for the whole process, holding a stack of activities;
 * addActivity pushes each activity onto that stack.
 */
package com.xt.dby.base;

import android.app.Activity;

import java.util.Stack;

/**
 * @描述: 界面管理类，保存打开的界面
 */
public class AppManager {
    private static AppManager instance;
    private Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    /**
     * Synchronized so that two threads calling this first at the same moment cannot each create
     * their own instance.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }
}
