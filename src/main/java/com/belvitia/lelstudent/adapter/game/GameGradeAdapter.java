// Games of the student's grade centre: each game's name and picture by its type, with a play button (tvGameGradeItemPlay) as child click.
package com.belvitia.lelstudent.adapter.game;

import android.content.Context;

import com.belvitia.lelstudent.R;
import com.belvitia.lelstudent.entity.game.GameResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * convert reads only getGameType; the label, picture and button text all follow from it.
 */
public class GameGradeAdapter extends BaseQuickAdapter<GameResult, BaseViewHolder> {
    private final Context context;

    public GameGradeAdapter(int layoutResId, List<GameResult> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameResult item) {
        // name holds a string resource id and image a mipmap id; a name of 0 means no text.
        int name, image;
        // Types 2 to 6 each map to one label and one picture, e.g. type 4 gives game_result_revier
        // with game_grade_frogger.
        switch (item.getGameType()) {
            case 2: name = R.string.game_result_balloon; image = R.mipmap.game_grade_balloon; break;
            case 3: name = R.string.game_result_flip; image = R.mipmap.game_grade_flip; break;
            case 4: name = R.string.game_result_revier; image = R.mipmap.game_grade_frogger; break;
            case 5: name = R.string.game_result_butterfly; image = R.mipmap.game_grade_butterfly; break;
            case 6: name = R.string.game_result_moncky; image = R.mipmap.game_grade_monkey; break;
            // Any other type, such as 0 or 1, gets an empty name and the zhanweitu picture instead
            // of failing.
            default: name = 0; image = R.mipmap.zhanweitu;
        }
        // name is checked for 0 before getString because 0 is not a valid resource id and would
        // throw; the play button is a child click, so the host's OnItemChildClickListener receives
        // its taps.
        helper.setText(R.id.tvGameGradeItemName, name == 0 ? "" : context.getString(name))
                .setImageResource(R.id.ivGameGradeItemImg, image)
                .setText(R.id.tvGameGradeItemPlay, R.string.game_grade_play)
                .addOnClickListener(R.id.tvGameGradeItemPlay);
    }
}
