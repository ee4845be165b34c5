/*
 * Repository contract that merges the database, user preference and auth interfaces into one type,
 * and adds seeding, whole-session update and logout on top. The nested enums supply the gender and
 * login-mode values the session methods take.
 */
package com.valdador.jagruti.data.repository;

import com.valdador.jagruti.data.local.db.AppDatabase2;
import com.valdador.jagruti.auth.api.AuthComponent;
import com.valdador.jagruti.prefs.UserStore;

public interface DataManager extends  AppDatabase2, UserStore , AuthComponent {


    io.reactivex.Observable<Boolean> seedQuestions();

    void updateUserSession(String id, LoggedInMode loggedInMode, String name, String email, String phoneNumber, Gender gender, String region, Integer numberOfChildren);

    enum Gender {
        MALE(0),
        FEMALE(1),
        OTHER(2);
        Gender(int code) {
        }
    }

    enum LoggedInMode {
        LOGGED_IN_MODE_LOGGED_OUT(0),
        LOGGED_IN_MODE_GOOGLE(1),
        LOGGED_IN_MODE_FB(2),
        /**
         * Numeric codes 0 to 3 are exposed through getCode; LOGGED_IN_MODE_LOGGED_OUT, code 0, is
         * what AppDataManager.logout passes.
         */
        LOGGED_IN_MODE_SERVER(3);

        private final int code;

        LoggedInMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    void logout();

    io.reactivex.Observable<Boolean> seedOptions();
}
