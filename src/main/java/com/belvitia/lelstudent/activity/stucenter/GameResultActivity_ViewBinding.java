/*
 * Binds this screen's back image, stroked title text and grade list into the fields of a
 * GameResultActivity, using lookups that throw if an id is missing or has the wrong type. The
 * one-argument constructor searches the window's decor view, so the content view must be set
 * first. unbind then clears these fields, and it may run only once.
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.StrokeTextViewColor;

public class GameResultActivity_ViewBinding implements Unbinder {
    private GameResultActivity target;

    public GameResultActivity_ViewBinding(GameResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GameResultActivity_ViewBinding(GameResultActivity target, View source) {
        this.target = target;

        target.ivGameResultBack = Utils.findRequiredViewAsType(source, R.id.ivGameResultBack, "field 'ivGameResultBack'", ImageView.class);
        target.tvGameCenter = Utils.findRequiredViewAsType(source, R.id.tvGameCenter, "field 'tvGameCenter'", StrokeTextViewColor.class);
        target.rvGrameGrade = Utils.findRequiredViewAsType(source, R.id.rvGrameGrade, "field 'rvGrameGrade'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GameResultActivity target = this.target;
        // Calling unbind again after the target is cleared throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGameResultBack = null;
        target.tvGameCenter = null;
        target.rvGrameGrade = null;
    }
}
