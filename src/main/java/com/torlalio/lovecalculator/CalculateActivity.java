/*
 * Main screen: it takes two names and opens ResultActivity with a User holding a percentage and a
 * quote, first recording it in history if the preference allows. On Go, a loaded interstitial is
 * shown and the calculation runs from the ad's onAdClosed, using the names that onClick stored in
 * fields; otherwise it runs at once. calculate uses a stored pair from UserDAO when one matches,
 * and otherwise uses IOUtils.calculate and a random entry of the sms string array. Drawer items
 * open other screens or share the app. Both DAOs are opened in init and closed in onDestroy.
 */
package com.torlalio.lovecalculator;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.torlalio.lovecalculator.db.HistoryDAO;
import com.torlalio.lovecalculator.db.UserDAO;
import com.torlalio.lovecalculator.entity.User;
import com.torlalio.lovecalculator.utils.Constants;
import com.torlalio.lovecalculator.utils.IOUtils;
import com.torlalio.lovecalculator.utils.PreferenceManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class CalculateActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    private Context mContext;
    private PreferenceManager mPreferenceManager;
    private UserDAO mUserDAO;
    private HistoryDAO mHistoryDAO;

    private EditText mEdtName1, mEdtName2;

    private DrawerLayout mDrawerLayout;

    private ArrayList<String> mListSms;

    private TextView mTxtName1, mTxtName2;
    /**
     * The interstitial is created in loadAds and reloaded each time it closes, so a later Go tap
     * can show another one.
     */
    InterstitialAd mInterstitialAd;
    /**
     * name1 and name2 are fields, not locals, so the ad listener can still read the names typed
     * before the ad was shown. Each Go tap overwrites them.
     */
    String name1;
    String name2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate);

        mContext = this;
        init();
    }

    private void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registering the toggle as the drawer listener keeps the toolbar's drawer icon in step
        // with the drawer's open state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        mEdtName1 = findViewById(R.id.edtName1);
        mEdtName2 = findViewById(R.id.edtName2);
        mTxtName1 = findViewById(R.id.txtName1);
        mTxtName2 = findViewById(R.id.txtName2);


        mEdtName1.setLongClickable(false);
        mEdtName2.setLongClickable(false);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // This list is created once and filled by getQuote.
        mListSms = new ArrayList<String>();

        mPreferenceManager = new PreferenceManager(mContext);

        // Typefaces are loaded from the asset paths held in Constants: one for the input fields
        // and one for the two headers.
        Typeface tf = Typeface.createFromAsset(getAssets(), Constants.FONT_INPUT);
        mEdtName1.setTypeface(tf);
        mEdtName2.setTypeface(tf);

        Typeface tfHeader = Typeface.createFromAsset(getAssets(), Constants.FONT_HEADER_CALCULATE);
        mTxtName1.setTypeface(tfHeader);
        mTxtName2.setTypeface(tfHeader);

        // Both DAOs are opened together. If either open throws SQLException, only the stack trace
        // is printed.
        try {
            mUserDAO = new UserDAO(mContext);
            mHistoryDAO = new HistoryDAO(mContext);
            mUserDAO.open();
            mHistoryDAO.open();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        loadAds();
    }

    private void loadAds() {

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.testDeviceId))
                .build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getString(R.string.interstitial));

        // Each time the interstitial closes, a new one is requested and the pending calculation
        // runs, so the result screen appears only after the user dismisses the ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                calculate(name1, name2);
            }
        });
        // The first load starts here so that an ad may be ready by the first Go tap. Until it
        // loads, isLoaded is false and Go calculates directly.
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.testDeviceId))
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both inputs are cleared every time the screen becomes visible, for example on returning
        // from ResultActivity.
        mEdtName1.setText("");
        mEdtName2.setText("");
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and leaves the activity only when the drawer is already
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Three items open their screens and share goes through IOUtils.appShare. The drawer is
        // closed afterwards for every item, and returning true marks the item as handled.
        if (id == R.id.nav_sms) {
            startActivity(new Intent(mContext, SMSActivity.class));
        } else if (id == R.id.nav_history) {
            startActivity(new Intent(mContext, HistoryActivity.class));
        } else if (id == R.id.nav_settings) {
            startActivity(new Intent(mContext, SettingsActivity.class));
        } else if (id == R.id.nav_share) {
            IOUtils.appShare(mContext);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGo:
                name1 = mEdtName1.getText().toString().trim();
                name2 = mEdtName2.getText().toString().trim();

                // Errors are set on the field itself, and only the first empty name is flagged.
                if (TextUtils.isEmpty(name1)) {
                    mEdtName1.setError("Please enter your name");
                } else if (TextUtils.isEmpty(name2)) {
                    mEdtName2.setError("Please enter partner's name");
                } else {

                    // If no ad has loaded yet, the result is calculated at once so Go never waits
                    // for an ad.
                    if (mInterstitialAd.isLoaded()) {
                        // the result is calculated once the ad is closed
                        mInterstitialAd.show();
                    } else {
                        calculate(name1, name2);
                    }
                }
                break;
        }
    }

    private void calculate(String name1, String name2) {
        try {
            // The default percentage and a random quote are prepared first. A matching stored pair
            // replaces both.
            int result = Constants.DEFAULT_PER;
            String quotes = getQuote();

            ArrayList<User> list = getUserFromPredefined(name1, name2);
            // Only the first stored match is used. For example, a saved pair with 90 and its note
            // gives 90 and that note, whatever IOUtils.calculate would return.
            if (list != null && list.size() > 0) {
                result = list.get(0).getPercentage();
                quotes = list.get(0).getNote();
            } else {
                result = IOUtils.calculate(name1, name2);

                Log.d("test", "Calculated Result" + result);
            }
            User user = new User();
            user.setName1(name1);
            user.setName2(name2);
            user.setNote(quotes);
            user.setPercentage(result);

            // The result is written to history only while the track-history preference is on, and
            // this happens before the result screen opens.
            if (mPreferenceManager.getTrackHistory())
                mHistoryDAO.createHistory(user);

            Intent intent = new Intent(this, ResultActivity.class);
            // The User travels as an extra under INTENT_RESULT, and ResultActivity reads it back
            // with getSerializableExtra.
            intent.putExtra(Constants.INTENT_RESULT, user);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ArrayList<User> getUserFromPredefined(String name1, String name2) {
        // Both names go to getAllNotes as given, after trimming in onClick, and UserDAO decides
        // what counts as a match.
        return mUserDAO.getAllNotes(name1, name2);
    }

    private String getQuote() {

        Resources res = getResources();
        // Each call appends the whole array again, so the list holds one copy of the array per
        // call. Because every copy is the same, each quote stays equally likely.
        Collections.addAll(mListSms, res.getStringArray(R.array.sms));

        Random random = new Random();
        // An empty sms array would make nextInt throw IllegalArgumentException, which calculate
        // catches.
        int index = random.nextInt(mListSms.size());

        return mListSms.get(index);
    }

    @Override
    protected void onDestroy() {
        // Both DAOs opened in init are closed here.
        super.onDestroy();
        mUserDAO.close();
        mHistoryDAO.close();
    }
}
