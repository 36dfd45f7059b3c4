/*
 * Shows the search results for a query passed in the "cari" argument, and lets the user search
 * again from its own toolbar without leaving. Each search asks DBDataSource.cariData for matches,
 * inserts placeholder items with view type 3 through addNative, then refills the adapter. The
 * database connection is opened in onCreateView and kept open until onDestroyView, because later
 * searches still need it.
 */
package id.taldedex.dairyfreerecipes.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import id.taldedex.dairyfreerecipes.Adapter.ArtikelAdapter;
import id.taldedex.dairyfreerecipes.Database.DBDataSource;
import id.taldedex.dairyfreerecipes.MainActivity;
import id.taldedex.dairyfreerecipes.Model.ArtikelModel;
import id.taldedex.dairyfreerecipes.R;

import java.util.ArrayList;

public class CariFragment extends Fragment {

    public RecyclerView recyclerView;
    public ArtikelAdapter artikelAdapter;
    /**
     * Replaced by a new list on every search, not refilled in place.
     */
    public ArrayList<ArtikelModel> artikelModelArrayList = new ArrayList<>();
    public SearchView sv;

    private DBDataSource dataSource;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        //menampilkan menu items
        setHasOptionsMenu(true);

        dataSource = new DBDataSource(getContext());
        // Kept open after this method returns, because toolbar searches call cariData later;
        // onDestroyView closes it.
        dataSource.open();

        artikelAdapter = new ArtikelAdapter(getActivity());
        recyclerView.setAdapter(artikelAdapter);

        // Needs arguments with a "cari" key, which HomeFragment supplies when the user submits a
        // search.
        String cari = getArguments().getString("cari");

        cariData(cari);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataSource.close();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_cari, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);

        // Built from the action bar's themed context; the cast requires the host activity to be a
        // MainActivity.
        sv = new SearchView(
                ((MainActivity) getActivity()).getSupportActionBar().getThemedContext());

        MenuItemCompat.setShowAsAction(searchItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM |
                MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(searchItem, sv);

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                cariData(query);
                // Returning false leaves the SearchView to carry out its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

    }

    public void cariData(String cari) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Search Results for: " + cari);
        // Clears the old list before the variable is pointed at the new list returned by the
        // query.
        artikelModelArrayList.clear();
        artikelModelArrayList = dataSource.cariData(cari);
        // Inserts the view-type-3 placeholders into the fresh results before they reach the
        // adapter.
        addNative(2, 10);
        // The adapter keeps its own list, so it is emptied first; otherwise the new results would
        // be appended to the old ones.
        artikelAdapter.clearAll();
        artikelAdapter.addAll(artikelModelArrayList);
        artikelAdapter.notifyDataSetChanged();
    }

    /**
     * With more than 8 items, inserts a view-type-3 item at start and then every interval+1
     * positions. The +i term accounts for the items already inserted. With 8 or fewer items,
     * including none, it appends one such item at the end.
     */
    public void addNative(int start, int interval) {
        int records = artikelModelArrayList.size() / interval;
        int maxArray = artikelModelArrayList.size();
        if (maxArray > 8) {
            for(int i = 0; i <= records; i++) {
                // Example with 25 results, start 2 and interval 10: records is 2, so items go in
                // at positions 2, 13 and 24. Each position is still below the list size at that
                // moment, so all three are added.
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
