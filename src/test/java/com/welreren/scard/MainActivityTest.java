package com.welreren.scard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.security.Permission;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3, 4, 10, 11 and the exchange's checks that need no server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    SharedPreferences prefs;

    @Before
    public void pointAtThisMachine() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Info", 0);
        prefs.edit().putString("server_host", "127.0.0.1").commit();
    }

    /** Lets updatecardbox's thread finish and its report reach the main looper. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart (about 5 s), running main-looper tasks between checks
        // so that results posted from background threads are delivered.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last try.
        assertTrue(done.getAsBoolean());
    }

    /** Fills the form and leaves the focus in the code field, as a user typing there would. */
    static void type(MainActivity main, String name, String number, String code) {
        main.editText_name.setText(name);
        main.editText_number.setText(number);
        main.editText_exchangeCode.setText(code);
        main.editText_exchangeCode.requestFocus();
        // Also sets the shadow's current focus, so the activity's getCurrentFocus returns the code
        // field.
        shadowOf(main).setCurrentFocus(main.editText_exchangeCode);
    }

    /**
     * Joins the four form fields with "|" so one comparison checks them all; saved reads the same
     * four keys from the preferences, defaulting to "".
     */
    static String form(MainActivity main) {
        return main.editText_name.getText() + "|" + main.editText_number.getText() + "|"
                + main.editText_email.getText() + "|" + main.editText_add.getText();
    }

    static String saved(SharedPreferences prefs) {
        return prefs.getString("user_name", "") + "|" + prefs.getString("user_number", "") + "|"
                + prefs.getString("user_email", "") + "|" + prefs.getString("user_add", "");
    }

    @Test
    public void startToastsWhenConnected() {
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("网络已连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startWithoutNetworkOffersTheSettings() {
        // With no active network, startup shows the dialog instead of the connected toast.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("亲！么有联网哦", shadowOf(dialog).getMessage().toString());
        assertEquals("去设置", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The positive button opens the wireless settings screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // A second activity shows the dialog again; its negative button dismisses it without
        // starting anything.
        main = Robolectric.setupActivity(MainActivity.class);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("不管了", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void formComesFromPrefsAndBackTwiceSavesIt() {
        prefs.edit().putString("user_name", "张三").putString("user_number", "111")
                .putString("user_email", "zs@example.com").putString("user_add", "北京").commit();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("张三|111|zs@example.com|北京", form(main));

        main.editText_name.setText("李四");
        main.editText_add.setText("上海");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only shows a toast; the preferences still hold the old values.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertEquals("张三|111|zs@example.com|北京", saved(prefs));

        // the second press ends in System.exit(0): stop it there
        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything, and checkExit turns System.exit into an exception
        // that carries the exit status.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        String exited = null;
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException e) {
            exited = e.getMessage();
        } finally {
            // Restored in finally, so a different failure inside onKeyDown cannot leave the
            // blocking manager installed.
            System.setSecurityManager(previous);
        }
        assertEquals("exit 0", exited);
        assertTrue(main.isFinishing());
        // The edited name and address were written on the second press, before the exit.
        assertEquals("李四|111|zs@example.com|上海", saved(prefs));
    }

    @Test
    public void emptyFieldsToastAndFocusAndSendNothing() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Each case leaves one required field empty, in the order name, number, code, together
        // with the toast it must raise; focused lists the field that must then hold focus.
        String[][] cases = {
            {"", "111", "1", "请大侠留名"},
            {"张三", "", "1", "大侠请留电话！"},
            {"张三", "111", "", "大侠还没有说暗号呢！！！"},
        };
        EditText[] focused = {main.editText_name, main.editText_number, main.editText_exchangeCode};
        for (int i = 0; i < cases.length; i++) {
            type(main, cases[i][0], cases[i][1], cases[i][2]);
            // Focus is moved away first, so hasFocus proves that the click moved it back.
            main.editText_email.requestFocus();
            main.button_exchange.performClick();
            assertEquals(cases[i][3], ShadowToast.getTextOfLatestToast());
            assertTrue(focused[i].hasFocus());
        }
        // nothing was sent: with no server a sent card would end in the error toast
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("大侠还没有说暗号呢！！！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exchangeWithoutServerToastsTheError() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        type(main, "张三", "111", "1234");
        main.button_exchange.performClick();
        waitUntil(() -> "连接服务器发生错误".equals(ShadowToast.getTextOfLatestToast()));
        // The error leaves the form page showing.
        assertEquals(0, main.flipper.getDisplayedChild());
    }

    @Test
    public void saveWithNoCardsToastsAndWritesNothing() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.button_savecontacts.performClick();
        assertEquals("大侠，没人诶，再刷刷新吧。。。", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(main.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void menuOpensGuideAboutAndHistory() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.openOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = shadowOf(main).getOptionsMenu();
        // The arrays pair each menu item with the screen it starts; only the guide gets
        // fromMainActivity set to true.
        assertEquals(3, menu.size());
        int[] items = {R.id.menu_aboutapp, R.id.menu_us, R.id.menu_history};
        Class<?>[] screens = {IntroActivity.class, AboutActivity.class, HistoryActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.onOptionsItemSelected(menu.findItem(items[i]));
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(i == 0, started.getBooleanExtra("fromMainActivity", false));
        }
    }

    @Test
    public void aboutShowsItsPage() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        // The first child of the content frame is the page root, and its second child must be a
        // TextView reading "sCard".
        ViewGroup page = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("sCard", ((TextView) page.getChildAt(1)).getText().toString());
    }
}
