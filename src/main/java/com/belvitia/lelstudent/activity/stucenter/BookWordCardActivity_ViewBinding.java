/*
 * Binds the activity's fourteen view fields to views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * Each lookup must find a view of the given type, or ButterKnife throws an error naming the field.
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class BookWordCardActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards, which marks the bindings as cleared.
     */
    private BookWordCardActivity target;

    public BookWordCardActivity_ViewBinding(BookWordCardActivity target) {
        // Uses the decor view so that any view in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    public BookWordCardActivity_ViewBinding(BookWordCardActivity target, View source) {
        this.target = target;

        // The string names the field for the error raised when the id is missing or the view has
        // another type.
        target.backPage = Utils.findRequiredViewAsType(source, R.id.backPage, "field 'backPage'", ImageView.class);
        target.ivSort = Utils.findRequiredViewAsType(source, R.id.ivSort, "field 'ivSort'", ImageView.class);
        target.ivBookBg = Utils.findRequiredViewAsType(source, R.id.ivBookBg, "field 'ivBookBg'", ImageView.class);
        target.ivContent = Utils.findRequiredViewAsType(source, R.id.ivContent, "field 'ivContent'", ImageView.class);
        target.tvEngContent = Utils.findRequiredViewAsType(source, R.id.tvEngContent, "field 'tvEngContent'", TextView.class);
        target.tvChContent = Utils.findRequiredViewAsType(source, R.id.tvChContent, "field 'tvChContent'", TextView.class);
        target.ivPrevious = Utils.findRequiredViewAsType(source, R.id.ivPrevious, "field 'ivPrevious'", ImageView.class);
        target.ivNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'ivNext'", ImageView.class);
        target.ivPlayContent = Utils.findRequiredViewAsType(source, R.id.ivPlayContent, "field 'ivPlayContent'", ImageView.class);
        target.ivRecord = Utils.findRequiredViewAsType(source, R.id.ivRecord, "field 'ivRecord'", ImageView.class);
        target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", RelativeLayout.class);
        target.control = Utils.findRequiredViewAsType(source, R.id.control, "field 'control'", LinearLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
        target.ivFingerMask = Utils.findRequiredViewAsType(source, R.id.ivFingerMask, "field 'ivFingerMask'", ImageView.class);
    }

    @Override
    public void unbind() {
        BookWordCardActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled so the activity no longer refers to the views.
        target.backPage = null;
        target.ivSort = null;
        target.ivBookBg = null;
        target.ivContent = null;
        target.tvEngContent = null;
        target.tvChContent = null;
        target.ivPrevious = null;
        target.ivNext = null;
        target.ivPlayContent = null;
        target.ivRecord = null;
        target.head = null;
        target.control = null;
        target.rootView = null;
        target.ivFingerMask = null;
    }
}
