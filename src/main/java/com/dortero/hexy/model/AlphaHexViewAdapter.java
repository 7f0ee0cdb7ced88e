/*
 * Shows a layout as one flat list for the RecyclerView. Each group that has apps adds a header
 * item carrying the group's key, followed by one item per app in the group's order. onNewLayout
 * rebuilds the whole list and notifies the view. The view type stored on each item picks the
 * holder that onCreateViewHolder builds.
 */
package com.dortero.hexy.model;

import android.content.Context;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.dortero.hexy.view.AlphaHexViewHolder;
import com.dortero.hexy.view.AppLaunchHexViewHolder;
import com.dortero.hexy.view.HexView;
import com.dortero.hexy.view.HexViewHolder;
import com.dortero.hexy.view.PointyTopHexView;
import com.dortero.hexy.view.layout.HexViewLayout;
import com.dortero.hexy.view.layout.LinearHexViewLayout;

import java.util.List;

public class AlphaHexViewAdapter extends HexViewAdapter {

    private static final int ITEM_VIEW = 0;
    private static final int ALPHA_VIEW = 1;

    public AlphaHexViewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item model, which createLinearOrder sets to ITEM_VIEW for apps
        // and ALPHA_VIEW for headers.
        return mItems.get(position).getType();
    }

    @Override
    public HexViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        HexViewHolder holder;
        HexView view = new PointyTopHexView(viewGroup.getContext(), PADDING, SIDE_LENGTH);

        switch (viewType) {
            case ITEM_VIEW:
                holder = new AppLaunchHexViewHolder(view);
                break;
            // Any type other than ITEM_VIEW, ALPHA_VIEW included, gets a header holder.
            default:
                holder = new AlphaHexViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public HexViewLayout requestLayout(int cellWidth, int cellHeight, int screenWidth) {
        return new LinearHexViewLayout(cellWidth, cellHeight, screenWidth);
    }

    @Override
    public void onNewLayout(AppPredictor.Layout layout) {
        super.onNewLayout(layout);
        // The list is rebuilt after the base class has seen the layout, then replaced in one step.
        mItems = createLinearOrder(layout);
        // The whole list was swapped, so a full data-set change is signalled rather than per-item
        // changes.
        notifyDataSetChanged();
    }

    protected List<HexViewModel> createLinearOrder(AppPredictor.Layout layout) {
        List<HexViewModel> items = Lists.newArrayList();
        for (AppPredictor.Layout.Group group : layout.groups) {
            // Only groups with apps get a header, so an empty group leaves no orphan key. Each
            // such group must carry an AlphaGroupCategory, as alphabeticalLayout produces; a ring
            // or color group with apps would throw ClassCastException at the cast.
            if (group.apps.size() > 0) {
                // TODO: either get rid of HexViewModel here and clean up AlphaHexViewHolder
                // TODO: or clean up the mess that is HexViewModel
                // TODO: the HexViewModel method of poor man polymorphism is getting out of hand.
                String key = ((AppPredictor.Layout.AlphaGroupCategory)group.category).key;
                items.add(new HexViewModel(ALPHA_VIEW, key));
            }
            for (AppInfo info : group.apps) {
                items.add(createHexViewModel(info, 0x80FFFFFF, -1));
            }
        }
        return items;
    }

    /**
     * Every app item is built with the fixed color and label passed in by createLinearOrder.
     */
    private static HexViewModel createHexViewModel(AppInfo appInfo, int argb, int label) {
        return new HexViewModel(ITEM_VIEW, appInfo.component, appInfo.name, argb, label);
    }
}
