/*
 * Shows a full-screen tag picker that can only be closed by its buttons. It preselects the list
 * entry whose tagId equals currentTagId. Row taps (id v_parent, index in the R.id.position tag)
 * move the adapter's selection. Confirm passes only the selected LepMainLearnTag to the listener,
 * without its index, then dismisses. Unlike an early-return approach, the title is always set,
 * even when nothing matches.
 */
package com.belvitia.lelstudent.view.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.lep.LepVideoDialogAdapter
import com.belvitia.lelstudent.entity.lep.LepMainLearnTag
import com.belvitia.lelstudent.utils.setVerticalManager
import kotlinx.android.synthetic.main.dialog_lep_video.*

class LepVideoDialog(activity: Activity, val title: String, val currentTagId: Int?,
                     val dataList : ArrayList<LepMainLearnTag>, val listener : LepVideoDialog.ConfirmListener? ) : BasisDialog(activity), View.OnClickListener{

    // Built with this dialog so that row clicks route into onClick.
    var adapter = LepVideoDialogAdapter(this, R.layout.item_lep_video_dialog)

    fun interface ConfirmListener{
        fun onConfirm(tagId : LepMainLearnTag?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_lep_video)

        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window?.setBackgroundDrawableResource(R.color.transparent)

        val windowLp = window!!.attributes
        windowLp.width = WindowManager.LayoutParams.MATCH_PARENT
        // Height is MATCH_PARENT, so the window fills the screen.
        windowLp.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = windowLp

        recyclerView.setVerticalManager()
        recyclerView.adapter = this.adapter

        v_cancel.setOnClickListener(this)
        v_confirm.setOnClickListener(this)

        adapter.setNewData(dataList)
        // select only the first entry matching the current tag
        run {
            dataList.forEachIndexed { index, tag ->
                if (currentTagId == tag.tagId) {
                    adapter.clickTag(index)
                    // Leaves only the run block, not onCreate, so the title below is still set. If
                    // no tagId equals currentTagId, clickTag is never called.
                    return@run
                }
            }
        }
        tv_title.text = title

    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.v_cancel ->{
                cancel()
            }
            R.id.v_parent ->{
                // The cast assumes the adapter stored an Int under R.id.position.
                val position = v.getTag(R.id.position) as Int
                if(position != adapter.selectIndex)
                    adapter.clickTag(position)
            }
            R.id.v_confirm ->{
                // The listener gets whatever selectSingle holds, even when no entry matched
                // currentTagId.
                listener?.onConfirm(adapter.selectSingle)
                dismiss()
            }
        }
    }
}
