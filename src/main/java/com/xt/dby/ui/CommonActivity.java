/*
 * Shows one web page in a WebView, taking its address, a boolean flag and an optional title from
 * the starting intent, and lets the page call the app through the AppObj bridge. The back key and
 * the back button share one rule: on one of the listed entry pages the screen closes, and
 * elsewhere the WebView steps back in its history.
 */
package com.xt.dby.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.xt.dby.R;
import com.xt.dby.base.BaseActivity;
import com.xt.dby.base.JavaScriptBean;
import com.xt.dby.util.WebPageUtil;

/**
 * @描述: WEB通用显示界面类
 */
public class CommonActivity extends BaseActivity {
    private WebView webView;
    private String url;
    private String title;
    private TextView tv_title;
    private ImageView iv_back;
    private Boolean isLogin;
    /**
     * Path fragments that mark entry pages; any URL containing one of them counts as a default
     * page.
     */
    private static String[] defPages = {
        "/pages/public/ecMyQuoteList.html",
        "/pages/public/ecContractList.html",
        "/pages/public/ebIndex.html",
        "/pages/public/ebUndeal.html",
        "/pages/public/ebMy.html",
    };
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        webView = (WebView) findViewById(R.id.wv_common);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        
        Intent intent = getIntent();
        url = intent.getStringExtra("page");
        isLogin = intent.getBooleanExtra("flag", false);
        title = intent.getStringExtra("title");
        
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        
        // The bridge is added before the page is loaded so scripts on the first page can reach it.
        webView.addJavascriptInterface(new JavaScriptBean(this, webView), "AppObj");
        
        WebPageUtil.showWebPage(this, webView, tv_title, iv_back, url, isLogin);
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Auto-repeated back events are passed on to the superclass; only the first press is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            String curUrl = webView.getUrl();
            if (isDefaultPage(curUrl)) {
                finish();
            } else {
                webView.goBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * @方法描述: 界面返回
     * @param view
     */
    public void back(View view) {
        String curUrl = webView.getUrl();
        if(isDefaultPage(curUrl)) {
            finish();
        } else {
            webView.goBack();
        }
    }
    
    public static boolean isDefaultPage(String url) {
        boolean flag = false;
        
        for (String key : defPages) {
            // A null URL, as before any page has loaded, also counts as default, so back closes
            // the screen; e.g. a URL ending in ebMy.html?x=1 matches by substring.
            if (url == null || url.contains(key)) {
                flag = true;
                break;
            }
        }
        
        return flag;
    }
}
