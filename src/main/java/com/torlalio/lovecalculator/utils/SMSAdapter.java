/*
 * Feeds a list of text messages to a list view, one row per string, reusing rows through a
 * ViewHolder and animating each row as it is bound. The list passed to the constructor is kept
 * here for getCount and getView, so changes to it change what is shown.
 */
package com.torlalio.lovecalculator.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torlalio.lovecalculator.R;

import java.util.ArrayList;

public class SMSAdapter extends ArrayAdapter<String> {

    public static class ViewHolder {
        TextView txtSMS;

    }

    private ArrayList<String> mSMS;
    private Context mContext;
    private int mResId;
    /**
     * Position of the last row bound. Starting at -1 makes row 0 count as moving downward.
     */
    private int lastPosition = -1;


    public SMSAdapter(Context context, int textViewResourceId,
                      ArrayList<String> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;
        mSMS = objects;
        mResId = textViewResourceId;
    }

    @Override
    public int getCount() {
        return mSMS.size();

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String sms = mSMS.get(position);
        ViewHolder holder;
        View rowView = convertView;

        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
        // a new row is inflated.
        if (rowView == null) {


            LayoutInflater inflater = LayoutInflater.from(mContext);


            rowView = inflater.inflate(mResId, null);
            // configure view holder
            holder = new ViewHolder();
            holder.txtSMS = rowView.findViewById(R.id.txtSms);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        holder.txtSMS.setText(sms);


        // Binding a higher position than the last one, as when scrolling down, plays
        // up_from_bottom. A lower position, as when scrolling up, plays down_from_top.
        Animation animation = AnimationUtils.loadAnimation(getContext(), (position > lastPosition) ? R.anim.up_from_bottom
                : R.anim.down_from_top);
        rowView.startAnimation(animation);
        lastPosition = position;

        return rowView;


    }
}
