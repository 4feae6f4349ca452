/*
 * Shows one database table as a list. The activity takes the database name and table name from its
 * start extras and opens that file with DBHelper. It counts the table's columns from the header
 * and hands all rows, with one equal-width string, to MyAdapter.
 */
package dorsavan.durchforstung;

import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Zeigt alle Zeilen einer Tabelle der Datenbank, die Spaltennamen als erste Zeile, eine Spalte
 * je Tabellenspalte nach _id.
 */
public class DispTab extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disp_tab);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();
        String dbname = bundle.getString("datenpaket1"); //Datenbankname
        String dbTabelle = bundle.getString("datenpaket2"); //Datenbank-Tabelle

        // Below API level 29 the database file is taken from the files directory; from API level
        // 29 on it is taken from the cache directory.
        File dbfile = Build.VERSION.SDK_INT < 29 ? new File(getFilesDir(), dbname)
                : new File(getApplicationContext().getCacheDir(), dbname);
        DBHelper dbhelper = new DBHelper(dbfile);
        int nspalten = dbhelper.getDataHeader(dbTabelle).size();
        ArrayList<Values> listTable = dbhelper.getTab(dbTabelle, nspalten, "-9", "");

        // One equal share per column after the first, joined by commas: 4 columns give three
        // entries of 1/3 each, and a one-column table gives an empty string.
        String width = "";
        for (int i = 1; i < nspalten; i++)
            width += (i > 1 ? "," : "") + (1.0 / (nspalten - 1));
        ListView listView = findViewById(R.id.listviewtab);
        listView.setAdapter(new MyAdapter(this, listTable, width));
    }
}
