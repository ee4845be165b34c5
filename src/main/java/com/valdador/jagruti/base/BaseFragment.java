/*
 * Base fragment that runs injection, builds its view model and binds it to a data-binding layout
 * in a fixed order. onAttach keeps the BaseActivity host, and onCreate injects members and calls
 * createViewModel. onCreateView inflates the layout, and onViewCreated sets the view model on the
 * binding with this fragment as lifecycle owner. Subclasses supply the layout, the binding
 * variable id and the view model. createViewModel can use injected fields because it runs after
 * injection.
 */
package com.valdador.jagruti.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseFragment<T extends ViewDataBinding, V extends BaseViewModel> extends androidx.fragment.app.Fragment {

    /**
     * Root view of the binding, kept from onCreateView.
     */
    private View view;

    private T binding;
    private V viewModel;
    private BaseActivity host; //to communicate back to the host with events

    public BaseFragment() {
    }

    /*
     * This gives back the host activity reference after attaching the basefragment to it
     */
    public BaseActivity getBaseActivity() {
        return host;
    }

    public abstract int getLayoutId();

    public abstract int getVariableId();

    @NonNull
    public abstract V createViewModel();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity)
        {
            host = (BaseActivity) context;
            host.onAttachedToHost();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // injection is done before super.onCreate of the Fragment
        injectMembers();
        super.onCreate(savedInstanceState);
        // Created after injection, so subclasses can use injected factories in createViewModel,
        // and before the view exists, so onViewCreated has a view model to bind.
        viewModel = createViewModel();
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container, because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        view = binding.getRoot();
        return view;
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment holds no activity once detached; getBaseActivity() returns null
        // from here on.
        host = null;
        super.onDetach();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setVariable(getVariableId(), viewModel);
        binding.setLifecycleOwner(this); // xml binding lifecycle usecase
        binding.executePendingBindings();

    }


    private void injectMembers() {
        dagger.android.support.AndroidSupportInjection.inject(this);
    }

    /**
     * Marker interface, implemented by BaseActivity.
     */
    public interface Host {

    }
}
