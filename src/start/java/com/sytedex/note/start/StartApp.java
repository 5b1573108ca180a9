package com.sytedex.note.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytedex.note.activity.StartAppActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.server.NoteServer;

/**
 * The start: runs the app under Robolectric, its host here, against the stand-in notes server on
 * this machine.
 *
 *   mvn test -Dtest=StartApp [-Dactivity=com.sytedex.note.activity.LoginActivity] [-Dserver.port=N]
 *
 * It launches the launcher, StartAppActivity, through MyApplication as the manifest declares it;
 * given -Dactivity, it then starts that activity behind the launcher. It prints the texts on screen
 * and writes the window as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        com.qiniu.android.collect.Config.isRecord = false;
        com.qiniu.android.collect.Config.isUpload = false;
        NoteServer server = new NoteServer(Integer.getInteger("server.port", 0));
        server.start();
        System.setProperty("note.api.base", server.baseUrl());
        System.setProperty("note.upload.host", server.uploadHost());
        try {
            HostSignature.install(RuntimeEnvironment.getApplication());
            Activity shown = Robolectric.buildActivity(StartAppActivity.class).setup().get();
            System.out.println("StartAppActivity " + (shown.isFinishing() ? "finished" : "is showing"));
            String name = System.getProperty("activity");
            if (name != null && !name.isEmpty()) {
                // with an empty extras bundle, as the app's callers always hand one (the album reads it)
                Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtras(new Bundle());
                shown = Robolectric.buildActivity(type, intent).setup().get();
            }
            // let the screen's requests come back
            for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            View window = shown.getWindow().getDecorView();
            System.out.println("Texts on " + shown.getClass().getSimpleName() + ":");
            printTexts(window);
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Window written to target/start.png");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                System.out.println("  " + text);
            } else if (hint != null) {
                System.out.println("  (" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
