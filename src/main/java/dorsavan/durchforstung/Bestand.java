package dorsavan.durchforstung;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Ein Bestand aus Zeilen je Schicht und Baumart; addZeile bewertet eine Zeile mit der Ertragstafel
 * der Baumart aus den Assets.
 */
public class Bestand {

    /** Spalten einer Tafelzeile */
    static final int ALTER = 0, HO = 1, HM = 2, DG = 3, G = 4, V = 5, IV = 6;

    public static class Zeile implements Cloneable {
        int schicht, art, alt, id;
        Tafel tafel;
        double h100, gha, ghataf, vha, iv, ih, dg, ekl, bgrad, mixpro, flanteil, zbgrad, nutzempf;
        String bart;

        @Override
        public Zeile clone() {
            try {
                Zeile z = (Zeile) super.clone();
                z.tafel = tafel.clone();
                return z;
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Gelesene Ertragstafeln nach Dateiname: jede Datei wird einmal gelesen */
    private static final HashMap<String, double[][][]> tafeln = new HashMap<>();

    Context context;
    int nbz = 0;
    Zeile[] bz = new Zeile[10];
    double bgrad = 0.;

    public Bestand(Context context) {
        this.context = context;
    }

    /**
     * Sucht die Hoehe h100 im Alter alt zwischen den Kurven der Tafel (ueber oder unter allen
     * Kurven gilt die naechste) und rechnet die Zeile auf der so gewogenen Kurve: Tafelwerte im
     * Alter, Vorrat und Zuwachs anteilig gha / ghataf, ih im Alter + 5, Ekl aus der Hoehe bei 100.
     */
    public void addZeile(int schicht, Tafel tafel, int alt, double h100, double gha, int id, String bart) {
        Zeile z = new Zeile();
        z.schicht = schicht;
        z.tafel = tafel;
        z.art = tafel.code;
        z.zbgrad = tafel.zbgrad;
        z.alt = alt;
        z.h100 = h100;
        z.gha = gha;
        z.id = id;
        z.bart = bart;

        double[][][] kurven = tafeln.computeIfAbsent(tafel.filename, this::leseTafel);
        int hs = tafel.oberhoehe ? HO : HM;
        int k = 0;
        double w = 0.;
        if (h100 <= wert(kurven[kurven.length - 1], alt, hs)) {
            k = kurven.length - 1;
        } else {
            while (k < kurven.length - 1 && h100 < wert(kurven[k + 1], alt, hs)) k++;
            double hk = wert(kurven[k], alt, hs);
            if (h100 < hk) w = (hk - h100) / (hk - wert(kurven[k + 1], alt, hs));
        }
        double[][] k1 = kurven[k], k2 = kurven[Math.min(k + 1, kurven.length - 1)];

        z.ghataf = gewogen(k1, k2, w, alt, G);
        z.dg = gewogen(k1, k2, w, alt, DG);
        z.vha = gewogen(k1, k2, w, alt, V) * gha / z.ghataf;
        z.iv = gewogen(k1, k2, w, alt, IV) * gha / z.ghataf;
        z.ih = gewogen(k1, k2, w, alt + 5, hs);
        z.ekl = new EklToAbsHAlter100().getEkl(z.art, gewogen(k1, k2, w, 100, hs));

        if (nbz == bz.length) bz = Arrays.copyOf(bz, 2 * nbz);
        bz[nbz++] = z;
    }

    /**
     * Bestockungsgrad des Bestands aus den Schichten 1 und 2, Flaechen- und Mischungsanteil jeder
     * Zeile als ihr gha / ghataf an dieser Summe.
     */
    public void calcAnteilfl() {
        bgrad = 0.;
        for (int i = 0; i < nbz; i++)
            if (bz[i].schicht == 1 || bz[i].schicht == 2) bgrad += bz[i].gha / bz[i].ghataf;
        for (int i = 0; i < nbz; i++) {
            bz[i].flanteil = bgrad > 0. ? bz[i].gha / bz[i].ghataf / bgrad : 0.;
            bz[i].mixpro = bz[i].flanteil;
            bz[i].bgrad = bgrad;
        }
    }

    @Override
    public Bestand clone() {
        Bestand bestand = new Bestand(context);
        bestand.bgrad = bgrad;
        bestand.nbz = nbz;
        bestand.bz = new Zeile[bz.length];
        for (int i = 0; i < nbz; i++) bestand.bz[i] = bz[i].clone();
        return bestand;
    }

    /** Wert der zwischen k1 und k2 mit w gewogenen Kurve */
    static double gewogen(double[][] k1, double[][] k2, double w, double alter, int spalte) {
        return (1 - w) * wert(k1, alter, spalte) + w * wert(k2, alter, spalte);
    }

    /** Wert einer Spalte der Kurve im Alter, linear zwischen den Tafelaltern, ausserhalb der naechste. */
    static double wert(double[][] kurve, double alter, int spalte) {
        if (alter <= kurve[0][ALTER]) return kurve[0][spalte];
        for (int i = 1; i < kurve.length; i++)
            if (alter <= kurve[i][ALTER]) {
                double f = (alter - kurve[i - 1][ALTER]) / (kurve[i][ALTER] - kurve[i - 1][ALTER]);
                return kurve[i - 1][spalte] + f * (kurve[i][spalte] - kurve[i - 1][spalte]);
            }
        return kurve[kurve.length - 1][spalte];
    }

    /** Liest die Ertragstafel: je Kurve (Ertragsklasse) die Zeilen alter, ho, hm, dg, g, v, iv. */
    private double[][][] leseTafel(String filename) {
        String[] spalten = {"alter", "ho", "hm", "dg", "g", "v", "iv"};
        ArrayList<double[][]> kurven = new ArrayList<>();
        ArrayList<double[]> zeilen = new ArrayList<>();
        try (InputStream in = context.getAssets().open(filename)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && parser.getName().equals("z")) {
                    double[] zeile = new double[spalten.length];
                    for (int i = 0; i < spalten.length; i++)
                        zeile[i] = Double.parseDouble(parser.getAttributeValue(null, spalten[i]));
                    zeilen.add(zeile);
                } else if (e == XmlPullParser.END_TAG && parser.getName().equals("kurve")) {
                    kurven.add(zeilen.toArray(new double[0][]));
                    zeilen.clear();
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Ertragstafel " + filename + " nicht lesbar", e);
        }
        return kurven.toArray(new double[0][][]);
    }
}
