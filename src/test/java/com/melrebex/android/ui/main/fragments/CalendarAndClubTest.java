/*
 * Tests the calendar and about pages of comics and clubs against local database rows, with no
 * server. ROW has three show slots; slot two, with neither date nor ticket URL, is expected to be
 * left out of the show lists. A comic row goes in through the repository and a club row as raw
 * column values. Tapping a show opens its ticket link, a link that cannot be opened gives a toast,
 * and an unknown id makes each page throw IllegalStateException.
 */
package com.melrebex.android.ui.main.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melrebex.android.AppTest;
import com.melrebex.android.Db.AppDatabase;
import com.melrebex.android.R;
import com.melrebex.android.ui.main.MainActivity;
import com.melrebex.android.ui.main.fragments.clubs.about.ClubsAboutFragment;
import com.melrebex.android.ui.main.fragments.clubs.calendar.ClubsCalendarFragment;
import com.melrebex.android.ui.main.fragments.comedian.ComicDetailPagerAdapter;
import com.melrebex.android.ui.main.fragments.comedian.about.ComicAboutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalendarAndClubTest extends AppTest {
    private static final String ROW = """
            {"_id": "x1", "fullname": "The Cellar", "description": "<i>Downstairs</i>", "thumbnail": "",
             "shownameone": "Late show", "showdatetimeone": "Fri 21:00", "showticketurlone": "Https://example.org/t1",
             "shownametwo": "Sold out", "showticketurltwo": "",
             "shownamethree": "Matinee", "showdatetimethree": "Sat 15:00", "showticketurlthree": "https://example.org/t3"}""";

    /**
     * JUnit 4 makes a new instance for each test, so every test gets a fresh activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private void show(Fragment fragment) {
        // commitNow runs the transaction synchronously, so the fragment's views can be read right
        // after.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
    }

    private String showName(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void comicCalendarListsTheShowsWithTicketsAndOpensOne() {
        storeComics("[" + ROW + "]");
        // Pager page 1 is taken as the comic's calendar page for id x1.
        show(new ComicDetailPagerAdapter(activity, activity.getSupportFragmentManager(), "x1").getItem(1));
        ListView list = activity.findViewById(R.id.list_options);
        // Two of the three shows remain; the slot with an empty ticket URL is dropped.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Late show", showName(list, 0));
        assertEquals("Matinee", showName(list, 1));

        list.performItemClick(null, 0, 0);
        // The mixed-case scheme Https is expected to come back lowercased.
        assertEquals("https://example.org/t1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void clubPagesShowTheClubAndItsShows() {
        ContentValues values = new ContentValues();
        // Copies every JSON key into a column of the same name, because the club row is written
        // without the repository.
        new Gson().fromJson(ROW, JsonObject.class).entrySet().forEach(e -> values.put(e.getKey(), e.getValue().getAsString()));
        values.remove("thumbnail");
        // CONFLICT_REPLACE overwrites any row with the same key instead of failing.
        AppDatabase.getInstance().getOpenHelper().getWritableDatabase().insert("club", SQLiteDatabase.CONFLICT_REPLACE, values);

        show(ClubsAboutFragment.newInstance("x1"));
        assertEquals("The Cellar", ((TextView) activity.findViewById(R.id.textVideoTitle)).getText().toString());
        // The HTML description is shown as plain text with its tags removed.
        assertEquals("Downstairs", ((TextView) activity.findViewById(R.id.textVideoDescription)).getText().toString());
        // A club's about page hides the gallery.
        assertEquals(View.GONE, activity.findViewById(R.id.listGallery).getVisibility());

        show(ClubsCalendarFragment.newInstance("x1"));
        ListView list = activity.findViewById(R.id.list_options);
        assertEquals("Matinee", showName(list, 1));
        // With checkActivities on, Robolectric throws when no activity can handle a started
        // intent, which makes the page fall back to the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        list.performItemClick(null, 1, 0);
        assertEquals("Url is incorrect", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPageForAnUnknownIdIsRefused() {
        // Each page is expected to throw IllegalStateException when it is shown for an id with no
        // stored row.
        assertThrows(IllegalStateException.class, () -> show(ComicAboutFragment.newInstance("none")));
        assertThrows(IllegalStateException.class, () -> show(ClubsAboutFragment.newInstance("none")));
        assertThrows(IllegalStateException.class, () -> show(ClubsCalendarFragment.newInstance("none")));
    }
}
