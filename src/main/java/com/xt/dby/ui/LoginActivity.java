/*
 * Collects a user name and password, posts them to the login endpoint through DataUtil, and
 * handles the reply on the main thread through its Handler. On success it saves the login flag,
 * the typed credentials and profile fields from the reply, then opens the platform screen. On
 * failure it shows a toast. The login button stays disabled while a request is outstanding.
 */
package com.xt.dby.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xt.dby.R;
import com.xt.dby.base.BaseActivity;
import com.xt.dby.db.DataUtil;
import com.xt.dby.util.CommonUtil;
import com.xt.dby.util.ToastUtil;

/**
 * @描述: 登录类
 */
public class LoginActivity extends BaseActivity {
    /** 日志标签 */
    protected static final String TAG = LoginActivity.class.getSimpleName();
    
    private EditText et_username;
    private EditText et_password;
    private Button bt_login;
    private DataUtil dataUtil;
    private TextView tv_loginclose;
    
    private String username;
    private String password;
    private JSONObject result;
    
    /**
     * Created on the main thread together with the activity, so messages from the network
     * callbacks are handled here, where views can be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Re-enabled for every message, so both the success code and the failure code end the
            // disabled state set in login.
            bt_login.setEnabled(true);
            
            switch (msg.what) {
                case DataUtil.CODE_100:
                    try {
                        JSONObject json = JSONObject.parseObject(msg.obj.toString());
                        // getBoolean returns null when success is absent, and unboxing that null
                        // throws, which the catch below reports as a conversion error.
                        if (json.getBoolean("success")) {
                            // Profile fields are expected under values.mbOptInfo; a missing level
                            // yields null and likewise ends in the catch.
                            result = json.getJSONObject("values").getJSONObject("mbOptInfo");
                            
                            initApp(result);
                        } else {
                            String message = json.getString("message");
                            ToastUtil.showMsg(LoginActivity.this, "登录验证失败！" + message);
                        }
                    } catch (Exception e) {
                        ToastUtil.showMsg(LoginActivity.this, "数据转换异常！" + e.getMessage());
                        e.printStackTrace();
                        Log.e(TAG, "数据转换异常！" + e.getMessage());
                    }
                    break;

                case DataUtil.CODE_999:
                    ToastUtil.showMsg(LoginActivity.this, "访问应用服务器出错，请联系管理员！");
                    break;
            }
        }
    };
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        bt_login = (Button) findViewById(R.id.bt_login);
        tv_loginclose = (TextView) findViewById(R.id.tv_loginclose);
        
        dataUtil = new DataUtil(this);
        
        tv_loginclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back(v);
            }
        });
    }
    
    /**
     * @方法描述: 登录
     * @param view
     */
    public void login(View view) {
        // These fields keep the values typed at click time, and initApp stores them, not whatever
        // is in the inputs when the reply arrives.
        username = et_username.getText().toString();
        password = et_password.getText().toString();
        
        JSONObject params = new JSONObject();
        params.put("user", username);
        params.put("pwd", password);
        
        bt_login.setEnabled(false);
        dataUtil.ajaxPostMethod(handler, DataUtil.AJAX_LOGIN, params, DataUtil.CODE_100);
    }
    
    private void initApp(JSONObject result) {
        CommonUtil.put(this, "isLogin", "Y");
        CommonUtil.put(this, "curuser", username);
        CommonUtil.put(this, "curpwd", password);
        CommonUtil.put(this, "curusername", result.getString("username"));
        CommonUtil.put(this, "hydm", result.getString("hydm"));
        CommonUtil.put(this, "compname", result.getString("mbName"));
        
        // This activity is not finished, so it remains below the platform screen on the back
        // stack.
        Intent intent = new Intent(this, PlatformActivity.class);
        startActivity(intent);
    }
}
