/*
 * Fills the LibraryFragment view fields from the inflated layout by id, and clears them again on
 * unbind. The fragment calls ButterKnife.bind, which creates this binding and returns it as the
 * Unbinder that onDestroyView later releases.
 */
package com.belvitia.lelstudent.fragment.mainfragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class LibraryFragment_ViewBinding implements Unbinder {
    private LibraryFragment target;

    public LibraryFragment_ViewBinding(LibraryFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has a different
        // type, so the layout must contain all eight views.
        target.ivLibraryScan = Utils.findRequiredViewAsType(source, R.id.ivLibraryScan, "field 'ivLibraryScan'", ImageView.class);
        target.rlLibraryTopNotId = Utils.findRequiredViewAsType(source, R.id.rlLibraryTopNotId, "field 'rlLibraryTopNotId'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webViewLibrary, "field 'webView'", WebView.class);
        target.reLoadLibrary = Utils.findRequiredViewAsType(source, R.id.reLoadLibrary, "field 'reLoadLibrary'", ImageView.class);
        target.rlLibraryReload = Utils.findRequiredViewAsType(source, R.id.rlLibraryReload, "field 'rlLibraryReload'", RelativeLayout.class);
        target.reLibraryWV = Utils.findRequiredViewAsType(source, R.id.reLibraryWV, "field 'reLibraryWV'", SwipeRefreshLayout.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_fragment, "field 'mFrameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LibraryFragment target = this.target;
        // A second unbind throws, because the first one nulls the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field, so the fragment must not touch views after onDestroyView.
        target.ivLibraryScan = null;
        target.rlLibraryTopNotId = null;
        target.progressBar = null;
        target.webView = null;
        target.reLoadLibrary = null;
        target.rlLibraryReload = null;
        target.reLibraryWV = null;
        target.mFrameLayout = null;
    }
}
