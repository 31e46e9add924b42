/*
 * Starts the app the way the launcher would and prints what the first screen shows, without
 * asserting anything. The four images give a deck of the three camera photos, since the Download
 * image lies outside the camera folder, and the trash starts empty.
 */
package com.talrevo.swig;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, as Android does it: resolves the launcher activity from the manifest, starts it on a
 * phone with three camera photos, and prints what its first screen shows. An example, not a test:
 * README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        MediaStoreProvider.install();
        MediaStoreProvider.addPhoto("DCIM/Camera/IMG_0001.jpg", 2_400_000);
        MediaStoreProvider.addPhoto("DCIM/Camera/IMG_0002.jpg", 1_800_000);
        MediaStoreProvider.addPhoto("DCIM/Camera/IMG_0003.jpg", 3_100_000);
        MediaStoreProvider.addPhoto("Download/saved.jpg", 500_000);

        // Limiting the launcher intent to this package keeps other installed activities out of the
        // match.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first matching activity; if the manifest declares no launcher activity, get(0)
        // throws.
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // The manifest's activity name is a full class name, which is loaded and checked to be an
        // Activity before Robolectric builds it.
        Class<? extends Activity> start = Class.forName(resolved.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();

        System.out.println("Started " + start.getName());
        // The count text holds a line break, which is replaced by a space to keep the output on
        // one line.
        System.out.println("Trash box: " + text(activity, R.id.deleted_count).replace('\n', ' ')
                + " | " + text(activity, R.id.deleted_size));
        System.out.println("Cards in the deck: " + ((AdapterView<?>) activity.findViewById(R.id.photo_frame)).getAdapter().getCount());
        Adapter drawer = ((AdapterView<?>) activity.findViewById(R.id.drawer_list)).getAdapter();
        // Prints each drawer row by position, five in all on the photo screen.
        for (int i = 0; i < drawer.getCount(); i++) {
            System.out.println("Drawer row " + i + ": " + drawer.getItem(i));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
