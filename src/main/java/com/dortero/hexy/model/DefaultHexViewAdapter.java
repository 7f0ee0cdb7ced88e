/*
 * Turns an AppPredictor.Layout into the flat item list behind a spiral hex grid, with null entries
 * marking empty cells. Leading ring groups are laid out first, each padded to the size of its
 * ring. The colour groups that follow are then interleaved in runs taken from every group, with
 * each run one cell longer than the last. Each new layout rebuilds the whole list and tells the
 * RecyclerView that all data changed.
 */
package com.dortero.hexy.model;

import android.content.Context;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.dortero.hexy.Util;
import com.dortero.hexy.model.avro.ColorCategory;
import com.dortero.hexy.view.AppLaunchHexViewHolder;
import com.dortero.hexy.view.EmptyHexViewHolder;
import com.dortero.hexy.view.FlatTopHexView;
import com.dortero.hexy.view.HexView;
import com.dortero.hexy.view.HexViewHolder;
import com.dortero.hexy.view.layout.HexViewLayout;
import com.dortero.hexy.view.layout.SpiralHexViewLayout;

import java.util.List;
import java.util.Set;

public class DefaultHexViewAdapter extends HexViewAdapter {

    public static final int TOP_PREDICTION_COLOR = 0x80ffffff;
    private static final int ITEM_VIEW = 0;
    private static final int NULL_VIEW = 1;

    public DefaultHexViewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Null padding entries get the empty-cell view type; every other entry uses the type
        // stored in its model.
        return mItems.get(position) != null ? mItems.get(position).getType() : NULL_VIEW;
    }

    @Override
    public HexViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every holder gets its own new flat-topped hex view sized from the base adapter's padding
        // and side length.
        final HexView hexView = new FlatTopHexView(viewGroup.getContext(), PADDING, SIDE_LENGTH);

        HexViewHolder vh;
        switch (viewType) {
            case ITEM_VIEW:
                vh = new AppLaunchHexViewHolder(hexView);
                break;
            case NULL_VIEW:
            default:
                vh = new EmptyHexViewHolder(hexView);
                break;
        }

        return vh;
    }

    @Override
    public HexViewLayout requestLayout(int cellWidth, int cellHeight, int screenWidth) {
        return new SpiralHexViewLayout(cellWidth, cellHeight, HexViewLayout.HexOrientation.FLAT_TOP);
    }

    @Override
    public void onNewLayout(AppPredictor.Layout layout) {
        // The base class records the layout's request before the items are rebuilt, so rebinds use
        // the matching request.
        super.onNewLayout(layout);
        mItems = createSpiralOrder(layout);
        notifyDataSetChanged();
    }

    protected List<HexViewModel> createSpiralOrder(AppPredictor.Layout layout) {
        List<HexViewModel> items = Lists.newArrayList();

        int numTopGroups = 0;
        for(int g = 0; g < layout.groups.size(); g++) {
            AppPredictor.Layout.Group group = layout.groups.get(g);
            if (group.category instanceof AppPredictor.Layout.RingCategory) {
                // Track how many leading ring groups we see.
                numTopGroups++;

                for (int r = 0; r < group.apps.size(); r++) {
                    items.add(createHexViewModel(group.apps.get(r), TOP_PREDICTION_COLOR, g));
                }

                // Pad the group to the capacity of its ring: one cell in the centre,
                // 6 * ring cells otherwise.
                int targetRow = Math.max(1, g * 6);
                for (int r = group.apps.size(); r < targetRow; r++) {
                    items.add(null);
                }
            } else {
                break;
            }
        }

        int currentIndex = 0;
        int rank = numTopGroups;
        // Every group after the leading rings is assumed to carry a ColorGroupCategory; the cast
        // below fails otherwise.
        int numGroups = layout.groups.size() - numTopGroups;
        Set<Integer> doneGroups = Sets.newHashSet();
        // Each pass takes up to rank apps from every colour group, starting at currentIndex, and
        // pads short groups with nulls. Example: with two ring groups the first pass takes indices
        // 0 and 1 from each group and the next takes 2 to 4. The method returns as soon as the
        // last app of the last unfinished group is added.
        while (doneGroups.size() < numGroups) {
            for (AppPredictor.Layout.Group group : layout.groups.subList(numTopGroups, layout.groups.size())) {
                int row = currentIndex;
                final ColorCategory cat =
                        ((AppPredictor.Layout.ColorGroupCategory) group.category).category;
                if (row >= group.apps.size()) {
                    doneGroups.add(group.hashCode());
                }
                for (int i = row; i < row + rank; i++) {
                    if (i < group.apps.size()) {
                        // The cell colour comes from the group's category, and the current run
                        // length is stored as the rank.
                        items.add(createHexViewModel(group.apps.get(i), Util.colorCategoryToColor(cat), rank));
                        if (i + 1 >= group.apps.size()) {
                            doneGroups.add(group.hashCode());
                            if (doneGroups.size() == numGroups) {
                                return items;
                            }
                        }
                    } else {
                        items.add(null);
                    }
                }
            }
            currentIndex += rank;
            rank++;
        }
        return items;
    }

    private static HexViewModel createHexViewModel(AppInfo appInfo, int color, int rank) {
        return new HexViewModel(
                ITEM_VIEW, appInfo.component, appInfo.name, color, rank);
    }
}
