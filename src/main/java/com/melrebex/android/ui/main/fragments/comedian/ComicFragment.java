/*
 * Shows a list of comics read from the local content provider and refreshes that data from the web
 * API. On each resume it sends a COMEDIAN request for up to 500 items and at the same time
 * restarts a CursorLoader, so stored rows can appear before the network answers. When a ComicEvent
 * arrives, its comics are written through DataRepository and the loader is restarted to re-query
 * them. The loader is destroyed on stop and fetched again on the next load. Tapping a row opens
 * the detail screen for that row's comic id.
 */
package com.melrebex.android.ui.main.fragments.comedian;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.squareup.otto.Subscribe;
import com.melrebex.android.DataRepository;
import com.melrebex.android.Db.DbHelper;
import com.melrebex.android.R;
import com.melrebex.android.core.provider.Contract;
import com.melrebex.android.ui.base.BaseFragment;
import com.melrebex.android.utils.Logger;
import com.melrebex.android.webapi.WebApiManager;
import com.melrebex.android.webapi.builder.ZObjectParamsBuilder;
import com.melrebex.android.webapi.events.comedian.ComicEvent;
import com.melrebex.android.webapi.model.comedian.ComicData;

import java.util.List;

public class ComicFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

    /**
     * Single loader id shared by restartLoader and destroyLoader; both must use the same value.
     */
    private static final int LOADER_COMIC = 101;

    private ProgressBar progressBar;
    private ListView mListView;

    private ComicCursorAdapter mAdapter;
    private LoaderManager mLoader;

    public static ComicFragment newInstance() {
        return new ComicFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_comic, container, false);

        progressBar = root.findViewById(R.id.progress);

        mListView = root.findViewById(R.id.listComics);
        // With this flag the adapter observes the current cursor for content changes.
        mAdapter = new ComicCursorAdapter(getActivity(), CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        return root;
    }

    /**
     * The network request and the local query run side by side; the local query does not wait for
     * the response.
     */
    private void updateComicList() {
        getComicList();
        // Update data from local DB
        startLoadCursors();
    }

    private void getComicList() {
        ZObjectParamsBuilder paramsBuilder = new ZObjectParamsBuilder();
        paramsBuilder.addPerPage(500);
        getApi().executeRequest(WebApiManager.Request.COMEDIAN, paramsBuilder.build());
    }

    @Override
    public void onResume() {
        super.onResume();

        updateComicList();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLoader != null) {
            mLoader.destroyLoader(LOADER_COMIC);
            mLoader = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Each row view's tag is expected to be a ComicViewHolder; a tapped row whose comicId is
        // null does nothing.
        ComicCursorAdapter.ComicViewHolder holder = (ComicCursorAdapter.ComicViewHolder) view.getTag();
        if (holder.comicId != null)
            ComicDetailActivity.startActivity(getActivity(), holder.comicId);

    }

    /**
     * restartLoader drops any existing loader with this id and builds a new one through
     * onCreateLoader, so every call re-queries. The empty args bundle is not read by
     * onCreateLoader.
     */
    protected void startLoadCursors() {
        if (mLoader == null) {
            mLoader = getLoaderManager();
        }

        Bundle args = new Bundle();

        mLoader.restartLoader(LOADER_COMIC, args, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Null projection and null selection return every column of every row, ordered by
        // fullname.
        return new CursorLoader(getActivity(), Contract.Comic.CONTENT_URI, null,
                null, null, "fullname ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        Logger.d("onLoadFinished size=" + cursor.getCount());
        // The spinner is hidden here once at least one row exists. An empty table keeps it visible
        // while the request is still running.
        if (cursor.getCount() > 0)
        {
            progressBar.setVisibility(View.GONE);
        }
        // changeCursor closes the previous cursor, so only the loader's latest cursor stays open.
        mAdapter.changeCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Releases the adapter's cursor when the loader is reset so no closed cursor stays bound.
        mAdapter.changeCursor(null);
    }

    @Subscribe
    public void handleRetrieveComic(ComicEvent event) {
        Logger.d("handleRetrieveComic size=" + event.getEventData().getModelData().getResponse().size());
        List<ComicData> comics = event.getEventData().getModelData().getResponse();
        // An empty response writes nothing, but the list is still re-queried below.
        if(comics.size() > 0) {
            DataRepository.getInstance(getActivity().getApplication()).insertComics(DbHelper.comicDataToEntity(comics));
        }
        // The request has finished, so the spinner goes even when no rows come back.
        progressBar.setVisibility(View.GONE);
        // Re-queries so rows just inserted through the repository reach the list.
        startLoadCursors();
    }

    @Override
    protected String getFragmentName() {
        return "ComicFragment";
    }
}
