/*
 * Resolves the first screen through the package manager instead of naming a class, builds that
 * activity, then rebuilds whatever screen it started from the exact intent it sent. Only once the
 * main looper has been idled is that screen's decor view read, measured, printed and drawn. The
 * two outputs come from the same decor view.
 */
package com.quavavio.dailynotesforandroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a unit test (surefire skips it: no *Test name); run by {@link Start#main}. Starts the
 * launcher activity, follows it to the screen it opens, prints that screen's texts and writes a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class LaunchScreen {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The query is limited to this app's package; resolveActivity returns null when nothing
        // matches, and the next line would then fail.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        System.out.println("Launcher activity: " + launcher.activityInfo.name);
        // setup() runs create, start and resume, so the launcher activity has already issued its
        // startActivity; the shadow only records that intent.
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("It opens: " + next.getComponent().getClassName());
        // Building from the recorded intent passes along any extras it carries; try-with-resources
        // closes the controller afterwards.
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup()) {
            // Twenty rounds of idling let work posted during startup run, including work that
            // posts more work, before any view is read.
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
            }
            View root = c.get().getWindow().getDecorView();
            System.out.println("Screen (" + root.getWidth() + "x" + root.getHeight() + " px):");
            dump(root, "  ");
            // The bitmap takes the laid-out size of the window; createBitmap rejects a zero width
            // or height, and real pixels depend on the native graphics mode set on the class.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The start.screenshot system property overrides the path; otherwise it is
            // target/start.png, relative to the working directory.
            File out = new File(System.getProperty("start.screenshot", "target/start.png"));
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screenshot: " + out.getAbsolutePath());
        }
    }

    /**
     * Visits the tree depth first and prints each visible TextView, buttons and edit fields
     * included since they extend it. A view that is not VISIBLE is skipped with its whole subtree.
     * The indent is passed on unchanged, so the output is one flat list.
     */
    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent);
            }
        }
    }
}
