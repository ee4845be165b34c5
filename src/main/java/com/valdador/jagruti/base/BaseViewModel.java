/*
 * Base view model holding the data repository, the scheduler provider, a CompositeDisposable for
 * subscriptions and an observable loading flag. It keeps its view only through a weak reference,
 * so the view model does not keep its fragment in memory after the fragment is gone.
 */
package com.valdador.jagruti.base;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

import java.lang.ref.WeakReference;

public abstract class BaseViewModel<N> extends ViewModel {

    private final DataManager dataManager;
    private final SchedulerProvider schedulerProvider;
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Null until setTarget runs, so getTarget() throws a NullPointerException before then; once
     * the target is collected, getTarget() returns null.
     */
    private WeakReference<N> targetRef;

    /**
     * Observable for data binding; layouts can read it through getLoading().
     */
    private final ObservableBoolean loading = new ObservableBoolean();
    public BaseViewModel(DataManager repository, SchedulerProvider schedulerProvider) {
        this.dataManager = repository;
        this.schedulerProvider = schedulerProvider;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }
    public void setTarget(N target) {
        targetRef = new WeakReference<>(target);
    }
    public void setLoading(boolean isLoading){
        loading.set(isLoading);
    }

    @Override
    protected void onCleared() {
        // clear() disposes every subscription added so far but leaves the composite usable.
        disposables.clear();
        super.onCleared();
    }

    public io.reactivex.disposables.CompositeDisposable getDisposables() {
        return disposables;
    }
    public DataManager getRepository() {
        return dataManager;
    }
    public ObservableBoolean getLoading() {
        return loading;
    }
    public N getTarget() {
        return targetRef.get();
    }
    public SchedulerProvider getUtils() {
        return schedulerProvider;
    }
}
