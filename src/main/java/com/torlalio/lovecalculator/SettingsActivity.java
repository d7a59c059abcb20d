/*
 * Ties the history-tracking checkbox to PreferenceManager and shows the stored pairs from UserDAO.
 * init opens the DAO during onCreate, which Android runs before onStart, so loadPairs in onStart
 * finds it open; onDestroy closes it. Every change is followed by loadPairs. It rereads all pairs
 * into mUsers and rebuilds the adapter in the same order, so list positions index mUsers. New
 * pairs are entered in AddNewPairActivity and appear when this screen starts again.
 */
package com.torlalio.lovecalculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.torlalio.lovecalculator.db.UserDAO;
import com.torlalio.lovecalculator.entity.User;
import com.torlalio.lovecalculator.utils.PreferenceManager;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Switches history tracking on and off, lists the stored pairs and opens AddNewPairActivity. A
 * long press on a pair deletes it.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    private PreferenceManager mPreferenceManager;
    private UserDAO mUserDAO;

    private CheckBox mChkTrackHistory;
    private ListView mListPairs;
    /**
     * Position-aligned with the list rows and replaced on each load.
     */
    private ArrayList<User> mUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        mContext = this;
        init();
    }

    private void init() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mPreferenceManager = new PreferenceManager(mContext);
        mChkTrackHistory = findViewById(R.id.chkTrackHistory);
        // On a fresh install the box shows checked, as ScreensTest expects.
        mChkTrackHistory.setChecked(mPreferenceManager.getTrackHistory());

        mListPairs = findViewById(R.id.listPairs);
        mListPairs.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Deletes the pair under the pressed row, then reloads so the rows and mUsers stay
                // aligned.
                mUserDAO.deleteNote(mUsers.get(position));
                loadPairs();
                return true;
            }
        });

        try {
            mUserDAO = new UserDAO(mContext);
            mUserDAO.open();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs each time the screen becomes visible, so a pair saved in AddNewPairActivity shows on
     * return.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadPairs();
    }

    private void loadPairs() {
        mUsers = mUserDAO.getAllNotes();
        ArrayList<String> rows = new ArrayList<String>();
        for (User user : mUsers) {
            // Each row takes two lines, for example "Ann + Bob = 99%" followed by the note "Meant
            // to be".
            rows.add(user.getName1() + " + " + user.getName2() + " = " + user.getPercentage() + "%\n" + user.getNote());
        }
        mListPairs.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chkTrackHistory:
                // The click has already toggled the box, so isChecked gives the new value. Once it
                // is false, calculations stop being added to the history.
                mPreferenceManager.setTrackHistory(mChkTrackHistory.isChecked());
                break;
            case R.id.btnAddNewPair:
                // Nothing is reloaded here; onStart reloads the pairs when this screen returns.
                startActivity(new Intent(mContext, AddNewPairActivity.class));
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUserDAO.close();
    }
}
