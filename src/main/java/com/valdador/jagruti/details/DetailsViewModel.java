/*
 * Starts a form submission. sendDetails creates an empty map, logs it with Timber and passes it to
 * the weakly held DetailsView, which DetailsFragment sets in onCreateView. Calling it before
 * setTarget throws.
 */
package com.valdador.jagruti.details;

import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

import java.util.HashMap;

public class DetailsViewModel extends BaseViewModel<DetailsView> {

    public DetailsViewModel(DataManager repository, SchedulerProvider utils) {
        super(repository, utils);
    }


    public void sendDetails() {
        HashMap map =  new HashMap();

        timber.log.Timber.d(map.toString());
        getTarget().submitForm(map);
    }


}
