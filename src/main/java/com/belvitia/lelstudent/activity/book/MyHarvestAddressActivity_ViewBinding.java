/*
 * Binds the seven view fields of MyHarvestAddressActivity to views found by ID and clears them on
 * unbind. The activity obtains an instance through ButterKnife.bind(this) in its onCreate, and
 * every field is required, including the ShadowContainer.
 */
package com.belvitia.lelstudent.activity.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.utils.ShadowContainer;

public class MyHarvestAddressActivity_ViewBinding implements Unbinder {
  private MyHarvestAddressActivity target;

  public MyHarvestAddressActivity_ViewBinding(MyHarvestAddressActivity target) {
    // Uses the window's decor view as the search root for every ID lookup.
    this(target, target.getWindow().getDecorView());
  }

  public MyHarvestAddressActivity_ViewBinding(MyHarvestAddressActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name in the message if the view is absent or of another
    // type.
    target.backPreview = Utils.findRequiredViewAsType(source, R.id.backPreview, "field 'backPreview'", ImageView.class);
    target.templateName = Utils.findRequiredViewAsType(source, R.id.template_name, "field 'templateName'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rlHead, "field 'rlHead'", RelativeLayout.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rvAddress, "field 'rvAddress'", RecyclerView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.addRl = Utils.findRequiredViewAsType(source, R.id.addRl, "field 'addRl'", RelativeLayout.class);
    target.scOrder = Utils.findRequiredViewAsType(source, R.id.scOrder, "field 'scOrder'", ShadowContainer.class);
  }

  @Override
  public void unbind() {
    MyHarvestAddressActivity target = this.target;
    // Unbinding twice throws, because target is nulled after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.backPreview = null;
    target.templateName = null;
    target.rlHead = null;
    target.rvAddress = null;
    target.ivAdd = null;
    target.addRl = null;
    target.scOrder = null;
  }
}
