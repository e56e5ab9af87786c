/*
 * Reads and writes lottery results under the LotteryKH node of the Firebase Realtime Database and
 * shows them in a RecyclerView. refreshData detaches any earlier listener and builds a query for
 * the entries whose day equals param, capped by a row limit from Remote Config. It then attaches a
 * value listener. Each data change rebuilds the lotteries list from the snapshot, sets a new
 * MyAdapter on the view and sorts the list by day and time, latest first. The query, listener,
 * adapter and list are fields shared by these calls, and updates keep arriving until
 * removeListener detaches the listener.
 */
package com.torrono.khmerlottery.mFireBase;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.torrono.khmerlottery.R;
import com.torrono.khmerlottery.mData.Khlottery;
import com.torrono.khmerlottery.mRecycler.MyAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FireBaseClientKH {

    Context c;
    String DB_URL;
    RecyclerView rv;
    String param;
    /**
     * Row cap for the query; getQuery overwrites it on every call through changeLimitRow.
     */
    public int LimitRow = 1;

    DatabaseReference fire;
    Query query;
    ValueEventListener listener;
    MyAdapter adapter;
    /**
     * Cleared and refilled on each refresh and on every data change.
     */
    ArrayList<Khlottery> lotteries = new ArrayList<>();

    FirebaseRemoteConfig mFirebaseRemoteConfig;
    private static final String KEY_LIMIT_ROW ="kh_limit_row";
    private static final String KEY_CHECK_LIMIT_ROW="kh_check_limit_row";
    private int LimitRow1;

    public FireBaseClientKH(Context c, String DB_URL, RecyclerView rv, String param){
        this.c = c;
        this.DB_URL = DB_URL;
        this.rv = rv;
        this.param = param;

        // Root reference; every read and write here goes under its LotteryKH child.
        fire = FirebaseDatabase.getInstance().getReference();
    }

    //save
    public void saveOnline(String day, String prize1){
        Khlottery khlottery = new Khlottery();
        khlottery.setDay(day);
        khlottery.setPrize1(prize1);

        // push creates a child with a generated unique key, so each save adds a new record; only
        // day and prize1 are set here.
        fire.child("LotteryKH").push().setValue(khlottery);
    }

    public Query getQuery(DatabaseReference databaseReference){
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings =
                new FirebaseRemoteConfigSettings.Builder()
                        .setDeveloperModeEnabled(false)
                        .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // The XML defaults apply until a fetch has been activated.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        // fetch(0) asks for fresh values with no cache age, but activation happens later in this
        // callback, so changeLimitRow below reads the values active right now and fetched values
        // only affect a later getQuery.
        mFirebaseRemoteConfig.fetch(0).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if(task.isSuccessful()){
                    mFirebaseRemoteConfig.activateFetched();
                }
            }
        });
        LimitRow = changeLimitRow();
        // For example, with a limit of 30, this returns at most the last 30 children whose day
        // equals param.
        return databaseReference.child("LotteryKH").orderByChild("day").equalTo(param).limitToLast(LimitRow);
    }

    public int changeLimitRow(){
        String limitRow = mFirebaseRemoteConfig.getString(KEY_LIMIT_ROW);
        boolean checkLimitRow = mFirebaseRemoteConfig.getBoolean(KEY_CHECK_LIMIT_ROW);
        // When the flag is true, kh_limit_row must hold an integer string ("10" gives 10), or
        // parseInt throws NumberFormatException; otherwise the cap is 30.
        if(checkLimitRow) { LimitRow1 = Integer.parseInt(limitRow); }
        else{ LimitRow1 = 30; }
        return LimitRow1;
    }

    //retrive
    public void refreshData(){

        // Detaches the old listener before query and listener are replaced, so two listeners never
        // update the same list.
        removeListener();
        query = getQuery(fire);
        lotteries.clear();
        // The listener stays attached until removeListener and fires again on every change under the query.
        query.addValueEventListener(listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // False when no child matches the query, which shows a toast naming param.
                if(dataSnapshot.exists()){
                    getUpdates(dataSnapshot);
                }
                else{
                    Toast.makeText(c,"No data for "+param,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Called when the database refuses or stops the read; the listener is then no
                // longer active.
                Toast.makeText(c,"Cannot load "+param,Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void removeListener(){
        // listener stays null until the first refreshData, and query is always assigned before
        // listener, so query is non-null here.
        if(listener != null){ query.removeEventListener(listener); }
    }

    private void getUpdates(DataSnapshot dataSnapshot) {

        // Each callback carries the full result set, so the list is rebuilt from scratch rather
        // than appended to.
        lotteries.clear();
        for (DataSnapshot ds :dataSnapshot.getChildren()){
            //get data
            Khlottery khlottery = new Khlottery();
            // Copies the seven fields into a fresh Khlottery for this child.
            khlottery.setDay(ds.getValue(Khlottery.class).getDay());
            khlottery.setHeader(ds.getValue(Khlottery.class).getHeader());
            khlottery.setTime(ds.getValue(Khlottery.class).getTime());
            khlottery.setPrize1(ds.getValue(Khlottery.class).getPrize1());
            khlottery.setPrize2(ds.getValue(Khlottery.class).getPrize2());
            khlottery.setPrize3(ds.getValue(Khlottery.class).getPrize3());
            khlottery.setPrize4(ds.getValue(Khlottery.class).getPrize4());

            lotteries.add(khlottery);
        }
        // With an empty list the current adapter stays in place and only a toast appears.
        if (lotteries.size()>0){
            //adapter
            adapter = new MyAdapter(c,lotteries);
            rv.setAdapter(adapter);

            //sort descending
            Collections.sort(lotteries, new Comparator<Khlottery>() {
                @Override
                public int compare(Khlottery o1, Khlottery o2) {
                    // Compares the day+time keys in reverse, ignoring case: for items keyed "a"
                    // and "b", compare(a, b) returns "b".compareToIgnoreCase("a") > 0, so b sorts
                    // first.
                    return (o2.getDay()+o2.getTime()).compareToIgnoreCase(o1.getDay()+o1.getTime());
                }
            });
        }
        else{
            Toast.makeText(c,"No data",Toast.LENGTH_SHORT).show();
        }
    }
}
