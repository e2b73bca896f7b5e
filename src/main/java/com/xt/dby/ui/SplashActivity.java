/*
 * Start screen that runs a countdown view and opens PlatformActivity when the countdown reaches 0
 * or when the user taps the view. In both cases it then finishes itself.
 */
package com.xt.dby.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xt.dby.R;
import com.xt.dby.base.BaseActivity;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {
	private CountDownProgressView countDownProgressView;  //广告倒计时
	private boolean flag = true;  //用来判断用户主动点击跳过广告
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        countDownProgressView = (CountDownProgressView) findViewById(R.id.countdownProgressView);
        countDownProgressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Clearing flag stops the later progress-0 callback from starting PlatformActivity
            	// a second time after a tap.
            	flag = false;
                // Progress finish or click.
                Intent intent = new Intent(SplashActivity.this, PlatformActivity.class);
                startActivity(intent);
                finish();
            }
        });
        countDownProgressView.start();
        countDownProgressView.setProgressListener(new CountDownProgressView.OnProgressListener() {
            @Override
            public void onProgress(int progress) {
                // Only progress 0 counts as finished, and only while no tap has already navigated
                // away.
                if (progress == 0&&flag) {
                    // Progress finish
                    Intent intent = new Intent(SplashActivity.this, PlatformActivity.class);
                    startActivity(intent);
                    finish();

                }
            }
        });
    }
}
