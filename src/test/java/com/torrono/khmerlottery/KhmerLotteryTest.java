/*
 * Robolectric tests drive MainActivity, FireBaseClientKH, UpdateHelper and MyAdapter against
 * in-memory Firebase classes that run their callbacks on the main looper. A test writes rows with
 * push, runs the queued callbacks with idle, then reads the list back through rows, which joins
 * each row's prize1 with spaces. push copies the time into prize1, so the joined text shows the
 * row order. publish sets what Remote Config serves and makes it active.
 */
package com.torrono.khmerlottery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torrono.khmerlottery.mData.Khlottery;
import com.torrono.khmerlottery.mFireBase.FireBaseClientKH;
import com.torrono.khmerlottery.mFireBase.UpdateHelper;
import com.torrono.khmerlottery.mRecycler.MyAdapter;
import com.torrono.khmerlottery.mRecycler.MyHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

// The database and Remote Config keep their state for the whole run: each test has its own day.
@RunWith(RobolectricTestRunner.class)
public class KhmerLotteryTest {

    MainActivity activity;
    RecyclerView rv;
    String url;

    @Before
    public void start() {
        // setup runs onCreate, so a query for today and an update check are already under way.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Called empty here, so values published by an earlier test are cleared and the defaults
        // apply.
        publish();
    }

    static void idle() {
        // Runs what the database and Remote Config posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void push(String day, String time) {
        // prize1 repeats the time so that rows() shows it; each push gets a key above the last.
        FirebaseDatabase.getInstance().getReference().child("LotteryKH").push()
                .setValue(Map.of("day", day, "time", time, "prize1", time));
    }

    // A query's fetch completes and activates what is published.
    void publish(String... keysAndValues) {
        FirebaseRemoteConfig.PUBLISHED.clear();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            FirebaseRemoteConfig.PUBLISHED.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The client for day "none" only serves to reach getQuery; the returned query is not used,
        // and the idle below lets the posted fetch complete.
        client("none").getQuery(FirebaseDatabase.getInstance().getReference());
        idle();
    }

    FireBaseClientKH client(String day) {
        // A new list on each call, kept in rv so that rows(day) reads this client's list.
        rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        return new FireBaseClientKH(activity, MainActivity.DB_URL, rv, day);
    }

    static String rows(RecyclerView rv) {
        MyAdapter adapter = (MyAdapter) rv.getAdapter();
        // One holder is rebound for every position, so the text is read right after each bind,
        // with no layout pass.
        MyHolder holder = adapter.onCreateViewHolder(rv, 0);
        String rows = "";
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.onBindViewHolder(holder, i);
            rows += ((TextView) holder.itemView.findViewById(R.id.prize1_resultTxt)).getText() + " ";
        }
        return rows.trim();
    }

    String rows(String day) {
        client(day).refreshData();
        idle();
        return rows(rv);
    }

    @Test
    public void startListsTodaysRecords() {
        // The same pattern MainActivity uses, so this is the day the activity queried.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals("No data for " + today, ShadowToast.getTextOfLatestToast());
        push(today, "11:00");
        push(today, "13:00");
        // The activity's client still listens, so idle brings the two new rows into its list.
        idle();
        assertEquals("13:00 11:00", rows(activity.findViewById(R.id.rv)));
    }

    @Test
    public void showsOnlyTheDaysRecordsNewestFirst() {
        push("2001-01-01", "10:00");
        push("2001-01-02", "12:00");
        push("2001-01-01", "16:30");
        push("2001-01-01", "12:00");
        // Pushed as 10:00, 16:30, 12:00 for that day: the result is in time order, newest first,
        // not in push order, and 2001-01-02 is left out.
        assertEquals("16:30 12:00 10:00", rows("2001-01-01"));
    }

    @Test
    public void savedResultJoinsAnOpenList() {
        push("2001-01-03", "09:00");
        FireBaseClientKH client = client("2001-01-03");
        client.refreshData();
        idle();
        client.saveOnline("2001-01-03", "777");
        // idle lets the written row reach the open query before the list is read.
        idle();
        // A saved result has no time, and "null" sorts after any digit.
        assertEquals("777 09:00", rows(rv));
    }

    @Test
    public void rowLimitComesFromRemoteConfig() {
        // 31 rows, 10:00 to 40:00; with the defaults only 30 are shown. Every hour has two digits,
        // so they sort correctly as text.
        for (int i = 10; i < 41; i++) push("2001-01-04", i + ":00");
        assertEquals(30, rows("2001-01-04").split(" ").length);
        // With the check on and a limit of 2, only the two newest, 40:00 and 39:00, remain.
        publish("kh_check_limit_row", "true", "kh_limit_row", "2");
        assertEquals("40:00 39:00", rows("2001-01-04"));
    }

    @Test
    public void updateCheckCallsOnlyForAnotherVersion() {
        // The installed version becomes v1.0-beta. Neither of the next checks calls back: the
        // first publishes 1.0 and the second turns kh_isUpdate off.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "v1.0-beta";
        publish("kh_isUpdate", "true", "kh_version", "1.0");
        UpdateHelper.with(activity).onUpdateCheck(urlApp -> url = urlApp).check();
        publish("kh_isUpdate", "false", "kh_version", "2.0");
        UpdateHelper.with(activity).onUpdateCheck(urlApp -> url = urlApp).check();
        assertEquals(null, url);

        publish("kh_isUpdate", "true", "kh_version", "2.0", "kh_update_url", "https://example.com/app");
        // onCreate of a new activity runs the check with 2.0 published, which shows the update
        // dialog.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(next).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/app", intent.getDataString());
    }

    @Test
    public void headerRowIsRedOnGreyAndARecycledRowIsReset() {
        // Row 0 is a header and row 1 is not, and both go through one holder, so binding row 1
        // must undo the header colours.
        ArrayList<Khlottery> rows = new ArrayList<>(List.of(new Khlottery(), new Khlottery()));
        rows.get(0).setHeader("yes");
        MyAdapter adapter = new MyAdapter(activity, rows);
        MyHolder holder = adapter.onCreateViewHolder(activity.findViewById(R.id.rv), 0);
        TextView time = holder.itemView.findViewById(R.id.time_resultTxt);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(Color.rgb(200, 0, 0), time.getCurrentTextColor());
        assertEquals(Color.rgb(238, 238, 238), ((ColorDrawable) time.getBackground()).getColor());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(Color.BLACK, time.getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) time.getBackground()).getColor());
    }

    @Test
    public void donateButtonOpensThePortraitDonateScreen() {
        activity.findViewById(R.id.donateBtn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DonateActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the started intent, the donate screen must have asked for portrait by the end
        // of setup.
        DonateActivity donate = Robolectric.buildActivity(DonateActivity.class, intent).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, donate.getRequestedOrientation());
    }

    @Test
    public void c2dPermissionCarriesTheAppsPackage() {
        // Manifest is this package's class, not android.Manifest, so the name comes from a
        // permission the app declares.
        assertEquals(activity.getPackageName() + ".permission.C2D_MESSAGE", Manifest.permission.C2D_MESSAGE);
    }
}
