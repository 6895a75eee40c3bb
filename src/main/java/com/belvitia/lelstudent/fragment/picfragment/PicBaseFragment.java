package com.belvitia.lelstudent.fragment.picfragment;

import androidx.fragment.app.Fragment;

/** Base of the picture-book pages shown by the gallery and follow-reading pagers. */
public class PicBaseFragment extends Fragment {
}
