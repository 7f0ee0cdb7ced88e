/*
 * Holds the fixed display data for one hex cell: its view type, target component, title, body
 * text, colour and rank. All fields are final and set through a chain of constructors.
 */
package com.dortero.hexy.model;

import android.content.ComponentName;

public class HexViewModel {

    private final String mTitleText;
    private final String mBodyText;
    private final int mColor;
    private final int mRank;
    private final int mType;
    private final ComponentName mComponent;

    public HexViewModel(int type, ComponentName id, String titleText, String bodyText,
            int color, int rank) {
        mTitleText = titleText;
        mBodyText = bodyText;
        mColor = color;
        mRank = rank;
        mType = type;
        mComponent = id;
    }

    public HexViewModel(int type, ComponentName id, String titleText,
            int color, int rank) {
        // A titled cell with no body text.
        this(type, id, titleText, null, color, rank);
    }

    public HexViewModel(int type, String bodyText) {
        // A text-only cell with no component or title, colour 0 and rank -1.
        this(type, null, null, bodyText, 0, -1);
    }

    public ComponentName getId() {
        return mComponent;
    }

    public int getRank() {
        return mRank;
    }

    public int getType() {
        return mType;
    }

    public int getColor() {
        return mColor;
    }

    public String getTitleText() {
        return mTitleText;
    }

    public String getBodyText() {
        return mBodyText;
    }
}
