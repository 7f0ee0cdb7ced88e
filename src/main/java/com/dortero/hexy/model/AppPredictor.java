/*
 * Turns an UpdateRequest into a Layout. It drops apps whose name tokens don't match every query
 * token and apps in hidden packages. It then arranges the rest either as rank-based rings followed
 * by color groups, or as groups keyed by first letter. Every group is sorted alphabetically.
 * UpdateRequest and the Layout, Group and Category types compare by value, so two updates that
 * give the same arrangement produce equal layouts.
 */
package com.dortero.hexy.model;

import com.google.common.base.MoreObjects;
import com.dortero.avro.telemetry.hexy.SearchBoxStats;
import com.dortero.hexy.Util;
import com.dortero.hexy.model.avro.ColorCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func6;

/**
 * The main entry point for updating a screenful of hexies
 */
public class AppPredictor {

    /** Tokenizing pattern for app names and filter queries */
    public static final String TOKENIZER = "[^\\p{L}\\p{Nd}]";

    /** The number of default concentric layout rings */
    public static int N_RINGS = 2;

    /** Do any of the strings in targets have a prefixMatch for the filter */
    private static boolean containsPrefixMatch(String filter, String[] targets) {
        // Stops at the first target FuzzyMatch accepts; an empty targets array gives false.
        for (String element : targets) {
            if (FuzzyMatch.match(filter, element)) {
                return true;
            }
        }
        return false;
    }

    /** Do all of the strings filter have a match among the targets */
    private static boolean containsAllPrefixMatches(String[] filter, String[] targets) {
        // Each query token needs its own match among the name tokens, in any order. For example,
        // "ma go" is tested token by token against both "google" and "maps". An empty filter array
        // gives true.
        for (String element : filter) {
            if (!containsPrefixMatch(element, targets)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Filter out the apps that don't prefixMatch the query.
     *
     * @param query prefixMatch targets against this filter, case independent.
     * @param apps source AppInfos
     * @param hiddenApps apps to hide even if they match the query
     * @return all the apps to show
     */
    public static Collection<AppInfo> filter(String query, Collection<AppInfo> apps, HiddenApps hiddenApps) {
        // A query made only of separators, such as " - ", splits to zero tokens, so every app that
        // is not hidden is shown.
        final String[] split = query.toLowerCase().split(TOKENIZER);
        if (split.length == 0) {
            return filterOutHiddenApps(apps, hiddenApps);
        }
        List<AppInfo> matches = new ArrayList<>(apps.size());
        for (AppInfo app : apps) {
            if (containsAllPrefixMatches(split, app.splitName)) {
                matches.add(app);
            }
        }
        return filterOutHiddenApps(matches, hiddenApps);
    }

    /**
     * Works on a copy, so the caller's collection is untouched. A null hiddenApps hides nothing.
     * Removal is by equals, so every duplicate of a hidden app is removed too.
     */
    private static Collection<AppInfo> filterOutHiddenApps(Collection<AppInfo> matches, HiddenApps hiddenApps) {
        List<AppInfo> copy = new ArrayList<>(matches);
        if (hiddenApps != null) {
            for (AppInfo match : matches) {
                if (hiddenApps.contains(match.component.getPackageName())) {
                    copy.remove(match);
                }
            }
        }
        return copy;
    }

    /**
     * Create a {@link com.dortero.hexy.model.AppPredictor.Layout.Group} by ordering apps in a
     * single group alphabetically.
     *
     * @param category the category to be attached to the returned Group
     * @param apps to be arranged alphabetically
     * @return a Group containing these apps
     */
    private static Layout.Group alphabeticallyOrderedGroup(Layout.Category category, List<AppInfo> apps) {
        // Copies first, so a subList view passed in is neither reordered nor tied to its backing
        // list.
        List<AppInfo> sorted = new ArrayList<>(apps);
        Collections.sort(sorted, AppInfo.ALPHABETICAL);
        return new Layout.Group(category, sorted);
    }

    /**
     * The default layout algorithm. This is concentric rings of the top ranked apps.
     * The remaining apps are grouped by the icon's color.
     *
     * @param ranking the source of ranking algorithm
     * @param grouping the source of grouping algorithm
     * @param filteredApps to be arranged into groups
     * @return a list of groups
     */
    private static List<Layout.Group> defaultLayout(AppRanking ranking, AppGrouping grouping, Collection<AppInfo> filteredApps) {
        // The ranked order decides which apps go into the rings; everything left over is grouped
        // by color.
        List<AppInfo> sorted = ranking.sort(System.currentTimeMillis(), filteredApps);
        List<Layout.Group> groups = new ArrayList<>();

        // Ring i holds max(1, 6i) apps: ring 0 holds 1 and ring 1 holds 6. With 10 apps and two
        // rings, the rings take 1 and 6 and 3 go to color grouping. With 4 apps they take 1 and 3,
        // and the loop stops early on the empty list.
        for (int i = 0; i < AppPredictor.N_RINGS && !sorted.isEmpty(); i++) {
            int labelsThisRing = Math.max(1, i * 6);

            List<AppInfo> groupApps;
            if (sorted.size() <= labelsThisRing) { // All remaining apps fit in this ring
                groupApps = sorted;
                sorted = Collections.emptyList();
            } else {
                // These are views on the ranked list; alphabeticallyOrderedGroup copies them
                // before sorting.
                groupApps = sorted.subList(0, labelsThisRing);
                sorted = sorted.subList(labelsThisRing, sorted.size());
            }

            // Sorting within a ring drops rank order inside that ring.
            groups.add(alphabeticallyOrderedGroup(new Layout.RingCategory(i), groupApps));
        }

        // Only apps not placed in a ring are grouped. With ColorAppGrouping, every classifier
        // category comes back, so empty color groups appear in the layout.
        Map<ColorCategory, List<AppInfo>> grouped = grouping.group(sorted);

        // Collect the set of category keys and sort them
        List<Layout.ColorGroupCategory> categories = new ArrayList<>();
        for (ColorCategory category : grouped.keySet()) {
            categories.add(new Layout.ColorGroupCategory(category));
        }
        // Color groups follow ColorCategory's natural order, not the map's iteration order.
        Collections.sort(categories);

        for (Layout.ColorGroupCategory category : categories) {
            groups.add(alphabeticallyOrderedGroup(category, grouped.get(category.category)));
        }

        return groups;
    }

    /**
     * Alphabetic layout
     *
     * @param filteredApps to be arranged into groups
     * @return a list of groups
     */
    private static List<Layout.Group> alphabeticalLayout(Collection<AppInfo> filteredApps) {
        Map<String, List<AppInfo>> unordered = new HashMap<>();

        for (AppInfo app : filteredApps) {
            // The key is the first code point of the uppercased name, so a surrogate pair stays
            // whole. For example, "maps" gives "M", and an empty name gives "".
            String key = app.name.toUpperCase();
            key = key.isEmpty() ? "" : key.substring(0, key.offsetByCodePoints(0, 1));
            List<AppInfo> appsInCategory = unordered.get(key);

            if (appsInCategory == null) {
                appsInCategory = new ArrayList<>();
                unordered.put(key, appsInCategory);
            }

            appsInCategory.add(app);
        }

        List<Layout.Group> groups = new ArrayList<>();
        List<String> sortedKeys = new ArrayList<>(unordered.keySet());
        // Strings sort by UTF-16 code units, so "" comes first and accented letters such as "É"
        // follow "Z".
        Collections.sort(sortedKeys);

        for (String label : sortedKeys) {
            groups.add(alphabeticallyOrderedGroup(new Layout.AlphaGroupCategory(label), unordered.get(label)));
        }

        return groups;
    }

    /**
     * The main entry point for arranging a list of updated apps on the screen. Uses the request
     * type and search query to determine the layout algorithm.
     *
     * @param ranking the source for the ranking algorithm
     * @param grouping the source for the grouping algorithm
     * @param hiddenApps contains same apps to hide no matter what
     * @param request contains the arguments to this app layout update
     * @return a Layout describing which apps and where to place them
     */
    public static Layout predict(AppRanking ranking, AppGrouping grouping, HiddenApps hiddenApps, UpdateRequest request) {
        // Filtering happens before layout, so both layout algorithms see only matching apps that
        // are not hidden.
        Collection<AppInfo> filteredApps = AppPredictor.filter(request.filter.getQuery(), request.apps, hiddenApps);
        List<Layout.Group> groups;

        switch (request.type) {
            case DEFAULT:
                groups = AppPredictor.defaultLayout(ranking, grouping, filteredApps);
                break;

            case ALPHABETICAL:
                groups = AppPredictor.alphabeticalLayout(filteredApps);
                break;

            // Only reached for a Type value not handled above; it reports the case in debug builds
            // and lays out as DEFAULT.
            default:
                Util.failInDebug(new AssertionError("Unhandled request type"));
                groups = AppPredictor.defaultLayout(ranking, grouping, filteredApps); // Just do the default
                break;
        }

        // The request travels with the layout, so consumers can pick an adapter by its type.
        return new Layout(groups, request);
    }

    public static class UpdateRequest {

        /**
         * Takes its six arguments in the same order as the constructor. The Integer arguments are
         * unboxed, so a null one throws NullPointerException.
         */
        public static final Func6<Type, SearchBoxStats, Collection<AppInfo>, Integer, Integer, Integer, AppPredictor.UpdateRequest> FACTORY = new Func6<Type, SearchBoxStats, Collection<AppInfo>, Integer, Integer, Integer, AppPredictor.UpdateRequest>() {
            @Override
            public UpdateRequest call(Type type, SearchBoxStats filter, Collection<AppInfo> apps, Integer rankingSequenceNumber, Integer groupingSequenceNumber, Integer hiddenAppsSequenceNumber) {
                return new UpdateRequest(type, filter, apps, rankingSequenceNumber, groupingSequenceNumber, hiddenAppsSequenceNumber);
            }
        };

        public enum Type {
            DEFAULT,
            ALPHABETICAL
        }

        public final Type type;
        public final SearchBoxStats filter;
        public final Collection<AppInfo> apps;
        /**
         * The three sequence numbers count changes in ranking, grouping and hidden apps. They are
         * part of equals, so a change in any source makes a request unequal even with the same
         * apps and query.
         */
        public final int rankingSequenceNumber;
        public final int groupingSequenceNumber;
        public final int hiddenAppsSequenceNumber;

        public UpdateRequest(Type type, SearchBoxStats filter, Collection<AppInfo> apps, int rankingSequenceNumber, int groupingSequenceNumber, int hiddenAppsSequenceNumber) {
            this.type = type;
            this.filter = filter;
            this.apps = apps;
            this.rankingSequenceNumber = rankingSequenceNumber;
            this.groupingSequenceNumber = groupingSequenceNumber;
            this.hiddenAppsSequenceNumber = hiddenAppsSequenceNumber;
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(UpdateRequest.class)
                .add("type", type)
                .add("filter", filter)
                .add("apps.size", apps.size())
                .add("rankingSequenceNumber", rankingSequenceNumber)
                .add("groupingSequenceNumber", groupingSequenceNumber)
                .add("hiddenAppsSequenceNumber", hiddenAppsSequenceNumber)
                .toString();
        }

        @Override
        public boolean equals(Object rhs) {
            if (!(rhs instanceof UpdateRequest)) {
                return false;
            }
            final UpdateRequest that = (UpdateRequest) rhs;
            return type.equals(that.type)
                && filter.equals(that.filter)
                && apps.equals(that.apps)
                && rankingSequenceNumber == that.rankingSequenceNumber
                && groupingSequenceNumber == that.groupingSequenceNumber
                && hiddenAppsSequenceNumber == that.hiddenAppsSequenceNumber;
        }

        @Override
        public int hashCode() {
            // Combines exactly the fields compared by equals, so equal requests hash alike.
            int hash = hiddenAppsSequenceNumber;
            hash = 31 * hash + groupingSequenceNumber;
            hash = 31 * hash + rankingSequenceNumber;
            hash = 31 * hash + apps.hashCode();
            hash = 31 * hash + filter.hashCode();
            hash = 31 * hash + type.hashCode();
            return hash;
        }
    }

    /**
     * Immutable state describing which apps should go where on the screen
     */
    public static class Layout {

        /**
         * A layout with no groups and a DEFAULT request whose sequence numbers are all zero.
         */
        public static final Layout EMPTY = new Layout(Collections.<Group>emptyList(), new UpdateRequest(UpdateRequest.Type.DEFAULT, new SearchBoxStats("", 0, 0), Collections.<AppInfo>emptyList(), 0, 0, 0));

        public final List<Group> groups;
        public final AppPredictor.UpdateRequest request;

        public Layout(List<Group> groups, AppPredictor.UpdateRequest request) {
            this.groups = groups;
            this.request = request;
        }

        @Override
        public String toString() {
            return request + " => " + groups;
        }

        @Override
        public boolean equals(Object rhs) {
            if (!(rhs instanceof Layout)) {
                return false;
            }
            final Layout that = (Layout) rhs;
            return groups.equals(that.groups)
                && request.equals(that.request);
        }

        @Override
        public int hashCode() {
            int hash = request.hashCode();
            hash = 31 * hash + groups.hashCode();
            return hash;
        }

        /**
         * Carries no state; each subclass defines its own equals and hashCode, so groups compare
         * by category value.
         */
        public static abstract class Category {

        }

        public static class Group {

            public final Category category;
            public final List<AppInfo> apps;

            public Group(Category category, List<AppInfo> apps) {
                this.category = category;
                this.apps = apps;
            }

            @Override
            public String toString() {
                return category + " -> " + apps;
            }

            @Override
            public boolean equals(Object rhs) {
                if (!(rhs instanceof Group)) {
                    return false;
                }
                final Group that = (Group) rhs;
                return category.equals(that.category)
                    && apps.equals(that.apps);
            }

            @Override
            public int hashCode() {
                int hash = apps.hashCode();
                hash = 31 * hash + category.hashCode();
                return hash;
            }
        }

        /**
         * Keyed by the first code point of the uppercased app name; AlphaHexViewAdapter shows this
         * key as the group header.
         */
        public static class AlphaGroupCategory extends Category {

            public final String key;

            public AlphaGroupCategory(String key) {
                this.key = key;
            }

            @Override
            public String toString() {
                return key;
            }

            @Override
            public boolean equals(Object o) {
                if (!(o instanceof AlphaGroupCategory)) {
                    return false;
                }
                final AlphaGroupCategory that = (AlphaGroupCategory) o;
                return key.equals(that.key);
            }

            @Override
            public int hashCode() {
                return key.hashCode();
            }
        }

        /**
         * Comparable so defaultLayout can order color groups by ColorCategory.
         */
        public static class ColorGroupCategory extends Category implements Comparable<ColorGroupCategory> {

            public final ColorCategory category;

            public ColorGroupCategory(ColorCategory category) {
                this.category = category;
            }

            @Override
            public String toString() {
                return category.toString();
            }

            @Override
            public boolean equals(Object o) {
                if (!(o instanceof ColorGroupCategory)) {
                    return false;
                }
                final ColorGroupCategory that = (ColorGroupCategory) o;
                return category.equals(that.category);
            }

            @Override
            public int hashCode() {
                return category.hashCode();
            }

            @Override
            public int compareTo(ColorGroupCategory other) {
                return category.compareTo(other.category);
            }
        }

        /**
         * The radius is the ring's index in defaultLayout, so toString gives "r0", "r1" and so on.
         */
        public static class RingCategory extends Category {

            public final int radius;

            public RingCategory(int radius) {
                this.radius = radius;
            }

            @Override
            public String toString() {
                return "r" + radius;
            }

            @Override
            public boolean equals(Object o) {
                return (o instanceof RingCategory)
                    && radius == ((RingCategory) o).radius;
            }

            @Override
            public int hashCode() {
                return radius;
            }
        }
    }
}
