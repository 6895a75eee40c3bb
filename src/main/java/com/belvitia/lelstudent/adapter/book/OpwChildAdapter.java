// Modules of an OPW unit: floating cover and names; a lock (ivOpwChildItemLock, child click) on modules that need permission, and a download mark on point-read/follow-read modules (types 3/4) not yet unpacked.
package com.belvitia.lelstudent.adapter.book;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.book.UnitModulesChild;
import com.belvitia.lelstudent.utils.lelConsts;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OpwChildAdapter extends BaseQuickAdapter<UnitModulesChild, BaseViewHolder> {
    private final Context context;
    private final MyBook book;
    /**
     * Holds every animator that convert starts so cancelObjectAnimators can stop them all; the
     * list's size also sets the start delay of each new cover.
     */
    private final List<ObjectAnimator> animators = new ArrayList<>();

    public OpwChildAdapter(int layoutResId, List<UnitModulesChild> data, Context context, MyBook book) {
        super(layoutResId, data);
        this.context = context;
        this.book = book;
    }

    @Override
    protected void convert(BaseViewHolder helper, UnitModulesChild item) {
        // The lock is registered as a child click on every row, but it is shown, and so tappable,
        // only when free is 0.
        helper.setText(R.id.tvOpwChildItemCn, item.getCnName() == null ? "" : item.getCnName())
                .setText(R.id.tvOpwChildItemEn, item.getEnName() == null ? "" : item.getEnName())
                .setGone(R.id.ivOpwChildItemLock, item.getFree() == 0)
                .setGone(R.id.ivOpwChildItemDown, needsDownload(item))
                .addOnClickListener(R.id.ivOpwChildItemLock);
        ImageView cover = helper.getView(R.id.ivOpwChildItemCover);
        Glide.with(context).load(item.getCoverUrl()).placeholder(R.mipmap.zhanweitu).error(R.mipmap.zhanweitu).into(cover);
        // The animator is stored as a tag on the cover, so rebinding a reused cover does not stack
        // a second endless animation on it.
        if (cover.getTag(R.id.tag_animator) == null) {
            // Each cover bobs up and down, out of step with its neighbours.
            ObjectAnimator animator = ObjectAnimator.ofFloat(cover, View.TRANSLATION_Y, 0f, -context.getResources().getDimension(R.dimen.dp_10), 0f);
            animator.setDuration(2000);
            // Delays cycle through 0, 400 and 800 ms in creation order, so the fourth cover starts
            // at 0 ms again.
            animator.setStartDelay(animators.size() % 3 * 400L);
            // The animation never ends by itself; cancelObjectAnimators must be called to stop it.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
            animators.add(animator);
            cover.setTag(R.id.tag_animator, animator);
        }
    }

    /** The unpacked folder the host opens: LELstudentUnit/<bookName>/<enName><unitName>&<version>. */
    private boolean needsDownload(UnitModulesChild item) {
        // Only point-read and follow-read modules (types 3 and 4) of a known book can need a
        // download; all other modules never show the mark.
        if (book == null || item.getModuleTypeId() != 3 && item.getModuleTypeId() != 4) return false;
        String path = lelConsts.BOOKDOWNLOAD_PATH + "LELstudentUnit/" + book.getBookName() + "/"
                + item.getEnName() + item.getUnitName() + "&" + item.getVersion();
        // A missing folder, or a plain file at that path, counts as not yet unpacked.
        return !new File(path).isDirectory();
    }

    public void cancelObjectAnimators() {
        // Clearing the list also restarts the delay cycle for covers that are animated later.
        for (ObjectAnimator animator : animators) animator.cancel();
        animators.clear();
    }
}
