/*
 * Binds both drag grids, the play icon, the round progress view and the audio button of a
 * QTFortyThreeFragment's layout into its fields. A missing or wrongly typed view fails at
 * construction with an exception naming the field. unbind nulls those fields and may run only
 * once.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.MyGridView;
import com.belvitia.lelstudent.view.mprogress.RoundPro;

public class QTFortyThreeFragment_ViewBinding implements Unbinder {
    private QTFortyThreeFragment target;

    public QTFortyThreeFragment_ViewBinding(QTFortyThreeFragment target, View source) {
        this.target = target;

        target.gvDragList = Utils.findRequiredViewAsType(source, R.id.gvDragList, "field 'gvDragList'", MyGridView.class);
        target.gvDragleftList = Utils.findRequiredViewAsType(source, R.id.gvDragleftList, "field 'gvDragleftList'", MyGridView.class);
        target.ivPlayContent = Utils.findRequiredViewAsType(source, R.id.ivPlayContent, "field 'ivPlayContent'", ImageView.class);
        target.exoProgress = Utils.findRequiredViewAsType(source, R.id.exoProgress, "field 'exoProgress'", RoundPro.class);
        target.ivShowMediaLisenter = Utils.findRequiredViewAsType(source, R.id.ivShowMediaLisenter, "field 'ivShowMediaLisenter'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        QTFortyThreeFragment target = this.target;
        // A second unbind throws, since the first one nulled this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gvDragList = null;
        target.gvDragleftList = null;
        target.ivPlayContent = null;
        target.exoProgress = null;
        target.ivShowMediaLisenter = null;
    }
}
