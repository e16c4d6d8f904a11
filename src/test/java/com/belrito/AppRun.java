/*
 * A test harness that runs the app inside Robolectric. A static block starts one stub server per
 * JVM and points every service URL property at it. start empties the local store and opens the
 * launcher activity, and runUntil pumps the main looper while following started activities and
 * popping finished ones. The harness keeps its own stack of open screens, each with the intent
 * that opened it, so a finished screen's result reaches the one below. Static helpers find views
 * by text, collect visible texts and save screenshots.
 */
package com.belrito;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1MainTabbarActivity;

import stubserver.StubServer;

/**
 * Runs the app in Robolectric the way Android does: the Application from the manifest, then the
 * launcher activity, against the local replacement server from stubs/ (backend and storefront).
 * Every screen it reaches (and every dialog) can be saved as a PNG with its texts in target/screens.
 */
public final class AppRun {
    /**
     * One server is shared by every test in the JVM; port 0 lets the system pick a free port.
     */
    public static final StubServer SERVER;

    static {
        try {
            SERVER = new StubServer(0).start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Every service property gets the same base URL; they take effect only for app code that
        // reads them after this class is initialised.
        String url = SERVER.getBaseUrl();
        for (String property : new String[] {"belrito.backend.url", "belrito.shop.url", "belrito.sizing.url",
                "belrito.searchspring.api.url", "belrito.searchspring.suggest.url", "belrito.boost.api.url",
                "belrito.loyaltylion.sdk.url", "belrito.smile.sdk.url", "belrito.langshop.url"}) {
            System.setProperty(property, url);
        }
        // The app's requests then carry the same token the stub's storefront was created with.
        System.setProperty("belrito.storefront.token", SERVER.storefront.accessToken);
    }

    /**
     * Sets the replacement's app status to active (the test's own call; the app-status check stays
     * in force), starts the app from its launcher and runs it to the main screen.
     */
    public static AppRun toMainScreen() {
        // The status is set before start so that the start-up check sees it.
        SERVER.backend.setAppStatus(true, false, Collections.emptyList());
        AppRun app = new AppRun().start();
        // Fails the test, naming the screen reached, if neither main activity is current within 30
        // seconds of real time.
        if (!app.runUntil(() -> app.current instanceof Theme1MainActivity || app.current instanceof Theme1MainTabbarActivity, 30000)) {
            throw new AssertionError("main screen not reached: " + app.current);
        }
        return app;
    }

    /**
     * Lets the Storefront calls still out come back to this test's app (not to the next test's),
     * then puts the replacement's app status back to its default (not active, one store).
     */
    public static void resetServer() {
        // The cast requires GraphCall's executor to be a ThreadPoolExecutor; getActiveCount is
        // what shows calls still in flight.
        java.util.concurrent.ThreadPoolExecutor calls = (java.util.concurrent.ThreadPoolExecutor) graph.GraphCall.EXECUTOR;
        // A hard limit of ten seconds; after it the status is reset even if calls are still
        // running.
        long end = System.currentTimeMillis() + 10000;
        // Quiet for ten turns of 20 ms real time in a row: a call handed to a thread but not yet running
        // counts as none, so the turns wait on the real clock for its thread to take it.
        for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Any active call or pending main-looper task sets the count back to zero; e.g. nine
            // quiet turns followed by one busy turn start the count over.
            quiet = calls.getActiveCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag for the caller and leaves the loop early; the reset
                // below still runs.
                Thread.currentThread().interrupt();
                break;
            }
        }
        SERVER.backend.setAppStatus(false, true, Collections.emptyList());
        SERVER.backend.setMultiStore(false);
    }

    /** Lets the app run (main looper and background loads) for the given time. */
    public void settle(long millis) {
        // A condition that never holds makes runUntil use the whole time, still following screens
        // as they open and close.
        runUntil(() -> false, millis);
    }

    /**
     * The top screen. open, runUntil and back keep it in step with the stack, and tests may also
     * set it directly.
     */
    public Activity current;
    /**
     * Every screen ever opened, in order, kept even after it finishes; saveAll numbers its files
     * from this list.
     */
    public final List<Activity> screens = new ArrayList<>();
    /** The screens not finished yet, the top last, with the Intent that opened each. */
    private final List<Activity> stack = new ArrayList<>();
    /**
     * Parallel to stack: entry i is the intent that opened stack entry i, which back passes to
     * receiveResult.
     */
    private final List<Intent> openers = new ArrayList<>();

    /** Starts the launcher activity that the manifest names, as the home screen would. */
    public AppRun start() {
        // Running with -Dapp.log=true sends the app's log output to standard out.
        if (Boolean.getBoolean("app.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        // A fresh install: the Realm stand-in's in-memory store starts empty, as the preferences do in
        // each Robolectric test.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        // deleteAll needs an open transaction; one already open is reused rather than begun a
        // second time.
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        realm.deleteAll();
        realm.commitTransaction();
        // The same intent a launcher sends, so the activity the manifest marks as launcher is the
        // one opened.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(launch);
    }

    public AppRun open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start, resume and visible, as the system
            // would.
            current = Robolectric.buildActivity(type, intent).setup().get();
            // The new screen becomes current and joins both lists, with its intent added to
            // openers at the same index.
            screens.add(current);
            stack.add(current);
            openers.add(intent);
            return this;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper (and follows started activities, and hands a finished screen's result to
     * the one below) until the condition holds or the time is up.
     */
    public boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        // The deadline uses real time, not the looper's clock.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            // The app's clock moves with the real one, so delayed tasks run when they are due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // An intent for another app (a chooser, a browser) stays for the test to read.
            Intent next = shadowOf(current).peekNextStartedActivity();
            // getNextStartedActivity takes the intent just peeked off the queue, so each started
            // activity is opened once.
            if (next != null && next.getComponent() != null) {
                open(shadowOf(current).getNextStartedActivity());
                continue;
            }
            // Only the harness's own top screen is popped, and never the bottom one, so a
            // finishing first screen stays current.
            if (current.isFinishing() && stack.size() > 1 && stack.get(stack.size() - 1) == current) {
                back();
                continue;
            }
            // The condition is checked after navigation, so it sees the screen just reached.
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait with false and keeps the flag set.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last check after the deadline, so a condition that came true during the final sleep
        // still counts.
        return condition.getAsBoolean();
    }

    /** The finished screen on top goes; the one below gets its result, as Android hands it back. */
    private void back() {
        // The screen and its opener are removed together, which keeps the two lists aligned.
        Activity finished = stack.remove(stack.size() - 1);
        Intent opener = openers.remove(openers.size() - 1);
        current = stack.get(stack.size() - 1);
        try {
            // Delivers the finished screen's result code and data with the intent that opened it,
            // as an activity result arrives on Android.
            shadowOf(current).receiveResult(opener, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        } catch (RuntimeException notForResult) {
            // The screen was not started for a result.
        }
        // Screens below that have also finished are popped in turn; e.g. with three screens and
        // the top two finished, the first becomes current.
        if (current.isFinishing() && stack.size() > 1) {
            back();
        }
    }

    public static Dialog shownDialog() {
        // Only the latest dialog Robolectric recorded is checked, so a dismissed latest dialog
        // counts as none even if an older one still shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The first view in the tree whose text is exactly the given one, or null. */
    public static View find(View view, String text) {
        // The search is depth-first in child order and returns the first exact match;
        // contentEquals compares characters, so styled text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so nothing below it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; the list follows depth-first child order, which is the order of
        // the lines in the .txt file.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Saves the view as target/screens/NAME.png and its texts as NAME.txt; returns the texts. */
    public static List<String> save(String name, View root) throws IOException {
        File dir = new File("target/screens");
        dir.mkdirs();
        // A view that was never laid out has width 0, so it is measured and laid out at 1080 by
        // 1920 before drawing; a laid-out view keeps its own size.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A file of the same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = texts(root);
        // One line per visible, non-empty TextView, written as UTF-8.
        Files.write(new File(dir, name + ".txt").toPath(), String.join("\n", texts).getBytes(StandardCharsets.UTF_8));
        return texts;
    }

    /** Saves every screen reached so far and the dialog on top, if one shows. */
    public void saveAll(String prefix) throws IOException {
        // Names carry the 1-based position in screens and the class name, e.g.
        // start-2-Theme1MainActivity for the second screen reached.
        for (int i = 0; i < screens.size(); i++) {
            Activity screen = screens.get(i);
            save(prefix + "-" + (i + 1) + "-" + screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        }
        // Only the latest dialog, and only while it is showing, is saved.
        Dialog dialog = shownDialog();
        if (dialog != null) {
            save(prefix + "-dialog", dialog.getWindow().getDecorView());
        }
    }
}
