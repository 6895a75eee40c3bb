// Pages of picture-book follow-reading: the same paging as PicGalleryAdapter over the pages to read aloud.
package com.belvitia.lelstudent.adapter;

import androidx.fragment.app.FragmentManager;

import com.belvitia.lelstudent.entity.practice.PicGlyInfo;
import com.belvitia.lelstudent.fragment.picfragment.PicBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PicGlyFollowAdapter extends PicGalleryAdapter {

    public PicGlyFollowAdapter(FragmentManager fm, List<PicBaseFragment> fragments, ArrayList<PicGlyInfo> infos) {
        super(fm, fragments, infos);
    }
}
