/*
 * Click listener that carries a position fixed at construction and forwards it, with the clicked
 * view, to a ClickCallback. One callback can therefore serve many views and tell them apart by
 * position.
 */
package com.valdador.jagruti.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    final ClickCallback callback;
    final int position;

    public PositionClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onPositionClick(position, view);

    }

    public interface ClickCallback {
        void onPositionClick(int position, View view);
    }
}
