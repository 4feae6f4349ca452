/*
 * Checks app startup: the first start copies the database into the cache directory and shows the
 * empty state, and a later start keeps stored rows. It also checks the growth-reduction factor
 * that DBHelper looks up from species code and stocking degree.
 */
package dorsavan.durchforstung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

public class StartTest extends AppTest {

    @Test
    public void ersterStartKopiertDieDatenbankUndZeigtDenLeerenZustand() {
        MainActivity a = starte();
        assertTrue(new File(a.getCacheDir(), "durchforstung.sqlite").length() > 0);
        assertTrue(ShadowToast.showedToast("Datenbank from Assests kopiert"));
        assertTrue(ShadowToast.showedToast("Keine Inventurzeilen vorhanden"));
        assertEquals(Arrays.asList(Arrays.asList("Schicht", "BArt", "Alt", "Hoehe", "D", "G_ha", "V_ha", "iv_ha")),
                zeilen(a, R.id.listviewtab));
        assertEquals("Zustand: Bestockungsgrad = 0.0 (Schicht 1+2)", text(a, R.id.textView1));
    }

    @Test
    public void zweiterStartBehaeltDieDatenbank() {
        inventur(starte(), "1", "211", "100", "28.55", "30.1");
        // Clearing toasts makes sure the copy toast checked below could only come from the second
        // start.
        ShadowToast.reset();
        MainActivity a = starte();
        assertTrue(!ShadowToast.showedToast("Datenbank from Assests kopiert"));
        assertEquals(2, zeilen(a, R.id.listviewtab).size());
        assertEquals("Zustand: Bestockungsgrad = 1.0 (Schicht 1+2)", text(a, R.id.textView1));
    }

    @Test
    public void zuwachsreduktionNachReiheDerBaumartUndBestockungsgrad() {
        DBHelper db = starte().dbhelper;
        assertEquals(1.1, db.getZuwachsreduktion("211", "0.9"), 1e-9);   // Buche, Reihe 1
        assertEquals(0.68, db.getZuwachsreduktion("111", "1.3"), 1e-9);  // Eiche, Reihe 2
        // A species without a row or a degree without a line yields the neutral factor 1.0.
        assertEquals(1.0, db.getZuwachsreduktion("511", "1.0"), 1e-9);
        assertEquals(1.0, db.getZuwachsreduktion("999", "0.9"), 1e-9);  // Art ohne Reihe
        assertEquals(1.0, db.getZuwachsreduktion("211", "1.5"), 1e-9);  // Grad ohne Zeile
    }
}
