/*
 * Calls each list adapter's getView with a convertView already filled for another position, then
 * checks that every text and visibility is set again for the new position. The history, details
 * and exchange adapters are each tested this way. text is static and is also used by ExchangeTest.
 */
package com.welreren.scard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.welreren.scard.utils.Card;
import com.welreren.scard.utils.CardBox;
import com.welreren.scard.utils.Details;
import com.welreren.scard.utils.ExchangeListAdapter;
import com.welreren.scard.utils.History;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each list adapter, handed another position's row, shows its own position. */
@RunWith(RobolectricTestRunner.class)
public class RecycledRowsTest {
    static String text(View row, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // row has no view with that id.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void historyRowsAreFilledAgain() {
        HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
        HistoryActivity.HistoryListAdapter adapter = activity.new HistoryListAdapter(activity, List.of(
                new History("2026-03-01", "09:00:00", "望月", "张三", "a"),
                new History("2026-03-01", "15:00:00", "望月", "李四fen王五", "b")));
        ListView parent = activity.history_listview;
        // Position 1 has the same date as position 0, so its month label is hidden.
        View row = adapter.getView(1, null, parent);
        assertEquals(View.GONE, row.findViewById(R.id.history_listview_month).getVisibility());
        // The adapter reuses the view it is given, so the following checks read that same object.
        assertTrue(adapter.getView(0, row, parent) == row);
        // Position 0 must show the month and day again, even though the view last hid them.
        assertEquals(View.VISIBLE, row.findViewById(R.id.history_listview_month).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.history_listview_day).getVisibility());
        assertEquals("09:00:00", text(row, R.id.history_listview_time));
        // A single stored name is shown followed by a space.
        assertEquals("张三 ", text(row, R.id.history_listview_people));

        List<History> many = Collections.nCopies(44, new History("2026-03-01", "09:00:00", "望月", "张三", "a"));
        // The last of 44 identical entries shares the previous entry's date, so its month stays
        // hidden.
        row = activity.new HistoryListAdapter(activity, many).getView(43, row, parent);
        assertEquals(View.GONE, row.findViewById(R.id.history_listview_month).getVisibility());
    }

    @Test
    public void detailsRowsAreFilledAgain() {
        HistoryActivity activity = Robolectric.setupActivity(HistoryActivity.class);
        Bitmap image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // DetailsListAdapter is an inner class, so an unstarted HistoryDetailsActivity serves as
        // its outer instance, while the started history activity supplies the context and parent
        // list.
        HistoryDetailsActivity.DetailsListAdapter adapter = new HistoryDetailsActivity().new DetailsListAdapter(activity, List.of(
                new Details("a", "张三", "111", "北京", "zs@example.com", image),
                new Details("a", "李四", "222", "上海", "ls@example.com", image)));
        View row = adapter.getView(0, null, activity.history_listview);
        // Refilling position 0's view for position 1 must overwrite all four texts.
        adapter.getView(1, row, activity.history_listview);
        assertEquals("李四", text(row, R.id.details_list_name));
        assertEquals("222", text(row, R.id.details_list_phonenum));
        assertEquals("上海", text(row, R.id.details_list_add));
        assertEquals("ls@example.com", text(row, R.id.details_list_email));
    }

    @Test
    public void exchangeRowsKeepEachPositionsStateApart() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Info", 0).edit()
                .putString("server_host", "127.0.0.1").commit();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        CardBox box = new CardBox();
        box.Insert(new Card("张三", "111", "EmailIsNull", "AddIsNul", 1));
        box.Insert(new Card("李四", "222", "ls@example.com", "上海", 1));
        // Indexed by position: position 0 starts unchecked and position 1 checked.
        Boolean[] checked = {false, true, true, true, true, true, true, true, true, true};
        ExchangeListAdapter adapter = new ExchangeListAdapter(main, main, box, checked);
        View row = adapter.getView(0, null, main.friendList);
        // Clicking expands position 0's details on this view.
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.complex_item).getVisibility());

        adapter.getView(1, row, main.friendList);
        assertEquals("李四", text(row, R.id.item_name));
        assertTrue(((CheckBox) row.findViewById(R.id.item_check)).isChecked());
        // Showing position 1 did not write into position 0's checked entry.
        assertFalse(checked[0]);
        // The expansion belonged to position 0, so the view shown for position 1 is collapsed.
        assertEquals(View.GONE, row.findViewById(R.id.complex_item).getVisibility());
        assertEquals("上海", text(row, R.id.complex_item_add));
    }
}
