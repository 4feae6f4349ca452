/*
 * Sets up a forest-stand growth and harvest screen on Android, backed by a SQLite file that is
 * copied from the app's assets on first start. updateStand reads the inventory rows and pairs each
 * tree species with its yield table from "Baumarten". It builds a Bestand, scales increment by a
 * stocking-degree reduction factor and writes the current state to "Zustand". dispPrognose then
 * runs harvest and 5-year growth over three periods, writing per-period harvest to "Nutzung" and
 * the final stand to "Ziel". Buttons, list taps and the menu hand the database name and table keys
 * to EditData or DispTab through a Bundle.
 */
package dorsavan.durchforstung;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The fields below carry state between the click listeners and the two computing methods, so a
 * change to dataselected or dataselectedneu affects every later query and editor launch.
 */
public class MainActivity extends AppCompatActivity {


	DBHelper dbhelper;
	/**
	 * Used both as the asset name to copy and as the file name on disk, and passed on to child
	 * activities as datenpaket1.
	 */
	String dbname = "durchforstung.sqlite";
	List<String> metadata;
	String dbTabelle, dataselected, dataselectedneu;
	int nselected;
	MyAdapter myAdapter, myAdapter2, myAdapter3;
	Intent intent;


	private TextView textmemo, textview1, textview2, textview3;
	private ListView listViewtab, listViewtab2, listViewtab3;
	private Button buttonNeu, buttonAddZeile, buttonCalc;
	ArrayList<Values> listTablex, listTable, listTable2, listTable3;

	AdapterView.OnItemClickListener onItemClickListenertab2;
	AdapterView.OnItemClickListener onItemClickListenertab;

	/**
	 * Static so it can be handed to every new Bestand; it is assigned in onCreate before
	 * updateStand first runs.
	 */
	public static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		textview1 = findViewById(R.id.textView1);
		textview2 = findViewById(R.id.textView2);
		textview3 = findViewById(R.id.textView3);
		textmemo = findViewById(R.id.textNotiz1);
		buttonNeu = findViewById(R.id.neu);
		buttonAddZeile = findViewById(R.id.addZeile);
		buttonCalc = findViewById(R.id.berechnen);
		// The calculate button is hidden and gets no listener here; recalculation happens through
		// updateStand instead.
		buttonCalc.setVisibility(View.INVISIBLE);
		context = getApplicationContext();

		File dbfile = createdbfile(dbname);
		// The asset copy happens only when no file exists yet, so edits already made to the
		// on-disk database survive restarts.
		if (!dbfile.exists()) {
			try {

				copyFileFromAssets(context, dbname, dbfile);
				Toast.makeText(getApplicationContext(), "Datenbank from Assests kopiert", Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				// A failed copy only shows a toast; DBHelper below is still constructed on the
				// same path.
				Toast.makeText(getApplicationContext(), "Fehler keine Datenbank", Toast.LENGTH_LONG).show();


			}
		}

		dbhelper = new DBHelper(dbfile);

		dbTabelle = "Bestaende";
		nselected = 0;
		dataselectedneu = "0";
		// "-9" is the key passed to every getTab and getInventur call, and also the key under
		// which Zustand and Ziel are written.
		dataselected = "-9";

		buttonNeu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				textmemo.setText("Knopf Neu gedrückt ");
				// Calls deleteZustandbyInventurid with Ort -12 on all four working tables, then
				// opens the editor on Inventur with key "-1".
				dbhelper.deleteZustandbyInventurid("Inventur", "Ort", String.valueOf(-12));
				dbhelper.deleteZustandbyInventurid("Zustand", "Ort", String.valueOf(-12));
				dbhelper.deleteZustandbyInventurid("Ziel", "Ort", String.valueOf(-12));
				dbhelper.deleteZustandbyInventurid("Nutzung", "Ort", String.valueOf(-12));
				dataselectedneu = "0";


				if (dbTabelle.equals("Bestaende")) {
					dataselectedneu = "-1";
					viewDataset("Inventur");
				}


			}

		});

		buttonAddZeile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				textmemo.setText("Knopf AddZeile gedrückt ");
				// Unlike the New button, this only touches Nutzung before opening the Inventur
				// editor with key "-1".
				dbhelper.deleteZustandbyInventurid("Nutzung", "Ort", String.valueOf(-12));
				dataselectedneu = "0";


				if (dbTabelle.equals("Bestaende")) {
					dataselectedneu = "-1";
					viewDataset("Inventur");
				}


			}

		});


		onItemClickListenertab = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				textmemo.setText("Tabell1 Neu gedrückt ");
				// Position 0 is ignored, matching the loops below that treat index 0 as the header
				// row.
				if (position > 0) {


					listTable = dbhelper.getTab("Zustand", 12, dataselected, "Schicht");
					dbhelper.deleteZustandbyInventurid("Nutzung", "Ort", String.valueOf(-12));
					// Column 11 of the freshly reloaded 12-column Zustand row gives the key the
					// editor opens on.
					dataselectedneu = listTable.get(position).listWerte.get(11);

					if (dbTabelle.equals("Bestaende")) {

						viewDataset("Inventur");
					}


				}

			}
		};

		onItemClickListenertab2 = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				textmemo.setText("Tabelle2 Neu gedrückt ");
				// Tapping the first row switches back to yield-table harvesting. Ziel and Nutzung
				// are cleared and updateStand recomputes, so dispPrognose can pick yield-table
				// mode when Nutzung comes back with at most one row.
				if (position == 0) {
					textview2.setText("nach Ertragstafel");
					dbhelper.deleteZustandbyInventurid("Ziel", "Ort", String.valueOf(-12));
					dbhelper.deleteZustandbyInventurid("Nutzung", "Ort", String.valueOf(-12));
					updateStand();
				}
				if (position > 0) {
					textview2.setText("nach eigener Eingabe");
					listTable2 = dbhelper.getTab("Nutzung", 8, dataselected, "Schicht");
					// Column 6 of a Nutzung row is the stand-row id, the same column dispPrognose
					// matches against bz id.
					dataselectedneu = listTable2.get(position).listWerte.get(6);
					viewDataset("Nutzung");
				}

			}
		};


		updateStand();
	}

	private void updateStand() {
		// The US locale makes format write '.' as the decimal sign, so Double.parseDouble can read
		// it back. One fixed decimal rounds, for example, 0.867 to "0.9".
		NumberFormat anotFormat = NumberFormat.getInstance(new Locale("en", "US"));
		anotFormat.setMaximumFractionDigits(1);
		anotFormat.setMinimumFractionDigits(1);
		anotFormat.setGroupingUsed(false);

		// Inventur columns as read below: 0 id, 1 layer, 2 species id, 3 age, 4 h100, 5 basal area
		// per hectare.
		ArrayList<Values> listtab = dbhelper.getInventur("Inventur", dataselected);
		dbhelper.deleteZustandbyInventurid("Zustand", "Ort", String.valueOf(-12));

		Bestand bstn = new Bestand(context);

		// Index 0 is a header row, so more than one row means at least one real inventory line
		// exists.
		if (listtab.size() > 1) {

			// Baumarten columns used: 1 species id, 2 species name, 4 yield-table file base name,
			// 5 type flag, 7 a numeric value handed to Tafel.
			ArrayList<Values> listTafel = dbhelper.getTab("Baumarten", 8, "-9", "");
			String filename = "";
			String bart = "";
			double h100, gha, wert;
			Double bgrad;
			int schic, alter, id, artid;
			boolean tafelsw = false;
			Tafel tafel = null;


			for (int i = 1; i < listtab.size(); i++) {
				schic = Integer.parseInt(listtab.get(i).listWerte.get(1));

				alter = Integer.parseInt(listtab.get(i).listWerte.get(3));
				h100 = Double.parseDouble(listtab.get(i).listWerte.get(4));
				gha = Double.parseDouble(listtab.get(i).listWerte.get(5));
				id = Integer.parseInt(listtab.get(i).listWerte.get(0));
				tafel = null;
				// Linear search; the first Baumarten row whose id matches wins.
				for (int ii = 1; ii < listTafel.size(); ii++) {
					// checke Tafel
					if (listtab.get(i).listWerte.get(2).equals(listTafel.get(ii).listWerte.get(1))) {
						filename = listTafel.get(ii).listWerte.get(4) + ".xml";
						bart = listTafel.get(ii).listWerte.get(2);
						String artx = listTafel.get(ii).listWerte.get(5);
						wert = Double.parseDouble(listTafel.get(ii).listWerte.get(7));
						tafelsw = false;
						// Any type flag other than "M" sets tafelsw.
						if (!artx.equals("M")) {
							tafelsw = true;
						}

						artid =  Integer.parseInt(listtab.get(i).listWerte.get(2));
						tafel = new Tafel("Name", artid, filename, tafelsw, wert);
						break;
					}
				}

				// eine Art ohne Zeile in Baumarten hat keine Ertragstafel und bleibt aussen vor
				if (tafel != null) bstn.addZeile(schic, tafel, alter, h100, gha, id, bart);

			}



			// The reduction loop that follows reads each row's bgrad, so it runs after
			// calcAnteilfl.
			bstn.calcAnteilfl();
			// Reduktionsfaktor anwenden
			for (int i = 0; i < bstn.nbz; i++) {
				bgrad = Double.parseDouble(anotFormat.format(bstn.bz[i].bgrad));
				// Clamping keeps the lookup key between 0.1 and 1.3, e.g. 1.47 formats to "1.5"
				// and becomes 1.3, and 0.04 becomes 0.1.
				if (bgrad > 1.3) bgrad = 1.3;
				if (bgrad < 0.1) bgrad = 0.1;
				double reduktion = dbhelper.getZuwachsreduktion(String.valueOf(bstn.bz[i].art), bgrad.toString());
				bstn.bz[i].iv = bstn.bz[i].iv * reduktion;

			}
			// Mischbestand
			for (int i = 0; i < bstn.nbz; i++)
				if (bstn.bz[i].schicht == 3) {
					// For layer 3 the entered basal area is read as a percentage: 40 gives mixpro
					// 0.4, and gha is zeroed so the row adds no basal area.
					bstn.bz[i].mixpro = bstn.bz[i].gha / 100;
					bstn.bz[i].gha = 0;
				}
			dbhelper.updateStand(bstn, "Zustand", String.valueOf(-9));
		} else {
			Toast.makeText(getApplicationContext(), "Keine Inventurzeilen vorhanden", Toast.LENGTH_LONG).show();
		}

		// Reloaded outside the if, so the Zustand list is shown even when there are no inventory
		// lines.
		listTable = dbhelper.getTab("Zustand", 10, dataselected, "Schicht");


		listViewtab = findViewById(R.id.listviewtab);
		listViewtab.setLayoutParams(new TableLayout.LayoutParams(400, 550));

		myAdapter = new MyAdapter(this, listTable, "0.1,0.1,0.1,0.1,0.1,0.1,0.1,0.1");
		listViewtab.setAdapter(myAdapter);
		listViewtab.setOnItemClickListener(onItemClickListenertab);

		textview1.setText("Zustand: Bestockungsgrad = " + anotFormat.format(bstn.bgrad) + " (Schicht 1+2)");

		if (listtab.size() > 1) {
			// The prognosis needs the rows built above, so it is skipped when the inventory is
			// empty.
			dispPrognose(bstn);
		}

	}

	private void dispPrognose(Bestand bstn) {


		int ertag;
		NumberFormat anotFormat = NumberFormat.getInstance(new Locale("en", "US"));
		anotFormat.setMaximumFractionDigits(1);
		anotFormat.setMinimumFractionDigits(1);
		anotFormat.setGroupingUsed(false);
		Double bgrad;
		ArrayList<Values> listNutzung = dbhelper.getTab("Nutzung", 7, dataselected, "Schicht");
		// An empty Nutzung (header only) selects yield-table mode (ertag 1); any stored rows
		// select the user's own harvest figures (ertag 0).
		if (listNutzung.size() > 1) {
			ertag = 0;
		} else {
			ertag = 1;
		}

		Bestand bstnakt = bstn.clone();
		Bestand bstnziel;
		// Row count is fixed from the start, and all later loops index bz by position, relying on
		// each new Bestand getting its rows in the same order.
		int znbz = bstnakt.nbz;

		// Schleife ueber Perioden
		double z5;
		// Pass 0 harvests at the current state, while passes 1 and 2 first grow the stand 5 years,
		// so the target lies 10 years ahead.
		for (int i = 0; i < 3; i++) {

			if (i > 0) {
				bstnziel = new Bestand(context);

				// Zuwachsen und Altern
				bstn.nbz = 0;
				for (int i2 = 0; i2 < znbz; i2++) {

					if (bstnakt.bz[i2].schicht < 3) {
						double zdgmitt = .5;
						// zdgmitt is V/(G*h), e.g. 300/(30*25)=0.4, with 0.5 as the fallback when
						// G is zero.
						if (bstnakt.bz[i2].gha > 0) zdgmitt = bstnakt.bz[i2].vha / (bstnakt.bz[i2].gha * bstnakt.bz[i2].h100);

						// Five years of increment: 300 m³ plus 5*10 gives 350.
						z5 = bstnakt.bz[i2].vha + bstnakt.bz[i2].iv * 5.;

						double zgha = bstnakt.bz[i2].gha;
						// Basal area is derived back from the new volume using ih as the height,
						// e.g. 350/(0.4*28)=31.25.
						if (zdgmitt > 0.) zgha = z5 / (zdgmitt * bstnakt.bz[i2].ih);

						bstnziel.addZeile(bstnakt.bz[i2].schicht, bstnakt.bz[i2].tafel, bstnakt.bz[i2].alt + 5, bstnakt.bz[i2].ih, zgha, bstnakt.bz[i2].id, bstnakt.bz[i2].bart);
						bstnziel.bz[i2].vha = z5;
						if (bstnziel.bz[i2].vha > 0.) bstnziel.bz[i2].gha = bstnziel.bz[i2].gha * (z5 / bstnziel.bz[i2].vha);

					} else if (bstnakt.bz[i2].schicht == 3) {

						// Layer-3 rows only age; height and basal area are carried unchanged.
						bstnziel.addZeile(bstnakt.bz[i2].schicht, bstnakt.bz[i2].tafel, bstnakt.bz[i2].alt + 5, bstnakt.bz[i2].h100, bstnakt.bz[i2].gha, bstnakt.bz[i2].id, bstnakt.bz[i2].bart);

					}

				} // Ende Bestandeszeilen addieren

				bstnziel.calcAnteilfl();
				// Zuwachsreduktion
				for (int i1 = 0; i1 < bstnziel.nbz; i1++) {
					bgrad = Double.parseDouble(anotFormat.format(bstnziel.bz[i1].bgrad));
					if (bgrad > 1.3) bgrad = 1.3;
					if (bgrad < 0.1) bgrad = 0.1;
					double reduktion = dbhelper.getZuwachsreduktion(String.valueOf(bstnziel.bz[i1].art), bgrad.toString());
					bstnziel.bz[i1].iv = bstnziel.bz[i1].iv * reduktion;
				}
				for (int i3 = 0; i3 < bstnziel.nbz; i3++) {
					// Area share and mix proportion from the previous period overwrite those the
					// latest calcAnteilfl produced.
					bstnziel.bz[i3].flanteil = bstnakt.bz[i3].flanteil;
					bstnziel.bz[i3].mixpro = bstnakt.bz[i3].mixpro;
				}
				bstnakt = bstnziel.clone();
			}
			// Nutzungen
			bstnziel = new Bestand(context);
			int nutzung = 0;
			for (int i1 = 0; i1 < znbz; i1++) {
				// The inner else pairs with the inner if. In yield-table mode, layer-0 rows in
				// pass 1 drop 30 % of table basal area, and every other row is set to
				// ghataf*mixpro*zbgrad. The outer else handles the user's own figures.
				if (ertag != 0)
					if (i == 1 && bstnakt.bz[i1].schicht == 0) {
						// Grundflaeche um 30 % der Ertragstafel-Grundflaeche absenken
						double zgha = bstnakt.bz[i1].gha - (bstnakt.bz[i1].ghataf * 0.3);
						if (zgha < 0.) zgha = 0.;

						bstnziel.addZeile(bstnakt.bz[i1].schicht, bstnakt.bz[i1].tafel, bstnakt.bz[i1].alt, bstnakt.bz[i1].h100, zgha, bstnakt.bz[i1].id, bstnakt.bz[i1].bart);


					} else {
						bstnziel.addZeile(bstnakt.bz[i1].schicht, bstnakt.bz[i1].tafel, bstnakt.bz[i1].alt, bstnakt.bz[i1].h100, bstnakt.bz[i1].ghataf * (bstnakt.bz[i1].mixpro) * (bstnakt.bz[i1].zbgrad), bstnakt.bz[i1].id, bstnakt.bz[i1].bart);
					}
				else
					// eigene Eingabe
				{
					nutzung = 0;
					for (int i3 = 1; i3 < (znbz + 1); i3++) {
						// Column i+3 of the matching Nutzung row holds the volume to remove in
						// pass i; an unparsable cell leaves nutzung at 0.
						if (bstnakt.bz[i1].id == Integer.parseInt(listNutzung.get(i3).listWerte.get(6))) {
							nutzung = 0;
							try {
								nutzung = Integer.parseInt(listNutzung.get(i3).listWerte.get(i + 3));
							} catch (Exception ignored) {
							}
						}
					}
					double zgha = 0.;
					// Basal area falls in proportion to the volume removed: (300-60)*30/300 gives
					// 24.
					if (bstnakt.bz[i1].vha > 0.) zgha = (bstnakt.bz[i1].vha - nutzung) * bstnakt.bz[i1].gha / (bstnakt.bz[i1].vha);
					bstnziel.addZeile(bstnakt.bz[i1].schicht, bstnakt.bz[i1].tafel, bstnakt.bz[i1].alt, bstnakt.bz[i1].h100, zgha, bstnakt.bz[i1].id, bstnakt.bz[i1].bart);

				}

			}//for i1

			bstnziel.calcAnteilfl();
			// Nutzungsempfehlung berechnen
			for (int i1 = 0; i1 < znbz; i1++) {
				bstnakt.bz[i1].nutzempf = bstnakt.bz[i1].vha - bstnziel.bz[i1].vha;
				// Differences under 5 m³ count as no harvest, and the stand keeps its pre-harvest
				// values. For example, 300 versus 290 gives 10 and the harvested values are
				// adopted.
				if (bstnakt.bz[i1].nutzempf < 5.) bstnakt.bz[i1].nutzempf = 0.;
				if (bstnakt.bz[i1].nutzempf >= 5) {
					bstnakt.bz[i1].gha = bstnziel.bz[i1].gha;
					bstnakt.bz[i1].vha = bstnziel.bz[i1].vha;
					bstnakt.bz[i1].iv = bstnziel.bz[i1].iv;
				}
				bstnakt.bz[i1].flanteil = bstnziel.bz[i1].flanteil;
				bstnakt.bz[i1].mixpro = bstnziel.bz[i1].mixpro;
			}
			// Nutzung is cleared only before pass 0, so each pass adds its own period through
			// updateNutzung.
			if (i == 0)
				dbhelper.deleteZustandbyInventurid("Nutzung", "Ort", String.valueOf(-12));

			dbhelper.updateNutzung(bstnakt, i);

		}// ----------------next i ===============


		bgrad = 0.;
		for (int i1 = 0; i1 < bstnakt.nbz; i1++) {

			if (bstnakt.bz[i1].schicht > 0 && bstnakt.bz[i1].schicht < 3) {
				// The final stocking degree sums G/ghataf over layers 1 and 2 only, e.g.
				// 20/40+10/25=0.9.
				bgrad += (bstnakt.bz[i1].gha / bstnakt.bz[i1].ghataf);

			}
		}
		bstnakt.bgrad = bgrad;
		for (int i3 = 0; i3 < bstnakt.nbz; i3++) {
			// Same layer-3 percentage conversion as in updateStand, applied before the target
			// stand is stored.
			if (bstnakt.bz[i3].schicht == 3) {
				bstnakt.bz[i3].mixpro = bstnakt.bz[i3].gha / 100;
				bstnakt.bz[i3].gha = 0;
			}
		}

		dbhelper.deleteZustandbyInventurid("Ziel", "Ort", String.valueOf(-12));
		dbhelper.updateStand(bstnakt, "Ziel", String.valueOf(-9));

		listTable2 = dbhelper.getTab("Nutzung", 7, dataselected, "Schicht");

		listViewtab2 = findViewById(R.id.listviewtab2);

		myAdapter2 = new MyAdapter(this, listTable2, "0.1,0.1,0.2,0.2,0.2");
		listViewtab2.setAdapter(myAdapter2);
		listViewtab2.setOnItemClickListener(onItemClickListenertab2);
		if (ertag != 0)
			textview2.setText("nach Ertragstafel");
		else textview2.setText("nach eigener Eingabe");

		listTable3 = dbhelper.getTab("Ziel", 10, dataselected, "Schicht");
		listViewtab3 = findViewById(R.id.listviewtab3);
		myAdapter3 = new MyAdapter(this, listTable3, "0.1,0.1,0.1,0.1,0.1,0.1,0.1,0.1");
		listViewtab3.setAdapter(myAdapter3);
		textview3.setText("Zielbestand: Bestockungsgrad = " + anotFormat.format(bstnakt.bgrad) + " (Schicht 1+2)");


	}

	private void dispStandData() {


		ArrayList<Values> listtab = dbhelper.getInventur("Inventur", dataselected);

		listTablex = dbhelper.getTab("Zustand", 13, dataselected, "Schicht");
		// If Zustand holds more rows than Inventur, and Inventur is not empty, the Zustand rows
		// for dataselected are deleted and rebuilt.
		if (listTablex.size() > listtab.size() && listtab.size() > 0) {
			dbhelper.deleteZustandbyInventurid("Zustand", "Ort", dataselected);
			updateStand();
		}
		// nselected stays 0 in this class, so the same metadata row is read each time; column 6 is
		// taken as the memo string.
		metadata = dbhelper.getDatasetbyid(dbTabelle, nselected);
		String memostr = metadata.get(6);
		try {
			Double.parseDouble(memostr);
		} catch (Exception e) {
		}


		listTablex = dbhelper.getTab("Zustand", 14, dataselected, "Schicht");


	}


	private void viewDataset(String tabelle) {


		// The editor receives the database name, the table to edit, the row key, the caller name,
		// the parent table and the current selection key.
		Bundle datenpaket = new Bundle();
		datenpaket.putString("datenpaket1", dbname);
		datenpaket.putString("datenpaket2", tabelle);
		datenpaket.putString("datenpaket3", dataselectedneu);
		datenpaket.putString("datenpaket4", "MainActivity.class");
		datenpaket.putString("datenpaket5", dbTabelle);  //Bestaende
		datenpaket.putString("datenpaket6", dataselected);

		Intent intent = new Intent(this, EditData.class);
		intent.putExtras(datenpaket);
		startActivityForResult(intent, 2);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		switch (item.getItemId()) {
			// Each reference-table item opens DispTab on that table, and help opens
			// WebviewActivity; every item still falls through to super.
			case R.id.action_baumarten:
				viewTable("Baumarten");
				break;
			case R.id.action_gruppen:
				viewTable("Gruppen");
				break;
			case R.id.action_rfaktoren:
				viewTable("Zuwachsreduktion");
				break;
			case R.id.action_hilfe:
				startActivity(new Intent(this, WebviewActivity.class));
				break;


		}
		return super.onOptionsItemSelected(item);
	}

	private void viewTable(String dbTabelle) {


		Bundle datenpaket = new Bundle();
		datenpaket.putString("datenpaket1", dbname);
		datenpaket.putString("datenpaket2", dbTabelle);


		Intent intent = new Intent(this, DispTab.class);
		intent.putExtras(datenpaket);
		startActivityForResult(intent, 2);
	}

	private File createdbfile(String filename) {
		// Pfad der Datenbankdatei bestimmen
		File filetmp = null;
		try {
			// Below API 29 the database lives in the files directory, otherwise in the cache
			// directory. If building the path throws, null is returned.
			if (Build.VERSION.SDK_INT < 29) {
				filetmp = new File(getFilesDir() + "/" + filename);
			} else {
				filetmp = new File(getApplicationContext().getCacheDir(), filename);
			}
		} catch (Exception e) {
		}
		return filetmp;
	}

	/**
	 * Errors while opening or copying are printed, the partial file is deleted and the error is
	 * rethrown, so the next start copies again. Both streams are closed in finally.
	 */
	public static void copyFileFromAssets(Context context, String fileNameInAssets, File outFile)
			throws Exception {

		InputStream myInput = null;
		OutputStream myOutput = null;
		try {
			myInput = context.getAssets().open(fileNameInAssets);
			myOutput = new FileOutputStream(outFile);
			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1 KB chunks until read signals end of stream with -1.
			while ((length = myInput.read(buffer, 0, buffer.length)) != -1) {
				myOutput.write(buffer, 0, length);
			}
		} catch (Exception e) {
			e.printStackTrace();
			outFile.delete();
			throw e;
		} finally {
			if (myInput != null)
				try {
					myInput.close();
				} catch (IOException e) {
				}
			if (myOutput != null)
				try {

					myOutput.close();
				} catch (IOException e) {
				}

		}
	}
}
