/*
 * Holds the score calculation and its text label, plus helpers that show a custom toast and open
 * the system share chooser for the app, for plain text, or for text with an image. calculate and
 * adjust produce a number that getSigleLineComment turns into a word. The text and image share
 * helpers append a store link built from the package name.
 */
package com.torlalio.lovecalculator.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torlalio.lovecalculator.R;

public class IOUtils {

    /**
     * Adds the UTF-16 code of every character in both names, keeps the sum modulo 100, and lifts
     * values below 50 through adjust. For example, "a" (97) and "b" (98) give 195, so 95 is
     * returned unchanged. Swapping the names gives the same score, since only the total counts.
     */
    public static int calculate(String first, String second) {

        int total1 = 0;
        int total2 = 0;
        char[] farray = first.toCharArray();
        char[] sarray = second.toCharArray();

        for (int i = 0; i < first.length(); i++) {
            total1 = total1 + farray[i];
        }
        for (int j = 0; j < second.length(); j++) {
            total2 = total2 + sarray[j];

        }

        int grandtotal = total1 + total2;

        int pers = grandtotal % 100;

        Log.d("test", "%=" + pers + "");

        // While the total stays non-negative, the result always lands in 50–99: values from 50 to
        // 99 pass through, and adjust maps 0–49 into that range.
        if (pers < 50) {
            pers = adjust(pers);
        }
        return pers;
    }

    /**
     * Below 10 the value is tripled and added to 50 (7 → 71). From 10 to 40 it gains 50 (25 → 75,
     * 40 → 90). Values from 41 to 49 would pass 90 and are replaced by 70.
     */
    static int adjust(int pers) {
        Log.d("test", "adjust original result:" + pers);

        if (pers < 10) {
            pers = 50 + pers * 3;
        } else {
            pers = pers + 50;
            if (pers > 90) {
                pers = 70;
            }
        }
        return pers;
    }

    /**
     * Each range includes its lower bound, so 50 gives "Charming!" and everything from 90 up gives
     * "lovely!".
     */
    public static String getSigleLineComment(int result) {
        // Negative results also fall into "Ohh!". Since calculate yields only 50–99, only the
        // labels from "Charming!" up appear for its output.
        String comment = (result < 10) ? "Ohh!" :
                (result >= 10 && result < 30) ? "fascinating!" :
                        (result >= 30 && result < 50) ? "attractive!" :
                                (result >= 50 && result < 60) ? "Charming!" :
                                        (result >= 60 && result < 70) ? "Delightful!" :
                                                (result >= 70 && result < 80) ? "Magnificent!" :
                                                        (result >= 80 && result < 90) ? "Marvelous!" :
                                                                (result >= 90 && result < 100) ? "lovely!" : "lovely!";

        return comment;
    }

    public static void showToast(Context context, String str) {
        // Inflates the app's own toast layout without a parent and writes the message into its
        // txtToast view. It is then shown vertically centered for the short duration.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast, null);

        TextView txtNote = layout.findViewById(R.id.txtToast);
        txtNote.setText(str);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(layout);
        toast.show();
    }


    /**
     * Sends a fixed plain-text description ending in Constants.APP_URL, and the chooser is titled
     * with the app name string resource.
     */
    public static void appShare(Context context) {
        String shareBody = "Check out *#LOVE CALCULATOR* Android App. \n Love Calculator app is for calculating love compatibility based on an ancient numerical algorithm.\n*Features*\nLove quotes/SMS\nDaily quotes/SMS\nHistory\nPredefined\nShare \n\n Visit: "
        + Constants.APP_URL;

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.app_name)));

    }
    /**
     * Appends a store link built from the running package name to the caller's text and sets a
     * fixed subject before opening a chooser titled "Share".
     */
    public static void share(Context context, String text) {
        text += " \n-via *#LOVE CALCULATOR*  http://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "LOVE CALCULATOR");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    /**
     * insertImage writes the bitmap into the shared media store before sharing. If it returns
     * null, Uri.parse throws; every exception is caught, printed and reported in a toast.
     */
    public static void shareWithImage(Context mContext, String str, Bitmap bitmap) {

        try {
            str += " \n-via *#LOVE CALCULATOR*  http://play.google.com/store/apps/details?id=" + mContext.getPackageName();
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            // The "Sharing..." toast appears before the image is written, so the user sees it even
            // when the write then fails.
            showToast(mContext, "Sharing...");

            String pathofBmp = MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                    bitmap,"title", null);
            Uri bmpUri = Uri.parse(pathofBmp);

            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, bmpUri);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, str);
            // The attached stream is declared as a PNG image alongside the text.
            shareIntent.setType("image/png");
            mContext.startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (Exception e) {

            e.printStackTrace();
            showToast(mContext, "Sharing failed");
        }

    }
}
