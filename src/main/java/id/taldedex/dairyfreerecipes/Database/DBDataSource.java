/*
 * Wraps the app's single SQLite table for the fragments: open() must run first because it sets the
 * database field that every query and update uses, and close() ends that connection. Each query
 * builds a cursor over all columns and turns every row into an ArtikelModel through cursorToData.
 * The model's favorit field holds the bookmark flag: simpanFavorit and hapusFavorit write 'Y' or
 * 'N' into it, and getFavorit reads it back.
 */
package id.taldedex.dairyfreerecipes.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import id.taldedex.dairyfreerecipes.Model.ArtikelModel;

import java.util.ArrayList;

public class DBDataSource {

    /**
     * Stays null until open() runs, so calling any other method before open() fails.
     */
    private SQLiteDatabase database;
    private DBHelper dbHelper;

    public DBDataSource(Context context){
        dbHelper=new DBHelper(context);
    }

    //buka koneksi
    public void open()throws SQLException {
        // On first use, getWritableDatabase creates the file, which makes DBHelper.onCreate build
        // the table.
        database = dbHelper.getWritableDatabase();
    }

    //tutup koneksi
    public void close() {
        // Closing the helper also closes the database it handed out; call open() again before
        // making more calls on this object.
        dbHelper.close();
    }

    // isi data ke tabel
    public String inputData(ArtikelModel data) {
        // instance objek ContentValues
        ContentValues values = new ContentValues();
        // menambahkan data
        values.put(DBHelper.COLUMN_JUDUL, data.getJudul());
        values.put(DBHelper.COLUMN_GAMBAR, data.getGambar());
        values.put(DBHelper.COLUMN_KONTEN, data.getKonten());
        values.put(DBHelper.COLUMN_KATEGORI, data.getKategori());
        // The value is stored as given; getFavorit and DetailFragment compare it against 'Y', and
        // hapusFavorit writes 'N'.
        values.put(DBHelper.COLUMN_FAVORIT, data.getFavorit());
        // insert data
        long insertId = database.insert(DBHelper.TABLE_NAME, null, values);
        // _id is not put in the values, so AUTOINCREMENT assigns it. insert returns the new row
        // id, or -1 on failure, and that number comes back as text, for example "7".
        return String.valueOf(insertId);
    }

    /**
     * Reads columns by position 0 to 5. This works because each query passes a null projection,
     * which selects every column in the table's declared order: _id, judul, gambar, isi, kategori,
     * favorit.
     */
    private ArtikelModel cursorToData(Cursor cursor) {
        // buat objek data
        ArtikelModel data = new ArtikelModel();
        // set nilai dari cursor
        data.setId(cursor.getInt(0));
        data.setJudul(cursor.getString(1));
        data.setGambar(cursor.getString(2));
        data.setKonten(cursor.getString(3));
        data.setKategori(cursor.getString(4));
        data.setFavorit(cursor.getString(5));

        // switch layout
        // Every row read here gets view type 1; other view types are set afterwards by the
        // fragments.
        data.setViewType(1);
        // return objek data
        return data;
    }

    /**
     * Returns every row with no filter or sort clause. An empty table gives an empty list.
     */
    public ArrayList<ArtikelModel> getArtikel() {
        ArrayList<ArtikelModel> dataArtikel = new ArrayList<>();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(DBHelper.TABLE_NAME);
        Cursor cursor = queryBuilder.query(database,
                null, null, null,
                null, null, null);
        // On an empty cursor moveToFirst returns false and isAfterLast is true, so the loop body
        // never runs.
        cursor.moveToFirst();
        // iterasi mengambil data
        while (!cursor.isAfterLast()) {
            ArtikelModel data = cursorToData(cursor);
            dataArtikel.add(data);
            cursor.moveToNext();
        }
        // return data
        cursor.close();
        return dataArtikel;
    }

    /**
     * Returns rows flagged 'Y', plus rows whose _id appears as the kategori of a flagged row,
     * ordered by _id. Example: if row 12 has kategori 3 and is flagged, both row 3 and row 12 are
     * returned.
     */
    public ArrayList<ArtikelModel> getFavorit() {
        ArrayList<ArtikelModel> dataArtikel = new ArrayList<>();

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(DBHelper.TABLE_NAME);


        // Built only from constants and a literal, so no selection arguments are needed.
        String selectQuery = DBHelper.COLUMN_FAVORIT + " = 'Y'"
                + " OR " + DBHelper.COLUMN_ID + " IN (SELECT " + DBHelper.COLUMN_KATEGORI +
                " FROM " + DBHelper.TABLE_NAME +
                " WHERE " + DBHelper.COLUMN_FAVORIT + "='Y')";

        Cursor cursor = queryBuilder.query(database,
                null, selectQuery,
                null, null,
                null, DBHelper.COLUMN_ID + " ASC ");

        cursor.moveToFirst();
        // iterasi mengambil data
        while (!cursor.isAfterLast()) {
            ArtikelModel data = cursorToData(cursor);
            dataArtikel.add(data);
            cursor.moveToNext();
        }
        // return data
        cursor.close();
        return dataArtikel;
    }

    /**
     * Matches kata anywhere in judul or isi. It also returns rows whose _id is the kategori of
     * such a match, ordered by _id.
     */
    public ArrayList<ArtikelModel> cariData(String kata) {
        ArrayList<ArtikelModel> dataArtikel = new ArrayList<>();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(DBHelper.TABLE_NAME);

        String selectQuery1st = DBHelper.COLUMN_JUDUL +
                " LIKE ?" +
                " OR " + DBHelper.COLUMN_KONTEN +
                " LIKE ?";

        // Adds rows whose _id is the kategori of a matching row. selectQuery1st ends with "?" and
        // no trailing space, so the SQL reads "?OR", which SQLite still parses.
        String selectQuery2ND = selectQuery1st +
                "OR " + DBHelper.COLUMN_ID +
                " IN (SELECT " + DBHelper.COLUMN_KATEGORI +
                " FROM " + DBHelper.TABLE_NAME +
                " WHERE " + selectQuery1st + ")";

        // kata pencarian dikirim sebagai parameter, bukan disisipkan ke SQL
        String pola = "%" + kata + "%";
        // The combined clause has four placeholders, two outside and two inside the subquery, so
        // the array must hold four items. Any % or _ inside kata still acts as a LIKE wildcard.
        String[] selectionArgs = new String[]{pola, pola, pola, pola};

        Cursor cursor = queryBuilder.query(database,
                null, selectQuery2ND,
                selectionArgs, null,
                null, DBHelper.COLUMN_ID + " ASC ");
        cursor.moveToFirst();
        // iterasi mengambil data
        while (!cursor.isAfterLast()) {
            ArtikelModel data = cursorToData(cursor);
            dataArtikel.add(data);
            cursor.moveToNext();
        }
        // return data
        cursor.close();
        return dataArtikel;
    }

    /**
     * Returns at most five rows whose _id is greater than the given value, in ascending order.
     * DetailFragment passes the open article's id, so this yields the next five articles.
     */
    public ArrayList<ArtikelModel> getMore(Integer kategori) {
        ArrayList<ArtikelModel> dataArtikel = new ArrayList<>();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(DBHelper.TABLE_NAME);
        String selectQuery =
                 DBHelper.COLUMN_ID + ">" + kategori;
        Cursor cursor = queryBuilder.query(database, null, selectQuery,
                null, null, null, DBHelper.COLUMN_ID + " ASC LIMIT 5");
        cursor.moveToFirst();
        // iterating the cursor to add to list and return
        while (!cursor.isAfterLast()) {
            ArtikelModel data = cursorToData(cursor);
            dataArtikel.add(data);
            cursor.moveToNext();
        }
        // return
        cursor.close();
        return dataArtikel;
    }

    /**
     * Sets favorit to 'Y' on the row with this _id. If no row matches, nothing is updated and no
     * error is raised.
     */
    public void simpanFavorit(Integer id) {
        String whereClause = DBHelper.COLUMN_ID + "=" + id;
        ContentValues data = new ContentValues();

        data.put(DBHelper.COLUMN_FAVORIT, "Y");

        database.update(DBHelper.TABLE_NAME, data, whereClause, null);
    }

    /**
     * Same as simpanFavorit, but writes 'N'.
     */
    public void hapusFavorit(Integer id) {
        String whereClause = DBHelper.COLUMN_ID + "=" + id;
        ContentValues data = new ContentValues();

        data.put(DBHelper.COLUMN_FAVORIT, "N");

        database.update(DBHelper.TABLE_NAME, data, whereClause, null);
    }

    /**
     * A null where clause deletes every row. SQLite keeps the AUTOINCREMENT counter, so later
     * inserts continue from the last id.
     */
    public void hapusData(){
        // hapus semua data
        database.delete(DBHelper.TABLE_NAME, null, null);
    }

}
