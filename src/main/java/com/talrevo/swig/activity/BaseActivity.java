/*
 * Base for the screens that show the navigation drawer. A subclass calls onCreateDrawer and then
 * setToolBar once its layout holds drawer_layout, drawer_list and toolbar, and it names its own
 * row through getSelfNavDrawerItem, which the drawer's adapter receives. Row taps come back to
 * onItemClick, which starts another screen, the store page, a mail draft or a share sheet. Every
 * such screen inflates menu_main for its options menu.
 */
package com.talrevo.swig.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talrevo.swig.R;
import com.talrevo.swig.adapter.DrawerAdapter;

/**
 * Toolbar, trash menu and navigation drawer shared by the swipe screens.
 */
public abstract class BaseActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {

    /**
     * Set by onCreateDrawer and used by both setToolBar and onItemClick, so onCreateDrawer has to
     * run first or they fail on null.
     */
    private DrawerLayout mDrawerLayout;

    /**
     * Drawer row of the screen that is showing.
     */
    protected abstract int getSelfNavDrawerItem();

    protected void onCreateDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ListView drawerList = (ListView) findViewById(R.id.drawer_list);
        drawerList.setAdapter(new DrawerAdapter(this, getResources().getStringArray(R.array.drawer_items), getSelfNavDrawerItem()));
        drawerList.setOnItemClickListener(this);
    }

    protected void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toggle ties the toolbar's home icon to the drawer, and syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Runs before the own-row check, so the drawer shuts even when the tap starts nothing.
        mDrawerLayout.closeDrawers();
        if (position == getSelfNavDrawerItem()) {
            return;
        }
        String storeLink = "market://details?id=" + getPackageName();
        // Positions outside 0 to 4 match no case and only close the drawer.
        switch (position) {
            case 0:
                startActivity(new Intent(this, PhotoActivity.class));
                break;
            case 1:
                startActivity(new Intent(this, ApplicationActivity.class));
                break;
            case 2:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
                break;
            case 3:
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)));
                break;
            case 4:
                startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " " + storeLink));
                break;
        }
    }
}
