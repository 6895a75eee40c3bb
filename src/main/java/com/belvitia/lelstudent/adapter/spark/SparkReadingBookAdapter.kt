/*
 * Binds book rows in a selectable list, where the isSelect flag passed in by SelectAdapter
 * switches each row's icon, title size and title colour between a selected and an unselected look.
 * The whole row is wired to one shared click listener. That listener learns which book was tapped
 * from the position and item stored as tags on the row container.
 */
package com.belvitia.lelstudent.adapter.spark

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.spark.SparkBookPojo

class SparkReadingBookAdapter(
    val listener: View.OnClickListener,
    layoutResId: Int,
) : SelectAdapter<SparkBookPojo, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: SparkBookPojo, isSelect: Boolean) {
        val position = helper.layoutPosition
        // Books with template T038 use their own icon pair
        helper.setImageResource(
            R.id.iv_icon,
            when (isSelect) {
                // For example, a selected row with code T038 gets spark_reading1 and a selected
                // row with any other code gets spark_reading3. Unselected rows get spark_reading2
                // or spark_reading4 in the same way.
                true -> when (item.templateCode) {
                    "T038" -> R.mipmap.spark_reading1
                    else -> R.mipmap.spark_reading3
                }
                else -> when (item.templateCode) {
                    "T038" -> R.mipmap.spark_reading2
                    else -> R.mipmap.spark_reading4
                }
            }
        )
        helper.getView<TextView>(R.id.tv_enName).apply {
            text = item.enName
            // getDimensionPixelSize already returns pixels, so the unit is COMPLEX_UNIT_PX to keep
            // the size from being scaled a second time.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                mContext.resources.getDimensionPixelSize(if (isSelect) R.dimen.dp_13 else R.dimen.dp_10)
                    .toFloat()
            )
            setTextColor(
                ContextCompat.getColor(
                    mContext,
                    if (isSelect) R.color.spark_vocabulary2 else R.color.spark_vocabulary3
                )
            )
        }
        helper.getView<ViewGroup>(R.id.v_parent).apply {
            // Tags are rewritten on every bind, so a recycled row always reports the item it
            // currently shows.
            setTag(R.id.position, position)
            setTag(R.id.pojo, item)
            setOnClickListener(listener)
        }
    }
}
