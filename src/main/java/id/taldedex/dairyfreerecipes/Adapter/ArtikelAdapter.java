/*
 * Shows a mixed list of article rows and ad rows, where each item's view type picks the layout: 3
 * is an ad banner, 2 a large article row and any other value a normal article row. Binding an
 * article row shows its title as HTML and its picture read from the app assets. A tap opens
 * DetailFragment in place of the current screen, passing the tapped item and the whole list.
 * Callers fill the list with addAll or clearAll before it is shown.
 */
package id.taldedex.dairyfreerecipes.Adapter;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import id.taldedex.dairyfreerecipes.Fragment.DetailFragment;
import id.taldedex.dairyfreerecipes.Model.ArtikelModel;
import id.taldedex.dairyfreerecipes.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ArtikelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used both to open asset files and to reach the fragment manager for navigation.
     */
    private FragmentActivity activity;
    /**
     * Adapter positions index straight into this list, and the same list, ad rows included, is
     * handed to DetailFragment.
     */
    private ArrayList<ArtikelModel> artikelModelArrayList = new ArrayList<>();

    public ArtikelAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void addAll(ArrayList<ArtikelModel> data) {
        // Only changes the backing list; nothing here notifies the RecyclerView.
        artikelModelArrayList.addAll(data);
    }

    public void clearAll() {
        artikelModelArrayList.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // A model whose view type was never set reports 0, which onCreateViewHolder treats like 1
        // and gives the normal layout.
        return artikelModelArrayList.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return artikelModelArrayList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // switch layout sesuai view type
        if (viewType == 3) {
            // The attach flag is false because RecyclerView attaches the row itself.
            return new IklanViewHolder(inflater.inflate(R.layout.item_iklan, parent, false));
        }
        // For example, viewType 2 gives item_artikel_besar, while 1 or 0 gives item_artikel.
        int layout = viewType == 2 ? R.layout.item_artikel_besar : R.layout.item_artikel;
        return new ArtikelViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad rows use no model data, and every bind, including a recycled holder, requests the ad
        // again.
        if (holder instanceof IklanViewHolder) {
            ((IklanViewHolder) holder).adView.loadAd(new AdRequest.Builder().build());
            return;
        }
        final ArtikelModel artikelModel = artikelModelArrayList.get(position);
        ArtikelViewHolder artikelViewHolder = (ArtikelViewHolder) holder;
        // fromHtml turns markup or entities in the title into styled text instead of showing the
        // raw tags.
        artikelViewHolder.textView.setText(Html.fromHtml(artikelModel.getJudul()));

        // gambar diambil dari folder assets
        try (InputStream inputStream = activity.getAssets().open(artikelModel.getGambar())) {
            // decodeStream returns null when the bytes are not an image, which leaves the row
            // without a picture.
            artikelViewHolder.imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
        } catch (IOException e) {
            // Clearing matters because a recycled holder would otherwise still show the previous
            // row's picture.
            artikelViewHolder.imageView.setImageDrawable(null);
        }

        // A new listener is set on each bind so that a recycled row opens the item now shown in
        // it, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bukaDetail(artikelModel);
            }
        });
    }

    // membuka detail artikel dengan argumen yang dibaca DetailFragment
    private void bukaDetail(ArtikelModel artikelModel) {
        Bundle args = new Bundle();
        args.putSerializable("artikelModel", artikelModel);
        // These two keys are the argument names the detail screen reads; the list goes as a
        // Serializable ArrayList.
        args.putSerializable("artikelModelArrayList", artikelModelArrayList);

        DetailFragment detailFragment = new DetailFragment();
        detailFragment.setArguments(args);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, detailFragment);
        // The back-stack entry lets Back return to the list that was tapped.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    static class ArtikelViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;

        ArtikelViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.textView);
        }
    }

    static class IklanViewHolder extends RecyclerView.ViewHolder {

        AdView adView;

        IklanViewHolder(View itemView) {
            super(itemView);
            // The root view of item_iklan must itself be an AdView, or this cast throws
            // ClassCastException.
            adView = (AdView) itemView;
        }
    }
}
