/*
 * Base RecyclerView holder for hex cells; subclasses implement bind, which receives the App, a
 * HexViewModel item and an AppPredictor.UpdateRequest, and unbind.
 */
package com.dortero.hexy.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortero.hexy.App;
import com.dortero.hexy.model.AppPredictor;
import com.dortero.hexy.model.HexViewModel;

public abstract class HexViewHolder extends RecyclerView.ViewHolder {

    public HexViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(App app, HexViewModel item, AppPredictor.UpdateRequest request);

    public abstract void unbind();

}
