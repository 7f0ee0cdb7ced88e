/*
 * Describes one launchable app by display name, component and package update time. Its name is
 * lowercased and split into tokens once, up front, for query matching. Equality and hashing use
 * the name, component and time together.
 */
package com.dortero.hexy.model;

import android.content.ComponentName;

import java.util.Comparator;

public class AppInfo {

    public static final Comparator<AppInfo> ALPHABETICAL = new Comparator<AppInfo>() {
        @Override public int compare(AppInfo lhs, AppInfo rhs) {
            // Case-insensitive order, got by lowercasing both names before comparing.
            return lhs.name.toLowerCase().compareTo(rhs.name.toLowerCase());
        }
    };

    public final String name;
    public final ComponentName component;
    public final String[] splitName;

    /**
     * When the package represented by this {@code ComponentName} was last updated.
     */
    public final long lastUpdateTime;

    public AppInfo(String name, ComponentName component, long lastUpdateTime) {
        this.name = name;
        this.component = component;
        this.lastUpdateTime = lastUpdateTime;
        // Splits on every character that is not a letter or decimal digit. For example, "Foo-Bar
        // 2" gives ["foo", "bar", "2"].
        this.splitName = name.toLowerCase().split(AppPredictor.TOKENIZER);
    }

    @Override
    public boolean equals(Object rhs) {
        if (!(rhs instanceof AppInfo)) {
            return false;
        }
        final AppInfo that = (AppInfo) rhs;
        return name.equals(that.name)
            && component.equals(that.component)
            && lastUpdateTime == that.lastUpdateTime;
    }

    @Override
    public int hashCode() {
        // Only the low 32 bits of the time feed the hash.
        int hash = (int) lastUpdateTime;
        hash = 31 * hash + name.hashCode();
        hash = 31 * hash + component.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return component.toString();
    }

}
