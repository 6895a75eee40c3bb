/*
 * Picture-book shelf: the student's picture books in a horizontal list over a panning background.
 * A book is downloaded and unpacked to LELstudentPic/<name>/<version> on first use, then read
 * (PicGayDetailActivity) or follow-read (PicGayFollowActivity). Locked books open once the
 * previous one is finished; finishing one sets UPDATE_NEXT_PIC, which reloads the shelf here.
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.airbnb.lottie.LottieDrawable;
import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.entity.login.StudentInfo;
import com.belvitia.lelstudent.entity.online.ZipPathInfo;
import com.belvitia.lelstudent.entity.studycenter.ApiPicBookOut;
import com.belvitia.lelstudent.request.OnDownloadListener;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.SharedPrefUtils;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.ToastUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.ObservableScrollView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureGalleryActivity extends BaseActivity {
    /**
     * All views are bound by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.ivPicBg) ImageView ivPicBg;
    @BindView(R.id.ferWheel) LottieAnimationView ferWheel;
    @BindView(R.id.picSvBg) HorizontalScrollView picSvBg;
    @BindView(R.id.rvPicGallery) RecyclerView rvPicGallery;
    @BindView(R.id.hsContent) ObservableScrollView hsContent;
    @BindView(R.id.ivBack) ImageView ivBack;
    @BindView(R.id.ivNextPic) ImageView ivNextPic;
    @BindView(R.id.downProgressBar) ProgressBar downProgressBar;
    @BindView(R.id.rlProgress) RelativeLayout rlProgress;
    @BindView(R.id.tvProgress) TextView tvProgress;
    @BindView(R.id.rlProNotId) RelativeLayout rlProNotId;
    @BindView(R.id.ivCloseDown) ImageView ivCloseDown;
    @BindView(R.id.rlProgressAll) RelativeLayout rlProgressAll;

    /**
     * Backing list of the adapter. Each successful load replaces its contents.
     */
    private final List<PicBook> books = new ArrayList<>();
    private PicBookAdapter adapter;
    /**
     * Read from the "info" extra and may be null. In that case load sends no levelId.
     */
    private StudentInfo info;
    /**
     * Downloads use their own tag, so the close button and onDestroy can cancel a download without
     * touching the list request that is tagged with requestTag.
     */
    private String downloadTag;

    /** Removes a folder with everything in it (e.g. old recordings of a book). */
    public static boolean deleteDirectory(String path) {
        // Delegates to StringTUtils and returns its boolean result.
        return StringTUtils.deleteDirectory(path);
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_gallery);
        ButterKnife.bind(this);
        info = (StudentInfo) getIntent().getSerializableExtra("info");
        downloadTag = requestTag + "#download";
        // If the Lottie animation fails to load, the view is hidden instead of staying blank.
        ferWheel.setFailureListener(e -> ferWheel.setVisibility(View.GONE));
        ferWheel.setRepeatCount(LottieDrawable.INFINITE);
        ferWheel.setAnimation("ferriswheel/data.json");
        ferWheel.playAnimation();
        ivBack.setOnClickListener(v -> finish());
        // The next arrow scrolls the shelf forward by one viewport width.
        ivNextPic.setOnClickListener(v -> hsContent.smoothScrollBy(hsContent.getWidth(), 0));
        ivCloseDown.setOnClickListener(v -> {
            // Cancelling by downloadTag stops only the book download, and the progress panel is
            // hidden right away.
            lelCommonRequest.getInstance().cancelAllTag(downloadTag);
            rlProgressAll.setVisibility(View.GONE);
        });
        // the background pans by the same fraction as the shelf
        hsContent.setScrollViewListener((v, x, y, oldX, oldY) -> {
            // Both ranges are content width minus viewport width, and the background takes the
            // same fraction of its range. For example, with a shelf range of 2000, a background
            // range of 500 and x = 1000, the background moves to 250. The > 0 checks skip panning
            // when either content fits the screen, which also avoids dividing by zero.
            int range = v.getChildAt(0).getWidth() - v.getWidth();
            int bgRange = picSvBg.getChildAt(0).getWidth() - picSvBg.getWidth();
            if (range > 0 && bgRange > 0) picSvBg.scrollTo(bgRange * x / range, 0);
        });
        adapter = new PicBookAdapter();
        rvPicGallery.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The shelf does not scroll by itself, so scrolling goes to the enclosing hsContent, whose
        // listener drives the background.
        rvPicGallery.setNestedScrollingEnabled(false);
        rvPicGallery.setAdapter(adapter);
        // A tap on the item reads the book. The child listener fires only for ivPicFllow, the one
        // child view the adapter registers, and follow-reads.
        adapter.setOnItemClickListener((a, view, position) -> open(books.get(position), "READ"));
        adapter.setOnItemChildClickListener((a, view, position) -> open(books.get(position), "PONUN"));
        load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SharedPrefUtils.getInstance(this).getBoolean("UPDATE_NEXT_PIC", false)) {
            // The flag is cleared before the reload, so one finished book causes exactly one
            // reload here.
            SharedPrefUtils.getInstance(this).putBoolean("UPDATE_NEXT_PIC", false);
            load();
        }
    }

    private void load() {
        try {
            JSONObject json = StringTUtils.OuterParametersToken(this);
            JSONObject data = new JSONObject();
            // Asks for page 1 with a pageCount of 999. levelId is added only when the student info
            // and its level are known.
            if (info != null && info.getLevelId() != null) data.put("levelId", info.getLevelId());
            data.put("pageNum", 1);
            data.put("pageCount", 999);
            json.put("data", data);
            showLoading();
            lelCommonRequest.getInstance().setTag(requestTag);
            lelCommonRequest.getInstance().upLoadData(json.toString(), lelConsts.GET_PICBOOK_LIST, "", new lelCommonRequestCallback<List<PicBook>>() {
                @Override
                public void onRequsetResultUI() {
                    dismissLoading();
                }

                @Override
                public void onSuccess(List<PicBook> list) {
                    books.clear();
                    if (list != null) books.addAll(list);
                    adapter.setNewData(books);
                    // An empty result also shows the data-error toast, not just a blank shelf.
                    if (books.isEmpty()) ToastUtils.showShort(PictureGalleryActivity.this, getString(R.string.msg_get_data_error));
                }

                @Override
                public void onFailures(Exception e) {
                    StringTUtils.requestBackLogShow(PictureGalleryActivity.this, "请求超时");
                }

                @Override
                public void onError(String msg) {
                    StringTUtils.requestBackLogShow(PictureGalleryActivity.this, msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static File folder(PicBook book) {
        // Builds BOOKDOWNLOAD_PATH + "LELstudentPic/" + name, with the version as a subfolder.
        // Book "Cat" at version "3" maps to …/LELstudentPic/Cat/3, so a new version gets a new
        // folder.
        return new File(lelConsts.BOOKDOWNLOAD_PATH + "LELstudentPic/" + book.picBookName, String.valueOf(book.version));
    }

    /** type "READ" reads the book, "PONUN" follow-reads it. */
    private void open(PicBook book, String type) {
        // The lock is checked first, so nothing is downloaded for a locked book.
        if (book.isLock == 1) {
            ToastUtils.showShort(this, getString(R.string.pic_gallery_locked));
            return;
        }
        File folder = folder(book);
        // The presence of the version folder is the only test for a book already being on disk.
        if (folder.isDirectory()) {
            // Only "PONUN" goes to the follow-read screen; any other type opens the reader. The
            // type is also passed on as an extra.
            Intent intent = new Intent(this, "PONUN".equals(type) ? PicGayFollowActivity.class : PicGayDetailActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("ApiPicBook", new ApiPicBookOut(book.bid, book.picBookName, book.picBookImgUrl, book.version));
            startActivity(intent);
        } else if (TextUtils.isEmpty(book.zipUrl)) {
            ToastUtils.showShort(this, getString(R.string.msg_error_download_url));
        } else {
            download(book, type, folder);
        }
    }

    /** Downloads <version>.zip beside the book folder and unpacks it off the main thread. */
    private void download(PicBook book, String type, File folder) {
        // The bar and text are reset before the panel is shown, so an earlier download's
        // percentage does not linger.
        downProgressBar.setProgress(0);
        tvProgress.setText("0%");
        rlProgressAll.setVisibility(View.VISIBLE);
        lelCommonRequest.getInstance().setTag(downloadTag);
        // The file is saved as <version>.zip in the book's name folder. For version "3" that is
        // …/LELstudentPic/Cat/3.zip, right beside the folder open looks for.
        lelCommonRequest.getInstance().download(book.zipUrl, folder.getParent(), folder.getName() + ".zip", new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                new Thread(() -> {
                    // Unpacking runs on a plain thread. A null result is treated as failure, and
                    // the zip is deleted in both cases.
                    ZipPathInfo unpacked = StringTUtils.OpenZipAndJsonGey(PictureGalleryActivity.this, file.getPath());
                    file.delete();
                    runOnUiThread(() -> {
                        // The activity may have been destroyed during unpacking. In that case no
                        // UI is touched.
                        if (isDestroyed()) return;
                        rlProgressAll.setVisibility(View.GONE);
                        // On success open runs again; now that the folder exists, it starts the
                        // reader or follow-read screen for the same type.
                        if (unpacked == null) ToastUtils.showShort(PictureGalleryActivity.this, getString(R.string.msg_error_download));
                        else open(book, type);
                    });
                }).start();
            }

            @Override
            public void onDownloading(int progress) {
                // Progress is shown both on the bar and as a percentage text.
                downProgressBar.setProgress(progress);
                tvProgress.setText(progress + "%");
            }

            @Override
            public void onDownloadFailed(Exception e) {
                rlProgressAll.setVisibility(View.GONE);
                ToastUtils.showShort(PictureGalleryActivity.this, getString(R.string.msg_error_download));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling on destroy stops a running download. An unpack already in progress is covered
        // by the isDestroyed check.
        lelCommonRequest.getInstance().cancelAllTag(downloadTag);
    }

    /** One picture book of GET_PICBOOK_LIST; isLock 1 = not open yet. */
    static class PicBook implements Serializable {
        int bid;
        String picBookName;
        String picBookImgUrl;
        /**
         * The version string is also the name of the unpacked folder and of the downloaded zip.
         */
        String version;
        /**
         * An empty zipUrl makes open show the download-URL error instead of downloading.
         */
        String zipUrl;
        int isLock;
    }

    /** Cover, name, lock mark and the follow-read button (child click). */
    private static class PicBookAdapter extends BaseQuickAdapter<PicBook, BaseViewHolder> {
        PicBookAdapter() {
            super(R.layout.item_picture_gallery);
        }

        @Override
        protected void convert(BaseViewHolder helper, PicBook item) {
            // Glide caches covers with DiskCacheStrategy.ALL, so the shelf does not refetch them
            // on every bind.
            Glide.with(mContext).load(item.picBookImgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.ivPicGalleryCover));
            helper.setText(R.id.tvPicGalleryName, item.picBookName)
                    .setVisible(R.id.ivPicGalleryLock, item.isLock == 1)
                    .addOnClickListener(R.id.ivPicFllow);
        }
    }
}
