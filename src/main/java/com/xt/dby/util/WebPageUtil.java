/*
 * Sets up a WebView to run JavaScript and to copy each page title into a TextView. It shows a back
 * icon only while the view has history to go back to, and then loads the URL, optionally with the
 * stored login appended.
 */
package com.xt.dby.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * @描述: WEB页面显示工具类
 */
public class WebPageUtil {

    /**
     * @方法描述: 在WebView中显示页面，页面标题放入标题栏，能后退时显示返回按钮
     * @param isLogin 为true且已登录时，在地址上加上当前用户名和密码
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void showWebPage(Activity activity, WebView webView, final TextView title, final ImageView back, String url, boolean isLogin) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                back.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setText(text);
            }
        });
        // Both the flag and a stored login are needed. The parameters are joined with & if the URL
        // already has a query, and with ? otherwise. Uri.encode stops characters such as # and &
        // from cutting the value short, so ls#6543&21 becomes ls%236543%2621.
        if (isLogin && CommonUtil.isLogin(activity)) {
            url += (url.contains("?") ? "&" : "?") + "username=" + Uri.encode(CommonUtil.get(activity, Contants.CURRENT_USER))
                    + "&password=" + Uri.encode(CommonUtil.get(activity, Contants.CURRENT_PWD));
        }
        webView.loadUrl(url);
    }
}
