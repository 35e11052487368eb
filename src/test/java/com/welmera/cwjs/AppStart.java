package com.welmera.cwjs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welmera.cwjs.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the backend stand-in, launches the manifest's launcher
 * activity as Android would, follows the screens it opens until one stays, then prints that
 * screen and its visible texts and saves a screenshot to target/start-screen.png. With
 * -Dstart.username and -Dstart.password the credentials are saved first, as after a login.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        String username = System.getProperty("start.username");
        if (username != null) {
            // If only a username is given, the password saved with it is the empty string.
            saveCredentials(username, System.getProperty("start.password", ""));
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The resolved ResolveInfo supplies the explicit class name. start(Intent) needs that
        // name, because it reads getComponent().
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity screen = start(launch);
        while (true) {
            // The lambda can only capture effectively final locals, so the result goes through a
            // one-element array and the screen through current.
            Intent[] next = new Intent[1];
            Activity current = screen;
            // This deadline is 8 seconds, shorter than waitFor's 15-second failure, so a screen
            // that stays ends the loop instead of failing the test.
            long end = System.currentTimeMillis() + 8000;
            waitFor(() -> (next[0] = shadowOf(current).getNextStartedActivity()) != null || System.currentTimeMillis() > end);
            if (next[0] == null) {
                break;
            }
            screen = start(next[0]);
        }
        System.out.println("Screen reached: " + screen.getClass().getName());
        User user = BaseApplication.getInstance().getCurrentUser();
        System.out.println("Signed in: " + (user == null ? "no (guest)" : user.getUsername()));
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        View root = screen.getWindow().getDecorView();
        // Under the qualifiers above (xhdpi, density 2), a 360×640 dp screen is 720×1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. If target does not exist,
        // FileOutputStream throws FileNotFoundException.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the intent's component, and setup() takes it through create,
        // start and resume with that intent.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
