/*
 * Shows the update-check screen: it sets the title, makes the back icon visible and shows a label
 * followed by the installed version from CommonUtil.getVersion.
 */
package com.xt.dby.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xt.dby.R;
import com.xt.dby.base.BaseActivity;
import com.xt.dby.util.CommonUtil;

/**
 * 检查更新：显示当前安装的版本
 */
public class CheckVersionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls that follow, or they would find no
        // views.
        setContentView(R.layout.activity_checkversion);
        ((TextView) findViewById(R.id.tv_title)).setText("检查更新");
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本：" + CommonUtil.getVersion(this));
    }
}
