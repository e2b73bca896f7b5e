/*
 * Hosts four fragments (IndexFragment, TypeFragment, ShopFragment, MyFragment) in a ViewPager and
 * keeps the bottom bar's icons and text colours in step with the shown page. Tab taps go through
 * onClick and swipes through onPageSelected. Both clear the bar with resetBottomButtons, highlight
 * one tab and record the page in tabIndex. The back key and the back(View) handler read tabIndex
 * to pick the current fragment's WebView. The ShopFragment page is only shown when the stored
 * login flag is set; otherwise LoginActivity is started instead.
 */
package com.xt.dby.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xt.dby.R;
import com.xt.dby.adapter.ContentAdapter;
import com.xt.dby.base.AppManager;
import com.xt.dby.util.CommonUtil;
import com.xt.dby.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台页面，为四个Fragment的容器
 */
public class PlatformActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{

	private LinearLayout ll_home;
	private LinearLayout ll_type;
	private LinearLayout ll_shop;
	private LinearLayout ll_my;
	private TextView tv_home;
	private TextView tv_type;
	private TextView tv_shop;
	private TextView tv_my;
	private ImageView iv_home;
	private ImageView iv_type;
	private ImageView iv_shop;
	private ImageView iv_my;
	private RelativeLayout rl_nonet;
	
    private  List<Fragment> fragments;
    private ViewPager viewPager;
    private FragmentPagerAdapter adapter;
    /**
     * Selected page, 0 to 3, in the same order as fragments. It starts from the launching Intent's
     * tabIndex extra and changes only when a page is accepted, so a refused ShopFragment page
     * leaves the previous value.
     */
    private Integer tabIndex = 0;
    /**
     * Substrings that isDefaultPage looks for in a URL.
     */
    private String[] defPages = new String[]{"/pages/public/ecMobile.html","/pages/public/ecFlList.html","/pages/ecShoplist.html"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_platform);
		AppManager.getAppManager().addActivity(this);
		
		initUI();
	}
	
	/**
	 * 初始化页面
	 */
	private void initUI() {
		//刷新当前tabIndex
		tabIndex = getIntent().getIntExtra("tabIndex", 0);
		//找到控件
		ll_home = (LinearLayout)findViewById(R.id.ll_home);
		ll_type = (LinearLayout)findViewById(R.id.ll_type);
		ll_shop = (LinearLayout)findViewById(R.id.ll_shop);
		ll_my = (LinearLayout)findViewById(R.id.ll_my);
		//设置点击监听
		ll_home.setOnClickListener(this);
		ll_type.setOnClickListener(this);
		ll_shop.setOnClickListener(this);
		ll_my.setOnClickListener(this);
		tv_home = (TextView)findViewById(R.id.tv_home);
		tv_type = (TextView)findViewById(R.id.tv_type);
		tv_shop = (TextView)findViewById(R.id.tv_shop);
		tv_my = (TextView)findViewById(R.id.tv_my);
		iv_home = (ImageView)findViewById(R.id.iv_home);
		iv_type = (ImageView)findViewById(R.id.iv_type);
		iv_shop = (ImageView)findViewById(R.id.iv_shop);
		iv_my = (ImageView)findViewById(R.id.iv_my);
		rl_nonet = (RelativeLayout)findViewById(R.id.rl_nonet);
		viewPager = (ViewPager)findViewById(R.id.vp_content);
		//创建fragment
		Fragment indexFragment = new IndexFragment(this);
		Fragment typeFragment = new TypeFragment(this);
		Fragment shopFragment = new ShopFragment(this);
		Fragment myFragment = new MyFragment(this);
		// The list order fixes the page positions used everywhere else; onKeyDown and back cast
		// fragments.get(i) to a fixed fragment class for each index, so reordering here breaks
		// those casts.
		fragments = new ArrayList<>();
		fragments.add(indexFragment);
		fragments.add(typeFragment);
		fragments.add(shopFragment);
		fragments.add(myFragment);
		
		adapter = new ContentAdapter(getSupportFragmentManager(), fragments, this);
		viewPager.setAdapter(adapter);
		viewPager.setOffscreenPageLimit(0);
		// The explicit onPageSelected call below is still needed: for tabIndex 0 the pager already
		// sits on page 0, so setCurrentItem reports no selection and the bar would stay unstyled.
		viewPager.setOnPageChangeListener(this);
		//根据跳转进来的参数修改底部按钮样式
		onPageSelected(tabIndex);
		//跳转到对应的Fragment
		viewPager.setCurrentItem(tabIndex);
	}

	/**
	 * 重置底部按钮的样式
	 */
	private void resetBottomButtons(){
		// Returns all four tabs to the normal icon and grey text (rgb 102,102,102) so callers only
		// need to highlight one. It runs on every tap and page change, so connectivity is
		// rechecked each time.
		iv_home.setImageResource(R.drawable.index);
		iv_type.setImageResource(R.drawable.type);
		iv_shop.setImageResource(R.drawable.shop);
		iv_my.setImageResource(R.drawable.profile_normal);
		tv_home.setTextColor(Color.rgb(102, 102, 102));
		tv_type.setTextColor(Color.rgb(102, 102, 102));
		tv_shop.setTextColor(Color.rgb(102, 102, 102));
		tv_my.setTextColor(Color.rgb(102, 102, 102));
		//当没网的时候显示无网络页面
		if(NetUtil.isConnected(this)){
			// Connected hides the rl_nonet overlay; not connected shows it over the content.
			rl_nonet.setVisibility(View.GONE);
		}else{
			rl_nonet.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 底部导航按钮的点击事件
	 */
	@Override
	public void onClick(View v) {
		//重置底部按钮的样式
		resetBottomButtons();
		// Highlights the tapped tab and moves the pager. When the page really changes,
		// onPageSelected also fires and repeats the same styling, so the two switches must stay in
		// agreement.
		switch (v.getId()) {
		case R.id.ll_home:
			iv_home.setImageResource(R.drawable.index_pressed);
			tv_home.setTextColor(Color.RED);
			viewPager.setCurrentItem(0);
			tabIndex = 0;
			break;
		case R.id.ll_type:
			iv_type.setImageResource(R.drawable.type_pressed);
			tv_type.setTextColor(Color.RED);
			viewPager.setCurrentItem(1);
			tabIndex = 1;
			break;
		case R.id.ll_shop:
			//校验登陆
			if(!isLogin()){
			    // Without the login flag, LoginActivity starts and the method returns early.
			    // resetBottomButtons has already cleared every highlight, and the adapter refresh
			    // below is skipped.
			    Intent intent = new Intent(this, LoginActivity.class);
			    startActivity(intent);
			    return;
			}
			iv_shop.setImageResource(R.drawable.shop_pressed);
			tv_shop.setTextColor(Color.RED);
			viewPager.setCurrentItem(2);
			tabIndex = 2;
			break;
		case R.id.ll_my:
			iv_my.setImageResource(R.drawable.profile_pressed);
			tv_my.setTextColor(Color.RED);
			viewPager.setCurrentItem(3);
			tabIndex = 3;
			break;
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	/**
	 * 当页面切换时，调用此方法。底部按钮样式跟着修改
	 */
	@Override
	public void onPageSelected(int position) {
		//重置底部按钮的样式
		resetBottomButtons();
		// Also called directly from initUI; positions follow the fragments order.
		switch(position){
		case 0:
			iv_home.setImageResource(R.drawable.index_pressed);
			tv_home.setTextColor(Color.RED);
			break;
		case 1:
			iv_type.setImageResource(R.drawable.type_pressed);
			tv_type.setTextColor(Color.RED);
			break;
		case 2:
			//校验登陆
			if(!isLogin()){
			    // A swipe onto position 2 while logged out opens LoginActivity and sends the pager
			    // back to the page in tabIndex. That fires this method again for the earlier page
			    // and restyles it, and tabIndex is not set to 2.
			    Intent intent = new Intent(this, LoginActivity.class);
			    startActivity(intent);
			    viewPager.setCurrentItem(tabIndex);
			    return;
			}
			iv_shop.setImageResource(R.drawable.shop_pressed);
			tv_shop.setTextColor(Color.RED);
			break;
		case 3:
			iv_my.setImageResource(R.drawable.profile_pressed);
			tv_my.setTextColor(Color.RED);
			break;
		}
		// Reached only for accepted pages.
		tabIndex = position;
	}
	
	// 是否登陆
	public boolean isLogin() {
		// Counts as logged in only when the stored isLogin value is exactly "Y"; any other value,
		// including none, gives false.
		boolean isLogin = false;
		String login = CommonUtil.get(this, "isLogin");
		if ("Y".equals(login)) {
			isLogin = true;
		}
		return isLogin;
	}
	
	// 按返回键，返回浏览器的上一个页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The first back-key event of a press (repeat count 0) is handled here and returns true,
	    // even when no WebView is chosen as on tab 3, so it does not close the activity. Repeated
	    // events fall through to the default handling.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)
	            && (event.getRepeatCount() == 0)) {
	        WebView wv = null;
	        if (tabIndex == 0) {
	            IndexFragment index = (IndexFragment) fragments.get(0);
	            wv = index.getWebView();
	            wv.getUrl();
	        } else if (tabIndex == 1) {
	            TypeFragment type = (TypeFragment) fragments.get(1);
	            wv = type.getWebView();
	            wv.getUrl();
	        } else if (tabIndex == 2) {
	            ShopFragment shop = (ShopFragment) fragments.get(2);
	            wv = shop.getWebView();
	            wv.getUrl();
	        } else if (tabIndex == 3) {

	        }
	        // 当前页没有网页时不做处理
	        if (wv != null) {
	            wv.goBack();
	        }
	    } else {
	        return super.onKeyDown(keyCode, event);
	    }

	    return true;
	}
	
	// 点击返回按钮，返回浏览器的上一个页面
	public void back(View view) {
	    // Uses the same tab-to-WebView lookup as onKeyDown, without the key checks. tabIndex must
	    // be 0 to 2 here, since other values leave wv null before goBack.
	    WebView wv = null;
	    if (tabIndex == 0) {
	        IndexFragment index = (IndexFragment) fragments.get(0);
	        wv = index.getWebView();
	    } else if (tabIndex == 1) {
	        TypeFragment type = (TypeFragment) fragments.get(1);
	        wv = type.getWebView();
	    } else if (tabIndex == 2) {
	        ShopFragment shop = (ShopFragment) fragments.get(2);
	        wv = shop.getWebView();
	    } else if (tabIndex == 3) {

	    }
	    wv.goBack();
	}
	
	// 判断是否是默认页面
    public boolean isDefaultPage(String url) {
    	// Substring test against each defPages entry, stopping at the first hit. For example, a
    	// url ending in /pages/public/ecMobile.html?x=1 contains the first entry and returns true.
    	// url must not be null.
    	boolean flag = false;
    	for(String def:defPages){
    		if(url.contains(def)){
    			flag = true;
    			break;
    		}
    	}
    	return flag;
    }
    
    public int getCurrentPagerIdx(){
    	// Returns the last accepted page position, the same value the back handlers use.
    	return tabIndex;
    }
}
