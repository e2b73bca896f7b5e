/*
 * Account screen that shows the saved display name and company and routes taps to password-change
 * screens, a version check or logout. The activity itself is the single listener and handles all
 * five clickable views by id. Logout asks for confirmation first. It then clears only the login
 * flag and the saved password and returns to the platform screen with tabIndex 3.
 */
package com.xt.dby.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xt.dby.R;
import com.xt.dby.base.BaseActivity;
import com.xt.dby.util.CommonUtil;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_title;
    private Button bt_logout;
    private RelativeLayout rl_secret;
    private RelativeLayout rl_ysecret;
    private RelativeLayout rl_fsecret;
    private RelativeLayout rl_checkupdate;
    private TextView tv_nikename;
    private TextView tv_compname;
    private ImageView iv_back;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount);
        
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("帐户管理");
        
        bt_logout = (Button) findViewById(R.id.bt_logout);
        rl_secret = (RelativeLayout) findViewById(R.id.rl_secret);
        rl_ysecret = (RelativeLayout) findViewById(R.id.rl_ysecret);
        rl_fsecret = (RelativeLayout) findViewById(R.id.rl_fsecret);
        rl_checkupdate = (RelativeLayout) findViewById(R.id.rl_checkupdate);
        
        tv_nikename = (TextView) findViewById(R.id.tv_nikename);
        tv_compname = (TextView) findViewById(R.id.tv_compname);
        
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        
        // These values come from keys LoginActivity saves (curusername, compname), so they show
        // what the last successful login returned.
        String userName = CommonUtil.get(this, "curusername");
        tv_nikename.setText(userName);
        
        String compName = CommonUtil.get(this, "compname");
        tv_compname.setText(compName);
        
        bt_logout.setOnClickListener(this);
        rl_secret.setOnClickListener(this);
        rl_ysecret.setOnClickListener(this);
        rl_fsecret.setOnClickListener(this);
        rl_checkupdate.setOnClickListener(this);
    }
    
    /**
     * Builds and shows a new confirmation dialog on each call; nothing is cleared unless the
     * positive button is chosen.
     */
    public void exitApp() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("提醒").setMessage("是否退出程序")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only isLogin and curpwd are removed; curuser, curusername, hydm and
                        // compname stay stored, so reading them after logout still returns the
                        // last user's values.
                        CommonUtil.remove(MyAccountActivity.this, "isLogin");
                        CommonUtil.remove(MyAccountActivity.this, "curpwd");
                        
                        Intent intent = new Intent(MyAccountActivity.this, PlatformActivity.class);
                        // This screen is not finished, so it stays on the back stack under the
                        // platform screen.
                        intent.putExtra("tabIndex", 3);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Does nothing beyond the dialog's default dismissal.
                    public void onClick(DialogInterface dialog, int which) {
                        
                    }
                }).create();
        
        alertDialog.show();
    }
    
    public void onClick(View v) {
        Intent intent;
        
        // Each of the three password entries opens the same SecretActivity and differs only in the
        // title shown and in the flag A, B or C.
        switch (v.getId()) {
            case R.id.rl_secret:
                intent = new Intent(this, SecretActivity.class);
                intent.putExtra("title", "密码修改");
                intent.putExtra("flag", "A");
                startActivity(intent);
                
                break;
                
            case R.id.rl_ysecret:
                intent = new Intent(this, SecretActivity.class);
                intent.putExtra("title", "业务密码修改");
                intent.putExtra("flag", "B");
                startActivity(intent);
                
                break;
                
            case R.id.rl_fsecret:
                intent = new Intent(this, SecretActivity.class);
                intent.putExtra("title", "资金密码修改");
                intent.putExtra("flag", "C");
                startActivity(intent);
                
                break;
                
                
            case R.id.rl_checkupdate:
                intent = new Intent(this, CheckVersionActivity.class);
                startActivity(intent);
                
                break;
            // The logout button does not sign out at once; it only opens the confirmation dialog.
            case R.id.bt_logout:
                exitApp();
                
                break;
                
            // Any other view id is ignored.
            default:
                break;
        }
    }
}
