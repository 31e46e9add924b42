/*
 * Shows the phone's camera images as swipeable cards held as file paths. A left swipe puts the top
 * photo into a trash list and adds its file length to a running total, while a right swipe skips
 * it. onResume reloads the images and clears the trash and counters, so the trash lasts only while
 * the screen stays resumed. Both fling callbacks remove index 0 of allList, taking it to be the
 * top card. The delete menu item passes the trash paths to PhotoGridActivity, starting an
 * interstitial ad as it goes.
 */
package com.talrevo.swig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.talrevo.swig.R;
import com.talrevo.swig.adapter.PhotoAdapter;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.talrevo.swig.utils.CalculationHelper;
import com.talrevo.swig.utils.PhotoHelper;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;

public class PhotoActivity extends BaseActivity implements SwipeFlingAdapterView.onFlingListener, View.OnClickListener {



    /**
     * Paths swiped left since the last onResume; passed as a whole to PhotoGridActivity.
     */
    ArrayList<String> deletedList;
    /**
     * Paths still to show, shared with photoAdapter.
     */
    ArrayList<String> allList;

    PhotoAdapter photoAdapter;

    private int deletedCount = 0;
    private long deletedSize = 0;

    TextView deletedCountTextView;
    TextView deletedSizeTextView;

    InterstitialAd interstitialAd;
    private SwipeFlingAdapterView flingContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        super.onCreateDrawer();

        // Registers Crashlytics with Fabric each time the activity is created.
        Fabric.with(this, new Crashlytics());

        setToolBar();
    }

    /**
     * Each call builds a new interstitial and shows it once loaded, over whatever screen is in
     * front by then.
     */
    private void showIntersitital() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                super.onAdLoaded();
                interstitialAd.show();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Views are rebound on each resume, which also resets the trash labels to zero to match
        // the counters cleared below.
        defineViews();

        deletedSize = 0;
        deletedCount = 0;

        allList = PhotoHelper.getCameraImages(this);
        deletedList = new ArrayList<>();

        photoAdapter = new PhotoAdapter(this, allList);

        flingContainer.setAdapter(photoAdapter);

    }

    private void defineViews() {
        findViewById(R.id.left_button).setOnClickListener(this);
        findViewById(R.id.right_button).setOnClickListener(this);
        //bind flingContainer
        flingContainer = (SwipeFlingAdapterView) findViewById(R.id.photo_frame);
        flingContainer.setFlingListener(this);

        deletedCountTextView = (TextView) findViewById(R.id.deleted_count);
        deletedSizeTextView = (TextView) findViewById(R.id.deleted_size);

        deletedCountTextView.setText("0 photo\nin the trash");
        deletedSizeTextView.setText("0 MB");
    }


    /**
     * Writes the count and the formatted size, e.g. with deletedCount 2 the count label reads "2
     * photo\nin the trash".
     */
    private void updateCountBox() {
        deletedCountTextView.setText(String.valueOf(deletedCount) + " photo\nin the trash");
        deletedSizeTextView.setText(CalculationHelper.readableFileSize(deletedSize));

    }

    /**
     * Drawer position of this screen, distinct from the 1 returned by ApplicationActivity.
     */
    @Override
    protected int getSelfNavDrawerItem() {
        return 0;
    }


    @Override
    public void removeFirstObjectInAdapter() {
        Log.d("LIST", "removed object!");
    }

    /**
     * Uses the first path as the photo being thrown away and ignores dataObject; the guard skips
     * the work once the list is empty.
     */
    @Override
    public void onLeftCardExit(Object dataObject) {

        if (allList.size() > 0) {
            deletedCount++;
            deletedList.add(allList.get(0));

            File imgFile = new File(allList.get(0));

            // File.length gives 0 for a path that no longer exists, so such a photo raises the
            // count but not the size.
            deletedSize += imgFile.length();

            // Removing after reading keeps the next photo at index 0, and the refresh lets the
            // card stack redraw.
            allList.remove(0);
            photoAdapter.notifyDataSetChanged();

            updateCountBox();
        }
    }

    /**
     * Skipped photos leave the list but never reach the trash or the counters.
     */
    @Override
    public void onRightCardExit(Object dataObject) {

        if (allList.size() > 0) {
            allList.remove(0);
            photoAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        if (itemsInAdapter == 0) {
            Toast.makeText(this, "There are any photo!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onScroll(float scrollProgressPercent) {

    }

    /**
     * Button presses reuse the swipe path by selecting the top card left or right; with no photos
     * a toast is shown instead.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (allList != null && allList.size() > 0) {
            if (id == R.id.left_button) {
                flingContainer.getTopCardListener().selectLeft();
            }
            if (id == R.id.right_button) {
                flingContainer.getTopCardListener().selectRight();
            }
        } else {
            Toast.makeText(this, "There are any photo!", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Opens the trash screen only when at least one photo was swiped left, then still passes the
     * item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.delete_menu_item) {
            if (deletedList.size() > 0) {
                goPhotoGridActivity();
            } else {
                Toast.makeText(this, "There are any photo in trash!", Toast.LENGTH_LONG).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * The ad is requested first, then the trash paths go to PhotoGridActivity under "list", which
     * reads them back with getStringArrayListExtra.
     */
    private void goPhotoGridActivity() {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                showIntersitital();
            }
        };
        runOnUiThread(runnable);
        Intent i = new Intent(this, PhotoGridActivity.class);
        i.putExtra("list", deletedList);
        startActivity(i);
    }
}
