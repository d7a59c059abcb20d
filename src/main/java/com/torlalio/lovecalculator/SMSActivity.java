/*
 * Copies R.array.sms into mListSms in array order and hands that same list to SMSAdapter with the
 * row_sms layout. A tapped position therefore indexes the quote it shows. No database is used and
 * no state outlives the screen.
 */
package com.torlalio.lovecalculator;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torlalio.lovecalculator.utils.IOUtils;
import com.torlalio.lovecalculator.utils.SMSAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the quotes of R.array.sms through SMSAdapter. Tapping a quote shares it.
 */
public class SMSActivity extends AppCompatActivity {

    private Context mContext;

    /**
     * Filled once in init and never changed afterwards, so positions stay valid for the life of
     * the screen.
     */
    private ArrayList<String> mListSms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);

        mContext = this;
        init();
    }

    private void init() {

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mListSms = new ArrayList<String>();
        Collections.addAll(mListSms, getResources().getStringArray(R.array.sms));

        ListView listSms = findViewById(R.id.listSms);
        listSms.setAdapter(new SMSAdapter(mContext, R.layout.row_sms, mListSms));
        listSms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // IOUtils.share opens the share chooser with this quote as its text, as
                // ScreensTest checks for position 1.
                IOUtils.share(mContext, mListSms.get(position));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        // The up arrow enabled in init behaves like Back.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
