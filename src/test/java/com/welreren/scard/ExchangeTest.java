package com.welreren.scard;

import static com.welreren.scard.MainActivityTest.type;
import static com.welreren.scard.MainActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.TextView;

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

/** Jobs 5 to 9 and 14, with the stand-in exchange server running on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {
    static ServerSocket server;
    static int codes = 1000;
    String code;

    @BeforeClass
    public static void startServer() throws Exception {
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

    static ActivityController<MainActivity> send(String name, String number, String email, String add, String code)
            throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.editText_email.setText(email);
        main.editText_add.setText(add);
        type(main, name, number, code);
        main.button_exchange.performClick();
        waitUntil(() -> main.flipper.getDisplayedChild() == 1
                || main.imagenullfriendlist.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return controller;
    }

    /** Two others sent their cards under this code; this one gets both. */
    MainActivity exchangeWithTwo() throws InterruptedException {
        send("张三", "13800000001", "zs@example.com", "北京", code);
        send("李四", "13800000002", "", "", code);
        MainActivity main = send("王五", "13800000003", "", "", code).get();
        assertEquals(1, main.flipper.getDisplayedChild());
        return main;
    }

    static List<String> rows(MainActivity main, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < main.friendList.getChildCount(); i++) {
            texts.add(((TextView) main.friendList.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void exchangeListsTheOthersCardsNotOnesOwn() throws InterruptedException {
        MainActivity first = send("张三", "13800000001", "zs@example.com", "北京", code).get();
        assertEquals(0, first.flipper.getDisplayedChild());
        MainActivity second = send("李四", "13800000002", "", "", code).get();
        assertEquals(List.of("张三"), rows(second, R.id.item_name));

        MainActivity main = send("王五", "13800000003", "", "", code).get();
        assertEquals(List.of("张三", "李四"), rows(main, R.id.item_name));
        assertEquals(List.of("13800000001", "13800000002"), rows(main, R.id.item_number));
        MainActivity other = send("赵六", "13800000004", "", "", String.valueOf(codes++)).get();
        assertEquals(0, other.cardbox.size());
    }

    @Test
    public void rowTapTogglesDetailsWithPlaceholders() throws InterruptedException {
        MainActivity main = exchangeWithTwo();
        View full = main.friendList.getChildAt(0);
        View bare = main.friendList.getChildAt(1);
        assertEquals(View.GONE, full.findViewById(R.id.complex_item).getVisibility());
        full.performClick();
        bare.performClick();
        assertEquals(View.VISIBLE, full.findViewById(R.id.complex_item).getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.item_number).getVisibility());
        assertEquals(List.of("zs@example.com", "无Email信息"), rows(main, R.id.complex_item_email));
        assertEquals(List.of("北京", "无地址信息"), rows(main, R.id.complex_item_add));
        assertEquals(List.of("13800000001", "13800000002"), rows(main, R.id.complex_item_num));
        full.performClick();
        assertEquals(View.GONE, full.findViewById(R.id.complex_item).getVisibility());
        assertEquals(View.VISIBLE, full.findViewById(R.id.item_number).getVisibility());
    }

    static List<Boolean> boxes(MainActivity main) {
        List<Boolean> checked = new ArrayList<>();
        for (int i = 0; i < main.friendList.getChildCount(); i++) {
            checked.add(((CheckBox) main.friendList.getChildAt(i).findViewById(R.id.item_check)).isChecked());
        }
        return checked;
    }

    @Test
    public void checkAllAndOneRowsBoxChooseWhatIsSaved() throws InterruptedException {
        MainActivity main = exchangeWithTwo();
        assertTrue(main.checkall.isChecked());
        assertEquals(List.of(true, true), boxes(main));
        main.checkall.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of(false, false), boxes(main));
        main.checkall.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of(true, true), boxes(main));

        main.friendList.getChildAt(0).findViewById(R.id.item_check).performClick();
        assertFalse(main.checkall.isChecked());
        main.savdcontacts.performClick();
        List<InsertStatement> inserts = shadowOf(main.getContentResolver()).getInsertStatements();
        assertEquals(1, count(inserts, ContactsContract.RawContacts.CONTENT_URI.toString(), null));
        assertEquals("李四", value(inserts, StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME));
    }

    @Test
    public void refreshShowsWhoJoinedSince() throws InterruptedException {
        MainActivity main = exchangeWithTwo();
        send("赵六", "13800000004", "", "", code);
        ListAdapter before = main.friendList.getAdapter();
        main.fresh.performClick();
        assertEquals("1.2.3.奋力加载中。马上好了", ShadowToast.getTextOfLatestToast());
        assertNotNull(main.fresh.getAnimation());
        waitUntil(() -> main.friendList.getAdapter() != before);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of("张三", "李四", "赵六"), rows(main, R.id.item_name));
        assertEquals(1, main.flipper.getDisplayedChild());
    }

    static int count(List<InsertStatement> inserts, String uri, String mimetype) {
        int n = 0;
        for (InsertStatement insert : inserts) {
            ContentValues v = insert.getContentValues();
            if (insert.getUri().toString().equals(uri) || mimetype != null && mimetype.equals(v.getAsString(ContactsContract.Data.MIMETYPE))) {
                n++;
            }
        }
        return n;
    }

    static String value(List<InsertStatement> inserts, String mimetype, String key) {
        List<String> values = new ArrayList<>();
        for (InsertStatement insert : inserts) {
            if (mimetype.equals(insert.getContentValues().getAsString(ContactsContract.Data.MIMETYPE))) {
                values.add(insert.getContentValues().getAsString(key));
            }
        }
        return String.join(",", values);
    }

    static List<History> history() {
        SQLiteDatabase db = new sCardDBHelper(RuntimeEnvironment.getApplication(), "sCard.db", null, 1)
                .getWritableDatabase();
        return sCardDBUtils.ReadfromHistory(db);
    }

    @Test
    public void saveWritesContactsAndHistoryThenShowsTheForm() throws InterruptedException {
        MainActivity main = exchangeWithTwo();
        main.savdcontacts.performClick();
        List<InsertStatement> inserts = shadowOf(main.getContentResolver()).getInsertStatements();
        assertEquals(2, count(inserts, ContactsContract.RawContacts.CONTENT_URI.toString(), null));
        assertEquals("张三,李四", value(inserts, StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME));
        assertEquals("13800000001,13800000002", value(inserts, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER));
        assertEquals("zs@example.com", value(inserts, Email.CONTENT_ITEM_TYPE, Email.ADDRESS));
        assertEquals(String.valueOf(Email.TYPE_WORK), value(inserts, Email.CONTENT_ITEM_TYPE, Email.TYPE));
        // the card without an address gets no postal row
        assertEquals("北京", value(inserts, StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.FORMATTED_ADDRESS));
        assertEquals("大侠，选择的联系人已保存好。。。", ShadowToast.getTextOfLatestToast());
        assertEquals(0, main.flipper.getDisplayedChild());
        assertEquals(1, history().size());
        assertEquals("张三 李四 ", history().get(0).PrintName());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void historyShowsTheSavedExchangeAndItsDetails() throws InterruptedException {
        TimeZone zone = TimeZone.getDefault();
        int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
        // a zone where it is now 15 o'clock
        TimeZone.setDefault(new SimpleTimeZone((15 - utcHour) * 3600000, "afternoon"));
        try {
            exchangeWithTwo().savdcontacts.performClick();
            HistoryActivity history = Robolectric.setupActivity(HistoryActivity.class);
            View row = history.history_listview.getChildAt(0);
            assertEquals(new SimpleDateFormat("MM月").format(new Date()), text(row, R.id.history_listview_month));
            assertEquals(new SimpleDateFormat("dd日").format(new Date()), text(row, R.id.history_listview_day));
            assertTrue(text(row, R.id.history_listview_time).matches("1[56]:\\d\\d:\\d\\d"));
            assertEquals("望月", text(row, R.id.history_listview_add));
            assertEquals("张三 李四 ", text(row, R.id.history_listview_people));

            history.history_listview.performItemClick(row, 0, 0);
            HistoryDetailsActivity details = Robolectric.buildActivity(HistoryDetailsActivity.class,
                    shadowOf(history).getNextStartedActivity()).setup().get();
            assertEquals(2, details.historydetils_listvew.getChildCount());
            View zhang = details.historydetils_listvew.getChildAt(0);
            View li = details.historydetils_listvew.getChildAt(1);
            assertEquals(List.of("张三", "13800000001", "北京", "zs@example.com"), List.of(text(zhang, R.id.details_list_name),
                    text(zhang, R.id.details_list_phonenum), text(zhang, R.id.details_list_add), text(zhang, R.id.details_list_email)));
            assertEquals(List.of("李四", "13800000002", "AddIsNul", "EmailIsNull"), List.of(text(li, R.id.details_list_name),
                    text(li, R.id.details_list_phonenum), text(li, R.id.details_list_add), text(li, R.id.details_list_email)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void backOnTheListClearsItAndShowsTheForm() throws InterruptedException {
        MainActivity main = exchangeWithTwo();
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(0, main.flipper.getDisplayedChild());
        assertEquals(0, main.cardbox.size());
    }

    @Test
    public void destroyKeepsTheReceivedCardsInTheHistory() throws InterruptedException {
        send("张三", "13800000001", "zs@example.com", "北京", code);
        ActivityController<MainActivity> controller = send("李四", "13800000002", "", "", code);
        controller.destroy();
        assertEquals(1, history().size());
        assertEquals("张三 ", history().get(0).PrintName());
    }
}
