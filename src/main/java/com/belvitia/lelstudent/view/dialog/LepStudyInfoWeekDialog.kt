/*
 * Shows a full-width, wrap-height dialog that can only be closed by its two buttons and lists week
 * entries vertically, with the first entry preselected. Row taps arrive in onClick with id
 * v_parent and their index in the R.id.position tag, and they move the adapter's selection.
 * Confirm hands the adapter's selectSingle and selectIndex to the optional listener, then
 * dismisses.
 */
package com.belvitia.lelstudent.view.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.lep.LepStudyInfoWeekDialogAdapter
import com.belvitia.lelstudent.entity.lep.LepStudyInfoWeekInfoOut
import com.belvitia.lelstudent.utils.setVerticalManager
import kotlinx.android.synthetic.main.dialog_lep_reader.*

class LepStudyInfoWeekDialog(activity: Activity, val title: String,
                             val dataList : ArrayList<LepStudyInfoWeekInfoOut>, val listener : ConfirmListener? ) : BasisDialog(activity), View.OnClickListener{
    // The adapter receives this dialog, and that is how row clicks with id v_parent reach onClick
    // below.
    var adapter = LepStudyInfoWeekDialogAdapter(this, R.layout.item_lep_study_info_week_dialog)

    interface ConfirmListener{
        fun onConfirm(tagId : LepStudyInfoWeekInfoOut, position : Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_lep_reader)

        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window?.setBackgroundDrawableResource(R.color.transparent)

        // The window is force-unwrapped here. Its attributes are read, edited and then assigned
        // back, so the width and height take effect.
        val windowLp = window!!.attributes
        windowLp.width = WindowManager.LayoutParams.MATCH_PARENT
        windowLp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = windowLp

        recyclerView.setVerticalManager()
        recyclerView.adapter = this.adapter

        v_cancel.setOnClickListener(this)
        v_confirm.setOnClickListener(this)

        adapter.setNewData(dataList)
        // On an empty list the early return skips both the preselection and the title, so tv_title
        // keeps its layout text.
        if (dataList.size == 0)
            return
        adapter.clickTag(0)
        tv_title.text = title

    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.v_cancel ->{
                cancel()
            }
            R.id.v_parent ->{
                // The cast assumes the adapter stored an Int under R.id.position on the row view.
                val position = v.getTag(R.id.position) as Int
                // Tapping the already-selected row changes nothing.
                if(position != adapter.selectIndex)
                    adapter.clickTag(position)
            }
            R.id.v_confirm ->{
                // The dialog dismisses even when listener is null.
                listener?.onConfirm(adapter.selectSingle, adapter.selectIndex)
                dismiss()
            }
        }
    }
}
