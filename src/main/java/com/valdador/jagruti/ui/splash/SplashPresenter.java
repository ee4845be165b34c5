package com.valdador.jagruti.ui.splash;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

public class SplashPresenter extends BaseViewModel<SplashView> {
    /**
     * One Firestore instance per presenter, configured once in the constructor.
     */
    private FirebaseFirestore firestore = FirebaseFirestore.getInstance();

    public SplashPresenter(DataManager dataManager, SchedulerProvider utils) {
        super(dataManager, utils);

        FirebaseFirestoreSettings.Builder settings = new FirebaseFirestoreSettings.Builder();
        settings.setPersistenceEnabled(true);
        // Firestore only accepts settings before any other use of the instance, so this must stay
        // ahead of all queries.
        this.firestore.setFirestoreSettings(settings.build());
    }

    /**
     * After seeding, navigate based on whether the user is logged in or not.
     * Logged-out users see the dashboard preview first.
     */
    private void routeAfterSplash() {
        // Only the logged-out code shows the preview. Any other mode value, including an unknown
        // one, opens the main screen.
        if (getRepository().getLoggedInMode() == DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getCode()) {
            getTarget().showDashboardPreview();
        } else {
            getTarget().openMainScreen();
        }
    }

    /**
     * Seeds question data then routes to the appropriate screen.
     * Both success and error paths navigate, so seeding failure is non-fatal.
     */
    public void startSplashFlow() {
        getDisposables().add(getRepository()
                .seedQuestions()
                .concatMap(offerId -> getRepository().seedOptions())
                .subscribeOn(getUtils().ioScheduler())
                .observeOn(getUtils().mainThreadScheduler())
                .subscribe(success -> routeAfterSplash(),
                   error   -> routeAfterSplash()));
    }
}
