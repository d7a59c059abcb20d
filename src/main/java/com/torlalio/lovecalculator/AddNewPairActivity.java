/*
 * Collects two names, a percentage and a note, checks that none is empty, and stores them as a
 * User through a UserDAO. The DAO is opened in init and closed in onDestroy. onClick reports only
 * the first empty field with a toast. When all four are filled, save reads the fields again,
 * builds the User, inserts it and closes the screen.
 */
package com.torlalio.lovecalculator;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torlalio.lovecalculator.db.UserDAO;
import com.torlalio.lovecalculator.entity.User;

import java.sql.SQLException;

public class AddNewPairActivity extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    private UserDAO mUserDAO;

    private EditText mEdtName1, mEdtName2, mEdtPer, mEdtNote;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_pair);

        mContext = this;
        init();
        loadAds();
    }

    private void init() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mEdtName1 = findViewById(R.id.edtName1);
        mEdtName2 = findViewById(R.id.edtName2);
        mEdtPer = findViewById(R.id.edtPer);
        mEdtNote = findViewById(R.id.edtNote);

        // Turning off long press removes the text selection and paste menu on both name fields and
        // the note, but not on the percentage field.
        mEdtName1.setLongClickable(false);
        mEdtName2.setLongClickable(false);
        mEdtNote.setLongClickable(false);

        // If open throws SQLException, the stack trace is printed and the activity keeps running
        // with the same mUserDAO instance.
        try {
            mUserDAO = new UserDAO(mContext);
            mUserDAO.open();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    private void loadAds() {

        // The banner request registers the device id from the testDeviceId string resource as a
        // test device.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.testDeviceId))
                .build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                String name1 = mEdtName1.getText().toString().trim();
                String name2 = mEdtName2.getText().toString().trim();
                String per = mEdtPer.getText().toString().trim();
                String note = mEdtNote.getText().toString().trim();

                // Fields are checked in form order and only the first empty one is reported, so a
                // name1 of only spaces trims to "" and shows the first message even if the others
                // are empty too.
                if (TextUtils.isEmpty(name1)) {
                    Toast.makeText(mContext, "Please enter your name", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(name2)) {
                    Toast.makeText(mContext, "Please enter partner's name", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(per)) {
                    Toast.makeText(mContext, "Please enter percentage", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(note)) {
                    Toast.makeText(mContext, "Please enter note", Toast.LENGTH_LONG).show();
                } else {

                    save();

                }

                break;
        }
    }

    private void save() {

        User user = new User();
        user.setName1(mEdtName1.getText().toString().trim());
        user.setName2(mEdtName2.getText().toString().trim());
        // Integer.parseInt accepts only an optional sign and digits, so an entry like "75%" throws
        // NumberFormatException here, while 150 is stored as it is because nothing checks the
        // range.
        user.setPercentage(Integer.parseInt(mEdtPer.getText().toString().trim()));
        user.setNote(mEdtNote.getText().toString().trim());
        mUserDAO.createNote(user);

        // Closing the activity after the insert returns the user to the screen that opened it.
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        // The home arrow turned on in init is handled as a normal back press.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases the DAO opened in init.
        mUserDAO.close();
    }
}
