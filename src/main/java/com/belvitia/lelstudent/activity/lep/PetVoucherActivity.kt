/*
 * Shows one exam voucher from an ExamList passed in the intent. setActivity reads the extra and
 * fills the text views and the photo through setPetVoucherInfo. It then wires the back button, and
 * a click on that button finishes the activity.
 */
package com.belvitia.lelstudent.activity.lep

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.entity.lep.ExamList
import com.belvitia.lelstudent.utils.TimeUtils

class PetVoucherActivity : BasisActivity() {

    /**
     * Set only when the intent carries the extra. setPetVoucherInfo reads it, so that method must
     * not run before the assignment in setActivity, or the lateinit access throws.
     */
    private lateinit var examInfo: ExamList;

    override fun setActivity() {
        val mInfo = intent.getParcelableExtra<ExamList>("PetVoucher_examList")
        // Without the extra, no field is filled and no back listener is attached.
        if (mInfo == null) return;
        examInfo = mInfo;

        setPetVoucherInfo();

        findViewById<ImageView>(R.id.ivPetVoucherBack).setOnClickListener(this);
    }

    private fun setPetVoucherInfo() {
        findViewById<TextView>(R.id.tvPetVoucherMain1).text = examInfo.examinationCenter;
        findViewById<TextView>(R.id.tvPetVoucherMain2).text = examInfo.examinationCenterNo;
        // Surname and name are joined with no separator between them.
        findViewById<TextView>(R.id.tvPetVoucherMain3).text = examInfo.surname+examInfo.name;
        findViewById<TextView>(R.id.tvPetVoucherMain5).text = examInfo.candidateNumber;
        findViewById<TextView>(R.id.tvPetVoucherMain6).text = examInfo.examinationLevel;
        findViewById<TextView>(R.id.tvPetVoucherMain4).text = TimeUtils.getYMDHMSTime(examInfo.writtenTestDate);

        Glide.with(getMContext()).load(examInfo.photo).into(findViewById(R.id.ivPetVoucherPhoto) as ImageView);
    }

    override fun onClick(v: View, vid: Int) {
        when(vid){
            R.id.ivPetVoucherBack -> finish();
        }
    }

    override fun setlayoutResID(): Int {
        return R.layout.activity_pet_voucher;
    }
}
