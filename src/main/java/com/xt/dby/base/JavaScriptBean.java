/*
 * Exposes methods that a page's JavaScript can call on the app. Some open native screens; others
 * read saved login values and push them back into the same WebView by calling a function the page
 * defines. Each method catches its own exceptions, logs them and shows a toast, so errors are
 * reported locally. The intent field is overwritten by every navigation call and holds only the
 * most recent one.
 */
package com.xt.dby.base;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.xt.dby.ui.CommonActivity;
import com.xt.dby.ui.LoginActivity;
import com.xt.dby.ui.MyAccountActivity;
import com.xt.dby.ui.OrderActivity;
import com.xt.dby.ui.PlatformActivity;
import com.xt.dby.util.CommonUtil;
import com.xt.dby.util.ToastUtil;

/**
 * @描述: js交互类
 */
public class JavaScriptBean {
    private Activity activity;
    private WebView webView;
    private Intent intent;
    
    public JavaScriptBean(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
    
    /** 转义后放入js单引号字符串 */
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }
    
    /**
     * JavaScript bridge calls arrive on a WebView background thread, so the stored value is read
     * here and the callback is posted so loadUrl runs on the UI thread.
     */
    @JavascriptInterface
    public void isLogin() {
        try {
            final String isLogin = CommonUtil.get(activity, "isLogin");

            webView.post(new Runnable() {
                public void run() {
                    webView.loadUrl("javascript:mobileIsLogin('" + escapeJs(isLogin) + "')");
                }
            });
        } catch (Exception e) {
            Log.e("JavaScriptBean", e.getMessage());
            ToastUtil.showMsg(activity, "执行isLogin方法出错！" + e.getMessage());
        }
    }
    
    @JavascriptInterface
    public void loginApp() {
        try {
            // Each navigation method builds a fresh intent and starts it from the owning activity,
            // so the new screen sits on top of the one hosting this WebView.
            intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("JavaScriptBean", e.getMessage());
            ToastUtil.showMsg(activity, "执行loginApp方法出错！" + e.getMessage());
        }
    }
    
    @JavascriptInterface
    public void scanCode() {
        try {
            intent = new Intent(activity, OrderActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("JavaScriptBean", e.getMessage());
            ToastUtil.showMsg(activity, "执行scanCode方法出错！" + e.getMessage());
        }
    }
    
    /**
     * Opens the platform screen with the more extra set, which is the only difference from gotoEc.
     */
    @JavascriptInterface
    public void gangmaoMore() {
        try {
            intent = new Intent(activity, PlatformActivity.class);
            intent.putExtra("more", true);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("JavaScriptBean", e.getMessage());
            ToastUtil.showMsg(activity, "执行gangmaoMore方法出错！" + e.getMessage());
        }
    }
    
    /**
     * Passes pageUrl through unchanged with flag true, whereas gotoCg prefixes the configured
     * domain and sends flag false; both reach CommonActivity as the page and flag extras.
     */
    @JavascriptInterface
    public void gotoJingjia(String pageUrl) {
        try {
            intent = new Intent(activity, CommonActivity.class);
            intent.putExtra("page", pageUrl);
            intent.putExtra("flag", true);
            intent.putExtra("title", "待竞价");
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("JavaScriptBean", e.getMessage());
            ToastUtil.showMsg(activity, "执行gangmaoMore方法出错！" + e.getMessage());
        }
    }
    
    /**
     * Reads four saved values and returns them in one loginCallBack call, in the order user id,
     * hydm, display name, company name, each escaped for a single-quoted JavaScript string.
     */
    @JavascriptInterface
    public void getLoginInfo() {
        try {
            final String curuser = CommonUtil.get(activity, "curuser");
            final String hydm = CommonUtil.get(activity, "hydm");
            final String username = CommonUtil.get(activity, "curusername");
            final String compname = CommonUtil.get(activity, "compname");
            
            webView.post(new Runnable() {
                public void run() {
                    webView.loadUrl("javascript:loginCallBack('" + escapeJs(curuser) + "','" + escapeJs(hydm) + "','" + escapeJs(username) + "','" + escapeJs(compname) + "')");
                }
            });
        } catch (Exception e) {
            Log.e("JavaScriptBean", e.getMessage());
            ToastUtil.showMsg(activity, "执行isLogin方法出错！" + e.getMessage());
        }
    }
    
    @JavascriptInterface
    public void gotoCg(String pageUrl) {
        try {
            intent = new Intent(activity, CommonActivity.class);
            intent.putExtra("page", CommonUtil.getDomain(activity) + pageUrl);
            intent.putExtra("flag", false);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("JavaScriptBean", e.getMessage());
            ToastUtil.showMsg(activity, "执行gotoCg方法出错！" + e.getMessage());
        }
    }
    
    @JavascriptInterface
    public void gotoEc() {
        try {
            intent = new Intent(activity, PlatformActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("JavaScriptBean", e.getMessage());
            ToastUtil.showMsg(activity, "执行gotoEc方法出错！" + e.getMessage());
        }
    }
    
    @JavascriptInterface
    public void accountManager() {
        try {
            intent = new Intent(activity, MyAccountActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("JavaScriptBean", e.getMessage());
            ToastUtil.showMsg(activity, "执行accountManager方法出错！" + e.getMessage());
        }
    }
}
