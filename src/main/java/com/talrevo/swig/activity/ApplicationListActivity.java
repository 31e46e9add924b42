/*
 * Lists the applications passed in from ApplicationActivity and, when its delete button is
 * pressed, asks the system to uninstall each of them and then closes. The list arrives as
 * parcelable App objects under the "list" extra and is shown in a vertical RecyclerView, with a
 * banner ad loaded on creation.
 */
package com.talrevo.swig.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talrevo.swig.R;
import com.talrevo.swig.adapter.ApplicationListAdapter;
import com.talrevo.swig.model.App;

import java.util.ArrayList;

public class ApplicationListActivity extends ActionBarActivity implements View.OnClickListener {

    Toolbar mToolBar;
    RecyclerView recyclerView;
    ApplicationListAdapter adapter;
    /**
     * Received in onCreate and read by onClick and deleteApp.
     */
    private ArrayList<App> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aplication_list);

        setToolBar();//set Custom Toolbar
        defineViews();//define Views

        //receive app list from ApplicationActivity
        list = getIntent().getParcelableArrayListExtra("list");

        adapter = new ApplicationListAdapter(this, list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                setAd();
            }
        };

        runOnUiThread(runnable);
    }

    /**
     * Requests a banner for the AdView in the layout; onCreate runs it through runOnUiThread.
     */
    private void setAd() {
        //load the banner ad
        AdView mAdView = (AdView) findViewById(R.id.application_list_ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void defineViews() {
        findViewById(R.id.application_list_delete).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.application_list_recycler_view);
    }

    private void setToolBar() {
        //bind Toolbar
        mToolBar = (Toolbar) findViewById(R.id.application_list_toolbar);
        setSupportActionBar(mToolBar);
        getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Deletion needs both the delete button and a non-empty list; any other click shows a toast.
     * The activity finishes right after the uninstall requests are sent, without waiting for their
     * outcome.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.application_list_delete && list.size() > 0) {
            deleteApp();
            finish();
        } else {
            Toast.makeText(this, "There are any application in trash!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    /**
     * The toolbar's up arrow behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Starts one ACTION_DELETE intent per app with a "package:" URI, e.g.
     * "package:com.example.app", so the system puts up an uninstall prompt for each application in
     * the list.
     */
    private void deleteApp() {
        for (App app : list) {
            Uri packageURI = Uri.parse("package:" + app.packageName);
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
            startActivity(uninstallIntent);
        }
    }
}
