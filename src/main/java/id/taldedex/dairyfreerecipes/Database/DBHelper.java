/*
 * Defines the single table's name, column names and schema, and opens or creates the database file
 * through SQLiteOpenHelper. DBDataSource uses the public constants to build all of its SQL.
 */
package id.taldedex.dairyfreerecipes.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * COLUMN_KONTEN maps to the column "isi"; code must use the constants, not the Java names,
     * when writing raw SQL.
     */
    public static final String TABLE_NAME = "artikel";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_JUDUL = "judul";
    public static final String COLUMN_GAMBAR = "gambar";
    public static final String COLUMN_KONTEN = "isi";
    public static final String COLUMN_KATEGORI = "kategori";
    public static final String COLUMN_FAVORIT = "favorit";

    private static final String db_name = "dairyfreerecipes.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs.
     */
    private static final int db_version = 1;

    /**
     * The column order here fixes the cursor indices that DBDataSource.cursorToData reads.
     */
    private static final String db_create_table = "create table "
            + TABLE_NAME + "(" + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_JUDUL +" varchar(255) null, "
            + COLUMN_GAMBAR + " varchar(255) null, "
            + COLUMN_KONTEN + " LONGTEXT null,"
            + COLUMN_KATEGORI + " integer(11) NULL,"
            + COLUMN_FAVORIT + " varchar(1) NULL);";

    // constructor
    public DBHelper(Context context) {
        super(context, db_name, null, db_version);
    }

    // buat tabel
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet.
        db.execSQL(db_create_table);
    }

    // update tabel jika ada upgrade versi database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion) {
        Log.w(
                DBHelper.class.getName(),"Upgrading database from version " + oldVersion
                        + " to " + newVersion
                        + ", which will destroy all old data");
        // Dropping the table discards every row, including the favorit flags, before onCreate
        // rebuilds it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
