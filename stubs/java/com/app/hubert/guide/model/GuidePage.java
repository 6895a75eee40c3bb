// Stand-in for NewbieGuide (com.app.hubert.guide): one overlay page with its highlights.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    public final List<HighLight> highLights = new ArrayList<>();

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        if (view != null) highLights.add(new HighLight(view, shape, round, padding, relativeGuide));
        return this;
    }
}
