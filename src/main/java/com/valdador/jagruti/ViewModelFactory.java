/*
 * Creates view models by reflection. create accepts only subclasses of BaseViewModel and calls
 * their public constructor that takes the data manager and scheduler provider stored here. Every
 * view model made by one factory shares those two objects.
 */
package com.valdador.jagruti;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

import java.lang.reflect.InvocationTargetException;

/**
 * Builds every screen's view model with the shared data manager and schedulers, through the
 * (DataManager, SchedulerProvider) constructor all of them have.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {

    private final DataManager dataManager;
    private final SchedulerProvider schedulerProvider;

    public ViewModelFactory(DataManager dataManager, SchedulerProvider schedulerProvider) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Rejects any class outside BaseViewModel before reflection is tried.
        if (!BaseViewModel.class.isAssignableFrom(modelClass)) {
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
        }
        try {
            // getConstructor finds only public constructors. A subclass without a public
            // (DataManager, SchedulerProvider) constructor throws NoSuchMethodException, which the
            // last catch reports.
            return modelClass.getConstructor(DataManager.class, SchedulerProvider.class)
                    .newInstance(dataManager, schedulerProvider);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Cannot create " + modelClass.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName(), e);
        }
    }
}
