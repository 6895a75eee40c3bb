/*
 * Decides which prompt to show when a book cannot be opened, then routes the user from that
 * prompt. CheckBookLimit picks the message from the saved token and the book's intoType and
 * sellType. When the confirm button is pressed, ShowDiog applies the same tests again, so the
 * message, the button labels and the destination agree. The overload without a book only separates
 * the logged-out case from the unlock case.
 */
package com.belvitia.lelstudent.utils.book;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.activity.SweepAddActivity;
import com.belvitia.lelstudent.activity.base.WebActivity;
import com.belvitia.lelstudent.activity.book.BookDetailActivity;
import com.belvitia.lelstudent.activity.login.LelLoginActivity;
import com.belvitia.lelstudent.entity.book.MyBook;
import com.belvitia.lelstudent.utils.SharedPrefStuUtils;
import com.belvitia.lelstudent.utils.lelConsts;
import com.belvitia.lelstudent.view.dialog.CommomDialogText;
import com.belvitia.lelstudent.view.dialog.VerificationDialogKt;

/**
 * 判断进入书的限制
 */
public class BookIntoLimit {
    private Activity context;

    /**
     * The context must be an Activity. It is cast here and later used for finish() and to start
     * activities, so any other Context throws ClassCastException at construction.
     */
    public BookIntoLimit(Context context) {
        this.context = (Activity) context;
    }

    /**
     * Checks run in a fixed order. With no token, the login prompt shows. Otherwise intoType 1
     * gives the membership prompt before any sellType test. After that, sellType 1 gives the pay
     * prompt and any other value gives the unlock prompt. For example, a logged-in book with
     * intoType 0 and sellType 1 shows book_fun_tip_lock_to_pay.
     */
    public void CheckBookLimit(MyBook myBook) {
        if (TextUtils.isEmpty(SharedPrefStuUtils.getInstance(context).getString("studentToken_v2"))) {
            ShowDiog(context.getResources().getString(R.string.book_fun_tip_unlogin), true, myBook);
        } else {
            if (myBook.getIntoType() == 1) {
                ShowDiog(context.getResources().getString(R.string.you_are_not_a_member_of_longman_english_plus_yet_sign_up_now_to_become_a_member), false, myBook);
            } else {
                if (myBook.getSellType() == 1) {
                    ShowDiog(context.getResources().getString(R.string.book_fun_tip_lock_to_pay), false, myBook);
                } else {
                    ShowDiog(context.getResources().getString(R.string.book_fun_tip_lock_to_unlock), false, myBook);
                }
            }
        }
    }

    public void CheckBookLimit() {
        if (TextUtils.isEmpty(SharedPrefStuUtils.getInstance(context).getString("studentToken_v2"))) {
            ShowDiogNoBook(context.getResources().getString(R.string.book_fun_tip_unlogin), true);
        } else {
            ShowDiogNoBook(context.getResources().getString(R.string.book_fun_tip_lock_to_unlock), false);
        }
    }


    /**
     * myBook must be non-null even on the login path, because its intoType is read below to set
     * the button labels.
     */
    private void ShowDiog(String conent, boolean isLogin, MyBook myBook) {
        CommomDialogText commomDialogText = new CommomDialogText(context, R.style.dialog, conent, (dialog, confirm) -> {
            dialog.dismiss();
            if (confirm) {
                if (isLogin) {
                    Intent intent = new Intent(context, LelLoginActivity.class);
                    context.startActivity(intent);
                } else {
                    if (myBook.getIntoType() == 1) {//跳到大会员页面
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("url", lelConsts.HEAD_HTML + "memberPoster/index.html");
                        context.startActivity(intent);
                    } else {
                        // Pay path: opens the book detail screen with the id passed as a String,
                        // finishes the current Activity and returns, so the verification flow
                        // below is skipped.
                        if (myBook.getSellType() == 1) {//跳到支付页面；
                            Intent intent = new Intent(context, BookDetailActivity.class);
                            intent.putExtra("bookId", "" + myBook.getBookId());
                            context.startActivity(intent);
                            context.finish();
                            return;
                        }
                        // Unlock path: SweepAddActivity is started only from the lambda handed to
                        // startVerification.
                        VerificationDialogKt.startVerification(context, () -> {
                            Intent intent = new Intent(context, SweepAddActivity.class);
                            context.startActivity(intent);
                        });
                    }
                }
            }
        });
        if (isLogin) {
            commomDialogText.setPositiveButton(context.getResources().getString(R.string.to_login));
        } else {
            if (myBook.getSellType() == 1) {
                commomDialogText.setPositiveButton(context.getResources().getString(R.string.to_buy));
            } else {
                commomDialogText.setPositiveButton(context.getResources().getString(R.string.to_unlock));
            }
        }
        commomDialogText.setNegativeButton(context.getResources().getString(R.string.cancel));
        // This runs after the labels above, so for intoType 1 the yes/no labels are the last ones
        // set on the dialog.
        if (myBook.getIntoType() == 1) {
            commomDialogText.setPositiveButton(context.getResources().getString(R.string.yes_please));
            commomDialogText.setNegativeButton(context.getResources().getString(R.string.no_thanks));
        }
        commomDialogText.show();
    }

    /**
     * 其他限制
     */
    private void ShowDiogNoBook(String conent, boolean isLogin) {
        // Follows the same flow as ShowDiog but without book checks: confirm leads either to login
        // or to verification and then SweepAddActivity.
        CommomDialogText commomDialogText = new CommomDialogText(context, R.style.dialog, conent, (dialog, confirm) -> {
            dialog.dismiss();
            if (confirm) {
                if (isLogin) {
                    Intent intent = new Intent(context, LelLoginActivity.class);
                    context.startActivity(intent);
                } else {
                    VerificationDialogKt.startVerification(context, () -> {
                        Intent intent = new Intent(context, SweepAddActivity.class);
                        context.startActivity(intent);
                    });
                }
            }
        });
        if (isLogin) {
            commomDialogText.setPositiveButton(context.getString(R.string.to_login));
        } else {
            commomDialogText.setPositiveButton(context.getString(R.string.to_unlock));
        }
        commomDialogText.setNegativeButton(context.getString(R.string.cancel));
        commomDialogText.show();
    }
}
