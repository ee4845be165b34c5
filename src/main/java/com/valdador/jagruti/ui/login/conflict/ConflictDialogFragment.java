/*
 * Shows a confirm/cancel dialog whose data binding receives a ConflictViewModel. The view model's
 * confirm and cancel call back into this fragment through ConflictDialogListener. Confirm forwards
 * to the hosting LoginView's showGoogleMerge. Cancel passes the fragment's tag to notifyHost.
 * Injection must run in onCreateView before the view model is requested, because the injector is
 * what fills the factory field.
 */
package com.valdador.jagruti.ui.login.conflict;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import androidx.fragment.app.FragmentManager;

import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.base.BaseDialogFragment;
import com.valdador.jagruti.databinding.DialogConflictBinding;
import com.valdador.jagruti.ui.login.LoginView;

public class ConflictDialogFragment extends BaseDialogFragment  implements ConflictDialogListener{
    private static final String TAG = ConflictDialogFragment.class.getSimpleName();
    private ConflictViewModel viewModel;
    /**
     * Package-private, not private, so that ConflictFragmentMembersInjector can assign it directly
     * during injection.
     */
    ViewModelFactory viewModelFactory;
    /**
     * Set only in onAttach, and only when the host activity implements LoginView. Otherwise it
     * stays null.
     */
    private LoginView listener;

    /**
     * Attaches an empty argument bundle, so later code that reads arguments gets an empty Bundle
     * rather than null.
     */
    public static ConflictDialogFragment newInstance() {
        ConflictDialogFragment fragment = new ConflictDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a LoginView is attached without error, but onConfirm then has no
        // listener to forward to.
        if (activity instanceof LoginView) {
            listener = (LoginView) activity;
        }
    }

    @Override
    public void onConfirm() {
        listener.showGoogleMerge();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        DialogConflictBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_conflict, container, false);
        View view = binding.getRoot();
        // Must precede the next line: ViewModelProviders uses viewModelFactory, and the factory is
        // null until injection assigns it.
        dagger.android.support.AndroidSupportInjection.inject(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ConflictViewModel.class);
        binding.setViewModel(viewModel);
        // Registers this fragment as the view model's target, so its confirm and cancel reach
        // onConfirm and onCancel below.
        viewModel.setTarget(this);
        return view;
    }

    @Override
    public void onCancel() {
        // Identifies this dialog to the host by the same TAG that show uses as the fragment tag.
        notifyHost(TAG);
    }

   public void show(FragmentManager fragmentManager) {
       // Uses TAG as the fragment-manager tag, which is the same string onCancel reports.
       super.show(fragmentManager, TAG);
    }

}
