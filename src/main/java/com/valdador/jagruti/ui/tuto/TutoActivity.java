/*
 * Hosts the tutorial layout through BaseActivity. The injected factory builds a TutoPresenter in
 * createViewModel, and the layout id and variable id are handed to the base class. onCreate only
 * fetches the binding after the base setup has run.
 */
package com.valdador.jagruti.ui.tuto;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.base.BaseActivity;
import com.valdador.jagruti.databinding.BaseFrameBinding;

public class TutoActivity extends BaseActivity<BaseFrameBinding, TutoPresenter>
        implements TutoView {

    private TutoPresenter presenter;

    /**
     * Package-private so that TutoActivityMembersInjector can set it; it must be non-null before
     * createViewModel passes it to ViewModelProviders.
     */
    ViewModelFactory viewModelFactory;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tuto;
    }

    @Override
    public int getVariableId() {
        return 5;
    }

    @Override
    public TutoPresenter createViewModel() {
        // ViewModelProviders returns the same TutoPresenter for this activity across configuration
        // changes.
        presenter = ViewModelProviders.of(this, viewModelFactory).get(TutoPresenter.class);
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseFrameBinding bind = getBinding();

    }
}
