/*
 * Binds book rows with no icon, where only the title's text size and colour follow the isSelect
 * flag from SelectAdapter. Selected rows use dp_13 and spark_vocabulary2, and all other rows use
 * dp_10 and spark_vocabulary3. The row container stores the position and book as tags for the
 * shared click listener.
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

class SparkVocabularyBookAdapter(
    val listener: View.OnClickListener,
    layoutResId: Int,
) : SelectAdapter<SparkBookPojo, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: SparkBookPojo, isSelect: Boolean) {
        val position = helper.layoutPosition
        helper.getView<TextView>(R.id.tv_enName).apply {
            text = item.enName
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
        // Tags are set on each bind so that a reused view points at its current book.
        helper.getView<ViewGroup>(R.id.v_parent).apply {
            setTag(R.id.position, position)
            setTag(R.id.pojo, item)
            setOnClickListener(listener)
        }
    }
}
