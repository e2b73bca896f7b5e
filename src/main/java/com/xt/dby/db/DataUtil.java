package com.xt.dby.db;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.xt.dby.util.CommonUtil;
import com.xt.dby.util.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * @描述: 数据类
 */
public class DataUtil {
    private static final String TAG = DataUtil.class.getSimpleName();
    
    public static final String AJAX_COUNT = "/exmsteel/public/ecAppInterface/getCount.do";
    public static final String AJAX_LOGIN = "/bsmanager/public/appInterface/doLogin.do";
    
    public static final String AJAX_SECRET = "/bsmanager/public/appInterface/updatePwd.do";
    
    public static final int CODE_100 = 100;
    public static final int CODE_110 = 110;
    public static final int CODE_120 = 120;
    public static final int CODE_999 = 999;
    
    /** 获取数据链接 */
    private String DOMAIN;
    
    private Context mContext;
    
    public DataUtil(Context ctx) {
        this.mContext = ctx;
        this.DOMAIN = CommonUtil.getDomain(mContext);
    }

    /**
     * @方法描述: AJAX POST请求方法
     * @param handler
     * @param ajaxUrl
     * @param params
     * @param requestCode
     */
    public void ajaxPostMethod(final Handler handler, final String ajaxUrl, final JSONObject params, final int requestCode) {
        try {
            String param = params.toString();
            
            OkHttpUtil.post(DOMAIN + ajaxUrl, param, new Callback() {
                @Override
                public void onResponse(Call arg0, Response arg1) throws IOException {
                    Message msg = new Message();
                    msg.what = requestCode;
                    msg.obj = arg1.body().string();
                    handler.sendMessage(msg);
                }

                @Override
                public void onFailure(Call arg0, IOException arg1) {
                    Log.e("Ajax POST请求失败！", arg1.getMessage());
                    
                    Message msg = new Message();
                    msg.what = CODE_999;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "执行ajaxPostMethod方法出错，" + e);
        }
    }

    /**
     * @方法描述: AJAX GET请求方法
     * @param handler
     * @param ajaxUrl
     * @param requestCode
     */
    public void ajaxGetMethod(final Handler handler, final String ajaxUrl, final int requestCode) {
        try {
            OkHttpUtil.get(DOMAIN + ajaxUrl, new Callback() {
                @Override
                public void onResponse(Call arg0, Response arg1) throws IOException {
                    Message msg = new Message();
                    msg.what = requestCode;
                    msg.obj = arg1.body().string();
                    handler.sendMessage(msg);
                }

                @Override
                public void onFailure(Call arg0, IOException arg1) {
                    Log.e("Ajax GET请求失败！", arg1.getMessage());
                    
                    Message msg = new Message();
                    msg.what = CODE_999;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "执行ajaxGetMethod方法出错，" + e);
        }
    }
}
