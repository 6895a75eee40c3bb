// Closing page of the picture-book reader ("PicDetailLast"): read the book again from the first page, or leave.
package com.belvitia.lelstudent.fragment.picfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.practice.PicGlyInfo;
import com.belvitia.lelstudent.view.MyLimitViewPage;

public class PicDetailLastFragment extends PicBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pic_detail_last, container, false);
        // Without arguments or a "FragmentData" entry, the name keeps the layout's default text.
        // Any other serializable type stored there fails the cast.
        PicGlyInfo info = getArguments() == null ? null : (PicGlyInfo) getArguments().getSerializable("FragmentData");
        TextView tvPicLastName = view.findViewById(R.id.tvPicLastName);
        if (info != null && info.getBookName() != null) tvPicLastName.setText(info.getBookName());
        view.findViewById(R.id.tvPicLastAgain).setOnClickListener(v -> {
            // container is the parent given to onCreateView. "Again" jumps to page 0 without
            // animation only when that parent is a MyLimitViewPage; otherwise the tap does
            // nothing.
            if (container instanceof MyLimitViewPage) ((MyLimitViewPage) container).setCurrentItem(0, false);
        });
        // Quitting finishes the whole host activity, not just this page.
        view.findViewById(R.id.tvPicLastQuit).setOnClickListener(v -> requireActivity().finish());
        return view;
    }
}
