/*
 * Starts ResultActivity directly with a User extra for Ann and Bob at 79%. It checks what the
 * screen shows over time by moving the main looper's clock. The percentage counts up, then a toast
 * and a vibration follow, and Share sends a text built from the same fields.
 */
package com.torlalio.lovecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MenuItem;
import android.widget.TextView;

import com.torlalio.lovecalculator.entity.User;
import com.torlalio.lovecalculator.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    private ResultActivity start() {
        User user = new User();
        user.setName1("Ann");
        user.setName2("Bob");
        user.setNote("Where there is love there is life.");
        user.setPercentage(79);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra(Constants.INTENT_RESULT, user);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private String text(ResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsResultCountingUpThenToastAndVibration() {
        ResultActivity activity = start();

        TextView txtResult = activity.findViewById(R.id.txtResult);
        // The background animation is already running right after setup.
        assertTrue(((AnimationDrawable) txtResult.getBackground()).isRunning());
        // The names come back joined with a newline, name1 first.
        assertEquals("Ann\nBob", text(activity, R.id.txtName));
        assertEquals("Where there is love there is life.", text(activity, R.id.txtQuotes));

        // idleFor advances the looper's fake clock and runs every task due by then. At 2 s the
        // count must be strictly between 0 and 79.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        int midway = Integer.parseInt(text(activity, R.id.txtResult));
        assertTrue(midway > 0 && midway < 79);

        // 5 s more, 7 s in all, lets the count reach 79 and fire the effects that follow the
        // count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("79", text(activity, R.id.txtResult));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.txtToast);
        // 79 falls in the range that starts at 75, so the comment is Magnificent!, as IOUtilsTest
        // pins.
        assertEquals("Magnificent!", toast.getText().toString());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The device vibrates for 500 ms once the count ends.
        assertEquals(500, shadowOf(vibrator).getMilliseconds());

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsCommentNamesPercentageAndQuote() {
        ResultActivity activity = start();

        activity.findViewById(R.id.btnShare).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Only the start is checked: the comment, the "Ann + Bob = 79%" line, then a space and the
        // quote opened by a double quote.
        assertTrue(text, text.startsWith("Magnificent!\nAnn + Bob = 79%\n \"Where there is love there is life."));
    }
}
