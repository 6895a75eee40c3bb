/*
 * Shows a matching question as two columns of text rows, each row with a dot, and lets the learner
 * draw a line from a row on one side to a row on the other. After the first layout pass,
 * testLocation records each row's text bounds and dot centre, and showMyAnswer redraws any saved
 * answer. Touch events on the DrawView overlay start a line inside a text region and snap its ends
 * to dots. On a hit they store an index pair in resultList. Each completed match re-grades every
 * pair and writes subResult, plus the chosen pairs once every left row is matched, into the
 * question detail.
 */
package com.belvitia.lelstudent.fragment.opwlesson.testfragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.lesson.ConnectionDetail;
import com.belvitia.lelstudent.entity.lesson.DragDraw;
import com.belvitia.lelstudent.entity.lesson.Question;
import com.belvitia.lelstudent.entity.lesson.question.QTDrag;
import com.belvitia.lelstudent.fragment.opwlesson.ContrallLessonActivity;
import com.belvitia.lelstudent.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QTEva2218Fragment extends BasisQTFragment<QTDrag> {
	/**
	 * -1 while not every left row is matched, 0 when any pair differs from the answer, 1 when all
	 * pairs match; CheckIsAllSubmit copies it into the question detail.
	 */
	private int subResult = -1; // 作业结果
	@BindView(R.id.tv2218MatchTitle)
	TextView tv2218MatchTitle;// 题干内容
	@BindView (R.id.rl2218MatchBg)
	RelativeLayout rl2218MatchBg;

	@BindView(R.id.ll2218MatchLeft)
	LinearLayout ll2218MatchLeft;
	@BindView(R.id.ll2218MatchRight)
	LinearLayout ll2218MatchRight;
	@BindView(R.id.iv2218MatchImg)
	ImageView iv2218MatchImg;// 图片内容
	//连线，文字，点集合
	private List<TextView> dianLeftList;
	private List<TextView> dianRightList;
	private List<TextView> contentLeftList;
	private List<TextView> contentRightList;
	//文字区域范围集合
	private List<float[]> imgList;
	//点的中心位置
	private List<float[]> dianList;
	/**
	 * Index of the text region where the current line began, except that any left start is stored
	 * as leftDetail.size() - 1; a value below leftDetail.size() makes the end search look only at
	 * right regions.
	 */
	private  int choseImg;
	//结果集合A-B
	private List<int[]> resultList;
	/**
	 * Pair under construction, {left index, right index + leftDetail.size()}; this same array is
	 * added to resultList, so a new one is allocated on every touch down.
	 */
	private int[] dext;

	private Question qt; // 单题题目题干
	private ContrallLessonActivity context;
	private Unbinder unbinder;
	private ConnectionDetail left;
	private ConnectionDetail right;
	//题目要做匹配的文字，
	private List<String> leftDetail;
	private List<String> rightDetail;
	//答案
	private List<String> answerLeft;
	private List<String> answerRight;

	private DrawView view;
	//手指 的坐标
	private float startX = 0;
	private float startY = 0;
	private float endX = 0;
	private float endY = 0;
	/**
	 * True only between a touch down inside a text region and the end of that line; move and up
	 * events are ignored otherwise.
	 */
	private boolean isDrawingStart = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the hosting activity to be a ContrallLessonActivity.
		context = (ContrallLessonActivity) getActivity();
		if (getArguments() != null) {
			qt = (Question) getArguments().getSerializable("FragmentData");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.qteva2218_fragment, container, false);
		unbinder = ButterKnife.bind(this, view);
		// setView must run first because initData's row builder adds to the lists created there.
		setView();
		initData();
		return view;
	}


	private void setView() {
		imgList = new ArrayList<>();
		dianList = new ArrayList<>();

		contentLeftList = new ArrayList<>();
		dianLeftList = new ArrayList<>();
		contentRightList = new ArrayList<>();
		dianRightList = new ArrayList<>();

		resultList= new ArrayList<>();
		list = new ArrayList<>();

		view = new DrawView(context);
		rl2218MatchBg.addView(view);
	}

	private void initData() {

		if (TextUtils.isEmpty(qt.getImageUrl())) {
			iv2218MatchImg.setVisibility(View.GONE);
		} else {
			Glide.with(context).load(qt.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv2218MatchImg);
		}
		if (!TextUtils.isEmpty(qt.getQuestionText())) {
			tv2218MatchTitle.setText(qt.getQuestionText());
		}

	left = qt.getConnectionDetailLeft();
	right = qt.getConnectionDetailRight();
	answerLeft=qt.getAnswer().getLeft();
	answerRight=qt.getAnswer().getRight();

		// If either column is missing, no rows are built, so nothing can be touched or graded.
		if (left==null|right==null){return;}
		leftDetail = left.getValue();
		rightDetail=right.getValue();
		if (rightDetail==null|leftDetail==null){return;}
		int leftSize=leftDetail.size();
		int rightSize=rightDetail.size();

		// Rows are added in data order, so index i of each content and dot list matches index i of
		// leftDetail or rightDetail.
		for (int i=0;i<leftSize;i++){
			LinearLayout layout=creatViewInfo(leftDetail.get(i),true);
			if (layout==null){return;}
			ll2218MatchLeft.addView(layout);
		}
		for (int i=0;i<rightSize;i++){
			LinearLayout layout=creatViewInfo(rightDetail.get(i),false);
			if (layout==null){return;}
			ll2218MatchRight.addView(layout);
		}

		// Positions are read only at pre-draw, because widths and window locations are zero before
		// layout.
		ViewTreeObserver vto = getActivity().getWindow().getDecorView().getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				testLocation();
				showMyAnswer(true);// 布局完成后取位置并显示已作答的连线
				// Removing the listener keeps testLocation from running twice and appending
				// duplicate bounds; returning false skips this frame so the next one shows the
				// restored lines.
				getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
				return false;
			}
		});

	}

	/**
	 * Builds one row of a text view and a 5dp dot, and registers both in the side's lists, which
	 * testLocation later reads by index.
	 */
	private LinearLayout  creatViewInfo(String string,boolean IsLeft) {
		LinearLayout   layout=new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(layoutParams);


		TextView textView =new TextView(context);
		// Text is aligned toward its dot, which sits on the side facing the other column.
		if (IsLeft){
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		}else{textView.setGravity(Gravity.CENTER_VERTICAL |Gravity.LEFT);}
		textView.setTextColor(getResources().getColor(R.color.textOne));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_18));
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)context.getResources().getDimension(R.dimen.dp_60));
		textView.setLayoutParams(layoutParams1);
		textView.setText(string);

		TextView textView2=new TextView(context);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.dp_5),(int)context.getResources().getDimension(R.dimen.dp_5));
		textView2.setBackgroundResource(R.drawable.text_dian);
		if (IsLeft){
			layoutParams2.setMargins((int)context.getResources().getDimension(R.dimen.dp_3), 0, 0, 0);
		}else {
			layoutParams2.setMargins(0,0, (int) context.getResources().getDimension(R.dimen.dp_3), 0);
		}
		textView2.setLayoutParams(layoutParams2);

		// Left rows put the dot after the text, right rows before it, so all dots face the middle.
		if (IsLeft){
			contentLeftList.add(textView);
			dianLeftList.add(textView2);
			layout.addView(textView);
			layout.addView(textView2);
		}else {
			dianRightList.add(textView2);
			contentRightList.add(textView);
			layout.addView(textView2);
			layout.addView(textView);
		}
		return layout;




	}

	private class DrawView extends View {
		Paint paint=new Paint(Paint.DITHER_FLAG);
		public DrawView(Context ctx) {
			super(ctx);
		}

		// draw lines that user drawed before
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			paint.setAntiAlias(true);
			paint.setColor(Color.parseColor("#ffa200"));
			paint.setStrokeCap(Paint.Cap.SQUARE);
			paint.setStrokeWidth(5);

			// Completed lines first, then the line still following the finger.
			for (int i = 0; i < list.size(); i++) {
				float[] l = list.get(i);
				canvas.drawLine(l[0], l[1], l[2], l[3], paint);
			}
			if (!isDrawingStart) {
				return;
			}
			canvas.drawLine(startX, startY, endX, endY, paint);
			LogUtil.e("DrawViewPaint","SX"+startX+"SY:"+startY+"EX:"+endX+"EY:"+endY);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int action = event.getAction();

			switch (action) {
				case MotionEvent.ACTION_DOWN:
					// Reset so a touch down outside every text region leaves drawing off.
					isDrawingStart = false;
					// 记录起点
					startX = event.getX();
					startY = event.getY();
				isTureStartLocation();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!isDrawingStart) {
					return false;
				}
				//终点位置
				endX = event.getX();
				endY = event.getY();
				// setMachData can finish the match as soon as the finger enters a valid target
				// region, before the finger lifts.
				setMachData();

				invalidate();

				break;
			case MotionEvent.ACTION_UP:
				if (!isDrawingStart) {
					return false;
				}
				//起点终点
				isTureEndLocation();//成功：点放起点，值放结果集；不成功则清除当前线
				break;
		}

		// Returning true for the down event is what keeps move and up events coming to this view.
		return true;
}
//定义起点，并存集合-START X Y 值
public void setStartData(float startX, float startY, boolean IsCollect) {
	// Snaps the start to a dot centre and deletes any stored line touching that dot, so a redrawn
	// dot keeps one line.
	QTEva2218Fragment.this.startX = startX;
	QTEva2218Fragment.this.startY = startY;
	for (int i = 0; i <list.size() ; i++) {
		if (list.get(i)[0] == QTEva2218Fragment.this.startX && list.get(i)[1] == QTEva2218Fragment.this.startY||
				list.get(i)[2] == QTEva2218Fragment.this.startX && list.get(i)[3] == QTEva2218Fragment.this.startY) {
			list.remove(i);
		}
	}
	isDrawingStart = IsCollect;
}
//定义终点，并存集合-END X Y 值
	public void setEndData(float endX, float endY, boolean IsCollect) {
		// On a hit, drops any line already touching the target dot and stores {startX, startY,
		// endX, endY}; on a miss, zeroes both endpoints and redraws.
		if (IsCollect){
			QTEva2218Fragment.this.endX = endX;
			QTEva2218Fragment.this.endY = endY;
			for (int i = 0; i <list.size() ; i++) {
				if (list.get(i)[0] == QTEva2218Fragment.this.endX && list.get(i)[1] == QTEva2218Fragment.this.endY||
						list.get(i)[2] == QTEva2218Fragment.this.endX && list.get(i)[3] == QTEva2218Fragment.this.endY) {
					list.remove(i);
				}
			}
			float[] floats=new float[]{QTEva2218Fragment.this.startX,QTEva2218Fragment.this.startY,QTEva2218Fragment.this.endX,QTEva2218Fragment.this.endY};
			list.add(floats);
		}else {
			QTEva2218Fragment.this.endY = QTEva2218Fragment.this.endX = 0;
			QTEva2218Fragment.this.startX = QTEva2218Fragment.this.startY = 0;
			invalidate();
		}

	}
}

	/**
	 * Completed lines as {x1, y1, x2, y2}, drawn by DrawView.
	 */
	private List<float[]> list;
//显示我选择的答案
	private void showMyAnswer(boolean IsRespose){
		if (list.size()!=0){ list.clear();}
		List<String> strings;
		if (IsRespose){
			// The saved answer is comma-separated; the first half is read as left texts, the
			// second half as right texts.
			String strings1= qt.getWrongAnswer();
			if (TextUtils.isEmpty(strings1)){return;}
			strings = Arrays.asList(strings1.split(","));
		}else {
			strings=new ArrayList<>();
			strings.addAll(answerLeft);
			strings.addAll(answerRight);
		}
		if (strings==null)return;
		// A saved answer whose count differs from left plus right rows draws nothing.
		if (strings.size()!=(leftDetail.size()+rightDetail.size()))return;

		// Seeds one line per left row starting at that row's dot; the ends are filled below.
		for (int i = 0; i <leftDetail.size() ; i++) {
			float[] p=dianList.get(i);
			float[] f=new float[4];
			f[0]=p[0];
			f[1]=p[1];
			list.add(f);
		}//起点取左边的点，终点在下面赋值

		// Each right string at position i belongs to left row i - half. With 3 rows per side,
		// strings[4] equal to rightDetail[0] links left row 1 to dianList[3].
		for (int i = strings.size()/2; i <strings.size() ; i++) {
			for (int y = 0; y < rightDetail.size(); y++) {
				if (strings.get(i).equals(rightDetail.get(y))){
					float[] p=dianList.get(strings.size()/2+y);
					float[] f=list.get(i-strings.size()/2);
					f[2]=p[0];
					f[3]=p[1];
					// Only restoring the saved answer fills resultList; the other mode only draws
					// lines.
					if (IsRespose) resultList.add(new int[]{i-strings.size()/2, leftDetail.size()+y});
					break;
				}
			}
		}
		// The first call comes from onPreDraw, whose next frame already draws the lines.
		if (!isFirst) {
			view.invalidate();
		}
		isFirst = false;
	}
private boolean isFirst=true;

private void log(){
	if (resultList.size()!=0) {
		for (int i = 0; i < resultList.size(); i++) {
			LogUtil.e("lianxian+====", "连线+==" + resultList.get(i)[0] + "---" + resultList.get(i)[1]);
		}
	}else {
		LogUtil.e("lianxian+====",  "连线+==  空");
	}
}


	/**
	 * 触摸起点是否合法,合法赋值给list,未合法不意外的话就是空的；是否与左边点的位置一致
	 */
	public void isTureStartLocation() {
		// A fresh array is needed because the previous one may already be stored in resultList.
		dext=new int[2];
		// imgList holds left text bounds first, then right, so i < leftDetail.size() means a left
		// row.
		for (int i = 0; i <imgList.size() ; i++) {
			if (startX <= imgList.get(i)[1] && startX >= imgList.get(i)[0] && startY <= imgList.get(i)[3] && startY >= imgList.get(i)[2]) {
				view.setStartData(dianList.get(i)[0],dianList.get(i)[1],true);//合法的点
				// Indices below leftDetail.size() are left items, matching the order in testLocation.
				if (i < leftDetail.size()) {//合法的为左边，获取下标
					dext [0]= i;
					// Setting choseImg just below the first right index makes the end search start at
					// the first right item. With 3 left and 3 right items, choseImg is 2 and the
					// search covers indices 3 to 5.
					choseImg = leftDetail.size() - 1;//指示末位置在集合中的位置
					// Starting on a left row drops that row's earlier pair before a new one is
					// built.
					for (int j = 0; j <resultList.size() ; j++) {
						if (resultList.get(j)[0]==dext[0]){
							resultList.remove(j);
						}
					}
					dext[0]=i;
				}else {
					// Starting on a right row drops its earlier pair, and choseImg becomes at
					// least leftDetail.size().
					dext[1]=i;
					for (int j = 0; j <resultList.size() ; j++) {
						if (resultList.get(j)[1]==dext[1]){
							resultList.remove(j);
						}
					}
					choseImg=i;}
				break;
			}
		}
	}

	public void isTureEndLocation() {
		// A left start searches only right regions; a right start searches only left regions.
		if (choseImg < leftDetail.size()) {//说明起点定的左，从左边起0
			for (int i = choseImg+1; i < imgList.size() ; i++) {//循环取右边
				if (endX <= imgList.get(i)[1] && endX >= imgList.get(i)[0] && endY <= imgList.get(i)[3] && endY >= imgList.get(i)[2]) {
					view.setEndData(dianList.get(i)[0],dianList.get(i)[1],true);
					dext [1]= i;
					for (int j = 0; j <resultList.size() ; j++) {
						if (resultList.get(j)[1]==dext[1]){
							resultList.remove(j);
						}
					}
					// Completes the pair and re-grades the whole result set.
					resultList.add(dext);
					GetMatchResult();
					log();
		 			view.invalidate();
					isDrawingStart = false;
					return;
				}
			}
		} else {
			for (int i = 0; i <leftDetail.size() ; i++) {
				if (endX <= imgList.get(i)[1] && endX >= imgList.get(i)[0] && endY <= imgList.get(i)[3]  && endY >= imgList.get(i)[2]) {
					view.setEndData(dianList.get(i)[0],dianList.get(i)[1],true);
					dext [0]= i;
					for (int j = 0; j <resultList.size() ; j++) {
						if (resultList.get(j)[0]==dext[0]){
							resultList.remove(j);
						}
					}
					resultList.add(dext);
					GetMatchResult();
					log();
					view.invalidate();
					isDrawingStart = false;
					return;
				}
			}
		}//以上是容错
		// A miss re-checks completeness, because the start step may have removed a pair, then
		// discards the line.
		CheckIsAllSubmit();
		view.setEndData(0,0,false);
		log();
		isDrawingStart = false;
	}

	/**
	 * 获取左右两边文字区域和点的位置。
	 */
	private void testLocation() {

		// Left rows must be measured before right rows so imgList and dianList indices match
		// resultList's numbering.
		for (int i = 0; i < contentLeftList.size(); i++) {
			getLeftLoaction(contentLeftList.get(i));//获取文字部分
			getTopDianLoaction(dianLeftList.get(i));//这就是左右两边，点的图片的中心
		}
		for (int i = 0; i < dianRightList.size(); i++) {
			getTopDianLoaction(dianRightList.get(i));//这就是左右两边，点的图片的中心
			getRightLoaction(contentRightList.get(i));
		}
	}


	/**
	 * 获取答案结果。
	 */
	private void GetMatchResult() {
		// Counts pairs whose right text differs from answerRight at the same left index.
		if (answerLeft==null|answerRight==null){return;}
		int size=0;
		for (int i = 0; i < resultList.size(); i++) {
			int [] s=resultList.get(i);
			// s[1] indexes the whole list, right items included, so subtracting leftDetail.size()
			// gives the position on the right side. With 3 per side, s[1] = 4 means right item 1.
			if (!answerRight.get(s[0]).equals(rightDetail.get(s[1]-leftDetail.size()))) {
				size++;
			}
		}

		if (size > 0) {
			subResult = 0;
		} else {
			subResult = 1;
		}
		CheckIsAllSubmit();
	}

	/**
	 * 检查是否全部提交
	 */
	private void CheckIsAllSubmit() {
		// Complete means one pair per left row; only then is the chosen answer written out.
		if (resultList.size()!=leftDetail.size()) {
			subResult = -1;
		} else {
			setWrongAnswer();
		}
		// The grade goes to the first entry of the detail's question list.
		detail.getQtList().get(0).setSubResult(subResult);
	}

	/**
	 * 设置错题答案
	 */
	private void setWrongAnswer() {
		// Rebuilt from scratch; left rows without a pair get no entry.
		ArrayList<DragDraw> draws=detail.getQtList().get(0).getAnswerList();
		draws.clear();
		for (int i = 0; i <leftDetail.size() ; i++) {//按左边下标找出结果集中对应的右边内容
			DragDraw e= new DragDraw();
			e.setLeftType("text");
			e.setLeftValue(leftDetail.get(i));
			for (int y = 0; y < resultList.size(); y++) {
				if (resultList.get(y)[0]==i){
					String a=rightDetail.get(resultList.get(y)[1]-leftDetail.size());
					e.setRightType("text");
					e.setRightValue(a);

					draws.add(e);
					break;
				}
			}

		}
	}




	/**
	 * 获取左边内容位置
	 */
	private void getLeftLoaction(TextView t) {
		// Bounds are stored as {minX, maxX, minY, maxY} relative to rl2218MatchBg, the same frame
		// the overlay draws in.
		int[] location = new int[2];
		int[] vg = new int[2];
		rl2218MatchBg.getLocationInWindow(vg);
		t.getLocationInWindow(location);
		int width = t.getWidth();
		int heigth = t.getHeight();
		float[] f = new float[4];
		// With the container at window (100, 200) and the text at (150, 260), sized 80 by 60, this
		// gives {50, 130, 60, 120}.
		f[0] = location[0] - vg[0];
		f[1] = location[0] - vg[0] + width;
		f[2] = location[1] - vg[1];
		f[3] = location[1] - vg[1] + heigth;
		imgList.add(f);
	}

	/**
	 * 获取右边内容位置
	 */
	private void getRightLoaction(TextView t) {
		int[] location = new int[2];
		int[] vg = new int[2];
		rl2218MatchBg.getLocationInWindow(vg);
		t.getLocationInWindow(location);
		int width = t.getWidth();
		int heigth = t.getHeight();
		float[] f = new float[4];
		f[0] = location[0] - vg[0];
		f[1] = location[0] - vg[0] + width;
		f[2] = location[1] - vg[1];
		f[3] = location[1] - vg[1] + heigth;
		imgList.add(f);
	}

	/**
	 * 获取点的中心位置
	 */
	private void getTopDianLoaction(TextView t) {
		int[] location = new int[2];
		int[] vg = new int[2];
		rl2218MatchBg.getLocationInWindow(vg);
		t.getLocationInWindow(location);
		int width = t.getWidth();
		int heigth = t.getHeight();
		float[] f = new float[2];
		// Integer division of the size, so a 5px dot has its centre 2px in from its corner.
		f[0] = location[0] + width / 2 - vg[0];
		f[1] = location[1] + heigth / 2 - vg[1];
		dianList.add(f);
	}


	@Override
	public void onClick(View v, int pos) {

	}

	@Override
	public void getParameter(Bundle bundle) {

	}

	@Override
	public int setLayoutId() {
		// Returns 0; the layout is inflated directly in onCreateView.
		return 0;
	}

	@Override
	public void initQTDetail(ArrayList<QTDrag> list) {
		// Registers one QTDrag with this question's number, whose first entry later receives
		// subResult and the chosen pairs.
		detail.setQuestionType(qt.getQuestionType());
		QTDrag qtDrag=new QTDrag();
		qtDrag.setQuestionNum(qt.getQuestionNum());
		list.add(qtDrag);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the views bound by ButterKnife in onCreateView.
		unbinder.unbind();
	}

	/**
	 * Called on each move; checks whether the finger has entered a region on the opposite side of
	 * the start.
	 */
	private void setMachData(){
		if (choseImg< leftDetail.size()) {//说明起点定的左，从左边起0
			for (int i = choseImg+1; i < imgList.size() ; i++) {//循环取右边
				if (endX <= imgList.get(i)[1] && endX >= imgList.get(i)[0] && endY <= imgList.get(i)[3] && endY >= imgList.get(i)[2]) {
					// Finishes the match mid-drag; this clears isDrawingStart, so later move and
					// up events are ignored.
					isTureEndLocation();
				}
			}
		} else {
			for (int i = 0; i <leftDetail.size() ; i++) {
				if (endX <= imgList.get(i)[1] && endX >= imgList.get(i)[0] && endY <= imgList.get(i)[3]  && endY >= imgList.get(i)[2]) {
					isTureEndLocation();
				}
			}
		}
	}

	@Override
	public void setFragment() {

	}

}
