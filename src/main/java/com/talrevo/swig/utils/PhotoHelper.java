/*
 * Lists the file paths of the media store's images whose paths begin with the camera folder.
 */
package com.talrevo.swig.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import java.util.ArrayList;

public class PhotoHelper {

    /**
     * File paths of the media store's images in the camera folder, DCIM/Camera on external storage.
     */
    public static ArrayList<String> getCameraImages(Context context) {
        String cameraFolder = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
        String[] projection = {MediaStore.Images.Media.DATA};

        ArrayList<String> result = new ArrayList<>();
        // The LIKE prefix also matches images in subfolders of the camera folder, and with no sort
        // order the rows come in the provider's order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Images.Media.DATA + " LIKE ?", new String[]{cameraFolder + "%"}, null);
        if (cursor == null) {
            // A null cursor yields an empty list instead of an error.
            return result;
        }
        while (cursor.moveToNext()) {
            // Index 0 is DATA, the only column in the projection.
            result.add(cursor.getString(0));
        }
        cursor.close();
        return result;
    }
}
