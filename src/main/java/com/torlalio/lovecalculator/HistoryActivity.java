/*
 * Shows every row of the history table from HistoryDAO as one text line and deletes rows through
 * the same DAO. init opens the DAO before loadHistory first reads it, and onDestroy closes it.
 * Every change is followed by loadHistory. It rereads all rows into mHistories and rebuilds the
 * adapter in the same order, so a list position always indexes the matching History.
 */
package com.torlalio.lovecalculator;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torlalio.lovecalculator.db.HistoryDAO;
import com.torlalio.lovecalculator.entity.History;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Lists every calculation kept in the history table. A long press deletes one entry, Clear deletes
 * them all.
 */
public class HistoryActivity extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    private HistoryDAO mHistoryDAO;

    private ListView mListHistory;
    /**
     * Kept from the last load so a long-pressed position maps to the History to delete. It must be
     * reloaded after every delete, or positions and rows drift apart.
     */
    private ArrayList<History> mHistories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        mContext = this;
        init();
        loadHistory();
    }

    private void init() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mListHistory = findViewById(R.id.listHistory);
        mListHistory.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mHistoryDAO.deleteNote(mHistories.get(position));
                loadHistory();
                // Returning true marks the long press as handled, so no ordinary item click
                // follows it.
                return true;
            }
        });

        try {
            mHistoryDAO = new HistoryDAO(mContext);
            mHistoryDAO.open();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void loadHistory() {
        mHistories = mHistoryDAO.getAllNotes();
        ArrayList<String> rows = new ArrayList<String>();
        for (History history : mHistories) {
            // Builds rows such as "Ann + Bob = 80%" for the names Ann and Bob and a percentage of
            // 80.
            rows.add(history.getName1() + " + " + history.getName2() + " = " + history.getPercentage() + "%");
        }
        mListHistory.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClear:
                // A null entry deletes the whole history.
                mHistoryDAO.deleteNote(null);
                loadHistory();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        // Home is the up arrow enabled in init, and it acts as Back.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHistoryDAO.close();
    }
}
