/*
 * Main list screen: it loads every article from DBDataSource.getArtikel, adds view-type-3
 * placeholders through addNative, and gives the first item view type 2. Its toolbar search opens a
 * CariFragment with the query in place of this fragment. The database is opened and closed within
 * onCreateView, because loading happens only there.
 */
package id.taldedex.dairyfreerecipes.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import id.taldedex.dairyfreerecipes.Adapter.ArtikelAdapter;
import id.taldedex.dairyfreerecipes.Database.DBDataSource;
import id.taldedex.dairyfreerecipes.MainActivity;
import id.taldedex.dairyfreerecipes.Model.ArtikelModel;
import id.taldedex.dairyfreerecipes.R;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    public RecyclerView recyclerView;
    public ArtikelAdapter artikelAdapter;
    /**
     * The fragment instance outlives its view while on the back stack, so this list survives a
     * trip to CariFragment and back.
     */
    public ArrayList<ArtikelModel> artikelModelArrayList = new ArrayList<>();
    public SearchView sv;

    private DBDataSource dataSource;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);

        //menampilkan menu items
        setHasOptionsMenu(true);

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        linearLayoutManager.generateDefaultLayoutParams();
        recyclerView.setLayoutManager(linearLayoutManager);

        dataSource = new DBDataSource(getContext());
        dataSource.open();

        initRecyclerViewItems();
        // Closed right away, because initRecyclerViewItems has already read everything it needs.
        dataSource.close();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_cari, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);

        sv = new SearchView(
                ((MainActivity) getActivity()).getSupportActionBar().getThemedContext());

        MenuItemCompat.setShowAsAction(searchItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM |
                MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(searchItem, sv);

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Bundle args = new Bundle();
                // CariFragment reads the query back from this "cari" key.
                args.putString("cari", query);

                CariFragment fragInfo = new CariFragment();
                fragInfo.setArguments(args);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, fragInfo);
                // Added to the back stack, so Back returns to this list.
                transaction.addToBackStack(null);
                transaction.commit();

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

    }

    private void initRecyclerViewItems() {
        artikelAdapter = new ArtikelAdapter(getActivity());

        // Loads only when the list is empty. When the view is recreated after returning from the
        // back stack, the kept list is reused instead of being queried again.
        if (artikelModelArrayList.isEmpty()) {
            artikelModelArrayList = dataSource.getArtikel();
            // ad
            addNative(2, 10);
            // addNative always adds at least one item, so index 0 exists even when the table is
            // empty.
            artikelModelArrayList.get(0).setViewType(2);
        }
        recyclerView.setAdapter(artikelAdapter);
        artikelAdapter.addAll(artikelModelArrayList);
        artikelAdapter.notifyDataSetChanged();
    }

    /**
     * The first insertion goes at start. Later ones go at i*(interval+1)+start, skipping positions
     * beyond the current size. Lists of 8 or fewer get a single item appended at the end. Example:
     * with 9 articles, records is 0, so only position 2 gets an item.
     */
    public void addNative(int start, int interval) {
        int records = artikelModelArrayList.size() / interval;
        int maxArray = artikelModelArrayList.size();
        if (maxArray > 8) {
            for(int i = 0; i <= records; i++) {
                int position = i == 0 ? start : i * interval + i + start;
                ArtikelModel artikel = new ArtikelModel();
                artikel.setViewType(3);
                if (position < artikelModelArrayList.size()) {
                    artikelModelArrayList.add(position, artikel);
                }
            }
        }
        else {
            ArtikelModel artikel = new ArtikelModel();
            artikel.setViewType(3);
            artikelModelArrayList.add(artikel);
        }
    }
}
