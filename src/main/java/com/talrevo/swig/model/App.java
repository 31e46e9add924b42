/*
 * Holds one app's label, package name and readable size, plus its icon while in memory.
 * writeToParcel writes the three strings and the Parcel constructor reads them back in the same
 * order, so the two orders have to stay matched. An App rebuilt from a parcel always has a null
 * icon.
 */
package com.talrevo.swig.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app in the trash, handed to ApplicationListActivity. The icon does not cross the parcel; the
 * list loads icons by package name.
 */
public class App implements Parcelable {

    public String name;
    public String packageName;
    public String size;
    public Drawable icon;

    public App(String name, String packageName, String size, Drawable icon) {
        this.name = name;
        this.packageName = packageName;
        this.size = size;
        this.icon = icon;
    }

    /**
     * Reads the three strings in the order writeToParcel writes them, and passes null for the
     * icon.
     */
    protected App(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), null);
    }

    public static final Creator<App> CREATOR = new Creator<App>() {
        @Override
        public App createFromParcel(Parcel in) {
            return new App(in);
        }

        @Override
        public App[] newArray(int size) {
            return new App[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(packageName);
        dest.writeString(size);
    }
}
