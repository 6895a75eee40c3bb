/*
 * Offers a single-choice list of LepMainLearnTag entries headed by a default entry, preselects the
 * one matching currentTagId, and hands the chosen entry to ConfirmListener on confirm. Setup runs
 * in onCreate. Row taps return through onClick with their position, and the adapter holds the
 * selection that confirm reads.
 */
package com.belvitia.lelstudent.view.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.lep.LepReaderDialogAdapter
import com.belvitia.lelstudent.entity.lep.LepMainLearnTag
import com.belvitia.lelstudent.utils.setVerticalManager

public class LepReaderDialog(activity: Activity, val title: String, val default: String, val currentTagId:Int?, val dataList:ArrayList<LepMainLearnTag>, val listener: ConfirmListener?) :
    BasisDialog(activity),
    View.OnClickListener {

    var adapter = LepReaderDialogAdapter(this, R.layout.item_lep_reader_dialog)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_lep_reader)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val window = window
        window?.setBackgroundDrawableResource(R.color.transparent)
        val p = window!!.attributes
        p.width = LinearLayout.LayoutParams.MATCH_PARENT
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT
        window.attributes = p

        findViewById<RecyclerView>(R.id.recyclerView).setVerticalManager()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<ImageView>(R.id.v_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.v_confirm).setOnClickListener(this)
        // The caller's list itself gains a new first entry built from default, so positions here
        // are shifted by one from the caller's original list.
        dataList.add(0, LepMainLearnTag(null,default,null))
        adapter.setNewData(dataList)
        // Selects the first entry whose tagId equals currentTagId; a null currentTagId matches the
        // first entry with a null tagId, and no match leaves the adapter's selection untouched.
        for ((i,v) in dataList.withIndex()){
            if (currentTagId == v.tagId){
                adapter.clickTag(i)
                break
            }
        }
        findViewById<TextView>(R.id.tv_title).text = title
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.v_cancel -> {
                // Cancelling closes the dialog without calling the listener.
                cancel()
            }
            R.id.v_confirm -> {
                listener?.onConfirm(adapter.selectSingle)
                dismiss()
            }
            R.id.v_parent -> {
                val position = v.getTag(R.id.position) as Int
                // Tapping the row that is already selected is ignored.
                if (position != adapter.selectIndex){
                    adapter.clickTag(position)
                }
            }
        }
    }

    interface ConfirmListener {
        fun onConfirm(tagId:LepMainLearnTag)
    }

}
