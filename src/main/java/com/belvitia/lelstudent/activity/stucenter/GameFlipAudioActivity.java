// Flip-card listening game: like GameFlipActivity, but each word is paired with a card that plays its audio; the end shows the picture result panel.
package com.belvitia.lelstudent.activity.stucenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.game.NewFlipCardItem;
import com.belvitia.lelstudent.entity.online.TemplateOutList;
import com.bumptech.glide.Glide;

public class GameFlipAudioActivity extends GameFlipActivity {

    /** Bound by GameFlipAudioActivity_ViewBinding, with the fields of GameFlipActivity and GameRankActivity. */
    ImageView ivResultImg;
    TextView tvGameParentWarPlayAgain, tvGameParentWarQuit;
    LinearLayout llGameParentWarResult;

    @Override
    protected int layoutId() {
        return R.layout.activity_game_flip_audio;
    }

    @Override
    protected NewFlipCardItem secondCard(TemplateOutList item) {
        return TextUtils.isEmpty(item.getAudioUrl()) ? null : new NewFlipCardItem(1, item.getAudioUrl());
    }

    @Override
    protected void initResult() {
        tvGameParentWarPlayAgain.setOnClickListener(v -> startGame());
        tvGameParentWarQuit.setOnClickListener(v -> finish());
        Glide.with(this).load(R.mipmap.sdshou).into(ivResultImg);
    }

    @Override
    protected void showLocalResult(boolean show) {
        llGameParentWarResult.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
