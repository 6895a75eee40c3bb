/*
 * Study centre home: a sideways-scrolling board (the sky and grass backgrounds follow it at their
 * own pace) with the student's header, the book shelf (GETBOOKUNLOCKLIST, newest book first, the
 * rest behind "more"), the picture gallery, the games centre, the student's classes and the
 * homework corner (after-class exercises, interactive exercises, wrong-question book).
 */
package com.belvitia.lelstudent.activity.stucenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.BaseActivity;
import com.belvitia.lelstudent.activity.book.LelAddBookActivity;
import com.belvitia.lelstudent.activity.wtopic.WrongListActivity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.entity.classbean.ClassInfo;
import com.belvitia.lelstudent.entity.classbean.CorporationInfo;
import com.belvitia.lelstudent.entity.login.StudentInfo;
import com.belvitia.lelstudent.request.lelCommonRequest;
import com.belvitia.lelstudent.request.lelCommonRequestCallback;
import com.belvitia.lelstudent.utils.GetClassListCommon;
import com.belvitia.lelstudent.utils.StringTUtils;
import com.belvitia.lelstudent.utils.book.GetBookCommon;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.ObservableScrollView;
import com.bumptech.glide.Glide;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class StudyCenterActivity extends BaseActivity {

    /** Bound by StudyCenterActivity_ViewBinding. */
    ImageView horBg, horBgGrass, ivNoBook, newReadBook, ivCheckOrGetBook, timeImg, iVContentNo, bookContent, ivMoreOrLess,
            ivPictureGallery, ivGetMorePicture, ivGameCenter, ivGetMoreGame, newTodayClass, ivGetMoreClass, ivWrongPrac, ivAssesInter,
            ivAssesHomework, ivPractice, ivInteractive, changeStyle, parentalContrl, backHome, headImg;
    /**
     * hSvBg and hSvBgGrass are moved only from horSv's scroll listener; they do not respond to the
     * user directly.
     */
    HorizontalScrollView hSvBg, hSvBgGrass;
    TextView bookName, tvTimeUse, tvNoBook, tvMoreOrLess, tvClassDetail, tvClosePage, userName, userCorp;
    RelativeLayout rlTimeStop, rlNoBookContent, rlNoBook, rlRecentBook, rlMoreOrClose, rlPictureGallery, rlGameCenter, rlTodayClass,
            rlHasClass, rlCourse, rlWorkCenter, rlContent, rlMidFun;
    LinearLayout llNoClassContent, llNoClass;
    /**
     * rvMyBook's visibility is the only record of whether the full shelf is expanded; the toggles
     * read it back.
     */
    RecyclerView rvMyBook, rvMyTodayCourse;
    ObservableScrollView horSv;

    /**
     * Books in server order. Index 0 is the book shown as the recent one; the shelf adapter and
     * the recent-book tap both read this list.
     */
    private final List<MyBook> books = new ArrayList<>();
    /**
     * Only class names are kept, taken from each ClassInfo in showClasses.
     */
    private final List<String> classNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_center);
        ButterKnife.bind(this);
        rvMyBook.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // One RowAdapter class serves both lists; the flag chooses which list and which row width
        // it uses.
        rvMyBook.setAdapter(new RowAdapter(true));
        rvMyTodayCourse.setLayoutManager(new LinearLayoutManager(this));
        rvMyTodayCourse.setAdapter(new RowAdapter(false));
        horSv.setScrollViewListener((view, x, y, oldx, oldy) -> {
            // The sky moves a third as far as the board and the grass two thirds, using integer
            // division. For example, x = 900 puts the sky at 300 and the grass at 600.
            hSvBg.scrollTo(x / 3, 0);
            hSvBgGrass.scrollTo(x * 2 / 3, 0);
        });
        backHome.setOnClickListener(v -> finish());
        tvClosePage.setOnClickListener(v -> finish());
        // The current user is passed as "info" so the gallery can filter by the student's level.
        View.OnClickListener gallery = v -> startActivity(new Intent(this, PictureGalleryActivity.class).putExtra("info", mApplication.getPUserInfo()));
        rlPictureGallery.setOnClickListener(gallery);
        ivGetMorePicture.setOnClickListener(gallery);
        View.OnClickListener games = v -> startActivity(new Intent(this, GamesCenterActivity.class));
        rlGameCenter.setOnClickListener(games);
        ivGetMoreGame.setOnClickListener(games);
        ivWrongPrac.setOnClickListener(v -> startActivity(new Intent(this, WrongListActivity.class)));
        View.OnClickListener afterClass = v -> startActivity(new Intent(this, ExerciseAfterClassActivity.class));
        ivAssesHomework.setOnClickListener(afterClass);
        ivPractice.setOnClickListener(afterClass);
        View.OnClickListener interactive = v -> startActivity(new Intent(this, InteractiveExerActivity.class));
        ivAssesInter.setOnClickListener(interactive);
        ivInteractive.setOnClickListener(interactive);
        newReadBook.setOnClickListener(v -> {
            // The recent-book tap opens books.get(0) and is ignored while the shelf is empty.
            if (!books.isEmpty()) openBook(books.get(0));
        });
        ivCheckOrGetBook.setOnClickListener(v -> {
            // With no books this button opens the add-book screen; otherwise it toggles the full
            // shelf, as the more/less row does.
            if (books.isEmpty()) startActivity(new Intent(this, LelAddBookActivity.class));
            else showAllBooks(rvMyBook.getVisibility() != View.VISIBLE);
        });
        rlMoreOrClose.setOnClickListener(v -> showAllBooks(rvMyBook.getVisibility() != View.VISIBLE));
        // The shelf starts collapsed, with the "more" text and the arrow not rotated.
        showAllBooks(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // User, books and classes are reloaded on every resume, so changes made on other screens
        // appear when the student returns.
        showUser();
        getBooks();
        // Classes arrive through GetClassListCommon's callback and go to showClasses.
        new GetClassListCommon(this).getClassList(lelCommonRequest.getInstance(), this::showClasses);
    }

    @Override
    public boolean addLottieLoading() {
        return true;
    }

    private void showUser() {
        StudentInfo info = mApplication.getPUserInfo();
        if (info != null) {
            userName.setText(info.getNickName());
            Glide.with(this).load(info.getHeadPortrait()).into(headImg);
        }
        // The school name comes from the cached "corporationInformation" entry in the
        // "StudentUser" preferences. Without it the label is blank.
        CorporationInfo corporation = (CorporationInfo) StringTUtils.getCachePrf("corporationInformation", getSharedPreferences("StudentUser", 0));
        userCorp.setText(corporation == null ? "" : corporation.getCorporationName());
    }

    private void getBooks() {
        try {
            // The body is only the token parameters. No loading indicator is shown for this
            // request, which is why onRequsetResultUI is empty.
            String body = StringTUtils.OuterParametersToken(this).toString();
            lelCommonRequest.getInstance().upLoadData(body, lelConsts.GETBOOKUNLOCKLIST, "myBookshelfList", requestTag,
                    new lelCommonRequestCallback<List<MyBook>>() {
                        @Override
                        public void onSuccess(List<MyBook> list) {
                            books.clear();
                            // The list is replaced and not appended, so each resume shows exactly
                            // what the server returned.
                            if (list != null) books.addAll(list);
                            showBooks();
                        }

                        @Override
                        public void onFailures(Exception e) {
                            StringTUtils.requestBackLogShow(StudyCenterActivity.this, getString(R.string.msg_connection_timeout));
                        }

                        @Override
                        public void onError(String msg) {
                            StringTUtils.requestBackLogShow(StudyCenterActivity.this, msg);
                        }

                        @Override
                        public void onRequsetResultUI() {
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showBooks() {
        boolean none = books.isEmpty();
        rlNoBook.setVisibility(none ? View.VISIBLE : View.GONE);
        rlNoBookContent.setVisibility(none ? View.VISIBLE : View.GONE);
        newReadBook.setVisibility(none ? View.GONE : View.VISIBLE);
        // The more/less row appears only with two or more books, since one book is already shown
        // as the recent book.
        rlMoreOrClose.setVisibility(books.size() > 1 ? View.VISIBLE : View.GONE);
        if (!none) {
            bookName.setText(books.get(0).getBookName());
            Glide.with(this).load(books.get(0).getBookCoverUrl()).into(newReadBook);
        } else {
            bookName.setText("");
            // An empty shelf is collapsed, so the empty-book state never appears with an expanded
            // empty list.
            showAllBooks(false);
        }
        // Both the expanded list and its item count come from books, so the adapter is refreshed
        // after every change.
        rvMyBook.getAdapter().notifyDataSetChanged();
    }

    private void showAllBooks(boolean all) {
        rvMyBook.setVisibility(all ? View.VISIBLE : View.GONE);
        tvMoreOrLess.setText(all ? R.string.study_center_less : R.string.study_center_more);
        // A rotation of 180 turns the arrow to point the other way while the full shelf is open.
        ivMoreOrLess.setRotation(all ? 180 : 0);
    }

    private void openBook(MyBook book) {
        // The loading indicator stays up until GetBookCommon reports completion.
        showLoading();
        GetBookCommon common = new GetBookCommon();
        common.getBookDetail(book, this, lelCommonRequest.getInstance(), new GetBookCommon.OnGetBookInfoCallBack() {
            @Override
            public void getCompelete() {
                // The dismissal is posted to the UI thread, so it works whichever thread the
                // callback arrives on.
                runOnUiThread(() -> dismissLoading());
            }

            @Override
            public void getCompeletSuccess(Object value) {
                // The fetched detail value and the book go to IntoCompleteActivity, which decides
                // the screen to open.
                common.IntoCompleteActivity(StudyCenterActivity.this, book, value);
            }
        });
    }

    private void showClasses(List<ClassInfo> list) {
        classNames.clear();
        if (list != null) for (ClassInfo info : list) classNames.add(info.getClassName());
        boolean none = classNames.isEmpty();
        llNoClass.setVisibility(none ? View.VISIBLE : View.GONE);
        llNoClassContent.setVisibility(none ? View.VISIBLE : View.GONE);
        rlHasClass.setVisibility(none ? View.GONE : View.VISIBLE);
        // The detail text is the number of classes, for example "3" for three classes, and blank
        // when there are none.
        tvClassDetail.setText(none ? "" : String.valueOf(classNames.size()));
        rvMyTodayCourse.getAdapter().notifyDataSetChanged();
    }

    /** Rows of the shelf (book names, a tap opens the book) or of the class list. */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final boolean forBooks;

        RowAdapter(boolean forBooks) {
            this.forBooks = forBooks;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Six density-independent pixels are converted to pixels. At density 2 that gives 12
            // px of padding on each side.
            int pad = (int) (6 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setTextColor(Color.parseColor("#333333"));
            // Book rows wrap their width to sit side by side in the horizontal shelf; class rows
            // fill the width of the vertical list.
            row.setLayoutParams(new RecyclerView.LayoutParams(forBooks ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // ViewHolder is abstract, so an empty anonymous subclass wraps the TextView.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView row = (TextView) holder.itemView;
            if (forBooks) {
                row.setText(books.get(position).getBookName());
                // The position is read again at tap time through getAdapterPosition, so the book
                // opened matches the row's current place even if the list changed after binding.
                row.setOnClickListener(v -> openBook(books.get(holder.getAdapterPosition())));
            } else {
                row.setText(classNames.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the flag, so each adapter reports only the size of its own list.
            return forBooks ? books.size() : classNames.size();
        }
    }
}
