// Picture-book page ("PictureBookTypeVoicePonun"): only the page picture; PicGayFollowActivity plays, records and scores the page itself.
package com.belvitia.lelstudent.fragment.picfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.practice.PicGlyInfo;
import com.belvitia.lelstudent.utils.media.LrcHandle;
import com.belvitia.lelstudent.view.MyLimitViewPage;
import com.bumptech.glide.Glide;

import java.io.File;

public class PicVoicePonunFragment extends PicBaseFragment {

    /** The page, from the "FragmentData" argument. */
    protected PicGlyInfo info;
    /** The pager holding this page, when it is a MyLimitViewPage. */
    protected MyLimitViewPage pager;
    protected ImageView ivPicPage, ivPicPlay, ivPicRecord;
    protected TextView tvPicContent, tvPicScore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pic_page, container, false);
        if (container instanceof MyLimitViewPage) pager = (MyLimitViewPage) container;
        if (getArguments() != null) info = (PicGlyInfo) getArguments().getSerializable("FragmentData");
        ivPicPage = view.findViewById(R.id.ivPicPage);
        ivPicPlay = view.findViewById(R.id.ivPicPlay);
        ivPicRecord = view.findViewById(R.id.ivPicRecord);
        tvPicContent = view.findViewById(R.id.tvPicContent);
        tvPicScore = view.findViewById(R.id.tvPicScore);
        if (info != null && info.getBgImgName() != null) {
            Glide.with(requireContext()).load(pageFile(info.getBgImgName())).into(ivPicPage);
        }
        return view;
    }

    /** A file of the unpacked book folder. */
    protected File pageFile(String name) {
        return new File(info.getFilePath() == null ? "" : info.getFilePath(), name == null ? "" : name);
    }

    /** The page text: contentLyr, or else the lines of its lyric file. */
    protected String pageText() {
        if (info == null) return "";
        if (info.getContentLyr() != null && !info.getContentLyr().trim().isEmpty()) return info.getContentLyr().trim();
        if (info.getLyr() == null) return "";
        LrcHandle lrc = new LrcHandle();
        lrc.readLRCNotime(pageFile(info.getLyr()).getPath());
        StringBuilder text = new StringBuilder();
        for (String line : lrc.getWords()) text.append(text.length() == 0 ? "" : " ").append(line.trim());
        return text.toString();
    }
}
