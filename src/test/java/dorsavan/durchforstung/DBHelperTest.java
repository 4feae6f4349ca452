/*
 * Checks how DBHelper handles missing values. One test builds a minimal database by hand in which
 * nothing counts toward the overview. The other stores an inventory row with NULL fields straight
 * through SQL.
 */
package dorsavan.durchforstung;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Leere Summen und leere Felder aus der Datenbank. */
public class DBHelperTest extends AppTest {

    @Test
    public void uebersichtZeigtNullWoKeineZeileZaehlt() throws Exception {
        // The schema holds only the columns the overview is given here. With one income row, no
        // Zustand rows and one Bestaende row, every area sum and the expenses come out as zero.
        File f = File.createTempFile("uebersicht", ".sqlite");
        f.deleteOnExit();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(f, null);
        db.execSQL("CREATE TABLE Aktionen (_id INTEGER PRIMARY KEY, Euro REAL)");
        db.execSQL("CREATE TABLE Bestaende (_id INTEGER PRIMARY KEY, Ha REAL, Pfgr REAL)");
        db.execSQL("CREATE TABLE Zustand (_id INTEGER PRIMARY KEY, Mix REAL, Ort INTEGER, Schicht INTEGER)");
        db.execSQL("INSERT INTO Aktionen (Euro) VALUES (120.5)");
        db.execSQL("INSERT INTO Bestaende (Ha, Pfgr) VALUES (2.0, 0.9)");
        db.close();
        ArrayList<Values> u = new DBHelper(f).getUbersichtA(2026);
        assertEquals(Arrays.asList("1", "Einnahmen", "120.5€", "Ausgaben", "0€"), u.get(0).listWerte);
        assertEquals(Arrays.asList("1", "unterbestockt", "0 ha", "überbestockt", "0 ha"), u.get(1).listWerte);
        assertEquals(Arrays.asList("1", "Verjüngung", "0 ha", "Überhalt", "0 ha"), u.get(2).listWerte);
    }

    @Test
    public void tabelleMitLeeremFeld() {
        MainActivity a = starte();
        // Hoehe and G_ha stay NULL; getTable pads each field to 12 characters and shows the NULLs
        // as blank fields.
        sql(a, "INSERT INTO Inventur (Schicht, Art, Alt) VALUES (1, 211, 100)");
        assertEquals(String.format("%12s%12s%12s%12s%12s", "1", "211", "100", "", ""), a.dbhelper.getTable("Inventur").get(0));
    }
}
