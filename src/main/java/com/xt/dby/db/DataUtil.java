/*
 * Sends POST and GET requests to paths under the configured server domain and reports each outcome
 * to a caller-supplied Handler as a Message. A response arrives with what set to the caller's
 * request code and the body text in obj. A network failure arrives with what set to CODE_999 and
 * no obj. Callers therefore switch on the code to tell results apart.
 */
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
    
    /**
     * Message codes: callers pass one as requestCode, and CODE_999 is what the failure callbacks
     * below send.
     */
    public static final int CODE_100 = 100;
    public static final int CODE_110 = 110;
    public static final int CODE_120 = 120;
    public static final int CODE_999 = 999;
    
    /** 获取数据链接 */
    private String domain;
    
    private Context mContext;
    
    public DataUtil(Context ctx) {
        this.mContext = ctx;
        // The domain is read once here, so a later domain change is not seen by an existing
        // instance.
        this.domain = CommonUtil.getDomain(mContext);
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
            // A null params throws here and is only logged, so the handler then receives no
            // message at all.
            String param = params.toString();
            
            OkHttpUtil.post(domain + ajaxUrl, param, new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Message msg = new Message();
                    msg.what = requestCode;
                    // The body is read on the callback's thread and handed over through the
                    // Handler, which delivers it on the handler's own thread. Status codes are not
                    // checked, so an error page also arrives under requestCode.
                    msg.obj = response.body().string();
                    handler.sendMessage(msg);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("Ajax POST请求失败！", e.getMessage());
                    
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
            OkHttpUtil.get(domain + ajaxUrl, new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Message msg = new Message();
                    msg.what = requestCode;
                    msg.obj = response.body().string();
                    handler.sendMessage(msg);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("Ajax GET请求失败！", e.getMessage());
                    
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
