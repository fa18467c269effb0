/*
 * Maps a position in the rolling title view to the bulletin list given at construction, then opens
 * BulletinDetailActivity with that bulletin's id and the fragment's context.
 */
package com.melvezo.maojiuhui.view.fragment.home;

import com.melvezo.maojiuhui.model.data.BulletinItemVO;
import com.melvezo.maojiuhui.view.VerticalRollTextView;
import com.melvezo.maojiuhui.view.activity.other.BulletinDetailActivity;

import java.util.List;

/**
 * A click on a rolling bulletin title opens that bulletin.
 */
class BulletinItemClickListener implements VerticalRollTextView.OnItemClickListener {
    final HomeFragment fragment;
    final List<BulletinItemVO> bulletins;

    BulletinItemClickListener(HomeFragment fragment, List<BulletinItemVO> bulletins) {
        this.fragment = fragment;
        this.bulletins = bulletins;
    }

    @Override
    public void onItemClick(int position) {
        // Positions outside the list are ignored, e.g. with 3 bulletins a position of 3 or -1
        // opens nothing. The list is read at click time, so it has to match the titles shown.
        if (position >= 0 && position < bulletins.size()) {
            BulletinDetailActivity.startActivity(fragment.getContext(), bulletins.get(position).getBulletinId());
        }
    }
}
