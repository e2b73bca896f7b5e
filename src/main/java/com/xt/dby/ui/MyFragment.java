/*
 * Shows the account page: the logged-in user's name and company, plus four MyItemView rows that
 * each hold two counts from a server request. Each onResume runs initData, which either posts the
 * stored member code through DataUtil or, when logged out, resets every count to zero. DataUtil's
 * reply comes back on the handler as a Message, and a CODE_110 reply is parsed and passed to
 * initMyInfo, which writes the counts into the rows. Listeners set in initEvent open the login
 * page, the account page or a web page in CommonActivity, each gated by the stored login flag.
 * onCreateView must run first, as the other methods use the views it finds.
 */
package com.xt.dby.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xt.dby.R;
import com.xt.dby.db.DataUtil;
import com.xt.dby.util.CommonUtil;
import com.xt.dby.util.ToastUtil;

public class MyFragment extends Fragment {
	protected static final String TAG = MyFragment.class.getSimpleName();
	public MyFragment() {
	}

	/**
	 * Keeps the hosting activity and resolves the server domain up front. The no-argument
	 * constructor, which the system uses to recreate the fragment, leaves both null until
	 * onCreateView takes them from the host, and login checks and page links depend on them.
	 */
	public MyFragment(Activity aty) {
		activity = aty;
		// 获取项目内网访问地址
		domain = CommonUtil.getDomain(activity);
	}

	/**
	 * Host activity, used as the context for stored values, toasts, requests and intents.
	 */
	private Activity activity;
	private MyItemView mv_jingjia;
	private MyItemView mv_dingdan;
	private MyItemView mv_tidan;
	private MyItemView mv_fapiao;
	private RelativeLayout rl_myaccount;
	/**
	 * Shared by every click listener; each tap replaces it with a fresh Intent before starting it.
	 */
	private Intent intent;
	private TextView tv_username, tv_compname;
	private TextView tv_title;
	private TextView tv_accountmanager;
	// 发送请求的Dao类
	private DataUtil dataUtil;
	// 获取后台项目内网服务地址并拼接请求地址
	private String domain;
	
	//存放获取我的首页统计信息数据
	private JSONObject result;
	
	/**
	 * Created with no Looper argument, so it runs on the looper of the thread that builds the
	 * fragment. CODE_999 is treated as a server error and CODE_110 as the count reply; any other
	 * code is ignored.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case DataUtil.CODE_999:
					ToastUtil.showMsg(activity, "访问应用服务器出错，请联系管理员！");
					break;
				case DataUtil.CODE_110:
					// 获取返回参数
					try {
						// The reply is expected as JSON with a boolean success, a message on
						// failure and values.countMap on success. A missing success or values
						// field raises an exception that ends in the catch below.
						JSONObject json = JSONObject.parseObject(msg.obj.toString());
						if (json.getBoolean("success")) {
							// Kept in the result field as well as shown, so the last counts stay
							// available after the call.
							result = json.getJSONObject("values").getJSONObject("countMap");
							initMyInfo(result);
						} else {
							String message = json.getString("message");
							ToastUtil.showMsg(activity, "获取我的信息失败！"+message);
						}
					} catch (Exception e) {
						ToastUtil.showMsg(activity, "数据转换异常！"+e.getMessage());
						e.printStackTrace();
						Log.e(TAG, "数据转换异常！"+e.getMessage());
					}
					break;
				default:
					break;
			}
		};
	};
	
	/**
	 * 初始化入市统计信息
	 * @param result
	 */
	public void initMyInfo(JSONObject result){
		//100线上竞价中,200线下竞价中,300交易进行中,400已成交,16待提货,20已提货,40待开票,50已开票
		//100线上竞价中
		if(result.containsKey("100")){
			// Each key is checked on its own, so a key missing from the map leaves that count as
			// it was. For example, {"100":"3","400":"7"} sets only the first bidding count to 3
			// and the second order count to 7.
			mv_jingjia.setFirstNum(result.getString("100"));
		}
		//200线下竞价中
		if(result.containsKey("200")){
			mv_jingjia.setTwoNum(result.getString("200"));
		}
		//300交易进行中
		if(result.containsKey("300")){
			mv_dingdan.setFirstNum(result.getString("300"));
		}
		//400已成交
		if(result.containsKey("400")){
			mv_dingdan.setTwoNum(result.getString("400"));
		}
		//16待提货
		if(result.containsKey("16")){
			mv_tidan.setFirstNum(result.getString("16"));
		}
		//20已提货
		if(result.containsKey("20")){
			mv_tidan.setTwoNum(result.getString("20"));
		}
		//40待开票
		if(result.containsKey("40")){
			mv_fapiao.setFirstNum(result.getString("40"));
		}
		//50已开票
		if(result.containsKey("50")){
			mv_fapiao.setTwoNum(result.getString("50"));
		}
	}

	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Must be set before DataUtil is built and before any listener fires, since both use the
		// activity and the domain.
		activity = getActivity();
		domain = CommonUtil.getDomain(activity);
		View view = inflater.inflate(R.layout.activity_my, container, false);
		view.setTag(3);
		//初始化dataUtil
		dataUtil = new DataUtil(activity);
		
		mv_jingjia =  (MyItemView) view.findViewById(R.id.mv_jingjia);
		mv_dingdan =  (MyItemView) view.findViewById(R.id.mv_dingdan);
		mv_tidan =  (MyItemView) view.findViewById(R.id.mv_tidan);
		mv_fapiao =  (MyItemView) view.findViewById(R.id.mv_fapiao);
		rl_myaccount = (RelativeLayout) view.findViewById(R.id.rl_myaccount);
		
		tv_username = (TextView) view.findViewById(R.id.tv_username);
		tv_compname = (TextView) view.findViewById(R.id.tv_compname);
		tv_accountmanager = (TextView) view.findViewById(R.id.tv_accountmanager);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("我的帐户");
		
		// Runs after all the findViewById calls, because it attaches listeners to the rows and
		// text views found above.
		initEvent();
		return view;
	}
	
	/**
	 * 绑定事件监听
	 */
	public void initEvent(){
		//点击用户名，跳转登录页面
		// The login state is checked on each tap, as it may change while the view exists.
		tv_username.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When already logged in, a tap on the name does nothing.
				if(!isLogin()){
					intent = new Intent(activity, LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		
		//竞价线上竞价中
		mv_jingjia.getViewSection(1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isLogin()){
					intent = new Intent(activity, CommonActivity.class);
					intent.putExtra("page", domain + "/ecappsteel/pages/public/ecMyQuoteList.html?type=1");
					intent.putExtra("flag", false);
					startActivity(intent);
				}else{
					ToastUtil.showMsg(activity, "请先登录！");
				}
			}
		});
		
		//竞价线下竞价中
		mv_jingjia.getViewSection(2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isLogin()){
					intent = new Intent(activity, CommonActivity.class);
					intent.putExtra("page", domain + "/ecappsteel/pages/public/ecMyQuoteList.html?type=2");
					intent.putExtra("flag", false);
					startActivity(intent);
				}else{
					ToastUtil.showMsg(activity, "请先登录！");
				}
			}
		});
		
		//竞价全部
		mv_jingjia.getViewSection(3).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isLogin()){
					intent = new Intent(activity, CommonActivity.class);
					intent.putExtra("page", domain + "/ecappsteel/pages/public/ecMyQuoteList.html?type=0");
					intent.putExtra("flag", false);
					startActivity(intent);
				}else{
					ToastUtil.showMsg(activity, "请先登录！");
				}
			}
		});
		
		//订单进行中
		mv_dingdan.getViewSection(1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isLogin()){
					intent = new Intent(activity, CommonActivity.class);
					intent.putExtra("page", domain + "/ecappsteel/pages/public/ecContractList.html?type=1");
					intent.putExtra("flag", false);
					startActivity(intent);
				}else{
					ToastUtil.showMsg(activity, "请先登录！");
				}
			}
		});
		
		//订单已成交
		mv_dingdan.getViewSection(2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isLogin()){
					intent = new Intent(activity, CommonActivity.class);
					intent.putExtra("page", domain + "/ecappsteel/pages/public/ecContractList.html?type=2");
					intent.putExtra("flag", false);
					startActivity(intent);
				}else{
					ToastUtil.showMsg(activity, "请先登录！");
				}
			}
		});
		
		//订单全部
		mv_dingdan.getViewSection(3).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isLogin()){
					intent = new Intent(activity, CommonActivity.class);
					intent.putExtra("page", domain + "/ecappsteel/pages/public/ecContractList.html?type=0");
					intent.putExtra("flag", false);
					startActivity(intent);
				}else{
					ToastUtil.showMsg(activity, "请先登录！");
				}
			}
		});
		
		//点击账户信息进入账号详情
		tv_accountmanager.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the row sections, a logged-out tap here goes straight to the login page
				// instead of showing a toast.
				if(isLogin()){
					intent = new Intent(activity, MyAccountActivity.class);
					startActivity(intent);
				}else{
					intent = new Intent(activity, LoginActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * 判断当前用户是否已登录
	 * @return
	 */
	public boolean isLogin(){
		boolean flag = false;
		// Only the exact stored value "Y" counts as logged in; a missing value or any other string
		// gives false.
		String isLogin = CommonUtil.get(activity,"isLogin");
		if ("Y".equals(isLogin)) {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		if(isLogin()){
			// The name and company come from values stored on the device, not from the count
			// request.
			tv_username.setText(CommonUtil.get(activity, "curusername"));
			tv_compname.setText(CommonUtil.get(activity, "compname"));
			
			String hydm = CommonUtil.get(activity, "hydm");
			// A null or empty member code stops here with a toast, so no request is sent and the
			// counts keep whatever they showed before.
			if(TextUtils.isEmpty(hydm)){
				ToastUtil.showMsg(activity, "未能查到会员代码，请重新登录！");
			}else{
				JSONObject params = new JSONObject();
				// Math.random() appended to the URL makes each request address differ, e.g.
				// getCount.do?0.318. The reply comes back on handler under CODE_110, the case the
				// handler parses.
				params.put("hydm", hydm);
				//发送请求
				dataUtil.ajaxPostMethod(handler, "/exmsteel/public/ecAppInterface/getCount.do?" + Math.random(), params, DataUtil.CODE_110);
			}
		}else{
			// When logged out, all eight counts return to "0" and the name field prompts for
			// login, so no figures from an earlier session stay visible.
			mv_jingjia.setFirstNum("0");
			mv_jingjia.setTwoNum("0");
			mv_dingdan.setFirstNum("0");
			mv_dingdan.setTwoNum("0");
			mv_tidan.setFirstNum("0");
			mv_tidan.setTwoNum("0");
			mv_fapiao.setFirstNum("0");
			mv_fapiao.setTwoNum("0");
			tv_username.setText("请登录");
			tv_compname.setText("");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Running on every resume refreshes the page after the user returns from the login or
		// detail screens that the listeners open.
		initData();
	}
}
