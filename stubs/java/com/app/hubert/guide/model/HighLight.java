// Stand-in for NewbieGuide (com.app.hubert.guide): one highlighted view of a guide page.
package com.app.hubert.guide.model;

import android.view.View;

public class HighLight {
    /**
     * The library's HighLight.Shape also has CIRCLE and OVAL.
     */
    public enum Shape { RECTANGLE, ROUND_RECTANGLE }

    public final View view;
    public final Shape shape;
    public final int round;
    public final int padding;
    public final RelativeGuide relativeGuide;

    HighLight(View view, Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.relativeGuide = relativeGuide;
    }
}
