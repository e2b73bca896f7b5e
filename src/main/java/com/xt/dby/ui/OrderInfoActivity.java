/*
 * Shows one product order's details. onCreate finds the text views and calls initData, which puts
 * the compId, singleNo and fireNo extras into a JSON body and posts it through OkHttpUtil to the
 * queryProductOrder address under domain. The callback wraps the outcome in a Message for handler:
 * the response body under CODE_100, or CODE_999 on failure. The handler parses the reply and
 * initPage fills the views. Leaving by the back key or by back() sets result 200, which
 * OrderActivity reads to close as well.
 */
package com.xt.dby.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.xt.dby.R;
import com.xt.dby.base.BaseActivity;
import com.xt.dby.db.DataUtil;
import com.xt.dby.util.CommonUtil;
import com.xt.dby.util.OkHttpUtil;
import com.xt.dby.util.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** 订单信息详情 *  */
public class OrderInfoActivity extends BaseActivity {
    private static final String TAG = OrderInfoActivity.class.getSimpleName();

	private TextView tv_compName,tv_pingming,tv_luhao,tv_paihao,tv_pihao,
			tv_guige,tv_lilun,tv_shengchanrq,tv_zhishu,tv_chuchangrq,tv_fahuoqy,tv_chehao
			,tv_kehu;
	private String domain;
	
	/**
	 * Only CODE_100 carries a body; any other code, such as the CODE_999 sent on network failure,
	 * just shows the failure toast.
	 */
	final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DataUtil.CODE_100) {
                try{
                	JSONObject json = JSONObject.parseObject(msg.obj.toString());
                    // Success means a reply shaped like {"success":true,"values":{"data":{...}}}.
                    // A false success only shows a toast and leaves the views as they were.
                    if(json.getBoolean("success")){
                    	JSONObject obj = json.getJSONObject("values");
                    	initPage(obj.getJSONObject("data"));
                    }else{
                    	ToastUtil.showMsg(getApplicationContext(), "查询失败！");
                    }
                }catch(JSONException e){
                	e.printStackTrace();
                	Log.e(TAG, "==========" + e.getMessage());
                	ToastUtil.showMsg(getApplicationContext(), "查询失败！");
                }
            } else {
            	ToastUtil.showMsg(getApplicationContext(), "查询失败！");
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compinfo);
        //获取项目内网路径
        domain = CommonUtil.getDomain(this);
        
        tv_compName = (TextView) findViewById(R.id.tv_compName);
        tv_pingming = (TextView) findViewById(R.id.tv_pingming);
        tv_luhao = (TextView) findViewById(R.id.tv_luhao);
        tv_paihao = (TextView) findViewById(R.id.tv_paihao);
        tv_pihao = (TextView) findViewById(R.id.tv_pihao);
        tv_guige = (TextView) findViewById(R.id.tv_guige);
        tv_lilun = (TextView) findViewById(R.id.tv_lilun);
        tv_shengchanrq = (TextView) findViewById(R.id.tv_shengchanrq);
        tv_zhishu = (TextView) findViewById(R.id.tv_zhishu);
        tv_chuchangrq = (TextView) findViewById(R.id.tv_chuchangrq);
        tv_fahuoqy = (TextView) findViewById(R.id.tv_fahuoqy);
        tv_chehao = (TextView) findViewById(R.id.tv_chehao);
        tv_kehu = (TextView) findViewById(R.id.tv_kehu);
        
        // Runs after the views are found, since the reply handler writes into them.
        initData();
    }

    protected void initData() {
		Intent intent = getIntent();
		String compId = intent.getStringExtra("compId");
		String singleNo = intent.getStringExtra("singleNo");
		String fireNo = intent.getStringExtra("fireNo");
		
        JSONObject params = new JSONObject();
        params.put("compId", compId);
        params.put("singleNo", singleNo);
        params.put("fireNo", fireNo);
        queryCompany(handler, params);
	}

	public void queryCompany(final Handler handler, JSONObject params){
        try{
        	String param = params.toString();
            OkHttpUtil.post(domain + "/ecappsteel/public/productOrder/queryProductOrder.do", param, new Callback() {
    			
    			@Override
    			public void onResponse(Call call, Response response) throws IOException {
    				Message msg = new Message();
    				msg.what = DataUtil.CODE_100;
    				// The body is read to a string here in the callback, and only that string is
    				// passed to handler.
    				msg.obj = response.body().string();
    				handler.sendMessage(msg);
    			}
    			
    			@Override
    			public void onFailure(Call call, IOException e) {
    				Log.e("查询数据失败！", e.getMessage());
    				Message msg = new Message();
    				// The failure message carries no obj, so the handler must not read msg.obj for
    				// this code.
    				msg.what = DataUtil.CODE_999;
    				handler.sendMessage(msg);
    			}
    		});
        }catch(Exception e){
        	// Errors raised while sending are only logged, so the page stays empty with no toast.
        	Log.e(TAG, e.getMessage());
        }
        
    }

    private void initPage(JSONObject json) {
        // A null data object leaves every view unchanged. Otherwise each view shows the reply
        // field named in its setText call, so the server's key names must match these.
        if (json != null) {
        	//公司名称
        	tv_compName.setText(json.getString("compId"));
        	//品名
        	tv_pingming.setText(json.getString("prodTypeNo"));
        	//炉号
        	tv_luhao.setText(json.getString("fireNo"));
        	//牌号
        	tv_paihao.setText(json.getString("materialQualityNo"));
        	//批号
        	tv_pihao.setText(json.getString("singleNo"));
        	//规格
        	tv_guige.setText(json.getString("guige"));
        	//理论重量
        	tv_lilun.setText(json.getString("weight"));
        	//生产日期
        	tv_shengchanrq.setText(json.getString("createdate"));
        	//支数
        	tv_zhishu.setText(json.getString("piece"));
        	//发货日期
        	tv_chuchangrq.setText(json.getString("shipOutDate"));
        	//发货去向	
        	tv_fahuoqy.setText(json.getString("siteNo"));
        	//车号
        	tv_chehao.setText(json.getString("carNo"));
        	//客户
        	tv_kehu.setText(json.getString("custNo"));
        }
    }
    
    /**
	 * 返回
	 * @param view
	 */
	public void back(View view) {
		// Result 200 tells OrderActivity to finish too, so the user goes back to the screen that
		// opened it.
		setResult(200);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key sets the result and finishes; every key, back included, still goes on
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(200);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
    
}
