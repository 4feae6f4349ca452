/*
 * Wraps one SQLite database file for the app. Each public query or update method opens the file
 * read-write in the shared db field, builds SQL by joining strings (some values are bound as ?
 * arguments), reads or writes, closes the handle and returns strings, string lists, Values rows or
 * a flag. SQLiteException is caught and turned into fallback results such as "", "-9", "-1",
 * false, 0 or an empty or partly filled list. Other exceptions, such as NumberFormatException from
 * parseInt, reach the caller. The overview methods getUbersichtA and getUbersichtB build tagged
 * Values rows for display, and getUbersichtB fills its per-species rows in several later passes.
 */
package dorsavan.durchforstung;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DBHelper {

	/**
	 * Holds only the handle of the current call. Every method reassigns it on entry and closes it
	 * before returning, so no connection stays open between calls.
	 */
	private SQLiteDatabase db;
	/**
	 * Opened by its toString() path on every call; the constructor does not check that it exists.
	 */
	File dbfile;

	/**
	 * Only stores the file. Nothing is opened until the first query method runs.
	 */
	DBHelper(File dbfile) {
		this.dbfile=dbfile;

	}

	/**
	 * Returns the dfield column of the first row the query yields, or "" when the table is empty
	 * or SQLite fails. dfield is put into the SQL and also looked up by getColumnIndex, so it must
	 * match the result column's name.
	 */
	public String getTableValues(String dfield, String table) {
		String dataset = "";
		db = SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);
		try {
			Cursor cursor = db.rawQuery("SELECT "+dfield+ " FROM " + table, new String [] {});
			if (cursor.moveToNext()) {
				dataset = cursor.getString(cursor.getColumnIndex(dfield)) ;
			}
			cursor.close();
		} catch (SQLiteException e) {
		}
		db.close();
		return dataset;
	}

	/**
	 * Only id is bound as an argument; dfield and table are pasted into the SQL. The result is ""
	 * when no row has that _id and "-9" on an SQLite error.
	 */
	public String getTableValuebyId(String dfield, String table, String id) {

		String dataset="";
		db = SQLiteDatabase.openDatabase(dbfile.toString(), null,
				SQLiteDatabase.OPEN_READWRITE);
		String dsql= "SELECT "+dfield+ " FROM "+ table +" where _id = ? ;";
		try {
			Cursor cursor = db.rawQuery(dsql, new String [] {id});
			if (cursor.moveToNext()) {
				dataset = cursor.getString(cursor.getColumnIndex(dfield)) ;
			}
			else
				dataset="";
			cursor.close();

		} catch (SQLiteException e) {

			dataset="-9";
		}
		db.close();
		return dataset;

	}

	/**
	 * The where text is pasted in verbatim, so "Ort = 3" yields "SELECT x FROM t where  Ort = 3
	 * ;". The codes differ from getTableValuebyId: "-9" here means no matching row and "-1" means
	 * an SQLite error.
	 */
	public String getTableValuebyWhere(String dfield, String table, String where) {

		String dataset="";
		db = SQLiteDatabase.openDatabase(dbfile.toString(), null,
				SQLiteDatabase.OPEN_READWRITE);
		String dsql= "SELECT "+dfield+ " FROM "+ table +" where  "+ where +" ;";
		try {
			Cursor cursor = db.rawQuery(dsql, new String [] {});
			// The row count is checked before the cursor moves, so an empty result goes to "-9"
			// rather than "".
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToNext()) {
					dataset = cursor.getString(cursor.getColumnIndex(dfield)) ;
				}
				else
					dataset="";
			}
			else
				dataset="-9";
			cursor.close();
		} catch (SQLiteException e) {

			dataset="-1";
		}
		db.close();
		return dataset;

	}


	/**
	 * Turns each row into one 60-character string: columns 1 to 5, each padded or cut to 12
	 * characters by fstr. Column 0 is skipped, so the table needs at least six columns.
	 */
	public List<String> getTable(String table) {
		List<String> tablein = new ArrayList<String>();
		db = SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);
		String dataset= "";
		try {
			Cursor cursor = db.rawQuery("SELECT * FROM "+ table  , new String []{});
			if (cursor.moveToFirst())
			{
				do {
					dataset = "";
					for (int i = 1; i<6; i++)
					{
						dataset +=fstr(cursor.getString(i));
					}

					tablein.add(dataset);
				} while (cursor.moveToNext());
			}
			cursor.close();

		} catch (SQLiteException e) {

		}
		db.close();
		return tablein;

	}

	/**
	 * The first element is always a header of the first nspalten column names, even when no row
	 * matches, so the list size is the row count plus one. nspalten must not exceed the result's
	 * column count.
	 */
	public ArrayList<Values> getTab(String table, int nspalten, String Ort, String sortfeld) {
		ArrayList<Values> tablein= new ArrayList<Values>();
		db = SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);
		ArrayList<String> listWerte = new ArrayList<String>();

		try {

			String dsql = "SELECT * FROM " + table;
			String[] selArgs = new String []{};
			// Ort is compared as text: exactly "-9" returns the whole table, and any other string
			// is bound into WHERE Ort = ?. A non-empty sortfeld is appended after ORDER BY as it
			// stands.
			if (!Ort.equals("-9")) {
				dsql += " WHERE Ort = ?";
				selArgs = new String []{Ort};
			}
			if (!sortfeld.equals(""))
				dsql += " ORDER BY " + sortfeld;
			Cursor cursor = db.rawQuery(dsql, selArgs);

			listWerte = new ArrayList<String>();

			// Column names can be read from the cursor before it is moved to a row.
			for (int i = 0; i<nspalten; i++)
				// get the fieldnames

				listWerte.add(cursor.getColumnName(i));

			tablein.add(new Values(listWerte));
			if (cursor.moveToFirst()) {


				do {

					listWerte = new ArrayList<String>();
					for (int i = 0; i<nspalten; i++) {

						// get the value
						listWerte.add(cursor.getString(i)) ;

					}
					tablein.add(new Values(listWerte));
				} while (cursor.moveToNext());
			}
			cursor.close();


		} catch (SQLiteException e) {


		}
		db.close();
		return tablein;

	}

	/**
	 * Always reads six columns. Unlike getTab, the header row is added only when at least one row
	 * exists, so an empty result gives an empty list.
	 */
	public ArrayList<Values> getInventur(String table, String Ort) {
		ArrayList<Values> tablein= new ArrayList<Values>();
		int nfull = 6;
		db = SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);
		ArrayList<String> listWerte = new ArrayList<String>();

		try {

			String dsql = "SELECT * FROM " + table;
			String[] selArgs = new String []{};

			// Ort must parse as an integer. "12" filters on WHERE Ort = ?, while "0" or any
			// negative value reads the whole table.
			if (Integer.parseInt(Ort) > 0) {
				dsql = "SELECT * FROM " + table + " WHERE Ort = ?" ;
				selArgs = new String []{Ort};
			}

			Cursor cursor = db.rawQuery(dsql, selArgs);

			if (cursor.moveToFirst()) {

				listWerte = new ArrayList<String>();


				for (int i = 0; i < nfull; i++)
					// get the fieldnames

					listWerte.add(cursor.getColumnName(i));

				tablein.add(new Values(listWerte));

				do {

					listWerte = new ArrayList<String>();
					for (int i = 0; i < nfull; i++) {

						// get the value
						listWerte.add(cursor.getString(i)) ;

					}
					tablein.add(new Values(listWerte));
				} while (cursor.moveToNext());
			}
			cursor.close();


		} catch (SQLiteException e) {


		}
		db.close();
		return tablein;

	}

	/**
	 * Returns every column of the first matching row as strings, or an empty list when nothing
	 * matches. The id is joined into the SQL as a number.
	 */
	public List<String> getDatasetbyid(String table,int id) {
		List<String> values = new ArrayList<String>();
		db = SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);
		String dsql;
		dsql = "SELECT * FROM "+ table + " where _id = "+ id;

		// This is an exact, case-sensitive name check. Only the table "Nutzung" is matched on
		// Inventurid instead of _id.
		if (table.equals("Nutzung"))
			dsql = "SELECT * FROM "+ table + " where Inventurid = "+ id;
		try {

			Cursor cursor = db.rawQuery(dsql, new String []{});
			if (cursor.moveToFirst())
			{
				int nfull = cursor.getColumnCount();
				for (int i = 0; i<nfull; i++)
				{
					// get the value
					values.add(cursor.getString(i)) ;
				}

			}
			cursor.close();


		} catch (SQLiteException e) {


		}
		db.close();
		return values;

	}

	/**
	 * Removes everything tied to one location: the Bestaende row by its _id, and the Ort-linked
	 * rows in the other five tables. Each execSQL commits on its own, so an exception stops the
	 * sequence and the deletes already run stay in place.
	 */
	public void delStand(int id) {
		db = SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);
		try {

			db.execSQL("DELETE FROM Aktionen WHERE Ort = "+id);
			db.execSQL("DELETE FROM Todo WHERE Ort = "+id);
			db.execSQL("DELETE FROM Zustand WHERE Ort = "+id);
			db.execSQL("DELETE FROM Inventur WHERE Ort = " + id);
			db.execSQL("DELETE FROM Bestaende WHERE _id = " + id);
			db.execSQL("DELETE FROM Waldbau WHERE Ort = "+id);
		} catch (SQLiteException e) {

		}
		db.close();
	}




	/**
	 * Reads the names from the result set of SELECT *, so it works on an empty table too. rawQuery
	 * runs before the try, so an SQLiteException from it, for example for a missing table, reaches
	 * the caller.
	 */
	public List<String> getDataHeader(String table){
		List<String> fieldnames = new ArrayList<String>();
		int i;
		db=SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);
		Cursor c = db.rawQuery("SELECT * FROM "+table, null);
		try {
			String arrColName[] = c.getColumnNames();

			for(i=0;i<arrColName.length;i++)
				fieldnames.add(arrColName[i]);
		} catch (SQLiteException e) {

		} finally {
			c.close();
		}
		db.close();

		return fieldnames;
	}

	public List<String> getDataType(String table)
	{
		List<String> datatype = new ArrayList<String>();
		db=SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);
		Cursor c;
		try {

			c = db.rawQuery("SELECT type from pragma_table_info('"+table+"')", new String []{});
			if (c.moveToFirst())
			{
				do {
					datatype.add(c.getString(0));
				} while (c.moveToNext());

			}
			c.close();


		} catch (SQLiteException e) {


		}
		db.close();

		return datatype;
	}

	/**
	 * count(*) always yields one row. Its text is parsed to int, and 0 is returned only when
	 * SQLite fails.
	 */
	public int getnumberofrows(String table)
	{
		int ncount = 0;
		db=SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);

		String dsql;
		Cursor cursor;
		try {
			dsql = "SELECT count(*) FROM "+ table;
			cursor= db.rawQuery(dsql, new String []{});
			if (cursor.moveToFirst())
				ncount = Integer.parseInt(cursor.getString(0));
			cursor.close();


		} catch (SQLiteException e) {


		}
		db.close();
		return ncount;
	}


	/**
	 * values.get(0) must be the numeric _id; it is parsed before the try, so a non-numeric id
	 * throws. values[i] pairs with fnames[i] for i ≥ 1. Example: values ["7","a","b"] and fnames
	 * ["_id","X","Y"] give "update T set X = ?, Y = ? WHERE _id = 7" with args [a, b].
	 */
	public boolean saveDatasetById(String table,   List<String> values, List<String> fnames){
		boolean saved = false;
		int id;
		id = Integer.parseInt(values.get(0));
		db=SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);
		String dsql;
		try {
			dsql = "update "+ table + " set ";
			List<String> args = new ArrayList<String>();
			for (int i = 1; i < values.size(); i++)
			{
				dsql += fnames.get(i)+ " = ?" ;
				args.add(values.get(i));
				// A comma goes after every pair except the last. With only the id in values, the
				// SET list is empty, SQLite rejects the statement and false is returned.
				if (i<values.size()-1 )
					dsql += ", ";
			}
			dsql += " WHERE _id = " + id;

			// The list becomes an Object[] so that execSQL binds each value as an argument rather
			// than pasting it into the SQL.
			db.execSQL(dsql, args.toArray());
			saved = true;

		} catch (SQLiteException e) {


		}
		db.close();
		return saved;



	}

	/**
	 * Skips index 0 so SQLite assigns _id itself. Example: fnames ["_id","X","Y"] give "insert
	 * INTO T (X, Y) VALUES  (?, ?)". The result is true once execSQL returns without an
	 * SQLiteException.
	 */
	public boolean insertDataset(String table,   List<String> values, List<String> fnames){
		boolean saved = false;

		db=SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);
		String dsql;
		try {
			dsql = "insert INTO "+ table;
			String dsql1 = " (";
			String dsql2 = " (";
			List<String> args = new ArrayList<String>();
			for (int i = 1; i < values.size(); i++) // first is _id
			{
				dsql1 += fnames.get(i);
				dsql2 += "?" ;
				args.add(values.get(i));

				if (i<values.size()-1 ) {
					dsql1 += ", ";
					dsql2 += ", ";

				}
			}
			dsql += dsql1+") VALUES "+dsql2+")";

			db.execSQL(dsql, args.toArray());
			saved = true;

		} catch (SQLiteException e) {


		}
		db.close();
		return saved;
	}
	/**
	 * true means only that the statement ran; it is also true when no row had that id.
	 */
	public boolean deleteDatasetById(String table,  int id){
		boolean deleted = false;
		db=SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);
		String dsql;
		try {
			dsql = "DELETE FROM " + table + " WHERE _id = " + id;

			db.execSQL(dsql, new String []{});
			deleted = true;

		} catch (SQLiteException e) {


		}
		db.close();
		return deleted;
	}

	/**
	 * The inventurid argument is used as a column name and ort is bound as its value.
	 * ("Zustand","Ort","5") gives DELETE FROM Zustand WHERE Ort = ?, while an ort of -9 or lower
	 * clears the whole table.
	 */
	public boolean deleteZustandbyInventurid(String table,  String inventurid, String ort){
		boolean deleted = false;
		db=SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);
		String dsql;
		dsql = "DELETE FROM " + table ;
		String[] delArgs = new String []{};
		// parseInt runs outside the try, so a non-numeric ort throws to the caller.
		if (Integer.parseInt(ort) > -9) {
			dsql +=  " WHERE " + inventurid + " = ?";
			delArgs = new String []{ort};
		}

		try {

			db.execSQL(dsql, delArgs);
			deleted = true;

		} catch (SQLiteException e) {


		}
		db.close();
		return deleted;
	}

	/**
	 * Selects Text and code from the rows whose Feld equals field, but returns only Text (column
	 * 0). There is no ORDER BY, so the order is whatever SQLite yields.
	 */
	public List<String> getGroupByField(String table,   String field){
		List<String> values = new ArrayList<String>();
		db=SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);
		String dsql;
		Cursor cursor;
		try {
			dsql = "SELECT Text,code FROM "+ table + " WHERE Feld = ?";
			cursor= db.rawQuery(dsql, new String []{field});

			if (cursor.moveToFirst())
			{
				do {

					values.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}
			cursor.close();

		} catch (SQLiteException e) {


		}
		db.close();

		return values;

	}

	/**
	 * Sets field in every row of table. value is pasted in as raw SQL, so a text value must bring
	 * its own quotes, e.g. "'abc'", while "3" goes in as a number.
	 */
	public void updateField(String table, String field, String value)
	{
		db=SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);

		String dsql;

		try {
			dsql = "UPDATE "+ table + " set "+ field + " = "+ value;

			db.execSQL(dsql);


		} catch (SQLiteException e) {

		}
		db.close();
	}

	/**
	 * Same raw-SQL rule for value as updateField, limited to the row whose _id is id.
	 */
	public void updateFieldbyId(String table, String field, String value, String id)
	{
		db=SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);

		String dsql;
		try{
			dsql = "UPDATE "+ table + " set "+ field + " = "+ value + " WHERE _id = " + id +" ";
			db.execSQL(dsql);

		} catch (SQLiteException e) {
		}
		db.close();
	}

	/**
	 * where follows value with no space in between, so the caller must begin it with one, e.g. "
	 * WHERE Ort = 4".
	 */
	public void updateFieldbyWo(String table, String field, String value, String where)
	{
		db=SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);

		String dsql;
		try{
			dsql = "UPDATE "+ table + " set "+ field + " = "+ value + where;
			db.execSQL(dsql);

		} catch (SQLiteException e) {
		}
		db.close();
	}


	/**
	 * Inserts one row per entry bz[0..nbz-1] into the given table, which must have these fifteen
	 * columns. Every value goes in as a quoted text literal. An exception ends the loop, and the
	 * rows already inserted stay.
	 */
	public void updateStand(Bestand Bestockung, String table, String Inventur)
	{
		db=SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);


		// en-US fixes '.' as the decimal sign whatever the device locale is; a German locale would
		// give "23,5". fi keeps exactly one decimal (23.46 → "23.5") and fyi none (412.6 → "413").
		// Grouping is off, so 1234 never becomes "1,234".
		NumberFormat fi = NumberFormat.getInstance(new Locale("en", "US"));
		fi.setMaximumFractionDigits(1);
		fi.setMinimumFractionDigits(1);
		fi.setGroupingUsed(false);

		NumberFormat fyi = NumberFormat.getInstance(new Locale("en", "US"));
		fyi.setMaximumFractionDigits(0);
		fyi.setMinimumFractionDigits(0);
		fyi.setGroupingUsed(false);

		try {
			for (int i = 0; i < Bestockung.nbz; i++) {
				String dbsql = "insert INTO "+ table + " ";
				dbsql += " ( Schicht,Art,Alt,Hoehe,D,G_ha,V_ha,iv_ha,Ekl,Mix,Bgrad,ZBgrad,Inventurid,NutzEmpf,BArt ) values ";
				dbsql +=" ( '" + Bestockung.bz[i].schicht + "',";
				dbsql +="  '" + Bestockung.bz[i].art + "'," ;
				dbsql +="  '" + Bestockung.bz[i].alt + "'," ;
				dbsql +=" '" + fi.format(Bestockung.bz[i].h100) + "'," ;
				dbsql +=" '" + fi.format(Bestockung.bz[i].dg) + "',";
				dbsql +=" '" + fi.format(Bestockung.bz[i].gha) + "'," ;
				dbsql +=" '" + fyi.format(Bestockung.bz[i].vha) + "'," ;
				dbsql +=" '" + fi.format(Bestockung.bz[i].iv) + "'," ;
				dbsql +=" '" + fi.format(Bestockung.bz[i].ekl) + "'," ;
				// mixpro is scaled by 100 before storing, e.g. 0.35 is stored as "35.0".
				dbsql +=" '" + fi.format(Bestockung.bz[i].mixpro*100.) + "'," ;
				dbsql +=" '" + fi.format(Bestockung.bz[i].bgrad) + "' ," ;
				dbsql +=" '" + fi.format(Bestockung.bz[i].zbgrad) + "' ," ;
				dbsql +="  '" + Bestockung.bz[i].id + "' ," ;
				dbsql +="  '" + fyi.format(Bestockung.bz[i].nutzempf) + "' ," ;
				dbsql +="  '" + Bestockung.bz[i].bart + "')" ;

				db.execSQL(dbsql, new String []{});

			}
		} catch (SQLiteException e) {
		}

		db.close();


	}

	/**
	 * Only nutzung 0, 1 and 2 build a complete statement. 0 inserts one Nutzung row per bz entry
	 * with Eingriff1 set and Eingriff2/3 at '0'. 1 and 2 update Eingriff2 or Eingriff3 of the row
	 * whose Inventurid is that entry's id.
	 */
	public void updateNutzung(Bestand Bestockung, int nutzung)
	{
		db=SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);
		String dbsql;

		// Whole numbers only, with a '.'-free en-US format, e.g. 17.6 → "18".
		NumberFormat fi = NumberFormat.getInstance(new Locale("en", "US"));
		fi.setMaximumFractionDigits(0);
		fi.setMinimumFractionDigits(0);
		fi.setGroupingUsed(false);

		try {

			if (nutzung == 0)   // first Aufruf, erste Nutzung wird auch in Nutzung geschrieben
			{
				for (int i = 0; i < Bestockung.nbz; i++) {
					dbsql = "insert INTO Nutzung  ( Art,Eingriff1,Eingriff2,Eingriff3,Inventurid,Schicht,BArt ) values  ( '"+ Bestockung.bz[i].art +"',";
					dbsql += " '" + fi.format(Bestockung.bz[i].nutzempf) + "'," ;
					dbsql += " '0'," ;
					dbsql += " '0'," ;
					dbsql +=  "  '" + Bestockung.bz[i].id + "' ," ;
					dbsql += " '" + Bestockung.bz[i].schicht + "' ," ;
					dbsql +=  "  '" + Bestockung.bz[i].bart + "')" ;

					db.execSQL(dbsql, new String []{});

				}
			}
			else
			{
				for (int i = 0; i < Bestockung.nbz; i++) {
					dbsql = " update Nutzung ";
					if (nutzung == 1)
						dbsql+= "set Eingriff2 = '" + fi.format(Bestockung.bz[i].nutzempf) + "' ";
					if (nutzung == 2)
						dbsql+= "set Eingriff3 = '" + fi.format(Bestockung.bz[i].nutzempf) + "' ";
					// The id is joined in unquoted, so it is matched as a number.
					dbsql +="where Inventurid = " + Bestockung.bz[i].id;

					db.execSQL(dbsql, new String []{});
				}
			}

		} catch (SQLiteException e) {
		}

		db.close();


	}

	/**
	 * Pads on the left with spaces to exactly 12 characters and cuts longer text to its first 12.
	 * "abc" gives nine spaces then "abc", and null gives twelve spaces.
	 */
	private String fstr(String mystr) {
		if (mystr == null) mystr = "";  // leeres Feld
		for (int i = mystr.length(); i < 12; i ++)
			mystr = " " + mystr;
		if (mystr.length() > 12)
			mystr = mystr.substring(0,12);
		return mystr;
	}

	// get an overview
	public ArrayList<Values> getUbersichtA(int basis) {
		// Builds three Values rows, each tagged "1" and followed by label/value pairs: income and
		// expense totals from Aktionen, under- and over-stocked area from Bestaende, and Zustand
		// area in Schicht 3 and 0. The handle is closed and reopened between the rows.
		ArrayList<Values> tablein = new ArrayList<Values>();
		ArrayList<String> listWerte = new ArrayList<String>();


		db = SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);

		// first table

		String dataset = "";
		try {
			listWerte = new ArrayList<String>();
			listWerte.add("1");
			listWerte.add("Einnahmen");
			Cursor cursor = db.rawQuery("select sum(Euro) from Aktionen WHERE Euro > 0",new String[]{});

			if (cursor.moveToFirst()) {
				dataset = cursor.getString(0);
				if (dataset == null) dataset = "0";  // keine Zeile: Summe NULL
				dataset += "€";
				listWerte.add(dataset);
			}
			listWerte.add("Ausgaben");
			cursor = db.rawQuery("select sum(Euro) from Aktionen WHERE Euro < 0",new String[]{});

			if (cursor.moveToFirst()) {
				dataset = cursor.getString(0);
				if (dataset == null) dataset = "0";  // keine Zeile: Summe NULL
				// A sum of only negative numbers has its minus at index 0, so dropping the first
				// character gives the amount: "-1250.5" becomes "1250.5".
				if (dataset.indexOf("-") >=0) {
					dataset = dataset.substring(1); // del minus
				}

				dataset += "€";
				listWerte.add(dataset);
			}

			tablein.add(new Values(listWerte));
			db.close();

			db = SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);
			listWerte = new ArrayList<String>();

			listWerte.add("1");
			listWerte.add("unterbestockt");
			// Pfgr values from 0.75 to 1.05 inclusive count toward neither total.
			cursor = db.rawQuery("select sum(Ha) from Bestaende WHERE Pfgr < 0.75",new String[]{});

			if (cursor.moveToFirst()) {
				dataset = cursor.getString(0);
				if (dataset == null) dataset = "0";  // keine Zeile: Summe NULL
				dataset += " ha";
				listWerte.add(dataset);
			}
			listWerte.add("überbestockt");
			cursor = db.rawQuery("select sum(Ha) from Bestaende WHERE Pfgr > 1.05",new String[]{});

			if (cursor.moveToFirst()) {
				dataset = cursor.getString(0);
				if (dataset == null) dataset = "0";  // keine Zeile: Summe NULL
				dataset += " ha";
				listWerte.add(dataset);
			}

			tablein.add(new Values(listWerte));
			db.close();

			db = SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);
			listWerte = new ArrayList<String>();
			listWerte.add("1");
			listWerte.add("Verjüngung");
			// Mix is treated as a percentage: Mix 40 on 2.5 ha adds 0.01·40·2.5 = 1.0 ha. Schicht
			// is compared with the text literal '3'.
			cursor = db.rawQuery("select  round(sum(0.01*Mix*Bestaende.Ha),1) from Zustand INNER JOIN Bestaende ON Bestaende._id = Zustand.Ort WHERE Schicht = '3'",new String[]{});

			if (cursor.moveToFirst()) {
				dataset = cursor.getString(0);
				if (dataset == null) dataset = "0";  // keine Zeile: Summe NULL
				dataset += " ha";
				listWerte.add(dataset);
			}
			listWerte.add("Überhalt");
			cursor = db.rawQuery("select  round(sum(0.01*Mix*Bestaende.Ha),1) from Zustand INNER JOIN Bestaende ON Bestaende._id = Zustand.Ort WHERE Schicht = '0'",new String[]{});

			if (cursor.moveToFirst()) {
				dataset = cursor.getString(0);
				if (dataset == null) dataset = "0";  // keine Zeile: Summe NULL
				dataset += " ha";
				listWerte.add(dataset);
			}


			tablein.add(new Values(listWerte));
			db.close();

		} catch (SQLiteException e) {

		}

		db.close();
		return tablein;
	}

	// get an overview
	public ArrayList<Values> getUbersichtB(int basis) {
		// Row 0 is the header, tagged "1". Row 1 is "Model" ("2"), row 2 is "Gesamt" ("3") and one
		// "4" row follows per Art. Each row has seven cells matching the header. The species rows
		// are created with empty cells 2, 5 and 6, and later passes fill them and then replace
		// cell 1.
		ArrayList<Values> tablein = new ArrayList<Values>();
		ArrayList<String> listWerte = new ArrayList<String>();

		listWerte.add("1");
		listWerte.add("Art");
		listWerte.add("ha");
		listWerte.add("Vorrat");
		listWerte.add("Zuwachs");
		listWerte.add("Nutzung");
		listWerte.add("gepl.Nutz.");
		tablein.add(new Values(listWerte));
		db = SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);

		// the model
		try {
			String dataset = "";
			listWerte = new ArrayList<String>();
			listWerte.add("2");
			listWerte.add("Model");
			Cursor cursor = db.rawQuery("select round(sum(ha),1) from Bestaende",new String[]{});

			if (cursor.moveToFirst()) {
				dataset = cursor.getString(0);
				listWerte.add(dataset);
			}
			// Only Schicht 1 and 2 are used, and volume and growth are divided by Bgrad, e.g. v_ha
			// 300 on 2 ha at Bgrad 1.2 gives 500.
			cursor = db.rawQuery("select  round(sum(v_ha*Bestaende.Ha/Bgrad),0) , round(sum(iv_ha*Bestaende.Ha/Bgrad),1) from Zustand INNER JOIN Bestaende ON Bestaende._id = Zustand.Ort WHERE Schicht > 0 and Schicht < 3 ",new String[]{});

			if (cursor.moveToFirst()) {
				dataset = cursor.getString(0);
				listWerte.add(dataset);
				dataset = cursor.getString(1);
				listWerte.add(dataset);
			}
			Double uebervorrat=0.;
			Double ueberhaltvorrat=0.;
			// Counts only the part above Bgrad 1.0: v_ha 300, Bgrad 1.2, Ha 2 gives 300·0.2·2 =
			// 120.
			cursor = db.rawQuery("select  round(sum(v_ha*(Bgrad-1.0)*Bestaende.Ha),0) from Zustand INNER JOIN Bestaende ON Bestaende._id = Zustand.Ort WHERE Bgrad > 1.0 and Schicht > 0 and Schicht < 3 ",new String[]{});
			if (cursor.moveToFirst()) {
				dataset = cursor.getString(0);
			}
			else
				dataset = "0.0";
			// An aggregate always returns one row, but with no matching rows its value is NULL.
			// getString then gives null, parseDouble throws, and the generic catch falls back to
			// 0.
			try{
				uebervorrat=  Double.parseDouble(dataset);
			}
			catch (Exception e)
			{
				uebervorrat = 0.;
			}

			cursor = db.rawQuery("select  round(sum(v_ha*Bestaende.Ha),0) from Zustand INNER JOIN Bestaende ON Bestaende._id = Zustand.Ort WHERE Schicht < 1 ",new String[]{});
			if (cursor.moveToFirst()) {
				dataset = cursor.getString(0);
			}
			else
				dataset = "0.0";

			try{
				ueberhaltvorrat= Double.parseDouble(dataset);
			}
			catch (Exception e)
			{
				ueberhaltvorrat = 0.;
			}


			// Stored in the Nutzung column of the Model row via Double.toString, e.g. 120 + 80
			// gives "200.0". The last cell stays "".
			Double vorrat = uebervorrat + ueberhaltvorrat;
			listWerte.add(vorrat.toString());

			listWerte.add("");
			tablein.add(new Values(listWerte));
			db.close();

			db = SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);
			listWerte = new ArrayList<String>();
			listWerte.add("3");
			listWerte.add("Gesamt");
			cursor = db.rawQuery("select round(sum(ha),1) from Bestaende",new String[]{});

			if (cursor.moveToFirst()) {
				dataset = cursor.getString(0);
				listWerte.add(dataset);
			}
			cursor = db.rawQuery("select  round(sum(v_ha*Bestaende.Ha),0) , round(sum(iv_ha*Bestaende.Ha),1) from Zustand INNER JOIN Bestaende ON Bestaende._id = Zustand.Ort",new String[]{});

			if (cursor.moveToFirst()) {
				dataset = cursor.getString(0);
				listWerte.add(dataset);
				dataset = cursor.getString(1);
				listWerte.add(dataset);
			}

			// substr(Datum,0,5) yields the first four characters of Datum, which are compared as
			// text with basis.
			String dsql = "select  round(sum(EFm*Bestaende.Ha),0)" +
					"from Aktionen " +
					"INNER JOIN Bestaende ON Bestaende._id = Aktionen.Ort WHERE substr(Datum,0,5) = '" + basis + "' ";

			cursor = db.rawQuery(dsql,new String[]{});


			if (cursor.moveToFirst()) {
				dataset = cursor.getString(0);
				listWerte.add(dataset);
			}

			dsql = "select  round(sum(VFm*Bestaende.Ha),0) " +
					"from Todo " +
					"INNER JOIN Bestaende ON Bestaende._id = Todo.Ort WHERE substr(Datum,0,5) = '" + basis + "' ";

			cursor = db.rawQuery(dsql,new String[]{});
			if (cursor.moveToFirst()) {
				dataset = cursor.getString(0);
				listWerte.add(dataset);
			}
			tablein.add(new Values(listWerte));

			db.close();
			// load all species


			db = SQLiteDatabase.openDatabase(dbfile.toString(), null,
					SQLiteDatabase.OPEN_READWRITE);
			// Groups over all layers of Zustand. Each species row gets its code in cell 1, and
			// cells 2, 5 and 6 are placeholders for the passes below.
			cursor = db.rawQuery("select Art,round(sum(v_ha*Bestaende.Ha),0) , round(sum(iv_ha*Bestaende.Ha),1) from Zustand INNER JOIN Bestaende ON Bestaende._id = Zustand.Ort GROUP BY Art",new String[]{});
			if (cursor.moveToFirst()) {

				do {
					listWerte = new ArrayList<String>();
					listWerte.add("4");
					dataset = cursor.getString(0);
					listWerte.add(dataset);
					listWerte.add("");
					dataset = cursor.getString(1);
					listWerte.add(dataset);
					dataset = cursor.getString(2);
					listWerte.add(dataset);
					listWerte.add("");
					listWerte.add("");
					tablein.add(new Values(listWerte));

				} while (cursor.moveToNext());
			}
			cursor.close();

			db.close();

			NumberFormat fi = NumberFormat.getInstance(new Locale("en", "US"));
			fi.setMaximumFractionDigits(0);
			fi.setMinimumFractionDigits(0);
			fi.setGroupingUsed(false);

			// the Nutzung
			for (int i=3 ; i < tablein.size() ;i++)
			{
				// Starts at index 3 because the header, Model and Gesamt rows are always added
				// first, so only species rows are visited. Each pass opens the database once per
				// species.
				String art = tablein.get(i).listWerte.get(1);
				db = SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);
				dsql = "select  round(sum(EFm*Bestaende.Ha),0)" +
						"from Aktionen " +
						"INNER JOIN Bestaende ON Bestaende._id = Aktionen.Ort WHERE " +
						"(substr(Datum,0,5) = '" + basis + "' and Art = ?) " ;

				cursor = db.rawQuery(dsql,new String[]{art});

				dataset = "";
				if (cursor.moveToFirst()) {
					dataset = cursor.getString(0);
				}
				db.close();
				double val = 0;
				try{
					val = Double.parseDouble(dataset);
				}
				catch (Exception e)
				{

				}
				// A NULL sum makes parseDouble throw, so val stays 0 and the cell shows "0".
				dataset = fi.format(val) ;
				tablein.get(i).listWerte.set(5 ,dataset);

			}

			// the planned Nutzung
			for (int i=3 ; i < tablein.size() ;i++)
			{
				String art = tablein.get(i).listWerte.get(1);
				db = SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);
				dsql = "select  round(sum(VFm*Bestaende.Ha),0)" +
						"from Todo " +
						"INNER JOIN Bestaende ON Bestaende._id = Todo.Ort WHERE " +
						"(substr(Datum,0,5) = '" + basis + "' and Art = ?) " ;

				cursor = db.rawQuery(dsql,new String[]{art});

				dataset = "";
				if (cursor.moveToFirst()) {
					dataset = cursor.getString(0);
				}
				db.close();
				double val = 0;
				try{
					val = Double.parseDouble(dataset);
				}
				catch (Exception e)
				{

				}
				dataset = fi.format(val) ;
				tablein.get(i).listWerte.set(6 ,dataset);

			}


			// the area per species
			for (int i=3 ; i < tablein.size() ;i++)
			{
				String art = tablein.get(i).listWerte.get(1);
				db = SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);
				// Area counts only Schicht 1 rows, with Mix as a percent: Mix 50 on 4 ha gives
				// 2.0.
				dsql = "select round(sum(Mix*Bestaende.Ha/100),1) " +
						"from Zustand " +
						"INNER JOIN Bestaende ON Bestaende._id = Zustand.Ort WHERE " +
						"Schicht=1 and Art = ? " ;

				cursor = db.rawQuery(dsql,new String[]{art});

				dataset = "";
				if (cursor.moveToFirst()) {
					dataset = cursor.getString(0);
				}
				db.close();
				Double val=0.;
				try{
					val = Double.parseDouble(dataset);
				}
				catch (Exception e)
				{

				}
				// Double.toString gives e.g. "2.0", and "0.0" when no row matched.
				dataset=val.toString();
				tablein.get(i).listWerte.set(2 ,dataset);

			}
			// replace species by short names
			for (int i=3 ; i < tablein.size() ;i++)
			{
				// This pass must come last, since the earlier passes look rows up by the code
				// still held in cell 1. A code missing from Baumarten leaves the cell as "".
				String art = tablein.get(i).listWerte.get(1);
				db = SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);
				dsql = "select Kurz " +
						"FROM Baumarten WHERE " +
						" code = ? " ;

				cursor = db.rawQuery(dsql,new String[]{art});

				dataset = "";
				if (cursor.moveToFirst()) {
					dataset = cursor.getString(0);
				}
				db.close();
				tablein.get(i).listWerte.set(1 ,dataset);

			}

		} catch (SQLiteException e) {

		}


		db.close();

		return tablein;
	}

	// Zuwachsreduktion durch Baumart und Behandlungsgrad
	public double getZuwachsreduktion(String art, String bgrad)
	{

		// Looks up the factor for species code art at treatment level bgrad by joining
		// Baumarten.Rf to Zuwachsreduktion.Nr, and returns 1.0 when nothing matches or SQLite
		// fails.
		Cursor cursor;
		// Closes the handle left by an earlier call, so db must already be set by another method
		// before this one runs.
		db.close();
		db = SQLiteDatabase.openDatabase(dbfile.toString(), null,SQLiteDatabase.OPEN_READWRITE);
		String dsql="";
		// check if the art has a reduction
		double zwredukt= 1.;
		String dzwredukt ="";
		try {
			dsql = "select Zuwachsreduktion.Rf " +
					"from Baumarten " +
					"INNER JOIN Zuwachsreduktion ON Baumarten.Rf = Zuwachsreduktion.Nr WHERE Baumarten.code = ? and " +
					"Zuwachsreduktion.Bgrad = ? ";
			cursor = db.rawQuery(dsql,  new String[]{art, bgrad});
			if (cursor.moveToFirst()) {
				dzwredukt = cursor.getString(0);
				// The Rf text is parsed to double, e.g. "0.85" scales growth to 85 %.
				zwredukt = Double.parseDouble(dzwredukt);
			}
			else
				zwredukt = 1.;   // no reduction
			cursor.close();
		} catch (SQLiteException e) {
		}
		db.close();
		return zwredukt;
	}

}
