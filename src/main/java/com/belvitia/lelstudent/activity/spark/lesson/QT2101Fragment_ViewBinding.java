/*
 * Binds the question stem TextView and the option container of QT2101Fragment from its inflated
 * view; unbind() nulls both fields and throws if called a second time.
 */
package com.belvitia.lelstudent.activity.spark.lesson;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;

public class QT2101Fragment_ViewBinding implements Unbinder {
  private QT2101Fragment target;

  /**
   * Both ids must exist under source with these types, or the lookup throws and names the field.
   */
  public QT2101Fragment_ViewBinding(QT2101Fragment target, View source) {
    this.target = target;

    target.tvSparkPraCText =
        Utils.findRequiredViewAsType(source, R.id.tvSparkPraCText, "field 'tvSparkPraCText'",
            TextView.class);
    target.llSparkPraCContain =
        Utils.findRequiredViewAsType(source, R.id.llSparkPraCContain, "field 'llSparkPraCContain'",
            LinearLayout.class);
  }

  @Override
  public void unbind() {
    QT2101Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSparkPraCText = null;
    target.llSparkPraCContain = null;
  }
}
