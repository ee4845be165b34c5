/*
 * Acts as the view model behind the quiz list: it builds the Firestore query for one topic's
 * quizzes and reports the login state from DataManager. Its target is a QuizItemListener, which
 * QuizOffersAdapter calls when a card is tapped.
 */
package com.valdador.jagruti.ui.quiz;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class QuizRepository extends BaseViewModel<QuizItemListener> {

    private FirebaseFirestore firestore;

    public QuizRepository(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);

        // these collections are created but not kept
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new MutableLiveData<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        // Only the Firestore instance is kept, and queryByTopic depends on it being set here.
        firestore = FirebaseFirestore.getInstance();
        new HashMap<>();
    }

    /**
     * Returns quiz documents whose tpc array contains the category id and whose app flag is true,
     * newest rAt first. The two timestamps are only logged and do not filter anything; Firestore
     * needs a composite index for array-contains combined with ordering on another field.
     */
    public Query queryByTopic(String categoryId) {
        Log.d("&&&&&", "loadLatestOffers: "+ Timestamp.now().toDate().toString());
        Date endDate = Calendar.getInstance().getTime();
        Log.d("&&&&&", "loadLatestOffers: "+ endDate);

        Query ref = firestore.collection("quiz").whereArrayContains("tpc",categoryId).whereEqualTo("app", true).orderBy("rAt", Query.Direction.DESCENDING);
        return ref;
    }


    /**
     * Any mode code other than the logged-out code counts as logged in.
     */
    public boolean isLoggedIn(){
        if(getRepository().getLoggedInMode() != DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getCode()){
            return true;
        }else{
            return false;
        }
    }

}
