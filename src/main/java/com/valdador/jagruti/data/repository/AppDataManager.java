/*
 * Single access point that sends data calls either to the database layer or to the user preference
 * store, and seeds quiz content from bundled JSON assets. The seeding, saving and seeded-check
 * methods return RxJava Observables that come from the database. The user profile getters and
 * setters pass straight through to the preference store. Each seed method checks the database's
 * seeded flag, parses the asset with the injected Gson, and hands the list to the matching save
 * method, so seeding reuses the ordinary save path.
 */
package com.valdador.jagruti.data.repository;

import android.content.Context;

import com.valdador.jagruti.data.local.db.AppDatabase2;
import com.valdador.jagruti.auth.api.AuthComponent;
import com.valdador.jagruti.prefs.UserStore;
import com.valdador.jagruti.quiz.OptionResponse;
import com.valdador.jagruti.quiz.QuestionResponse;
import com.valdador.jagruti.utils.AssetReader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class AppDataManager implements DataManager {


    private final Context context;
    /**
     * Backs every Observable-returning method; the seed methods flatMap over its seeded flags
     * rather than querying anything themselves.
     */
    private final AppDatabase2 database;
    /**
     * Parses the seed assets; the list element type has to be passed explicitly because a List's
     * type argument is erased at runtime.
     */
    private final  com.google.gson.Gson gson;
    /**
     * Holds the signed-in user's profile and login mode; the plain getters and setters in this
     * class delegate here and cache nothing locally.
     */
    private final UserStore preferencesHelper;

    /**
     * Stores the collaborators as given; no seeding or other work happens at construction.
     */
    public AppDataManager(Context context,
                          AppDatabase2 database,
                          UserStore preferencesHelper,
                          AuthComponent networkService,
                          com.google.gson.Gson gson
                          ) {
        this.context = context;
        this.database = database;
        this.preferencesHelper = preferencesHelper;
        this.gson = gson;
    }


    @Override
    public io.reactivex.Observable<Boolean> seedQuestions() {
        // Reads and saves the bundled question asset only when the isQuestionsSeeded flag emits
        // false. Otherwise it emits false without touching the asset.
        return database.isQuestionsSeeded().flatMap(isSeeded -> {
            if (!isSeeded) {
                // Builds the runtime type List<QuestionResponse> with a null owner so Gson creates
                // QuestionResponse elements rather than generic maps; seedOptions gets the same
                // kind of type through OptionListTypeToken.
                ParameterizedType type = com.google.gson.internal.$Gson$Types.newParameterizedTypeWithOwner(null, List.class, new Type[]{QuestionResponse.class});
                List<QuestionResponse> questions = gson.fromJson(AssetReader.readAsset(context, "seed/questions.json"), type);
                // On the unseeded path the result is the database's own save Observable, flattened
                // into the outer stream.
                return saveQuestions(questions);
            }
            return io.reactivex.Observable.just(false);
        });
    }

    @Override
    public io.reactivex.Observable<Boolean> saveOptions(List<OptionResponse> options) {
        return database.saveOptions(options);
    }

    @Override
    public void setGender(DataManager.Gender gender) {
        preferencesHelper.setGender(gender);
    }

    @Override
    public void setLoggedInMode(DataManager.LoggedInMode loggedInMode) {
        preferencesHelper.setLoggedInMode(loggedInMode);
    }

    @Override
    public void setNumberOfChildren(Integer numberOfChildren) {
        preferencesHelper.setNumberOfChildren(numberOfChildren);
    }

    @Override
    public void setRegion(String region) {
        preferencesHelper.setRegion(region);
    }

    @Override
    public void updateUserSession(String id,
                                     DataManager.LoggedInMode loggedInMode,
                                     String name,
                                     String email,
                                     String phoneNumber,
                                     DataManager.Gender gender,
                                     String region,
                                     Integer numberOfChildren) {
        // Each field goes to the preference store through its own setter call, in this order;
        // nothing here groups them into one write.
        setId(id);
        setLoggedInMode(loggedInMode);
        setName(name);
        setEmail(email);
        setPhoneNumber(phoneNumber);
        setGender(gender);
        setRegion(region);
        setNumberOfChildren(numberOfChildren);
    }

    @Override
    public void logout() {
        // Signs out by overwriting the session with LOGGED_IN_MODE_LOGGED_OUT and null for the id,
        // name, email, phone, gender, region and child count; language and access token are not
        // passed and so are left as they were.
        updateUserSession(null, LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT, null, null, null, null, null, null);
    }

    @Override
    public io.reactivex.Observable<Boolean> saveQuestions(List<QuestionResponse> questions) {
        return database.saveQuestions(questions);
    }


    @Override
    public void setPhoneNumber(String phoneNumber) {
        preferencesHelper.setPhoneNumber(phoneNumber);
    }

    @Override
    public io.reactivex.Observable<Boolean> seedOptions() {
        // Same shape as seedQuestions: the options asset is read and saved only when
        // isOptionsSeeded emits false.
        return database.isOptionsSeeded().flatMap(isSeeded -> {
            if (!isSeeded) {
                // The TypeToken subclass captures List<OptionResponse> from its declared
                // superclass, giving Gson the element type that erasure would otherwise drop.
                Type type = new OptionListTypeToken(this).getType();
                List<OptionResponse> optionResponseList = gson.fromJson(AssetReader.readAsset(context, "seed/options.json"), type);
                return saveOptions(optionResponseList);
            }
            return io.reactivex.Observable.just(false);
        });
    }

    @Override
    public void setName(String name) {
        preferencesHelper.setName(name);
    }

    @Override
    public String getEmail() {
        return preferencesHelper.getEmail();
    }

    @Override
    public void setLanguage(String language) {
        preferencesHelper.setLanguage(language);
    }


    @Override
    public io.reactivex.Observable<Boolean> isOptionsSeeded() {
        return database.isOptionsSeeded();
    }

    @Override
    public void setId(String id) {
        preferencesHelper.setId(id);
    }

    @Override
    public String getName() {
        return preferencesHelper.getName();
    }

    @Override
    public void setEmail(String email) {
        preferencesHelper.setEmail(email);
    }

    @Override
    public String getPhoneNumber() {
        return preferencesHelper.getPhoneNumber();
    }

    @Override
    public String getId() {
        return preferencesHelper.getId();
    }

    @Override
    public io.reactivex.Observable<Boolean> isQuestionsSeeded() {
        return database.isQuestionsSeeded();
    }

    @Override
    public int getLoggedInMode() {
        // Returns the store's int form of the mode, unlike setLoggedInMode, which takes the enum.
        return preferencesHelper.getLoggedInMode();
    }

    @Override
    public String getAccessToken() {
        return preferencesHelper.getAccessToken();
    }
}
