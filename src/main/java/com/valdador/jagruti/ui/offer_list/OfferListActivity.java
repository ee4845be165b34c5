/*
 * Loads the offer documents once from the presenter's query, turns each into an OfferBanner and
 * shows them in a list through OfferListAdapter, which is given the offers list, this activity and
 * the presenter. Taps come back as OfferListView calls: showPopupOffer opens a claim dialog whose
 * continue button waits for showConfirmationState, confirming leads to onOfferRecorded, and a quiz
 * leads to showQuiz. selectedOffer and continueButton are the state these calls share, so the
 * latest popup decides what later callbacks use. Leaving through the bottom bar or back replaces
 * this screen.
 */
package com.valdador.jagruti.ui.offer_list;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.base.BaseActivity;
import com.valdador.jagruti.databinding.OfferListBaseBinding;
import com.valdador.jagruti.offer.OfferBanner;
import com.valdador.jagruti.ui.askus.AskUsActivity;
import com.valdador.jagruti.ui.feed.FeedActivity;
import com.valdador.jagruti.ui.main.MainActivity;
import com.valdador.jagruti.ui.profile.ProfileActivity;
import com.valdador.jagruti.ui.quiz_question.QuizQuestionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the active offers. A tap routes by the offer's detail type (OfferListAdapter); a free
 * "popup" offer opens a claim dialog here, and a quiz offer opens its first question.
 */
public class OfferListActivity extends BaseActivity<OfferListBaseBinding, OfferListPresenter> implements OfferListView {

    /**
     * Filled through OfferListActivityInjector; it must be set before createViewModel runs, since
     * that is where the presenter is built.
     */
    ViewModelFactory viewModelFactory;
    /**
     * Assigned in createViewModel and used from onCreate onward; setTarget in onCreate links it
     * back to this activity.
     */
    private OfferListPresenter presenter;
    private OfferListBaseBinding binding;
    private FirebaseAnalytics analytics;
    /**
     * Final, and only cleared and refilled by showOffers, which then notifies the adapter it was
     * passed to.
     */
    private final List<OfferBanner> offers = new ArrayList<>();
    private OfferListAdapter adapter;
    /**
     * The offer of the latest popup; the continue button confirms its id and onOfferRecorded shows
     * its title.
     */
    private OfferBanner selectedOffer;
    /**
     * Continue button of the latest popup dialog, kept so showConfirmationState can reveal it once
     * the check returns; null until the first popup.
     */
    private Button continueButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_offer_list;
    }

    @Override
    public int getVariableId() {
        return 8;
    }

    @Override
    public OfferListPresenter createViewModel() {
        presenter = ViewModelProviders.of(this, viewModelFactory).get(OfferListPresenter.class);
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getBinding();
        presenter.setTarget(this);
        analytics = FirebaseAnalytics.getInstance(this);

        adapter = new OfferListAdapter(offers, this, presenter);
        binding.offerList.setLayoutManager(new LinearLayoutManager(this));
        binding.offerList.setAdapter(adapter);

        BottomNavigationView bottomNav = binding.bottomNavigationBar.bottomNavigationView;
        // Selecting the offers tab before the listener is attached means this selection triggers
        // no navigation.
        bottomNav.setSelectedItemId(R.id.navigation_offers);
        bottomNav.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_dashboard:
                    // The dashboard tab goes through onBackPressed, which restarts MainActivity
                    // and clears the task.
                    onBackPressed();
                    return true;
                case R.id.navigation_feed:
                    // Other tabs open their screen and finish this one, so it is not left on the
                    // back stack.
                    startActivity(new Intent(getApplicationContext(), FeedActivity.class));
                    finish();
                    return true;
                case R.id.navigation_ask_us:
                    startActivity(new Intent(getApplicationContext(), AskUsActivity.class));
                    finish();
                    return true;
                case R.id.navigation_profile:
                    startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                    finish();
                    return true;
                default:
                    // Any other item, including the offers tab itself, is still reported as
                    // handled and does nothing.
                    return true;
            }
        });

        loadOffers();
    }

    private void loadOffers() {
        binding.loadingProgress.show();
        // Only success is handled: the snapshot goes to showOffers, which also hides the progress
        // shown just above.
        presenter.getActivityQuery().get().addOnSuccessListener(this::showOffers);
    }

    private void showOffers(QuerySnapshot snapshot) {
        binding.loadingProgress.hide();
        // Clearing first means a repeat load replaces the list instead of appending to it.
        offers.clear();
        for (DocumentSnapshot doc : snapshot.getDocuments()) {
            Map<String, Object> data = doc.getData();
            // Missing text fields become empty strings through text; a missing "vC" becomes 0 and
            // a missing "amt" becomes 10, so a document without "amt" is built with 10.
            offers.add(new OfferBanner(doc.getId(),
                    text(data, "oTtl"), text(data, "desc"),
                    Uri.parse(text(data, "thmb")), Uri.parse(text(data, "thmbP")),
                    text(data, "ofrT"),
                    doc.getLong("vC") != null ? doc.getLong("vC") : 0,
                    doc.getLong("amt") != null ? doc.getLong("amt") : 10,
                    text(data, "phn"), text(data, "odt"), text(data, "refId"),
                    text(data, "refUrl"), text(data, "refTtl"), text(data, "refVal")));
        }
        // The whole list is redrawn since any item may have changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Turns any stored value into its toString form and a missing or null one into an empty
     * string; for example a stored Long 5 becomes "5".
     */
    private static String text(Map<String, Object> data, String key) {
        return data.get(key) != null ? data.get(key).toString() : "";
    }

    @Override
    public void showPopupOffer(OfferBanner item) {
        // Saved before the dialog is built so the continue click and onOfferRecorded use this
        // offer.
        selectedOffer = item;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.offer_detail_alert_layout);
        // A transparent window background lets the layout's own shape show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView bannerImage = dialog.findViewById(R.id.offer_banner_image);
        // Loads the offer's detail image with the application context, so the request follows the
        // application's lifecycle rather than this activity's.
        com.bumptech.glide.Glide.with(getApplicationContext()).load(item.getOfferImageUriDetail()).into(bannerImage);
        continueButton = dialog.findViewById(R.id.continue_button);
        // Stays hidden until the presenter says the offer has not been claimed yet.
        continueButton.setVisibility(View.GONE);
        dialog.findViewById(R.id.btn_close).setOnClickListener(v -> dialog.dismiss());
        // Cancel logs "offer_cancel_1" before closing; the close button closes without logging.
        dialog.findViewById(R.id.can_btn).setOnClickListener(v -> {
            Bundle b = new Bundle();
            b.putString("Saathealth", "");
            analytics.logEvent("offer_cancel_1", b);
            dialog.dismiss();
        });
        // Confirm logs "offer_confirm_1", closes the dialog and shows progress, which
        // onOfferRecorded hides, while the presenter confirms the selected offer's id.
        continueButton.setOnClickListener(v -> {
            Bundle b = new Bundle();
            b.putString("Saathealth", "");
            analytics.logEvent("offer_confirm_1", b);
            dialog.dismiss();
            binding.loadingProgress.show();
            presenter.confirmOffer(selectedOffer.getOfferId());
        });
        dialog.show();
        // Asked after the dialog is shown, with the button still hidden; the answer comes back
        // through showConfirmationState.
        presenter.checkPopupConfirmed(item.getOfferId());
    }

    @Override
    public void showConfirmationState(Boolean popupConfirmed) {
        // Guards against an answer before any popup has set the button.
        if (continueButton != null) {
            // A claimed offer keeps the button hidden and an unclaimed one shows it;
            // popupConfirmed is unboxed here, so a null value would throw.
            continueButton.setVisibility(popupConfirmed ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showQuiz(String quizId, String quizTitle, boolean quizFound, int quizStatus, String quizUrl) {
        // Hides the loading progress before leaving for the quiz screen, which is opened with
        // request code 2.
        binding.loadingProgress.hide();
        Intent intent = new Intent(this, QuizQuestionActivity.class);
        intent.putExtra("questionID", quizId);
        intent.putExtra("isPlayed", quizFound);
        intent.putExtra("questionPlayed", quizStatus);
        intent.putExtra("title", quizTitle);
        intent.putExtra("thumb", quizUrl);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onOfferRecorded() {
        binding.loadingProgress.hide();
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.thankyou_popup);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) dialog.findViewById(R.id.msg_text)).setText(
                getString(R.string.Thankyou_for) + "\n" + selectedOffer.getOfferTitle());
        dialog.show();
        // The thank-you dialog closes by itself after 3000 ms; a Handler made with no looper posts
        // to this thread's looper.
        new Handler().postDelayed(dialog::dismiss, 3000);
    }

    @Override
    public void showLoading() {
        binding.loadingProgress.show();
    }

    @Override
    public void onBackPressed() {
        Intent intent = MainActivity.createIntent(this);
        // Clears the task so MainActivity starts fresh as the only screen, then finishes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
