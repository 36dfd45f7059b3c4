/*
 * Shows one article passed in as a Serializable argument. Its HTML content goes into a WebView, a
 * banner ad loads, and a list below shows the next five articles from DBDataSource.getMore. The
 * toolbar star toggles the article's favorit flag in both the database and the model. The share
 * item sends the article as plain text. The connection opened in onCreateView stays open for the
 * favorit updates and closes in onDestroyView.
 */
package id.taldedex.dairyfreerecipes.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import id.taldedex.dairyfreerecipes.Adapter.ArtikelAdapter;
import id.taldedex.dairyfreerecipes.Database.DBDataSource;
import id.taldedex.dairyfreerecipes.Model.ArtikelModel;
import id.taldedex.dairyfreerecipes.R;

import java.util.ArrayList;

public class DetailFragment extends Fragment {

    public RecyclerView recyclerView;
    public ArtikelAdapter artikelAdapter;
    private ArtikelModel artikelModel;
    public ArrayList<ArtikelModel> artikelModelArrayList;
    private WebView webView;

    private DBDataSource dataSource;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        dataSource = new DBDataSource(getActivity());
        dataSource.open();

        setHasOptionsMenu(true);

        Bundle args = getArguments();
        // The arguments must hold "artikelModel"; getJudul, getKonten and getFavorit are all read
        // from it below.
        artikelModel = (ArtikelModel) args.getSerializable("artikelModel");
        artikelModelArrayList = (ArrayList<ArtikelModel>) args.getSerializable("artikelModelArrayList");

        ((AppCompatActivity) getActivity())
                .getSupportActionBar().setTitle(String.valueOf(Html.fromHtml(artikelModel.getJudul())));

        webView = view.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        // The asset folder serves as the base URL, so relative paths in the HTML resolve against
        // the app's assets.
        webView.loadDataWithBaseURL("file:///android_asset/", artikelModel.getKonten(), "text/html", "utf-8", null);

        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // This replaces the list from the arguments with an empty one, so the isEmpty check always
        // passes and getMore supplies the list.
        artikelModelArrayList = new ArrayList<>();
        if (artikelModelArrayList.isEmpty()) {
            artikelModelArrayList = dataSource.getMore(artikelModel.getId());
        }

        artikelAdapter = new ArtikelAdapter(getActivity());
        recyclerView.setAdapter(artikelAdapter);
        artikelAdapter.addAll(artikelModelArrayList);
        artikelAdapter.notifyDataSetChanged();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataSource.close();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_detail, menu);
        MenuItem itemFavorit=menu.findItem(R.id.action_favorit);
        // Expects a non-null favorit value: 'Y' shows the filled star, and anything else shows the
        // empty one.
        if (artikelModel.getFavorit().equals("Y")) {
            itemFavorit.setIcon(android.R.drawable.star_big_on);
        }
        else {
            itemFavorit.setIcon(android.R.drawable.star_big_off);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_favorit:
                // The database is updated first and the in-memory model second, so the next toggle
                // reads the flag just written.
                if (artikelModel.getFavorit().equals("Y")) {
                    item.setIcon(android.R.drawable.star_big_off);
                    dataSource.hapusFavorit(artikelModel.getId());
                    artikelModel.setFavorit("N");
                    Toast.makeText(getActivity(),"Bookmark Removed!",
                            Toast.LENGTH_LONG).show();
                }
                else {
                    item.setIcon(android.R.drawable.star_big_on);
                    dataSource.simpanFavorit(artikelModel.getId());
                    artikelModel.setFavorit("Y");
                    Toast.makeText(getActivity(),"Bookmarked!",
                            Toast.LENGTH_LONG).show();
                }
                // Returning true consumes the favorit click. The share case breaks out and falls
                // through to the superclass call.
                return true;
            case R.id.action_share:
                shareData(artikelModel);
                break;
            default:break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void shareData(ArtikelModel artikelModel) {
        // The regex removes img tags before Html.fromHtml reduces the content to plain text. The
        // app name and a store link built from the package name are then appended.
        String shareBody = Html.fromHtml(artikelModel.getKonten().replaceAll("(<(/)img>)|(<img.+?>)", ""))
                + "\n \n Get " + getResources().getString(R.string.app_name) + " application on Google Play \n "
                + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();

        //menampilkan pilihan aplikasi
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "Share using..."));
    }
}
