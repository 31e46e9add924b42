/*
 * Robolectric tests of the app side. setUp installs three packages into the package manager, each
 * backed by a file of set length so its size is known. swipe starts ApplicationActivity and taps
 * the deck's buttons, running the main looper for two seconds after each tap. The tests follow an
 * app from the deck, through the trash menu, into ApplicationListActivity, where the checked apps
 * become uninstall intents. As the trash counts show, a left tap trashes a card and a right tap
 * keeps it.
 */
package com.talrevo.swig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talrevo.swig.activity.ApplicationActivity;
import com.talrevo.swig.activity.ApplicationListActivity;
import com.talrevo.swig.model.App;
import com.talrevo.swig.utils.CalculationHelper;
import com.talrevo.swig.utils.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * The Notes package's file, kept so the deck test can compare the shown date with the file's
     * modified time.
     */
    private File notes;

    @Before
    public void setUp() throws Exception {
        notes = install("com.example.notes", "Notes", 3000, 0);
        install("com.example.maps", "Maps", 2000, 0);
        // Flagged as a system app, so the deck skips it, and the trash totals below count only
        // 3000 and 2000 bytes.
        install("com.example.system", "System", 9000, ApplicationInfo.FLAG_SYSTEM);
    }

    private static File install(String packageName, String label, int length, int flags) throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), packageName + ".apk");
        try (RandomAccessFile out = new RandomAccessFile(apk, "rw")) {
            // The file's length becomes the app's size, so Notes reads as readableFileSize(3000).
            out.setLength(length);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return apk;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Each tap is followed by idle, so the next tap sees the deck after the previous one's posted
     * work has run.
     */
    private static ApplicationActivity swipe(int... buttons) {
        ApplicationActivity activity = Robolectric.buildActivity(ApplicationActivity.class).setup().get();
        for (int button : buttons) {
            activity.findViewById(button).performClick();
            idle();
        }
        return activity;
    }

    @Test
    public void deckHoldsTheNonSystemAppsWithTheirDetails() {
        // The app itself is installed too, and comes first.
        ApplicationActivity activity = swipe(R.id.right_button);
        AdapterView<?> deck = (AdapterView<?>) activity.findViewById(R.id.application_frame);
        // This app, Notes and Maps make three cards, and the one right tap removes the first,
        // leaving two with Notes on top.
        assertEquals(2, deck.getAdapter().getCount());

        View card = deck.getSelectedView();
        assertEquals("Notes", text(card, R.id.application_name));
        assertEquals(CalculationHelper.readableFileSize(3000), text(card, R.id.application_size));
        assertEquals(TimeUtils.dateToString(new Date(notes.lastModified())), text(card, R.id.application_date));
        assertEquals("com.example.notes", text(card, R.id.application_package));
        assertEquals("version  2.1", text(card, R.id.application_version));
    }

    @Test
    public void swipesTrashAndKeepApps() {
        // A right tap keeps this app's card, then two left taps trash Notes and Maps, so the trash
        // holds 2 apps of 3000 + 2000 = 5000 bytes.
        ApplicationActivity activity = swipe(R.id.right_button, R.id.left_button, R.id.left_button);

        assertEquals("2 application\nin the trash", text(activity.getWindow().getDecorView(), R.id.deleted_count));
        assertEquals(CalculationHelper.readableFileSize(5000), text(activity.getWindow().getDecorView(), R.id.deleted_size));

        // The deck is empty now, so a further tap only shows a toast.
        activity.findViewById(R.id.left_button).performClick();
        assertEquals("There are any app!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trashItemOpensTheListWithTheTrashedApps() {
        // With no swipes the trash is empty, so the menu item only toasts and starts nothing.
        ApplicationActivity empty = swipe();
        shadowOf(empty).clickMenuItem(R.id.delete_menu_item);
        assertEquals("There are any app in trash!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());

        ApplicationActivity activity = swipe(R.id.right_button, R.id.left_button, R.id.left_button);
        shadowOf(activity).clickMenuItem(R.id.delete_menu_item);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplicationListActivity.class.getName(), started.getComponent().getClassName());

        // The extras go through a real Parcel and back, so the Apps are rebuilt by App's parcel
        // constructor rather than handed over as the same objects.
        Parcel parcel = Parcel.obtain();
        started.getExtras().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle extras = Bundle.CREATOR.createFromParcel(parcel);
        // Without App's class loader the bundle can't find App.CREATOR when it unparcels the list.
        extras.setClassLoader(App.class.getClassLoader());
        ArrayList<App> apps = extras.getParcelableArrayList("list");
        // The order follows the trashing order: Notes first, then Maps.
        assertEquals(2, apps.size());
        assertEquals("Notes", apps.get(0).name);
        assertEquals("com.example.notes", apps.get(0).packageName);
        assertEquals(CalculationHelper.readableFileSize(3000), apps.get(0).size);
        assertEquals("com.example.maps", apps.get(1).packageName);
    }

    @Test
    public void listSendsOneUninstallPerCheckedApp() {
        ArrayList<App> apps = new ArrayList<>(Arrays.asList(new App("Notes", "com.example.notes", "3 KB", null),
                new App("Maps", "com.example.maps", "2 KB", null), new App("Chat", "com.example.chat", "1 KB", null)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplicationListActivity.class)
                .putParcelableArrayListExtra("list", apps);
        ApplicationListActivity activity = Robolectric.buildActivity(ApplicationListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.application_list_recycler_view);
        // Each row's name view shows the label and the size on two lines.
        assertEquals("Maps\n2 KB", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.application_list_name_text_view));

        // Rows start checked, so this tap unchecks Maps and leaves Notes and Chat to uninstall.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.application_list_check_box).performClick();
        activity.findViewById(R.id.application_list_delete).performClick();

        ArrayList<String> uninstalled = new ArrayList<>();
        // getNextStartedActivity returns each started intent once, so the loop drains them all,
        // and the sort below removes any dependence on their order.
        for (Intent uninstall; (uninstall = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
            uninstalled.add(uninstall.getDataString());
        }
        Collections.sort(uninstalled);
        assertEquals(Arrays.asList("package:com.example.chat", "package:com.example.notes"), uninstalled);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listWithNoAppsOnlyShowsAToastAndUpGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplicationListActivity.class)
                .putParcelableArrayListExtra("list", new ArrayList<App>());
        ApplicationListActivity activity = Robolectric.buildActivity(ApplicationListActivity.class, intent).setup().get();

        // With an empty list the delete button only shows a toast.
        activity.findViewById(R.id.application_list_delete).performClick();
        assertEquals("There are any application in trash!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
