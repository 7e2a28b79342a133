/*
 * Tests the comic detail screen over a comedian row stored locally: the toolbar title, social
 * buttons enabled only for links present, the subscribe button state from the saved login, and the
 * about page's gallery. open stores comedian c1 with a chosen playlist id and starts the screen.
 * galleryTitles waits for the gallery to reach a count, then binds each position to read its
 * title. The last two tests add the stub server for the playlist and its videos or child
 * playlists.
 */
package com.melrebex.android.ui.main.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrebex.android.AppTest;
import com.melrebex.android.R;
import com.melrebex.android.core.settings.SettingsProvider;
import com.melrebex.android.ui.Trial.TrialThreeActivity;
import com.melrebex.android.ui.main.fragments.comedian.ComicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComicDetailTest extends AppTest {
    private static ComicDetailActivity open(String playlistId) {
        // fburl has a mixed-case scheme, twitterurl is empty, instagram is absent and website has
        // no scheme, covering every button state.
        storeComics("""
                [{"_id": "c1", "fullname": "Ada Quip", "thumbnail": "", "description": "<b>Stories</b>",
                  "playlistid": "%s", "fburl": "Https://example.org/ada", "twitterurl": "", "website": "x"}]"""
                .formatted(playlistId));
        return Robolectric.buildActivity(ComicDetailActivity.class, new Intent().putExtra("COMEDIAN_ID", "c1"))
                .setup().get();
    }

    private static List<String> galleryTitles(ComicDetailActivity activity, int count) throws Exception {
        RecyclerView gallery = activity.findViewById(R.id.listGallery);
        RecyclerView.Adapter adapter = gallery.getAdapter();
        // The gallery fills from a background answer, so the count is waited for; a count of 0
        // passes at once.
        waitFor(() -> adapter.getItemCount() == count);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Holders are created and bound by hand, so every position is read whether or not it
            // was laid out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(gallery, 0);
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.textTitle)).getText().toString());
        }
        return titles;
    }

    @Test
    public void showsTheComicAndOpensItsLinks() throws Exception {
        ComicDetailActivity activity = open("");
        assertEquals("Ada Quip", activity.getSupportActionBar().getTitle());
        assertTrue(activity.findViewById(R.id.social_btn_facebook).isEnabled());
        // An empty Twitter URL and a missing Instagram key leave those buttons disabled.
        assertFalse(activity.findViewById(R.id.social_btn_twitter).isEnabled());
        assertFalse(activity.findViewById(R.id.social_btn_instagram).isEnabled());
        // With an empty playlist id the gallery stays empty.
        assertEquals(List.of(), galleryTitles(activity, 0));

        activity.findViewById(R.id.social_btn_facebook).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The Https scheme is lowercased before the link opens.
        assertEquals("https://example.org/ada", view.getDataString());

        // With activity checking on, the schemeless website x cannot be opened and a toast is
        // shown instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.social_btn_web).performClick();
        assertEquals("Url is incorrect", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subscribeOpensTheOfferForTheComedian() {
        ComicDetailActivity activity = open("");
        Button subscribe = activity.findViewById(R.id.sign_in_button);
        assertEquals("Subscribe", subscribe.getText().toString());
        // The offer must receive both the comedian's id and name.
        subscribe.performClick();
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrialThreeActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("c1", offer.getStringExtra(TrialThreeActivity.COMEDIAN_ID));
        assertEquals("Ada Quip", offer.getStringExtra(TrialThreeActivity.COMEDIAN_NAME));
    }

    @Test
    public void signedInWithASubscriptionIsSubscribed() {
        // A saved login with a subscription count of 1 counts as subscribed, so the button is
        // relabelled and disabled.
        SettingsProvider.getInstance().saveLogin("token", 1);
        Button subscribe = open("").findViewById(R.id.sign_in_button);
        assertEquals("Subscribed", subscribe.getText().toString());
        assertFalse(subscribe.isEnabled());
    }

    @Test
    public void aboutPageShowsTheComicAndItsPlaylistsVideos() throws Exception {
        serve();
        ComicDetailActivity activity = open("p1");
        assertEquals("Ada Quip", ((TextView) activity.findViewById(R.id.textVideoTitle)).getText().toString());
        assertEquals("Stories", ((TextView) activity.findViewById(R.id.textVideoDescription)).getText().toString());
        assertEquals(List.of("Opening night", "Encore"), galleryTitles(activity, 2));
    }

    @Test
    public void aboutPageShowsTheChildPlaylistsOfAPlaylistWithoutItems() throws Exception {
        // p1 has zero items, so the page is expected to show its children instead: only p2 has
        // parent p1, while p3 belongs to another playlist.
        serve("""
                {"playlists": [{"_id": "p1", "title": "Tours", "playlist_item_count": 0},
                  {"_id": "p2", "title": "Tour 2026", "parent_id": "p1", "playlist_item_count": 3},
                  {"_id": "p3", "title": "Elsewhere", "parent_id": "p9", "playlist_item_count": 1}]}""");
        assertEquals(List.of("Tour 2026"), galleryTitles(open("p1"), 1));
    }
}
