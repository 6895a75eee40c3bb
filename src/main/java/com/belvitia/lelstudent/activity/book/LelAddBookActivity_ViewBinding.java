/*
 * Connects LelAddBookActivity's view fields to views in its layout by id, and clears them again.
 * The one-argument constructor searches the window's decor view, while the two-argument one
 * searches the given root. Each lookup uses Utils.findRequiredViewAsType, which fails with the
 * quoted field name when the id is missing or the view has another type.
 */
package com.belvitia.lelstudent.activity.book;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class LelAddBookActivity_ViewBinding implements Unbinder {
    private LelAddBookActivity target;

    public LelAddBookActivity_ViewBinding(LelAddBookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LelAddBookActivity_ViewBinding(LelAddBookActivity target, View source) {
        this.target = target;

        target.llAddBookBack = Utils.findRequiredViewAsType(source, R.id.llAddBookBack, "field 'llAddBookBack'", LinearLayout.class);
        target.ivAddBookKeFu = Utils.findRequiredViewAsType(source, R.id.ivAddBookKeFu, "field 'ivAddBookKeFu'", ImageView.class);
        target.ivAddBookHelp = Utils.findRequiredViewAsType(source, R.id.ivAddBookHelp, "field 'ivAddBookHelp'", ImageView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.reLoad = Utils.findRequiredViewAsType(source, R.id.reLoad, "field 'reLoad'", ImageView.class);
        target.rlReload = Utils.findRequiredViewAsType(source, R.id.rlReload, "field 'rlReload'", RelativeLayout.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The target is taken and nulled first, so a second unbind throws IllegalStateException
        // instead of clearing again. Afterwards every bound view field on the activity is null.
        LelAddBookActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAddBookBack = null;
        target.ivAddBookKeFu = null;
        target.ivAddBookHelp = null;
        target.webView = null;
        target.progressBar = null;
        target.reLoad = null;
        target.rlReload = null;
        target.mFrameLayout = null;
    }
}
