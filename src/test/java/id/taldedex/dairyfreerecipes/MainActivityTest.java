/*
 * Runs the app through MainActivity under Robolectric and checks what the user would see: seeding,
 * the home list, bookmarks, the detail screen, the star toggle, sharing and search. The helper
 * layar drains the main looper so pending fragment transactions are committed, then returns the
 * fragment in fragment_container. The helper judul creates and binds a holder for every adapter
 * position and reads its text, giving the titles in list order with "Ad" for ad rows. Each test
 * starts a fresh activity and opens its own DBDataSource on the same database to check or change
 * the stored data.
 */
package id.taldedex.dairyfreerecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import id.taldedex.dairyfreerecipes.Database.DBDataSource;
import id.taldedex.dairyfreerecipes.Fragment.CariFragment;
import id.taldedex.dairyfreerecipes.Fragment.DetailFragment;
import id.taldedex.dairyfreerecipes.Fragment.FavoritFragment;
import id.taldedex.dairyfreerecipes.Fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Home order is category rows first, with an ad at index 2, then recipes; there are 13 entries
     * for the 12 table rows.
     */
    static final List<String> SEMUA_JUDUL = Arrays.asList("Breakfast", "Main Dishes", "Ad", "Desserts",
            "Oat Milk Pancakes", "Coconut Yogurt Parfait", "Avocado Toast", "Chickpea Curry",
            "Creamy Cashew Pasta", "Vegetable Stir Fry", "Chocolate Avocado Mousse", "Banana Nice Cream",
            "Coconut Rice Pudding");

    static Fragment layar(MainActivity activity) {
        // commit() only schedules a transaction, so without idling the previous fragment would
        // still be found.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    // judul tiap baris seperti yang ditampilkan adapter, "Ad" untuk baris iklan
    static List<String> judul(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        List<String> hasil = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Holders are built directly instead of through layout, so every row is read no matter
            // how many fit on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // An ad row's itemView is the AdView, a TextView whose loadAd sets the text "Ad";
            // article rows keep their title in the child R.id.textView.
            TextView textView = holder.itemView instanceof TextView
                    ? (TextView) holder.itemView : holder.itemView.findViewById(R.id.textView);
            hasil.add(textView.getText().toString());
        }
        return hasil;
    }

    private static void tap(RecyclerView recyclerView, int posisi) {
        // A measure and layout pass is needed before view holders exist; the tapped position must
        // fit in 480 by 800, or the lookup returns null.
        recyclerView.measure(480, 800);
        recyclerView.layout(0, 0, 480, 800);
        // The click runs the listener set in onBindViewHolder, which opens DetailFragment.
        recyclerView.findViewHolderForAdapterPosition(posisi).itemView.performClick();
    }

    /**
     * Opens a new source on each call, which tests use straight away to read or write rows.
     */
    private static DBDataSource database(MainActivity activity) {
        DBDataSource dataSource = new DBDataSource(activity);
        dataSource.open();
        return dataSource;
    }

    // Oat Milk Pancakes: baris besar pertama, lalu baris ketiga di bawahnya
    private static DetailFragment bukaResep(MainActivity activity) {
        tap(((HomeFragment) layar(activity)).recyclerView, 0);
        // In Breakfast's detail list, index 2 comes after the Main Dishes and Desserts rows.
        tap(((DetailFragment) layar(activity)).recyclerView, 2);
        return (DetailFragment) layar(activity);
    }

    @Test
    public void startMengisiTabelDanMenampilkanHome() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        HomeFragment home = (HomeFragment) layar(activity);

        // artikel.json yields 12 rows; the thirteenth title on screen is the ad row.
        assertEquals(12, database(activity).getArtikel().size());
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        assertEquals(SEMUA_JUDUL, judul(home.recyclerView));
        // Row 0 uses the large layout, and row 2 is the ad.
        assertEquals(2, home.recyclerView.getAdapter().getItemViewType(0));
        assertEquals(3, home.recyclerView.getAdapter().getItemViewType(2));
    }

    @Test
    public void startKeduaTidakMenambahDataDanMenyimpanBookmark() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        database(controller.get()).simpanFavorit(4);
        shadowOf(controller.get()).clickMenuItem(R.id.action_bookmarks);
        // Drains the bookmarks transaction so it is committed before the activity is recreated.
        layar(controller.get());
        controller.recreate();
        // The restored screen remains FavoritFragment, because onCreate skips adding Home when
        // there is saved state.
        assertTrue(layar(controller.get()) instanceof FavoritFragment);

        MainActivity kedua = Robolectric.setupActivity(MainActivity.class);
        // A second launch on the same database does not seed again, and the bookmark made earlier
        // is still "Y".
        assertEquals(12, database(kedua).getArtikel().size());
        assertEquals("Y", database(kedua).getArtikel().get(3).getFavorit());
    }

    @Test
    public void menuBookmarksMembukaFavorit() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        database(activity).simpanFavorit(8);

        shadowOf(activity).clickMenuItem(R.id.action_bookmarks);
        FavoritFragment favorit = (FavoritFragment) layar(activity);
        assertEquals("Bookmarks", activity.getSupportActionBar().getTitle());
        // Bookmarking recipe 8 shows its category row, the recipe and an ad row at the end.
        assertEquals(Arrays.asList("Main Dishes", "Creamy Cashew Pasta", "Ad"), judul(favorit.recyclerView));

        activity.onBackPressed();
        // Back pops the entry added in onOptionsItemSelected and returns to Home.
        assertTrue(layar(activity) instanceof HomeFragment);
    }

    @Test
    public void tapBarisMembukaDetail() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        tap(((HomeFragment) layar(activity)).recyclerView, 0);
        DetailFragment detail = (DetailFragment) layar(activity);
        // Opening a category puts that category's name in the toolbar title.
        assertEquals("Breakfast", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Main Dishes", "Desserts", "Oat Milk Pancakes", "Coconut Yogurt Parfait",
                "Avocado Toast"), judul(detail.recyclerView));
        // The detail screen has its own ad view besides the ad rows in lists.
        assertEquals("Ad", ((TextView) detail.getView().findViewById(R.id.adView)).getText().toString());

        tap(detail.recyclerView, 2);
        detail = (DetailFragment) layar(activity);
        assertEquals("Oat Milk Pancakes", activity.getSupportActionBar().getTitle());
        WebView webView = detail.getView().findViewById(R.id.webView);
        // The recipe body is expected in the WebView's data loaded with a base URL.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("1 cup oat milk"));
        // After a recipe is opened, its list starts with the next recipe.
        assertEquals("Coconut Yogurt Parfait", judul(detail.recyclerView).get(0));
    }

    @Test
    public void bintangMenyimpanDanMenghapusBookmark() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        bukaResep(activity);
        // The PopupMenu only supplies an empty Menu for onCreatePanelMenu, which lets the activity
        // and its fragments add their items.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.fragment_container)).getMenu();
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        MenuItem bintang = menu.findItem(R.id.action_favorit);
        // A recipe that is not bookmarked starts with the empty star.
        assertEquals(android.R.drawable.star_big_off, shadowOf(bintang.getIcon()).getCreatedFromResId());

        // The first selection saves the bookmark, shows a toast and swaps to the filled star; the
        // second selection reverses it.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, bintang);
        assertEquals("Y", database(activity).getArtikel().get(3).getFavorit());
        assertEquals("Bookmarked!", ShadowToast.getTextOfLatestToast());
        assertEquals(android.R.drawable.star_big_on, shadowOf(bintang.getIcon()).getCreatedFromResId());

        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, bintang);
        assertEquals("N", database(activity).getArtikel().get(3).getFavorit());
        assertEquals("Bookmark Removed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareMengirimTeksTanpaGambar() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        bukaResep(activity);
        shadowOf(activity).clickMenuItem(R.id.action_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent kirim = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, kirim.getAction());
        assertEquals("text/plain", kirim.getType());
        String teks = kirim.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(teks.contains("1 cup oat milk"));
        // The shared text must carry the recipe text but no img tag or image file name.
        assertFalse(teks.contains("<img") || teks.contains("pancakes.png"));
        assertTrue(teks.contains("https://play.google.com/store/apps/details?id=id.taldedex.dairyfreerecipes"));
    }

    @Test
    public void cariDariHomeDanDariHasil() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((HomeFragment) layar(activity)).sv.setQuery("cashew", true);
        // Submitting a query from Home replaces it with the search results screen.
        CariFragment cari = (CariFragment) layar(activity);
        assertEquals("Search Results for: cashew", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Main Dishes", "Creamy Cashew Pasta", "Ad"), judul(cari.recyclerView));

        // The test keeps using the same CariFragment, so a search from the results screen is
        // expected to refresh that screen in place.
        cari.sv.setQuery("banana", true);
        assertEquals("Search Results for: banana", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("Breakfast", "Desserts", "Oat Milk Pancakes", "Banana Nice Cream", "Ad"),
                judul(cari.recyclerView));

        cari.sv.setQuery("cheese", true);
        // A term with no match leaves only the ad row.
        assertEquals(Arrays.asList("Ad"), judul(cari.recyclerView));

        activity.onBackPressed();
        // After three searches, a single Back press still returns to Home.
        assertTrue(layar(activity) instanceof HomeFragment);
    }
}
