/*
 * Fragment page that loads the mobile index page from the configured domain into its WebView. It
 * adds the saved credentials to the address when the app considers the user logged in, and
 * attaches the AppObj bridge so the page can call back into the app.
 */
package com.xt.dby.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.xt.dby.R;
import com.xt.dby.base.JavaScriptBean;
import com.xt.dby.util.CommonUtil;
import com.xt.dby.util.WebPageUtil;

/**
 * @描述: fragment类
 */
public class IndexFragment extends Fragment {
    private Activity activity;
    private WebView webView;
    private TextView tv_title;
    private ImageView iv_back;
    
    public IndexFragment() {
        
    }

    public IndexFragment(Activity aty) {
        this.activity = aty;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The activity passed to the constructor is replaced here, so the fragment behaves the
        // same when it is created through the no-argument constructor on restore.
        activity = getActivity();
        View view = inflater.inflate(R.layout.activity_index, container, false);
        view.setTag(0);        
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        webView = (WebView) view.findViewById(R.id.wv_common);
        
        webView.addJavascriptInterface(new JavaScriptBean(activity, webView), "AppObj");
        
        String pageUrl = CommonUtil.getDomain(activity) + "/ecappsteel/pages/public/ecMobile.html";
        
        if (CommonUtil.isLogin(activity)) {
            String curuser = CommonUtil.get(activity, "curuser");
            String curpwd = CommonUtil.get(activity, "curpwd");
            
            // Both values are URL-encoded, so characters such as & or = in them cannot break the
            // query string.
            pageUrl = pageUrl + "?username=" + Uri.encode(curuser) + "&password=" + Uri.encode(curpwd);
        }
        
        WebPageUtil.showWebPage(activity, webView, tv_title, iv_back, pageUrl, false);
        
        return view;
    }
    
    /**
     * Returns null until onCreateView has run.
     */
    public WebView getWebView() {
        return webView;
    }
}
