/*
 * Connects the twenty-four views of a QTThirtyFragment layout to the fragment's fields, and later
 * releases them. The constructor resolves every view by id from the inflated root and casts it to
 * the field's declared class. These cover the sound and play controls, the recording line and
 * progress widgets, and the score and rating result area. unbind drops the target and nulls each
 * field, so one binder serves exactly one bind and unbind cycle.
 */
package com.belvitia.lelstudent.fragment.lessonfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.utils.RatingBar;
import com.belvitia.lelstudent.view.VoiceLineView;
import com.belvitia.lelstudent.view.mprogress.RoundPro;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;

public class QTThirtyFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only between construction and unbind; null afterwards marks the bindings
     * as released.
     */
    private QTThirtyFragment target;

    /**
     * source must be the root of the fragment's inflated layout. Each required lookup throws if an
     * id is absent or the view is not of the given class, and the quoted text names the field in
     * that message.
     */
    public QTThirtyFragment_ViewBinding(QTThirtyFragment target, View source) {
        this.target = target;

        target.ivSound = Utils.findRequiredViewAsType(source, R.id.ivSound, "field 'ivSound'", ImageView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
        target.ivPlayOrStop = Utils.findRequiredViewAsType(source, R.id.ivPlayOrStop, "field 'ivPlayOrStop'", ImageView.class);
        target.ivRecord = Utils.findRequiredViewAsType(source, R.id.ivRecord, "field 'ivRecord'", ImageView.class);
        // Some field names differ from their ids, such as exoPlayRecord bound from
        // exo_play_record, so renaming an id in the layout means changing the id here, not the
        // field.
        target.exoPlayRecord = Utils.findRequiredViewAsType(source, R.id.exo_play_record, "field 'exoPlayRecord'", RoundPro.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
        target.exoProgress = Utils.findRequiredViewAsType(source, R.id.exo_progress, "field 'exoProgress'", RoundPro.class);
        target.WordCardline1 = Utils.findRequiredViewAsType(source, R.id.WordCardline1, "field 'WordCardline1'", VoiceLineView.class);
        target.ivWordCardStopRecord = Utils.findRequiredViewAsType(source, R.id.ivWordCardStopRecord, "field 'ivWordCardStopRecord'", ImageView.class);
        target.conWordCardProgress = Utils.findRequiredViewAsType(source, R.id.conWordCardProgress, "field 'conWordCardProgress'", XCRoundProgressBar.class);
        target.WordCardline2 = Utils.findRequiredViewAsType(source, R.id.WordCardline2, "field 'WordCardline2'", VoiceLineView.class);
        target.rlWordCardRecordBg = Utils.findRequiredViewAsType(source, R.id.rlWordCardRecordBg, "field 'rlWordCardRecordBg'", RelativeLayout.class);
        target.tvWordCardResultScore = Utils.findRequiredViewAsType(source, R.id.tvWordCardResultScore, "field 'tvWordCardResultScore'", TextView.class);
        target.rlWordCardResultScoreNotId = Utils.findRequiredViewAsType(source, R.id.rlWordCardResultScoreNotId, "field 'rlWordCardResultScoreNotId'", RelativeLayout.class);
        target.rbWordCardResult = Utils.findRequiredViewAsType(source, R.id.rbWordCardResult, "field 'rbWordCardResult'", RatingBar.class);
        target.ivWordCardExtOrTry = Utils.findRequiredViewAsType(source, R.id.ivWordCardExtOrTry, "field 'ivWordCardExtOrTry'", ImageView.class);
        target.llWordCardRusltTipNotId = Utils.findRequiredViewAsType(source, R.id.llWordCardRusltTipNotId, "field 'llWordCardRusltTipNotId'", LinearLayout.class);
        // These three fields share the XCRoundProgressBar class with conWordCardProgress and
        // exoProgressAng, so only the id keeps them apart.
        target.xcppreciseProgress = Utils.findRequiredViewAsType(source, R.id.xcppreciseProgress, "field 'xcppreciseProgress'", XCRoundProgressBar.class);
        target.xcpfluentProgress = Utils.findRequiredViewAsType(source, R.id.xcpfluentProgress, "field 'xcpfluentProgress'", XCRoundProgressBar.class);
        target.xcpcompProgress = Utils.findRequiredViewAsType(source, R.id.xcpcompProgress, "field 'xcpcompProgress'", XCRoundProgressBar.class);
        target.rlWordCardResultBg = Utils.findRequiredViewAsType(source, R.id.rlWordCardResultBg, "field 'rlWordCardResultBg'", RelativeLayout.class);
        target.rlSound = Utils.findRequiredViewAsType(source, R.id.rlSound, "field 'rlSound'", RelativeLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.exoProgressAng = Utils.findRequiredViewAsType(source, R.id.exo_progressAng, "field 'exoProgressAng'", XCRoundProgressBar.class);
    }

    @Override
    public void unbind() {
        QTThirtyFragment target = this.target;
        // A second call reaches this check because the reference was already set to null, and it
        // gets a clear error instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first is what arms the guard above for any later call.
        this.target = null;

        // Every field set in the constructor is nulled here. A field added to one list must be
        // added to the other, or the fragment keeps a view after its layout is gone.
        target.ivSound = null;
        target.ivImg = null;
        target.ivPlayOrStop = null;
        target.ivRecord = null;
        target.exoPlayRecord = null;
        target.rootView = null;
        target.exoProgress = null;
        target.WordCardline1 = null;
        target.ivWordCardStopRecord = null;
        target.conWordCardProgress = null;
        target.WordCardline2 = null;
        target.rlWordCardRecordBg = null;
        target.tvWordCardResultScore = null;
        target.rlWordCardResultScoreNotId = null;
        target.rbWordCardResult = null;
        target.ivWordCardExtOrTry = null;
        target.llWordCardRusltTipNotId = null;
        target.xcppreciseProgress = null;
        target.xcpfluentProgress = null;
        target.xcpcompProgress = null;
        target.rlWordCardResultBg = null;
        target.rlSound = null;
        target.tvContent = null;
        target.exoProgressAng = null;
    }
}
