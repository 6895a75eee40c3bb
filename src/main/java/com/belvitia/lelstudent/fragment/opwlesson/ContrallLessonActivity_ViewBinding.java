/*
 * Binds the lesson activity's views to its fields and wires seven of them to the activity's single
 * onClick(View) handler. Clickable views are fetched with findRequiredView and cast in a separate
 * step, so the raw view can also be kept in a private field here. Plain views are fetched and cast
 * in one step. unbind clears the activity's fields first, then detaches each listener through the
 * kept references, and leaves the binding unusable afterwards.
 */
package com.belvitia.lelstudent.fragment.opwlesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.view.NoScrollViewPage;
import com.belvitia.lelstudent.view.lesson.Anticlockwise;

public class ContrallLessonActivity_ViewBinding implements Unbinder {
  private ContrallLessonActivity target;

  /**
   * Each kept view exists only so unbind can remove its listener, because the activity's own field
   * is already nulled by then and cannot be used for that.
   */
  private View ivContraLesBackView;

  private View ivContraLesLastView;

  private View ivContraLesNextView;

  private View tvContraLesSubmitView;

  private View ivImageShowPageCloseView;

  private View rlImageShowPageView;

  private View ivImageShowPageOpenView;

  /**
   * Uses the window's decor view as the search root, so it should be called only after the
   * activity has set its content view; before that, the lookups fail.
   */
  public ContrallLessonActivity_ViewBinding(ContrallLessonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it and forwards clicks to it,
   * so the handler can tell the buttons apart only through v.
   */
  public ContrallLessonActivity_ViewBinding(final ContrallLessonActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivContraLesBack, "field 'ivContraLesBack' and method 'onClick'");
    target.ivContraLesBack = Utils.castView(view, R.id.ivContraLesBack, "field 'ivContraLesBack'", ImageView.class);
    ivContraLesBackView = view;
    // DebouncingOnClickListener drops any click that arrives before the main thread has run the
    // re-enable step it posts after the previous click, and that gate is shared by all such
    // listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvContraLesName = Utils.findRequiredViewAsType(source, R.id.tvContraLesName, "field 'tvContraLesName'", TextView.class);
    target.tvContraLesNumber = Utils.findRequiredViewAsType(source, R.id.tvContraLesNumber, "field 'tvContraLesNumber'", TextView.class);
    // NoScrollViewPage here and Anticlockwise below are the app's own view classes, so the layout
    // must declare these ids with those classes or subclasses for the type checks to pass.
    target.nvpContraLesContain = Utils.findRequiredViewAsType(source, R.id.nvpContraLesContain, "field 'nvpContraLesContain'", NoScrollViewPage.class);
    view = Utils.findRequiredView(source, R.id.ivContraLesLast, "field 'ivContraLesLast' and method 'onClick'");
    target.ivContraLesLast = Utils.castView(view, R.id.ivContraLesLast, "field 'ivContraLesLast'", ImageView.class);
    ivContraLesLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivContraLesNext, "field 'ivContraLesNext' and method 'onClick'");
    target.ivContraLesNext = Utils.castView(view, R.id.ivContraLesNext, "field 'ivContraLesNext'", ImageView.class);
    ivContraLesNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvContraLesSubmit, "field 'tvContraLesSubmit' and method 'onClick'");
    target.tvContraLesSubmit = Utils.castView(view, R.id.tvContraLesSubmit, "field 'tvContraLesSubmit'", TextView.class);
    tvContraLesSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.actContraLesTime = Utils.findRequiredViewAsType(source, R.id.actContraLesTime, "field 'actContraLesTime'", Anticlockwise.class);
    target.ivImageShowPageImg = Utils.findRequiredViewAsType(source, R.id.ivImageShowPageImg, "field 'ivImageShowPageImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivImageShowPageClose, "field 'ivImageShowPageClose' and method 'onClick'");
    target.ivImageShowPageClose = Utils.castView(view, R.id.ivImageShowPageClose, "field 'ivImageShowPageClose'", ImageView.class);
    ivImageShowPageCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rlImageShowPage is bound to onClick as a whole, alongside ivImageShowPageClose and
    // ivImageShowPageOpen, so the handler receives three distinct ids for this image page.
    view = Utils.findRequiredView(source, R.id.rlImageShowPage, "field 'rlImageShowPage' and method 'onClick'");
    target.rlImageShowPage = Utils.castView(view, R.id.rlImageShowPage, "field 'rlImageShowPage'", RelativeLayout.class);
    rlImageShowPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivImageShowPageOpen, "field 'ivImageShowPageOpen' and method 'onClick'");
    target.ivImageShowPageOpen = Utils.castView(view, R.id.ivImageShowPageOpen, "field 'ivImageShowPageOpen'", ImageView.class);
    ivImageShowPageOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvImageShowPageBg = Utils.findRequiredViewAsType(source, R.id.tvImageShowPageBg, "field 'tvImageShowPageBg'", TextView.class);
  }

  @Override
  public void unbind() {
    ContrallLessonActivity target = this.target;
    // Throws on a second call because the first call nulled target, so nothing is cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContraLesBack = null;
    target.tvContraLesName = null;
    target.tvContraLesNumber = null;
    target.nvpContraLesContain = null;
    target.ivContraLesLast = null;
    target.ivContraLesNext = null;
    target.tvContraLesSubmit = null;
    target.actContraLesTime = null;
    target.ivImageShowPageImg = null;
    target.ivImageShowPageClose = null;
    target.rlImageShowPage = null;
    target.ivImageShowPageOpen = null;
    target.tvImageShowPageBg = null;

    // Removing the listeners comes last. Without it, a tap after unbind would still call
    // target.onClick while the activity's view fields are already null.
    ivContraLesBackView.setOnClickListener(null);
    ivContraLesBackView = null;
    ivContraLesLastView.setOnClickListener(null);
    ivContraLesLastView = null;
    ivContraLesNextView.setOnClickListener(null);
    ivContraLesNextView = null;
    tvContraLesSubmitView.setOnClickListener(null);
    tvContraLesSubmitView = null;
    ivImageShowPageCloseView.setOnClickListener(null);
    ivImageShowPageCloseView = null;
    rlImageShowPageView.setOnClickListener(null);
    rlImageShowPageView = null;
    ivImageShowPageOpenView.setOnClickListener(null);
    ivImageShowPageOpenView = null;
  }
}
