/*
 * Tests the main comic list fed by the stub server. Only comedian objects are listed, rows are
 * reordered and show the splash logo without a usable thumbnail, and a tap opens the detail screen
 * with that row's id. An empty answer must still hide the progress spinner.
 */
package com.melrebex.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrebex.android.AppTest;
import com.melrebex.android.R;
import com.melrebex.android.ui.main.fragments.comedian.ComicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComicListTest extends AppTest {
    @Test
    public void listsTheApisComicsByNameAndOpensOne() throws Exception {
        // The entries are out of order, include another object type and one with no thumbnail key,
        // covering filtering, ordering and the fallback picture.
        serve("""
                {"zobjects": [
                  {"_id": "c2", "zobject_type": "comedian", "fullname": "Bo Pun", "thumbnail": ""},
                  {"_id": "t1", "zobject_type": "trial_three", "fullname": "Not a comic", "thumbnail": ""},
                  {"_id": "c1", "zobject_type": "comedian", "fullname": "Ada Quip"}]}""");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listComics);

        // Exactly two rows shows that the trial_three entry was left out.
        waitFor(() -> list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        // Ada Quip comes first although it is last in the answer.
        assertEquals("Ada Quip", ((TextView) first.findViewById(R.id.textTitle)).getText().toString());
        assertEquals("Bo Pun", ((TextView) second.findViewById(R.id.textTitle)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        for (View row : new View[]{first, second}) {
            ImageView thumbnail = row.findViewById(R.id.imageThumbnail);
            // Both an empty and a missing thumbnail fall back to the splash logo.
            assertEquals(R.drawable.splash_logo, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
        }

        // Position 1 must send that row's id, c2, not the id of the answer's first entry.
        list.performItemClick(second, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c2", next.getStringExtra("COMEDIAN_ID"));
    }

    @Test
    public void anEmptyAnswerHidesTheSpinner() throws Exception {
        // An empty zobjects list still counts as an answer and must stop the spinner.
        serve("{\"zobjects\": []}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(0, ((ListView) activity.findViewById(R.id.listComics)).getAdapter().getCount());
    }
}
