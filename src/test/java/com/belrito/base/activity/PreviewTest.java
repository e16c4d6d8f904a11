/*
 * Drives ScanActivity with a scanned code handed in through its Intent, against the shared test
 * server that AppRun resets after every test, and checks either the preview sign-in or the refusal
 * path. Both tests go through scan(), which reaches the main screen first and only then switches
 * the scanner into preview mode. resetServer() clears that static flag again so it cannot carry
 * into later tests in the same process.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belrito.AppRun;
import com.belrito.BelritoApplication;
import com.google.zxing.client.android.Intents;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A store preview QR code signs in to the preview and opens its page; a refused code warns. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    @After
    public void resetServer() {
        AppRun.resetServer();
        ScanActivity.previewMode = false;
    }

    private static AppRun scan(String code) {
        // The main screen must be up first, because app.current supplies the Context for the
        // scanner's Intent.
        AppRun app = AppRun.toMainScreen();
        // The preview build reads shop preview codes.
        ScanActivity.previewMode = true;
        // The code goes in as the Intents.Scan.RESULT extra, the key a barcode reader result uses,
        // so the scanner handles it without a camera.
        return app.open(new Intent(app.current, ScanActivity.class).putExtra(Intents.Scan.RESULT, code));
    }

    @Test
    public void previewCodeLogsInAndOpensThePreviewPage() throws IOException {
        AppRun app = scan("PREVIEW-4711");
        ScanActivity scanner = (ScanActivity) app.current;
        // Allows up to 10 seconds for the sign-in round trip and the switch to the preview page;
        // the scanner must then be finishing, so Back does not return to it.
        assertTrue(app.runUntil(() -> app.current instanceof CommonPreviewWebViewActivity, 10000));
        assertTrue(scanner.isFinishing());
        assertEquals("store-de", scanner.previewStore);
        assertEquals("{\"themeName\":\"theme_1\"}", BelritoApplication.instance.previewConfig);
        String token = BelritoApplication.instance.preferences.getString("previewAccessToken", "");
        // Only the length of 32 is checked, since the token's value comes from the server.
        assertEquals(32, token.length());
        CommonPreviewWebViewActivity preview = (CommonPreviewWebViewActivity) app.current;
        String url = shadowOf(preview.webView).getLastLoadedUrl();
        assertEquals(AppRun.SERVER.getBaseUrl() + "/preview/belrito-demo", url);
        // Fetching the loaded URL directly must return the demo shop's page, so the address really
        // resolves on the test server.
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("Belrito Demo"));
        // A product link of the page is handed to the app, not loaded in the page.
        String product = AppRun.SERVER.getBaseUrl() + "/products/oxford-shirt";
        // A true return means the WebView does not load the link itself; the next started activity
        // carries it instead, and the last loaded URL stays the preview page.
        assertTrue(shadowOf(preview.webView).getWebViewClient().shouldOverrideUrlLoading(preview.webView, WebCheckoutTest.request(product)));
        assertEquals(product, shadowOf(preview).getNextStartedActivity().getDataString());
        assertEquals(url, shadowOf(preview.webView).getLastLoadedUrl());
    }

    @Test
    public void refusedCodeWarnsAndKeepsTheScanner() {
        AppRun app = scan("NO-SUCH-CODE");
        ScanActivity scanner = (ScanActivity) app.current;
        // Once the warning dialog shows, the progress overlay must be hidden, no token stored (the
        // empty default comes back) and the scanner left open for another scan.
        assertTrue(app.runUntil(() -> AppRun.shownDialog() != null, 10000));
        assertEquals(View.GONE, scanner.progressLayout.getVisibility());
        assertEquals("", BelritoApplication.instance.preferences.getString("previewAccessToken", ""));
        assertFalse(scanner.isFinishing());
    }
}
