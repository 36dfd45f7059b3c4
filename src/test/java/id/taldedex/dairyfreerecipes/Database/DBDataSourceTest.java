/*
 * Runs DBDataSource queries against the table seeded from assets when MainActivity starts under
 * Robolectric. It also checks where HomeFragment.addNative places ad rows. A helper reduces query
 * results to id lists in order, so each assertion checks both which rows come back and their
 * order.
 */
package id.taldedex.dairyfreerecipes.Database;

import static org.junit.Assert.assertEquals;

import id.taldedex.dairyfreerecipes.Fragment.HomeFragment;
import id.taldedex.dairyfreerecipes.MainActivity;
import id.taldedex.dairyfreerecipes.Model.ArtikelModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBDataSourceTest {

    private DBDataSource dataSource;

    @Before
    public void setUp() {
        // data awal diisi oleh MainActivity dari assets
        dataSource = new DBDataSource(Robolectric.setupActivity(MainActivity.class));
        // The test's own source is opened here on the database the activity just seeded.
        dataSource.open();
    }

    /**
     * The order of the ids follows the query result, so list equality also checks ordering.
     */
    private static List<Integer> id(List<ArtikelModel> data) {
        List<Integer> hasil = new ArrayList<>();
        for (ArtikelModel artikel : data) {
            hasil.add(artikel.getId());
        }
        return hasil;
    }

    @Test
    public void cariDataMencocokkanJudulDanIsiDenganKategorinya() {
        // "banana" ada di isi resep 4 dan di judul resep 11, kategorinya 1 dan 3
        assertEquals(Arrays.asList(1, 3, 4, 11), id(dataSource.cariData("banana")));
    }

    @Test
    public void getFavoritMengikutiSimpanDanHapus() {
        dataSource.simpanFavorit(4);
        dataSource.simpanFavorit(11);
        // Saving recipes 4 and 11 also brings in their category rows 1 and 3.
        assertEquals(Arrays.asList(1, 3, 4, 11), id(dataSource.getFavorit()));
        dataSource.hapusFavorit(4);
        // Removing 4 also removes category 1, because no other bookmarked recipe belongs to it.
        assertEquals(Arrays.asList(3, 11), id(dataSource.getFavorit()));
    }

    @Test
    public void getMoreUrutDanPalingBanyakLima() {
        // The test expects the rows after the given id, in ascending order and at most five: 2 to
        // 6 after id 1, and only 11 and 12 after id 10 because the table has 12 rows.
        assertEquals(Arrays.asList(2, 3, 4, 5, 6), id(dataSource.getMore(1)));
        assertEquals(Arrays.asList(11, 12), id(dataSource.getMore(10)));
    }

    /**
     * Fills a HomeFragment list with blank models, runs addNative(2, 10), and returns the indexes
     * whose view type is 3.
     */
    private static List<Integer> posisiIklan(int jumlah) {
        HomeFragment home = new HomeFragment();
        for (int i = 0; i < jumlah; i++) {
            home.artikelModelArrayList.add(new ArtikelModel());
        }
        home.addNative(2, 10);
        List<Integer> posisi = new ArrayList<>();
        for (int i = 0; i < home.artikelModelArrayList.size(); i++) {
            if (home.artikelModelArrayList.get(i).getViewType() == 3) {
                posisi.add(i);
            }
        }
        return posisi;
    }

    @Test
    public void addNativeMenaruhIklan() {
        // With 25 rows the test expects ads at 2, 13 and 24, so ten rows lie between ads; with 8
        // rows the single ad comes at index 8, the end.
        assertEquals(Arrays.asList(2, 13, 24), posisiIklan(25));
        assertEquals(Arrays.asList(8), posisiIklan(8));
    }
}
