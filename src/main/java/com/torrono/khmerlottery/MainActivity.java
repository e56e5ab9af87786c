/*
 * Shows one day's lottery results. onCreate readies Firebase, then builds a FireBaseClientKH for
 * today's date over a vertical RecyclerView and asks it to load. It also runs an UpdateHelper
 * check, whose listener shows a dialog that opens the given URL, and it wires the donate button to
 * DonateActivity. The client lasts as long as the activity and is released in onDestroy.
 */
package com.torrono.khmerlottery;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.FirebaseApp;
import com.torrono.khmerlottery.mFireBase.FireBaseClientKH;
import com.torrono.khmerlottery.mFireBase.UpdateHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    /**
     * Package-visible so the tests build their clients on the same database.
     */
    static final String DB_URL = "https://khmerlottery.firebaseio.com/";
    FireBaseClientKH client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Comes before the client and the update check, which both use Firebase.
        FirebaseApp.initializeApp(this);

        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Locale.US keeps ASCII digits on any device, so the day reads like 2001-01-01 and can
        // match stored days.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        client = new FireBaseClientKH(this, DB_URL, rv, today);
        client.refreshData();

        UpdateHelper.with(this).onUpdateCheck(new UpdateHelper.OnUpdateCheckListener() {
            @Override
            public void onUpdateCheckListener(final String urlApp) {
                new AlertDialog.Builder(MainActivity.this)
                        .setMessage(R.string.update_message)
                        .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlApp)));
                            }
                        }).show();
            }
        }).check();

        findViewById(R.id.donateBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, DonateActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the client's listener as the activity goes away.
        client.removeListener();
    }
}
