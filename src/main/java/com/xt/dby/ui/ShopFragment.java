/*
 * Fragment for pager position 2 that shows a page from the configured domain in a WebView, with a
 * JavaScriptBean exposed to the page as AppObj. PlatformActivity reads the view through getWebView
 * for back navigation.
 */
package com.xt.dby.ui;

import android.app.Activity;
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
 * 购物车的Fragment。
 */
public class ShopFragment extends Fragment {
	private WebView webView;
    private TextView tv_title;
    private ImageView iv_back;
	private Activity activity;
	
	/**
	 * No-argument constructor for when the framework recreates the fragment; activity is set in
	 * onCreateView either way.
	 */
	public ShopFragment() {
		super();
	}
	
	public ShopFragment(Activity aty) {
		activity = aty;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Replaces any activity passed to the constructor with the one the fragment is attached
		// to.
		activity = getActivity();
		View view = inflater.inflate(R.layout.activity_shop, container, false);
		view.setTag(2);
	    tv_title = (TextView) view.findViewById(R.id.tv_title);
	    iv_back = (ImageView) view.findViewById(R.id.iv_back);
        webView = (WebView) view.findViewById(R.id.wv_common);
        //与js交互
        webView.addJavascriptInterface(new JavaScriptBean(activity, webView), "AppObj");
        //展示页面
        WebPageUtil.showWebPage(activity, webView, tv_title, iv_back, CommonUtil.getDomain(activity)+"/ecappsteel/pages/public/ecShoplist.html", false);
		return view;
	}
	
	/**
	 * Null until onCreateView has run.
	 */
	public WebView getWebView(){
		return webView;
	}
}
