/*
 * Drives the sign-in screen: phone sign-in with an SMS one-time code, Google sign-in and Facebook
 * sign-in, each ending in a Firebase Authentication session. On the phone path, msg91InitAndSend
 * checks the prtnr collection, then onPhoneSubmitted parses the number and sendOtp starts the OTP
 * library and the SMS retriever; onVerified then exchanges the phone number for a custom token
 * through the createToken callable. Google and Facebook first ask the checkUser callable whether
 * the email already has an account, and may go through PhoneVerificationActivity (request 9003) or
 * a merge flow before signing in. Fields such as loginMode, googleAccount, facebookAccessToken,
 * phoneNumber and countryCode carry state between the asynchronous callbacks, so each flow relies
 * on earlier steps having set them. New users end in DetailsFragment, and showUserDetails builds
 * the profile maps that are handed to the presenter.
 */
package com.valdador.jagruti.ui.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableResult;
import com.hbb20.CountryCodePicker;
import com.lanvemex.sendotpandroid.library.Verification;
import com.lanvemex.sendotpandroid.library.VerificationListener;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.databinding.BaseLoginBinding;
import com.valdador.jagruti.base.BaseActivity;
import com.valdador.jagruti.details.DetailsFragment;
import com.valdador.jagruti.ui.login.conflict.ConflictDialogFragment;
import com.valdador.jagruti.ui.login.phone_verify.PhoneVerificationActivity;
import com.valdador.jagruti.ui.main.MainActivity;
import com.valdador.jagruti.utils.LocaleHelper;
import com.valdador.jagruti.utils.OtpBroadcastReceiver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import timber.log.Timber;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view (LoginView), as the listener for the OTP library
 * (VerificationListener) and for the SMS broadcast receiver (OtpListener), and as the Dagger host
 * for fragment injection.
 */
public class LoginActivity extends BaseActivity<BaseLoginBinding, LoginPresenter>
        implements LoginView, VerificationListener, HasSupportFragmentInjector, OtpBroadcastReceiver.OtpListener {

    /**
     * Injected fragment injector, returned unchanged from supportFragmentInjector so that Dagger
     * can inject fragments shown from this activity.
     */
    @Inject
    DispatchingAndroidInjector<Fragment> viewModelProvider;

    /**
     * Factory passed to ViewModelProviders in createViewModel.
     */
    @Inject
    ViewModelFactory viewModelFactory;

    /**
     * Assigned in createViewModel. onCreate calls setTarget on it right after super.onCreate, so
     * it must already be assigned by then.
     */
    private LoginPresenter loginViewModel;


    /**
     * Receives every analytics event logged on this screen; it is assigned in onCreate, so no
     * event can be logged before that.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The data-binding object taken from getBinding in onCreate; every view access on this screen
     * goes through it.
     */
    private BaseLoginBinding binding;
    /**
     * Set to GOOGLE in showGoogleLogin, FB in showFacebookLogin and SERVER in onPhoneSubmitted.
     * linkCredential reads it to pick the credential type, and showUserDetails passes it to
     * loginUser.
     */
    private DataManager.LoggedInMode loginMode;
    /**
     * Built in onCreate with an ID-token request; both showGoogleLogin and showGoogleMerge launch
     * its sign-in intent.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Reassigned to FirebaseFirestore.getInstance() before each users-document lookup; it holds no
     * state of its own between flows.
     */
    private FirebaseFirestore firestore;
    /**
     * Written by handleSignInResult. linkCredential reads its ID token when loginMode is GOOGLE.
     */
    private GoogleSignInAccount googleAccount;
    /**
     * Overwritten by signInWithFacebook, signInWithGoogle and linkCredential. When linkCredential
     * runs in SERVER mode, neither of its branches assigns this field, so the credential from the
     * last social sign-in is reused.
     */
    private AuthCredential authCredential;
    /**
     * Set in the Facebook success callback. mergeGoogleAccount later reads it to link the Facebook
     * login after a Google sign-in, so the Facebook flow must have run first.
     */
    private AccessToken facebookAccessToken;
    /**
     * Firebase Authentication instance taken in onCreate; onStart reads its current user, so
     * onCreate must run first.
     */
    private FirebaseAuth firebaseAuth;
    /**
     * Holds digits only, without the country code; it is 0 when the field held no digits. sendOtp
     * prefixes countryCode, while fetchAuthToken sends the bare digits.
     */
    private long phoneNumber;
    /**
     * Assigned in onCreate before initBinding runs, because initBinding asks it for the last
     * location.
     */
    private FusedLocationProviderClient locationClient;
    /**
     * Stays 0.0 until a last known location arrives; captureLoginDevice sends whatever value is
     * present at call time.
     */
    private double latitude;
    private double longitude;
    /**
     * A new manager is created for each Facebook attempt. onActivityResult forwards unrecognised
     * request codes to it only when it is non-null.
     */
    private CallbackManager facebookCallbackManager;
    /**
     * Created in sendOtp. onOtpReceived and onOtpEntered call verify on it, so an OTP must have
     * been sent first.
     */
    private Verification otpVerifier;
    /**
     * Registered in sendOtp, then unregistered and nulled in onOtpReceived and onDestroy. The null
     * checks keep it from being unregistered twice, which Android rejects with
     * IllegalArgumentException.
     */
    private OtpBroadcastReceiver otpReceiver;
    /**
     * A 30-second countdown created in onStart. onInitiated starts it, and edits to the mobile
     * field stop it.
     */
    private CountDownTimer resendTimer;
    /**
     * Starts at 1 and becomes 100 once showLoginDialog opens the details form; onStop finishes the
     * activity only in that state.
     */
    private int dialogState = 1;
    /**
     * Dialing code read from the picker in onCreate and refreshed on every country change. sendOtp
     * prepends it, and showUserDetails stores it as cCode.
     */
    private String countryCode;
    /**
     * Code passed to LocaleHelper, the presenter and the repository when the English button is
     * tapped.
     */
    private String englishLanguageCode = "eng";
    private String hindiLanguageCode = "hi";
    /**
     * Found by id in onCreate; its selection is the only source of countryCode.
     */
    CountryCodePicker countryPicker;


    /**
     * Calls the createToken callable with the phone digits. The returned data is turned into JSON
     * text, which onVerified parses for token, success and isNewUser. A failed call makes
     * getResult throw inside the continuation, so the returned task fails and onVerified takes its
     * error branch.
     */
    private Task<String> fetchAuthToken() {
        // The string has no country code. If the field held no digits, phoneNumber is 0 and the
        // callable receives "0".
        String phone = String.valueOf(phoneNumber);

        FirebaseFunctions mFunctions = FirebaseFunctions.getInstance();

        // Create the arguments to the callable function.
        Map<String, Object> data = new HashMap<>();
        data.put("phone", phone);

        return mFunctions
                .getHttpsCallable("createToken")
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(@NonNull Task<HttpsCallableResult> task) {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        Object result = task.getResult().getData();
                        // Gson writes the callable's returned map as JSON text so that onVerified
                        // can read its fields with org.json.
                        String json = new Gson().toJson(result);

                        return json;
                    }
                });
    }

    /**
     * Link the user credential to the provided account
     */
    private Task<AuthResult> linkCredential(FirebaseUser currentUser) {

        // Picks the credential to link from loginMode. In SERVER mode (phone) neither branch runs,
        // so authCredential keeps the value left by the last signInWithGoogle or
        // signInWithFacebook.
        if (loginMode == DataManager.LoggedInMode.LOGGED_IN_MODE_GOOGLE) {
            authCredential = GoogleAuthProvider.getCredential(googleAccount.getIdToken(), null);
        } else if (loginMode == DataManager.LoggedInMode.LOGGED_IN_MODE_FB) {
            authCredential = FacebookAuthProvider.getCredential(facebookAccessToken.getToken());
        }

        // Links the social credential to the account that is currently signed in with the custom
        // token. mergeAccount chains its next step on the task returned here.
        Task<AuthResult> signinCredential = currentUser.linkWithCredential(authCredential);

        // Because the listener is bound to this activity, it is dropped if the activity stops. The
        // loading state is cleared whether linking succeeds or fails.
        signinCredential.addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                Timber.d("linkWithCredential:success");
            } else {
                Timber.d("linkWithCredential:failure", task.getException());
            }
            loginViewModel.setLoading(false);
        });
        // Failures are logged a second time here with the full exception, in addition to the debug
        // line above.
        signinCredential.addOnFailureListener(this, e -> {
            Timber.e(e);
        });
        return signinCredential;
    }

    /**
     * Converts a java class object into a JsonObject
     */
    private JsonObject toJsonObject(Object o) {
        // Callable results arrive as plain Java maps and lists. Serialising and reparsing them
        // gives Gson's JsonObject accessors used by the callers.
        String json = new Gson().toJson(o);
        // getAsJsonObject throws IllegalStateException when the JSON is not an object. A null
        // result, for example, becomes the text "null", parses to JsonNull and fails here.
        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
        return jsonObject;
    }

    /**
     * Asks Play services whether the device's location settings meet a high-accuracy request. If
     * they can be fixed, it shows the system dialog through startResolutionForResult with request
     * code 1. Nothing is requested from the location provider itself.
     */
    private void checkLocationSettings(Context context) {

        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .build();
        // The client is connected here and then passed straight to the settings check below.
        mGoogleApiClient.connect();

        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // These intervals only describe the request that the settings check evaluates; no location
        // updates are subscribed here.
        mLocationRequest.setInterval(10000);         // 10 seconds, in milliseconds
        mLocationRequest.setFastestInterval(1000 * 5); // 5 seconds, in milliseconds

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        // Asks that the resolution dialog be shown whenever the settings need changing.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                // Only the three status codes below are handled; any other code falls through
                // silently.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.i("LOCATION", "All location settings are satisfied.");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.i("LOCATION", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");

                        try {
                            // Show the dialog by calling startResolutionForResult().
                            status.startResolutionForResult(LoginActivity.this, 1);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i("LOCATION", "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.i("LOCATION", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
            }
        });
    }

    /**
     * Reads the Facebook account's email through a Graph "me" request, asks checkUser whether that
     * email already has an account, and then either opens the conflict dialog or continues with
     * signInWithFacebook.
     */
    private void checkFacebookEmail(final AccessToken accessToken) {

        String[] PERMISSIONS = {"email"};

        Bundle params = new Bundle();
        // The joined field list is the single string "email", so the Graph response holds only
        // that field besides the id.
        params.putString("fields", TextUtils.join(",", PERMISSIONS));

        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                (object, response) -> {

                    // A null object means the Graph call failed. In that case nothing else happens
                    // and no sign-in is attempted.
                    JSONObject jsonObject = response.getJSONObject();

                    if (jsonObject != null) {
                        String user_email = null;
                        try {
                            // getString throws JSONException when the response has no email, for
                            // example when the user withheld that permission. The catch below then
                            // ends the flow without signing in.
                            user_email = jsonObject.getString("email");
                            Timber.d("user_email >>> " + user_email);
                            checkUserExists(user_email).addOnCompleteListener(task -> {
                                if (task.isSuccessful()) {
                                    JsonObject jsonData = null;
                                    try {
                                        jsonData = toJsonObject(task.getResult());
                                        Timber.d(jsonData.toString());
                                    } catch (JsonParseException e) {
                                        e.printStackTrace();
                                    }
                                    if (jsonData != null) {
                                        try {
                                            // A "success" of true means checkUser found an
                                            // existing account for this email; otherwise the
                                            // account is treated as unique.
                                            if (jsonData.get("success").getAsBoolean() == true) {
                                                // Picks the provider entry at index size minus 2,
                                                // clamped at 0. For example, 3 providers give index
                                                // 1, and 2 or 1 providers give index 0.
                                                JsonObject providerData = jsonData.getAsJsonArray("providers").get(Math.max(0, jsonData.getAsJsonArray("providers").size() - 2)).getAsJsonObject();
                                                Timber.d(providerData.toString());
                                                // An existing Google-backed account stops the
                                                // Facebook sign-in here. facebookAccessToken stays
                                                // set for mergeGoogleAccount, which showGoogleMerge
                                                // reaches through request 9002.
                                                if (providerData.get("providerId").getAsString().equals("google.com")) {
                                                    Timber.d("Duplicate Google Account - MERGE");
                                                    loginViewModel.setLoading(false);
                                                    ConflictDialogFragment.newInstance().show(getSupportFragmentManager());
                                                    return;
                                                } else {
                                                    Timber.d("Facebook Account Exists Already. Let Go.");
                                                }
                                            } else {
                                                Timber.d("Unique Account. No Duplicate Exists.");
                                            }
                                            // Both a unique account and an existing non-Google
                                            // provider continue with a normal Facebook sign-in.
                                            signInWithFacebook(accessToken);
                                        } catch (JsonParseException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } else {
                                    // Only callable errors are logged with their code; other
                                    // failures pass silently and the loading state is left as it
                                    // is.
                                    Exception e = task.getException();
                                    if (e instanceof FirebaseFunctionsException) {
                                        FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                                        Timber.e(ffe, ffe.getCode().toString());
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
        request.setParameters(params);
        request.executeAsync();
    }

    /**
     * Signs in with the Google account first, then links the Facebook credential saved earlier to
     * that user. It requires facebookAccessToken to be non-null.
     */
    private void mergeGoogleAccount(GoogleSignInAccount acct) {

        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        firebaseAuth
                .signInWithCredential(credential)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        // Sign in success, update UI with the signed-in user's information
                        Timber.d("signInWithGoogle:success");
                        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
                        AuthCredential fbCredential =
                                FacebookAuthProvider.getCredential(facebookAccessToken.getToken());
                        if (currentUser != null) {
                            // saveLoginTime runs right away, without waiting for the linking task
                            // started on the line above.
                            linkAccountCredential(currentUser, fbCredential);
                            saveLoginTime(currentUser.getUid());
                        }
                    } else {
                        Timber.d("signInWithGoogle:failure", task.getException());
                        loginViewModel.setLoading(false);
                    }
                });
    }

    /**
     * Links a second provider to the signed-in user. On success it logs the user in with mode
     * GOOGLE, since the Google account is the one signed in. The loading state is cleared either
     * way.
     */
    private void linkAccountCredential(FirebaseUser currentUser, AuthCredential credential) {
        currentUser.linkWithCredential(credential)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        Timber.d("linkWithCredential:success");
                        FirebaseUser user = task.getResult().getUser();
                        loginViewModel.loginUser(user, DataManager.LoggedInMode.LOGGED_IN_MODE_GOOGLE);
                    } else {
                        Timber.d("linkWithCredential:failure", task.getException());
                    }
                    loginViewModel.setLoading(false);
                });
    }

    /**
     * Handles the result of user's action resulting from the startActivityForResult
     *
     * @param completedTask The user's signin action completed with result
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask, int requestCode) {
        try {
            googleAccount = completedTask.getResult(ApiException.class);
            if (googleAccount != null) {

                // The Google account's email decides the branch: registered users sign in or
                // merge, and unregistered users are sent to phone verification.
                checkUserExists(googleAccount.getEmail()).addOnCompleteListener(task -> {

                    if (!task.isSuccessful()) {
                        Timber.e(task.getException());
                        loginViewModel.setLoading(false);
                        binding.progressBar.hide();
                        return;
                    }

                    // The callable's map becomes a JsonObject so that "success" can be read as a
                    // boolean.
                    JsonObject jsonData = toJsonObject(task.getResult());

                    boolean isUserRegistered = jsonData.get("success").getAsBoolean();

                    if (isUserRegistered == true) {
                        binding.progressBar.hide();
                        // The request code tells a plain sign-in (9001, from showGoogleLogin)
                        // apart from a merge (9002, from showGoogleMerge).
                        if (requestCode == 9001) {
                            signInWithGoogle(googleAccount);
                        } else if (requestCode == 9002) {
                            mergeGoogleAccount(googleAccount);
                        }
                    } else {

                        // Unregistered Google users go to PhoneVerificationActivity with the tag
                        // "otp_ver_g"; its outcome returns through request code 9003.
                        Bundle bundle = new Bundle();
                        bundle.putString("Saathealth", "");
                        mFirebaseAnalytics.logEvent("g_login_success", bundle);

                        openPhoneVerification("otp_ver_g");
                    }
                });


            }

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            loginViewModel.setLoading(false);
            // Every Google failure hides the progress bar, logs g_login_fail and shows a toast, so
            // the user can retry from the buttons.
            binding.progressBar.hide();
            Bundle bundle = new Bundle();
            bundle.putString("Saathealth", "");
            mFirebaseAnalytics.logEvent("g_login_fail", bundle);
            Toast.makeText(getBaseContext(), "Something went wrong! try later.", Toast.LENGTH_SHORT).show();
            Timber.w("signInResult:failed code=" + e.getStatusCode() + " " + requestCode + " " + completedTask);
        }
    }

    /**
     * Signs in with the custom token returned by createToken. isNewUser comes from the same
     * callable response and decides whether the details form opens immediately.
     */
    private void signInWithPhone(String customToken, boolean isNewUser) {

        firebaseAuth
                .signInWithCustomToken(customToken)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        // A new phone user has no profile yet, so the details form opens without
                        // any Firestore lookup.
                        if (isNewUser) {
                            binding.progressBar.hide();
                            showLoginDialog();

                        } else {
                            // For a returning user, a missing users document counts as an
                            // unfinished registration, and that user is also sent to the details
                            // form.
                            String uid = firebaseAuth.getCurrentUser().getUid();
                            firestore = FirebaseFirestore.getInstance();
                            firestore.collection("users").document(uid).get().addOnSuccessListener(snapshot1 -> {
                                if (snapshot1.exists()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Saathealth", "");
                                    mFirebaseAnalytics.logEvent("repeat_login", bundle);
                                    FirebaseUser user = firebaseAuth.getCurrentUser();
                                    loginViewModel.loginUser(user, DataManager.LoggedInMode.LOGGED_IN_MODE_SERVER);
                                    // The login time is recorded only after loginUser has been
                                    // called for a complete profile.
                                    saveLoginTime(user.getUid());
                                    binding.progressBar.hide();
                                } else {
                                    showLoginDialog();
                                }
                            });

                        }
                    } else {
                        // No other cleanup happens on this failure path.
                        Toast.makeText(getBaseContext(), "Phone Authentication Failed!", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Signs in to Firebase with the Facebook token. Any user without a users document, new or
     * returning, is sent to phone verification tagged "otp_ver_f".
     */
    private void signInWithFacebook(AccessToken accessToken) {

        authCredential = FacebookAuthProvider.getCredential(accessToken.getToken());
        firebaseAuth
                .signInWithCredential(authCredential)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {

                        // isNewUser reports whether Firebase created the account on this sign-in.
                        if (task.getResult().getAdditionalUserInfo().isNewUser()) {
                            // firebase user creation success;
                            Bundle bundle = new Bundle();
                            bundle.putString("Saathealth", "");
                            mFirebaseAnalytics.logEvent("fb_login_success", bundle);
                            openPhoneVerification("otp_ver_f");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("Saathealth", "");
                            mFirebaseAnalytics.logEvent("repeat_login", bundle);
                            String uid = firebaseAuth.getCurrentUser().getUid();
                            firestore = FirebaseFirestore.getInstance();
                            // A returning Firebase user with no users document has not finished
                            // sign-up and is routed the same way as a new one.
                            firestore.collection("users").document(uid).get().addOnSuccessListener(snapshot -> {
                                if (snapshot.exists()) {
                                    FirebaseUser user = firebaseAuth.getCurrentUser();
                                    loginViewModel.loginUser(user, DataManager.LoggedInMode.LOGGED_IN_MODE_FB);
                                    saveLoginTime(user.getUid());
                                } else {

                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("Saathealth", "");
                                    mFirebaseAnalytics.logEvent("fb_login_success", bundle1);
                                    openPhoneVerification("otp_ver_f");
                                }
                            });
                        }
                    } else {
                        try {
                            // Rethrowing moves the failure into the catch below. If getException
                            // is null, requireNonNull throws NullPointerException, which the same
                            // catch handles.
                            throw Objects.requireNonNull(task.getException());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getBaseContext(), "Facebook Authentication Failed!", Toast.LENGTH_SHORT).show();
                            Timber.e(task.getException());
                            loginViewModel.setLoading(false);
                        }
                    }
                });
    }

    /**
     * Signs in to Firebase with the Google ID token. Unlike the Facebook path, new users record
     * the device with their email and go straight to the details form, because handleSignInResult
     * has already sent unregistered emails through phone verification.
     */
    private void signInWithGoogle(GoogleSignInAccount account) {

        authCredential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        firebaseAuth
                .signInWithCredential(authCredential)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        if (task.getResult().getAdditionalUserInfo().isNewUser()) {
                            // firebase user creation success;
                            captureLoginDevice(task.getResult().getUser().getEmail(), "email");
                            showLoginDialog();
                        } else {
                            String uid = firebaseAuth.getCurrentUser().getUid();
                            firestore = FirebaseFirestore.getInstance();
                            firestore.collection("users").document(uid).get().addOnSuccessListener(snapshot -> {
                                if (snapshot.exists()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Saathealth", "");
                                    mFirebaseAnalytics.logEvent("repeat_login", bundle);
                                    FirebaseUser user = firebaseAuth.getCurrentUser();
                                    loginViewModel.loginUser(user, DataManager.LoggedInMode.LOGGED_IN_MODE_GOOGLE);
                                    saveLoginTime(user.getUid());
                                } else {
                                    showLoginDialog();
                                }
                            });
                        }
                    } else {
                        // Any Google sign-in failure shows the cancel message and clears the
                        // loading state.
                        Toast.makeText(getBaseContext(), getString(R.string.cancel_google), Toast.LENGTH_SHORT).show();
                        loginViewModel.setLoading(false);
                    }
                });
    }

    /**
     * Runs after PhoneVerificationActivity returns result 9004. It signs in with the returned
     * custom token, links the pending social credential through linkCredential, and then branches
     * like signInWithPhone.
     */
    private void mergeAccount(String customToken, boolean isNewUser) {
        firebaseAuth
                .signInWithCustomToken(customToken)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        // The branch below runs when linking finishes, whatever its outcome,
                        // because task1 is never checked.
                        linkCredential(firebaseAuth.getCurrentUser()).addOnCompleteListener(task1 -> {
                            if (isNewUser) {
                                showLoginDialog();

                            } else {
                                String uid = firebaseAuth.getCurrentUser().getUid();
                                firestore = FirebaseFirestore.getInstance();
                                firestore.collection("users").document(uid).get().addOnSuccessListener(snapshot -> {
                                    if (snapshot.exists()) {

                                        Bundle bundle = new Bundle();
                                        bundle.putString("Saathealth", "");
                                        mFirebaseAnalytics.logEvent("repeat_login", bundle);
                                        FirebaseUser user = firebaseAuth.getCurrentUser();
                                        loginViewModel.loginUser(user, DataManager.LoggedInMode.LOGGED_IN_MODE_SERVER);
                                        saveLoginTime(user.getUid());

                                    } else {
                                        showLoginDialog();
                                    }
                                });

                            }
                        });
                    } else {
                        Toast.makeText(getBaseContext(), "Merge Account & Authentication Failed!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Calls the checkUser callable with an email and returns the raw result data, usually a map
     * that callers convert with toJsonObject. A failed call makes getResult throw, so the returned
     * task fails.
     */
    private Task<Object> checkUserExists(String email) {

        FirebaseFunctions mFunctions = FirebaseFunctions.getInstance();

        // Create the arguments to the callable function.
        Map<String, Object> data = new HashMap<>();
        data.put("email", email);

        return mFunctions
                .getHttpsCallable("checkUser")
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, Object>() {
                    @Override
                    public Object then(@NonNull Task<HttpsCallableResult> task) {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        Object json = task.getResult().getData();
                        Timber.d("Result from Firebase Functions : >>> : " + json);
                        return json;
                    }
                });

    }

    /**
     * Asks for coarse location permission with request code 1. If permission is already granted,
     * it reads the last known location once into latitude and longitude. When permission is not
     * yet granted, this pass leaves both at 0.0.
     */
    public void initBinding() {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // True after the user has denied the permission once, so an explanation dialog comes
            // before the system prompt.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                new AlertDialog.Builder(this)
                        .setTitle("Require location permission")
                        .setMessage("You need to allow location permission for better user experience.")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(LoginActivity.this,
                                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                        1);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancelling makes no request, so location stays unavailable until
                                // the next initBinding.
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();


            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        1);
            }
        } else {
            // A single read of the last known location; no continuous updates are requested.
            locationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // Got last known location. In some rare situations this can be null.
                    if (location != null) {
                        // A null location leaves the previous coordinates in place.
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                }
            });

        }
    }

    /**
     * Sends the OTP SMS to countryCode followed by phoneNumber; for example, "91" and 9876543210
     * give "919876543210". It then arms the SMS retriever so that an incoming code reaches
     * onOtpReceived. The library's callbacks are onInitiated, onVerified and onVerificationFailed.
     */
    public void sendOtp() {
        Bundle bundle = new Bundle();
        bundle.putString("Saathealth", "");
        mFirebaseAnalytics.logEvent("send_otp", bundle);

        com.lanvemex.sendotpandroid.library.OtpConfigBuilder builder =
                com.lanvemex.sendotpandroid.library.OtpVerification.builder(countryCode + phoneNumber);
        builder.context(this);
        builder.autoVerification(true);
        builder.flash(Boolean.valueOf(false));
        builder.unicode(Boolean.valueOf(true));
        // The expiry and length are passed as strings. The length of 6 matches the six-digit check
        // in onOtpEntered.
        builder.otpExpiry("10");
        builder.senderId("OTPSMS");
        builder.otpLength("6");
        builder.template(getString(R.string.otp_sms_template));
        otpVerifier = com.lanvemex.sendotpandroid.library.OtpVerification.create(builder.build(), this);
        // A resend would otherwise register a second receiver on top of the first one.
        if (otpReceiver != null) {
            unregisterReceiver(otpReceiver);
        }
        otpReceiver = new OtpBroadcastReceiver();
        otpReceiver.setListener(this);
        IntentFilter intentFilter = new IntentFilter();
        // This is the action string that SmsRetriever broadcasts when it captures a matching SMS.
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        registerReceiver(otpReceiver, intentFilter);

        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();

        task.addOnSuccessListener(aVoid -> {
            // Successfully started retriever, expect broadcast intent
            Timber.d("Started SMSRetriever");

        });
        task.addOnFailureListener(e -> {
            // Failed to start retriever
            Timber.d("Could not start SMSRetriever");

        });
        // Sending starts only after the receiver and retriever are ready, so a fast SMS is not
        // missed.
        otpVerifier.initiate();
        // The toast shows the number without its country code.
        Toast.makeText(this, phoneNumber + " " + getString(R.string.number_sent_on), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets dialogState to 100, so onStop will finish this activity once the details form has been
     * shown.
     */
    public void showLoginDialog() {
        Timber.d("Open Dialog method called");
        dialogState = 100;
        binding.progressBar.hide();
        DetailsFragment.newInstance().showDetails(getSupportFragmentManager());

    }

    /**
     * Reduces the field to its digits; for example, "98765 43210" gives 9876543210. A field with
     * no digits becomes 0. A digit string too long for a long makes parseLong throw
     * NumberFormatException.
     */
    public void onPhoneSubmitted() {

        loginMode = DataManager.LoggedInMode.LOGGED_IN_MODE_SERVER;

        String phno = binding.mobileField.getText().toString();
        phno = phno.replaceAll("[^0-9]", "");
        if (phno.isEmpty())
            phno = "0";
        phoneNumber = Long.parseLong(phno);

        // Only numbers above 5999999999 send an OTP. For example, 9876543210 passes, while
        // 5123456789 and any number of nine digits or fewer fail.
        if (phoneNumber > 5999999999l) {
            sendOtp();
        } else {

            Bundle bundle = new Bundle();
            bundle.putString("Saathealth", "");
            mFirebaseAnalytics.logEvent("invalid_number", bundle);

            Toast.makeText(this, getString(R.string.error_number), Toast.LENGTH_SHORT).show();
        }
        // The device is recorded with the cleaned digits even when the number was rejected above.
        captureLoginDevice(phno, "phone");
    }

    /**
     * Launches Google sign-in with request code 9002, so handleSignInResult merges the accounts
     * through mergeGoogleAccount instead of signing in normally.
     */
    @Override
    public void showGoogleMerge() {
        loginViewModel.setLoading(true);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        Timber.d("Starting MERGE!");
        startActivityForResult(signInIntent, 9002);
    }

    // OTP verification failed
    @Override
    public void onVerificationFailed(Exception e) {
        // Shows the failure to the user and clears the loading indicator, so a new code can be
        // entered.
        Toast.makeText(this, getString(R.string.error_otp_fail), Toast.LENGTH_SHORT).show();

        Bundle bundle = new Bundle();
        bundle.putString("Saathealth", "");
        mFirebaseAnalytics.logEvent("otp_verification_failed", bundle);

        loginViewModel.setLoading(false);
    }

    @Override
    public void onInitiationFailed(Exception e) {
    }

    @Override
    public void onOtpReceived(String otp) {
        Timber.d("OTP received");
        Toast.makeText(this, otp, Toast.LENGTH_SHORT).show();
        otpVerifier.verify(otp);
        if (otpReceiver != null) {
            unregisterReceiver(otpReceiver);
            otpReceiver = null;
        }
    }

    // OTP verified: fetch a custom token and sign in with it
    @Override
    public void onVerified(String token) {
        binding.progressBar.show();
        // ViewModelProviders returns the same activity-scoped instance, so this clears loading on
        // the presenter that is already in use.
        createViewModel().setLoading(false);
        Toast.makeText(this, getString(R.string.otp_success), Toast.LENGTH_SHORT).show();

        Bundle bundle = new Bundle();
        bundle.putString("Saathealth", "");
        mFirebaseAnalytics.logEvent("otp_verified", bundle);

        fetchAuthToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                binding.progressBar.hide();
                Exception e = task.getException();
                if (e instanceof FirebaseFunctionsException) {
                    FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                    FirebaseFunctionsException.Code code = ffe.getCode();
                    Object details = ffe.getDetails();
                    Log.d("task", code.toString() + details);
                }
                return;
            }


            // These defaults mean that a response which fails to parse leaves success false and
            // takes the failure branch below.
            String uid = "";
            boolean success = false;
            boolean isNewUser = false;
            try {
                JSONObject obj = new JSONObject(task.getResult());
                uid = obj.getString("token");
                success = obj.getBoolean("success");
                isNewUser = obj.getBoolean("isNewUser");

            } catch (JSONException e) {
                e.printStackTrace();
                binding.progressBar.hide();
            }
            if (success) {
                // The field named uid actually holds the custom token read from "token".
                signInWithPhone(uid, isNewUser);
            } else {
                binding.progressBar.hide();
                Log.d("task", "Failed to create token");
            }
        });

    }

    // OTP request started: show the OTP field and start the resend timer
    @Override
    public void onInitiated(String response) {
        // The OTP field appears only after the library confirms the send, and the 30-second resend
        // countdown starts at the same time.
        Timber.d(response);
        binding.enterOtpLayout.setVisibility(View.VISIBLE);
        binding.otpField.requestFocus();
        resendTimer.start();
    }

    @Override
    public void msg91InitAndSend() {
        // Logs the raw text of the mobile field before the duplicate check runs.
        Log.d("&&&&&", "msg91InitAndSend: " + binding.mobileField.getText().toString());
        // Matches the raw field text, without stripping and without the country code, against phn
        // in the prtnr collection.
        Task<QuerySnapshot> task = FirebaseFirestore.getInstance().collection("prtnr")
                .whereEqualTo("phn", binding.mobileField.getText().toString()).get();
        task.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot snapshots) {
                // Only a number with no match there proceeds to onPhoneSubmitted; otherwise an
                // "account already exists" toast is shown.
                if (snapshots.isEmpty()) {
                    onPhoneSubmitted();
                } else {
                    Toast.makeText(LoginActivity.this, getString(R.string.acc_already_exist), Toast.LENGTH_LONG).show();
                }
            }
        });
        // A failed query does nothing, so no OTP is sent.
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void onOtpFailed(String error) {
        // Error text from the SMS receiver is shown as a plain toast.
        showError(error);
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        // Returning the injected field lets fragments such as DetailsFragment be injected through
        // this activity.
        return viewModelProvider;
    }


    @Override
    public void showUserDetails(Map details) {
        binding.progressBar.show();

        // credit_pop is written with commit, so the flag is saved before the method continues.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor.putString("credit_pop", "1");
        editor.commit();

        FirebaseUser currentUser = firebaseAuth.getCurrentUser();

        // The details map must contain "name", because toString is called on that value.
        UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                .setDisplayName(details.get("name").toString())
                .build();

        if (currentUser != null) {

            String uid = firebaseAuth.getCurrentUser().getUid();
            mFirebaseAnalytics.setUserId(uid);
            currentUser.updateProfile(profileUpdates)
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {

                            FirebaseUser user = firebaseAuth.getCurrentUser();
                            loginViewModel.loginUser(user, loginMode);

                        }
                    });
        }


        // loginMap is the top-level user record: "loc" holds city and state, and "bscs" holds
        // signUpMap.
        Map loginMap = new HashMap();
        Map locMap = new HashMap();
        locMap.put("city", details.get("city"));
        locMap.put("state", details.get("state"));

        loginMap.put("loc", locMap);

        Map signUpMap = new HashMap();

        // An account without an email gets an empty string instead of null.
        signUpMap.put("eml", currentUser != null && currentUser.getEmail() != null ? currentUser.getEmail() : "");

        if (currentUser != null)
            currentUser.reload();

        signUpMap.put("name", details.get("name"));
        signUpMap.put("gen", details.get("gender"));
        signUpMap.put("age", details.get("age"));
        signUpMap.put("language", details.get("language"));
        signUpMap.put("Number of family members", details.get("Family members"));
        signUpMap.put("cCode", countryCode);

        // The final phn is the saved phone_no preference when isSaved is set, otherwise
        // phoneNumber's digits when positive, otherwise null. The put below overwrites any earlier
        // phn entry.
        String phn = null;
        if (phoneNumber > 0) {
            phn = String.valueOf(phoneNumber);
        }
        if (phn == null) {
            if (binding.mobileField.getText() != null) {
                signUpMap.put("phn", binding.mobileField.getText().toString());
            }
        }

        SharedPreferences prefs = getSharedPreferences("phone_no", MODE_PRIVATE);
        boolean isSaved = prefs.getBoolean("isSaved", false);
        if (isSaved) {
            phn = prefs.getString("phone", "");
        }
        // The phone_no preferences are cleared right after reading, so a later registration cannot
        // reuse the saved number.
        SharedPreferences.Editor editor1 = getSharedPreferences("phone_no", MODE_PRIVATE).edit();
        editor1.clear();
        editor1.apply();
        signUpMap.put("phn", phn);

        // _id and o_id both hold the Firebase uid.
        signUpMap.put("_id", currentUser.getUid());
        signUpMap.put("o_id", currentUser.getUid());

        loginMap.put("name", details.get("name"));
        loginMap.put("gen", details.get("gender"));
        loginMap.put("age", details.get("age"));
        loginMap.put("language", details.get("language"));
        loginMap.put("Number of family members", details.get("Family members"));
        loginMap.put("bscs", signUpMap);
        loginMap.put("tnc", details.get("tnc"));
        // rAt records the registration time as a Date.
        loginMap.put("rAt", Calendar.getInstance().getTime());
        loginMap.put("nchld", details.get("children"));
        // All three presenter writes are keyed by the same uid.
        loginViewModel.createLeaderboardEntry(loginMap, currentUser.getUid());
        loginViewModel.saveUserIfAbsent(loginMap, currentUser.getUid());
        loginViewModel.createDefaultFamilyUser(currentUser.getUid());
        binding.progressBar.hide();
    }


    @Override
    public void navigateToHome() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor.putString("welcome_pop", "1");
        editor.commit();

        FirebaseAuth auth = FirebaseAuth.getInstance();
        firestore = FirebaseFirestore.getInstance();
        String uid = auth.getUid();
        if (uid != null) {
            firestore.collection("users").document(uid)
                    .get()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            DocumentSnapshot document = task.getResult();
                            // The language is read from the nested bscs map that showUserDetails
                            // stored.
                            Map bscs = (Map) document.getData().get("bscs");
                            SharedPreferences prefs = getApplicationContext().getSharedPreferences("userLang", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = prefs.edit();
                            // A document with no language gets the fixed default string instead.
                            editor1.putString("lang", bscs.get("language") != null ? (String) bscs.get("language") : "\u0939\u093f\u0928\u094d\u0926\u0940");
                            editor1.apply();
                        }

                    });

        }

        // The 800 ms delay applies whether or not the language lookup has finished.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                binding.progressBar.hide();
                Intent i = MainActivity.createIntent(LoginActivity.this);
                startActivity(i);
            }
        }, 800);
    }

    @Override
    public void showGoogleLogin() {

        Bundle bundle = new Bundle();
        bundle.putString("Saathealth", "");
        mFirebaseAnalytics.logEvent("g_login_try", bundle);
        binding.progressBar.show();
        this.loginMode = DataManager.LoggedInMode.LOGGED_IN_MODE_GOOGLE;
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 9001);
    }

    /**
     * Sends login device information to the capturePhone function
     *
     * @param credential Phone number or email of the user
     * @param type       Type of credential in text can be "phone" or "email"
     */
    public void captureLoginDevice(String credential, String type) {


        Map<String, Object> data = new HashMap<>();
        data.put("device_id", Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID));
        data.put("dMod", Build.MODEL);

        // Any type other than "phone" is recorded as an email credential.
        if (type.equals("phone")) {
            // Login with phone verification
            data.put("type", "phone");
            data.put("phn", credential);
        } else {
            // Login with email provider
            data.put("email", credential);
            data.put("type", "email");
        }

        // isR is always false here.
        data.put("isR", false);
        data.put("lat", latitude);
        data.put("long", longitude);

        // The returned task is not kept, so a failed call is never reported to the caller.
        FirebaseFunctions.getInstance().getHttpsCallable("capturePhone").call(data).continueWith(new Continuation<HttpsCallableResult, Object>() {
            @Override
            public Object then(@NonNull Task<HttpsCallableResult> task) {
                // This continuation runs on either success or failure, but if the task
                // has failed then getResult() will throw an Exception which will be
                // propagated down.
                Object json = task.getResult().getData();
                JsonObject json2 = toJsonObject(task.getResult().getData());
                Timber.d("Result from Firebase Functions : >>> : " + json);
                // Reading "id" is wrapped so that a result without that field only produces a log
                // line.
                try {

                    Log.d("&&&&", "then: " + json2.get("id").toString());
                } catch (Exception e) {
                    Log.d("&&&&", "startPaymentGateway: " + e.getMessage());
                }
                return json;
            }
        });

    }

    @Override
    public void onOtpEntered() {
        int successFlag = 0;
        String otp = binding.otpField.getText().toString();

        otp = otp.replaceAll("[^0-9]", "");
        if (otp.isEmpty())
            otp = "0";
        long otpNum = Long.parseLong(otp);

        if (otp.length() == 6) {

            successFlag = R.string.verification_processing;
            loginViewModel.setLoading(true);
            // Requires sendOtp to have created otpVerifier. Success or failure comes back through
            // onVerified or onVerificationFailed.
            otpVerifier.verify(otp);
        } else {
            successFlag = R.string.error_otp;
        }

        Toast.makeText(this, getString(successFlag), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getVariableId() {
        return 8;
    }

    @Override
    public int getLayoutId() {
        // The layout that the base class inflates into the binding returned by getBinding.
        return R.layout.activity_login;
    }

    @Override
    public LoginPresenter createViewModel() {
        loginViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginPresenter.class);
        return loginViewModel;
    }

    /**
     * Opens phone verification with request code 9003. The type string ("otp_ver_g" or
     * "otp_ver_f") travels as the loginType extra, and the outcome is handled in onActivityResult.
     */
    public void openPhoneVerification(String type) {

        binding.progressBar.hide();
        Intent intent = new Intent(this, PhoneVerificationActivity.class);
        intent.putExtra("loginType", type);
        startActivityForResult(intent, 9003);

    }

    /**
     * Writes an account-activity record for uid through the presenter: lgAT is the current time
     * and lgut is explicitly null.
     */
    public void saveLoginTime(String uid) {
        Map<String, Object> accountActivityData = new HashMap<>();

        accountActivityData.put("lat", "test_lat");
        accountActivityData.put("lan", "test_lan");
        accountActivityData.put("lgAT", Calendar.getInstance().getTime());
        accountActivityData.put("lgut", null);
        loginViewModel.updateAccountActivity(accountActivityData, uid);
    }


    @Override
    public void showFacebookLogin() {

        Bundle bundle = new Bundle();
        bundle.putString("Saathealth", "");
        mFirebaseAnalytics.logEvent("facebook_login_try", bundle);

        this.loginMode = DataManager.LoggedInMode.LOGGED_IN_MODE_FB;
        // A fresh manager per attempt means that only this attempt's callback receives the result.
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The token is saved before the email check, because a later merge reads it from
                // facebookAccessToken.
                facebookAccessToken = loginResult.getAccessToken();
                checkFacebookEmail(facebookAccessToken);
            }

            @Override
            public void onCancel() {
                // Cancelling shows a message only; loginMode stays FB.
                Toast.makeText(getApplicationContext(), getString(R.string.cancel_fb), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException exception) {
                Bundle bundle = new Bundle();
                bundle.putString("Saathealth", "");
                mFirebaseAnalytics.logEvent("fb_login_fail", bundle);
                Toast.makeText(getApplicationContext(), "Error Occurred!", Toast.LENGTH_SHORT).show();
                Timber.e(exception);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9001 || requestCode == 9002) {
            binding.progressBar.show();
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // The request code is passed along so that handleSignInResult can choose between
            // sign-in and merge.
            handleSignInResult(task, requestCode);
        } else if (requestCode == 9003) {
            if (resultCode == 9004) {
                binding.progressBar.show();
                // PhoneVerificationActivity returns the custom token and the new-user flag as
                // extras; isNewUser defaults to false.
                String token = data.getStringExtra("token");
                boolean isNewUser = data.getBooleanExtra("isNewUser", false);
                mergeAccount(token, isNewUser);
            } else if (resultCode == 9005) {
                binding.progressBar.hide();

                Bundle bundle = new Bundle();
                bundle.putString("Saathealth", "");
                mFirebaseAnalytics.logEvent("g_login_success", bundle);

                openPhoneVerification("otp_ver_g");
            }
        } else {
            // When no Facebook attempt has started, results with other codes are ignored.
            if (facebookCallbackManager != null) {
                facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
                binding.progressBar.hide();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected factory and fragment injector are
        // ready when the base class sets up the screen.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        binding = getBinding();

        // Registers this activity as the presenter's target before any presenter call that needs a
        // view.
        loginViewModel.setTarget(this);

        Log.d("LAUNCH", "ON_CHREATEE");


        countryPicker = findViewById(R.id.ccp);
        // Takes the picker's initial selection; the listener at the end of onCreate keeps the
        // value current.
        countryCode = countryPicker.getSelectedCountryCode();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        locationClient = LocationServices.getFusedLocationProviderClient(this);


        // Configure Google Sign In

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.o_auth_web_client_id))
                .requestEmail()
                .build();
        // The ID token requested here is what GoogleAuthProvider.getCredential needs later.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // Initiate Firebase Authentication
        firebaseAuth = FirebaseAuth.getInstance();

        // Configure application views
        binding.enterOtpLayout.setVisibility(View.GONE);

        // Any edit to the number stops the resend countdown, which relies on onStart having
        // already created resendTimer.
        binding.mobileField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                resendTimer.onFinish();
                resendTimer.cancel();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SignUpPage opens as a separate activity, and this screen stays on the back
                // stack.
                startActivity(new Intent(LoginActivity.this, SignUpPage.class));
            }
        });

        binding.englishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applies the locale, saves the choice through the presenter and the repository,
                // and then recreates the activity so the new language's resources load.
                LocaleHelper.setLocale(LoginActivity.this.getBaseContext(), englishLanguageCode);
                loginViewModel.updateDefaultLanguage(englishLanguageCode);
                binding.hindiButton.setBackgroundResource(R.color.trans_color);
                binding.hindiButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.navy_blue_dark));
                binding.englishButton.setBackgroundResource(R.drawable.round_button);
                binding.englishButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                loginViewModel.getRepository().setLanguage(englishLanguageCode);
                recreate();


            }
        });

        binding.hindiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same sequence as the English button, using the Hindi code.
                LocaleHelper.setLocale(LoginActivity.this.getBaseContext(), hindiLanguageCode);
                loginViewModel.updateDefaultLanguage(hindiLanguageCode);
                binding.hindiButton.setBackgroundResource(R.drawable.round_button);
                binding.hindiButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                binding.englishButton.setBackgroundResource(R.color.trans_color);
                binding.englishButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.navy_blue_dark));
                loginViewModel.getRepository().setLanguage(hindiLanguageCode);
                recreate();

            }
        });

        Bundle bundle = new Bundle();
        bundle.putString("Saathealth", "");
        // Logged once per onCreate, so recreating the activity for a language change logs the
        // event again.
        mFirebaseAnalytics.logEvent("login_screen", bundle);

        // Runs on every creation and may show the system location-settings dialog.
        checkLocationSettings(LoginActivity.this);

        // Switches to the OTP layout and asks the presenter to start phone login again; the number
        // is unchanged.
        binding.resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.numberLayout.setVisibility(View.GONE);
                binding.otpVerifyLayout.setVisibility(View.VISIBLE);
                loginViewModel.startPhoneLogin();
                binding.loginButton.setVisibility(View.GONE);
            }
        });

        binding.verifyOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button shares onOtpEntered's six-digit check with other OTP entry paths.
                onOtpEntered();
            }
        });

        binding.otpField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Must run after locationClient is assigned above, because it may ask that client for the
        // last location.
        initBinding();

        countryPicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                // The new country code applies to the next sendOtp and showUserDetails call.
                countryCode = countryPicker.getSelectedCountryCode();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters any receiver still waiting for an SMS, so the activity's receiver is not
        // leaked.
        if (otpReceiver != null) {
            unregisterReceiver(otpReceiver);
            otpReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground clears any loading state left by an unfinished flow.
        loginViewModel.setLoading(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // An existing Firebase session is either removed, when registration is incomplete, or
        // passed to loginUser with no login mode.
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        if (currentUser != null) {
            if (loginViewModel.needsRegistration()) {
                //Delete user from auth
                currentUser.delete()
                        .addOnCompleteListener(task -> {
                            // Sign-out runs after the delete finishes, whatever its outcome.
                            firebaseAuth.signOut();
                        });
            } else {
                loginViewModel.loginUser(currentUser, null);
            }
        }

        // Recreated on every onStart. It counts down 30 seconds in 1-second ticks; for example,
        // 25000 ms remaining shows "25" followed by the timer text.
        resendTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.resendButton.setText(millisUntilFinished / 1000 + " " + getString(R.string.timmer_otp));
            }

            @Override
            public void onFinish() {

            }
        };

    }


    @Override
    protected void onStop() {
        super.onStop();

        // Finishes only once showLoginDialog has set dialogState to 100; before that, the login
        // screen stays on the back stack.
        if (dialogState == 100) {
            Log.d("debug", "IN_SIGNINNN: FINISH");
            finish();
        } else {
            Log.d("debug", "IN_SIGNINNN: DONT");
        }

    }
}
