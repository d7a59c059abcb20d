/*
 * Unit checks for IOUtils under Robolectric: sharing a bitmap with text, the percentage
 * calculation, and the one-line comment chosen for a score. The expected numbers pin the current
 * behaviour. Any change to the formula or the ranges must update them, together with
 * ResultActivityTest.
 */
package com.torlalio.lovecalculator.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.torlalio.lovecalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IOUtilsTest {

    @Test
    public void shareWithImageStoresBitmapAndOpensChooser() {
        // A bare Activity is enough as the context for sharing and for toasts.
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);

        // Expected results: a "Sharing..." toast, then a chooser for an image/png share. Its
        // stream is a content Uri under MediaStore's external images, which shows the bitmap was
        // put into MediaStore.
        IOUtils.shareWithImage(context, "Ann + Bob = 80%", bitmap);

        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.txtToast);
        assertEquals("Sharing...", toast.getText().toString());
        Intent chooser = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Ann + Bob = 80%"));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(image);
        assertTrue(image.toString(), image.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void calculateSumsBothNamesAndRaisesLowScores() {
        // Swapping the names must not change the score.
        assertEquals(IOUtils.calculate("Ann", "Bob"), IOUtils.calculate("Bob", "Ann"));
        assertEquals(98, IOUtils.calculate("b", ""));
        assertEquals(50, IOUtils.calculate("", ""));
        assertEquals(80, IOUtils.calculate("A", "A"));
        assertEquals(70, IOUtils.calculate("z", "z"));
    }

    @Test
    public void commentsFollowTheRangesWithTheirLowerBounds() {
        // 75 and 80 sit on range lower bounds, so an off-by-one in a boundary comparison would
        // move them to the neighbouring comment.
        assertEquals("Ohh!", IOUtils.getSigleLineComment(9));
        assertEquals("Magnificent!", IOUtils.getSigleLineComment(75));
        assertEquals("Marvelous!", IOUtils.getSigleLineComment(80));
    }
}
