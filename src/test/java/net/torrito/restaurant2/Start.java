package net.torrito.restaurant2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, the stand-in for the phone, and does the host's part: opens
 * the manifest's launcher activity, follows each activity that a screen starts, searches
 * MainActivity for -Dquery (empty when not given) and presses Languages. It saves a PNG of each
 * screen under target/screens/ and prints the rows that MainActivity lists.
 * Run: mvn -q test -Dtest=Start [-Dquery=TERM]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent, so the run begins where the phone would.
        Activity welcome = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        save(welcome);

        // welcome starts MainActivity on its own during setup. This picks up that intent.
        Activity main = open(shadowOf(welcome).getNextStartedActivity());
        MenuTest.search(main, System.getProperty("query", ""));
        save(main);
        System.out.println(((TextView) main.findViewById(R.id.textView1)).getText());
        for (String row : MenuTest.rows(main)) {
            System.out.println(row);
        }

        main.findViewById(R.id.button2).performClick();
        save(open(shadowOf(main).getNextStartedActivity()));
    }

    private static Activity open(Intent intent) throws Exception {
        // Loaded by name so that any started screen opens. asSubclass throws ClassCastException if
        // the class is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void save(Activity activity) throws Exception {
        // Runs pending layout first. Otherwise the decor can be 0 wide, and createBitmap throws
        // IllegalArgumentException.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        // Named by class, so saving the same screen twice overwrites the file.
        File file = new File("target/screens", activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, and the quality value is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
