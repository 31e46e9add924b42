/*
 * Reads installed-app data through PackageManager and turns it into display strings.
 * getAllApplications keeps only non-system apps, and the other methods take an ApplicationInfo, or
 * the APK File from appToFile, and format its version, last-modified date (via TimeUtils) or size
 * (via CalculationHelper). The only shared state is the static query flags.
 */
package com.talrevo.swig.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ApplicationHelper {


    /**
     * Bit flags OR-ed together and passed to getInstalledApplications.
     */
    static int flags = PackageManager.GET_META_DATA |
            PackageManager.GET_SHARED_LIBRARY_FILES |
            PackageManager.GET_UNINSTALLED_PACKAGES;

    public static ArrayList<ApplicationInfo> getAllApplications(Context context) {
        final PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(flags);

        ArrayList<ApplicationInfo> nonSystemApps = new ArrayList<ApplicationInfo>();

        for (ApplicationInfo appInfo : packages) {
            // Only apps with the FLAG_SYSTEM bit clear are kept.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                nonSystemApps.add(appInfo);
            }
        }

        return nonSystemApps;
    }

    public static String getVersion(String str_pkg, Context context) {

        // This fallback is returned unchanged when the lookup throws, for example for an unknown
        // package.
        String str_ver = "version";

        try {
            PackageManager packageManager = context.getPackageManager();

            PackageInfo pInfo = packageManager.getPackageInfo(str_pkg, 0);
            // If versionName is null, concatenation yields "version  null".
            str_ver = "version  " + pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str_ver;
    }

    public static String getAppDate(File file) {

        // File.lastModified returns 0 for a missing file, so the formatted date falls at the
        // epoch.
        Date date = new Date(file.lastModified());
        return TimeUtils.dateToString(date);
    }


    public static File appToFile(ApplicationInfo app) {
        return new File(app.sourceDir);
    }

    public static String getAppSize(File file) {
        return CalculationHelper.readableFileSize(file.length());
    }


    /**
     * Unlike getAppSize, any exception here leaves len at 0, so a failed read formats as zero
     * bytes.
     */
    public static String getSize(ApplicationInfo app) {
        long len = 0;
        try {
            File file = new File(app.sourceDir);
            len = file.length();
        } catch (Exception ignored) {
        }

        return CalculationHelper.readableFileSize(len);
    }


}
