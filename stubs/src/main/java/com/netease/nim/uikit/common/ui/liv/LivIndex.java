/* Stand-in for the NetEase NIM UI kit (not served): joins the A-Z bar to the list: a touched letter scrolls to its group */
package com.netease.nim.uikit.common.ui.liv;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

public class LivIndex {
    private final ListView listView;
    private final LetterIndexView letterIndexView;
    private final TextView hit;
    private final ImageView divider;
    private final Map<String, Integer> indexes;

    public LivIndex(ListView listView, LetterIndexView letterIndexView, TextView hit, ImageView divider,
                    Map<String, Integer> indexes) {
        this.listView = listView;
        this.letterIndexView = letterIndexView;
        this.hit = hit;
        this.divider = divider;
        this.indexes = indexes;
    }

    public void show() {
        letterIndexView.setVisibility(View.VISIBLE);
        letterIndexView.setOnTouchingLetterChangedListener(new LetterIndexView.OnTouchingLetterChangedListener() {
            @Override
            public void onHit(String letter) {
                hit.setText(letter);
                hit.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                Integer position = indexes.get(letter);
                if (position != null) listView.setSelection(position);
            }

            @Override
            public void onCancel() {
                hit.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        });
    }
}
