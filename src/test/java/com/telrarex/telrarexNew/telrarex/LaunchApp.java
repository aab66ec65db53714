package com.telrarex.telrarexNew.telrarex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app (the README's start command): the web service stand-in, then the launcher screen
 * under Robolectric, whose picture goes to target/screen.png. With -Dapp.user and -Dapp.password it
 * signs in and pictures the screen that follows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        App.startServer();
        String user = System.getProperty("app.user");
        Activity screen = user == null ? App.launch() : App.signIn(user, System.getProperty("app.password", ""));
        App.settle();
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The screen of " + screen.getClass().getSimpleName() + " is in target/screen.png");
    }
}
