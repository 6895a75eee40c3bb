/*
 * Binds answer options to list rows, showing each option's serial number and either its text or
 * its image, depending on contentType. The serial number's background and text colour come from
 * index 0 of the two arrays when the row is selected and index 1 when it is not. Every row hands
 * its position and item to the shared click listener through view tags. An image is loaded only
 * when its URL differs from the one last stored on that ImageView.
 */
package com.belvitia.lelstudent.adapter.online

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.spark.SelectAdapter
import com.belvitia.lelstudent.entity.QuestionBankDetailOutList
import com.belvitia.lelstudent.utils.cache
import com.belvitia.lelstudent.utils.loadFit

class ChooseAdapter(
        val listener: View.OnClickListener,
        layoutResId: Int,
        multSelect: Boolean = false,
        var contentType: Int = 0,// 0 为 文字类型 1 为 图片类型
        val bgResArray: Array<Int> = arrayOf(R.drawable.bg_pic_book_choose_select, R.drawable.bg_pic_book_choose_unselect),
        val colorArray: Array<Int> = arrayOf(Color.parseColor("#fffef8"), Color.parseColor("#ff6f0e"))
) : SelectAdapter<QuestionBankDetailOutList, BaseViewHolder>(layoutResId, multSelect) {

    override fun convert(helper: BaseViewHolder, item: QuestionBankDetailOutList, isSelect: Boolean) {
        val position = helper.layoutPosition
        // For example, a selected row gets bgResArray[0] and colorArray[0]; with the defaults that
        // is the select drawable and the light text colour.
        helper.setBackgroundRes(R.id.tv_serial_number, if (isSelect) bgResArray[0] else bgResArray[1])
                .setTextColor(R.id.tv_serial_number, if (isSelect) colorArray[0] else colorArray[1])
                .setText(R.id.tv_serial_number, item.serial_number)

        // The one listener serves every row, so it reads R.id.position and R.id.pojo back from the
        // clicked view to know which option was tapped.
        val parent = helper.getView<ViewGroup>(R.id.v_parent)
        parent.setTag(R.id.position, position)
        parent.setTag(R.id.pojo, item)
        parent.setOnClickListener(listener)

        // A contentType other than 0 or 1 binds neither the text nor the image.
        when (contentType) {
            0 -> {
                helper.setText(R.id.tv_text, item.optionValueType)
            }
            1 -> {
                item.run {
                    val localImg = helper.getView<ImageView>(R.id.iv_img)
                    // A recycled view keeps this tag, so binding the same URL again skips the
                    // reload.
                    val recentImgUrl = localImg.getTag(R.id.recentImgUrl) as String?
                    if (recentImgUrl != optionValueType) {
                        // The load is posted, so it runs after the current bind. The tag is set at
                        // once, so a second bind with the same URL before then does not queue
                        // another load.
                        localImg.post {
                            Glide.with(mContext).loadFit(optionValueType, localImg)
                                    .cache().into(localImg)
                        }
                        localImg.setTag(R.id.recentImgUrl, optionValueType)
                    }
                }
            }
        }
    }

}
