package com.xt.dby.base;

import android.app.Activity;
import android.view.View;

/**
 * @描述: 界面基础类
 */
public class BaseActivity extends Activity {

    /**
     * @方法描述: 界面返回
     * @param view
     */
    public void back(View view) {
        // The view is never read, so callers may pass null.
        finish();
    }
}
