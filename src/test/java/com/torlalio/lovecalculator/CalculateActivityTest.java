/*
 * Drives the main screen under Robolectric, which gives each test a fresh application and so an
 * empty history database. launch starts whatever the manifest names as the launcher, and calculate
 * fills both names and presses Go. historyCount reads the history table through its own
 * HistoryDAO. ScreensTest reuses all three.
 */
package com.torlalio.lovecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.torlalio.lovecalculator.db.HistoryDAO;
import com.torlalio.lovecalculator.entity.User;
import com.torlalio.lovecalculator.utils.Constants;
import com.torlalio.lovecalculator.utils.IOUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CalculateActivityTest {

    /** Starts the app as the launcher does: the manifest's MAIN/LAUNCHER activity. */
    static CalculateActivity launch() throws Exception {
        // Yields null if the manifest has no MAIN/LAUNCHER activity, and the next line then fails
        // the test.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torlalio.lovecalculator");
        // Loading the class by name and casting on the next line makes the test fail unless the
        // launcher is CalculateActivity.
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume and makes the window visible, so the screen is fully
        // laid out.
        return (CalculateActivity) Robolectric.buildActivity(main, intent).setup().get();
    }

    /** Types both names, presses Go and returns the Intent the screen started, or null. */
    static Intent calculate(CalculateActivity activity, String name1, String name2) {
        ((EditText) activity.findViewById(R.id.edtName1)).setText(name1);
        ((EditText) activity.findViewById(R.id.edtName2)).setText(name2);
        activity.findViewById(R.id.btnGo).performClick();
        // Returns and removes the next started Intent, or null when Go started nothing, so a
        // second call sees only later starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    static int historyCount() throws Exception {
        HistoryDAO historyDAO = new HistoryDAO(RuntimeEnvironment.getApplication());
        historyDAO.open();
        int count = historyDAO.getAllNotes().size();
        // The DAO is opened and closed on each call, so every count rereads the table as it stands
        // at that moment.
        historyDAO.close();
        return count;
    }

    @Test
    public void startsFromLauncherWithMainScreen() throws Exception {
        CalculateActivity activity = launch();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(activity.getSupportActionBar());
        // The drawer toggle shows as the toolbar's navigation icon, so null here means no toggle
        // was attached.
        assertNotNull("drawer toggle", toolbar.getNavigationIcon());
        for (int id : new int[]{R.id.edtName1, R.id.edtName2, R.id.txtName1, R.id.txtName2}) {
            Typeface typeface = ((TextView) activity.findViewById(id)).getTypeface();
            assertNotNull(typeface);
            // A face other than the default means a custom typeface was applied to each name field
            // and label.
            assertNotSame(Typeface.DEFAULT, typeface);
        }
        assertNotNull(activity.findViewById(R.id.btnGo));
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void goOpensResultAndRecordsHistory() throws Exception {
        Intent intent = calculate(launch(), "Ann", "Bob");

        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        User user = (User) intent.getSerializableExtra(Constants.INTENT_RESULT);
        assertEquals("Ann", user.getName1());
        assertEquals("Bob", user.getName2());
        // No stored pair exists, so the percentage comes from IOUtils.calculate.
        assertEquals(IOUtils.calculate("Ann", "Bob"), user.getPercentage());
        String[] quotes = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.sms);
        assertTrue(Arrays.asList(quotes).contains(user.getNote()));
        // Exactly one row is expected, since each test starts from an empty table.
        assertEquals(1, historyCount());
    }

    @Test
    public void emptyNameSetsErrorAndOpensNothing() throws Exception {
        CalculateActivity activity = launch();

        // A name made of a single space is rejected just like an empty one.
        assertNull(calculate(activity, " ", "Bob"));
        assertNotNull(((EditText) activity.findViewById(R.id.edtName1)).getError());
        assertNull(calculate(activity, "Ann", ""));
        assertNotNull(((EditText) activity.findViewById(R.id.edtName2)).getError());
        assertEquals(0, historyCount());
    }

    @Test
    public void drawerShareOpensAppShareChooser() throws Exception {
        CalculateActivity activity = launch();
        NavigationView navigationView = activity.findViewById(R.id.nav_view);

        // Runs the drawer's item handler as a tap on Share would.
        navigationView.getMenu().performIdentifierAction(R.id.nav_share, 0);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the ending is fixed: the shared text must end with Constants.APP_URL.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(Constants.APP_URL));
    }

    @Test
    public void backClosesOpenDrawerAndStays() throws Exception {
        CalculateActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer at once without animation, so it is fully open before
        // Back.
        drawer.openDrawer(GravityCompat.START, false);

        activity.onBackPressed();
        // Robolectric draws no frames: let the closing slide run frame by frame.
        for (int frame = 0; frame < 100; frame++) {
            drawer.computeScroll();
            // 100 frames of 16 ms give 1.6 s of simulated time for the closing slide to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }

        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        // Back closed the drawer instead of finishing the activity.
        assertFalse(activity.isFinishing());
    }
}
