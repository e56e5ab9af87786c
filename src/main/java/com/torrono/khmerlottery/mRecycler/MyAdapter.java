/*
 * Feeds a RecyclerView from a list of Khlottery records, one row per record. onCreateViewHolder
 * inflates the modelkh layout into a MyHolder. onBindViewHolder styles the row as a header or a
 * plain row, then copies the record's time and four prize strings into the holder's text views.
 * getItemCount reports the list size.
 */
package com.torrono.khmerlottery.mRecycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrono.khmerlottery.R;
import com.torrono.khmerlottery.mData.Khlottery;

import java.util.ArrayList;

public class MyAdapter extends RecyclerView.Adapter<MyHolder> {
    Context c;
    /**
     * Backing data read directly by adapter position, so its size is the item count.
     */
    ArrayList<Khlottery> lotteries;

    public MyAdapter(Context c, ArrayList<Khlottery> lotteries) {
        this.c = c;
        this.lotteries = lotteries;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving RecyclerView to attach it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.modelkh, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Header rows are marked with "yes" and get a highlighted style
        String isHead = lotteries.get(position).getHeader();
        // A null header value counts as a plain row, and the null check runs first so equals is
        // never called on null.
        if (isHead != null && isHead.equals("yes")) {
            holder.timeTxt.setTextColor(Color.rgb(200, 0, 0));
            holder.timeTxt.setBackgroundColor(Color.rgb(238, 238, 238));
            holder.prize1_resultTxt.setBackgroundColor(Color.rgb(238, 238, 238));
            holder.prize2_resultTxt.setBackgroundColor(Color.rgb(238, 238, 238));
            holder.prize3_resultTxt.setBackgroundColor(Color.rgb(238, 238, 238));
            holder.prize4_resultTxt.setBackgroundColor(Color.rgb(238, 238, 238));
        } else {
            // Holders are recycled, so a plain row must reset every color the header branch sets,
            // or a reused header view would keep its red text and grey backgrounds.
            holder.timeTxt.setTextColor(Color.BLACK);
            holder.timeTxt.setBackgroundColor(Color.WHITE);
            holder.prize1_resultTxt.setBackgroundColor(Color.WHITE);
            holder.prize2_resultTxt.setBackgroundColor(Color.WHITE);
            holder.prize3_resultTxt.setBackgroundColor(Color.WHITE);
            holder.prize4_resultTxt.setBackgroundColor(Color.WHITE);
        }
        // Text is bound after styling for both kinds of row.
        holder.timeTxt.setText(lotteries.get(position).getTime());
        holder.prize1_resultTxt.setText(lotteries.get(position).getPrize1());
        holder.prize2_resultTxt.setText(lotteries.get(position).getPrize2());
        holder.prize3_resultTxt.setText(lotteries.get(position).getPrize3());
        holder.prize4_resultTxt.setText(lotteries.get(position).getPrize4());
    }

    @Override
    public int getItemCount() {
        return lotteries.size();
    }
}
