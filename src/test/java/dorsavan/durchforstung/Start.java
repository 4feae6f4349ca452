/*
 * A runner rather than a check: it starts MainActivity under Robolectric on a fixed phone-sized
 * screen with native graphics. It prints the latest toast, four text views, every list that has an
 * adapter, and the option menu titles. Finally it draws the whole window into target/start.png.
 */
package dorsavan.durchforstung;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Der Start der App unter Robolectric, kein Test: mvn -q test -Dtest=Start
 * Erzeugt, startet und zeigt MainActivity, gibt aus, was der Bildschirm zeigt, und speichert ein
 * Bildschirmfoto unter target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Pending startup tasks must run first, or toasts and lists may not be filled yet.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();

        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        for (int id : new int[] {R.id.textNotiz1, R.id.textView1, R.id.textView2, R.id.textView3})
            System.out.println(((TextView) activity.findViewById(id)).getText());
        for (int id : new int[] {R.id.listviewtab, R.id.listviewtab2, R.id.listviewtab3}) {
            ListView list = activity.findViewById(id);
            // AppTest.zeilen needs an adapter, so lists without one are skipped.
            if (list.getAdapter() == null) continue;
            System.out.println("Liste:");
            for (List<String> zeile : AppTest.zeilen(activity, id)) {
                StringBuilder text = new StringBuilder();
                // Each column is left-aligned in 12 characters so the lines print as a table.
                for (String spalte : zeile) text.append(String.format("%-12s", spalte));
                System.out.println("  " + text);
            }
        }
        // The PopupMenu serves only as a Menu instance for onCreateOptionsMenu to fill.
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        StringBuilder titel = new StringBuilder("Menü:");
        for (int i = 0; i < menu.size(); i++) titel.append(" ").append(menu.getItem(i).getTitle());
        System.out.println(titel);

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setup; native graphics mode lets draw
        // render real pixels.
        Bitmap bild = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bild));
        // The relative path resolves against the working directory, so the target folder must
        // exist or FileOutputStream throws.
        File datei = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(datei)) {
            bild.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Bildschirmfoto: " + datei.getAbsolutePath());
    }
}
