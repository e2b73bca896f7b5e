/*
 * Tests the platform's tab at index 3. When logged in, it shows the member and four pairs of
 * counters fetched from the portal, and its item sections open portal pages. When logged out, it
 * shows zeros and sends its actions to the login screen.
 */
package com.xt.dby;

import android.content.Intent;
import android.widget.TextView;

import com.xt.dby.ui.CommonActivity;
import com.xt.dby.ui.LoginActivity;
import com.xt.dby.ui.MyAccountActivity;
import com.xt.dby.ui.MyItemView;
import com.xt.dby.ui.PlatformActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyTabTest extends AppTestSupport {

    private static String text(PlatformActivity platform, int item, int id) {
        // Reads a TextView inside one item view, because the same counter ids repeat in every
        // item.
        return ((TextView) platform.findViewById(item).findViewById(id)).getText().toString();
    }

    private static String counters(PlatformActivity platform) {
        StringBuilder numbers = new StringBuilder();
        // Four items in a fixed order, each with two numbers, give one combined string such as
        // 00000000.
        for (int item : new int[] {R.id.mv_jingjia, R.id.mv_dingdan, R.id.mv_tidan, R.id.mv_fapiao}) {
            numbers.append(text(platform, item, R.id.tv_first_num)).append(text(platform, item, R.id.tv_two_num));
        }
        return numbers.toString();
    }

    @Test
    public void loggedInShowsTheMemberAndItsCounters() throws Exception {
        PlatformActivity platform = login("zhangsan", "zs123456");
        platform.findViewById(R.id.ll_my).performClick();
        // Counters arrive over the network, so this waits until they move away from all zeros. The
        // value 21131231 then reads as 21, 13, 12 and 31 across the four items.
        waitFor(() -> !counters(platform).equals("00000000"));
        assertEquals("21131231", counters(platform));
        assertEquals("张三", ((TextView) platform.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("华东钢材贸易有限公司", ((TextView) platform.findViewById(R.id.tv_compname)).getText().toString());

        MyItemView bids = platform.findViewById(R.id.mv_jingjia);
        // Section numbers do not map directly to the page's type parameter: section 2 here gives
        // type=2, but section 3 of the next item gives type=0.
        bids.getViewSection(2).performClick();
        Intent page = shadowOf(platform).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.portal.example/ecappsteel/pages/public/ecMyQuoteList.html?type=2", page.getStringExtra("page"));
        ((MyItemView) platform.findViewById(R.id.mv_dingdan)).getViewSection(3).performClick();
        assertEquals("http://www.portal.example/ecappsteel/pages/public/ecContractList.html?type=0",
                shadowOf(platform).getNextStartedActivity().getStringExtra("page"));
        platform.findViewById(R.id.tv_accountmanager).performClick();
        assertEquals(MyAccountActivity.class.getName(), shadowOf(platform).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutShowsZerosAndAsksForLogin() {
        // Built straight onto tab index 3 with nobody logged in.
        PlatformActivity platform = Robolectric.buildActivity(PlatformActivity.class,
                new Intent().putExtra("tabIndex", 3)).setup().get();
        assertEquals("00000000", counters(platform));
        assertEquals("请登录", ((TextView) platform.findViewById(R.id.tv_username)).getText().toString());

        ((MyItemView) platform.findViewById(R.id.mv_jingjia)).getViewSection(1).performClick();
        // Without a login, tapping a section only shows a toast and starts nothing.
        assertEquals("请先登录！", toast());
        assertNull(shadowOf(platform).getNextStartedActivity());
        platform.findViewById(R.id.tv_username).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(platform).getNextStartedActivity().getComponent().getClassName());
        // The account manager entry also goes to the login screen rather than to the account
        // screen.
        platform.findViewById(R.id.tv_accountmanager).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(platform).getNextStartedActivity().getComponent().getClassName());
    }
}
