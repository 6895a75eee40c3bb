/*
 * Lets the user pick one LepPteLevel from a list in a RecyclerView and passes it to
 * ComListDialogListener on confirm. Setup waits for onCreate, so it runs on first show. The
 * adapter gets this dialog as its click target, and row taps come back through onClick, which
 * updates both the adapter highlight and itemLep. Confirm is refused with a toast until itemLep is
 * set.
 */
package com.belvitia.lelstudent.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.adapter.lep.ComListAdapter
import com.belvitia.lelstudent.entity.lep.LepPteLevel
import com.belvitia.lelstudent.utils.ToastUtils

class LepComListDialog(
    context: Context,
    val title: String,
    val list: ArrayList<LepPteLevel>,
    val listener: ComListDialogListener?
) :
    Dialog(context), View.OnClickListener {

    /**
     * Null until a row tap reaches onClick; only then can confirm close the dialog.
     */
    var itemLep: LepPteLevel? = null
    var adapter: ComListAdapter = ComListAdapter(this, R.layout.item_lepchoice,false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.comlistdialog)
        setCanceledOnTouchOutside(false)
        // Neither a back press nor an outside touch closes it; only the close icon or a confirmed
        // choice does.
        setCancelable(false)
        val window = window
        window?.setBackgroundDrawableResource(R.color.transparent)
        val p = window!!.attributes
        p.width = LinearLayout.LayoutParams.MATCH_PARENT
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT
        window.attributes = p
        initView()

    }

    private fun initView(){
        findViewById<RecyclerView>(R.id.rvComListDiaList).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rvComListDiaList).adapter = adapter
        findViewById<ImageView>(R.id.ivComListDiaClose).setOnClickListener(this)
        findViewById<TextView>(R.id.tvComListDiaConfirm).setOnClickListener(this)
        adapter.setNewData(list)
        adapter.clickTag(0)
    }


    override fun onClick(v: View) {
        when (v.id){
            R.id.ivComListDiaClose -> {
                dismiss()
            }
            R.id.tvComListDiaConfirm -> {
                if (itemLep == null) {
                    ToastUtils.showShort(
                        context,
                        context.getString(R.string.qingxianxuanzhe)
                    )
                } else {
                    // The dialog is dismissed first, then the chosen item is handed over; closing
                    // with the icon never calls the listener.
                    dismiss()
                    listener?.comListListener(itemLep!!)
                }
            }
            R.id.tvLepChoiceItemName -> {
                // The row's position must be stored as an Int under R.id.position, or this cast
                // throws.
                val pos = v.getTag(R.id.position) as Int
                // Tapping the row that is already chosen does nothing; the first row is
                // highlighted before it is chosen.
                if (adapter.selectIndex != pos || itemLep == null) {
                    adapter.clickTag(pos)
                    // For example, tapping row 2 highlights it and makes adapter.data[2] the item
                    // that confirm will report.
                    itemLep = adapter.data[pos] as LepPteLevel?
                }
            }
        }
    }



    interface ComListDialogListener {
        fun comListListener(itemLep:LepPteLevel)
    }
}
