package com.xt.dby;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.xt.dby.ui.PlatformActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import portal.PortalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part only. Starts the portal stand-in, launches the manifest's
 * launcher activity as Android would, lets the splash countdown run out, follows to the next
 * screen and prints what it shows. Run with: mvn -q test -Dtest=AppExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    @Test
    public void start() throws Exception {
        // Started before the launch so that the app's first requests can reach the portal.
        PortalServer portal = PortalServer.startAsProxy();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Uses whatever launcher activity the manifest names rather than a fixed class.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("launched " + splash.getClass().getSimpleName());

        // Advances five seconds of looper time so the splash countdown can run out and start the
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        PlatformActivity platform = Robolectric.buildActivity(PlatformActivity.class, next).setup().get();
        System.out.println("reached " + platform.getClass().getSimpleName() + " from the splash");

        TextView tab = platform.findViewById(R.id.tv_home);
        WebView page = platform.findViewById(R.id.wv_common);
        System.out.println("tab " + platform.getCurrentPagerIdx() + " (" + tab.getText() + ") shows " + shadowOf(page).getLastLoadedUrl());
        portal.stop();
    }
}
