/*
 * Lists selectable learning tags with their names. It marks recommended ones and passes clicks,
 * tagged with position and item, to the shared listener.
 */
package com.belvitia.lelstudent.adapter.lep

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.MyApplication
import com.belvitia.lelstudent.adapter.spark.SelectAdapter
import com.belvitia.lelstudent.entity.lep.LepMainLearnTag

class LepVideoDialogAdapter(val listener: View.OnClickListener,
                            layoutResId: Int, var userTagLevelId: Int? = MyApplication.instance.pUserInfo?.levelId) : SelectAdapter<LepMainLearnTag, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: LepMainLearnTag, isSelect: Boolean) {
        val position = helper.layoutPosition

        // Passing true shows the view and false hides it, so the recommended badge appears only
        // when recommended equals 1.
        helper.setGone(R.id.tv_recommended, item.recommended == 1)

        helper.getView<View>(R.id.v_parent).run {
            setTag(R.id.position, position)
            setTag(R.id.pojo, item)
            setOnClickListener(listener)
        }

        helper.getView<TextView>(R.id.tv_name).run {
            text = item.name
            // The selected state comes from the isSelect flag that the base adapter passes into
            // convert.
            isSelected = isSelect
        }
    }
}
