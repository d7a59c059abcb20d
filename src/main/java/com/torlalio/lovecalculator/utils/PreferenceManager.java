/*
 * Persists a single flag, whether history tracking is on, in a private shared-preferences file.
 * One Editor is made in the constructor and reused for every write.
 */
package com.torlalio.lovecalculator.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    private String TAG = "PreferanceManager";
    private String mSharedPrefName = "LoveCalApp";
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String mKeyTrackUserHisotry = "TrackUserHisotry";

    public PreferenceManager(Context context) {
        preferences = context.getSharedPreferences(mSharedPrefName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void setTrackHistory(boolean status) {
        editor.putBoolean(mKeyTrackUserHisotry, status);
        // commit writes synchronously before returning.
        editor.commit();
    }

    public boolean getTrackHistory() {
        // A flag that was never stored reads as true, so tracking is on by default.
        return preferences.getBoolean(mKeyTrackUserHisotry, true);
    }
}
