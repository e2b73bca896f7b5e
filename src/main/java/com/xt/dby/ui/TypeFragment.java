/*
 * Fragment for pager position 1 that shows a category page in a WebView, with a JavaScriptBean
 * exposed as AppObj. When a login is stored, the saved user name and password are passed to the
 * page in the URL query.
 */
package com.xt.dby.ui;

import android.annotation.SuppressLint;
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
 * 分类页面的Fragment
 *
 */
public class TypeFragment extends Fragment {
	private WebView webView;
    private TextView tv_title;
    private ImageView iv_back;
	private Activity activity;
	
	public TypeFragment() {
		super();
	}
	
	public TypeFragment(Activity aty) {
		activity = aty;
	}
	
	@SuppressLint("JavascriptInterface")
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Replaces any activity passed to the constructor with the one the fragment is attached
		// to.
		activity = getActivity();
		View view = inflater.inflate(R.layout.activity_type, container, false);
		view.setTag(1);
	    tv_title = (TextView) view.findViewById(R.id.tv_title);
	    iv_back = (ImageView) view.findViewById(R.id.iv_back);
        webView = (WebView) view.findViewById(R.id.wv_common);
        //与js交互
        webView.addJavascriptInterface(new JavaScriptBean(activity, webView), "AppObj"); 
        //展示页面
        String url = CommonUtil.getDomain(activity)+"/ecappsteel/pages/public/ecFlList2.html";
        // Uri.encode escapes characters such as & and = so the stored values keep the query
        // intact; for example, a user a&b is sent as username=a%26b.
        if (CommonUtil.isLogin(activity)) {
			String curuser = CommonUtil.get(activity, "curuser");
			String curpwd = CommonUtil.get(activity, "curpwd");
			url += "?username=" + Uri.encode(curuser) + "&password=" + Uri.encode(curpwd);
		}
        WebPageUtil.showWebPage(activity, webView, tv_title, iv_back, url, false);
		return view;
	}
	
	/**
	 * Null until onCreateView has run; PlatformActivity uses it for back navigation.
	 */
	public WebView getWebView(){
		return webView;
	}
}
