/*
 * Shows the installed applications as a stack of swipeable cards. A left swipe moves the top
 * application into a trash list and adds its file size to a running total, while a right swipe
 * just skips it. onResume rebuilds everything, so each return to the screen reloads the
 * applications, empties the trash and resets both counters. Both fling callbacks remove index 0 of
 * allList, on the basis that the top card is the list's first element. Choosing the delete menu
 * item turns the trash into App objects and hands them to ApplicationListActivity, starting an
 * interstitial ad on the way.
 */
package com.talrevo.swig.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.talrevo.swig.R;
import com.talrevo.swig.adapter.ApplicationAdapter;
import com.talrevo.swig.model.App;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.talrevo.swig.utils.ApplicationHelper;
import com.talrevo.swig.utils.CalculationHelper;

import java.io.File;
import java.util.ArrayList;

public class ApplicationActivity extends BaseActivity implements SwipeFlingAdapterView.onFlingListener, View.OnClickListener {

    /**
     * Applications swiped left since the last onResume; read by prepareDeletedList and by the menu
     * check.
     */
    ArrayList<ApplicationInfo> deletedList;
    /**
     * Applications still to be shown; shared with applicationAdapter, which is told to refresh
     * after each removal.
     */
    ArrayList<ApplicationInfo> allList;
    ApplicationAdapter applicationAdapter;

    /**
     * Both totals are reset to zero in onResume and grow only in onLeftCardExit.
     */
    private int deletedCount = 0;
    private long deletedSize = 0;

    TextView deletedCountTextView;
    TextView deletedSizeTextView;

    InterstitialAd interstitialAd;

    private SwipeFlingAdapterView flingContainer;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application);
        super.onCreateDrawer();

        setToolBar();//set Custom ToolBar

    }

    /**
     * Creates a fresh interstitial on each call and shows it as soon as it has loaded, so it
     * appears over whichever screen is in front at that moment.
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

        // Views are bound here rather than in onCreate, so the trash labels go back to zero on
        // every resume, matching the counters cleared below.
        defineViews();//define Views

        deletedSize = 0;
        deletedCount = 0;

        //get All Apps from the phone
        allList = ApplicationHelper.getAllApplications(this);
        // A new, empty trash on every resume, so applications swiped earlier are forgotten.
        deletedList = new ArrayList<>();

        //set adapter to the list of apps
        applicationAdapter = new ApplicationAdapter(this, allList);
        flingContainer.setAdapter(applicationAdapter);

    }

    private void defineViews() {
        findViewById(R.id.left_button).setOnClickListener(this);
        findViewById(R.id.right_button).setOnClickListener(this);

        //bind flingContainer
        flingContainer = (SwipeFlingAdapterView) findViewById(R.id.application_frame);
        flingContainer.setFlingListener(this);

        //bind boxes
        deletedCountTextView = (TextView) findViewById(R.id.deleted_count);
        deletedSizeTextView = (TextView) findViewById(R.id.deleted_size);

        deletedCountTextView.setText("0 application\nin the trash");
        deletedSizeTextView.setText("0 MB");

    }

    /**
     * Writes the count and the formatted size, e.g. after three left swipes the count label reads
     * "3 application\nin the trash".
     */
    private void updateCountBox() {
        deletedCountTextView.setText(String.valueOf(deletedCount) + " application\nin the trash");
        deletedSizeTextView.setText(CalculationHelper.readableFileSize(deletedSize));
    }


    /**
     * Position of this screen in the navigation drawer provided by BaseActivity.
     */
    @Override
    protected int getSelfNavDrawerItem() {
        return 1;
    }


    /**
     * List bookkeeping happens in the exit callbacks, so this callback only logs.
     */
    @Override
    public void removeFirstObjectInAdapter() {
        Log.d("LIST", "removed object!");
    }

    /**
     * Treats allList.get(0) as the card being thrown away and ignores dataObject; the size guard
     * skips all work once the list is empty.
     */
    @Override
    public void onLeftCardExit(Object dataObject) {

        if (allList.size() > 0) {
            deletedCount++;
            deletedList.add(allList.get(0));

            File appFile = ApplicationHelper.appToFile(allList.get(0));

            // Adds the byte length of the application's file, e.g. files of 1,048,576 and 524,288
            // bytes make deletedSize 1,572,864 for updateCountBox to format.
            deletedSize += appFile.length();

            // Removing the element only after reading it keeps the next application at index 0 for
            // the following swipe; notifyDataSetChanged then lets the card stack redraw from the
            // shorter list.
            allList.remove(0);
            applicationAdapter.notifyDataSetChanged();

            updateCountBox();
        }
    }

    /**
     * Skipped applications leave allList without touching the trash or the counters.
     */
    @Override
    public void onRightCardExit(Object dataObject) {

        if (allList.size() > 0) {
            allList.remove(0);
            applicationAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Reports only when the adapter is fully empty, not when it is merely running low.
     */
    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        if (itemsInAdapter == 0) {
            Toast.makeText(this, "There are any application!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onScroll(float scrollProgressPercent) {

    }

    /**
     * The buttons drive the same fling callbacks as a swipe by selecting the top card left or
     * right; with a null or empty list there is no top card, so a toast is shown instead.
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
            Toast.makeText(this, "There are any app!", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Opens the trash screen only when something was swiped left; the item still falls through to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.delete_menu_item) {
            if (deletedList.size() > 0) {
                goApplicationListActivity();
            } else {
                Toast.makeText(this, "There are any app in trash!", Toast.LENGTH_LONG).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The ad is started before the next activity launches, and the trash goes across as parcelable
     * App objects under the "list" key that ApplicationListActivity reads.
     */
    private void goApplicationListActivity() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                showIntersitital();
            }
        };
        runOnUiThread(runnable);

        Intent i = new Intent(this, ApplicationListActivity.class);
        i.putParcelableArrayListExtra("list", prepareDeletedList());
        startActivity(i);
    }

    /**
     * Builds one App per trashed ApplicationInfo, in swipe order, from its label, package name,
     * size from ApplicationHelper and icon.
     */
    private ArrayList<App> prepareDeletedList() {
        ArrayList<App> list = new ArrayList<>();

        for (ApplicationInfo applicationInfo : deletedList) {
            App app = new App(applicationInfo.loadLabel(getPackageManager()).toString(), applicationInfo.packageName, ApplicationHelper.getSize(applicationInfo), applicationInfo.loadIcon(getPackageManager()));
            list.add(app);
        }
        return list;
    }

    static int flags = PackageManager.GET_META_DATA |
            PackageManager.GET_SHARED_LIBRARY_FILES |
            PackageManager.GET_UNINSTALLED_PACKAGES;


    // Loads all applications and builds their adapter in the background
    private class LoadApplications extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {

            allList = ApplicationHelper.getAllApplications(ApplicationActivity.this);

            applicationAdapter = new ApplicationAdapter(ApplicationActivity.this, allList);

            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            flingContainer.setAdapter(applicationAdapter);

            super.onPostExecute(aVoid);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);


        }
    }
}
