/*
 * Displays the about layout as a BaseFragment and passes dialog requests from its view model on to
 * the host activity. BaseFragment.onCreate first injects viewModelFactory and then calls
 * createViewModel, so the factory is set before it is used. This onCreate then makes the fragment
 * the view model's weak target, which AboutViewModel.requestDialog calls back through showDialog.
 */
package com.valdador.jagruti.about;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.base.BaseFragment;
import com.valdador.jagruti.databinding.ViewHolderBinding;

import javax.inject.Inject;

public class AboutFragment extends BaseFragment<ViewHolderBinding, AboutViewModel> implements AboutView {

    /**
     * DetailsFragment.showDetails also uses this tag for its dialog.
     */
    public static final String TAG = AboutFragment.class.getSimpleName();
    private AboutViewModel viewModel;
    @Inject
    ViewModelFactory viewModelFactory;

    @Override
    public void showDialog() {
        // getBaseActivity() is null unless the fragment is attached to a BaseActivity.
        getBaseActivity().onDialogShown(TAG);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public int getVariableId() {
        // Binding variable id under which BaseFragment.onViewCreated sets the view model.
        return 8;
    }

    @Override
    public AboutViewModel createViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AboutViewModel.class);
        return viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, where createViewModel has assigned viewModel; any earlier and
        // viewModel would still be null.
        viewModel.setTarget(this);
    }

}
