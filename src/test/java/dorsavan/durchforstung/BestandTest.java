/*
 * Checks Bestand and EklToAbsHAlter100 against the Buche and Eiche yield tables in the assets.
 * Some tests go through the whole app: they store inventory rows, restart MainActivity and read
 * its result tables back. Others call addZeile, calcAnteilfl and clone directly and check the row
 * fields.
 */
package dorsavan.durchforstung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class BestandTest extends AppTest {

    /**
     * Builds a fresh Bestand with one layer-1 row and ZBgrad 0.9, and returns that row. The static
     * table cache in Bestand means each table file is parsed once across all calls.
     */
    static Bestand.Zeile zeile(String datei, boolean oberhoehe, int art, int alt, double hoehe, double gha) {
        Bestand b = new Bestand(RuntimeEnvironment.getApplication());
        b.addZeile(1, new Tafel("Name", art, datei, oberhoehe, 0.9), alt, hoehe, gha, 1, "");
        return b.bz[0];
    }

    /**
     * Buche, Alter 100, Oberhoehe 28.55 = getAbsHAge100(211, 2): genau Kurve 2 der Tafel, g 30.1,
     * v 391, iv 8.7, dg 29.9. G_ha 24.08 ist 0.8 der Tafel, mit Fichte 17.28 / 43.2 = 0.4 ist der
     * Bestockungsgrad 1.2. V_ha = 391 * 0.8 = 312.8; iv_ha = 8.7 * 0.8 * Rf(Reihe 1, 1.2) 0.78 =
     * 5.4. Ziel G = 30.1 * Mischung 0.8 / 1.2 * ZBgrad 0.9, also V 391 * 0.6 = 234.6: Eingriff1 78.
     */
    @Test
    public void zustandNutzungUndZielNachErtragstafel() {
        MainActivity a = starte();
        inventur(a, "1", "211", "100", "28.55", "24.08");
        inventur(a, "1", "511", "100", "31.19", "17.28");
        // The layer-0 Eiche row does not enter the stocking degree, because calcAnteilfl sums only
        // layers 1 and 2, so 0.8 + 0.4 stays 1.2.
        inventur(a, "0", "111", "130", "29.44", "4");
        // A second start makes the app compute Zustand, Nutzung and Ziel from the three stored
        // inventory rows.
        a = starte();
        // Index 0 is the header and the layer-0 Eiche row sorts first by Schicht, so the Buche row
        // sits at index 2.
        List<String> buche = tabelle(a, "Zustand").get(2);
        assertEquals("Buche", buche.get(2));
        assertEquals("29.9", buche.get(5));   // D
        // V_ha 312.8 is shown rounded to a whole number.
        assertEquals("313", buche.get(7));    // V_ha
        assertEquals("5.4", buche.get(8));    // iv_ha
        assertEquals("2", buche.get(9));      // Ekl
        assertEquals("1.2", buche.get(10));   // Bgrad
        assertEquals("Zustand: Bestockungsgrad = 1.2 (Schicht 1+2)", text(a, R.id.textView1));
        assertEquals("78", tabelle(a, "Nutzung").get(2).get(3));
        // Header plus one line for each of the three inventory rows.
        assertEquals(4, zeilen(a, R.id.listviewtab2).size());
        assertEquals("nach Ertragstafel", text(a, R.id.textView2));
        assertEquals("Zielbestand: Bestockungsgrad = 0.9 (Schicht 1+2)", text(a, R.id.textView3));
    }

    /** Der Ueberhalt verliert in Periode 1 30 % der Tafelgrundflaeche (26.9): 4 m² fallen ganz. */
    @Test
    public void ueberhaltVerliertInPeriode1DreissigProzentDerTafelgrundflaeche() {
        // G_ha 15.05 is half of the table's 30.1, so the Buche alone gives a stocking degree of
        // 0.5.
        MainActivity a = starte();
        inventur(a, "1", "211", "100", "28.55", "15.05");
        inventur(a, "0", "111", "130", "29.44", "4");
        a = starte();
        // Row 1 is the layer-0 Eiche and row 2 the Buche, because rows are sorted by Schicht.
        List<String> eiche = tabelle(a, "Nutzung").get(1), buche = tabelle(a, "Nutzung").get(2);
        assertEquals("0", eiche.get(3));   // unterbestockt: jetzt kein Eingriff
        assertTrue(Integer.parseInt(eiche.get(4)) > 50);
        assertEquals("0", eiche.get(5));
        assertEquals("0", buche.get(4));   // die Regel gilt nur fuer Schicht 0
        assertEquals("0", tabelle(a, "Ziel").get(1).get(6));
    }

    @Test
    public void hoeheZwischenUeberUndUnterDenKurvenUndAlterJenseitsDerTafel() {
        // 30.5 lies halfway between curves 1 and 2 at age 100, so w = 0.5 and every value is the
        // mean of both curves. Because gha equals ghataf, vha and iv equal the table's values.
        Bestand.Zeile z = zeile("Buche.xml", true, 211, 100, 30.5, 30.85);  // Mitte Kurve 1 und 2
        assertEquals(1.5, z.ekl, 1e-6);
        assertEquals(30.85, z.ghataf, 1e-6);
        assertEquals(32.0, z.dg, 1e-6);
        assertEquals(430, z.vha, 1e-6);
        assertEquals(9.55, z.iv, 1e-6);
        assertEquals((33.03 + 29.06) / 2, z.ih, 1e-6);  // ho im Alter 105
        // Above every curve the while loop never advances, and h100 >= hk keeps w at 0, so the
        // first curve is used on its own.
        z = zeile("Buche.xml", true, 211, 100, 40, 31.6);  // ueber allen: Kurve 1
        assertEquals(1.0, z.ekl, 1e-6);
        assertEquals(469, z.vha, 1e-6);
        // The first branch in addZeile catches any height at or below the lowest curve and takes
        // the last curve with w = 0.
        z = zeile("Buche.xml", true, 211, 100, 10, 26.9);  // unter allen: Kurve 4
        assertEquals(4.0, z.ekl, 1e-6);
        assertEquals(251, z.vha, 1e-6);
        // Ages beyond the last table age return the last row in wert, so ih at age 155 is also the
        // height at 140.
        z = zeile("Buche.xml", true, 211, 150, 35.83, 31.9);  // nach 140: Werte von 140
        assertEquals(1.0, z.ekl, 1e-6);
        assertEquals(525, z.vha, 1e-6);
        assertEquals(35.83, z.ih, 1e-6);
        // Eiche is built with the top-height flag off, so the HM column is used for both the curve
        // search and Ekl.
        z = zeile("Eiche.xml", false, 111, 100, 23.86, 25.4);  // Mittelhoehe, Kurve 2
        assertEquals(2.0, z.ekl, 1e-6);
        assertEquals(303, z.vha, 1e-6);
    }

    @Test
    public void anteileUndBestockungsgradNurAusSchicht1Und2() {
        // All four rows lie exactly on curve 2, so gha / ghataf is 0.2, 0.6, 0.3 and 0.5. Only
        // layers 1 and 2 are summed, which gives bgrad 0.9, yet every row, including layers 0 and
        // 3, gets its share of that 0.9.
        Bestand b = new Bestand(RuntimeEnvironment.getApplication());
        Tafel buche = new Tafel("Name", 211, "Buche.xml", true, 0.9);
        b.addZeile(0, buche, 100, 28.55, 0.2 * 30.1, 1, "Buche");
        b.addZeile(1, buche, 100, 28.55, 0.6 * 30.1, 2, "Buche");
        b.addZeile(2, buche, 100, 28.55, 0.3 * 30.1, 3, "Buche");
        b.addZeile(3, buche, 100, 28.55, 0.5 * 30.1, 4, "Buche");
        b.calcAnteilfl();
        assertEquals(0.9, b.bgrad, 1e-9);
        assertEquals(0.2 / 0.9, b.bz[0].flanteil, 1e-9);
        assertEquals(0.6 / 0.9, b.bz[1].mixpro, 1e-9);
        assertEquals(0.9, b.bz[3].bgrad, 1e-9);
        // The clone copies each row and its Tafel, so changing the copy leaves the original row
        // untouched.
        Bestand kopie = b.clone();
        kopie.bz[1].gha = 0;
        assertEquals(0.6 * 30.1, b.bz[1].gha, 1e-9);
        assertNotSame(b.bz[1].tafel, kopie.bz[1].tafel);
        assertEquals(4, kopie.nbz);
    }

    @Test
    public void ertragsklasseUndHoeheImAlter100() {
        // Ekl 2 and height 28.55 at age 100 must map into each other both ways; an unknown species
        // code gives -9.
        EklToAbsHAlter100 ekl = new EklToAbsHAlter100();
        assertEquals(28.55, ekl.getAbsHAge100(211, 2), 1e-9);
        assertEquals(2.0, ekl.getEkl(211, 28.55), 1e-9);
        assertEquals(-9, ekl.getEkl(999, 25), 0);  // unbekannte Art
    }
}
