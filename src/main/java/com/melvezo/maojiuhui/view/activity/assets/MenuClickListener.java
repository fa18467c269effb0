/*
 * Toggles a held wine's hidden detail panel and swaps the arrow icon to match. Each tap decides
 * from the panel's current visibility.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;

import com.melvezo.maojiuhui.R;

/**
 * The arrow of a held wine opens or closes its detail panel.
 */
class MenuClickListener implements View.OnClickListener {
    final AssetsFragment.LisItemViewHolder holder;

    MenuClickListener(AssetsFragment.LisItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Any state other than VISIBLE counts as closed, so a panel that is GONE or INVISIBLE
        // opens on the next tap.
        boolean open = holder.llHide.getVisibility() != View.VISIBLE;
        holder.llHide.setVisibility(open ? View.VISIBLE : View.GONE);
        holder.menu.setImageResource(open ? R.mipmap.ic_my_wine_open : R.mipmap.ic_my_wine_close);
    }
}
