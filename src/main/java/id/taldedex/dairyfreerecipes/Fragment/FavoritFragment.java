/*
 * Shows the bookmarked articles: rows flagged 'Y', plus the rows their kategori points to, as
 * returned by DBDataSource.getFavorit. A view-type-3 placeholder is added through addNative before
 * the list goes to the adapter. The database is read once and closed within onCreateView, so this
 * fragment keeps no open connection.
 */
package id.taldedex.dairyfreerecipes.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import id.taldedex.dairyfreerecipes.Adapter.ArtikelAdapter;
import id.taldedex.dairyfreerecipes.Database.DBDataSource;
import id.taldedex.dairyfreerecipes.Model.ArtikelModel;
import id.taldedex.dairyfreerecipes.R;

import java.util.ArrayList;

public class FavoritFragment extends Fragment {

    public RecyclerView recyclerView;
    public ArtikelAdapter artikelAdapter;
    public ArrayList<ArtikelModel> artikelModelArrayList;

    private DBDataSource dataSource;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_list, container, false);

        ((AppCompatActivity) getActivity())
                .getSupportActionBar().setTitle("Bookmarks");

        dataSource = new DBDataSource(getContext());
        dataSource.open();

        // A new empty list always passes the isEmpty check, so the bookmarks are loaded on every
        // view creation.
        artikelModelArrayList = new ArrayList<>();
        if (artikelModelArrayList.isEmpty()) {
            artikelModelArrayList = dataSource.getFavorit();
            addNative(2, 10);
        }
        // Safe to close at this point, because all the rows this view shows were read above.
        dataSource.close();

        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        artikelAdapter = new ArtikelAdapter(getActivity());
        recyclerView.setAdapter(artikelAdapter);
        artikelAdapter.addAll(artikelModelArrayList);
        artikelAdapter.notifyDataSetChanged();

        return view;
    }

    /**
     * Inserts view-type-3 items at start, start+interval+1, and so on, when there are more than 8
     * bookmarks; otherwise it appends one at the end. Example: with 12 bookmarks, start 2 and
     * interval 10, records is 1, so items go in at positions 2 and 13, leaving 14 items.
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
