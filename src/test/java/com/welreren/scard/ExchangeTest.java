package com.welreren.scard;

import static com.welreren.scard.MainActivityTest.type;
import static com.welreren.scard.MainActivityTest.waitUntil;
import static com.welreren.scard.RecycledRowsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;

import com.welreren.scard.utils.History;
import com.welreren.scard.utils.sCardDBHelper;
import com.welreren.scard.utils.sCardDBUtils;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowToast;

import stubs.ExchangeServer;

/** Jobs 5 to 9, 12 to 14, with the stand-in exchange server running on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
    static ServerSocket server;
    /**
     * Static counter shared by all tests in the class: the first test uses code "1000", the next
     * "1001", and so on.
     */
    static int codes = 1000;
    String code;

    @BeforeClass
    public static void startServer() throws Exception {
        // Kept in a static field so every test shares one server and stopServer can close it.
        server = ExchangeServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Before
    public void pointAtThisMachine() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Info", 0).edit()
                .putString("server_host", "127.0.0.1").commit();
        code = String.valueOf(codes++);
    }

    static void idle() {
        // Advances the main looper's clock by 100 ms so that posted and delayed tasks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static ActivityController<MainActivity> send(String name, String number, String email, String add, String code)
            throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.editText_email.setText(email);
        main.editText_add.setText(add);
        type(main, name, number, code);
        main.button_exchange.performClick();
        // Either outcome ends the wait. Flipper child 1 means cards were received; the empty-list
        // image means none were, as for the first sender under a code.
        waitUntil(() -> main.flipper.getDisplayedChild() == 1
                || main.imagenullfriendlist.getVisibility() == View.VISIBLE);
        idle();
        return controller;
    }

    /** 张三 and 李四 sent their cards under this code; 王五 gets both. */
    MainActivity exchangeWithTwo() throws InterruptedException {
        send("张三", "111", "zs@example.com", "北京", code);
        send("李四", "222", "", "", code);
        return send("王五", "333", "", "", code).get();
    }

    static List<String> rows(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row must contain a TextView with this id.
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    /**
     * Joins with commas, in insert order, the key's values from every recorded insert whose
     * MIMETYPE matches. Inserts without that MIMETYPE are skipped, and no match yields an empty
     * string.
     */
    static String inserted(MainActivity main, String mimetype, String key) {
        List<String> values = new ArrayList<>();
        for (InsertStatement insert : shadowOf(main.getContentResolver()).getInsertStatements()) {
            if (mimetype.equals(insert.getContentValues().getAsString(Data.MIMETYPE))) {
                values.add(insert.getContentValues().getAsString(key));
            }
        }
        return String.join(",", values);
    }

    static SQLiteDatabase db() {
        // Opens sCard.db through the app's own helper at version 1, the same file the activity
        // writes to.
        return new sCardDBHelper(RuntimeEnvironment.getApplication(), "sCard.db", null, 1).getWritableDatabase();
    }

    static List<History> history() {
        return sCardDBUtils.ReadfromHistory(db());
    }

    @Test
    public void exchangeListsTheOthersCardsNotOnesOwn() throws InterruptedException {
        MainActivity first = send("张三", "111", "zs@example.com", "北京", code).get();
        // The first sender receives nobody, so the flipper stays on the form page, 0.
        assertEquals(0, first.flipper.getDisplayedChild());
        // The second sender sees only the first card, never its own.
        assertEquals(List.of("张三"), rows(send("李四", "222", "", "", code).get().friendList, R.id.item_name));

        MainActivity main = send("王五", "333", "", "", code).get();
        assertEquals(1, main.flipper.getDisplayedChild());
        assertEquals(List.of("张三", "李四"), rows(main.friendList, R.id.item_name));
        assertEquals(List.of("111", "222"), rows(main.friendList, R.id.item_number));
    }

    @Test
    public void rowTapTogglesDetailsWithPlaceholders() throws InterruptedException {
        MainActivity main = exchangeWithTwo();
        View full = main.friendList.getChildAt(0);
        full.performClick();
        // Both rows are opened, so the card without email or address shows placeholder texts in
        // its details.
        main.friendList.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, full.findViewById(R.id.complex_item).getVisibility());
        // While a row is expanded, its short number line is hidden.
        assertEquals(View.GONE, full.findViewById(R.id.item_number).getVisibility());
        assertEquals(List.of("zs@example.com", "无Email信息"), rows(main.friendList, R.id.complex_item_email));
        assertEquals(List.of("北京", "无地址信息"), rows(main.friendList, R.id.complex_item_add));
        // A second click on the same row collapses it again.
        full.performClick();
        assertEquals(View.GONE, full.findViewById(R.id.complex_item).getVisibility());
        assertEquals(View.VISIBLE, full.findViewById(R.id.item_number).getVisibility());
    }

    static boolean checked(MainActivity main, int row) {
        return ((CheckBox) main.friendList.getChildAt(row).findViewById(R.id.item_check)).isChecked();
    }

    @Test
    public void checkAllAndOneRowsBoxChooseWhatIsSaved() throws InterruptedException {
        MainActivity main = exchangeWithTwo();
        // After an exchange, check-all and every row start checked.
        assertTrue(main.checkall.isChecked() && checked(main, 0) && checked(main, 1));
        main.checkall.performClick();
        // Each check-all click is followed by idle so that any posted list update is applied
        // before the boxes are read.
        idle();
        assertFalse(checked(main, 0) || checked(main, 1));
        main.checkall.performClick();
        idle();
        assertTrue(checked(main, 0) && checked(main, 1));

        // Unchecking one row clears check-all even though the other row stays checked.
        main.friendList.getChildAt(0).findViewById(R.id.item_check).performClick();
        assertFalse(main.checkall.isChecked());
        main.button_savecontacts.performClick();
        // Only the second card is saved, and it has just a name and a number. That gives 3
        // inserts, while saving both cards gives 8, which leaves 5 for the full card.
        assertEquals(3, shadowOf(main.getContentResolver()).getInsertStatements().size());
        assertEquals("李四", inserted(main, StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME));
    }

    @Test
    public void refreshShowsWhoJoinedSince() throws InterruptedException {
        MainActivity main = exchangeWithTwo();
        // A fourth sender joins after the list was received; only a refresh can bring that card
        // in.
        send("赵六", "444", "", "", code);
        // The refresh installs a new adapter, so a different adapter object signals that it has
        // finished.
        ListAdapter before = main.friendList.getAdapter();
        main.fresh.performClick();
        assertEquals("1.2.3.奋力加载中。马上好了", ShadowToast.getTextOfLatestToast());
        // The refresh button keeps an animation while loading.
        assertNotNull(main.fresh.getAnimation());
        waitUntil(() -> main.friendList.getAdapter() != before);
        idle();
        assertEquals(List.of("张三", "李四", "赵六"), rows(main.friendList, R.id.item_name));
    }

    @Test
    public void failedRefreshKeepsTheCardsShown() throws InterruptedException {
        MainActivity main = exchangeWithTwo();
        // the stand-in listens on 127.0.0.1 alone, so this host refuses
        main.msp.edit().putString("server_host", "127.0.0.2").commit();
        main.fresh.performClick();
        waitUntil(() -> "连接服务器发生错误".equals(ShadowToast.getTextOfLatestToast()));
        main.button_savecontacts.performClick();
        // The failed refresh leaves the two earlier cards in place, and they are still saved.
        assertEquals("张三,李四", inserted(main, StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME));
    }

    @Test
    public void elevenCardsCanBeOpenedAndSaved() throws InterruptedException {
        for (int i = 0; i < 11; i++) {
            // Senders named 名0 to 名10, with numbers "100" to "1010".
            send("名" + i, "10" + i, "", "", code);
        }
        MainActivity main = send("王五", "333", "", "", code).get();
        ListAdapter before = main.friendList.getAdapter();
        main.fresh.performClick();
        waitUntil(() -> main.friendList.getAdapter() != before);
        // Asks the adapter for position 10, the eleventh card, directly rather than through a
        // child of the ListView.
        View row = main.friendList.getAdapter().getView(10, null, main.friendList);
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.complex_item).getVisibility());
        main.button_savecontacts.performClick();
        // One given-name insert per card: eleven in all.
        assertEquals(11, inserted(main, StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME).split(",").length);
    }

    @Test
    public void saveWritesContactsAndHistoryThenShowsTheForm() throws InterruptedException {
        MainActivity main = exchangeWithTwo();
        main.button_savecontacts.performClick();
        // two raw contacts; 李四's card has no email and no address, so no rows for them
        assertEquals(8, shadowOf(main.getContentResolver()).getInsertStatements().size());
        assertEquals("张三,李四", inserted(main, StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME));
        assertEquals("111,222", inserted(main, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER));
        assertEquals("zs@example.com", inserted(main, Email.CONTENT_ITEM_TYPE, Email.ADDRESS));
        assertEquals("北京", inserted(main, StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.FORMATTED_ADDRESS));
        assertEquals("大侠，选择的联系人已保存好。。。", ShadowToast.getTextOfLatestToast());
        // After saving, the flipper returns to the form page.
        assertEquals(0, main.flipper.getDisplayedChild());
        // PrintName ends each name with a space, hence the trailing space.
        assertEquals("张三 李四 ", history().get(0).PrintName());
    }

    @Test
    public void historyShowsTheSavedExchangeAndItsDetails() throws InterruptedException {
        TimeZone zone = TimeZone.getDefault();
        // Whole hours since the epoch, modulo 24, give the current UTC hour; for example, 49 hours
        // gives hour 1.
        int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
        // a zone where it is now 15 o'clock
        TimeZone.setDefault(new SimpleTimeZone((15 - utcHour) * 3600000, "afternoon"));
        try {
            exchangeWithTwo().button_savecontacts.performClick();
            HistoryActivity history = Robolectric.setupActivity(HistoryActivity.class);
            View row = history.history_listview.getChildAt(0);
            // The expected month and day are formatted in the same default zone that the app uses.
            assertEquals(new SimpleDateFormat("MM月").format(new Date()), text(row, R.id.history_listview_month));
            assertEquals(new SimpleDateFormat("dd日").format(new Date()), text(row, R.id.history_listview_day));
            assertTrue(text(row, R.id.history_listview_time).matches("1[56]:\\d\\d:\\d\\d"));
            assertEquals("望月", text(row, R.id.history_listview_add));
            assertEquals("张三 李四 ", text(row, R.id.history_listview_people));

            history.history_listview.performItemClick(row, 0, 0);
            ViewGroup details = Robolectric.buildActivity(HistoryDetailsActivity.class,
                    shadowOf(history).getNextStartedActivity()).setup().get().historydetails_listview;
            assertEquals(List.of("张三", "李四"), rows(details, R.id.details_list_name));
            assertEquals(List.of("111", "222"), rows(details, R.id.details_list_phonenum));
            // The history details use different placeholder texts from the exchange list's.
            assertEquals(List.of("北京", "AddIsNul"), rows(details, R.id.details_list_add));
            assertEquals(List.of("zs@example.com", "EmailIsNull"), rows(details, R.id.details_list_email));
        } finally {
            // The default zone is JVM-wide, so it is restored even if an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void backOnTheListClearsItAndShowsTheForm() throws InterruptedException {
        MainActivity main = exchangeWithTwo();
        // Back on the list page returns to the form and empties the received cards.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, main.flipper.getDisplayedChild());
        assertEquals(0, main.cardbox.size());
    }

    @Test
    public void destroyKeepsTheReceivedCardsInTheHistory() throws InterruptedException {
        send("张三", "111", "zs@example.com", "北京", code);
        // Destroying an activity that holds received cards writes them to history without a save.
        send("李四", "222", "", "", code).destroy();
        assertEquals("张三 ", history().get(0).PrintName());
    }

    @Test
    public void destroyAddsNothingAfterASaveOrWithoutCards() throws InterruptedException {
        // An activity that received no cards writes no history when destroyed.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertTrue(history().isEmpty());

        send("张三", "111", "zs@example.com", "北京", code);
        ActivityController<MainActivity> controller = send("李四", "222", "", "", code);
        controller.get().button_savecontacts.performClick();
        controller.destroy();
        List<History> saved = history();
        assertEquals(1, saved.size());
        // Destroying after a save adds no second entry: one history row, whose group has one
        // details row for the single received card.
        assertEquals(1, sCardDBUtils.ReadfromDetails(db(), saved.get(0).saveGroup).size());
    }
}
