/*
 * Shows the signed-in user's profile, two leaderboards and the language and logout controls, and
 * routes the bottom navigation bar to other screens. onCreate sends users who are not logged in to
 * LoginActivity. Otherwise it wires the listeners, reads the user document from Firestore into the
 * labels and calls initViews, which requests both leaderboards when online. Leaderboard data comes
 * back through the ProfileView callbacks, which build a fresh adapter each time, and onRestart
 * requests both lists again. Logout goes through a confirmation dialog into initBinding, which
 * signs out according to the stored login mode and returns to login.
 */
package com.valdador.jagruti.ui.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.base.BaseActivity;
import com.valdador.jagruti.offer.OfferReference;
import com.valdador.jagruti.databinding.ProfileBaseBinding;
import com.valdador.jagruti.ui.askus.AskUsActivity;
import com.valdador.jagruti.ui.login.LoginActivity;
import com.valdador.jagruti.ui.login.SignUpPage;
import com.valdador.jagruti.ui.main.MainActivity;
import com.valdador.jagruti.ui.quiz.QuizActivity;
import com.valdador.jagruti.ui.videos.VideoMainActivity;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

public class ProfileActivity extends BaseActivity<ProfileBaseBinding, LeaderboardPresenter> implements ProfileView {
    /**
     * Set by ProfileMembersInjector; createViewModel reads it.
     */
    ViewModelFactory viewModelFactory;
    private ProfileBaseBinding binding;
    private LeaderboardPresenter viewModel;
    private BottomNavigationView bottomNavigation;
    private FirebaseFirestore firestore;
    private FirebaseAnalytics analytics;

    /**
     * Assigned in initViews and written by both leaderboard callbacks, so whichever of them runs
     * last decides the number shown.
     */
    public TextView rankView;
    private LeaderboardAdapter rankAdapter;
    private LeaderboardAdapter secondRankAdapter;
    private ArrayList<OfferReference> differentTests= new ArrayList<>();
    /**
     * Replaced wholesale by updateRankList and updateSecondRankList with the lists they receive.
     */
    public ArrayList<OfferReference> rankList=new ArrayList<>();
    public ArrayList<OfferReference> secondRankList=new ArrayList<>();

    /**
     * Sets the JVM default locale and the base context's resource configuration to the given
     * language code; callers follow it with recreate() so that the rebuilt activity inflates its
     * strings in that language.
     */
    private void setAppLanguage(String languageCode) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();

        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    public int getVariableId() {
        return 8;
    }

    @Override
    public LeaderboardPresenter createViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LeaderboardPresenter.class);
        return viewModel;
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and MainActivity is then started in a
        // cleared new task. As a result, back, and the dashboard tab that calls this method, lands
        // on MainActivity instead of whatever screen was below.
        super.onBackPressed();

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs first so that viewModelFactory is set before super.onCreate creates the
        // view model.
        dagger.android.AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        binding = getBinding();
        // viewModel is assigned only in createViewModel, which must have run during
        // super.onCreate before this line.
        viewModel.setTarget(this);
        firestore = FirebaseFirestore.getInstance();
        analytics= FirebaseAnalytics.getInstance(this);
        // When the user is not logged in, navigateToLogin finishes this task's activities and none
        // of the listeners or loads below are set up.
        if (!viewModel.isLoggedIn()) {
            navigateToLogin();
        }else {
            bottomNavigation = binding.bottomNavigationBar.bottomNavigationView;
            // Both setSelectedItemId calls run before the item listener is attached, so neither
            // one logs profile_tab on start.
            bottomNavigation.setSelectedItemId(R.id.navigation_profile);

            binding.bodyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens SignUpPage on top without finishing this screen, so back returns here.
                    startActivity(new Intent(ProfileActivity.this,SignUpPage.class));
                }
            });

            bottomNavigation.setSelectedItemId(R.id.navigation_profile);
            bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    // Returning true marks the tapped item as selected; an id not handled here
                    // returns false and the selection does not change.
                    switch (item.getItemId()) {
                        case R.id.navigation_dashboard: {
                            Bundle bundle = new Bundle();
                            bundle.putString("Saathealth", "");
                            analytics.logEvent("home_tab", bundle);
                            // The dashboard tab goes through onBackPressed so that it reuses the
                            // finish-and-restart-MainActivity path.
                            onBackPressed();

                            return true;
                        }

                        case R.id.navigation_offers: {

                            startActivity(new Intent(getApplicationContext(), VideoMainActivity.class));
                            // Each tab that leaves the screen finishes this activity, so the
                            // profile is not kept on the back stack.
                            finish();

                            return true;
                        }

                        case R.id.navigation_ask_us: {
                            Bundle bundle = new Bundle();
                            bundle.putString("Saathealth", "");
                            analytics.logEvent("ask_us", bundle);
                            startActivity(new Intent(getApplicationContext(), AskUsActivity.class));
                            finish();

                            return true;
                        }

                        case R.id.navigation_feed: {
                            startActivity(QuizActivity.createIntent(ProfileActivity.this));
                            finish();
                            return true;
                        }

                        // The user is already on this screen, so only the analytics event is
                        // logged.
                        case R.id.navigation_profile: {
                            Bundle bundle = new Bundle();
                            bundle.putString("Saathealth", "");
                            analytics.logEvent("profile_tab", bundle);

                            return true;
                        }
                    }
                    return false;
                }
            });

            // Both the video button and the label open the same logout confirmation.
            binding.videoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLogoutDialog();
                }
            });
            binding.labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLogoutDialog();
                }
            });

            String userId = FirebaseAuth.getInstance().getUid();
            // Without a Firebase user there is no document to read, so the labels keep their
            // layout values.
            if(userId!=null) {
                firestore.collection("users").document(userId)
                        .get()
                        .addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener<DocumentSnapshot>) task -> {
                            // A failed read, or a document with no data, leaves every label
                            // untouched.
                            if (task.isSuccessful() && task.getResult().getData() != null) {
                                DocumentSnapshot document = task.getResult();
                                Map userBasics = (Map) document.getData().get("bscs");
                                // A document without a bscs map is treated as empty, so each field
                                // below shows Not Set.
                                if (userBasics == null) {
                                    userBasics = new java.util.HashMap();
                                }
                                Log.d("userBasics", userBasics.toString());
                                // The name, age, phone and language values are cast to String,
                                // while gender only needs toString.
                                binding.label6.setText(userBasics.get("name") != null ? (String) userBasics.get("name") : "Not Set");
                                // For gender, the exact value Male shows the male string, any
                                // other non-null value shows the female string, and an absent
                                // value shows Not Set.
                                binding.label2.setText(userBasics.get("gen") != null ? (userBasics.get("gen").toString().equals("Male")) ? getString(R.string.male_txt) : getString(R.string.female_txt) : "Not Set");
                                binding.label1.setText(userBasics.get("age") != null ? (String) userBasics.get("age") : "Not Set");
                                binding.label5.setText(userBasics.get("phn") != null ? (String) userBasics.get("phn") : "Not Set");
                                binding.label3.setText(userBasics.get("language") != null ? (String) userBasics.get("language") : "Not Set");

                                Map localityMap = (Map) document.getData().get("loc");
                                if (localityMap != null) {
                                    // City and state are joined with a comma: for example, city
                                    // Pune and state Maharashtra give Pune, Maharashtra. A missing
                                    // key prints as null, and without a loc map label4 is not
                                    // touched.
                                    binding.label4.setText(localityMap.get("city") + ", " + localityMap.get("state"));
                                }
                            }
                        });
            }

            binding.primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores a fixed display label under lang in the userLang preferences and
                    // switches the locale to gu. apply() writes in the background, and recreate()
                    // rebuilds the screen in the new language.
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("userLang", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("lang", "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0");
                    editor.apply();
                    setAppLanguage("gu");
                    recreate();
                }
            });

            binding.secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Follows the same steps as the primary button, with a different stored label
                    // and the hi locale.
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("userLang", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("lang", "\u0939\u093f\u0928\u094d\u0926\u0940");
                    editor.apply();
                    setAppLanguage("hi");
                    recreate();
                }
            });
            initViews();

        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("RECHECKEED","onRestart");
        // Coming back to this activity refreshes both leaderboards; unlike initViews, this path
        // makes no connectivity check first.
        viewModel.loadPointsLeaderboard();
        viewModel.loadMonthLeaderboard();
    }

    public void navigateToLogin() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // finishAffinity closes this activity and those below it in the task, so back cannot
        // return to the profile after logout or when the user is not signed in.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finishAffinity();
    }

    public void initBinding() {
        // Records account activity with the current time and the stored user id before the switch,
        // so it runs for every mode, including unknown ones.
        int loggedInMode=viewModel.getRepository().getLoggedInMode();
        timber.log.Timber.d("firebaseSignOut "+loggedInMode);
        viewModel.updateAccountActivity( Calendar.getInstance().getTime(), viewModel.getRepository().getId());
        // 1: Google sign-in, 2: Facebook login, 3: Firebase sign-out only
        switch (loggedInMode) {
            // Mode 3 has no provider session to end, so only Firebase and the repository are
            // signed out.
            case 3:
                FirebaseAuth.getInstance().signOut();
                viewModel.getRepository().logout();
                viewModel.setLoading(false);
                navigateToLogin();
                break;

            // Facebook logins also end the Facebook session, then follow the same Firebase
            // sign-out, repository logout and navigation as mode 3.
            case 2:
                com.facebook.login.LoginManager.getInstance().logOut();

                FirebaseAuth.getInstance().signOut();
                viewModel.getRepository().logout();
                viewModel.setLoading(false);
                navigateToLogin();
                break;

            case 1:
                timber.log.Timber.d("Log Out from the google");
                GoogleSignInOptions.Builder googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
                googleSignInOptions.requestIdToken(getString(R.string.o_auth_web_client_id));
                googleSignInOptions.requestEmail();
                // Firebase sign-out, repository logout and navigation wait until the Google
                // sign-out task completes, whether it succeeded or failed. The listener is tied to
                // this activity's lifecycle.
                com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(this, googleSignInOptions.build()).signOut().addOnCompleteListener(this, new com.google.android.gms.tasks.OnCompleteListener<Void>() {

                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Log.d("debug","Sign out from user");
                        FirebaseAuth.getInstance().signOut();
                        viewModel.getRepository().logout();
                        viewModel.setLoading(false);
                        navigateToLogin();
                    }
                });
                break;

            // Any other mode only logs, so the user stays signed in and the screen stays open.
            default:
                timber.log.Timber.d("Invalid LoggedInMode");
        }
    }

    /**
     * Logs whether Wi-Fi and mobile networks are connected; always reports online.
     */
    public boolean checkNetworkStatus() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(ProfileActivity.CONNECTIVITY_SERVICE);
        boolean isOnline=true;
        Network[] networks = cm.getAllNetworks();
        boolean hasWifi = false;
        boolean hasMobile = false;
        // Each type flag is ORed across all networks, so one connected Wi-Fi network is enough to
        // make hasWifi true; the flags are only logged.
        for (Network net : networks)
        {
            NetworkInfo networkInfo= cm.getNetworkInfo(net);
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                hasWifi |= networkInfo.isConnected();
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                hasMobile |= networkInfo.isConnected();
            }
        }
        Log.d("NetworkStatusExample", "Wifi connected: " + hasWifi);
        Log.d("NetworkStatusExample", "Mobile connected: " + hasMobile);
        return isOnline;
    }

    /**
     * checks if the internet connectivity is present
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline, for example in airplane mode.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    public void showLogoutDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Cancelable, so back closes the dialog without logging out.
        alertDialog.setCancelable(true);
        alertDialog.setTitle(getString(R.string.logout_title));
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setMessage(getString(R.string.logout_msg));
        alertDialog.setInverseBackgroundForced(true);
        alertDialog.setPositiveButton(R.string.logout_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // The logout event is logged before initBinding signs the user out and leaves the
                // screen.
                Bundle bundle = new Bundle();
                bundle.putString("Saathealth", "");
                analytics.logEvent("logout", bundle);
                initBinding();
            }
        });

        alertDialog.setNegativeButton(R.string.logout_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    void initViews() {


        TextView videosView = (TextView) findViewById(R.id.videos);
        TextView quizView = (TextView) findViewById(R.id.quiz);
        TextView offersView = (TextView) findViewById(R.id.offers);
        // rankView is assigned before the loads below because both leaderboard callbacks write to
        // it.
        rankView = (TextView) findViewById(R.id.rank);

        // Both leaderboards are requested only when the active network is connected; otherwise the
        // retry dialog is shown.
        if (checkNetworkStatus()) {
            if (isNetworkConnected()) {
                viewModel.loadPointsLeaderboard();
                viewModel.loadMonthLeaderboard();
            } else {
                showErrorDialog(ProfileActivity.this, "First Custom Dialog");
            }
        } else {
            showErrorDialog(ProfileActivity.this, "First Custom Dialog");
        }
    }

    public void showErrorDialog(final Activity ctx, String msg) {

        final Dialog dialog = new Dialog(ctx);
        // Uses a title-less dialog with a transparent window so that only the custom error layout
        // is visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.error_connection_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView text = (ImageView) dialog.findViewById(R.id.btn_close);

        // Closing the dialog retries: if the device is still offline, a new dialog opens, so the
        // loop repeats until the network returns or the user cancels with back.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isNetworkConnected()) {
                    viewModel.loadPointsLeaderboard();
                    viewModel.loadMonthLeaderboard();
                } else {
                    showErrorDialog(ProfileActivity.this, "First Custom Dialog");
                }
            }
        });

        dialog.show();
    }

    @Override
    public void updateRankList(ArrayList<OfferReference> mOfferList, int myPoints) {

        Log.d("check_1", "updateRank: " + mOfferList.size() );
        this.rankList=mOfferList;
        rankView.setText(String.valueOf(myPoints));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext(), RecyclerView.VERTICAL, false);
        binding.recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getBaseContext(),RecyclerView.VERTICAL));
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getBaseContext(), RecyclerView.HORIZONTAL));
        String userPhone= viewModel.getRepository().getPhoneNumber();

        // A new adapter is built on each call with the user's stored phone number and the profile
        // mode string. Each refresh, for example from onRestart, therefore replaces the previous
        // list instead of updating it.
        rankAdapter = new LeaderboardAdapter(rankList, getApplicationContext(),userPhone,"profile");
        binding.recyclerView.setAdapter(rankAdapter);
        rankAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateSecondRankList(ArrayList<OfferReference> secondList, int rank) {
        Log.d("check_1", "updateRank: " + secondList.size() );
        this.secondRankList=secondList;

        rankView.setText(String.valueOf(rank));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext(), RecyclerView.VERTICAL, false);
        binding.leaderboardRecycler.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getBaseContext(), RecyclerView.VERTICAL));
        binding.leaderboardRecycler.setLayoutManager(linearLayoutManager);
        binding.leaderboardRecycler.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getBaseContext(), RecyclerView.HORIZONTAL));
        String userPhone= viewModel.getRepository().getPhoneNumber();

        secondRankAdapter = new LeaderboardAdapter(secondRankList, getApplicationContext(),userPhone,"profile");
        binding.leaderboardRecycler.setAdapter(secondRankAdapter);
        secondRankAdapter.notifyDataSetChanged();

    }
}
