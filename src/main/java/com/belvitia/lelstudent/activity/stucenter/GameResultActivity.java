/*
 * Fetches the student's per-game grade records from the server, shows them in a horizontal list,
 * and starts the matching game when a child view in a list item is tapped. onCreate binds views,
 * then initView sets the title font and the shared request object, and only after that is the
 * grade request sent. Some game types start their activity at once. Others first request that
 * game's template data, give it a title, and pass it to the game activity under the extra key
 * moduleCode. Each request shows the loading indicator first, and the callback's onRequsetResultUI
 * hides it again.
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.onlinelesson.CatchButterflyActivity;
import com.belvitia.lelstudent.activity.onlinelesson.GameFroggerActivity;
import com.belvitia.lelstudent.activity.onlinelesson.MonkeyTreeActivity;
import com.belvitia.lelstudent.adapter.game.GameGradeAdapter;
import com.belvitia.lelstudent.entity.game.GameResult;
import com.belvitia.lelstudent.entity.login.StudentInfo;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.PublishUtilKt;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.StrokeTextViewColor;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GameResultActivity extends BaseActivity {

    @BindView(R.id.ivGameResultBack)
    ImageView ivGameResultBack;
    @BindView(R.id.rvGrameGrade)
    RecyclerView rvGrameGrade;
    /**
     * Rebuilt on every setAdapter call rather than updated in place.
     */
    private GameGradeAdapter gradeAdapter;
    /**
     * The activity itself, kept so the request callbacks can show toasts and start activities.
     */
    private Context context;
    private lelCommonRequest commonRequest;
    @BindView(R.id.tvGameCenter)
    StrokeTextViewColor tvGameCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_result);
        // Binding must happen before initView, which uses tvGameCenter.
        ButterKnife.bind(this);
        context = this;
        initView();
        getGameResultSort();
    }

    private void initView() {
        // The font file is read from the app's assets on each call to initView.
        Typeface fromAsset = Typeface.createFromAsset(getAssets(), "fonts/AvantGardeLT-Demi.ttf");
        tvGameCenter.setTypeface(fromAsset);
        // Must run before getGameResultSort, which calls methods on commonRequest.
        commonRequest = lelCommonRequest.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getGameResultSort() {
        try {
            showLoading();
            // The request body is the object built by OuterParametersToken, sent with no extra
            // data.
            JSONObject jsonObject = StringTUtils.OuterParametersToken(context);
            commonRequest.upLoadData(jsonObject.toString(), lelConsts.GET_GAMERESULT, "myGradeCenter",
                    new lelCommonRequestCallback<List<GameResult>>() {
                        @Override
                        public void onRequsetResultUI() {
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess(List<GameResult> gameResults) throws JSONException {
                            // A null list ends quietly, while an empty list shows the
                            // game_result_empty toast instead.
                            if (gameResults == null) {
                                return;
                            }
                            if (gameResults.size() != 0) {
                                setResultData(gameResults);
                            } else {
                                ToastUtils.showShort(context,
                                        getString(R.string.game_result_empty));
                            }
                        }

                        @Override
                        public void onFailures(Exception e) {
                            // A failure always shows the same fixed message, whatever the
                            // exception is.
                            StringTUtils.requestBackLogShow(context, "请求超时");
                        }

                        @Override
                        public void onError(String msg) {
                            StringTUtils.requestBackLogShow(context, msg);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setResultData(List<GameResult> gameResults) {
        setAdapter(gameResults);
    }

    private void setAdapter(List<GameResult> gameResults) {
        gradeAdapter = new GameGradeAdapter(R.layout.item_game_grade,gameResults,context);
        // Items run side by side, not stacked, because of the horizontal orientation.
        rvGrameGrade.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvGrameGrade.setAdapter(gradeAdapter);
        // position indexes the same gameResults list given to the adapter, so the clicked item's
        // game type lines up with it.
        gradeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int gameType = gameResults.get(position).getGameType();
            // For example, type 3 opens GameFlipActivity directly, while type 5 first requests
            // template data. Types not listed here do nothing.
            switch (gameType){
                case 2:
                    //气球
                    startActivity(new Intent(context,GameBallonActivity.class).putExtra("useNewGameRequest", useNewGameRequest()));
                    break;
                case 3:
                    //点点翻牌子
                    startActivity(new Intent(context,GameFlipActivity.class).putExtra("useNewGameRequest", useNewGameRequest()));
                    break;
                case 4:
                    //开心青蛙
                    getGameInformation(4);
                    break;
                case 5:
                    //扑捉蝴蝶
                    getGameInformation(5);
                    break;
                case 6:
                    //猴子摇树
                    getGameInformation(6);
                    break;
            }
        });
    }

    /**
     * Only called from the switch above with 4, 5 or 6, so one branch in onSuccess always sets the
     * intent.
     */
    private void getGameInformation(int gameTyple) {
        try {
            showLoading();
            JSONObject jsonObject = StringTUtils.OuterParametersToken(context);
            JSONObject jsonObject1 = new JSONObject();
            // For gameTyple 5 this adds a data entry holding type 5 to the base token object.
            jsonObject1.put("type", gameTyple);
            // As the games centre asks: by the student's level for LEP/Finger.
            StudentInfo pUserInfo = mApplication.getPUserInfo();
            if (useNewGameRequest() && pUserInfo != null) jsonObject1.put("levelId", pUserInfo.getLevelId());
            jsonObject.put("data",jsonObject1);
            commonRequest.upLoadData(jsonObject.toString(), useNewGameRequest() ? lelConsts.QUERYBYLEVEL : lelConsts.GET_PLAYGAMEINFO, "templateOut",
                    new lelCommonRequestCallback<QueryTemplateOut>() {
                        @Override
                        public void onRequsetResultUI() {
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess(QueryTemplateOut queryTemplateOut) throws JSONException {
                            if (queryTemplateOut == null) {
                                return;
                            }
                            Intent intent = null;
                            if (gameTyple == 4) {
                                // The title from the server is replaced by a local string before
                                // the object is passed on.
                                queryTemplateOut.setQueryTempTitle(getString(R.string.game_result_revier));
                                intent = new Intent(context, GameFroggerActivity.class);
                            }else if(gameTyple == 5){
                                queryTemplateOut.setQueryTempTitle(getString(R.string.game_result_butterfly));
                                intent = new Intent(context, CatchButterflyActivity.class);
                            }else if(gameTyple == 6){
                                queryTemplateOut.setQueryTempTitle(getString(R.string.game_result_moncky));
                                intent = new Intent(context, MonkeyTreeActivity.class);
                            }
                            intent.putExtra("moduleCode", queryTemplateOut);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onFailures(Exception e) {
                            // Unlike onError, a failure shows a fixed timeout string and not a
                            // server message.
                            ToastUtils.showShort(context, getString(R.string.msg_connection_timeout));

                        }

                        @Override
                        public void onError(String msg) {
                            StringTUtils.requestBackLogShow(context, msg);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The games centre's flag (GamesCenterActivity.useNewGameRequest): true for LEP and Finger. */
    private boolean useNewGameRequest() {
        return PublishUtilKt.publishIsLEP() || PublishUtilKt.publishIsFinger();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Takes a View so it can serve as a click handler, and simply closes this screen.
     */
    public void backPage(View view){
        finish();
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }
}
