/*
 * Drives EditData the way a user would: a button or list tap in MainActivity, typing into the ets
 * fields and spins spinners, saving, and checking the restarted MainActivity. Helpers chain these
 * steps. bestand stores one Buche row and restarts. tippeZeile taps a list row and follows the
 * started intent. speichere saves and follows the intent back. oeffne creates any table with one
 * row and opens the editor on row 1.
 */
package dorsavan.durchforstung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Inventurspalten: 1 Schicht, 2 Art, 3 Alt, 4 Hoehe, 5 G_ha, 6 Ort, 7 Datum. */
public class EditDataTest extends AppTest {

    /** Ein Bestand aus einer Buche auf Kurve 2, Bestockungsgrad 0.8, neu berechnet. */
    static MainActivity bestand() {
        // The restart makes the app compute its tables from the new row; 24.08 / 30.1 gives the
        // stocking degree of 0.8.
        inventur(starte(), "1", "211", "100", "28.55", "24.08");
        return starte();
    }

    static EditData tippeZeile(MainActivity a, int listId, int zeile) {
        ListView liste = a.findViewById(listId);
        // No view is passed; position and id are both the row index, and index 0 is the header
        // row.
        liste.performItemClick(null, zeile, zeile);
        return folge(a, EditData.class);
    }

    static MainActivity speichere(EditData e) {
        // The save button must start MainActivity again; folge asserts that this was the next
        // activity started.
        e.findViewById(R.id.editSave).performClick();
        return folge(e, MainActivity.class);
    }

    /** Legt eine Tabelle mit einer Zeile an und oeffnet den Editor auf ihr, wie MainActivity es tut. */
    static EditData oeffne(MainActivity a, String tabelle, String spalten, String... werte) {
        // Every table starts with _id, which is why the inserted value list begins with an empty
        // string in its place.
        sql(a, "CREATE TABLE " + tabelle + " (_id INTEGER PRIMARY KEY, " + spalten + ")");
        List<String> zeile = new ArrayList<>(Arrays.asList(""));
        zeile.addAll(Arrays.asList(werte));
        a.dbhelper.insertDataset(tabelle, zeile, a.dbhelper.getDataHeader(tabelle));
        Intent intent = new Intent(a, EditData.class);
        // Extras in order: database name, table, record id "1" and the activity to return to after
        // saving.
        intent.putExtra("datenpaket1", a.dbname);
        intent.putExtra("datenpaket2", tabelle);
        intent.putExtra("datenpaket3", "1");
        intent.putExtra("datenpaket4", "MainActivity.class");
        return Robolectric.buildActivity(EditData.class, intent).setup().get();
    }

    @Test
    public void neuLeertAllesUndLegtEineInventurzeileMitVorgabenAn() {
        MainActivity a = bestand();
        a.findViewById(R.id.neu).performClick();
        // After "neu" each of the four tables holds only its header row.
        for (String t : new String[] {"Inventur", "Zustand", "Ziel", "Nutzung"}) assertEquals(t, 1, tabelle(a, t).size());
        EditData e = folge(a, EditData.class);
        assertEquals("Hauptbestand", e.spins[1].getSelectedItem());
        assertEquals("Buche", e.spins[2].getSelectedItem());
        assertEquals("Bestand 1", e.spins[6].getSelectedItem());
        assertEquals("2026-01-01", e.ets[7].getText().toString());
        e.ets[3].setText("100");
        e.ets[4].setText("28.55");
        e.ets[5].setText("30.1");
        MainActivity m = speichere(e);
        assertTrue(ShadowToast.showedToast("Datensatz hinzugefügt"));
        // Entering exactly the table's G of 30.1 reproduces curve 2: D 29.9, V 391 and iv 8.7,
        // with the height shown rounded to 28.6 and a stocking degree of 1.0.
        assertEquals(Arrays.asList("1", "Buche", "100", "28.6", "29.9", "30.1", "391", "8.7"), zeilen(m, R.id.listviewtab).get(1));
        assertEquals("Zustand: Bestockungsgrad = 1.0 (Schicht 1+2)", text(m, R.id.textView1));
    }

    @Test
    public void zeilePlusFuegtEineZweiteZeileHinzu() {
        MainActivity a = bestand();
        a.findViewById(R.id.addZeile).performClick();
        // Before the new row is saved, Nutzung still holds only its header.
        assertEquals(1, tabelle(a, "Nutzung").size());
        EditData e = folge(a, EditData.class);
        // Spinner position 2 selects Fichte; its 17.28 is 0.4 of its table G, so the total rises
        // from 0.8 to 1.2.
        e.spins[2].setSelection(2);  // Fichte
        e.ets[3].setText("100");
        e.ets[4].setText("31.19");
        e.ets[5].setText("17.28");
        MainActivity m = speichere(e);
        assertEquals(3, zeilen(m, R.id.listviewtab).size());
        assertEquals("Fichte", tabelle(m, "Zustand").get(2).get(2));
        assertEquals("Zustand: Bestockungsgrad = 1.2 (Schicht 1+2)", text(m, R.id.textView1));
    }

    @Test
    public void fehleingabeSpeichertNichtsUndLoeschenEntferntDieZeile() {
        EditData e = tippeZeile(bestand(), R.id.listviewtab, 1);
        // Non-numeric text in the Alt field, column 3, must be refused with a toast. No activity
        // may start, and the stored 100 must stay.
        e.ets[3].setText("abc");
        e.findViewById(R.id.editSave).performClick();
        assertTrue(ShadowToast.showedToast("Fehleingabe: Datensatz 3keine Integer"));
        assertNull(shadowOf(e).getNextStartedActivity());
        MainActivity m = starte();
        assertEquals("100", tabelle(m, "Inventur").get(1).get(3));
        e.findViewById(R.id.editDel).performClick();
        assertTrue(ShadowToast.showedToast("Datensatz gelöscht"));
        assertEquals(1, tabelle(m, "Inventur").size());
        // Saving after the delete must still lead back to MainActivity without error.
        speichere(e);  // ohne Datensatz 1 gibt es nichts zu speichern
    }

    @Test
    public void ohneBestaendeBehaeltDerOrtDieVorgabe() {
        MainActivity a = starte();
        // With the Bestaende table empty the Ort spinner has no entries, and the stored Ort must
        // keep the default "1".
        sql(a, "DELETE FROM Bestaende");
        a.findViewById(R.id.neu).performClick();
        EditData e = folge(a, EditData.class);
        e.ets[3].setText("100");
        e.ets[4].setText("28.55");
        e.ets[5].setText("30.1");
        assertEquals("1", tabelle(speichere(e), "Inventur").get(1).get(6));
    }

    @Test
    public void spaltenNachDerNotizHabenEigeneFelder() {
        // The Notiz column goes to the separate note field, and the Ha column after it is placed
        // in ets[3].
        EditData e = oeffne(starte(), "Notizen", "Text TEXT, Notiz TEXT, Ha REAL", "Eiche", "alt", "2.5");
        assertEquals("alt", ((EditText) e.findViewById(R.id.editNotiz1)).getText().toString());
        assertEquals("2.5", e.ets[3].getText().toString());
        e.ets[3].setText("3.5");
        speichere(e);
        assertEquals(Arrays.asList("1", "Eiche", "alt", "3.5"), e.dbhelper.getDatasetbyid("Notizen", 1));
    }

    @Test
    public void alsAktionBleibtDieAufgabeWennAktionenSieAblehnt() {
        MainActivity a = starte();
        sql(a, "CREATE TABLE Aktionen (_id INTEGER PRIMARY KEY, Datum TEXT, Text TEXT, Abt TEXT, Ha REAL, EFm REAL, "
                + "Euro REAL CHECK (Euro <> ''), Notiz TEXT)");
        EditData e = oeffne(a, "Todo", "Datum TEXT, Text TEXT, Abt TEXT, Ha REAL, VFm REAL, Notiz TEXT",
                "2026-05-01", "Gasse", "3a", "2.0", "20", "");
        e.findViewById(R.id.editSaveAsAktion).performClick();
        assertEquals(7, e.dbhelper.getDatasetbyid("Todo", 1).size());
    }

    @Test
    public void zustandszeileOeffnetIhreInventurzeileZumAendern() {
        EditData e = tippeZeile(bestand(), R.id.listviewtab, 1);
        assertEquals("28.55", e.ets[4].getText().toString());
        // 15.05 is half of 30.1, so the stocking degree drops from 0.8 to 0.5.
        e.ets[5].setText("15.05");
        MainActivity m = speichere(e);
        assertTrue(ShadowToast.showedToast("Datensatz geändert"));
        assertEquals("Zustand: Bestockungsgrad = 0.5 (Schicht 1+2)", text(m, R.id.textView1));
    }

    @Test
    public void eigeneNutzungUndZurueckZurErtragstafel() {
        MainActivity a = bestand();
        assertEquals("nach Ertragstafel", text(a, R.id.textView2));
        // Tapping a Nutzung line opens that Nutzung record itself, not the inventory row.
        EditData e = tippeZeile(a, R.id.listviewtab2, 1);
        assertEquals("Tabelle: Nutzung Datensatz: 1", text(e, R.id.textviewed1));
        e.ets[3].setText("30");
        e.ets[4].setText("0");
        e.ets[5].setText("0");
        MainActivity m = speichere(e);
        assertEquals("nach eigener Eingabe", text(m, R.id.textView2));
        assertEquals(Arrays.asList("1", "Buche", "30", "0", "0"), zeilen(m, R.id.listviewtab2).get(1));
        ((ListView) m.findViewById(R.id.listviewtab2)).performItemClick(null, 0, 0);
        assertEquals("nach Ertragstafel", text(m, R.id.textView2));
        assertTrue(Integer.parseInt(zeilen(m, R.id.listviewtab2).get(1).get(2)) < 30);
    }

    @Test
    public void datumswahlSchreibtJahrMonatTag() {
        MainActivity a = starte();
        a.findViewById(R.id.neu).performClick();
        EditData e = folge(a, EditData.class);
        e.ets[7].performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March and the field must read
        // 2025-03-05.
        d.updateDate(2025, 2, 5);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's callback runs through the main looper, so the looper must be idled
        // before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2025-03-05", e.ets[7].getText().toString());
    }
}
