package dorsavan.durchforstung;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Editor for one row of a table in the database named by the launching intent; row field 0 is the
 * id, fields 1.. get a label plus a Spinner or EditText, and a "Notiz" field goes to a single
 * note box.
 */
public class EditData extends AppCompatActivity {

    public TextView textview1;
    Intent intent;
    Button btnDel;
    Button btnSave;
    Button btnSaveAsAktion;
    private Button btnBack;
    TableRow trow,trow2;
    /**
     * dataselected holds the row id as text, and the _z values are the table, row and activity
     * name handed back when leaving; they come from extras datenpaket3 to datenpaket6.
     */
    String dataselected,dataselected_z,dbname,dbTabelle,activity_z,dbTabelle_z;
    /**
     * Numeric form of dataselected. A negative id that matches no row also sets the default Ort of
     * the new row, as traced in onCreate.
     */
    int nselected = 0;
    /**
     * These arrays and spins and spinadapter are indexed by column position. Slot 0 stays empty
     * because column 0 (the id) gets no widget, so column positions must stay below 25.
     */
    public TextView [] tvs = new TextView[25];
    public TableRow [] trs = new TableRow[25];
    public EditText[] ets = new EditText[25];
    private EditText etsnotiz;
    /**
     * dataheader, datatype and dataset are parallel lists: column name, declared column type and
     * current value as text, all at the same index.
     */
    List<String> dataheader;
    List<String> datatype;
    List<String> dataset;
    Spinner[] spins = new Spinner[25];
    DBHelper dbhelper;
    DatePickerDialog datePickerDialog;
    DatePicker simpleDatePicker;
    private Button changeDate;
    /**
     * Position of the last Datum column met in createLayout; the date dialog writes its result
     * into ets at this index.
     */
    int datePickerIndex = 0;
    ArrayAdapter<String>[] spinadapter = new ArrayAdapter[25];
    private TableLayout tl0,tl;
    /**
     * Each entry's listWerte holds index, the column name it belongs to, a code and a display
     * text. Every loop here starts at 1, so element 0 is never read.
     */
    ArrayList<Values> groups;
    int nspins = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_data);
        textview1 = findViewById(R.id.textviewed1) ;

        //1-Back
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Datenbank übergeben
        intent = getIntent();
        Bundle bundle = getIntent().getExtras();
        dbname = bundle.getString("datenpaket1"); //Datenbankname
        dbTabelle = bundle.getString("datenpaket2"); //Datenbank-Tabelle
        dataselected =bundle.getString("datenpaket3"); //Datensatz
        activity_z =bundle.getString("datenpaket4"); //zurück-Activity
        dbTabelle_z =bundle.getString("datenpaket5"); //zurück-Tabelle
        dataselected_z =bundle.getString("datenpaket6"); //Datensatz zurück

        // parseInt throws on a missing or non-numeric id; negative and zero ids parse and simply
        // find no row.
        nselected = Integer.parseInt(dataselected);

        textview1.setText("Tabelle: "+dbTabelle+ " Datensatz: "+dataselected);


        //Datenbank zugreifen
        File dbfile = createdbfile(dbname);
        dbhelper = new DBHelper(dbfile);
        dataheader = dbhelper.getDataHeader(dbTabelle);
        datatype = dbhelper.getDataType(dbTabelle);
        dataset= dbhelper.getDatasetbyid(dbTabelle,nselected);

        //neuen Datensatz erzeugen
        if (dataset.size()==0){
            String inp="";
            for(int i=0;i<dataheader.size();i++)     {
                inp = "";
                if (dataheader.get(i).equals("Ort"))    {
                    // Ort takes the negated id when that is at least 1. For example nselected -3
                    // gives "3", while nselected 0 or any positive id gives "1".
                    if (-nselected < 1)  {
                        inp = "1";
                    }else{
                        inp = String.valueOf(-nselected);
                    }
                }

                if (dataheader.get(i).equals("Schicht"))    {
                    inp = "1";
                }

                if (dataheader.get(i).equals("Pfgr"))    {
                    inp = "1.0";
                }

                if (dataheader.get(i).equals("RgDa"))    {
                    inp = "-9";
                }

                if (dataheader.get(i).equals("RgDist"))    {
                    inp = "-9";
                }

                if (dataheader.get(i).equals("EFm"))    {
                    inp = "0";
                }
                if (dataheader.get(i).equals("VFm"))    {
                    inp = "0";
                }
                if (dataheader.get(i).equals("Euro"))    {
                    inp = "0.0";
                }
                // Today's date as yyyy-MM-dd. For Inventur the next check runs afterwards and
                // overwrites it with the Datum value stored in Einstellungen, so these two checks
                // must stay in this order.
                if (dataheader.get(i).equals("Datum"))    {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    inp = sdf.format(Calendar.getInstance().getTime());
                }
                if (dataheader.get(i).equals("Datum") && dbTabelle.equals("Inventur")){
                    inp = dbhelper.getTableValues("Datum", "Einstellungen");
                }
                // Inventur rows start with Art 211 and KSt 1; every other table starts both at 0.
                if (dataheader.get(i).equals("Art") || dataheader.get(i).equals("KSt")){
                    if (dbTabelle.equals("Inventur")){
                        if (dataheader.get(i).equals("Art")){
                            inp = "211";
                        }else{
                            inp = "1";
                        }
                    }else{
                        inp = "0";
                    }
                }
                dataset.add(inp);
            }
        }

        //Gruppenliste laden
        groups = dbhelper.getTab("Gruppen",4,"-9","");

        // For Inventur, Gruppen entries for Ort and Art are dropped, so only the lists built below
        // feed those spinners. The i-- after remove makes the loop revisit the element that
        // shifted into slot i.
        if (dbTabelle.equals("Inventur")){
            for(int i=1; i < groups.size() ; i++)     {
                if (groups.get(i).listWerte.get(1).equals("Ort") || groups.get(i).listWerte.get(1).equals("Art")) {
                    groups.remove(i);
                    i--;
                }
            }
        }

        //Liste mit Bestandesnummern anlegen und hinzufügen
        ArrayList<Values> bestande = dbhelper.getTab("Bestaende",2,"-9","");
        // One Ort entry per Bestaende row, skipping element 0, with code from the row's first
        // field and text from its second. For tables other than Inventur these are added after any
        // Ort entries from Gruppen.
        for(int i=1; i<bestande.size() ; i++)  {
            ArrayList<String> myList = new ArrayList<String>();
            myList.add(String.valueOf(i));
            myList.add("Ort");
            myList.add(bestande.get(i).listWerte.get(0));
            myList.add(bestande.get(i).listWerte.get(1));
            Values v =  new Values(myList);
            groups.add(v);
        }

        //Liste mit Baumarten anlegen und hinzufügen
        ArrayList<Values> baumarten1 = dbhelper.getTab("Baumarten",3,"-9","");
        // One Art entry per Baumarten row, with code from field 1 and display text from field 2.
        for(int i=1; i< baumarten1.size() ; i++)     {
            ArrayList<String> myList = new ArrayList<String>();
            myList.add(String.valueOf(i));
            myList.add("Art");
            myList.add(baumarten1.get(i).listWerte.get(1));
            myList.add(baumarten1.get(i).listWerte.get(2));
            Values v =  new Values(myList);
            groups.add(v);
        }

        //4-Save,SaveAsAktion,Del
        btnSave = findViewById(R.id.editSave);
        btnSaveAsAktion = findViewById(R.id.editSaveAsAktion);
        btnDel = findViewById(R.id.editDel);
        // For Inventur, Zustand rows are removed twice: first those whose Inventurid equals the
        // selected id, then those matching this row's own Inventurid column. That lookup needs the
        // row, so it comes before deleteDatasetById. Afterwards row 1 is loaded and shown; if row
        // 1 does not exist, dataset is empty and dispData shows nothing.
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View arg0) {
                if (dbTabelle.equals("Inventur")) {
                    dbhelper.deleteZustandbyInventurid("Zustand","Inventurid",dataselected);
                    String invid = dbhelper.getTableValuebyId(dbTabelle,"Inventurid",dataselected);
                    dbhelper.deleteZustandbyInventurid("Zustand","Inventurid",invid);
                }
                boolean deleted = dbhelper.deleteDatasetById(dbTabelle,nselected);
                // From here on the editor points at row 1, whatever id it was opened with.
                nselected = 1;
                if (deleted) {
                    Toast.makeText(getApplicationContext(), "Datensatz gelöscht" , Toast.LENGTH_LONG).show();
                }
                dataset = dbhelper.getDatasetbyid(dbTabelle,nselected);
                dataheader = dbhelper.getDataHeader(dbTabelle);
                dispData();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View arg0) {
                // saveData has already written every widget value into dataset even when it
                // reports an error; only "ok" leads on to storing.
                String iserr = saveData();
                if (iserr.equals("ok")) {
                    if (dataset.isEmpty()) {
                        // after Löschen without a row 1 there is nothing to save
                    } else if (dbTabelle.equals("Nutzung")) {
                        // Nutzung rows are not saved as a whole. Only positions 3, 4 and 5 are
                        // written to Eingriff1 to Eingriff3 of the row whose id is at position 0.
                        dbhelper.updateFieldbyId(dbTabelle,"Eingriff1",dataset.get(3),dataset.get(0));
                        dbhelper.updateFieldbyId(dbTabelle,"Eingriff2",dataset.get(4), dataset.get(0));
                        dbhelper.updateFieldbyId(dbTabelle,"Eingriff3",dataset.get(5), dataset.get(0));
                    }else{
                        if ( dataset.get(0) != ""){
                            //id ist nicht leer
                            if (dbhelper.saveDatasetById(dbTabelle, dataset, dataheader)) {
                                Toast.makeText(getApplicationContext(), "Datensatz geändert" , Toast.LENGTH_LONG).show();
                            }
                        }else{
                            //id ist leer
                            if (dbhelper.insertDataset(dbTabelle, dataset, dataheader)) {
                                Toast.makeText(getApplicationContext(), "Datensatz hinzugefügt" , Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    //Parameter übergeben
                    Bundle bundle = new Bundle();
                    bundle.putString("datenpaket1", dbname);
                    bundle.putString("datenpaket2", dbTabelle_z);
                    bundle.putString("datenpaket3", dataselected_z);

                    //zurück zur MainActivity
                    if (activity_z.equals("MainActivity.class")) {
                        Intent intent = new Intent(MainActivity.context, MainActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 0);
                    }
                }else{
                    Toast.makeText(getApplicationContext(), "Fehleingabe: "+iserr , Toast.LENGTH_LONG).show();
                }
            }
        });

        btnSaveAsAktion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View arg0) {
                String iserr = saveData();
                if (iserr.equals("ok")) {
                    // The row becomes a new Aktionen row. The id is blanked, field 6 is moved to
                    // the end and blanked in place, and field 5 is scaled by 0.8 and rounded to
                    // two decimals. For example 3.33 gives 2.664, then round(266.4) = 266, then
                    // 2.66. A non-numeric field 5 stays at 0 and becomes "0.0".
                    dataset.set(0,"");
                    dataset.add(dataset.get(6));
                    dataset.set(6,"");
                    double value = 0;
                    String val = dataset.get(5);
                    try {
                        value = Double.parseDouble(val) * 0.8;
                        value = Math.round(value * 100) / 100.0;
                    } catch (Exception e) {
                    }
                    dataset.set(5, String.valueOf(value));
                    dataheader = dbhelper.getDataHeader("Aktionen");
                    if (dbhelper.insertDataset("Aktionen", dataset, dataheader)) {
                        Toast.makeText(getApplicationContext(), "Datensatz hinzugefügt" , Toast.LENGTH_LONG).show();
                        dbhelper.deleteDatasetById(dbTabelle,nselected);
                    }
                    // As after Löschen, the editor reloads row 1 and the header of its own table.
                    nselected = 1;
                    dataset = dbhelper.getDatasetbyid(dbTabelle,nselected);
                    dataheader = dbhelper.getDataHeader(dbTabelle);

                    //Parameter übergeben
                    Bundle bundle = new Bundle();
                    bundle.putString("datenpaket1", dbname);
                    bundle.putString("datenpaket2", dbTabelle_z);
                    bundle.putString("datenpaket3", dataselected_z);

                    //zurück zur MainActivity
                    if (activity_z.equals("BestandesActivity.class")) {
                        Intent intent = new Intent(MainActivity.context, MainActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 0);
                    }
                }else{
                    Toast.makeText(getApplicationContext(), "Fehleingabe: "+iserr , Toast.LENGTH_LONG).show();
                }
            }
        });

        //5-Notiz
        etsnotiz= findViewById(R.id.editNotiz1);
        etsnotiz.setVisibility(View.GONE);
        btnSaveAsAktion.setVisibility(View.GONE);

        tl0 = findViewById(R.id.widget5);
        tl = findViewById(R.id.widget4);
        simpleDatePicker = new DatePicker(MainActivity.context);
        // createLayout needs dataset, dataheader, groups, tl and etsnotiz already set, so it runs
        // last.
        createLayout();
    }

    /**
     * Below API level 29 the file lies in the app files directory, otherwise in the cache
     * directory. If building the path throws, null is returned and handed to DBHelper.
     */
    private File createdbfile(String dbname) {
        File dbfile = null;
        try {
            if (Build.VERSION.SDK_INT < 29){
                dbfile = new File(getFilesDir()+"/"+dbname);
            } else {
                dbfile = new File(getApplicationContext().getCacheDir(),dbname);
            }
        } catch (Exception e){
        }
        return dbfile;
    }

    private void createLayout(){
        trow = new TableRow( MainActivity.context);
        trow2 = new TableRow( MainActivity.context);

        //TextViews erzeugen
        boolean isNotiz = false;
        // Every column but "Notiz" gets a row of its own; the note goes to the note box.
        for(int i=1;i< dataset.size();i++)  {
            if (dataheader.get(i).equals("Notiz")){
                isNotiz = true;
                continue;
            }
            //Texview
            trs[i] = new TableRow( MainActivity.context);
            tvs[i]= new TextView( MainActivity.context);
            //Setzt Parameter für View
            if (dataheader.get(i).equals("Text")) {
                tvs[i].setLayoutParams(new TableRow.LayoutParams(300, 120));
            } else {
                tvs[i].setLayoutParams(new TableRow.LayoutParams(300, 120));
            }

            tvs[i].setText(dataheader.get(i));
            if (dataheader.get(i).equals("Datum") && dbTabelle.equals("Einstellungen")){
                tvs[i].setText(dataheader.get(i)+"Inventur");
            }
            trs[i].addView(tvs[i]);

            //Spinner
            if (dataheader.get(i).equals("KSt") || dataheader.get(i).equals("Ort") || dataheader.get(i).equals("Art") || dataheader.get(i).equals("Schicht")) {
                spins[i] = new Spinner(MainActivity.context);
                int ngroups = 0;
                // Anzahl der Gruppen bestimmen
                for (int ng = 1; ng < groups.size(); ng++) {
                    if (dataheader.get(i).equals(groups.get(ng).listWerte.get(1))) {
                        ngroups = ngroups + 1;
                    }
                }
                //Array mit Gruppendaten anlegen und hinzufügen
                String[] groupstext = new String[ngroups];
                int csg = 0;

                for (int ng = 1; ng < groups.size(); ng++) {
                    if (dataheader.get(i).equals(groups.get(ng).listWerte.get(1))) {
                        groupstext[csg] = groups.get(ng).listWerte.get(3);
                        csg = csg + 1;
                    }
                }

                spins[i].setBackgroundColor(Color.LTGRAY);
                spinadapter[i] = new ArrayAdapter<String>(MainActivity.context, android.R.layout.simple_spinner_item, groupstext);
                spinadapter[i].setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spins[i].setAdapter(spinadapter[i]);
                spins[i].setVisibility(View.VISIBLE);
                spins[i].setLayoutParams(new TableRow.LayoutParams(900, 110));
                // The stored code is turned into a spinner position; an unknown code selects the
                // last entry of the group.
                spins[i].setSelection(getPosbyGroupCode(dataheader.get(i),dataset.get(i)));
                trs[i].addView(spins[i]);
            }else {
                //EditText
                ets[i] = new EditText( MainActivity.context);
                if (dataheader.get(i).equals("Text")) {
                    ets[i].setLayoutParams(new TableRow.LayoutParams(900, 120));
                } else {
                    ets[i].setLayoutParams(new TableRow.LayoutParams(900, 120));
                }
                ets[i].setText(dataset.get(i));
                // Tapping a Datum field opens a picker preset to today, not to the field's
                // content. The chosen date is written as yyyy-MM-dd with zero padding, so day 5 of
                // month index 2 gives "-03-05" after the year.
                if (dataheader.get(i).equals("Datum")) {
                    datePickerIndex = i;
                    ets[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //Create a new DatePickerDialog instance and show it
                            Calendar cal = Calendar.getInstance();
                            int year = cal.get(Calendar.YEAR);
                            int month = cal.get(Calendar.MONTH);
                            int day = cal.get(Calendar.DAY_OF_MONTH);

                            //Instanz des DatePickerDialog
                            datePickerDialog = new DatePickerDialog(EditData.this,
                                    new DatePickerDialog.OnDateSetListener() {

                                        @Override
                                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                            //Neue Ausgabe im EditText
                                            String sd = Integer.toString(dayOfMonth);
                                            if (dayOfMonth < 10) {
                                                sd = "0" + Integer.toString(dayOfMonth);
                                            }
                                            String sm = Integer.toString(monthOfYear + 1);
                                            // monthOfYear counts from 0, so values below 9 are
                                            // months 1 to 9, which need a leading zero.
                                            if (monthOfYear < 9) {
                                                sm = "0" + Integer.toString(monthOfYear + 1);
                                            }
                                            ets[datePickerIndex].setText(year + "-"
                                                    + sm + "-" + sd);
                                        }
                                    }, year, month, day);
                            datePickerDialog.show();

                            //Toast
                            Toast.makeText(getApplicationContext(), "Der Tag " + day, Toast.LENGTH_LONG).show();
                        }
                    });


                }
                trs[i].addView(ets[i]);
            }
            tl.addView(trs[i]);
        }
        if (dbTabelle.equals("Todo")){
            btnSaveAsAktion.setVisibility(View.VISIBLE);
        }
        //Notiz
        if (isNotiz) {
            // The note box first shows the last field; dispData below puts the Notiz value in it.
            etsnotiz.setText(dataset.get(dataset.size()-1));
            etsnotiz.setVisibility(View.VISIBLE);
        }

       dispData();
    }

    /**
     * Copies dataset into the widgets by index, using the same KSt, Ort, Art and Schicht test as
     * createLayout so each index finds the widget built for it. A failed code lookup falls back to
     * position 0.
     */
    private void dispData(){
        for(int i=1; i< dataset.size();i++) {
            if (dataheader.get(i).equals("KSt") || dataheader.get(i).equals("Ort") || dataheader.get(i).equals("Art") || dataheader.get(i).equals("Schicht")) {
                //Spinner
                int posspinner = 0;
                try {
                    posspinner = getPosbyGroupCode(dataheader.get(i), dataset.get(i));
                } catch (Exception e) {
                }
                spins[i].setSelection(posspinner);
            }else{
                if (dataheader.get(i).equals("Notiz")) {
                    etsnotiz.setText(dataset.get(i));
                }else{
                    ets[i].setText(dataset.get(i));
                }
            }
        }
    }

        /**
         * Works in the reverse direction from dispData. Each value is stored even when it fails
         * its check, and the message names the last failing column. Commas become dots, so "1,5"
         * passes as REAL and is saved as "1.5". An empty field fails both the INTEGER and the REAL
         * check.
         */
        private String saveData(){
        String iserr = "ok";
        for(int i=1; i< dataset.size();i++) {
            //Normal Datensatz speichern
            if (dataheader.get(i).equals("KSt") || dataheader.get(i).equals("Ort") || dataheader.get(i).equals("Art") || dataheader.get(i).equals("Schicht")) {
                //Spinner
                // Without entries (e.g. no stands yet) nothing is selected and the value stays.
                if (spins[i].getSelectedItem() != null)
                    dataset.set(i,String.valueOf(getCodebyGroupText(dataheader.get(i),spins[i].getSelectedItem().toString())));
            }else{
                //EditText
                if (dataheader.get(i).equals("Notiz")){
                    dataset.set(i,etsnotiz.getText().toString());
                }else{
                    String val = ets[i].getText().toString();
                    val = val.replace(",", ".");
                    if (datatype.get(i).equals("INTEGER")) {
                        try {
                            Integer.parseInt(val);
                        } catch (Exception e) {
                            iserr = "Datensatz "+i+"keine Integer";
                        }
                    }
                    if (datatype.get(i).equals("REAL")) {
                        try {
                            Double.parseDouble(val);
                        } catch (Exception e) {
                            iserr = "Datensatz "+i+"keine Real";
                        }

                    }
                    dataset.set(i,val);
                }
            }
        }
        return iserr;
    }

    /**
     * Counts the entries of group st up to and including the one whose code equals posstr, which
     * gives that entry's zero-based spinner position. With Ort codes 5, 7 and 9, "7" gives 1,
     * while an unknown "8" runs to the end and gives 2. An empty group leaves -1, which is raised
     * to 0.
     */
    private int getPosbyGroupCode( String st,String posstr){
        int i = -1;
        int n = -1;
        for(i=1; i< groups.size();i++) {
            if (groups.get(i).listWerte.get(1).equals(st)) {
                n = n + 1;
                if (groups.get(i).listWerte.get(2).equals(posstr)) {
                    break;
                }
            }
        }
        if (n < 0){
            n = 0;
        }
        return n;
    }

    /**
     * Returns the code of the group entry whose display text matches. With duplicate texts the
     * last match wins, and with no match the result is 0. parseInt throws if the stored code is
     * not an integer.
     */
    private int getCodebyGroupText( String st,String posstr){
        int n = 0;
        for(int i=1; i< groups.size();i++) {
            if (groups.get(i).listWerte.get(1).equals(st)) {
                if (groups.get(i).listWerte.get(3).equals(posstr)) {
                    n = Integer.parseInt(groups.get(i).listWerte.get(2));
                }
            }
        }
        return n;
    }

    /**
     * Dialog fragment preset to today's date; its onDateSet does nothing with the chosen date.
     */
    public static class DatePickerFragment  extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
        }
    }

}
