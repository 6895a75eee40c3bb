/*
 * Shows a dialog that cannot be cancelled and reports the result for one graded question. The
 * image, the headline, the text colour and whether the select row is visible all depend on the
 * answer's sub-result and question type. Tapping the OK/try button passes the dialog and the same
 * answer object to the caller's listener. The constructor only stores its arguments. onCreate
 * inflates the layout and then calls initView, which looks up the views before setView fills them,
 * so setView depends on that order.
 */
package com.belvitia.lelstudent.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.lesson.WorkQuestionDetail;

public class DialogSingleGrade extends Dialog implements View.OnClickListener {

    @BindView(R.id.ivSingleImg)
    ImageView ivSingleImg;
    @BindView(R.id.tvAnswerRes)
    TextView tvAnswerRes;
    @BindView(R.id.tvAnswerSelect)
    TextView tvAnswerSelect;
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.rlSelect)
    RelativeLayout rlSelect;
    @BindView(R.id.tvOkOrTry)
    TextView tvOkOrTry;
    @BindView(R.id.tvRight)
    TextView tvRight;

    private Context mContext;
    private String content,yes,no,midYes;
    /**
     * May be null, in which case a tap on the button does nothing.
     */
    private OnCloseListener listener;
    private WorkQuestionDetail answer;


    /**
     * The callback receives the dialog itself because the code shown never dismisses it, so
     * closing it is left to the listener.
     */
    public interface OnCloseListener{
        void onClick(Dialog dialog,WorkQuestionDetail answer);
    }

    public DialogSingleGrade(Context context, int themeResId,WorkQuestionDetail answer,OnCloseListener listener) {
        super(context, themeResId);
        this.answer=answer;
        this.listener = listener;
        this.mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_grade_single);

        // With both outside touches and the back key disabled, the dialog stays open until
        // something calls dismiss, such as the listener.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        // Each of these lookups must run before setView, which uses every view found here except
        // tvAnswerSelect.
        ivSingleImg =  findViewById(R.id.ivSingleImg);
        tvAnswerRes = findViewById(R.id.tvAnswerRes);
        tvAnswerSelect =  findViewById(R.id.tvAnswerSelect);
        tvRight = findViewById(R.id.tvRight);
        tvOkOrTry = findViewById(R.id.tvOkOrTry);
        rlSelect=findViewById(R.id.rlSelect);
        tvOkOrTry.setOnClickListener(this);
        setView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvOkOrTry:
                if (listener != null) {
                    listener.onClick(this,answer);
                }
                break;
        }
    }

    private void setView() {
        // Only a sub-result of 1 picks the "right" image; any other value, including -1 and 0,
        // picks the "wrong" one.
        ivSingleImg.setImageResource(answer.getSubResult()==1?R.mipmap.single_grade_right:R.mipmap.single_grade_wrong);
        // Three cases: 1 means correct, -1 means wrong, and any other value falls through to the
        // question-type check below.
        if (answer.getSubResult()==1){
            rlSelect.setVisibility(View.INVISIBLE);
            tvAnswerRes.setVisibility(View.VISIBLE);
            tvAnswerRes.setText("Well Done");
            tvAnswerRes.setTextColor(mContext.getResources().getColor(R.color.tv_eleven));
            tvOkOrTry.setText("OK");
        } else if (answer.getSubResult()==-1){
            rlSelect.setVisibility(View.INVISIBLE);
            tvAnswerRes.setVisibility(View.VISIBLE);
            tvAnswerRes.setTextColor(mContext.getResources().getColor(R.color.colorRed2));
            tvAnswerRes.setText("Wrong Answer");
        } else {
            // getQuestionType must not be null, or equals throws. Only this literal type shows the
            // select row with the correct answer in tvRight; for example, a sub-result of 0 with
            // this type shows the row. Every other type gets the same red "Wrong Answer" headline
            // as -1.
            if (answer.getQuestionType().equals("选择题")){
                rlSelect.setVisibility(View.VISIBLE);
                tvAnswerRes.setVisibility(View.INVISIBLE);
                tvRight.setText(answer.getRightAnswer());
            } else {
                rlSelect.setVisibility(View.INVISIBLE);
                tvAnswerRes.setVisibility(View.VISIBLE);
                tvAnswerRes.setTextColor(mContext.getResources().getColor(R.color.colorRed2));
                tvAnswerRes.setText("Wrong Answer");
            }

        }
    }
}
