/*
 * Caches the text views of one inflated modelkh row, so the adapter binds each position without
 * repeated view lookups.
 */
package com.torrono.khmerlottery.mRecycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torrono.khmerlottery.R;

public class MyHolder extends RecyclerView.ViewHolder {

    TextView prize1_resultTxt, prize2_resultTxt, prize3_resultTxt, prize4_resultTxt, timeTxt, dayTxt, isHeaderTxt;

    public MyHolder(View itemView) {
        super(itemView);
        // The layout must hold these five ids, since findViewById returns null for a missing id.
        timeTxt = itemView.findViewById(R.id.time_resultTxt);
        prize1_resultTxt = itemView.findViewById(R.id.prize1_resultTxt);
        prize2_resultTxt = itemView.findViewById(R.id.prize2_resultTxt);
        prize3_resultTxt = itemView.findViewById(R.id.prize3_resultTxt);
        prize4_resultTxt = itemView.findViewById(R.id.prize4_resultTxt);
    }
}
