/*
 * Shows a book's phonics units as a horizontal list over a wide background image that scrolls in
 * parallax with the list, with themed Lottie characters and looping background audio. The book and
 * its units arrive in an intent extra. Tapping an unlocked unit fetches that unit's modules from
 * the server and slides in a second-level panel listing them. Tapping a module there fetches its
 * template and hands it to OnLineIntoActivity to start the lesson. When the screen resumes with
 * the REPORT_READ_UPDAPA preference set, the module last opened is marked done, and the progress
 * and unlock state of the units list are recomputed; the fields child, indexParant, index and
 * phmList carry that selection across the asynchronous steps.
 */
package com.belvitia.lelstudent.activity.book;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.base.JurisdictionActivity;
import com.belvitia.lelstudent.adapter.book.PhMonsterAdapter;
import com.belvitia.lelstudent.adapter.book.PhmChildAdapter;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.book.NewBookFunOLChild;
import com.belvitia.lelstudent.entity.book.NewBookFunOnLine;
import com.belvitia.lelstudent.entity.book.PhmUnitModule;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.AppUtils;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.TypefaceUtil;
import com.belvitia.lelstudent.utils.book.BookIntoLimit;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.utils.onlinelesson.AudioPlayBackground;
import com.belvitia.lelstudent.utils.onlinelesson.OnLineIntoActivity;
import com.belvitia.lelstudent.view.ObservableScrollView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PhonicsMonsterActivity extends BaseActivity {

    @BindView(R.id.PHMonsterSvBg)
    HorizontalScrollView PHMonsterSvBg;
    @BindView(R.id.PHMonsterContent)
    ObservableScrollView PHMonsterContent;
    @BindView(R.id.ivPHMonsterBg)
    ImageView ivPHMonsterBg;
    @BindView(R.id.ivPHMonsterBack)
    ImageView ivPHMonsterBack;
    @BindView(R.id.tvPHMonsterName)
    TextView tvPHMonsterName;
    @BindView(R.id.ivPHMonsterSHelp)
    ImageView ivPHMonsterSHelp;
    @BindView(R.id.ivPHMonsterSBtn)
    ImageView ivPHMonsterSBtn;
    @BindView(R.id.rlProNotId)
    RelativeLayout rlProNotId;
    @BindView(R.id.rvPHMonsterList)
    RecyclerView rvPHMonsterList;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.rlPhmChildBgAll)//点击当前蒙版的整个区域
            RelativeLayout rlPhmChildBgAll;
    @BindView(R.id.rlPhmChildBg)//记录能点击的背景层
            RelativeLayout rlPhmChildBg;
    @BindView(R.id.rlPhmChildList)//只承载列表数据的背景图
            RelativeLayout rlPhmChildList;
    @BindView(R.id.tvPhmChildBackBg)
    TextView tvPhmChildBackBg;
    @BindView(R.id.rvPhmChildList)//子列表页面数据
            RecyclerView rvPhmChildList;
    @BindView(R.id.ivPhmChildBackImg)
    ImageView ivPhmChildBackImg;
    @BindView(R.id.tvPhmChildRVBg)
    TextView tvPhmChildRVBg;
    @BindView(R.id.lavPHMonsterOne)//跑动人物
            LottieAnimationView lavPHMonsterOne;
    @BindView(R.id.lavPHMonsterTwo)//弹跳人物
            LottieAnimationView lavPHMonsterTwo;
    @BindView(R.id.lavPHMonsterThree)//车动画
            LottieAnimationView lavPHMonsterThree;
    @BindView(R.id.rlProgressAll)
    RelativeLayout rlProgressAll;
    @BindView(R.id.ivCloseDown)
    ImageView ivCloseDown;
    @BindView(R.id.downProgressBar)
    ProgressBar downProgressBar;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    private PhMonsterAdapter phmAdapter;
    private Context context;
    /**
     * Units of the book, taken from the intent; status 0 marks a unit that cannot be opened yet,
     * and onResume writes each unit's progress back into this list.
     */
    private List<NewBookFunOLChild> childList;
    private TranslateAnimation showAnimation, hideAnimation;
    private BookIntoLimit limit;
    private lelCommonRequest request;
    private String tokenS;
    /**
     * indexParant is the position of the opened unit in childList and index the position of the
     * last tapped module in phmList; width and heigth are the screen size in pixels, and widthSvBg
     * is the scaled background width used by the parallax scroll.
     */
    private int indexParant, width, heigth, widthSvBg, index;
    private OnLineIntoActivity intoUtils;
    private PhmChildAdapter phmChildAdapter;
    /**
     * Modules of the unit currently shown in the panel; replaced on every unit fetch, including by
     * an empty list.
     */
    private List<PhmUnitModule> phmList;
    private MyBook book;
    /**
     * Guard against launching a second module while a template request or launch is pending: set
     * on a module tap, cleared on request failure, on a successful start and in onResume.
     */
    private boolean isClickBack;
    /**
     * Unit last tapped in the units list; its unitId is sent in the module request and copied into
     * the template.
     */
    private NewBookFunOLChild child;
    private AudioPlayBackground playBackground;//音频背景播放
    /**
     * Becomes true once the projection screen has been opened, so onDestroy knows to stop and
     * unbind the Lelink SDK.
     */
    private boolean isShowTv;

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonics_monster);
        ButterKnife.bind(this);
        context = this;
        //清除打开页面的状态
        SharedPrefStuUtils.getInstance(this).putBoolean("REPORT_READ_UPDAPA", false);
        initData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Car themes (21, 35, 36, 37) resume lavPHMonsterThree with the car soundtrack; every
        // other theme resumes lavPHMonsterOne, and lavPHMonsterTwo plays in both cases. onStop
        // mirrors this choice.
        if (book != null) {
            if (book.getThemType() == 21 || book.getThemType() == 35 ||
                    book.getThemType() == 36 || book.getThemType() == 37) {
                lavPHMonsterThree.playAnimation();
                playBackground.PlayAudio("bookinnerphonicscar_bg.mp3");
            } else {
                lavPHMonsterOne.playAnimation();
                playBackground.PlayAudio("bookinnerphonics_bg.mp3");
            }
            lavPHMonsterTwo.playAnimation();
        }
        // Releases the module tap guard after returning from a lesson, including after a launch
        // whose callback left it set.
        isClickBack = false;
        // Progress is updated only when REPORT_READ_UPDAPA reads true; clearing it straight away
        // makes the update run once for each true value.
        boolean isUpUnitData = SharedPrefStuUtils.getInstance(context).getBoolean("REPORT_READ_UPDAPA", false);
        if (!isUpUnitData) return;
        SharedPrefStuUtils.getInstance(context).putBoolean("REPORT_READ_UPDAPA", false);
        //设置当前点击可开启的标签
        phmList.get(index).setStatus(1);
        if (index < phmList.size() - 1) {
            phmList.get(index + 1).setStatus(2);
        }
        // Without a built panel adapter there is nothing to refresh, and the unit progress below
        // is skipped as well.
        if (phmChildAdapter == null) return;
        phmChildAdapter.setNewData(phmList);
        //如果进行了退出，则计算完成当前列表的点数更新到主asdapter中
        int statusNow1 = 0;
        for (int i = 0; i < phmList.size(); i++) {
            if (phmList.get(i).getStatus() == 1) {
                statusNow1++;
            }
        }
        // Guards the division against an empty module list.
        if (phmList.size() != 0) {
            double nowProgress = (double) statusNow1 / phmList.size();
            childList.get(indexParant).setProgress(nowProgress);
            phmAdapter.setData(indexParant, childList.get(indexParant));
        }
        //查看当前完成数是否已经是最大数，如果是的话的，则开启下一个标签并更新下
        if (statusNow1 == phmList.size()) {
            if (indexParant >= childList.size() - 1) return;
            childList.get(indexParant + 1).setStatus(1);
            phmAdapter.setData(indexParant + 1, childList.get(indexParant + 1));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (book != null) {
            if (book.getThemType() == 21 || book.getThemType() == 35 ||
                    book.getThemType() == 36 || book.getThemType() == 37) {
                lavPHMonsterThree.cancelAnimation();
            } else {
                lavPHMonsterOne.cancelAnimation();
            }
            lavPHMonsterTwo.cancelAnimation();
        }
        if (playBackground != null) {
            playBackground.setMediaPlayStop();
        }
    }

    //初始化数据
    private void initData() {
        // Created before any early return, so onResume and onStop always find a player.
        playBackground = new AudioPlayBackground(context);
        NewBookFunOnLine bookFunOnLine = (NewBookFunOnLine) getIntent().getSerializableExtra("BookFunOrNewOnLineData");
        if (bookFunOnLine == null) return;
        book = bookFunOnLine.getBook();
        // Runs before the null check on book because setBookTheme returns on null by itself.
        setBookTheme(book);
        if (book == null) return;
        if (!TextUtils.isEmpty(book.getBookName())) {
            tvPHMonsterName.setText(book.getBookName());
        }
        if (!TextUtils.isEmpty(bookFunOnLine.getFontColor())) {
            // The stored colour is hex without the leading hash, which is added here;
            // Color.parseColor throws IllegalArgumentException for an unparsable value.
            tvPHMonsterName.setTextColor(Color.parseColor("#" + bookFunOnLine.getFontColor()));
        }
        childList = bookFunOnLine.getUnitList();
        tokenS = bookFunOnLine.getToken();
        if (childList == null) return;
        intoUtils = new OnLineIntoActivity(context);
        request = lelCommonRequest.getInstance();
        //交替设置列表项类型
        for (int i = 0; i < childList.size(); i++) {
            if (i % 2 == 0) {
                childList.get(i).setType(1);
            } else {
                childList.get(i).setType(2);
            }
        }
        setAdapter();
    }

    private void setListener() {
        // Maps the list's scroll fraction onto the background's extra width. Example: content 4000
        // px wide in a 1920 px view gives scrollXRange 2080; at scrollX 1040 the fraction is 0.5,
        // and with a 3000 px background on a 1920 px screen the background scrolls to (3000 -
        // 1920) × 0.5 = 540.
        PHMonsterContent.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            int scrollXRange = scrollView.getChildAt(0).getMeasuredWidth() - scrollView.getWidth();
            int scrollToPixelX = (int) ((widthSvBg - width) * ((float) scrollView.getScrollX() / scrollXRange));
            PHMonsterSvBg.scrollTo(scrollToPixelX, 0);
        });
        ivPHMonsterBack.setOnClickListener(v -> finish());
        //点击二级蒙版事件
        rlPhmChildBg.setOnClickListener(v -> {
            rlPhmChildBgAll.setVisibility(View.GONE);
            rlPhmChildBg.setVisibility(View.GONE);
            rlPhmChildBg.startAnimation(hideAnimation);
        });
        //二级蒙版显示和消失动画
        ShowChlidAnimation();
        HideChlidAnimation();
        // Disabling the mask during the slide-out stops repeated taps from restarting the
        // animation; it is enabled again when the animation ends.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rlPhmChildBg.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlPhmChildBg.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        //屏幕投射
        ivPHMonsterSBtn.setOnClickListener(v -> {
            // Flags the projection so onDestroy releases the Lelink SDK.
            startActivity(new Intent(context, ProjectionScreenActivity.class));
            isShowTv = true;
        });
        //屏幕投射帮助
        ivPHMonsterSHelp.setOnClickListener(v -> startActivity(new Intent(context, JurisdictionActivity.class)));
    }

    /**
     * Builds the horizontal units list on first use and only swaps data afterwards; the click
     * listener is reattached on every call.
     */
    private void setAdapter() {
        if (phmAdapter == null) {
            LinearLayoutManager linearLayout = new LinearLayoutManager(this);
            linearLayout.setSmoothScrollbarEnabled(true);
            linearLayout.setAutoMeasureEnabled(true);
            linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvPHMonsterList.setLayoutManager(linearLayout);
            rvPHMonsterList.setNestedScrollingEnabled(false);
            phmAdapter = new PhMonsterAdapter(childList, context, book.getThemType());
            rvPHMonsterList.setAdapter(phmAdapter);
        } else {
            phmAdapter.setNewData(childList);
        }
        phmAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // this.child is set even for a locked unit, but indexParant only changes and the
            // module fetch only starts when the unit's status is not 0.
            NewBookFunOLChild child = childList.get(position);
            this.child = child;
            if (child == null) return;
            if (child.getStatus() == 0) {
                ToastUtils.showShort(context, getString(R.string.phonics_monster_msg_do_last_unit));
                return;
            }
            this.indexParant = position;
            getChlidInformation();
        });
    }

    //获取列表的数据
    private void getChlidInformation() {
        try {
            showLoading();
            final JSONObject jsonObject = StringTUtils.OuterParametersTokenData(context);
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("unitId", child.getUnitId());
            jsonObject1.put("token", tokenS);
            jsonObject1.put("device", "pad");
            jsonObject.put("data", jsonObject1);
            request.upLoadData(jsonObject.toString(), lelConsts.GET_BOOKPHMCHILDMoudle, "moduleList", new lelCommonRequestCallback<List<PhmUnitModule>>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(List<PhmUnitModule> phmModules) throws JSONException {
                    // A null list means the response could not be read; the panel stays closed and
                    // phmList keeps its previous value.
                    if (phmModules == null) {
                        ToastUtils.showShort(context, getString(R.string.msg_get_data_error));
                        return;
                    }
                    phmList = phmModules;
                    // An empty list has already replaced phmList, but the panel is not opened.
                    if (phmList.size() == 0) {
                        ToastUtils.showShort(context, getString(R.string.msg_empty_unit));
                        return;
                    }
                    // Same alternating 1, 2 types as the units list, by module position.
                    for (int i = 0; i < phmList.size(); i++) {
                        if (i % 2 == 0) {
                            phmList.get(i).setType(1);
                        } else {
                            phmList.get(i).setType(2);
                        }
                    }
                    setChildAdapter();
                }

                @Override
                public void onFailures(Exception error) {
                    StringTUtils.requestBackLogShow(context, "请求超时");
                }

                @Override
                public void onError(String errorReturn) {
                    StringTUtils.requestBackLogShow(context, errorReturn);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the module panel adapter once and afterwards swaps data only; the panel is then shown
     * and slid in from the right.
     */
    private void setChildAdapter() {
        if (phmList == null) return;
        if (phmChildAdapter == null) {
            phmChildAdapter = new PhmChildAdapter(phmList, book.getThemType());
            rvPhmChildList.setLayoutManager(new LinearLayoutManager(context));
            rvPhmChildList.setAdapter(phmChildAdapter);
            // Negative bottom offsets pull each row up over the next one: 32 dp for the car themes
            // and 76 dp for the others.
            rvPhmChildList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    if (book.getThemType() == 21 || book.getThemType() == 35 ||
                            book.getThemType() == 36 || book.getThemType() == 37) {
                        outRect.bottom = -AppUtils.dpToPx(context, 32);
                    } else {
                        outRect.bottom = -AppUtils.dpToPx(context, 76);
                    }
                }
            });
        } else {
            phmChildAdapter.setNewData(phmList);
        }
        rlPhmChildBgAll.setVisibility(View.VISIBLE);
        rlPhmChildBg.setVisibility(View.VISIBLE);
        rlPhmChildBg.startAnimation(showAnimation);
        // Runs per module tap; index is stored before the null check so onResume knows which
        // module was opened.
        phmChildAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            PhmUnitModule module = phmList.get(position);
            index = position;
            if (module == null) return;
            // A module with free 0 is handed to BookIntoLimit.CheckBookLimit and never reaches the
            // guard or the template request.
            if (module.getFree() == 0) {
                if (limit == null) {
                    limit = new BookIntoLimit(context);
                }
                limit.CheckBookLimit(book);
                return;
            }
            if (isClickBack) return;
            isClickBack = true;
            // Status 3 modules are refused with a toast, and the guard is released because no
            // request was started.
            if (module.getStatus() == 3) {
                ToastUtils.showShort(context, getString(R.string.phonics_monster_msg_do_last_question));
                isClickBack = false;
                return;
            }
            getQueryData(module, position);
        });
    }

    /**
     * Sends data {moduleCode, bookId} with the outer token parameters and parses templateOut into
     * a QueryTemplateOut; every failure path clears isClickBack so the module can be tapped again.
     */
    private void getQueryData(final PhmUnitModule module, final int position) {
        try {
            showLoading();
            JSONObject jsonObject = StringTUtils.OuterParametersToken(context);
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("moduleCode", module.getLessonModuleCode());
            jsonObject1.put("bookId", book.getBookId());
            jsonObject.put("data", jsonObject1);
            request.upLoadData(jsonObject.toString(), lelConsts.GET_QUERYDATA, "templateOut", new lelCommonRequestCallback<QueryTemplateOut>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(QueryTemplateOut template) throws JSONException {
                    if (template == null) {
                        isClickBack = false;
                        ToastUtils.showShort(context, getString(R.string.msg_get_data_error));
                        return;
                    }
                    isCompareInto(template, module, position);
                }

                @Override
                public void onFailures(Exception error) {
                    isClickBack = false;
                    StringTUtils.requestBackLogShow(context, "请求超时");
                }

                @Override
                public void onError(String errorReturn) {
                    isClickBack = false;
                    StringTUtils.requestBackLogShow(context, errorReturn);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the fetched template with book, unit and module details before the launch. keyPath
     * drops spaces, commas, colons and exclamation marks from the book name and appends the module
     * code: "Fun Phonics: Book 1!" with code "M3" becomes "FunPhonicsBook1_M3". A name that strips
     * down to nothing gives "Default".
     */
    private void isCompareInto(QueryTemplateOut template, PhmUnitModule module, int position) {
        String keyPath = book.getBookName().replaceAll(" ", "").
                replaceAll(",", "").replaceAll(":", "").replaceAll("!", "");
        if (!TextUtils.isEmpty(keyPath)) {
            keyPath = keyPath + "_" + module.getLessonModuleCode();
        } else {
            keyPath = "Default";
        }
        template.setKeyPath(keyPath);
        template.setModuleCode(module.getLessonModuleCode());
        template.setCoverImg(module.getIcon());
        template.setStaus(module.getStatus());
        template.setBoolI(book.getBookId());
        template.setBook(book);
        // The server's moduleId is kept; the module code fills it only when it is empty.
        if (TextUtils.isEmpty(template.getModuleId())) {
            template.setModuleId(module.getLessonModuleCode());
        }
        template.setUnitId(child.getUnitId());
        //独立设置标题
        template.setQueryTempTitle(module.getCnName() + " " + module.getEnName());
        //独立设置自然拼读 的效果
        template.setPhonicsM(true);
        // The download progress bar, its text and their container are given to intoUtils before
        // the launch.
        intoUtils.setDownloadUI(downProgressBar, tvProgress, rlProgressAll);
        // A successful start releases the guard; a failed start also releases it so the module
        // can be tapped again, and stops the background audio.
        intoUtils.IntoActivityByTemplateCode(template, (activityStartSuccess) -> {
            if (activityStartSuccess) {
                isClickBack = false;
            } else {
                isClickBack = false;
                playBackground.setMediaPlayStop();
            }
        });
    }

    /**
     * The font is replaced unless getFontName() is 1. Unlisted theme types keep the phmtwo_bg
     * background and the layout's own animations; 12 only swaps in the mjump animation; 13 to 15
     * set their own animation assets, panel colours and lock image; car themes go through
     * setThumTpleBy. initScreen always runs with the chosen background.
     */
    private void setBookTheme(MyBook book) {
        if (book == null) return;
        if (book.getFontName() != 1) {
            TypefaceUtil.replaceSystemDefaultFont(this, "fonts/DidactGothic-Regular-2.ttf");
        }
        int resourceId = R.mipmap.phmtwo_bg;
        switch (book.getThemType()) {
            case 12:
                lavPHMonsterOne.setAnimation("mjump/mjump.json");
                lavPHMonsterOne.setImageAssetsFolder("mjump/images");
                lavPHMonsterTwo.setAnimation("mjump/mjump.json");
                lavPHMonsterTwo.setImageAssetsFolder("mjump/images");
                lavPHMonsterOne.playAnimation();
                lavPHMonsterTwo.playAnimation();
                break;
            case 13:
                resourceId = R.mipmap.green_monster_bg13;
                lavPHMonsterOne.setAnimation("mjumpgreen/data.json");
                lavPHMonsterOne.setImageAssetsFolder(null);
                lavPHMonsterTwo.setAnimation("mjumpgreen/data.json");
                lavPHMonsterTwo.setImageAssetsFolder(null);
                tvPhmChildBackBg.setBackgroundColor(Color.parseColor("#8dd31e"));
                tvPhmChildRVBg.setBackgroundColor(Color.parseColor("#579f41"));
                ivPhmChildBackImg.setImageResource(R.mipmap.phmchild_itemsuojinqu13);
                lavPHMonsterOne.playAnimation();
                lavPHMonsterTwo.playAnimation();
                break;
            case 14:
                resourceId = R.mipmap.green_monster_bg14;
                lavPHMonsterOne.setAnimation("mjumpgreen/Ljump.json");
                lavPHMonsterOne.setImageAssetsFolder(null);
                lavPHMonsterTwo.setAnimation("mjumpgreen/Ljump.json");
                lavPHMonsterTwo.setImageAssetsFolder(null);
                tvPhmChildBackBg.setBackgroundColor(Color.parseColor("#ffb16b"));
                tvPhmChildRVBg.setBackgroundColor(Color.parseColor("#ff6f67"));
                ivPhmChildBackImg.setImageResource(R.mipmap.phmchild_itemsuojinqu14);
                lavPHMonsterOne.playAnimation();
                lavPHMonsterTwo.playAnimation();
                break;
            case 15:
                resourceId = R.mipmap.green_monster_bg15;
                lavPHMonsterOne.setAnimation("Ljumpfour/ljump.json");
                lavPHMonsterOne.setImageAssetsFolder("Ljumpfour/images");
                lavPHMonsterTwo.setAnimation("Ljumpfour/ljump.json");
                lavPHMonsterTwo.setImageAssetsFolder("Ljumpfour/images");
                tvPhmChildBackBg.setBackgroundColor(Color.parseColor("#65d0ea"));
                tvPhmChildRVBg.setBackgroundColor(Color.parseColor("#5364c3"));
                ivPhmChildBackImg.setImageResource(R.mipmap.phmchild_itemsuojinqu15);
                lavPHMonsterOne.playAnimation();
                lavPHMonsterTwo.playAnimation();
                break;
            case 21:
                resourceId = R.mipmap.green_monster_bg21;
                setThumTpleBy(21);
                break;
            case 35:
                resourceId = R.mipmap.green_monster_bg22;
                setThumTpleBy(35);
                break;
            case 36:
                resourceId = R.mipmap.green_monster_bg23;
                setThumTpleBy(36);
                break;
            case 37:
                resourceId = R.mipmap.green_monster_bg24;
                setThumTpleBy(37);
                break;
        }
        initScreen(resourceId);
    }

    //设置车动画的背景
    private void setThumTpleBy(int ThemType) {
        RelativeLayout.LayoutParams ludbar2 = (RelativeLayout.LayoutParams) lavPHMonsterTwo.getLayoutParams();
        RelativeLayout.LayoutParams ludbar3 = (RelativeLayout.LayoutParams) lavPHMonsterThree.getLayoutParams();
        ludbar2.width = 500;
        ludbar2.height = 290;
        ludbar3.width = 500;
        ludbar3.height = 290;
        tvPhmChildBackBg.setBackgroundResource(R.mipmap.race_gan);
        rlPhmChildList.setPadding(0, (int) getResources().getDimension(R.dimen.dp_30), 0, (int) getResources().getDimension(R.dimen.dp_30));
        ivPhmChildBackImg.setImageResource(R.mipmap.phmchild_itemsuojinqu21);
        RelativeLayout.LayoutParams ludbar5 = (RelativeLayout.LayoutParams) tvPhmChildRVBg.getLayoutParams();
        RelativeLayout.LayoutParams ludbar6 = (RelativeLayout.LayoutParams) rlPhmChildList.getLayoutParams();
        ludbar5.width = (int) getResources().getDimension(R.dimen.dp_417);
        ludbar6.width = (int) getResources().getDimension(R.dimen.dp_417);
        if (ThemType == 21) {
            lavPHMonsterTwo.setImageAssetsFolder("carjumpgreen/images");
            lavPHMonsterThree.setImageAssetsFolder("carjumpgreen/images");
            lavPHMonsterThree.setAnimation("carjumpgreen/car.json");
            lavPHMonsterTwo.setAnimation("carjumpgreen/car.json");
            tvPhmChildRVBg.setBackgroundColor(Color.parseColor("#b93738"));
        } else if (ThemType == 35) {
            lavPHMonsterTwo.setImageAssetsFolder("carjumpgreen2/images");
            lavPHMonsterThree.setImageAssetsFolder("carjumpgreen2/images");
            lavPHMonsterThree.setAnimation("carjumpgreen2/car.json");
            lavPHMonsterTwo.setAnimation("carjumpgreen2/car.json");
            tvPhmChildRVBg.setBackgroundColor(Color.parseColor("#f6a618"));
        } else if (ThemType == 36) {
            lavPHMonsterTwo.setImageAssetsFolder("carjumpgreen3/images");
            lavPHMonsterThree.setImageAssetsFolder("carjumpgreen3/images");
            lavPHMonsterThree.setAnimation("carjumpgreen3/car3.json");
            lavPHMonsterTwo.setAnimation("carjumpgreen3/car3.json");
            tvPhmChildRVBg.setBackgroundColor(Color.parseColor("#569327"));
        } else if (ThemType == 37) {
            lavPHMonsterTwo.setImageAssetsFolder("carjumpgreen4/images");
            lavPHMonsterThree.setImageAssetsFolder("carjumpgreen4/images");
            lavPHMonsterThree.setAnimation("carjumpgreen4/car.json");
            lavPHMonsterTwo.setAnimation("carjumpgreen4/car.json");
            tvPhmChildRVBg.setBackgroundColor(Color.parseColor("#0168a2"));
        }
        lavPHMonsterThree.playAnimation();
        lavPHMonsterTwo.playAnimation();
    }

    /**
     * Sizes the background to the screen height while keeping the image's aspect ratio;
     * inJustDecodeBounds reads only the dimensions, so no pixels are loaded. Example: a 4000 by
     * 1000 image on a 1920 by 1080 screen gives a ratio of 4.0, so the view and widthSvBg become
     * 4320 and the parallax range is 4320 - 1920 = 2400.
     */
    private void initScreen(int resourceId) {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        heigth = outMetrics.heightPixels;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resourceId, options);
        float where = (float) options.outWidth / options.outHeight;
        ViewGroup.LayoutParams ludbars = ivPHMonsterBg.getLayoutParams();
        ludbars.width = (int) (heigth * where);
        ludbars.height = heigth;
        ivPHMonsterBg.setLayoutParams(ludbars);
        ivPHMonsterBg.setImageResource(resourceId);
        widthSvBg = (int) (heigth * where);
    }

    /**
     * Slides the panel in from one own width to the right (x 1.0) to its resting place over 700
     * ms.
     */
    private void ShowChlidAnimation() {
        showAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        showAnimation.setDuration(700);
    }

    /**
     * Reverse of the show animation: slides from the resting place to one own width to the right
     * over 700 ms.
     */
    private void HideChlidAnimation() {
        hideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        hideAnimation.setDuration(700);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        playBackground.DeleteMediaPlayer();
        if (intoUtils != null) {
            intoUtils.OnDestroyDownLoad();
        }
        if (isShowTv) {
            LelinkSourceSDK.getInstance().stopPlay();
            LelinkSourceSDK.getInstance().unBindSdk();
        }
    }
}
