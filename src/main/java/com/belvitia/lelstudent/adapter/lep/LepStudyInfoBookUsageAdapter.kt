/*
 * Binds one row per book, showing its name and a nested horizontal list of per-entry usage
 * statistics. The highest studyCount in that book is computed first and handed to the nested
 * adapter together with the list.
 */
package com.belvitia.lelstudent.adapter.lep

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.entity.lep.LepStudyInfoBookOut
import com.belvitia.lelstudent.utils.setHorizontalManager

class LepStudyInfoBookUsageAdapter(val listener: View.OnClickListener,
                                layoutResId: Int) : BaseQuickAdapter<LepStudyInfoBookOut, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: LepStudyInfoBookOut) {
        helper.setText(R.id.tv_name, item.bookName)

        // largest study count among the books, at least 0
        var max = 0
        // Null lists and null counts are skipped. For example, counts 3, null and 7 give 7, and a
        // book with no counts gives 0.
        item.bookInfoList?.forEach { pojo ->
            pojo.studyCount?.let {
                if (it > max) max = it
            }
        }

        helper.getView<RecyclerView>(R.id.rv_usage).run {
            setHorizontalManager()

            adapter = LepStudyInfoBookUsageStatisticsAdapter(listener, R.layout.item_lep_study_info_book_usage_statistics, item.bookInfoList, max)
        }
    }
}
