/*
 * Password-change screen. The launching Intent supplies the title and a flag that is sent as the
 * password type. The three fields are checked locally, and a valid entry is posted to the
 * updatePwd endpoint through DataUtil. The reply arrives on handler tagged CODE_120, or CODE_999,
 * which is shown as a server-access error. It is only reported by toast, and the screen stays open
 * either way.
 */
package com.xt.dby.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xt.dby.R;
import com.xt.dby.base.BaseActivity;
import com.xt.dby.db.DataUtil;
import com.xt.dby.util.CommonUtil;
import com.xt.dby.util.ToastUtil;

/*
 * 个人信息-修改密码
 */
public class SecretActivity extends BaseActivity {

    private DataUtil dataUtil;
    private Button bt_save;
    private ImageView iv_back;
    private TextView tv_title;
    private EditText et_old;
    private EditText et_new;
    private EditText et_sure;
    
    private String title;
    private String flag;  //用来区分修改的密码类型
    protected static final String TAG = SecretActivity.class.getSimpleName();    //声明TAG
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_secret); 
		
        tv_title = (TextView)findViewById(R.id.tv_title);
        bt_save = (Button)findViewById(R.id.bt_save);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        //左上角的返回按钮的显示，因为默认是不显示的
        iv_back.setVisibility(View.VISIBLE);
        dataUtil = new DataUtil(this);
        et_old = (EditText)findViewById(R.id.et_old);
        et_new = (EditText)findViewById(R.id.et_new);
        et_sure = (EditText)findViewById(R.id.et_sure);
        
        initPage();
	}
	//初始化页面
	public void initPage() {
		//获取启动当前页面的Intent
        Intent intent = getIntent();
        title = intent.getStringExtra("title");  //获取标题
        flag = intent.getStringExtra("flag");  //区分修改的密码类型
        
        tv_title.setText(title);
        //保存按钮的响应事件
        bt_save.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
        });
	}
	
	/**
	 * 保存/点击确定按钮的响应事件
	 */
	private void save() {
		String oldpwd = et_old.getText().toString();
		String newpwd = et_new.getText().toString();
		String surepwd = et_sure.getText().toString();
		// Checks run in order and stop at the first failure, so only one toast appears. For
		// example, an empty old password with mismatched new ones reports only the missing old
		// password. Input is not trimmed, so spaces count as content.
		if(TextUtils.isEmpty(oldpwd)){
			ToastUtil.showMsg(this, "请输入旧密码");
		}else if(TextUtils.isEmpty(newpwd)){
			ToastUtil.showMsg(this, "请输入新密码");
		}else if(TextUtils.isEmpty(surepwd)){
			ToastUtil.showMsg(this, "请输入确认密码");
		}else if(!newpwd.equals(surepwd)){
			ToastUtil.showMsg(this, "两次输入的密码不一致");
		}else{
			JSONObject params = new JSONObject();
			// hydm and curuser come from values stored through CommonUtil, not from this screen.
			// flag is sent unchanged as type and is null if the Intent lacked it.
			params.put("hydm", CommonUtil.get(this, "hydm"));
			params.put("oldPwd", oldpwd);
			params.put("pwd", newpwd);
			params.put("type", flag);
			params.put("user", CommonUtil.get(this, "curuser"));
			// CODE_120 is the tag handleMessage switches on to recognise this reply.
			dataUtil.ajaxPostMethod(handler, "/bsmanager/public/appInterface/updatePwd.do", params, DataUtil.CODE_120);
		}
	}
	
    /**
     * Created as a field while the activity is built on the UI thread, so replies are handled on
     * the main looper and may show toasts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DataUtil.CODE_120:
                    try {
                        JSONObject json = JSONObject.parseObject(msg.obj.toString());
                        // fastjson's getBoolean yields a Boolean object, so a reply without
                        // success throws on unboxing. The catch below then shows the
                        // conversion-error toast, as it does for a null msg.obj or a body that is
                        // not JSON.
                        boolean success = json.getBoolean("success");
                        if(success){
                        	ToastUtil.showMsg(SecretActivity.this, "修改成功！");
                        }else{
                            String message = json.getString("message");
                            ToastUtil.showMsg(SecretActivity.this, "密码修改失败！"+message);
                        }
                    } catch (Exception e) {
                    	ToastUtil.showMsg(SecretActivity.this, "数据转换异常！"+e.getMessage());  //程序一旦有异常就执行打印异常信息
                        e.printStackTrace();
                        Log.e(TAG, "数据转换异常！"+e.getMessage());
                    }
                    break;
                case DataUtil.CODE_999:
                	ToastUtil.showMsg(SecretActivity.this, "访问应用服务器出错，请联系管理员！");
                	break;
                default:
                    break;
            }
        }
    };
}
