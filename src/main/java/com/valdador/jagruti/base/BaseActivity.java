/*
 * Base activity whose onCreate injects its members, runs the platform onCreate, then sets the
 * content view through data binding and binds a view model the subclass creates. Its base context
 * is wrapped with ViewPump, so view inflation passes through that library. BaseFragment and
 * BaseDialogFragment call onAttachedToHost on it, and AboutFragment and
 * BaseDialogFragment.notifyHost call onDialogShown. Both are empty hooks here for subclasses to
 * override.
 */
package com.valdador.jagruti.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseActivity<T extends ViewDataBinding, V extends BaseViewModel> extends AppCompatActivity implements BaseFragment.Host {

    private T binding;
    private V viewModel;

    public abstract int getLayoutId();

    public abstract int getVariableId();
    @NonNull
    public abstract V createViewModel();


    public void onAttachedToHost(){

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    public void onDialogShown(String tag) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so injected fields already exist while the
        // platform onCreate runs.
        injectDependencies();
        super.onCreate(savedInstanceState);
        // Binding is set up only after super.onCreate, so getBinding() returns null until then.
        initBinding();

    }

    public T getBinding() {
        return binding;
    }

    public void injectDependencies() {
        // injects the activity's dependencies
        dagger.android.AndroidInjection.inject(this);
    }


    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // in some cases the view model is provided beforehand, hence no need to create a new one.
        viewModel = viewModel == null ? createViewModel() : viewModel;
        // The view model goes in under the subclass's variable id, and executePendingBindings
        // applies it at once rather than on the next frame.
        binding.setVariable(getVariableId(), viewModel);
        binding.executePendingBindings();

    }


}
