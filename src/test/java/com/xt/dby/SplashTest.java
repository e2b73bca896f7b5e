/*
 * Checks that the app's launcher intent resolves to SplashActivity, and that the splash screen
 * opens PlatformActivity exactly once, either when its countdown runs out or when it is skipped.
 * Robolectric's paused main looper is advanced by hand so the timing can be pinned down.
 */
package com.xt.dby;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.xt.dby.ui.PlatformActivity;
import com.xt.dby.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTestSupport {

    /**
     * Asserting the launch intent's component also tests the manifest's launcher entry. setup()
     * takes the activity through create, start and resume before it is returned.
     */
    private Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void countdownOpensThePlatform() throws Exception {
        Activity splash = launch();
        // After 2.5 s nothing has started, and after 3.5 s the platform has, so the countdown must
        // end between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(PlatformActivity.class, next(splash).getClass());
    }

    @Test
    public void skipOpensThePlatformOnce() throws Exception {
        Activity splash = launch();
        // Clicking the countdown view skips the wait and opens the platform at once.
        splash.findViewById(R.id.countdownProgressView).performClick();
        assertEquals(PlatformActivity.class, next(splash).getClass());
        // Idling well past the countdown shows that the timer started before the skip does not
        // open a second platform screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
