/*
 * Wires the views of WordCardActivity's layout into its fields and later clears them, through
 * ButterKnife's Unbinder contract. A constructor looks up each view by resource id under a source
 * view and casts it to the field's type. unbind() then nulls every one of those fields and drops
 * the target, so one binding object serves exactly one bind and one unbind.
 */
package com.belvitia.lelstudent.activity.practiceday;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.utils.RatingBar;
import com.belvitia.lelstudent.view.VoiceLineView;
import com.belvitia.lelstudent.view.mprogress.XCRoundProgressBar;

public class WordCardActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(), and null afterwards, which is how a second
   * unbind() is detected.
   */
  private WordCardActivity target;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window rather than one subtree.
   */
  public WordCardActivity_ViewBinding(WordCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call finds the id under source and casts it to the given class.
   * The quoted field name only appears in the exception thrown when a view is absent or of another
   * type, so a layout lacking any one of these ids fails here rather than later with a null field.
   */
  public WordCardActivity_ViewBinding(WordCardActivity target, View source) {
    this.target = target;

    target.ivPreviewWordcard =
        Utils.findRequiredViewAsType(source, R.id.iv_preview_wordcard, "field 'ivPreviewWordcard'",
            ImageView.class);
    target.previewWordcard =
        Utils.findRequiredViewAsType(source, R.id.preview_wordcard, "field 'previewWordcard'",
            RelativeLayout.class);
    target.templateName =
        Utils.findRequiredViewAsType(source, R.id.template_name, "field 'templateName'",
            TextView.class);
    target.ivWordForm =
        Utils.findRequiredViewAsType(source, R.id.iv_word_form, "field 'ivWordForm'",
            ImageView.class);
    target.wordForm = Utils.findRequiredViewAsType(source, R.id.word_form, "field 'wordForm'",
        RelativeLayout.class);
    target.wordCardImg =
        Utils.findRequiredViewAsType(source, R.id.word_card_img, "field 'wordCardImg'",
            ImageView.class);
    target.wordCardEng =
        Utils.findRequiredViewAsType(source, R.id.word_card_eng, "field 'wordCardEng'",
            TextView.class);
    target.wordCardChn =
        Utils.findRequiredViewAsType(source, R.id.word_card_chn, "field 'wordCardChn'",
            TextView.class);
    target.wordPreview =
        Utils.findRequiredViewAsType(source, R.id.word_preview, "field 'wordPreview'",
            ImageView.class);
    target.wordPlay =
        Utils.findRequiredViewAsType(source, R.id.word_play, "field 'wordPlay'", ImageView.class);
    target.wordRecord =
        Utils.findRequiredViewAsType(source, R.id.word_record, "field 'wordRecord'", Button.class);
    target.wordNext =
        Utils.findRequiredViewAsType(source, R.id.word_next, "field 'wordNext'", ImageView.class);
    target.rootView =
        Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", RelativeLayout.class);
    target.control =
        Utils.findRequiredViewAsType(source, R.id.control, "field 'control'", RelativeLayout.class);
    target.WordCardline1 =
        Utils.findRequiredViewAsType(source, R.id.WordCardline1, "field 'WordCardline1'", VoiceLineView.class);
    target.ivWordCardStopRecord =
        Utils.findRequiredViewAsType(source, R.id.ivWordCardStopRecord, "field 'ivWordCardStopRecord'", ImageView.class);
    target.conWordCardProgress =
        Utils.findRequiredViewAsType(source, R.id.conWordCardProgress, "field 'conWordCardProgress'", XCRoundProgressBar.class);
    target.WordCardline2 =
        Utils.findRequiredViewAsType(source, R.id.WordCardline2, "field 'WordCardline2'", VoiceLineView.class);
    target.rlWordCardRecordBg =
        Utils.findRequiredViewAsType(source, R.id.rlWordCardRecordBg, "field 'rlWordCardRecordBg'", RelativeLayout.class);
    target.tvWordCardResultScore =
        Utils.findRequiredViewAsType(source, R.id.tvWordCardResultScore, "field 'tvWordCardResultScore'", TextView.class);
    // RatingBar is the app's own utils class, not android.widget.RatingBar, so the view with this
    // id must be of that type.
    target.rbWordCardResult =
        Utils.findRequiredViewAsType(source, R.id.rbWordCardResult, "field 'rbWordCardResult'", RatingBar.class);
    target.ivWordCardExtOrTry =
        Utils.findRequiredViewAsType(source, R.id.ivWordCardExtOrTry, "field 'ivWordCardExtOrTry'", ImageView.class);
    target.rlWordCardResultBg =
        Utils.findRequiredViewAsType(source, R.id.rlWordCardResultBg, "field 'rlWordCardResultBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WordCardActivity target = this.target;
    // Reading and nulling target before the fields are cleared makes unbind() one-shot: a second
    // call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released while the activity object lives on;
    // code that touches these fields after unbind() gets null.
    target.ivPreviewWordcard = null;
    target.previewWordcard = null;
    target.templateName = null;
    target.ivWordForm = null;
    target.wordForm = null;
    target.wordCardImg = null;
    target.wordCardEng = null;
    target.wordCardChn = null;
    target.wordPreview = null;
    target.wordPlay = null;
    target.wordRecord = null;
    target.wordNext = null;
    target.rootView = null;
    target.head = null;
    target.control = null;
    target.WordCardline1 = null;
    target.ivWordCardStopRecord = null;
    target.conWordCardProgress = null;
    target.WordCardline2 = null;
    target.rlWordCardRecordBg = null;
    target.tvWordCardResultScore = null;
    target.rbWordCardResult = null;
    target.ivWordCardExtOrTry = null;
    target.rlWordCardResultBg = null;
  }
}
