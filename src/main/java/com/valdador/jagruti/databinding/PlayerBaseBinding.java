/*
 * Base for the video player binding; it keeps the player view and the root RelativeLayout as
 * public final fields, both set once in the constructor after ViewDataBinding's own setup.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class PlayerBaseBinding extends ViewDataBinding {

    public final PlayerView playerView;
    public final RelativeLayout rootLayout;

    protected PlayerBaseBinding(Object _bindingComponent, View _root,        int _localFieldCount
        , PlayerView playerView
        , RelativeLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerView = playerView;
        this.rootLayout = rootLayout;
    }
}
