/*
 * Robolectric tests, run with native graphics, of where the launcher InitActivity routes. With
 * empty preferences the guide stays open and clears the first-start flag, and tapping skip starts
 * LoginActivity. With the flag cleared and a token stored, the launcher starts NewMainActivity.
 * show prints a screen's visible texts and saves a screenshot of it.
 */
package com.garvevik.xiaoyingschedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garvevik.xiaoyingschedule.base.InitActivity;
import com.garvevik.xiaoyingschedule.login.LoginActivity;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README: mvn test -Dtest=StartAppTest): Application, then the launcher InitActivity as a phone
 * starts it; saves a screenshot of each screen and prints its visible texts. Also the first start and its routing.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTestBase {

    /**
     * Texts are printed even for a window that has not been laid out; the screenshot is skipped
     * when the decor view has zero width or height, because createBitmap rejects zero sizes.
     */
    public static void show(String name, Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + texts(decor));
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            File dir = new File("target/screenshots");
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                // PNG is lossless, so the quality 100 has no effect; the file is named after the
                // screen, for example target/screenshots/01-guide.png.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    @Test
    public void firstStartShowsGuideThenLogin() throws Exception {
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        idle();
        show("01-guide", init);
        assertFalse("guide pages stay on the first start", init.isFinishing());
        Context app = RuntimeEnvironment.getApplication();
        String prefs = app.getString(R.string.preference_system);
        // Reading with a default of true makes the assertion pass only if InitActivity stored
        // FirstStart as false during this start.
        assertFalse(app.getSharedPreferences(prefs, Context.MODE_PRIVATE).getBoolean(app.getString(R.string.FirstStart), true));

        click(init.findViewById(R.id.skip_text));
        // The skip tap must both start LoginActivity and finish the launcher.
        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(init.isFinishing());
        show("02-login", follow(next, LoginActivity.class));
    }

    @Test
    public void laterStartWithTokenGoesToMain() {
        Context app = RuntimeEnvironment.getApplication();
        // Marks the guide as seen and stores a token under userData_Token, the state left by an
        // earlier logged-in run.
        app.getSharedPreferences(app.getString(R.string.preference_system), Context.MODE_PRIVATE).edit()
                .putBoolean(app.getString(R.string.FirstStart), false)
                .putString("userData_Token", "some-token").commit();
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(init.isFinishing());
    }
}
