package net.torrito.restaurant2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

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
        Activity welcome = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        save(welcome);

        Activity main = open(shadowOf(welcome).getNextStartedActivity());
        ((EditText) main.findViewById(R.id.editText1)).setText(System.getProperty("query", ""));
        main.findViewById(R.id.button1).performClick();
        save(main);
        System.out.println(((TextView) main.findViewById(R.id.textView1)).getText());
        ListView list = main.findViewById(R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            Map<?, ?> row = (Map<?, ?>) list.getItemAtPosition(i);
            System.out.println(row.get("menu") + "  " + row.get("description"));
        }

        main.findViewById(R.id.button2).performClick();
        save(open(shadowOf(main).getNextStartedActivity()));
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void save(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        File file = new File("target/screens", activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
