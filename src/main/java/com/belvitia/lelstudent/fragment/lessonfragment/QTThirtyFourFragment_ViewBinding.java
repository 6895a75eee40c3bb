/*
 * Binds five views of a QTThirtyFourFragment layout into that fragment's fields, and later clears
 * them. The constructor looks up each view by id in the given root view and casts it to the
 * field's type. unbind then nulls the same fields, so the fragment stops holding the views. Each
 * binder serves one bind and one unbind; a second unbind throws.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.MyGridView;
import com.belvitia.lelstudent.view.mprogress.RoundPro;

public class QTThirtyFourFragment_ViewBinding implements Unbinder {
    private QTThirtyFourFragment target;

    /**
     * Every lookup is required: a missing id or a wrong view class stops construction with an
     * exception that names the quoted field.
     */
    public QTThirtyFourFragment_ViewBinding(QTThirtyFourFragment target, View source) {
        this.target = target;

        target.ivPlayContent = Utils.findRequiredViewAsType(source, R.id.ivPlayContent, "field 'ivPlayContent'", ImageView.class);
        target.exoProgress = Utils.findRequiredViewAsType(source, R.id.exoProgress, "field 'exoProgress'", RoundPro.class);
        target.ivShowMediaLisenter = Utils.findRequiredViewAsType(source, R.id.ivShowMediaLisenter, "field 'ivShowMediaLisenter'", RelativeLayout.class);
        target.rlFirstLeval = Utils.findRequiredViewAsType(source, R.id.rlFirstLeval, "field 'rlFirstLeval'", RecyclerView.class);
        target.gvDragList = Utils.findRequiredViewAsType(source, R.id.gvDragList, "field 'gvDragList'", MyGridView.class);
    }

    @Override
    public void unbind() {
        QTThirtyFourFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPlayContent = null;
        target.exoProgress = null;
        target.ivShowMediaLisenter = null;
        target.rlFirstLeval = null;
        target.gvDragList = null;
    }
}
