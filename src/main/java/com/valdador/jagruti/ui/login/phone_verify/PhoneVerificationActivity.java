/*
 * Verifies a phone number with a one-time code and then requests a sign-in token. The send action
 * goes from the view model to onSendOtp. onSendOtp checks the Firestore collection prtnr for a
 * document whose phn equals the input, then runs validateAndSend, then initBinding, which starts
 * the OTP library and an SMS Retriever broadcast receiver. A code arrives either by SMS auto-read
 * in onOtpReceived or by typing in onOtpEntered, and both pass it to the verifier. Its onVerified
 * callback calls the createToken cloud function and finishes with result 9004 plus the token, or
 * with 9005. resendTimer, created in onStart, drives the send button's countdown.
 */
package com.valdador.jagruti.ui.login.phone_verify;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;
import com.lanvemex.sendotpandroid.library.OtpVerification;
import com.lanvemex.sendotpandroid.library.Verification;
import com.lanvemex.sendotpandroid.library.VerificationListener;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.base.BaseActivity;
import com.valdador.jagruti.databinding.PhoneVerifyBinding;
import com.valdador.jagruti.utils.OtpBroadcastReceiver;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneVerificationActivity extends BaseActivity<PhoneVerifyBinding, PhoneVerificationViewModel> implements PhoneVerificationListener, OtpBroadcastReceiver.OtpListener, VerificationListener {

    private PhoneVerifyBinding binding;
    private String loginType;
    private CountDownTimer resendTimer;
    private String countryCode;
    /**
     * Holds the digits-only number parsed in validateAndSend. initBinding reads it for storage and
     * for the full number.
     */
    private Long phoneNumber;
    /**
     * Non-null exactly while a receiver is registered. Every unregister path nulls it or replaces
     * it, because unregistering a receiver twice throws IllegalArgumentException.
     */
    private OtpBroadcastReceiver otpReceiver;
    private Verification otpVerifier;

    private FirebaseAnalytics firebaseAnalytics;
    private PhoneVerificationViewModel viewModel;
    CountryCodePicker countryCodePicker;

    /**
     * Package-private so PhoneVerificationMembersInjector can assign it. It must be set before
     * createViewModel runs.
     */
    ViewModelFactory viewModelFactory;

    @Override
    public int getVariableId() {
        // data binding variable id of the view model
        return 8;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_verfication;
    }

    @Override
    public PhoneVerificationViewModel createViewModel() {
        // ViewModelProviders returns the same instance for the same activity, so the later call in
        // onVerified gets this view model back rather than a new one.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PhoneVerificationViewModel.class);
        return viewModel;
    }

    /**
     * Sends the raw, unstripped phone field text to the createToken callable function. The
     * result's data is serialized to a JSON string with Gson, and onVerified parses that string.
     */
    private Task<String> createToken() {
// Create the arguments to the callable function.
        String phoneNumber = binding.phoneInput.getText().toString();
        FirebaseFunctions mFunctions = FirebaseFunctions.getInstance();
        Map<String, Object> data = new HashMap<>();
        data.put("phone", phoneNumber);

        return mFunctions.getHttpsCallable("createToken")
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) {
                        // getResult throws when the callable failed, which makes the continued
                        // task fail as well. onVerified handles that case through isSuccessful.
                        Object result = task.getResult().getData();

                        return new Gson().toJson(result);
                    }
                });
    }

    /**
     * Saves the number, configures and starts the OTP sender, and begins listening for the SMS. It
     * is only reached from validateAndSend, after the number has passed the range check.
     */
    public void initBinding() {
        SharedPreferences.Editor editor = getSharedPreferences("phone_no", MODE_PRIVATE).edit();
        editor.putBoolean("isSaved", true);
        editor.putString("phone", String.valueOf(phoneNumber));
        editor.apply();

        // Joins the picker's country code with the parsed number without a separator, e.g. "91" +
        // 9876543210 gives "919876543210".
        String number = countryCode + phoneNumber;
        com.lanvemex.sendotpandroid.library.OtpConfigBuilder builder = com.lanvemex.sendotpandroid.library.OtpVerification.builder(number);
        builder.context(this);
        builder.autoVerification(true);
        builder.flash(Boolean.valueOf(false));
        builder.unicode(Boolean.valueOf(true));
        builder.otpExpiry("10");
        builder.senderId("SENDER");
        // Declares a 6-character code, which matches the 6-character checks in the code field's
        // watcher and in onOtpEntered.
        builder.otpLength("6");
        builder.template(getString(R.string.otp_sms_template));
        // This activity is the VerificationListener, so onInitiated, onVerified and the failure
        // callbacks arrive here.
        otpVerifier = com.lanvemex.sendotpandroid.library.OtpVerification.create(builder.build(), this);
        // A resend calls this method again, so any earlier receiver is unregistered before it is
        // replaced. Only one then stays registered.
        if (otpReceiver != null) {
            unregisterReceiver(otpReceiver);
        }
        otpReceiver = new OtpBroadcastReceiver();
        otpReceiver.setListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        registerReceiver(otpReceiver, filter);
        // Start listening for the verification SMS
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                timber.log.Timber.d("Started SMSRetriever");
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                timber.log.Timber.d("Could not start SMSRetriever");
            }
        });
        otpVerifier.initiate();
        Bundle params = new Bundle();
        // Picks the analytics event from the launch extra "loginType": "otp_ver_g", in any case,
        // gives g_login_otp_send, and any other value gives fb_login_otp_send. A missing extra
        // makes loginType null here.
        String event = loginType.equalsIgnoreCase("otp_ver_g") ? "g_login_otp_send" : "fb_login_otp_send";
        params.putString("Saathealth", "");
        firebaseAnalytics.logEvent(event, params);
        Toast.makeText(this, phoneNumber + " " + getString(R.string.number_sent_on), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so that viewModelFactory is set before anything
        // calls createViewModel.
        dagger.android.AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        binding = getBinding();
        // Registers this activity as the view model's target, so its verifyOtp and sendOtp reach
        // onOtpEntered and onSendOtp.
        viewModel.setTarget(this);

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The code-entry section stays hidden until onInitiated reports that a code was sent.
        binding.countryLayout.setVisibility(View.GONE);

        countryCodePicker = (CountryCodePicker) findViewById(R.id.ccp);
        countryCode = countryCodePicker.getSelectedCountryCode();
        loginType = getIntent().getStringExtra("loginType");

        Toast.makeText(getApplicationContext(), getString(R.string.thanks_enter_mobile), Toast.LENGTH_LONG).show();

        binding.phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Editing the number returns the button to its idle state. Calling onFinish
                // directly restores clickability and styling, and cancel stops further ticks. The
                // text is then overwritten with the send label. This relies on resendTimer having
                // been created in onStart.
                resendTimer.onFinish();
                resendTimer.cancel();
                binding.nextButton.setText(getString(R.string.sendOtp));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        binding.codeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Checks the raw text length. onOtpEntered strips non-digits again, so "12-456"
                // triggers it but then fails its own 6-digit check.
                if (s.length() == 6) onOtpEntered();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });



        // Keeps countryCode current, since initBinding reads the field rather than querying the
        // picker.
        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                countryCode = countryCodePicker.getSelectedCountryCode();
            }
        });

    }

     public void validateAndSend() {
        String phone = binding.phoneInput.getText().toString();
        // Keeps only digits, e.g. "98765 43210" becomes "9876543210". An empty result becomes "0"
        // so parseLong does not throw. A digit string larger than Long.MAX_VALUE still makes
        // parseLong throw NumberFormatException, which is not caught here.
        phone = phone.replaceAll("[^0-9]", "");
        if(phone.isEmpty())phone = "0";
        phoneNumber  = Long.parseLong(phone);

        // Only numbers strictly above the threshold proceed: 9876543210 passes, while 5123456789
        // and the empty-input 0 show the error toast.
        if (phoneNumber > 5999999999L) {
            initBinding();
        } else {
            Toast.makeText(this, getString(R.string.error_number), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onVerificationFailed(Exception e) {
        Toast.makeText(this, getString(R.string.error_otp_fail), Toast.LENGTH_SHORT).show();
        Bundle params = new Bundle();
        // Uses the same loginType choice as the send event, with _fail event names. It also clears
        // the loading state set by onOtpEntered.
        String event = loginType.equalsIgnoreCase("otp_ver_g") ? "g_login_otp_fail" : "fb_login_otp_fail";
        params.putString("Saathealth", "");
        firebaseAnalytics.logEvent(event, params);
        viewModel.setLoading(false);
    }

    @Override
    public void onInitiationFailed(Exception e) {

    }

    @Override
    public void onInitiated(String otp) {
        timber.log.Timber.d( otp);
        // Reveals the code entry, focuses it and starts the 30-second countdown that keeps the
        // button unclickable.
        binding.countryLayout.setVisibility(View.VISIBLE);
        binding.codeInput.requestFocus();
        resendTimer.start();

    }

    @Override
    public void onOtpReceived(String otp) {
        timber.log.Timber.d(otp);
        Toast.makeText(PhoneVerificationActivity.this, otp, Toast.LENGTH_SHORT).show();
        // An auto-read code goes straight to verification. The receiver is then unregistered and
        // nulled, so onDestroy and a later initBinding skip it.
        otpVerifier.verify(otp);

        if (otpReceiver != null) {
            unregisterReceiver(otpReceiver);
            otpReceiver = null;
        }
    }

    @Override
    public void onOtpEntered() {
        String otp = binding.codeInput.getText().toString();
        // Mirrors validateAndSend's cleanup. Only an exactly 6-digit result is verified and sets
        // loading; anything else shows error_otp. For example, "123456" is verified and "12345" is
        // rejected.
        otp = otp.replaceAll("[^0-9]", "");
        if(otp.isEmpty())
            otp = "0";
        long otpLong = Long.parseLong(otp);
        int message = R.string.error_otp;
        if (otp.length() == 6) {
            viewModel.setLoading(true);
            otpVerifier.verify(otp);
            message = R.string.verification_processing;
        }
        Toast.makeText(PhoneVerificationActivity.this, getString(message), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(PhoneVerificationActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTimeout() {
        Toast.makeText(PhoneVerificationActivity.this, "Timed Out Auto-Read", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOtpFailed(String error) {
        showError(error);
    }

    @Override
    public void onVerified(String accessToken) {
        // Clears the loading state before the token request. The analytics event name is loginType
        // itself.
        createViewModel().setLoading(false);
        Toast.makeText(PhoneVerificationActivity.this, getString(R.string.otp_success), Toast.LENGTH_SHORT).show();
        Bundle params = new Bundle();
        params.putString("Saathealth", "");
        firebaseAnalytics.logEvent(loginType, params);
        createToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // A failed task reads the FirebaseFunctionsException code and details without
                // using them. The outcome falls through to the 9005 branch because isSucess stays
                // false.
                if (!task.isSuccessful()) {
                    Exception e = task.getException();
                    if (e instanceof FirebaseFunctionsException) {
                        FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                        ffe.getCode();
                        ffe.getDetails();
                        Log.d("task", "failed");
                    }
                }
                String token = "";
                boolean isSucess = false, isNewUser = false;
                try {


                    if (task.isSuccessful()) {
                        // The fields are read in order, so a JSONException on a missing
                        // "isNewUser" leaves isSucess already true and isNewUser false. A missing
                        // "success" leaves isSucess false.
                        JSONObject resultJson = new JSONObject(task.getResult());
                        token = resultJson.getString("token");
                        isSucess = resultJson.getBoolean("success");
                        isNewUser = resultJson.getBoolean("isNewUser");
                    }
                } catch (JSONException jo) {
                    jo.printStackTrace();
                }
                // Returns 9004 with "token" and "isNewUser" extras on success, otherwise 9005 with
                // an empty intent. Both paths finish the activity.
                if (isSucess) {
                    Intent response = new Intent();
                    response.putExtra("token", token);
                    response.putExtra("isNewUser", isNewUser);

                    setResult(9004, response);
                } else {
                    Intent response = new Intent();
                    setResult(9005, response);
                    Log.d("task", "Failed to create token");
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers the case where no SMS was auto-read, so the receiver registered by initBinding is
        // still active.
        if (otpReceiver != null) {
            unregisterReceiver(otpReceiver);
            otpReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets any loading indicator left on when the activity returns to the foreground.
        viewModel.setLoading(false);
    }

    @Override
    public void onSendOtp() {
        Log.d("&&&&&", "msg91InitAndSend: "+binding.phoneInput.getText().toString());
            // Compares the unstripped input text, so the stored phn value must match the typed
            // format exactly. Only an empty result continues to validateAndSend. A query failure
            // does nothing.
            Task<QuerySnapshot> taskQuerySnapshot = FirebaseFirestore.getInstance().collection("prtnr").whereEqualTo("phn", binding.phoneInput.getText().toString()).get();
            taskQuerySnapshot.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                    if(queryDocumentSnapshots.isEmpty()) {
                        validateAndSend();
                    } else {
                        Toast.makeText(PhoneVerificationActivity.this, getString(R.string.acc_already_exist), Toast.LENGTH_LONG).show();
                    }
                }
            });
            taskQuerySnapshot.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {

                }
            });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Recreated on every onStart: 30 seconds with 1-second ticks. Each tick shows whole
        // seconds left, e.g. 12500 ms shows 12, and keeps the button unclickable. onFinish
        // restores it as a resend button.
        resendTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onFinish() {
                binding.nextButton.setTextSize(18);
                binding.nextButton.setBackgroundResource(R.drawable.round_button);
                binding.nextButton.setText(getString(R.string.resend_otp));
                binding.nextButton.setClickable(true);
                binding.nextButton.setAlpha(1.0f);
                binding.nextButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                binding.nextButton.setText(millisUntilFinished / 1000 + " " + getString(R.string.timmer_otp));
                binding.nextButton.setBackgroundResource(R.mipmap.login_otp);
                binding.nextButton.setTextSize(12);
                binding.nextButton.setClickable(false);
                binding.nextButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.navy_blue_dark));
            }
        };
    }
}
