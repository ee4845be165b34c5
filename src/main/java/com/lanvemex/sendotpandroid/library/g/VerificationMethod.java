/*
 * Runs a one-time-password check for a phone number. initiate() asks the server, on a background
 * task, to send a code; when auto-verification is on it first registers an SMS receiver on the
 * application context. That receiver takes the first run of digits from each incoming message and
 * passes it to verify(). verify() and submitOtp() send the code for checking, and both requests
 * count as successful only when the JSON reply has type "success". Every outcome reaches the one
 * listener through the supplied executor, and the final verified or failed callbacks unregister
 * the receiver first, so no further SMS is handled once the flow ends.
 */
package com.lanvemex.sendotpandroid.library.g;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Verify the user's mobile directly.
 * Class which manages overall the verification Flow.  Validates the setup and
 * submits code to the server for verification. The object is used to create verification flow.
 */


public class VerificationMethod implements com.lanvemex.sendotpandroid.library.Verification {

    /**
     * Supplies the context, mobile number, sender id and auto-verification flag, and is also
     * passed whole into every API call.
     */
    protected com.lanvemex.sendotpandroid.library.OtpConfig config;
    /**
     * Filled in the constructor from the manifest meta-data entry sendotp.key and sent with both
     * the send and the verify request.
     */
    protected String appKey = "";
    /**
     * Every listener callback is routed through this executor by post(), including callbacks that
     * start from onPostExecute.
     */
    protected MainThreadExecutor executor;
    protected Context context;
    /**
     * Holds the receiver most recently built by createSmsReceiver, so that unregisterSmsReceiver
     * removes that same instance.
     */
    protected BroadcastReceiver smsReceiver;
    protected OtpApiClient apiClient;
    protected NetworkChecker networkChecker;
    protected com.lanvemex.sendotpandroid.library.VerificationListener listener;
    /**
     * Passed unchanged as the last argument to both sendOtp and verifyOtp.
     */
    private static String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwZ1d0cBa7a7SxOotmsNF\nz6G67qtuMROsPKg6WU89JA1tKfMj10POZYdHZm31caIlcyhnghmlXsAEPMRxeLO1\n3OyMjyM63cTT5pGU9oOiEpRunavLer6mx2D3GdangOSiNLeuSh3QKU9kqXqNiMwT\nMhQyiCqvII/K46qA8yp6w+7XMChMKz04xPVIPWmomNiXAaw26xfVEPAeVTavOngC\nv7cpFEh1pQ8sIAe2dtfIYlP2sgJxSqJE99afvhhK9wH68vQOEa67NvJRXMEqkQ7r\nY+d87pG21+NzhO8klRDPxqBQ/yehBwneB0vYJ+olV7Bu5sxbl2RQbbASKu7LWSBe\n9wIDAQAB";

    /**
     * The API client and network checker are built from config before the listener check runs. So
     * a null config fails with a NullPointerException at config.getContext(), not with the
     * listener message.
     */
    public VerificationMethod(com.lanvemex.sendotpandroid.library.OtpConfig config, com.lanvemex.sendotpandroid.library.VerificationListener listener, MainThreadExecutor executor) {
        this.config = config;
        this.listener = listener;
        this.executor = executor;
        this.context = config.getContext();
        this.apiClient = new OtpApiClient(context, config.getMobile(), config.getSenderId());
        this.networkChecker = new NetworkChecker(context);


        if (this.listener == null) {
            throw new IllegalArgumentException("Verification listener cannot be null.");
        }

        // metaData is null when the manifest declares no meta-data at all. The
        // NullPointerException that follows lands in the catch, as does a missing package, so
        // construction fails with IllegalArgumentException.
        try {
            appKey = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("sendotp.key");
        } catch (Exception e) {
            Log.e("VerificationMethod", "Dear developer. Don't forget to configure <meta-data " +
                    "android:name=\"sendotp.key\" android:value=\"testValue\"/> in your AndroidManifest.xml file.");
            throw new IllegalArgumentException("configure sendotp.key in manifest file.");
        }


    }

    private void post(Runnable runnable) {
        executor.execute(runnable);
    }


    /**
     * Used for failures at the verify stage. It unregisters the receiver before notifying, so
     * automatic SMS reading stops on failure.
     */
    protected void reportFailure(final Exception exception) {
        post(new Runnable() {
            @Override
            public void run() {
                unregisterSmsReceiver();
                listener.onVerificationFailed(exception);
            }
        });
    }

    /**
     * Used for failures at the initiate stage. Unlike reportFailure, it leaves any registered SMS
     * receiver in place.
     */
    private void notifyFailure(final Exception exception) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitiationFailed(exception);
            }
        });
    }

    /**
     * initiate passes the server's message text as number. isNewOtp true calls onVerified and
     * false calls onInitiated; for example, isnewotp 1 in the reply leads to onVerified.
     */
    protected void notifyVerified(final String number, final boolean isNewOtp) {
        post(new Runnable() {
            @Override
            public void run() {
                if (isNewOtp) {
                    listener.onVerified(number);
                } else {
                    listener.onInitiated(number);
                }
            }
        });
    }

    /**
     * Used after a successful verify request. The receiver is removed before onVerified, so a
     * second SMS cannot start another submission.
     */
    protected void notifySuccess(final String number) {
        post(new Runnable() {
            @Override
            public void run() {
                unregisterSmsReceiver();
                listener.onVerified(number);
            }
        });
    }


    /**
     * Each call replaces the smsReceiver field, which is why initiate unregisters the previous
     * receiver before creating a new one.
     */
    protected BroadcastReceiver createSmsReceiver() {
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("VerificationMethod", "onReceive: ");

                // The intent filter already limits the action, and this check only passes
                // SMS_RECEIVED intents on to onSmsReceived.
                if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
                    onSmsReceived(intent);
                }
            }
        };

        return smsReceiver;
    }


    /**
     * Android throws IllegalArgumentException when the receiver was never registered or was
     * already removed. The error is swallowed, so this can be called before any registration and
     * more than once.
     */
    private void unregisterSmsReceiver() {
        try {
            context.getApplicationContext().unregisterReceiver(smsReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Decodes each PDU in the bundle and calls verify once for every part whose text contains
     * digits, so a message split into several parts can cause several submissions.
     */
    public void onSmsReceived(Intent intent) {
        Bundle pudsBundle = intent.getExtras();
        if (pudsBundle != null) {
            try {
                Object pdus[] = (Object[]) pudsBundle.get("pdus");

                if (pdus != null) {
                    Log.e("VerificationMethod", "handleSmsCallBack: " + pdus);

                    for (Object p : pdus) {
                        // The format extra is needed by the two-argument createFromPdu used from
                        // API 23 onward.
                        String format = intent.getStringExtra("format");

                        String msgBody;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            msgBody = SmsMessage.createFromPdu((byte[]) p, format).getDisplayMessageBody();
                        } else {
                            // Before API 23 the overload without a format argument is used.
                            msgBody = SmsMessage.createFromPdu((byte[]) ((Object[]) pudsBundle.get("pdus"))[0]).getDisplayMessageBody();
                        }
                        try {
                            // the first run of digits in the message is submitted as the code
                            Pattern p1 = Pattern.compile("(\\d+)");
                            // Example: for the text "Your code is 4821, valid 10 min", find()
                            // stops at 4821 and verify("4821") runs; the later 10 is never looked
                            // at.
                            Matcher m = p1.matcher(msgBody);
                            if (m.find()) {
                                verify(m.group(1).trim());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

            } catch (Exception e) {
                // A malformed bundle, for example a pdus entry of the wrong type, is only logged,
                // and the listener hears nothing.
                e.printStackTrace();
            }
        }


    }


    @Override
    public void verify(String otp) {
        // When offline, the failure goes through reportFailure, which also unregisters the SMS
        // receiver.
        if (networkChecker.isConnected()) {
            submitOtp(otp);
        } else {
            Log.e("No Internet", "Please check Network");
            reportFailure(new com.lanvemex.sendotpandroid.library.VerificationException("No Internet, please check Network"));
        }
    }

    @Override
    public void initiate() {
        if (networkChecker.isConnected()) {
            // The receiver is registered before the send request starts, so a reply SMS cannot
            // arrive before there is something to catch it.
            if (config.isAutoVerification()) {
                // Removing any earlier receiver keeps repeated initiate calls from leaving two
                // receivers that would both submit the same code.
                unregisterSmsReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");

                context.getApplicationContext().registerReceiver(createSmsReceiver(), intentFilter);
            }
            // The fields below are written in doInBackground and read in onPostExecute, so the
            // outcome passes from the worker thread to the main thread through them.
            new AsyncTask<Void, Void, Void>() {

                boolean isNewOtp = false;
                Boolean success = false;
                String message = "Request Unsuccessful Try Again";

                @Override
                protected Void doInBackground(Void... params) {
                    // A null response skips parsing, leaving success false and the default message
                    // as the failure text.
                    String response = apiClient.sendOtp(config, appKey, Nonce.create(10), publicKey);
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.has("type") && jsonObject.get("type").toString().equals("success")) {
                                success = true;
                                // A missing or zero isnewotp gives false, which notifyVerified
                                // turns into onInitiated.
                                isNewOtp = jsonObject.optInt("isnewotp", 0) > 0;
                                // If type is "success" but message is absent, get throws
                                // JSONException after success is already true, so initiation still
                                // succeeds, carrying the default message text.
                                message = jsonObject.get("message").toString();
                            } else {
                                // Any reply other than a success reply passes its whole raw text
                                // on as the failure message.
                                message = response;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);

                    if (!success) {
                        // Initiation failures go to onInitiationFailed, not onVerificationFailed.
                        notifyFailure(new Exception(message));
                    } else {

                        notifyVerified(message, isNewOtp);


                    }
                }
            }.execute();
        } else {
            Log.e("No Internet", "Please check Network");
        }

    }

    private void submitOtp(final String code) {
        // A null or empty code fails at once with no network call and still unregisters the
        // receiver through reportFailure.
        if (code == null || code.isEmpty()) {
            reportFailure(new com.lanvemex.sendotpandroid.library.VerificationException("Verification code cannot be empty or already verified "));
            return;
        }

        new AsyncTask<Void, Void, Void>() {

            Boolean success = false;
            String message = "Request Unsuccessful Try Again";

            @Override
            protected Void doInBackground(Void... params) {

                String result = apiClient.verifyOtp(config, code, appKey, Nonce.create(10), publicKey);
                if (null != result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // Only a type value of exactly "success" counts; a reply that does not
                        // parse leaves success false with the default message.
                        if (json.has("type") && json.get("type").toString().equals("success")) {
                            success = true;
                            message = json.get("message").toString();
                        } else {
                            message = result;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (!success) {
                    reportFailure(new com.lanvemex.sendotpandroid.library.VerificationException(message));

                } else {
                    // The server's message, not the phone number, reaches onVerified as its
                    // argument.
                    notifySuccess(message);

                }
            }
        }.execute();

    }


}
