/*
 * Shows a cancelable dialog with a title and a list of Alternamte options. The views are built in
 * onCreate, so they exist only once the dialog is first shown. Choosing an option passes it to the
 * optional ConfirmListener and then dismisses. The cancel view calls cancel instead, so no option
 * is reported.
 */
package com.belvitia.lelstudent.view.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.lep.Eva2225DialogAdapter
import com.belvitia.lelstudent.entity.lesson.Alternamte
import com.belvitia.lelstudent.utils.setVerticalManager
import android.widget.TextView

class Eva2225Dialog(
    activity: Activity,
    val title: String,
    val dataList: List<Alternamte>,
    val listener: ConfirmListener?
) : BasisDialog(activity), View.OnClickListener {

    /**
     * The adapter is given this dialog. onClick expects a clicked v_parent view to carry its
     * Alternamte under tag R.id.pojo, and the unchecked cast throws if that tag is missing or
     * holds another type.
     */
    var adapter = Eva2225DialogAdapter(this, R.layout.item_eva_2225_dialog)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_eva_2225)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        window?.setBackgroundDrawableResource(R.color.transparent)
        val params = window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = params
        findViewById<RecyclerView>(R.id.recyclerView).run {
            setVerticalManager()
            adapter = this@Eva2225Dialog.adapter
        }
        adapter.setNewData(dataList)
        findViewById<TextView>(R.id.tv_title).text = title
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.v_cancel -> {
                cancel()
            }

            R.id.v_parent -> {
                val alternamte = v.getTag(R.id.pojo) as Alternamte
                listener?.onConfirm(alternamte)
                dismiss()
            }
        }
    }


    interface ConfirmListener {
        fun onConfirm(data: Alternamte)
    }

}
