/*
 * The contract for reading and writing the current user's profile and login state. The login mode
 * is set as a LoggedInMode but read back as its int code. Gender, number of children, region and
 * language have setters only.
 */
package com.valdador.jagruti.prefs;

import com.valdador.jagruti.data.repository.DataManager.Gender;
import com.valdador.jagruti.data.repository.DataManager.LoggedInMode;

public interface UserStore {
    void setGender(Gender gender);
    void setLoggedInMode(LoggedInMode loggedInMode);
    void setNumberOfChildren(Integer numberOfChildren);
    void setRegion(String region);
    void setPhoneNumber(String phoneNumber);
    void setName(String name);
    String getEmail();
    void setLanguage(String language);
    void setId(String id);
    String getName();
    void setEmail(String email);
    String getPhoneNumber();
    String getId();
    int getLoggedInMode();
    String getAccessToken();
}
