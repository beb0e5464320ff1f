/*
 * Installs four apps, locks one, prints the menu and lock-list texts, and saves a picture of the
 * screen to target/screen.png. NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.applock.applicationlock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The README's start command: opens the app on a phone with a few apps. Asserts nothing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        Phone.install("com.example.maps", "Maps", "com.example.camera", "Camera",
                "com.example.notes", "Bob's Notes", "com.example.zoom", "Zoom");
        MainActivity app = Phone.start();
        // The sorted rows are header, Bob's Notes, Camera, Maps, Zoom, so row 3 locks Maps.
        Phone.tapApp(app, 3);
        System.out.println("Menu: " + Phone.rows(app.findViewById(R.id.lvMenu)));
        System.out.println("Lock list: " + Phone.rows(app.findViewById(R.id.rvApps)));
        View screen = app.getWindow().getDecorView();
        // Sized to the laid-out window so the whole screen fits.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
