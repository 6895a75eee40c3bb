/*
 * Shows the student's wrong-answer questions as a paged, pull-to-refresh list that can be filtered
 * by textbook, and lets the student delete an entry, open one, or redo all of them. Every server
 * call goes through the shared lelCommonRequest with a token envelope from StringTUtils, and its
 * "data" member carries the parameters. getTopicInfoForW is the central loader. Its position
 * argument picks between redo mode, the all-books list and a single book, and its first non-empty
 * list response triggers getTopicBook, which fills the book list that WrongListDialog shows. The
 * refresh, load-more and book-confirm handlers share page, topicWrongEntities and the dialog's
 * selected index, and each resets or advances page before reloading.
 */
package com.belvitia.lelstudent.activity.wtopic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.practiceday.LessonControllerActivity;
import com.belvitia.lelstudent.adapter.book.LessonIntoData;
import com.belvitia.lelstudent.adapter.topic.TopicListAdapter;
import com.belvitia.lelstudent.entity.book.TopicBooLongkInfo;
import com.belvitia.lelstudent.entity.book.TopicBookInfo;
import com.belvitia.lelstudent.entity.lesson.TopicWrongEntity;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.DrawableGetUtil;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import com.belvitia.lelstudent.view.dialog.WrongListDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WrongListActivity extends BaseActivity implements WrongListDialog.WrongListListener {

    private Context context;
    @BindView(R.id.rlChoseBook)
    RelativeLayout rlChoseBook;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rlHead)
    RelativeLayout rlHead;
    @BindView(R.id.rvTopicList)
    RecyclerView rvTopicList;
    @BindView(R.id.srTopicList)
    SwipeRefreshLayout srTopicList;
    @BindView(R.id.rlWrongExercise)
    RelativeLayout rlWrongExercise;
    @BindView(R.id.tvTopicBookName)
    TextView tvTopicBookName;
    @BindView(R.id.rlNoTopic)
    RelativeLayout rlNoTopic;

    /**
     * Book filter entries shown in wrongListDialog; once loaded, index 0 is always the added
     * all-books entry with an empty bookId, so a dialog index doubles as a position here.
     */
    private ArrayList<TopicBookInfo> topicBookInfoList;

    private TopicListAdapter adapter;
    /**
     * Backing list of the topic adapter: replaced when page is 1, appended to on later pages.
     */
    private List<TopicWrongEntity> topicWrongEntities;
    private CommomDialogText dialog;
    /**
     * One-based page number sent as pageNum; the load-more check assumes 10 items per page when
     * deciding whether more pages exist.
     */
    private int page = 1;
    /**
     * deleteIndex and questionId carry the row picked with its delete button over to the confirm
     * dialog callback, which passes them to deleteWrongItem.
     */
    private int deleteIndex;
    private long questionId;

    private lelCommonRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_list);
        ButterKnife.bind(this);
        this.context = this;
        this.request = lelCommonRequest.getInstance();
        // initBg must run before any list row exists, because the row delete handler calls
        // dialog.show() on the dialog it creates.
        initBg();
        // getData starts the first load and creates wrongListDialog, which the handlers registered
        // next read.
        getData();
        setClick();
    }

    private void setClick() {
        // Redo mode: position -1 sends type 2 and ignores the empty bookId, and a non-empty result
        // launches the exercise screen instead of filling the list.
        rlWrongExercise.setOnClickListener(v -> getTopicInfoForW("", -1));

        srTopicList.setOnRefreshListener(() -> {
            // Refresh does nothing until the book list has loaded, which only happens after a
            // first non-empty response.
            if (topicBookInfoList.size() == 0) {
                srTopicList.setRefreshing(false);
                return;
            }
            // Reloading from page 1 makes the success handler replace the list rather than append
            // to it.
            page = 1;
            // Reloads for the book currently chosen in the dialog, passing its index so that index
            // 0 stays unfiltered.
            if (null != wrongListDialog.getAdapter().getSelectSingle()) {
                getTopicInfoForW(wrongListDialog.getAdapter().getSelectSingle().getBookId(), wrongListDialog.getAdapter().getSelectIndex());
            }
        });

        rlChoseBook.setOnClickListener(v -> {
            // The chooser opens only once getTopicBook has filled the list.
            if (topicBookInfoList.size() == 0) {
                return;
            }
            wrongListDialog.show();
        });
    }

    private void getData() {
        topicBookInfoList = new ArrayList<>();
        topicWrongEntities = new ArrayList<>();
        // Position 0 loads all books with no bookId; setAdapterBooks then builds the dialog around
        // the still-empty topicBookInfoList, which getTopicBook fills later.
        getTopicInfoForW("", 0);
        setAdapterBooks();
    }

    /**
     * 获取错题列表
     * position = -1 时为重做
     */
    private void getTopicInfoForW(String bookId, int position) {
        // position > 0 sends the bookId of that dialog entry, 0 means all books and -1 means redo;
        // for example, confirming dialog index 2 sends the bookId of topicBookInfoList.get(2) with
        // type 1.
        try {
            showLoading();
            JSONObject outJson = StringTUtils.OuterParametersTokenData(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNum", page);
            // Index 0 is the all-books entry, whose empty id must not be sent as a filter.
            if (position > 0) {
                jsonObject.put("bookId", bookId);
            }
            //type：错题类型：1:全部错题,2:重做错题        （重做不需要显示到列表，直接出题）
            if (position == -1) {
                jsonObject.put("type", 2);
            } else {
                jsonObject.put("type", 1);
            }
            outJson.put("data", jsonObject);
            request.upLoadData(outJson.toString(), lelConsts.GET_TOPIC_LIST, "", new lelCommonRequestCallback<List<TopicWrongEntity>>() {
                @Override
                public void onRequsetResultUI() {
                    // Clears both the loading view and the pull-to-refresh spinner, since either
                    // may have been started for this request.
                    dismissLoading();
                    srTopicList.setRefreshing(false);
                }

                @Override
                public void onSuccess(List<TopicWrongEntity> result) throws JSONException {
                    // A null or empty first page shows the empty state; an empty later page ends
                    // load-more.
                    if (result == null || result.size() <= 0) {
                        if (position != -1) {
                            if (page == 1) {
                                showBookTitle();
                                topicWrongEntities.clear();
                                if (null != adapter) {
                                    adapter.notifyDataSetChanged();
                                }
                                rlWrongExercise.setVisibility(View.GONE);
                                rlNoTopic.setVisibility(View.VISIBLE);
                            } else if (null != adapter) {
                                adapter.loadMoreEnd();
                            }
                        }
                        return;
                    }
                    showBookTitle();
                    if (null == result || result.size() == 0) {
                        rlWrongExercise.setVisibility(View.GONE);
                        rlNoTopic.setVisibility(View.VISIBLE);
                    } else {
                        if (position == -1) {
                            // Collects the question number of every entry that has info, in server
                            // order, as the set of questions to redo.
                            List<String> questionNum = new ArrayList<>();
                            if (result == null) {
                                return;
                            }
                            for (int i = 0; i < result.size(); i++) {
                                if (result.get(i).getInfo() != null) {
                                    questionNum.add(result.get(i).getInfo().getQuestionNum());
                                }
                            }
                            Intent intent = new Intent(context, LessonControllerActivity.class);
                            LessonIntoData lessonIntoData = new LessonIntoData();
                            // Type 3 hands LessonControllerActivity the question-number list
                            // instead of a single question.
                            lessonIntoData.setIntoTyple(3);//全部错题正在做的题
                            lessonIntoData.setQuestionNums(questionNum);
                            intent.putExtra("LESSONCONTROLLERDATA", lessonIntoData);
                            startActivity(intent);
                        } else {
                            // Page 1 replaces the list; any later page appends to it.
                            if (page == 1) {
                                if (topicWrongEntities.size() != 0) {
                                    topicWrongEntities.clear();
                                }
                            }
                            topicWrongEntities.addAll(result);
                            if (null == topicWrongEntities) {
                                return;
                            } else {
                                if (topicWrongEntities.size() == 0) {
                                    if (null != adapter) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    rlWrongExercise.setVisibility(View.GONE);
                                    rlNoTopic.setVisibility(View.VISIBLE);
                                } else {
                                    // A non-empty list shows the redo button and hides the
                                    // empty-state view.
                                    rlWrongExercise.setVisibility(View.VISIBLE);
                                    rlNoTopic.setVisibility(View.GONE);
                                    setAdapterTopics();
                                    // page * 10 is the row count a full run of pages would hold;
                                    // e.g. on page 2 with 17 rows, 17 < 20 ends loading, while 20
                                    // rows keeps load-more active.
                                    if (topicWrongEntities.size() < (page - 1) * 10 + 10) {
                                        adapter.loadMoreEnd();
                                    } else {
                                        adapter.loadMoreComplete();
                                    }
                                    // The book list is requested only after a response has filled
                                    // the list and only while it is still empty.
                                    if (topicBookInfoList.size() == 0) {
                                        getTopicBook();
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    restoreLoadMorePage(position);
                    ToastUtils.showShort(context, "请求超时");
                }

                @Override
                public void onError(String errorData) {
                    restoreLoadMorePage(position);
                    StringTUtils.requestBackLogShow(context, errorData);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void restoreLoadMorePage(int position) {
        if (position != -1 && page > 1 && null != adapter) {
            page--;
            adapter.loadMoreFail();
        }
    }

    /**
     * 获取教材列表
     */
    private void getTopicBook() {
        // Rebuilds topicBookInfoList in place rather than replacing the list object, then notifies
        // the dialog adapter so the chooser shows the new entries.
        try {
            JSONObject outJson = StringTUtils.OuterParametersTokenData(context);
            outJson.put("data", new JSONObject());
            request.upLoadData(outJson.toString(), lelConsts.GET_TOPIC_ALLBOOK, "list", new lelCommonRequestCallback<List<TopicBooLongkInfo>>() {
                @Override
                public void onRequsetResultUI() {

                }

                @Override
                public void onSuccess(List<TopicBooLongkInfo> result) throws JSONException {
                    // An empty response keeps whatever book list is already there.
                    if (result == null || result.size() <= 0) {
                        return;
                    }
                    if (topicBookInfoList.size() != 0) {
                        topicBookInfoList.clear();
                    }
                    if (result == null) {
                        return;
                    }
                    if (result.size() > 0) {
                        // The all-books entry goes first so that dialog index 0 maps to the
                        // unfiltered load.
                        TopicBookInfo bookInfo = new TopicBookInfo();
                        bookInfo.setBookName(getString(R.string.all_book));
                        bookInfo.setBookId("");
                        topicBookInfoList.add(bookInfo);
                        for (int i = 0; i < result.size(); i++) {
                            TopicBookInfo topicBookInfo = new TopicBookInfo();
                            topicBookInfo.setBookName(result.get(i).getBookName());
                            // Server ids are longs; the dialog and the loader work with string
                            // ids.
                            topicBookInfo.setBookId(Long.toString(result.get(i).getBookId()));
                            topicBookInfoList.add(topicBookInfo);
                        }
                        wrongListDialog.getAdapter().notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    ToastUtils.showShort(context, "请求超时");
                }

                @Override
                public void onError(String errorData) {
                    StringTUtils.requestBackLogShow(context, errorData);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setAdapterTopics() {
        // The adapter and layout manager are created only once; later loads only hand over the
        // data, but the listeners below are set again on every call.
        if (null == adapter) {
            adapter = new TopicListAdapter(R.layout.topicw_item, topicWrongEntities, context);
            rvTopicList.setLayoutManager(new LinearLayoutManager(context));
            rvTopicList.setAdapter(adapter);
        } else {
            adapter.setNewData(topicWrongEntities);
        }
        adapter.setOnLoadMoreListener(() -> {
            // page advances before the request, so the next success appends; with no book selected
            // the load falls back to all books.
            page++;
            if (null != wrongListDialog.getAdapter().getSelectSingle()) {
                getTopicInfoForW(wrongListDialog.getAdapter().getSelectSingle().getBookId(), wrongListDialog.getAdapter().getSelectIndex());
            } else {
                getTopicInfoForW("", 0);
            }
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(context, LessonControllerActivity.class);
            LessonIntoData lessonIntoData = new LessonIntoData();
            lessonIntoData.setIntoTyple(1);//错题集第一题
            // Passes the stored answer record of the tapped row; intoType 1 with error set opens
            // it as a wrong-list question.
            lessonIntoData.setQuestion(topicWrongEntities.get(position).getAnswer());
            lessonIntoData.setError(true);
            intent.putExtra("LESSONCONTROLLERDATA", lessonIntoData);
            startActivity(intent);
        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            switch (view.getId()) {
                case R.id.rlDelete:
                    // The row is only remembered here; deletion waits for the confirm dialog.
                    questionId = topicWrongEntities.get(position).getInfo().getEntityId();
                    deleteIndex = position;
                    dialog.show();
                    break;
                default:
                    break;
            }
        });

    }

    /**
     * 移除错题
     */
    private void deleteWrongItem(long entityId, int position) {
        // Deletes one entry on the server by its entity id, then removes the adapter row at
        // position, the index captured when the delete button was tapped.
        try {
            showLoading();
            JSONObject outJson = StringTUtils.OuterParametersTokenData(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("entityId", entityId);
            outJson.put("data", jsonObject);
            request.upLoadData(outJson.toString(), lelConsts.DELETE_TOPIC_ITEM, "", new lelCommonRequestCallback<String>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                    srTopicList.setRefreshing(false);
                }

                @Override
                public void onSuccess(String result) throws JSONException {
                    adapter.remove(position);
                    // Removing the last row switches to the empty state and hides the redo button.
                    if (adapter.getData().size() == 0) {
                        rlNoTopic.setVisibility(View.VISIBLE);
                        rlWrongExercise.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    ToastUtils.showShort(context, "请求超时");
                }

                @Override
                public void onError(String errorData) {
                    StringTUtils.requestBackLogShow(context, errorData);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setAdapterBooks() {
        // Built before any book has loaded, around the shared topicBookInfoList; clickTag(0)
        // preselects the all-books index.
        wrongListDialog = new WrongListDialog(mContext, getString(R.string.select_book), topicBookInfoList, this);
        wrongListDialog.getAdapter().clickTag(0);
    }

    private void showBookTitle() {
        // Falls back to the all-books label until the book list exists.
        tvTopicBookName.setText(getString(R.string.all_book));
        if (null == topicBookInfoList || topicBookInfoList.size() == 0) {
            return;
        }
        // An index of -1 means nothing is selected, so the first entry (all books) is shown.
        if (wrongListDialog.getAdapter().getSelectIndex() == -1) {
            tvTopicBookName.setText(topicBookInfoList.get(0).getBookName());
        } else {
            tvTopicBookName.setText(topicBookInfoList.get(wrongListDialog.getAdapter().getSelectIndex()).getBookName());
        }
    }

    private void initBg() {
        // Confirm acts only on the questionId and deleteIndex stored by the row's delete button;
        // the dialog is dismissed either way.
        dialog = new CommomDialogText(context, R.style.dialog, false, getString(R.string.msg_remove_question), (dialog, confirm) -> {
            if (confirm) {
                deleteWrongItem(questionId, deleteIndex);
            }
            dialog.dismiss();
        });
        dialog.setNegativeButton(getString(R.string.cancel));
        dialog.setPositiveButton(getString(R.string.ok));

        float radiusNormal = AppUtils.dpToPx(this, 17);
        float radiusBig = AppUtils.dpToPx(this, 23);
        // Eight equal values give every corner the same x and y radius: 17dp for the book chooser,
        // 23dp for the redo button.
        float[] normalRadius = new float[]{radiusNormal, radiusNormal, radiusNormal, radiusNormal, radiusNormal, radiusNormal, radiusNormal, radiusNormal};
        float[] bigRadius = new float[]{radiusBig, radiusBig, radiusBig, radiusBig, radiusBig, radiusBig, radiusBig, radiusBig};
        GradientDrawable gradientDrawable = DrawableGetUtil.getNeedDrawable(normalRadius, context.getResources().getColor(R.color.basic_bg_corner1));
        DrawableGetUtil.setBackground(gradientDrawable, rlChoseBook);
        gradientDrawable = DrawableGetUtil.getNeedDrawable(bigRadius, context.getResources().getColor(R.color.basic_bg_corner2));
        DrawableGetUtil.setBackground(gradientDrawable, rlWrongExercise);
    }

    public void backPage(View view) {
        finish();
    }

    WrongListDialog wrongListDialog;

    @Override
    public void confirmListener() {
        // The book choice changed: drop the old rows and restart at page 1 for the selected book
        // index.
        topicWrongEntities.clear();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        if (null != wrongListDialog.getAdapter().getSelectSingle()) {
            getTopicInfoForW(wrongListDialog.getAdapter().getSelectSingle().getBookId(), wrongListDialog.getAdapter().getSelectIndex());
        }
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }
}
