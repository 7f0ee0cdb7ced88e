/*
 * Base RecyclerView adapter for the hex grid. It holds the item models that subclasses build and
 * the request of the most recent layout, and hands both to each holder on bind. Subclasses supply
 * the item list and the grid geometry through requestLayout.
 */
package com.dortero.hexy.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.dortero.hexy.App;
import com.dortero.hexy.view.HexViewHolder;
import com.dortero.hexy.view.layout.HexViewLayout;

import java.util.Collections;
import java.util.List;

public abstract class HexViewAdapter extends RecyclerView.Adapter<HexViewHolder> {
    protected static final int PADDING = 1;
    protected static final int SIDE_LENGTH = 60;
    protected final Context mContext;
    protected List<HexViewModel> mItems;
    private AppPredictor.UpdateRequest mLastRequest;

    public HexViewAdapter(Context context) {
        mContext = context;
        // Starts with an empty list, so the grid shows no cells until the first layout arrives.
        mItems = Collections.emptyList();
    }

    public abstract HexViewLayout requestLayout(int cellWidth, int cellHeight, int screenWidth);

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(HexViewHolder holder, int position) {
        // The item may be null for a padding cell. The application context must be an App
        // instance, or the cast fails.
        holder.bind((App) mContext.getApplicationContext(), mItems.get(position), mLastRequest);
    }

    @Override
    public void onViewRecycled(HexViewHolder holder) {
        holder.unbind();
    }

    public void onNewLayout(AppPredictor.Layout layout) {
        // Subclasses call this before rebuilding mItems so that binding uses the new layout's
        // request.
        mLastRequest = layout.request;
    }
}
