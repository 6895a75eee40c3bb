/*
 * Binds the option list, content container, round progress view, play icon and progress container
 * of a QTFortyOneFragment's layout into its fields, with no click handlers. A missing or wrongly
 * typed view fails at construction with the field named in the message. unbind nulls those fields
 * and may run only once.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.mprogress.RoundPro;

public class QTFortyOneFragment_ViewBinding implements Unbinder {
    private QTFortyOneFragment target;

    public QTFortyOneFragment_ViewBinding(QTFortyOneFragment target, View source) {
        this.target = target;

        target.gvOptionList = Utils.findRequiredViewAsType(source, R.id.gvOptionList, "field 'gvOptionList'", RecyclerView.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", LinearLayout.class);
        target.exoProgress = Utils.findRequiredViewAsType(source, R.id.exoProgress, "field 'exoProgress'", RoundPro.class);
        target.ivPlayContent = Utils.findRequiredViewAsType(source, R.id.ivPlayContent, "field 'ivPlayContent'", ImageView.class);
        target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        QTFortyOneFragment target = this.target;
        // A second call throws because this.target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gvOptionList = null;
        target.rlContent = null;
        target.exoProgress = null;
        target.ivPlayContent = null;
        target.rlProgress = null;
    }
}
