/*
 * Tests the platform screen's tabs. The chosen tab's label turns red and the others turn gray, and
 * each tab's page loads its own file. The shop tab needs a login, and a banner follows the network
 * state. The back key steps back within the visible tab's page, and this behaviour still holds
 * after the screen is recreated.
 */
package com.xt.dby;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.xt.dby.ui.LoginActivity;
import com.xt.dby.ui.PlatformActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PlatformTest extends AppTestSupport {
    /**
     * Common prefix of the pages that the tabs load.
     */
    private static final String PAGES = "http://www.portal.example/ecappsteel/pages/public/";

    private static PlatformActivity platform(int tabIndex) {
        // tabIndex selects the tab shown when the screen starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlatformActivity.class).putExtra("tabIndex", tabIndex);
        return Robolectric.buildActivity(PlatformActivity.class, intent).setup().get();
    }

    private static int color(PlatformActivity platform, int id) {
        return ((TextView) platform.findViewById(id)).getCurrentTextColor();
    }

    private static WebView page(PlatformActivity platform, int tab) {
        // Each page in the ViewPager is tagged with its tab index, so findViewWithTag finds a
        // tab's WebView even when that tab is not shown.
        return platform.findViewById(R.id.vp_content).findViewWithTag(tab).findViewById(R.id.wv_common);
    }

    @Test
    public void tappedTabTurnsRedAndShowsItsPage() {
        PlatformActivity platform = platform(3);
        assertEquals(Color.RED, color(platform, R.id.tv_my));
        // Labels of tabs that are not selected use the gray 102, 102, 102.
        assertEquals(Color.rgb(102, 102, 102), color(platform, R.id.tv_home));

        platform.findViewById(R.id.ll_type).performClick();
        assertEquals(Color.RED, color(platform, R.id.tv_type));
        assertEquals(Color.rgb(102, 102, 102), color(platform, R.id.tv_my));
        assertEquals(PAGES + "ecFlList2.html", page(platform, 1).getUrl());
    }

    @Test
    public void shopAsksForLoginUntilLoggedIn() throws Exception {
        PlatformActivity platform = platform(0);
        assertEquals(PAGES + "ecMobile.html", page(platform, 0).getUrl());
        platform.findViewById(R.id.ll_shop).performClick();
        // While logged out, the shop tab opens the login screen instead of switching tabs.
        assertEquals(LoginActivity.class.getName(), shadowOf(platform).getNextStartedActivity().getComponent().getClassName());

        platform = login("lisi", "ls#6543&21");
        // After login, the first two tabs carry the credentials, percent-encoded, while the shop
        // page at index 2 loads without them.
        assertEquals(PAGES + "ecMobile.html?username=lisi&password=ls%236543%2621", page(platform, 0).getUrl());
        assertEquals(PAGES + "ecFlList2.html?username=lisi&password=ls%236543%2621", page(platform, 1).getUrl());
        platform.findViewById(R.id.ll_shop).performClick();
        assertEquals(Color.RED, color(platform, R.id.tv_shop));
        assertEquals(PAGES + "ecShoplist.html", page(platform, 2).getUrl());
    }

    @Test
    public void noNetworkBannerFollowsTheConnection() {
        assertEquals(View.GONE, platform(0).findViewById(R.id.rl_nonet).getVisibility());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // After the active network is removed, a newly built screen shows the banner.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(View.VISIBLE, platform(0).findViewById(R.id.rl_nonet).getVisibility());
    }

    @Test
    public void backStepsBackInTheCurrentTab() {
        PlatformActivity platform = platform(1);
        WebView type = page(platform, 1);
        // Three history entries make b.html the current page, with two steps back available.
        shadowOf(type).pushEntryToHistory(PAGES + "ecFlList2.html");
        shadowOf(type).pushEntryToHistory(PAGES + "a.html");
        shadowOf(type).pushEntryToHistory(PAGES + "b.html");

        platform.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(PAGES + "a.html", type.getUrl());
        // back(null) steps back one entry, just as the back key does.
        platform.back(null);
        assertEquals(PAGES + "ecFlList2.html", type.getUrl());

        ((ViewPager) platform.findViewById(R.id.vp_content)).setCurrentItem(0);
        // After switching to tab 0, the back key acts on that tab's WebView rather than on the one
        // used before.
        WebView index = page(platform, 0);
        shadowOf(index).pushEntryToHistory(PAGES + "ecMobile.html");
        shadowOf(index).pushEntryToHistory(PAGES + "c.html");
        platform.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(PAGES + "ecMobile.html", index.getUrl());
    }

    @Test
    public void recreatedScreenKeepsWorking() {
        // recreate destroys and rebuilds the activity, as happens on a configuration change.
        ActivityController<PlatformActivity> my = Robolectric.buildActivity(PlatformActivity.class,
                new Intent().putExtra("tabIndex", 3)).setup().recreate();
        assertEquals("请登录", ((TextView) my.get().findViewById(R.id.tv_username)).getText().toString());

        PlatformActivity platform = Robolectric.buildActivity(PlatformActivity.class,
                new Intent().putExtra("tabIndex", 1)).setup().recreate().get();
        // The page is looked up again after recreation, so back is checked on the rebuilt tab's
        // WebView.
        WebView type = page(platform, 1);
        shadowOf(type).pushEntryToHistory(PAGES + "ecFlList2.html");
        shadowOf(type).pushEntryToHistory(PAGES + "a.html");
        platform.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(PAGES + "ecFlList2.html", type.getUrl());
    }
}
