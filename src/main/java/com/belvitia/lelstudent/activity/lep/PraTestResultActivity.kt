/*
 * Shows a practice test result passed in the intent and lets the user retake the same test. The
 * result's parentId is wrapped in a new PraTest and sent to OpwRecordActivity under the same key
 * that PracticeTestActivity uses.
 */
package com.belvitia.lelstudent.activity.lep

import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.TextView
import com.belvitia.lelstudent.R
import com.belvitia.lelstudent.activity.spark.BasisActivity
import com.belvitia.lelstudent.entity.lep.PraTest
import com.belvitia.lelstudent.entity.lep.PraTestResult
import com.belvitia.lelstudent.fragment.opwlesson.OpwRecordActivity

class PraTestResultActivity : BasisActivity() {
    var result: PraTestResult? = null;
    override fun setActivity() {
        // The red asterisk markup is rendered by Html.fromHtml before the text is set.
        var text = "<font color='#ff0c00'>* </font>"+getString(R.string.tongguocikaoshi);
        findViewById<TextView>(R.id.tvPraTestResultXing).text = Html.fromHtml(text);

        result = intent.getParcelableExtra("PraTestResultData");
        // A missing extra leaves the scores and title blank. The retake branch in onClick checks
        // result again, so retaking then does nothing.
        if (result==null) return;

        findViewById<TextView>(R.id.tvPraTestResultFirst).text = result?.listeningScore.toString();
        findViewById<TextView>(R.id.tvPraTestResultSecond).text = result?.readingScore.toString();
        findViewById<TextView>(R.id.tvPraTestResultTop).text = result?.parentName;
    }

    override fun onClick(v: View, vid: Int) {
        when(vid){
            R.id.ivPraTestResultBack -> finish();
            R.id.tvPraTestResultAgain -> {
                if (result==null) return;
                val intent = Intent(getMContext(), OpwRecordActivity::class.java);
                intent.putExtra("PraTestOpwData", PraTest("",result?.parentId,false));
                startActivity(intent);
                // Finishing here keeps this result screen from being returned to after the retake
                // is opened.
                finish();
            }
        }
    }

    override fun setlayoutResID(): Int {
        return R.layout.activity_pra_test_result;
    }
}
