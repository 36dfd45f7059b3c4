/*
 * Prepares the app on launch: on first run it fills the article table from assets/artikel.json,
 * then puts HomeFragment into fragment_container. The database is opened and closed within
 * onCreate, and seeding runs only while the table is empty, so later launches keep saved
 * bookmarks. The toolbar's bookmarks item swaps in FavoritFragment and keeps Back working.
 */
package id.taldedex.dairyfreerecipes;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import id.taldedex.dairyfreerecipes.Database.DBDataSource;
import id.taldedex.dairyfreerecipes.Fragment.FavoritFragment;
import id.taldedex.dairyfreerecipes.Fragment.HomeFragment;
import id.taldedex.dairyfreerecipes.Model.ArtikelModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // isi tabel dari assets hanya saat tabel masih kosong
        DBDataSource dataSource = new DBDataSource(this);
        // The source must be open before any query, and it is closed again right after seeding.
        dataSource.open();
        if (dataSource.getArtikel().isEmpty()) {
            inputDataAwal(dataSource);
        }
        dataSource.close();

        // fragment yang dipulihkan tidak ditambah lagi
        if (savedInstanceState == null) {
            // A non-null state means the fragment manager is already restoring the earlier screen,
            // for example FavoritFragment after a recreate, and adding Home again would replace
            // it.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new HomeFragment())
                    .commit();
        }
    }

    private void inputDataAwal(DBDataSource dataSource) {
        try (InputStream inputStream = getAssets().open("artikel.json")) {
            // The \A delimiter makes the whole stream one token, so the file is parsed as a single
            // JSON array; an empty file makes next() throw NoSuchElementException.
            JSONArray dataArray = new JSONArray(new Scanner(inputStream, "UTF-8").useDelimiter("\\A").next());
            // Rows are inserted in array order, one per element.
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject baris = dataArray.getJSONObject(i);
                ArtikelModel data = new ArtikelModel();
                // A missing key throws JSONException and stops the loop, and rows inserted before
                // that point stay in the table.
                data.setJudul(baris.getString("judul"));
                data.setGambar(baris.getString("gambar"));
                data.setKonten(baris.getString("konten"));
                // _id baris kategori, 0 untuk baris kategori itu sendiri
                data.setKategori(baris.getString("kategori"));
                data.setFavorit("N");
                dataSource.inputData(data);
            }
        } catch (IOException | JSONException e) {
            // Rethrowing as an unchecked exception stops startup instead of leaving the app with
            // an empty table.
            throw new IllegalStateException("artikel.json tidak bisa dibaca", e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_bookmarks) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, new FavoritFragment());
            // kembali ke layar sebelumnya dengan tombol back
            transaction.addToBackStack(null);
            transaction.commit();
            return true;
        }
        // Items not handled here go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
