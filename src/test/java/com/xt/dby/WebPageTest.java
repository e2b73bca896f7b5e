/*
 * Tests CommonActivity, a titled WebView screen, and the "AppObj" JavaScript bridge on the
 * platform's first page under Robolectric. Expected URLs are built from the portal base address.
 * The test drives the bridge methods directly, the way page script would. It checks the
 * javascript: callbacks that come back and the screens each call starts. login, waitFor and next
 * are inherited from AppTestSupport.
 */
package com.xt.dby;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.xt.dby.base.JavaScriptBean;
import com.xt.dby.ui.CommonActivity;
import com.xt.dby.ui.LoginActivity;
import com.xt.dby.ui.MyAccountActivity;
import com.xt.dby.ui.OrderActivity;
import com.xt.dby.ui.PlatformActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPageTest extends AppTestSupport {
    private static final String DOMAIN = "http://www.portal.example";

    /**
     * Builds the screen with the same "page" and "title" extras its callers pass, and returns it
     * already resumed.
     */
    private static CommonActivity common(String page, String title) {
        Intent intent = new Intent().putExtra("page", page).putExtra("title", title);
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    /**
     * Reading the next started activity removes it from the shadow's queue. Each call therefore
     * checks one start, in the order the starts happened.
     */
    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void commonScreenShowsThePageAndClosesOnItsDefaultPage() {
        CommonActivity common = common(DOMAIN + "/ecappsteel/pages/public/ecMyQuoteList.html?type=1", "我的竞价");
        WebView web = common.findViewById(R.id.wv_common);
        assertEquals("我的竞价", ((TextView) common.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(DOMAIN + "/ecappsteel/pages/public/ecMyQuoteList.html?type=1", web.getUrl());
        // With no back history in the WebView, the back key finishes the screen instead of
        // navigating.
        common.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(common.isFinishing());

        // A null title is allowed here, since only the navigation is checked.
        common = common(DOMAIN + "/cg/list.html", null);
        web = common.findViewById(R.id.wv_common);
        // Robolectric's WebView loads nothing, so history entries are pushed by hand. Two entries
        // give back() an earlier page to return to.
        shadowOf(web).pushEntryToHistory(DOMAIN + "/cg/list.html");
        shadowOf(web).pushEntryToHistory(DOMAIN + "/cg/item.html");
        // back() is the view click handler, called here with a null view. With history present, it
        // goes back in the WebView and leaves the screen open.
        common.back(null);
        assertFalse(common.isFinishing());
        assertEquals(DOMAIN + "/cg/list.html", web.getUrl());
    }

    @Test
    public void bridgeAnswersThePageAndOpensScreens() throws Exception {
        PlatformActivity platform = login("zhangsan", "zs123456");
        // The platform's first page is the ViewPager child tagged 0. The bridge is fetched by the
        // name it was registered under in that page's WebView.
        WebView web = platform.findViewById(R.id.vp_content).findViewWithTag(0).findViewById(R.id.wv_common);
        JavaScriptBean appObj = (JavaScriptBean) shadowOf(web).getJavascriptInterface("AppObj");

        appObj.isLogin();
        // The bridge answers by loading a javascript: URL into the WebView. The test polls until
        // the URL changes rather than checking right away.
        waitFor(() -> web.getUrl().startsWith("javascript:"));
        assertEquals("javascript:mobileIsLogin('Y')", web.getUrl());
        appObj.getLoginInfo();
        // The URL already starts with "javascript:" from the previous answer, so the test waits
        // for the login callback's own prefix instead.
        waitFor(() -> web.getUrl().startsWith("javascript:login"));
        // The callback passes the account name, member code, member name and company from the
        // login response, in that order.
        assertEquals("javascript:loginCallBack('zhangsan','HY1001','张三','华东钢材贸易有限公司')", web.getUrl());

        // Each call that opens a screen is checked right after it, so every assertion sees only
        // that call's start.
        appObj.loginApp();
        assertEquals(LoginActivity.class.getName(), started(platform));
        appObj.scanCode();
        assertEquals(OrderActivity.class.getName(), started(platform));
        appObj.gangmaoMore();
        assertEquals(PlatformActivity.class.getName(), started(platform));
        appObj.gotoEc();
        assertEquals(PlatformActivity.class.getName(), started(platform));
        appObj.accountManager();
        assertEquals(MyAccountActivity.class.getName(), started(platform));
        // A path given to gotoCg is opened with the portal base address put in front of it.
        appObj.gotoCg("/cg/list.html");
        assertEquals(DOMAIN + "/cg/list.html", shadowOf(platform).getNextStartedActivity().getStringExtra("page"));
        // A full URL given to gotoJingjia opens a CommonActivity titled "待竞价". The logged-in
        // username and password are appended to it as query parameters.
        appObj.gotoJingjia(DOMAIN + "/eb/ebUndeal.html");
        CommonActivity jingjia = next(platform);
        assertEquals("待竞价", ((TextView) jingjia.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(DOMAIN + "/eb/ebUndeal.html?username=zhangsan&password=zs123456",
                ((WebView) jingjia.findViewById(R.id.wv_common)).getUrl());
    }
}
