/*
 * Binds comedian rows from a cursor into list items with a title and a thumbnail. newView inflates
 * the row and keeps its views in a ComicViewHolder stored as the view's tag. bindView reuses that
 * holder, fills it from the cursor and loads the thumbnail with Glide. Column indexes are looked
 * up on the first bind and cached in fields for every later row.
 */
package com.melrebex.android.ui.main.fragments.comedian;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.melrebex.android.R;

public class ComicCursorAdapter extends CursorAdapter {
    private Activity mActivity;
    private int COL_COMIC_ID = -1;
    private int COL_COMIC_TITLE = -1;
    private int COL_COMIC_THUMBNAIL = -1;

    /**
     * Holds one row's views so that bindView avoids repeated findViewById calls. comicId is filled
     * only in bindView, so it stays null until the row has been bound.
     */
    public class ComicViewHolder {
        public String comicId;

        public TextView title;

        public ImageView thumbnail;
        public ProgressBar progressBar;
    }

    /**
     * Starts without a cursor, so the adapter reports no rows until a cursor is supplied through
     * CursorAdapter's cursor-changing methods.
     */
    public ComicCursorAdapter(Activity activity, int flags) {
        super(activity, null, flags);
        this.mActivity = activity;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ComicViewHolder holder = new ComicViewHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_comics, parent, false);
        holder.title = view.findViewById(R.id.textTitle);
        holder.thumbnail = view.findViewById(R.id.imageThumbnail);
        holder.progressBar = view.findViewById(R.id.progressBarThumbnail);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ComicViewHolder holder = (ComicViewHolder) view.getTag();
        // The cached indexes are reused for any later cursor as well, so every cursor given to
        // this adapter must keep the same column layout.
        if (!isColumnIndexesCalculated()) {
            calculateColumnIndexes(cursor);
        }

        holder.comicId = cursor.getString(COL_COMIC_ID);
        holder.title.setText(cursor.getString(COL_COMIC_TITLE));
        String thumbnailUrl = cursor.getString(COL_COMIC_THUMBNAIL);

        // A null or empty URL shows the bundled logo directly instead of starting a Glide load.
        if (thumbnailUrl != null && thumbnailUrl.length() > 0) {
            RequestBuilder<Drawable> builder =
                    Glide
                            .with(view.getContext())
                            .load(thumbnailUrl);
            // The logo shows while the image loads and again if the load fails.
            builder = builder.apply(RequestOptions.placeholderOf(R.drawable.splash_logo));
            builder = builder.apply(RequestOptions.errorOf(R.drawable.splash_logo));

            builder
                    .apply(RequestOptions.centerCropTransform())
                    .into(holder.thumbnail);
        } else {
            holder.thumbnail.setImageResource(R.drawable.splash_logo);
        }
    }

    private boolean isColumnIndexesCalculated() {
        // -1 marks the unset state. getColumnIndexOrThrow never stores a negative index; it throws
        // when a column is missing.
        return COL_COMIC_ID >= 0;
    }

    private void calculateColumnIndexes(Cursor cursor) {
        COL_COMIC_ID = cursor.getColumnIndexOrThrow("_id");
        COL_COMIC_TITLE = cursor.getColumnIndexOrThrow("fullname");
        COL_COMIC_THUMBNAIL = cursor.getColumnIndexOrThrow("thumbnail");
    }
}
