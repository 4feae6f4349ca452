package dorsavan.durchforstung;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Gemeinsames der Tests: die App wie ein Nutzer starten, Inventur anlegen, Listen lesen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static MainActivity starte() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Die Activity, die von zuletzt gestartet hat, so gestartet, wie Android es taete. */
    static <T extends Activity> T folge(Activity von, Class<T> klasse) {
        Intent intent = shadowOf(von).getNextStartedActivity();
        assertEquals(klasse.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(klasse, intent).setup().get();
    }

    /** Legt eine Inventurzeile an: Schicht, Art, Alt, Hoehe, G_ha; Ort 1. */
    static void inventur(MainActivity a, String... werte) {
        List<String> zeile = new ArrayList<>(Arrays.asList(""));
        zeile.addAll(Arrays.asList(werte));
        zeile.addAll(Arrays.asList("1", "2026-01-01"));
        a.dbhelper.insertDataset("Inventur", zeile, a.dbhelper.getDataHeader("Inventur"));
    }

    /** Fuehrt SQL auf der Datenbank der App aus, wie sie ein anderes Werkzeug aendern koennte. */
    static void sql(MainActivity a, String... befehle) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(a.dbhelper.dbfile.toString(), null, SQLiteDatabase.OPEN_READWRITE);
        for (String b : befehle) db.execSQL(b);
        db.close();
    }

    /** Was die Liste zeigt: je Zeile die Texte ihrer Spalten, Kopfzeile zuerst. */
    static List<List<String>> zeilen(Activity a, int listId) {
        ListView liste = a.findViewById(listId);
        List<List<String>> zeilen = new ArrayList<>();
        for (int i = 0; i < liste.getAdapter().getCount(); i++) {
            LinearLayout z = liste.getAdapter().getView(i, null, liste).findViewById(R.id.layoutX);
            List<String> texte = new ArrayList<>();
            for (int c = 0; c < z.getChildCount(); c++) texte.add(((TextView) z.getChildAt(c)).getText().toString());
            zeilen.add(texte);
        }
        return zeilen;
    }

    /** Alle Spalten einer Tabelle nach Schicht, Kopfzeile zuerst. */
    static List<List<String>> tabelle(MainActivity a, String tabelle) {
        List<List<String>> zeilen = new ArrayList<>();
        for (Values v : a.dbhelper.getTab(tabelle, a.dbhelper.getDataHeader(tabelle).size(), "-9", "Schicht"))
            zeilen.add(v.listWerte);
        return zeilen;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
