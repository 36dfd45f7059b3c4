/*
 * Runs as a Robolectric test to start the app, print the toolbar title and every home row, then
 * draw the screen at 480 by 800 and save it as a PNG. It reuses MainActivityTest's helpers, so the
 * rows are read the same way as in the tests, with "Ad" for ad rows.
 */
package id.taldedex.dairyfreerecipes;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import id.taldedex.dairyfreerecipes.Fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Perintah start di README: menjalankan MainActivity di Robolectric seperti aplikasi dimulai,
 * mencetak judul di daftar home dan menyimpan gambar layar ke target/mulai.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Mulai {

    @Test
    public void mulai() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        HomeFragment home = (HomeFragment) MainActivityTest.layar(activity);
        System.out.println(activity.getSupportActionBar().getTitle());
        for (String judul : MainActivityTest.judul(home.recyclerView)) {
            System.out.println("  " + judul);
        }

        View layar = activity.getWindow().getDecorView();
        // EXACTLY specs force the window to 480 by 800 whatever its content asks for.
        layar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layar.layout(0, 0, 480, 800);
        // Idling lets posted work run so the list is filled in before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        // The bitmap matches the laid-out size, so the whole window fits.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        layar.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws
        // FileNotFoundException if target does not exist.
        try (FileOutputStream out = new FileOutputStream("target/mulai.png")) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("target/mulai.png");
    }
}
