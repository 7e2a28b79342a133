/*
 * Flattens a list of gallery rows into one list of title and thumbnail pairs, and binds each pair
 * to a comic-style item view. setData replaces the whole list and redraws it. The row's own
 * playlist is not shown.
 */
package com.melrebex.android.ui.Gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrebex.android.Db.Entity.Playlist;
import com.melrebex.android.Db.Entity.Video;
import com.melrebex.android.R;
import com.melrebex.android.ui.Gallery.Model.GalleryRow;
import com.melrebex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the items of the gallery's rows, videos or child playlists, each as a thumbnail and,
 * when the titles are shown, a title.
 */
public class GalleryRowsAdapter extends RecyclerView.Adapter<GalleryRowsAdapter.ViewHolder> {
    private final boolean showTitles;
    /**
     * Each entry is {title, thumbnail}: index 0 feeds the text and index 1 the image.
     */
    private final List<String[]> items = new ArrayList<>();

    public GalleryRowsAdapter(boolean showTitles) {
        this.showTitles = showTitles;
    }

    public void setData(List<GalleryRow> rows) {
        items.clear();
        // Within a row, the videos come before the child playlists. For example, row A with two
        // videos and row B with one child playlist give three items: A's videos at 0 and 1, and
        // B's playlist at 2.
        for (GalleryRow row : rows) {
            if (row.videos != null) {
                for (Video video : row.videos) {
                    items.add(new String[]{video.title, video.thumbnail});
                }
            }
            if (row.nestedPlaylists != null) {
                for (Playlist playlist : row.nestedPlaylists) {
                    items.add(new String[]{playlist.title, playlist.thumbnail});
                }
            }
        }
        // The whole list is redrawn, since items are not tracked one by one.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_comics, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(items.get(position)[0]);
        // GONE rather than INVISIBLE, so a hidden title takes no room in the item.
        holder.title.setVisibility(showTitles ? View.VISIBLE : View.GONE);
        UiUtils.loadImage(items.get(position)[1], R.drawable.placeholder_video, holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView thumbnail;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.textTitle);
            thumbnail = view.findViewById(R.id.imageThumbnail);
        }
    }
}
