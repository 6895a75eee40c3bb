/*
 * Fills the nine annotated view fields of FeedBackRabbitActivity from a view tree and nulls them
 * again on unbind, in the pattern ButterKnife uses for its bindings. The constructor must run
 * after the layout is set, and unbind may be called only once.
 */
package com.belvitia.lelstudent.activity.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class FeedBackRabbitActivity_ViewBinding implements Unbinder {
    private FeedBackRabbitActivity target;

    @UiThread
    public FeedBackRabbitActivity_ViewBinding(FeedBackRabbitActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackRabbitActivity_ViewBinding(FeedBackRabbitActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the error
        // message names the quoted field.
        target.previewModifyHead = Utils.findRequiredViewAsType(source, R.id.preview_modify_head, "field 'previewModifyHead'", ImageView.class);
        target.templateName = Utils.findRequiredViewAsType(source, R.id.template_name, "field 'templateName'", TextView.class);
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.reLoad = Utils.findRequiredViewAsType(source, R.id.reLoad, "field 'reLoad'", ImageView.class);
        target.rlReload = Utils.findRequiredViewAsType(source, R.id.rlReload, "field 'rlReload'", RelativeLayout.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackRabbitActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is dropped before the fields are nulled, so a second unbind hits
        // the null check above and throws.
        this.target = null;

        target.previewModifyHead = null;
        target.templateName = null;
        target.rlHead = null;
        target.progressBar = null;
        target.webView = null;
        target.reLoad = null;
        target.rlReload = null;
        target.mFrameLayout = null;
        target.ivBack = null;
    }
}
