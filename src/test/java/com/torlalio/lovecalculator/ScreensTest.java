/*
 * Walks the secondary screens as a user reaches them from the main screen's drawer, reusing
 * launch, calculate and historyCount from CalculateActivityTest. openFromDrawer checks which
 * activity a drawer item starts and builds that activity from the very same Intent. row and
 * longPress work on the list adapters and the long-press listeners directly. Each test gets a
 * fresh database and fresh preferences, so history and pairs start empty and tracking starts on.
 */
package com.torlalio.lovecalculator;

import static com.torlalio.lovecalculator.CalculateActivityTest.calculate;
import static com.torlalio.lovecalculator.CalculateActivityTest.historyCount;
import static com.torlalio.lovecalculator.CalculateActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torlalio.lovecalculator.entity.User;
import com.torlalio.lovecalculator.utils.Constants;
import com.torlalio.lovecalculator.utils.IOUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Taps a drawer item on the main screen and returns a controller for the screen it starts. */
    private <T extends Activity> ActivityController<T> openFromDrawer(CalculateActivity main, int item, Class<T> screen) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup drives the new screen to resumed. The controller is returned so a test can pause
        // and restart the screen.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static String row(ListView list, int position) {
        // The history and pair lists use ArrayAdapter<String>, so each item is the row text
        // itself.
        return (String) list.getAdapter().getItem(position);
    }

    private static void longPress(ListView list, int position) {
        // Calls the listener directly with a null view. This works because the listeners in
        // HistoryActivity and SettingsActivity use only the position.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    private static User result(Intent intent) {
        return (User) intent.getSerializableExtra(Constants.INTENT_RESULT);
    }

    @Test
    public void historyListsDeletesOneAndClearsAll() throws Exception {
        CalculateActivity main = launch();
        calculate(main, "Ann", "Bob");
        // Two calculations with tracking on leave two history rows, read back in the order they
        // were made.
        calculate(main, "Cy", "Dee");
        HistoryActivity history = openFromDrawer(main, R.id.nav_history, HistoryActivity.class).get();
        ListView list = history.findViewById(R.id.listHistory);

        // The list object stays valid across reloads because loadHistory sets a new adapter on the
        // same ListView.
        assertEquals(2, list.getCount());
        assertEquals("Ann + Bob = " + IOUtils.calculate("Ann", "Bob") + "%", row(list, 0));
        longPress(list, 0);
        assertEquals(1, list.getCount());
        assertTrue(row(list, 0).startsWith("Cy + Dee"));
        // Confirms the delete reached the table and not only the list.
        assertEquals(1, historyCount());

        // Clear deletes every row through deleteNote(null).
        history.findViewById(R.id.btnClear).performClick();
        assertEquals(0, list.getCount());
        assertEquals(0, historyCount());
    }

    @Test
    public void settingsSwitchTurnsTrackingOffAndStays() throws Exception {
        CalculateActivity main = launch();
        SettingsActivity settings = openFromDrawer(main, R.id.nav_settings, SettingsActivity.class).get();
        CheckBox track = settings.findViewById(R.id.chkTrackHistory);
        assertTrue(track.isChecked());

        // The click toggles the box and runs onClick, which stores false in PreferenceManager.
        track.performClick();
        calculate(main, "Ann", "Bob");
        // With tracking off, the calculation adds no history row.
        assertEquals(0, historyCount());
        CheckBox trackAgain = openFromDrawer(main, R.id.nav_settings, SettingsActivity.class).get()
                .findViewById(R.id.chkTrackHistory);
        // A new SettingsActivity reads the stored false, so the setting outlives the screen that
        // changed it.
        assertFalse(trackAgain.isChecked());

        settings.findViewById(R.id.btnAddNewPair).performClick();
        assertEquals(AddNewPairActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedPairIsCheckedSavedListedUsedAndDeleted() throws Exception {
        CalculateActivity main = launch();
        ActivityController<SettingsActivity> settings = openFromDrawer(main, R.id.nav_settings, SettingsActivity.class);
        settings.get().findViewById(R.id.btnAddNewPair).performClick();
        Intent addIntent = shadowOf(settings.get()).getNextStartedActivity();
        // Pausing and stopping Settings mirrors it going to the background, so the later restart
        // reruns onStart and loadPairs.
        settings.pause().stop();
        AddNewPairActivity add = Robolectric.buildActivity(AddNewPairActivity.class, addIntent).setup().get();

        ((EditText) add.findViewById(R.id.edtName1)).setText("Ann");
        ((EditText) add.findViewById(R.id.edtName2)).setText("Bob");
        ((EditText) add.findViewById(R.id.edtNote)).setText("Meant to be");
        add.findViewById(R.id.btnSave).performClick();
        // Saving without a percentage shows a toast and keeps the screen open.
        assertEquals("Please enter percentage", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.edtPer)).setText("99");
        add.findViewById(R.id.btnSave).performClick();
        // A complete save finishes the screen.
        assertTrue(add.isFinishing());

        ListView pairs = settings.restart().start().resume().get().findViewById(R.id.listPairs);
        assertEquals(1, pairs.getCount());
        assertEquals("Ann + Bob = 99%\nMeant to be", row(pairs, 0));
        // The names are swapped relative to the stored pair, yet the stored percentage and note
        // come back, so the lookup ignores name order.
        User stored = result(calculate(main, "Bob", "Ann"));
        assertEquals(99, stored.getPercentage());
        assertEquals("Meant to be", stored.getNote());

        longPress(pairs, 0);
        assertEquals(0, pairs.getCount());
        // With the pair deleted, the result falls back to IOUtils.calculate.
        assertEquals(IOUtils.calculate("Bob", "Ann"), result(calculate(main, "Bob", "Ann")).getPercentage());
    }

    @Test
    public void quotesListEverySmsAndShareTheTappedOne() throws Exception {
        SMSActivity sms = openFromDrawer(launch(), R.id.nav_sms, SMSActivity.class).get();
        ListView list = sms.findViewById(R.id.listSms);
        String[] quotes = sms.getResources().getStringArray(R.array.sms);

        assertEquals(quotes.length, list.getCount());
        for (int i = 0; i < quotes.length; i++) {
            // getView builds each row_sms row, and its txtSms must hold the quote at the same
            // index.
            TextView txtSms = list.getAdapter().getView(i, null, list).findViewById(R.id.txtSms);
            assertEquals(quotes[i], txtSms.getText().toString());
        }
        // Clicks position 1 with no view, which the item listener never uses.
        list.performItemClick(null, 1, 1);
        Intent chooser = shadowOf(sms).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must start with that quote; anything after it is not checked.
        assertTrue(text.startsWith(quotes[1]));
    }
}
