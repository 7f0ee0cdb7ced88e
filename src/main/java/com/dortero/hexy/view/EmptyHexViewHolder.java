/*
 * A hex cell that shows nothing: it makes its view transparent once, at construction, and its bind
 * and unbind do no work, so no model data reaches the view.
 */
package com.dortero.hexy.view;

import android.graphics.Color;

import com.dortero.hexy.App;
import com.dortero.hexy.model.AppPredictor;
import com.dortero.hexy.model.HexViewModel;

public class EmptyHexViewHolder extends HexViewHolder {

    public EmptyHexViewHolder(HexView itemView) {
        super(itemView);
        itemView.setColor(Color.TRANSPARENT);
    }

    @Override
    public void bind(App app, HexViewModel item, AppPredictor.UpdateRequest request) {
        //nothing
    }

    @Override
    public void unbind() {
        //nothing
    }
}
