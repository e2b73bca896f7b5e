/*
 * Sets up the shared HTTP helper once at process start, before any activity runs.
 */
package com.xt.dby.base;

import android.app.Application;

import com.xt.dby.util.OkHttpUtil;

/**
 * @描述: 基础类
 */
public class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		OkHttpUtil.getInstance(this);
	}
	
}
