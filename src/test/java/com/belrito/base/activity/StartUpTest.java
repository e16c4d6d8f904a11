package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.belrito.AppRun;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1MainTabbarActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** S1, S2: the start-up from the launcher against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @After
    public void resetServer() {
        AppRun.SERVER.backend.setAppStatus(false, true, Collections.emptyList());
        AppRun.SERVER.backend.setMultiStore(false);
    }

    private static boolean onMainScreen(AppRun app) {
        return app.current instanceof Theme1MainActivity || app.current instanceof Theme1MainTabbarActivity;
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
    public void activeStoreReachesTheMainScreen() throws Exception {
        AppRun.SERVER.backend.setAppStatus(true, false, Collections.emptyList());
        AppRun app = new AppRun().start();
        boolean reached = app.runUntil(() -> onMainScreen(app), 30000);
        app.saveAll("active");
        System.out.println("DBG next " + org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()
            + " finishing=" + app.current.isFinishing() + " screens=" + app.screens);
        Dialog dialog = AppRun.shownDialog();
        assertTrue("stopped at " + app.current + (dialog != null ? " " + AppRun.texts(dialog.getWindow().getDecorView()) : ""), reached);
    }
}
