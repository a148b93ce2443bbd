/*
 * Runs the reader outside a device as a single Robolectric test. It opens the file named by the
 * book system property through an ACTION_VIEW intent and lets the main looper run for one second.
 * It then renders the window's decor view into a bitmap and saves it as a PNG, with native
 * graphics mode supplying real pixels.
 */
package com.qd.smreader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.qd.smreader.newreader.ui.activity.ReadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Starts the reader on -Dbook=FILE, runs its main looper and writes the screen to -Dshot=FILE. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderLauncher
{
    @Test
    public void run() throws Exception
    {
        // Sends Robolectric log output to standard output, so each sentence the stub synthesizer
        // logs is printed as it is read.
        ShadowLog.stream = System.out;
        // Without -Dbook, getProperty gives null, and new File(null) throws NullPointerException.
        Uri book = Uri.fromFile(new File(System.getProperty("book")));
        ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, new Intent(Intent.ACTION_VIEW, book))
                .setup().get();
        // One second of looper time lets the tasks the activity posted run before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException if the decor view has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Without -Dshot, the image goes to reader.png in the working directory.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("shot", "reader.png")))
        {
            // PNG is lossless, so Android ignores the quality argument.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
