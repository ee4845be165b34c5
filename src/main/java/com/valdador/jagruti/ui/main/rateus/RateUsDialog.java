/*
 * Dialog fragment that inflates the rate-us layout through data binding and has its view-model
 * factory injected by Dagger. It then builds a RateUsViewModel from that factory and registers
 * itself as the model's target. Both of the model's actions end in close(), which reports this
 * dialog's tag to its host through notifyHost.
 */
package com.valdador.jagruti.ui.main.rateus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.base.BaseDialogFragment;
import com.valdador.jagruti.databinding.FeedbackBaseBinding;

public class RateUsDialog extends BaseDialogFragment implements RateUsView {

    private static final String TAG = RateUsDialog.class.getSimpleName();

    ViewModelFactory viewModelFactory;
    private RateUsViewModel rateUsViewModel;

    @Override
    public void close() {
        // The tag is the simple class name, which identifies this dialog to the host.
        notifyHost(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FeedbackBaseBinding rateUsBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_rate_us, container, false);
        View root = rateUsBinding.getRoot();

        // Injection has to run before the provider call below, because viewModelFactory stays null
        // until it does.
        dagger.android.support.AndroidSupportInjection.inject(this);

        rateUsViewModel = ViewModelProviders.of(this, viewModelFactory).get(RateUsViewModel.class);
        rateUsBinding.setRateUsViewModel(rateUsViewModel);
        // Without this, getTarget().close() in the view model would have no dialog to reach.
        rateUsViewModel.setTarget(this);
        return root;
    }
}
