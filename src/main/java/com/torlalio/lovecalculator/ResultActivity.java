/*
 * Shows one result: the two names, the note, and a percentage that counts up over a heartbeat
 * animation, followed by a toast comment, a vibration and a banner ad. init reads the User from
 * the intent and stores its percentage plus one in result. It then runs a CountDownTimer lasting
 * result times interval milliseconds that ticks every interval. onStop stops the animation and
 * cancels an unfinished count, and onRestart resumes both. Sharing builds a message from the same
 * User and value.
 */
package com.torlalio.lovecalculator;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torlalio.lovecalculator.entity.User;
import com.torlalio.lovecalculator.utils.Constants;
import com.torlalio.lovecalculator.utils.IOUtils;

public class ResultActivity extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    CountDownTimer timer;
    private TextView mTxtResult, mTxtName, mTxtQuote;

    private AnimationDrawable frameAnimation;

    /**
     * Without the intent extra, result stays 75 and mUser stays null. Each counter step lasts
     * interval, which is 50 ms.
     */
    private int result = 75, interval = 50;

    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        mContext = this;
        init();
    }

    private void init() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTxtResult = findViewById(R.id.txtResult);
        mTxtName = findViewById(R.id.txtName);
        mTxtQuote = findViewById(R.id.txtQuotes);

        mTxtQuote.setMovementMethod(new ScrollingMovementMethod());

        Typeface tf = Typeface.createFromAsset(getAssets(), Constants.FONT_RESULT);
        mTxtResult.setTypeface(tf);

        Typeface tfHeader = Typeface.createFromAsset(getAssets(), Constants.FONT_INPUT);
        mTxtName.setTypeface(tfHeader);

        Typeface tfQuote = Typeface.createFromAsset(getAssets(), Constants.FONT_HEADER);
        mTxtQuote.setTypeface(tfQuote);

        // The background is set to the heartbeat drawable so getBackground can be cast to
        // AnimationDrawable and started.
        mTxtResult.setBackgroundResource(R.drawable.bg_hear_beat);
        frameAnimation = (AnimationDrawable) mTxtResult.getBackground();
        frameAnimation.start();

        if (getIntent().hasExtra(Constants.INTENT_RESULT)) {
            mUser = (User) getIntent().getSerializableExtra(Constants.INTENT_RESULT);
            // The value is raised by one so the rising counter can reach the stored percentage.
            // The comment and doShare undo this with result - 1.
            result = mUser.getPercentage() + 1;
            mTxtName.setText(mUser.getName1() + "\n" + mUser.getName2());
            mTxtQuote.setText(mUser.getNote());
        }

        // For a stored 80, result is 81 and limit is 81 × 50 = 4050 ms, about one tick per
        // displayed step.
        final int limit = result * interval;

        try {
            timer = new CountDownTimer(limit, interval) {

                // Example with result 81: millisUntilFinished 4000 shows 81 − 80 = 1, 1000 shows
                // 81 − 20 = 61, and 30 shows min(80, 81) = 80.
                @Override
                public void onTick(long millisUntilFinished) {
                    // millisUntilFinished falls from limit toward 0, so limit minus the elapsed
                    // steps makes the shown value climb toward result. The last tick can come less
                    // than one interval before the end, so the value stops at the stored
                    // percentage, result - 1.
                    mTxtResult.setText("" + Math.min(result - 1, result - (millisUntilFinished / interval)));

                }

                @Override
                public void onFinish() {
                    // Clearing timer tells onStop and onRestart that the count has finished.
                    timer = null;
                    try {

                        // The toast uses the application context and the same one-less value that
                        // is shown, then the phone vibrates for 500 ms.
                        IOUtils.showToast(getApplicationContext(), IOUtils.getSigleLineComment(result - 1));
                        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);

                        // The banner is requested only after the count ends.
                        loadAds();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            timer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadAds() {

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.testDeviceId))
                .build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnShare:
                doShare();
                break;
        }
    }

    private void doShare() {

        // For names A and B with a stored 80, the middle line reads "A + B = 80%". The message
        // uses mUser, which is set only when the intent carried the extra.
        String msg = IOUtils.getSigleLineComment(result - 1) + "\n"
                + mUser.getName1() + " + " + mUser.getName2() + " = " + (result - 1) + "%\n \"" + mUser.getNote();

        IOUtils.share(mContext, msg);

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The home arrow enabled in init acts as a back press.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The animation and an unfinished count stop while the screen is hidden.
        frameAnimation.stop();

        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The heartbeat animation resumes whenever the screen returns.
        frameAnimation.start();

        // A count cut short by onStop starts again from zero; a finished one set timer to null.
        if (timer != null) {
            timer.start();
        }
    }
}
