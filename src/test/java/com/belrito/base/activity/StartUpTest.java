package com.belrito.base.activity;

import static org.junit.Assert.assertTrue;

import com.belrito.AppRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** S1, S2: the start-up from the launcher against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @After
    public void resetServer() {
        AppRun.resetServer();
    }

    @Test
    public void disabledStoreEndsAtItsAlert() {
        AppRun app = new AppRun().start();
        assertTrue(app.runUntil(() -> AppRun.shownDialog() != null, 30000));
        List<String> texts = AppRun.texts(AppRun.shownDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(app.current.getString(com.belrito.R.string.application_alert_message_disable)));
        assertTrue(app.current instanceof SplashActivity);
    }

    @Test
    public void activeStoreReachesTheMainScreenWithTheReplacementsShowcases() {
        AppRun app = AppRun.toMainScreen();
        app.settle(1500);
        List<String> texts = AppRun.texts(app.current.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Winter sale"));
    }
}
