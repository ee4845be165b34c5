/*
 * Abstract base for a profile layout's binding. Its constructor takes views and two included
 * bindings from a subclass and keeps fifteen of them in public final fields, several under names
 * other than their parameters; for example langToGuj and langToHindi become primaryButton and
 * secondaryButton. Both included bindings are registered as contained, so this binding acts as
 * their parent when they ask for a rebind. Field names alone do not say which view each holds, so
 * check the constructor before using one.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public abstract class ProfileBaseBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout bodyLayout;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    /**
     * Holds the leaderboardRecycler argument.
     */
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Holds the leaderboardRecyclerMonth argument, not leaderboardRecycler.
     */
    @NonNull
    public final RecyclerView leaderboardRecycler;
    /**
     * Holds the logout argument.
     */
    @NonNull
    public final ImageButton videoButton;
    /**
     * Holds the logoutText argument.
     */
    @NonNull
    public final TextView labelView;
    @NonNull
    public final BottomNavigationBarBinding bottomNavigationBar;
    @NonNull
    public final LogoPairBaseBinding topBrandingBar;
    /**
     * label1 to label6 hold userAge, userGender, userLang, userLocation, userMobile and userName,
     * in that order.
     */
    @NonNull
    public final TextView label1;
    @NonNull
    public final TextView label2;
    @NonNull
    public final TextView label3;
    @NonNull
    public final TextView label4;
    @NonNull
    public final TextView label5;
    @NonNull
    public final TextView label6;

    protected ProfileBaseBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView editProfile, ImageView btnCloseMonth, LinearLayout bodyLayout, RelativeLayout userDetails, RelativeLayout bottomBranding
            , MaterialCardView halfCard, MaterialCardView monthHalfCard, CardView journeyCard, TextView journeyLabel
            , TextView journeyLabelMonth, LinearLayout journeyLayout, Button langToGuj, Button langToHindi
            , RecyclerView leaderboardRecycler, RecyclerView leaderboardRecyclerMonth, ImageButton logout, ImageButton logout2
            , TextView logoutText, TextView logoutText2, BottomNavigationBarBinding bottomNavigationBar, TextView offers
            , TextView offersLabel1, TextView offersLabel2, TextView quiz, TextView quizLabel
            , TextView rank, TextView rankLabel1, ScrollView scrollView, RelativeLayout relativeLayout2
            , LogoPairBaseBinding topBrandingBar, TextView userAge, TextView userGender, TextView userLang
            , TextView userLocation, TextView userMobile, TextView userName, ImageView videoImageButton
            , ImageView videoImageButtonMonth, TextView videoLabel, TextView videos, CardView xxx
            , CardView xxxMonth) {
        super(bindingComponent, root, localFieldCount);
        this.bodyLayout = bodyLayout;
        this.primaryButton = langToGuj;
        this.secondaryButton = langToHindi;
        this.recyclerView = leaderboardRecycler;
        this.leaderboardRecycler = leaderboardRecyclerMonth;
        this.videoButton = logout;
        this.labelView = logoutText;
        this.bottomNavigationBar = bottomNavigationBar;
        // Makes this binding the container of the included one, so a rebind the child requests is
        // routed through this binding; topBrandingBar gets the same just below.
        setContainedBinding(this.bottomNavigationBar);
        this.topBrandingBar = topBrandingBar;
        setContainedBinding(this.topBrandingBar);
        this.label1 = userAge;
        this.label2 = userGender;
        this.label3 = userLang;
        this.label4 = userLocation;
        this.label5 = userMobile;
        this.label6 = userName;
    }
}
