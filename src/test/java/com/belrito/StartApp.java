/*
 * A single Robolectric test that deletes earlier start screenshots and runs the app from its
 * launcher until it settles. It then saves every screen reached and any shown dialog, and prints
 * each saved text file under the name of its PNG.
 */
package com.belrito;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/**
 * The start command (see README): `mvn -B test -Dtest=StartApp`. Starts the local replacement
 * server, then the app from its launcher, lets the start-up run to its end (a dialog or a main
 * screen that stays), and saves each screen it reached, with its texts, in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // listFiles returns null when the directory does not exist yet, so an empty array takes
        // its place.
        File[] old = new File("target/screens").listFiles((dir, name) -> name.startsWith("start"));
        for (File file : old != null ? old : new File[0]) {
            file.delete();
        }
        AppRun app = new AppRun().start();
        long[] quietSince = {0};
        Activity[] last = {null};
        app.runUntil(() -> {
            // Settled means a dialog is showing or the app has left its first screen.
            boolean settled = AppRun.shownDialog() != null || app.current != app.screens.get(0);
            // Any change of screen restarts the quiet timer. E.g. reaching the main screen at 5 s
            // ends the run at about 8 s unless another screen opens.
            if (!settled || app.current != last[0]) {
                last[0] = app.current;
                quietSince[0] = System.currentTimeMillis();
                return false;
            }
            return System.currentTimeMillis() - quietSince[0] > 3000;
        }, 60000);
        app.saveAll("start");
        for (File file : new File("target/screens").listFiles((dir, name) -> name.startsWith("start") && name.endsWith(".txt"))) {
            System.out.println("== " + file.getName().replace(".txt", ".png") + "\n" + new String(Files.readAllBytes(file.toPath())));
        }
    }
}
