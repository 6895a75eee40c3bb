/*
 * Shows a downloaded picture book as swipeable pages in a custom ViewPager. On create it finds the
 * book's JSON page list on local storage, under a folder taken from either a picture-book extra or
 * a template extra. It stamps each page with book name, version, folder and index, filters the
 * pages by reading mode, appends a closing page and builds one fragment per page. While paging, a
 * saved progress list can lock swiping on an unpassed title page, and reaching the closing page
 * asks the server to unlock the next book, setting a shared flag that onResume clears. It also
 * requests microphone permission, going through app settings again until the user grants it or
 * cancels.
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.adapter.PicGalleryAdapter;
import com.belvitia.lelstudent.entity.lesson.FragmentChoseUtils;
import com.belvitia.lelstudent.entity.online.QueryTemplateOut;
import com.belvitia.lelstudent.entity.practice.PicGlyInfo;
import com.belvitia.lelstudent.entity.studycenter.ApiPicBookOut;
import com.belvitia.lelstudent.fragment.picfragment.PicBaseFragment;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.LogUtil;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.SharedPrefUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.DepthPageTransformer;
import com.belvitia.lelstudent.view.MyLimitViewPage;
import com.yxp.permission.util.lib.PermissionUtil;
import com.yxp.permission.util.lib.callback.PermissionResultCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点读书-详情界面
 */

public class PicGayDetailActivity extends BaseActivity {
    @BindView(R.id.vpPicPage)
    MyLimitViewPage vpPicPage;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    private PicGalleryAdapter picGalleryAdapter;
    /**
     * Raw JSON text of the page list file, set in getZipData.
     */
    private String picGlyInfoStr;
    /**
     * Pages actually shown: the mode-filtered pages plus the appended closing page, in the same
     * order as the pager positions.
     */
    private ArrayList<PicGlyInfo> picGlyInfoList;
    /**
     * Every page parsed from the JSON file; it stays null when no folder or JSON file was found or
     * the text was empty, which makes initData stop early.
     */
    private ArrayList<PicGlyInfo> picGlyInfoArrayList;
    private ArrayList<PicGlyInfo> picGlyInfos = new ArrayList<>();
    private Context context;
    private boolean isScrolled;
    /**
     * filePath is the last non-"msc" subfolder scanned that holds a JSON file and is stamped on
     * every page; zipFilePath is the book's root folder.
     */
    private String filePath, zipFilePath;

    private List<PicBaseFragment> fragments = new ArrayList<>();
    /**
     * Created in getZipData rather than here, so it exists only if that method gets past its early
     * returns.
     */
    private List<PicBaseFragment> fragmentList;
    private PicGlyInfo picGlyInfo;
    private int positions = 0;
    private String jsonFileName = null;
    private String bookName;
    private String version;
    private lelCommonRequest commonRequest;
    private ApiPicBookOut apiPicBookOut;
    private QueryTemplateOut queryTemplateOut;
    public MediaPlayer playerCommon;
    /**
     * Progress list re-read from preferences on every page selection.
     */
    private ArrayList<PicGlyInfo> picGlyInfoListLocal;
    private String bookPath;
    private String objPath;

    /**
     * Request code matched in onActivityResult to run the permission request again after returning
     * from settings.
     */
    private static final int SETTING_CODE = 1;

    private FragmentSkipInterface mFragmentSkipInterface;

    public void setFragmentSkipInterface(FragmentSkipInterface fragmentSkipInterface) {
        mFragmentSkipInterface = fragmentSkipInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_gallery_detail);
        context = PicGayDetailActivity.this;
        ButterKnife.bind(this);
        initData();
        setListener();
        getMustPermission();
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    protected void onResume() {
        // Clears UPDATE_NEXT_PIC on every resume, so the true value that activeNextPic sets lasts
        // only until this screen is shown again.
        super.onResume();
        //刷新下一本书字段
        SharedPrefUtils.getInstance(context).putBoolean("UPDATE_NEXT_PIC", false);
    }

    private void setListener() {
        ivBack.setOnClickListener(v -> finish());
        vpPicPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int oldPositon;
            int position;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                this.position = position;
            }

            @Override
            public void onPageSelected(int position) {
                // Decides whether the user may swipe away from the newly selected page.
                if (position < picGlyInfoList.size()) {
                    picGlyInfo = picGlyInfoList.get(position);
                    picGlyInfoListLocal = new ArrayList<>();
                    bookPath = lelConsts.BOOKDOWNLOAD_PATH + "LELstudentPic";
                    // The key is built from the first page's book name, e.g. BOOKDOWNLOAD_PATH +
                    // "LELstudentPic/" + name, and is read fresh each time, so progress saved
                    // while the screen is open takes effect without reloading.
                    objPath = bookPath + "/" + picGlyInfoList.get(0).getBookName();
                    String data = SharedPrefStuUtils.getInstance(context).getString(objPath);
                    Type type = new TypeToken<List<PicGlyInfo>>() {
                    }.getType();
                    picGlyInfoListLocal = new Gson().fromJson(data, type);
                    if (picGlyInfoListLocal != null && position < picGlyInfoListLocal.size()) {
                        // Locks only when the saved page at the same position is not passed and
                        // its state is "PictureBookTypeWorkTitle"; every other saved state allows
                        // swiping.
                        vpPicPage.setScrollble(picGlyInfoListLocal.get(position).isHasPass() || !"PictureBookTypeWorkTitle".equals(picGlyInfoListLocal.get(position).getVcState()));
                    } else {
                        // Without saved progress it falls back to the page's own state, and a null
                        // state never locks.
                        if (picGlyInfo.getVcState() != null) {
                            vpPicPage.setScrollble(!picGlyInfo.getVcState().equals("PictureBookTypeWorkTitle"));
                        } else {
                            vpPicPage.setScrollble(true);
                        }
                    }
                } else {
                    vpPicPage.setScrollble(true);
                }
                // The last index is the appended "PicDetailLast" page. For example, 5 JSON pages
                // in READ mode give 6 entries, so selecting index 5 sends the unlock request. This
                // happens on every such selection, but only when the screen was opened from a
                // picture book, not from a template.
                if (picGlyInfoList.size() - 1 == position && apiPicBookOut != null) {
                    //激活下一本图书
                    activeNextPic();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE: {
                        if (vpPicPage.getCurrentItem() == vpPicPage.getAdapter().getCount() - 2) {
                        }
                        if (vpPicPage.getCurrentItem() == 0) {
                        }
                        // isScrolled is true when the pager is idle or settling and false while
                        // the user drags.
                        isScrolled = true;
                        break;
                    }
                    case ViewPager.SCROLL_STATE_DRAGGING: {
                        isScrolled = false;
                        break;
                    }
                    case ViewPager.SCROLL_STATE_SETTLING: {
                        isScrolled = true;
                        break;
                    }
                }
            }
        });
    }

    /**
     * 激活下一本图书
     */
    private void activeNextPic() {
        commonRequest = lelCommonRequest.getInstance();
        try {
            // Starts from the shared token parameters and nests {isLockNext: 1, picBookId} under
            // "data".
            JSONObject jsonObject = StringTUtils.OuterParametersToken(PicGayDetailActivity.this);
            JSONObject jsondata = new JSONObject();
            jsondata.put("isLockNext", 1);
            jsondata.put("picBookId", apiPicBookOut.getBid());
            jsonObject.put("data", jsondata);
            //进度条
            showLoading();
            // The loading view is shown just before the call, and onRequsetResultUI removes it. If
            // building the JSON throws, the catch below only prints the error, and neither the
            // request nor the loading view happens.
            commonRequest.upLoadData(jsonObject.toString(), lelConsts.ACTIVE_NEXT, new lelCommonRequestCallback<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onRequsetResultUI() {
                    //移除进度条
                    dismissLoading();
                }

                @Override
                public void onSuccess(com.alibaba.fastjson.JSONObject result) throws JSONException {
                    if (result != null) {
                        //通知刷新下一本书
                        LogUtil.e("PicgayDetail", "激活下一本");
                        // Only a non-null result sets the flag; failures and errors just show a
                        // message through requestBackLogShow.
                        SharedPrefUtils.getInstance(context).putBoolean("UPDATE_NEXT_PIC", true);
                    }
                }

                @Override
                public void onFailures(Exception e) {
                    StringTUtils.requestBackLogShow(PicGayDetailActivity.this, "请求超时");
                }

                @Override
                public void onError(String error) {
                    StringTUtils.requestBackLogShow(PicGayDetailActivity.this, error);

                }
            }, "Common");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        picGlyInfoList = new ArrayList<>();
        playerCommon = new MediaPlayer();
        vpPicPage.setScrollble(true);
        Serializable picBookSerializable = null;
        String typeData = getIntent().getStringExtra("type");
        picBookSerializable = getIntent().getSerializableExtra("ApiPicBook");
        //点读本
        queryTemplateOut = (QueryTemplateOut) getIntent().getSerializableExtra("moduleCode");
        //接口解析文件路径(点读本)
        if (queryTemplateOut != null) {
            zipFilePath = queryTemplateOut.getDownLoadPtah();
            bookName = queryTemplateOut.getBook().getBookName();
            version = queryTemplateOut.getBook().getVersion();
        }
        //点读书
        apiPicBookOut = (ApiPicBookOut) picBookSerializable;
        // The picture-book path replaces any template path set above. For example, name "A" and
        // version "2" give BOOKDOWNLOAD_PATH + "LELstudentPic/A/2".
        if (apiPicBookOut != null) {
            apiPicBookOut.getPicBookImgUrl();
            apiPicBookOut.getBid();
            bookName = apiPicBookOut.getPicBookName();
            version = apiPicBookOut.getVersion();
            String zipfileFolder = bookName + "/" + version;
            zipFilePath = lelConsts.BOOKDOWNLOAD_PATH + "LELstudentPic/" + zipfileFolder;
        }
        LogUtil.e("PicGayDetailActivity", "耗时开始：" + System.currentTimeMillis());
        // Must run before the loop below, because it sets filePath, fragmentList and
        // picGlyInfoArrayList.
        getZipData();
        LogUtil.e("PicGayDetailActivity", "耗时开始：2" + System.currentTimeMillis());
        // A null list means no folder, no JSON file or empty text was found. The method then shows
        // a toast and returns before any adapter is set.
        if (picGlyInfoArrayList == null) {
            ToastUtils.showShort(context, getString(R.string.msg_get_data_error));
            return;
        }
        for (int i = 0; i < picGlyInfoArrayList.size(); i++) {
            picGlyInfoArrayList.get(i).setVersion(version);
            picGlyInfoArrayList.get(i).setBookName(bookName);
            picGlyInfoArrayList.get(i).setFilePath(filePath);
            // page is the index in the full JSON list and is kept even when pages are filtered
            // out. For example, if PONUN keeps pages 1 and 3 out of 5, the shown pages are
            // numbered 1 and 3, and the closing page gets 5.
            picGlyInfoArrayList.get(i).setPage(i);
            // "READ" keeps every page. "PONUN" keeps only "PictureBookTypeVoicePlay" pages and
            // relabels them "PictureBookTypeVoicePonun". Any other type keeps no pages, so only
            // the closing page is shown.
            if (typeData.equals("READ")) {
                picGlyInfoList.add(picGlyInfoArrayList.get(i));
            } else if (typeData.equals("PONUN")) {
                if ("PictureBookTypeVoicePlay".equals(picGlyInfoArrayList.get(i).getVcState())) {
                    picGlyInfoArrayList.get(i).setVcState("PictureBookTypeVoicePonun");
                    picGlyInfoList.add(picGlyInfoArrayList.get(i));
                }
            }
        }
        //添加最后一个详情页的数据
        PicGlyInfo picGlyInfo = new PicGlyInfo();
        picGlyInfo.setVersion(version);
        picGlyInfo.setFilePath(filePath);
        // The closing page's number is the full JSON page count, one past the last real index.
        picGlyInfo.setPage(picGlyInfoArrayList.size());
        picGlyInfo.setBookName(bookName);
        picGlyInfo.setVcState("PicDetailLast");
        picGlyInfoList.add(picGlyInfo);
        LogUtil.e("PicGayDetailActivity", "耗时开始3：" + System.currentTimeMillis());

        if (picGlyInfoList.size() > 0) {
            for (int indx = 0; indx < picGlyInfoList.size(); indx++) {
                // One fragment is chosen per page state, and null results are skipped, so
                // fragmentList can hold fewer items than picGlyInfoList.
                PicBaseFragment fragment = FragmentChoseUtils.getPicFragment(picGlyInfoList.get(indx).getVcState());
                if (fragment != null) {
                    fragmentList.add(fragment);
                }
            }
        }

        picGalleryAdapter = new PicGalleryAdapter(getSupportFragmentManager(), fragmentList, picGlyInfoList);
        //设置缓存
        vpPicPage.setOffscreenPageLimit(0);
        vpPicPage.setAdapter(picGalleryAdapter);
        vpPicPage.setCurrentItem(positions, false);
        vpPicPage.setPageTransformer(true, new DepthPageTransformer());
        LogUtil.e("PicGayDetailActivity", "耗时开始4" + System.currentTimeMillis());

        //上报阅读信息
        if (queryTemplateOut != null) {
            // Reading is reported only for books opened from a template.
            StringTUtils.ReportReadInformation(queryTemplateOut, PicGayDetailActivity.this);
        }
    }

    private void getZipData() {
        // With no path, fragmentList and picGlyInfoArrayList stay null and initData stops at its
        // null check.
        if (TextUtils.isEmpty(zipFilePath)) return;

        File zipfilepath = new File(zipFilePath);
        //读取对应zip目录
        File[] listFiles = zipfilepath.listFiles();
        // A missing folder makes listFiles return null; the empty array then leads to the error
        // toast and finish below.
        if (listFiles == null) {
            listFiles = new File[0];
        }
        for (File file : listFiles) {
            if (file.isDirectory()) {
                //跳过msc文件夹
                String absolutePath = file.getAbsolutePath();
                // The "msc" test is a substring match on the folder's own name.
                if (!file.getName().contains("msc")) {
                    String folderPath = file.getAbsolutePath();
                    //遍历查询json文件
                    File jsonFile = new File(folderPath);
                    File[] files = jsonFile.listFiles();
                    // Takes the first file in each folder whose path contains ".json"; a later
                    // folder with a JSON file overwrites both jsonFileName and filePath.
                    for (int i = 0; i < files.length; i++) {
                        //查询json文件
                        if (files[i].getAbsolutePath().toString().contains(".json")) {
                            jsonFileName = files[i].getAbsolutePath();
                            filePath = folderPath;
                            break;//避免重复
                        }
                    }
                }
            } else {
                LogUtil.e("TAG", "本地资源错误");
            }
        }
        if (jsonFileName != null && !jsonFileName.isEmpty()) {
            picGlyInfoStr = getJson(jsonFileName);
        } else {
            ToastUtils.showShort(context, getString(R.string.msg_data_error));
            // finish only schedules closing, so initData still runs and stops at its null check.
            finish();
            return;
        }
        Type type = new TypeToken<List<PicGlyInfo>>() {
        }.getType();
        Gson gson = new Gson();
        fragmentList = new ArrayList<>();
        // Gson returns null for empty text, which is what getJson gives back when reading fails.
        picGlyInfoArrayList = gson.fromJson(picGlyInfoStr, type);

    }

    private String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        String result ="";
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(fileName), StandardCharsets.UTF_8);
            bf = new BufferedReader(inputStreamReader) ;
            String line;
            // Lines are joined without separators; this keeps valid JSON because line breaks
            // between tokens are only whitespace.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStreamReader.close();
            bf.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // On any read error the exception is only printed, and the partial or empty text is still
        // returned.
        result = stringBuilder.toString();
        return result;
    }


    /**
     * 获取应用必须权限
     */
    private void getMustPermission() {
        String[] premission = {Manifest.permission.RECORD_AUDIO};

        // Denial and rationale both lead to showTipsDialog; a grant is only logged.
        PermissionUtil.getInstance().request(this, premission, new PermissionResultCallBack() {
            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onPermissionGranted(String... grantedPermissions) {
                StringBuilder grantedBuilder = new StringBuilder();
                for (String grantedPermission : grantedPermissions) {
                    // Logs the short name after the last dot, e.g.
                    // "android.permission.RECORD_AUDIO" becomes "RECORD_AUDIO".
                    grantedBuilder.append(grantedPermission.substring((grantedPermission.lastIndexOf(".") + 1)) + " ");
                }
                LogUtil.e("MustPermission++++", " onPermissionGranted ==" + grantedBuilder.toString());
            }

            @Override
            public void onPermissionDenied(String... deniedPermissions) {
                //非核心权限和核心权限拒绝都走这里，需要根据权限是否为必须权限进行区分处理
                StringBuilder deniedBuilder = new StringBuilder();
                for (String deniedPermission : deniedPermissions) {
                    deniedBuilder.append(deniedPermission.substring((deniedPermission.lastIndexOf(".") + 1)) + " ");
                }
                LogUtil.e("MustPermission++++", " onPermissionDenied ==" + deniedBuilder.toString());
                showTipsDialog();

            }

            @Override
            public void onRationalShow(String... rationalPermissions) {
                //对于必须权限如果用户点了拒绝，下次会直接走这里，提示用户手动去设置里面去开启权限。
                StringBuilder rationalBuilder = new StringBuilder();
                for (String rationalPermission : rationalPermissions) {
                    rationalBuilder.append(rationalPermission.substring((rationalPermission.lastIndexOf(".") + 1)) + " ");
                }
                LogUtil.e("MustPermission++++", " onRationalShow ==" + rationalBuilder.toString());
                showTipsDialog();
            }
        });
    }

    private void showTipsDialog() {
        // Applies the screen-adaptation density again before the dialog is built, so the dialog is
        // sized with the adapted density.
        AutoSizeCompat.autoConvertDensity(getResources(), getSizeInDp(), isBaseOnWidth());
        // Not cancelable, so the user must choose: Cancel closes the screen, and OK opens the
        // app's settings page.
        new AlertDialog.Builder(PicGayDetailActivity.this)
                .setTitle(getString(R.string.main_dialog_title))
                .setCancelable(false)
                .setMessage(getString(R.string.main_dialog_msg))
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> finish())
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    dialog.cancel();
                    startAppSettings();
                })
                .show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        // The result comes back to onActivityResult with SETTING_CODE.
        startActivityForResult(intent, SETTING_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SETTING_CODE:
                // Requests again after the user returns from settings; if still denied, the dialog
                // appears again, so this repeats until the user grants or cancels.
                getMustPermission();//选择设置后再次进行权限检查
                break;
        }
    }

    public void setPicGlyInfo(PicGlyInfo picGlyInfo) {
    }

    public interface FragmentSkipInterface {
        void gotoFragment(MyLimitViewPage viewPager);
    }
}
