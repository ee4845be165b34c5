package com.valdador.jagruti.ui.quiz;

import android.util.Log;

import androidx.lifecycle.p;

import com.google.firebase.firestore.n;
import com.google.firebase.firestore.z;
import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.scheduler.SchedulerProvider;

import d.d.d.k_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class QuizRepository extends BaseViewModel<QuizItemListener> {

    private n firestore;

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
        new p<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        firestore = n.f();
        new HashMap<>();
    }

    public z queryByTopic(String categoryId) {
        Log.d("&&&&&", "loadLatestOffers: "+ k_2.l().k().toString());
        Date endDate = Calendar.getInstance().getTime();
        Log.d("&&&&&", "loadLatestOffers: "+ endDate);

        z ref = firestore.a("quiz").a("tpc",categoryId).b("app", true).a("rAt", z.a_2.DESCENDING);
        return ref;
    }


    public boolean isLoggedIn(){
        if(getRepository().getLoggedInMode() != DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getCode()){
            return true;
        }else{
            return false;
        }
    }

}
