/*
 * Shows one comic's stored details and a gallery row built from the playlist linked to that comic.
 * The comic id comes from the fragment arguments. onCreateView reads the title, HTML description
 * and playlist id from a provider cursor. A non-empty playlist id is kept in comicPlaylistID and
 * starts a chain of requests: first the playlist itself, then, depending on its item count, either
 * its first page of videos or its child playlists. Each response handler stores the result through
 * DataRepository and rebuilds the gallery from stored data. comicPlaylistID is the shared state
 * that decides which incoming events are accepted.
 */
package com.melrebex.android.ui.main.fragments.comedian.about;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.cast.companionlibrary.utils.Utils;
import com.squareup.otto.Subscribe;
import com.melrebex.android.DataRepository;
import com.melrebex.android.Db.DbHelper;
import com.melrebex.android.Db.Entity.Playlist;
import com.melrebex.android.Db.Entity.Video;
import com.melrebex.android.R;
import com.melrebex.android.core.provider.CursorHelper;
import com.melrebex.android.ui.Gallery.GalleryRowsAdapter;
import com.melrebex.android.ui.Gallery.GalleryViewModel;
import com.melrebex.android.ui.Gallery.Model.GalleryRow;
import com.melrebex.android.ui.base.BaseFragment;
import com.melrebex.android.utils.Logger;
import com.melrebex.android.webapi.WebApiManager;
import com.melrebex.android.webapi.builder.PlaylistParamsBuilder;
import com.melrebex.android.webapi.builder.VideoParamsBuilder;
import com.melrebex.android.webapi.events.playlist.OnlyPlaylistEvent;
import com.melrebex.android.webapi.events.playlist.PlaylistEvent;
import com.melrebex.android.webapi.events.video.VideoListEvent;
import com.melrebex.android.webapi.model.playlist.PlaylistData;
import com.melrebex.android.webapi.model.video.VideoData;

import java.util.ArrayList;
import java.util.List;

public class ComicAboutFragment extends BaseFragment {
    private static final String ARG_COMIC_ID = "comic_id";

    private String comicId;
    /**
     * Set only when the comic row has a non-empty playlistid. While it is null, updateGalleryRows
     * does nothing and the equals checks in the playlist and video handlers fail, so those events
     * are ignored.
     */
    private String comicPlaylistID;

    private GalleryViewModel model;
    private GalleryRowsAdapter adapter;
    private GalleryRow galleryRow;

    /**
     * The id goes into the arguments bundle, which the framework restores when the fragment is
     * recreated, so onCreate can read it again.
     */
    public static ComicAboutFragment newInstance(String  id) {
        ComicAboutFragment fragment = new ComicAboutFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COMIC_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment made without arguments fails here. With arguments but no id, comicId is
        // simply null.
        if (getArguments() == null) {
            throw new IllegalStateException("VideoId can not be empty");
        }
        comicId = getArguments().getString(ARG_COMIC_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_comic_about, container, false);

        // A null cursor skips filling the texts and requesting the playlist. A cursor with no
        // first row is closed and then causes an exception.
        Cursor cursor = CursorHelper.getComicCursor(getActivity().getContentResolver(), comicId);
        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                cursor.close();
                throw new IllegalStateException("DB not contains video with ID=" + comicId);
            }

            TextView textTitle = root.findViewById(R.id.textVideoTitle);
            textTitle.setText(cursor.getString(cursor.getColumnIndex("fullname")));

            TextView textDescription = root.findViewById(R.id.textVideoDescription);
            // The description is treated as HTML. Together with the LinkMovementMethod set below,
            // links inside it can be tapped.
            textDescription.setText(Html.fromHtml(cursor.getString(cursor.getColumnIndex("description"))));

            String playlistId = cursor.getString(cursor.getColumnIndex("playlistid"));
            // Only a non-empty playlist id triggers the PLAYLIST_ONLY_GET request. Its answer
            // arrives in handleRetrieveOnlyPlaylist.
            if (playlistId != null && playlistId.length() > 0) {
                comicPlaylistID = playlistId;
                PlaylistParamsBuilder playlistParamsBuilder = new PlaylistParamsBuilder();
                playlistParamsBuilder.addPathParam("playlist_id", playlistId);
                getApi().executeRequest(WebApiManager.Request.PLAYLIST_ONLY_GET, playlistParamsBuilder.build());
            }
            // Closed only after every column has been read, because the cursor's values are not
            // usable once it is closed.
            cursor.close();
        }

        TextView textView = root.findViewById(R.id.textVideoDescription);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        RecyclerView gallery = root.findViewById(R.id.listGallery);
        // Fixes the gallery height at 130 dp, converted to pixels for this device's density.
        gallery.getLayoutParams().height = Utils.convertDpToPixel(getActivity(), 130.0F);
        adapter = new GalleryRowsAdapter(true);
        gallery.setAdapter(adapter);

        model = ViewModelProviders.of(getActivity()).get(GalleryViewModel.class);

        return root;
    }

    @Override
    protected String getFragmentName() {
        return getString(R.string.fragment_name_summary);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the row from whatever is already stored, so previously fetched data shows on
        // resume without waiting for the network.
        updateGalleryRows();
        adapter.notifyDataSetChanged();

    }

    /**
     * Builds at most one row and replaces the adapter's data with it. It reads synchronously from
     * the repository: first the playlist, then either its videos or its child playlists. Leaves
     * the adapter untouched when there is no playlist id or no stored playlist.
     */
    private void updateGalleryRows() {
        if(comicPlaylistID != null && comicPlaylistID.length() > 0) {
            Playlist playlist = DataRepository.getInstance(getActivity().getApplication()).getPlaylistSync(comicPlaylistID);
            // Not stored before the playlist's answer arrives, which rebuilds the row.
            if (playlist == null) return;
            galleryRow = new GalleryRow(playlist);
            // For example, playlistItemCount 12 fills the row with the playlist's videos. A count
            // of 0 treats it as a parent and fills nestedPlaylists with the playlists stored under
            // that id.
            if(playlist.playlistItemCount > 0)
                galleryRow.videos = DataRepository.getInstance(getActivity().getApplication()).getPlaylistVideosSync(comicPlaylistID);
            else
                galleryRow.nestedPlaylists = DataRepository.getInstance(getActivity().getApplication()).getPlaylistsSync(comicPlaylistID);
            List<GalleryRow> data = new ArrayList<>();
            data.add(galleryRow);
            adapter.setData(data);
        }
    }

    // region Web API

    @Subscribe
    public void handleRetrieveOnlyPlaylist(OnlyPlaylistEvent event) {
        Logger.d("handleRetrieveOnlyPlaylist size=" + event.getEventData().getModelData().getResponse());
        // The single playlist is wrapped in a one-element list because playlistDataToEntity and
        // insertPlaylists take lists.
        PlaylistData playlistModel = event.getEventData().getModelData().getResponse();
        //insert playlist into local data base
        List<PlaylistData> playlistDataList = new ArrayList<>();
        playlistDataList.add(playlistModel);
        DataRepository.getInstance(getActivity().getApplication()).insertPlaylists(DbHelper.playlistDataToEntity(playlistDataList));
        // The same count test as in updateGalleryRows decides what to fetch next. A playlist with
        // items gets page 1 of its videos; an empty one gets its children.
        if(playlistModel.getPlaylistItemCount() > 0) {
            loadPlaylistVideos(playlistModel.getId(), 1);
        } else {
            loadPlaylists(playlistModel.getId());
        }
        // The playlist is now stored, so this shows the row with whatever videos or children
        // already exist locally. The follow-up responses rebuild it again.
        updateGalleryRows();
    }

    private void loadPlaylists(String parentId) {
        // Requests up to 100 playlists whose parent is the given id. Their answer arrives in
        // handleRetrievePlaylist.
        PlaylistParamsBuilder ppb = new PlaylistParamsBuilder()
                .addParentId(parentId)
                .addPerPage(100);
        getApi().executeRequest(WebApiManager.Request.PLAYLIST_GET, ppb.build());
    }

    private void loadPlaylistVideos(String playlistID, int page) {
        VideoParamsBuilder paramsBuilder = new VideoParamsBuilder();
        paramsBuilder.addPlaylistId(playlistID);
        paramsBuilder.addPage(page);
        // Only the page passed in is requested, 100 videos per page. This fragment always asks for
        // page 1.
        paramsBuilder.addPerPage(100);
        WebApiManager.getInstance().executeRequest(WebApiManager.Request.VIDEO_FROM_PLAYLIST, paramsBuilder.build());
    }

    @Subscribe
    public void handleRetrievePlaylist(PlaylistEvent event) {
        // Accepts only child playlists of this comic's playlist. Events for other parents, or any
        // event while comicPlaylistID is null, are ignored.
        if(event.parentId.equals(comicPlaylistID)) {
            List<PlaylistData> data = event.getEventData().getModelData().getResponse();
            // An empty response leaves the stored rows and the gallery as they are.
            if(!data.isEmpty()) {
                DataRepository.getInstance(getActivity().getApplication()).insertPlaylists(DbHelper.playlistDataToEntity(data));
                updateGalleryRows();
            }
        }
    }

    @Subscribe
    public void handleRetrieveVideos(VideoListEvent event) {
        if(event.getPlaylistId().equals(comicPlaylistID)) {

            List<VideoData> videosData = event.getEventData().getModelData().getVideoData();

            if (videosData != null) {
                Logger.d("handleRetrieveVideo(): size=" + videosData.size());

                if (videosData.size() > 0) {
                    List<Video> videosList = new ArrayList<>(videosData.size());
                    for(VideoData vd : videosData) {
                        // A video that is already stored is updated from the new data rather than
                        // replaced by a fresh entity. A new video is converted from scratch.
                        Video videoEntity = DataRepository.getInstance(getActivity().getApplication()).getVideoSync(vd.getId());
                        if(videoEntity != null) {
                            videoEntity = DbHelper.updateVideoEntityByVideoData(videoEntity, vd);
                        } else {
                            videoEntity = DbHelper.videoDataToVideoEntity(vd);
                        }
                        videosList.add(videoEntity);
                    }
                    DataRepository.getInstance(getActivity().getApplication()).insertVideos(videosList);

                    // Update playlist-video relation if any
                    DataRepository.getInstance(getActivity().getApplication()).deletePlaylistVideos(event.getPlaylistId());
                    DataRepository.getInstance(getActivity().getApplication()).insertPlaylistVideos(DbHelper.videoDataToPlaylistVideoEntity(videosData, event.getPlaylistId()));
                }
            }
            // Runs for every accepted event, even when the response has no videos, so the row
            // reflects what is currently stored.
            updateGalleryRows();
        }
    }


    // endregion
}
