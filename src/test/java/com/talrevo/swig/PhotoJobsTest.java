/*
 * Robolectric tests of the photo side, run against MediaStoreProvider. setUp registers it and adds
 * four images, three under DCIM/Camera and one under Pictures, keeping the camera paths in the
 * order added. The tests start PhotoActivity, swipe cards into the trash, open PhotoGridActivity
 * from the trash menu, and delete checked photos from the media store through its confirm dialog.
 * A left tap trashes a card and a right tap keeps it, and idle runs the main looper for two
 * seconds after each tap.
 */
package com.talrevo.swig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talrevo.swig.activity.PhotoActivity;
import com.talrevo.swig.activity.PhotoGridActivity;
import com.talrevo.swig.utils.CalculationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {

    private final ArrayList<String> camera = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        MediaStoreProvider.install();
        camera.add(MediaStoreProvider.addPhoto("DCIM/Camera/a.jpg", 3000));
        camera.add(MediaStoreProvider.addPhoto("DCIM/Camera/b.jpg", 2000));
        // Added between camera photos, so the camera filter must drop it from the middle of the
        // rows, and its 7000 bytes never count.
        MediaStoreProvider.addPhoto("Pictures/other.jpg", 7000);
        camera.add(MediaStoreProvider.addPhoto("DCIM/Camera/c.jpg", 1000));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheCameraPhotosAsADeck() {
        // The package's launch intent has to name PhotoActivity, the screen the app starts on.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.talrevo.swig");
        assertEquals(PhotoActivity.class.getName(), launch.getComponent().getClassName());
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, launch).setup().get();

        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.delete_menu_item));

        // Three cards, because the Pictures image lies outside the camera folder.
        assertEquals(3, ((AdapterView<?>) activity.findViewById(R.id.photo_frame)).getAdapter().getCount());
        assertEquals("0 photo\nin the trash", text(activity, R.id.deleted_count));
        assertEquals(5, ((AdapterView<?>) activity.findViewById(R.id.drawer_list)).getAdapter().getCount());
    }

    @Test
    public void swipesTrashAndKeepPhotos() {
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();

        // Two left taps trash a.jpg and b.jpg (3000 + 2000 = 5000 bytes), and one right tap keeps
        // c.jpg, leaving the deck empty.
        activity.findViewById(R.id.left_button).performClick();
        idle();
        activity.findViewById(R.id.left_button).performClick();
        idle();
        activity.findViewById(R.id.right_button).performClick();
        idle();

        assertEquals("2 photo\nin the trash", text(activity, R.id.deleted_count));
        assertEquals(CalculationHelper.readableFileSize(5000), text(activity, R.id.deleted_size));
        assertEquals(0, ((AdapterView<?>) activity.findViewById(R.id.photo_frame)).getAdapter().getCount());

        activity.findViewById(R.id.left_button).performClick();
        assertEquals("There are any photo!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trashItemOpensTheGridWithTheTrashedPhotos() {
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();

        // Before any swipe the trash is empty, so the item only shows a toast.
        shadowOf(activity).clickMenuItem(R.id.delete_menu_item);
        assertEquals("There are any photo in trash!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.left_button).performClick();
        idle();
        activity.findViewById(R.id.left_button).performClick();
        idle();
        shadowOf(activity).clickMenuItem(R.id.delete_menu_item);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoGridActivity.class.getName(), started.getComponent().getClassName());
        // The grid receives the trashed paths in swipe order, a.jpg then b.jpg.
        assertEquals(camera.subList(0, 2), started.getStringArrayListExtra("list"));
    }

    @Test
    public void gridDeletesTheCheckedPhotosFromTheMediaStore() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGridActivity.class)
                .putExtra("list", new ArrayList<>(camera.subList(0, 2)));
        PhotoGridActivity activity = Robolectric.buildActivity(PhotoGridActivity.class, intent).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.photo_grid_recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());

        // Tapping the first check box drops a.jpg from the grid, leaving only b.jpg to delete.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.photo_grid_check_box).performClick();
        assertEquals(1, grid.getAdapter().getItemCount());

        activity.findViewById(R.id.photo_grid_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Allow 'DAM' to delete 1 photos?", shadowOf(dialog).getMessage().toString());
        // Cancel leaves both the media store and the screen as they were.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(camera, cameraRows());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.photo_grid_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletes finish off the main thread, so the loop alternates looper runs with short
        // sleeps, for up to 100 rounds, until the screen finishes.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            idle();
            Thread.sleep(20);
        }
        // Only b.jpg's row is gone: a.jpg was unchecked, and c.jpg was never in the grid.
        assertEquals(Arrays.asList(camera.get(0), camera.get(2)), cameraRows());
        assertTrue(activity.isFinishing());
        // The deletes run off the main thread, so the screen doesn't freeze.
        assertNotSame(Looper.getMainLooper().getThread(), MediaStoreProvider.deleteThread);
    }

    @Test
    public void gridWithNoPhotosOnlyShowsAToastAndUpGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGridActivity.class)
                .putExtra("list", new ArrayList<String>());
        PhotoGridActivity activity = Robolectric.buildActivity(PhotoGridActivity.class, intent).setup().get();

        // With no photos there is no dialog, only a toast.
        activity.findViewById(R.id.photo_grid_delete).performClick();
        assertEquals("There are any photo in trash!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestDialog());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    /**
     * Reads the camera rows straight from the provider, so the deletes are checked where they land
     * rather than through the app.
     */
    private static ArrayList<String> cameraRows() {
        ArrayList<String> rows = new ArrayList<>();
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.DATA + " LIKE '%/DCIM/Camera/%'", null, null);
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(0));
        }
        cursor.close();
        return rows;
    }
}
