/*
 * Tests the login screen. A successful login stores the member's details and opens the platform,
 * while a refusal or an unreachable server only shows a toast. The close control finishes the
 * screen.
 */
package com.xt.dby;

import android.widget.EditText;

import com.xt.dby.ui.LoginActivity;
import com.xt.dby.ui.PlatformActivity;
import com.xt.dby.util.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestSupport {

    @Test
    public void loginStoresTheMemberAndOpensThePlatform() throws Exception {
        PlatformActivity platform = login("zhangsan", "zs123456");
        // Checks every key that the login writes into CommonUtil's store, from the flag value Y to
        // the member and company names.
        assertEquals("Y", CommonUtil.get(platform, "isLogin"));
        assertEquals("zhangsan", CommonUtil.get(platform, "curuser"));
        assertEquals("zs123456", CommonUtil.get(platform, "curpwd"));
        assertEquals("张三", CommonUtil.get(platform, "curusername"));
        assertEquals("HY1001", CommonUtil.get(platform, "hydm"));
        assertEquals("华东钢材贸易有限公司", CommonUtil.get(platform, "compname"));
    }

    @Test
    public void refusalAndMissingServerToastAndStay() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.bt_login).performClick();
        waitFor(() -> toast() != null);
        assertEquals("登录验证失败！用户名或密码错误", toast());

        // Stopping the portal makes the second attempt fail at the connection rather than at the
        // credential check.
        portal.stop();
        login.findViewById(R.id.bt_login).performClick();
        // The refusal toast is still the latest one, so the wait matches on the opening characters
        // of the server-error text rather than on any toast.
        waitFor(() -> toast().startsWith("访问"));
        assertEquals("访问应用服务器出错，请联系管理员！", toast());
        // Neither failure starts another screen or sets the login flag.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", CommonUtil.get(RuntimeEnvironment.getApplication(), "isLogin"));
    }

    @Test
    public void closeEndsTheScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_loginclose).performClick();
        assertTrue(login.isFinishing());
    }
}
