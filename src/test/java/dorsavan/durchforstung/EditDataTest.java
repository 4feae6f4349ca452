package dorsavan.durchforstung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Inventurspalten: 1 Schicht, 2 Art, 3 Alt, 4 Hoehe, 5 G_ha, 6 Ort, 7 Datum. */
public class EditDataTest extends AppTest {

    /** Ein Bestand aus einer Buche auf Kurve 2, Bestockungsgrad 0.8, neu berechnet. */
    static MainActivity bestand() {
        inventur(starte(), "1", "211", "100", "28.55", "24.08");
        return starte();
    }

    static EditData tippeZeile(MainActivity a, int listId, int zeile) {
        ListView liste = a.findViewById(listId);
        liste.performItemClick(null, zeile, zeile);
        return folge(a, EditData.class);
    }

    static MainActivity speichere(EditData e) {
        e.findViewById(R.id.editSave).performClick();
        return folge(e, MainActivity.class);
    }

    @Test
    public void neuLeertAllesUndLegtEineInventurzeileMitVorgabenAn() {
        MainActivity a = bestand();
        a.findViewById(R.id.neu).performClick();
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
        assertEquals(Arrays.asList("1", "Buche", "100", "28.6", "29.9", "30.1", "391", "8.7"), zeilen(m, R.id.listviewtab).get(1));
        assertEquals("Zustand: Bestockungsgrad = 1.0 (Schicht 1+2)", text(m, R.id.textView1));
    }

    @Test
    public void zeilePlusFuegtEineZweiteZeileHinzu() {
        MainActivity a = bestand();
        a.findViewById(R.id.addZeile).performClick();
        assertEquals(1, tabelle(a, "Nutzung").size());
        EditData e = folge(a, EditData.class);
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
        e.ets[3].setText("abc");
        e.findViewById(R.id.editSave).performClick();
        assertTrue(ShadowToast.showedToast("Fehleingabe: Datensatz 3keine Integer"));
        assertNull(shadowOf(e).getNextStartedActivity());
        MainActivity m = starte();
        assertEquals("100", tabelle(m, "Inventur").get(1).get(3));
        e.findViewById(R.id.editDel).performClick();
        assertTrue(ShadowToast.showedToast("Datensatz gelöscht"));
        assertEquals(1, tabelle(m, "Inventur").size());
    }

    @Test
    public void zustandszeileOeffnetIhreInventurzeileZumAendern() {
        EditData e = tippeZeile(bestand(), R.id.listviewtab, 1);
        assertEquals("28.55", e.ets[4].getText().toString());
        e.ets[5].setText("15.05");
        MainActivity m = speichere(e);
        assertTrue(ShadowToast.showedToast("Datensatz geändert"));
        assertEquals("Zustand: Bestockungsgrad = 0.5 (Schicht 1+2)", text(m, R.id.textView1));
    }

    @Test
    public void eigeneNutzungUndZurueckZurErtragstafel() {
        MainActivity a = bestand();
        assertEquals("nach Ertragstafel", text(a, R.id.textView2));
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
        d.updateDate(2025, 2, 5);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2025-03-05", e.ets[7].getText().toString());
    }
}
