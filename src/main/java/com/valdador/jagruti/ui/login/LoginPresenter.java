/*
 * Drives the login screen and writes a signed-in user's records to Firebase. The view starts a
 * sign-in flow through startGoogleLogin, startFacebookLogin, startPhoneLogin or startGoogleMerge.
 * loginUser then stores the user's session in the repository and sends the view home. Each
 * Firestore helper targets one collection: a profile in "users", an activity record in
 * "userAccountActivities" that saveNewUser writes once the profile is saved, a leaderboard row, a
 * family entry and the default language. Several of them read the document first and create it
 * only when it is absent.
 */
package com.valdador.jagruti.ui.login;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BaseViewModel<LoginView> {
    private FirebaseFirestore firestore;

    public LoginPresenter(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        firestore = FirebaseFirestore.getInstance();
    }

    /**
     * user must not be null, since its uid, name, email and phone are read directly.
     */
    public void loginUser(FirebaseUser user, DataManager.LoggedInMode loggedInMode) {
        setLoading(true);

        // Fall back to the stored login mode when none is given
        if (loggedInMode == null) {
            // Stored code 1 maps to Google, 2 to Facebook and any other value to server; for
            // example, a stored 2 with a null mode gives LOGGED_IN_MODE_FB.
            if (getRepository().getLoggedInMode() == 1) {
                loggedInMode = DataManager.LoggedInMode.LOGGED_IN_MODE_GOOGLE;
            } else if (getRepository().getLoggedInMode() == 2) {
                loggedInMode = DataManager.LoggedInMode.LOGGED_IN_MODE_FB;
            } else {
                loggedInMode = DataManager.LoggedInMode.LOGGED_IN_MODE_SERVER;
            }
        }
        // Gender is always OTHER here and the last two session fields are null; the session is
        // written before the view is sent home.
        getRepository().updateUserSession(
                user.getUid(),
                loggedInMode,
                user.getDisplayName(),
                user.getEmail(),
                user.getPhoneNumber(),
                DataManager.Gender.OTHER,
                null, null);
        // Clears the loading flag that startGoogleLogin leaves on.
        setLoading(false);
        getTarget().navigateToHome();
    }

    public void createDefaultFamilyUser(final String userId) {
        Date aat = Calendar.getInstance().getTime();
        Map<String, Object> user = new HashMap<>();
        user.put("uid", userId);
        user.put("name", "आप");
        user.put("rln", "");
        user.put("age", "");
        user.put("aAt", aat);
        // document() with no id creates a new auto-id document, so each call adds another family
        // entry rather than replacing one; the entry holds a fixed name, an empty relation and
        // age, and the creation time.
        Task<Void> createUser = firestore.collection("usersFamily").document().set(user);
        createUser.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("@@@@", "onSuccess: Default user updated");
            }
        });
        createUser.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("@@@@", "onFailure: Failed to update default family user");
            }
        });

    }

    public void saveNewUser(Map<String, Object> profileData, final String userId) {
        // set replaces any existing profile document in full with profileData.
        Task<Void> createUser = firestore.collection("users").document(userId).set(profileData);
        createUser.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("save", "new user added");
                // The activity record is written only after the profile write succeeds; a failed
                // profile write is only logged.
                Map<String, Object> activity = new HashMap<>();
                activity.put("lat", "test_lat");
                activity.put("lan", "test_lan");
                // The login time is taken when the profile write succeeds, not when saveNewUser
                // was called.
                activity.put("lgAT", Calendar.getInstance().getTime());
                activity.put("lgut", null);
                activity.put("iAct", true);
                activity.put("usr", userId);
                updateAccountActivity(activity, userId);
            }
        });
        createUser.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("&&&&", "onFailure: " + e.getMessage());
            }
        });
    }

    public void updateDefaultLanguage(String languageCode) {
        // The language is picked on the login screen, mostly before anyone has signed in; only a
        // signed-in user has a document to update.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        // Firestore's update fails when the user's document does not exist yet, and that failure
        // is only logged.
        Task<Void> updateLanguage = firestore.collection("users").document(user.getUid()).update("dl", languageCode);
        updateLanguage.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("&&&&", "onSuccess: Default language updated");
            }
        });
        updateLanguage.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("&&&&", "onFailure: " + e.getMessage());
            }
        });

    }

    public void createLeaderboardEntry(Map<String, Object> user, final String userId) {

        // The row is created only when none exists, so an existing user's points are not reset
        // here; if the read fails, nothing happens.
        firestore.collection("leaderBoard").document(userId).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (!documentSnapshot.exists()) {
                    Calendar cal = Calendar.getInstance();
                    Map<String, Object> leaderBoardEntry = new HashMap<>();
                    leaderBoardEntry.put("points", 0);
                    leaderBoardEntry.put("monthPoints", 0);
                    // Calendar.MONTH is zero-based, so January stores 0 and December stores 11.
                    leaderBoardEntry.put("curr-month", cal.get(Calendar.MONTH));
                    leaderBoardEntry.put("uid", userId);
                    // String.valueOf turns a missing name into the text "null".
                    leaderBoardEntry.put("uname", String.valueOf(user.get("name")));
                    // user must hold a "bscs" map; without it, get is called on null, throws
                    // inside the callback, and no row is written.
                    leaderBoardEntry.put("phone", ((Map<String, Object>) user.get("bscs")).get("phn"));

                    Task<Void> accountActivity = LoginPresenter.this.firestore.collection("leaderBoard").document(userId).set(leaderBoardEntry);
                    accountActivity.addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                        }
                    });
                    accountActivity.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                        }
                    });
                }
            }
        });
    }

    public void saveUserIfAbsent(Map<String, Object> profileData, final String userId) {
        firestore.collection("users").document(userId).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                // Only a missing profile is saved, so an existing profile is not overwritten on a
                // later login; saveNewUser then also records account activity.
                if (!documentSnapshot.exists()) {
                    LoginPresenter.this.saveNewUser(profileData, userId);
                }
            }
        });
    }

    public void updateAccountActivity(final Map<String, Object> activity, final String userId) {
        Log.d("updateac", "updateAccountActivityOnLogin: ");
        final CollectionReference activityRef = firestore.collection("userAccountActivities");
        Task<DocumentSnapshot> activityTask = activityRef.document(userId).get();
        activityTask.addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                // A first record is written whole, usr included; later logins update only lat,
                // lan, lgAT, lgut and iAct, leaving usr as first written.
                if (!documentSnapshot.exists()) {
                    activityRef.document(userId).set(activity);
                } else {
                    documentSnapshot.getReference().update(
                            "lat", activity.get("lat"),
                            "lan", activity.get("lan"),
                            "lgAT", activity.get("lgAT"),
                            "lgut", null,
                            "iAct", true
                    );
                }
            }
        });
        activityTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("updateAccountActivity", "onFailure: " + e.getMessage());
            }
        });
    }

    public boolean needsRegistration() {
        // A missing stored id means the user still has to register.
        return getRepository().getId() == null;
    }

    public void startFacebookLogin() {
        getTarget().showFacebookLogin();
    }

    public void startGoogleLogin() {
        setLoading(true);
        // Loading stays on after this call; loginUser turns it off.
        getTarget().showGoogleLogin();
    }

    public void startPhoneLogin() {
        // The loading flag is on only while msg91InitAndSend runs and is off again as soon as that
        // call returns.
        setLoading(true);
        getTarget().msg91InitAndSend();
        setLoading(false);
    }

    public void startGoogleMerge() {
        getTarget().showGoogleMerge();
    }
}
