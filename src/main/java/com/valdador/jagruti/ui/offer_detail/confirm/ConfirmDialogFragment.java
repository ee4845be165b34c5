/*
 * Shows a confirmation dialog for one offer at one partner, built from the two parcelables passed
 * in through newInstance. The view model bound to the layout calls back into payAtStore or
 * payOnline, which close the dialog and hand control to the hosting activity, which must implement
 * OfferDetailView. The arguments bundle is the only state, read both when the view is built and
 * when paying at the store.
 */
package com.valdador.jagruti.ui.offer_detail.confirm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.base.BaseDialogFragment;
import com.valdador.jagruti.databinding.OfferDetailBinding2;
import com.valdador.jagruti.offer.OfferBanner;
import com.valdador.jagruti.offer.Partner;
import com.valdador.jagruti.ui.offer_detail.OfferDetailView;

/**
 * Asks the user to confirm the offer at the chosen partner store, paying there in cash or online.
 * The choice goes back to the offer detail screen that opened it.
 */
public class ConfirmDialogFragment extends BaseDialogFragment {
    private static final String TAG = ConfirmDialogFragment.class.getSimpleName();
    private static final String ARG_PARTNER = "partner";
    private static final String ARG_OFFER = "offer";

    /**
     * Set by ConfirmDialogInjector during the inject call in onCreateView, which must happen
     * before the ViewModelProviders lookup reads it.
     */
    ViewModelFactory viewModelFactory;

    /**
     * Both values travel as arguments so they survive the fragment being recreated; onCreateView
     * and payAtStore read them back under the same keys.
     */
    public static ConfirmDialogFragment newInstance(Partner partner, OfferBanner offer) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARTNER, partner);
        args.putParcelable(ARG_OFFER, offer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        OfferDetailBinding2 binding = DataBindingUtil.inflate(inflater, R.layout.dialog_offer_confirm, container, false);
        // Injection runs before viewModelFactory is first used on the next line; moving it later
        // would pass a null factory.
        dagger.android.support.AndroidSupportInjection.inject(this);
        ConfirmPresenter viewModel = ViewModelProviders.of(this, viewModelFactory).get(ConfirmPresenter.class);
        // Gives the view model this fragment as its target, so its button handlers can reach
        // payAtStore, payOnline and dismiss.
        viewModel.setTarget(this);
        binding.setViewModel(viewModel);

        Partner partner = getArguments().getParcelable(ARG_PARTNER);
        OfferBanner offer = getArguments().getParcelable(ARG_OFFER);
        binding.offerTitle.setText(offer.getOfferTitle());
        binding.offerDetails.setText(offer.getOfferSubtitle());
        // Title and address share one text view, split by a line break.
        binding.partnerDetails.setText(partner.getPartnerTitle() + "\n" + partner.getPartnerAddress());
        return binding.getRoot();
    }

    /**
     * Closes the dialog first, then asks the host activity to show the offer for the partner kept
     * in the arguments; the cast fails if the host is not an OfferDetailView.
     */
    void payAtStore() {
        dismiss();
        ((OfferDetailView) getActivity()).showOffer(getArguments().<Partner>getParcelable(ARG_PARTNER));
    }

    /**
     * Closes the dialog and only shows the host's loading state; nothing else is started here.
     */
    void payOnline() {
        dismiss();
        ((OfferDetailView) getActivity()).showLoading();
    }

    /**
     * The class's simple name serves as the fragment tag.
     */
    public void show(FragmentManager fragmentManager) {
        super.show(fragmentManager, TAG);
    }
}
