/*
 * Shows one choice question from the Question passed in the fragment arguments and records the
 * student's picks in detail. initData reads the first apiQuestion's options and answer list, sets
 * the stem text, builds one TextView per option in llSparkPraCContain, then fills detail's fixed
 * fields. Each option's click handler updates the selected letters in choiced, works out subResult
 * (1 right, 0 wrong) and writes it into detail. One correct answer makes the options single choice
 * with round markers; more than one makes them multiple choice with square markers.
 */
package com.belvitia.lelstudent.activity.spark.lesson;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.QuestionBankDetailOutList;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.WorkQuestionDetail;
import com.belvitia.lelstudent.entity.lesson.apiQuestion;
import com.belvitia.lelstudent.fragment.lessonfragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class QT2101Fragment extends BaseFragment {
  //region 变量定义届

  @BindView(R.id.tvSparkPraCText) TextView tvSparkPraCText;
  @BindView(R.id.llSparkPraCContain) LinearLayout llSparkPraCContain;
  Unbinder unbinder;

  private Question qt;
  private Context context;

  /**
   * Only the first element is read, so the question must carry at least one choice entry.
   */
  private List<apiQuestion> list;

  //所有的 选项
  private List<TextView> choiceItems;

  //当前用户 选的选项
  private List<String> choiced;

  //答案
  private List<String> answerList;
  //endregion



  //status 状态
  private int subResult = -1;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Without arguments qt stays null and initData returns before building anything.
      qt = (Question) getArguments().getSerializable("FragmentData");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.qt2101_fragment, container, false);
    unbinder = ButterKnife.bind(this, view);
    // context must be set before initData, because the option TextViews are created with it.
    context = getActivity();

    initData();
    return  view;
  }

  private void initData() {

      //拿不到
      if(qt == null){
        return;
      }


      // detail is replaced before the answer check, so with no answers it stays a fresh object
      // with none of the fields below set.
      detail = new WorkQuestionDetail();

      list = qt.getApiChoiceQuestions();
      List<QuestionBankDetailOutList> mChoiceList= list.get(0).getQuestionBankDetailOutList();

      //拿到答案
      answerList = list.get(0).getAnswerList();
      // No answers means no options are shown, since grading and the round-or-square choice both
      // depend on this list.
      if(answerList == null || answerList.size() == 0){

        return;
      }


      //题干为空则不显示
      String questionText = qt.getQuestionText();
      if (!TextUtils.isEmpty(questionText)) {
        String s = FragmentChoseUtils.ReplaceStringes(questionText);
        tvSparkPraCText.setText(s);
      }


      // Both lists are created only when missing; choiceItems is dropped with the view, while
      // choiced is kept, so a later initData on the same instance sees the earlier picks.
      if(choiceItems == null){
        choiceItems = new ArrayList<>();
      }

      if(choiced == null){
        choiced = new ArrayList<>();
      }

      //动态创建选项
      creatChoiceProject(mChoiceList);



      //添加数据
      detail.setQuestionNum(qt.getQuestionNum());
      detail.setQuestionTitle(qt.getQuestionTitle());
      detail.setQuestionType(qt.getQuestionType());
      detail.setSubResult(subResult);
      // This fragment never changes the wrong answer or the score after setting them to -1;
      // subResult stays -1 until the first tap.
      detail.setWrongAnswer("-1");
      detail.setScore(-1);
      // The right answer is copied only when the question type equals "选择题".
      if(detail.getQuestionType().equals("选择题")){
        detail.setRightAnswer(qt.getApiChoiceQuestions().get(0).getCorrectAnswer());
      }

  }


  //选择题
  private void creatChoiceProject(List<QuestionBankDetailOutList> list) {

    // A non-empty choiceItems means the views already exist, so none are added twice.
    if(choiceItems.size() == 0){

      for (int i = 0; i <list.size() ; i++) {
          QuestionBankDetailOutList item = list.get(i);
        // Null options get no view, so every option after them moves down one place in
        // choiceItems.
        if(item == null){
          continue;
        }
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.dp_14));
        textView.setTextColor(Color.parseColor("#000000"));

        textView.setText(""+item.getOptionValueType());
        // The option's index in the list is its letter, also when a null option before it has no view.
        textView.setTag(i);

        Drawable leftDrawable = null;
        //先规定是否圆角（单选为圆，多选为方），再规定是abcd
        if(i == 0){
          // Index 0 to 3 picks marker A to D, round when answerList has one entry and square
          // otherwise; options past the fourth get no marker.
          leftDrawable = answerList.size() == 1 ? getResources().getDrawable(R.drawable.yuan_a_selector) : getResources().getDrawable(R.drawable.fang_a_selector);
          textView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable,null,null,null);
        }else if(i == 1){
          leftDrawable = answerList.size() == 1 ? getResources().getDrawable(R.drawable.yuan_b_selector) : getResources().getDrawable(R.drawable.fang_b_selector);
          textView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable,null,null,null);
        } else if(i == 2){
          leftDrawable = answerList.size() == 1 ? getResources().getDrawable(R.drawable.yuan_c_selector) : getResources().getDrawable(R.drawable.fang_c_selector);
          textView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable,null,null,null);
        }else if (i == 3){
          leftDrawable = answerList.size() == 1 ? getResources().getDrawable(R.drawable.yuan_d_selector) : getResources().getDrawable(R.drawable.fang_d_selector);
          textView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable,null,null,null);
        }
        //规定每个图片距离text的距离
        textView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp_9));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((int) getResources().getDimension(R.dimen.dp_12),(int) getResources().getDimension(R.dimen.dp_12),
                (int) getResources().getDimension(R.dimen.dp_12), (int) getResources().getDimension(R.dimen.dp_12));
        textView.setLayoutParams(layoutParams);
        choiceItems.add(textView);
        llSparkPraCContain.addView(textView);
        // Called after each add, this reassigns listeners to every view so far; after the last
        // pass, each view's handler holds its own position.
        setTextViewClickListener();
      }

    }

    // Letters kept in choiced are shown again by marking their views selected.
    if(choiced.size()!= 0){
      //选过的item
      setDataInfo(choiced);
    }

  }

  private void setTextViewClickListener() {

    for (int i = 0; i < choiceItems.size(); i++) {
      TextView textView = choiceItems.get(i);
      // a is the option's index in the list, kept on its view.
      int a = (int) textView.getTag();
      textView.setOnClickListener(view -> {

      //将下标转为选项字符串 A-D
      String startAnswer = String.valueOf((char) ('A' + a));
      // Position 0 to 3 maps to letters A to D; any other position keeps the letter computed above.
      if(a != 0){
        if( a== 1){
          startAnswer = "B";
        }else if( a == 2){
          startAnswer = "C";
        }else if(a == 3){
          startAnswer = "D";
        }
      }

      if(answerList.size() == 1){
        //单选
          //清空所有，只选中一个
          for (int j = 0; j < choiceItems.size(); j++) {
            choiceItems.get(j).setSelected(false);
          }
          //设置当前选项选中
          textView.setSelected(true);

          //单选清空选择到的选项，再将当前选项获取
          choiced.clear();
          choiced.add(startAnswer);

          //判断答案是否相等
        if( answerList.get(0).equals(startAnswer)){
          subResult = 1;
        }else {
          subResult = 0;
        }

        }else{
          //多选
          //更改之前的状态值
          if(textView.isSelected()){
            textView.setSelected(false);
            choiced.remove(startAnswer);
          }else{

              textView.setSelected(true);
              choiced.add(startAnswer);
          }

          // 判断多选题状态
          if (choiced.size() == answerList.size()){
            int count = 0;
            for (int j = 0; j < answerList.size(); j++) {
              for (int k = 0; k < choiced.size(); k++) {
                // 判断两个list中的内容是否相等。
                if (choiced.get(k).equals(answerList.get(j))){
                  count++;
                }
              }
            }
            if (count == answerList.size()){
              subResult =1;
            }else {
              subResult = 0;
            }
          }else {
            subResult = 0;
          }
        }
        // Every tap writes the current result into detail.
        detail.setSubResult(subResult);
      });
    }

  }

  //恢复已选的选项
  private void setDataInfo(List<String> beforeAnswerList) {
    // Marks the view of each kept letter; letters without a matching view are ignored.
    for (TextView item : choiceItems) {
      if (beforeAnswerList.contains(String.valueOf((char) ('A' + (int) item.getTag())))) {
        item.setSelected(true);
      }
    }
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the bound views through the unbinder saved in onCreateView.
    unbinder.unbind();
    choiceItems = null;
  }

  /**
   * Does nothing here; currentAnswerFlag is not read.
   */
  @Override
  public void getNewAnser(boolean currentAnswerFlag) {
  }

}
