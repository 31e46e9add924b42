/*
 * Shows the photos passed in from PhotoActivity as a two-column grid and deletes them after a
 * confirmation dialog. The paths arrive as a string list under the "list" extra. Pressing delete
 * opens the dialog, and a yes starts a background thread that removes each path from the
 * MediaStore image table; the screen closes once every path has been tried. A banner ad is loaded
 * into the layout on creation.
 */
package com.talrevo.swig.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talrevo.swig.R;
import com.talrevo.swig.adapter.PhotoGridAdapter;
import com.talrevo.swig.utils.CalculationHelper;

import java.io.File;
import java.util.ArrayList;

public class PhotoGridActivity extends ActionBarActivity implements View.OnClickListener {

    Toolbar mToolBar;
    RecyclerView recyclerView;
    PhotoGridAdapter adapter;
    /**
     * Paths received from PhotoActivity; the dialog text and the delete loop both read it.
     */
    private ArrayList<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_grid);

        setToolBar();
        defineViews();

        //receive photo list from photoActivity
        list = getIntent().getStringArrayListExtra("list");

        adapter = new PhotoGridAdapter(this, list);
        recyclerView.setAdapter(adapter);
        // Two columns, so e.g. five photos fill three rows with the last row half full.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                setAd();
            }
        };

        runOnUiThread(runnable);
    }

    private void setAd() {
        AdView mAdView = (AdView) findViewById(R.id.photo_grid_ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void defineViews() {
        findViewById(R.id.photo_grid_delete).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.photo_grid_recycler_view);
    }

    private void setToolBar() {
        mToolBar = (Toolbar) findViewById(R.id.photo_grid_toolbar);
        setSupportActionBar(mToolBar);
        // Sets a shadow elevation of 5 pixels for the action bar.
        getSupportActionBar().setElevation(5);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The settings item is consumed with no action, and the up arrow acts as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog opens only for the delete button with a non-empty list; any other click shows the
     * empty-trash toast.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.photo_grid_delete && list.size() > 0) {
            showDialog();
        } else {
            Toast.makeText(this, "There are any photo in trash!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The count in the message is taken when the dialog opens, e.g. "Allow 'DAM' to delete 4
     * photos?" for four paths. Only the positive button starts deletion; the negative button or
     * cancelling the dialog changes nothing.
     */
    private void showDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set dialog message
        alertDialogBuilder
                .setMessage("Allow 'DAM' to delete " + list.size() + " photos?")
                .setTitle("Delete and Manage")
                .setIcon(R.drawable.ic_launcher)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, delete the photos in the trash

                        deleteSelectedPhotos();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing

                    }
                }).show();
    }

    /**
     * Deletes on a background thread behind a progress dialog that can't be cancelled, so the
     * screen stays responsive; the screen closes only after the whole loop ends.
     */
    private void deleteSelectedPhotos() {

        // Created and shown on the main thread before the worker starts; the worker reaches it as
        // a final local.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Deleting...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                //delete photos by file path
                for (String photoPath : list) {
                    try {
                        // Removes MediaStore image rows whose DATA column equals the path; the
                        // catch keeps one failed path from stopping the rest of the loop.
                        getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{new File(photoPath).getPath()});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Dismissing the dialog and finishing have to happen on the UI thread, since the
                // loop runs on a worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();

                        finish();
                    }
                });
            }
        }).start();
    }

    private void goPhotoActivity() {
        startActivity(new Intent(this, PhotoActivity.class));
    }

    /**
     * Sums the byte length of every path and formats it, e.g. files of 2,000,000 and 500,000 bytes
     * pass 2,500,000 to readableFileSize; a missing file adds 0.
     */
    private String calculateTotalDeletedPhotoSize() {
        long totalLength = 0;
        for (String path : list) {
            File imgFile = new File(path);
            totalLength += imgFile.length();
        }

        return CalculationHelper.readableFileSize(totalLength);
    }
}
