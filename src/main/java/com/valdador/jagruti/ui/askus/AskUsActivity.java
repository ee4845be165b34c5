/*
 * Shows the Ask Us screen, a two-column grid of questions with a bottom navigation bar that jumps
 * to the other main screens. onCreate sends users who are not logged in to the login screen.
 * Otherwise it wires up the bar and the back button, binds the adapter to the shared questions
 * list, and either loads questions or shows a connection error dialog. Loading is asynchronous:
 * reloadQuestions asks the view model, which later calls showQuestions, and that method refills
 * the list the adapter holds. The view model reaches this activity through setTarget, so onCreate
 * must register it before any load starts.
 */
package com.valdador.jagruti.ui.askus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.base.BaseActivity;
import com.valdador.jagruti.databinding.QuestionsBinding;
import com.valdador.jagruti.data.model.askus.Question;
import com.valdador.jagruti.ui.login.LoginActivity;
import com.valdador.jagruti.ui.main.MainActivity;
import com.valdador.jagruti.ui.profile.ProfileActivity;
import com.valdador.jagruti.ui.quiz.QuizActivity;
import com.valdador.jagruti.ui.videos.VideoMainActivity;

import java.util.ArrayList;
import java.util.List;

public class AskUsActivity extends BaseActivity<QuestionsBinding, AskUsViewModel>
        implements AskUsView {

    /**
     * Package-private so the members injector can assign it; it must be set before createViewModel
     * runs, since that method passes it to ViewModelProviders.
     */
    ViewModelFactory viewModelFactory;
    private QuestionsBinding binding;
    private AskUsAdapter adapter;
    private List<Question> questions = new ArrayList<>();
    private AskUsViewModel viewModel;
    private FirebaseAnalytics analytics;

    // Returns whether a network connection is currently available
    public boolean initBinding() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }

        return false;
    }

    /**
     * Refreshes the grid at once, then starts an asynchronous fetch whose results arrive later
     * through showQuestions; the string resource becomes the title of the final "other" card.
     */
    public void reloadQuestions() {
        adapter.notifyDataSetChanged();
        viewModel.loadQuestions(getString(R.string.other_question));
    }

    public void showConnectionErrorDialog(final Activity activity, String msg) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.error_connection_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView btn_clse = (ImageView) dialog.findViewById(R.id.btn_close);
        btn_clse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // After closing, the connection is checked again: if still offline a fresh dialog
                // opens, so the user stays in this loop until a network appears or the dialog is
                // cancelled, and if online the load starts.
                if (!initBinding()) {
                    showConnectionErrorDialog(AskUsActivity.this, "First Custom Dialog");
                } else {
                    reloadQuestions();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void showQuestions(List<Question> questionList) {

        // The spinner is hidden only when data arrives; an empty or failed fetch never reaches
        // this method.
        binding.progressBar.hide();

        // Clearing and refilling in place keeps the same list object the adapter was given, so
        // notifyDataSetChanged shows the new rows.
        questions.clear();
        questions.addAll(questionList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_us;
    }

    @Override
    public AskUsViewModel createViewModel() {
        AskUsViewModel viewModel = ViewModelProviders.of(this, viewModelFactory).get(AskUsViewModel.class);
        this.viewModel = viewModel;
        return viewModel;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MainActivity is started in a cleared new task, so
        // leaving this screen lands on a fresh home screen with nothing beneath it.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public int getVariableId() {
        return 7;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getBinding();
        // viewModel is assigned only in createViewModel, so that must have run by this point; the
        // view model needs this target before any fetch completes.
        viewModel.setTarget(this);

        // A logged-out user is sent to login, and the rest of the setup, including the adapter, is
        // skipped.
        if (!viewModel.isLoggedIn()) {
            openLoginScreen();

        } else {
            analytics = FirebaseAnalytics.getInstance(this);

            BottomNavigationView navView = binding.bottomNavigationBar.bottomNavigationView;
            // Selecting this tab before the listener is attached keeps this programmatic selection
            // from logging an ask_us event.
            navView.setSelectedItemId(R.id.navigation_ask_us);

            navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    // Tabs for other screens start those screens and finish this one. The home tab
                    // goes through onBackPressed, which starts MainActivity, and the current tab
                    // only logs an event.
                    switch (item.getItemId()) {
                        case R.id.navigation_feed:
                            startActivity(QuizActivity.createIntent(AskUsActivity.this));
                            finish();
                            return true;

                        case R.id.navigation_offers:
                            Intent intent3 = new Intent(getApplicationContext(), VideoMainActivity.class);
                            startActivity(intent3);
                            finish();
                            return true;

                        case R.id.navigation_dashboard:
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("Saathealth", "");
                            analytics.logEvent("home_tab", bundle1);
                            onBackPressed();
                            return true;

                        case R.id.navigation_ask_us:
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("Saathealth", "");
                            analytics.logEvent("ask_us", bundle2);
                            return true;

                        case R.id.navigation_profile:
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("Saathealth", "");
                            analytics.logEvent("profile_tab", bundle3);
                            Intent intent1 = new Intent(getApplicationContext(), ProfileActivity.class);
                            startActivity(intent1);
                            finish();
                            return true;

                    }
                    // Unknown ids return false, so the bar does not mark them as selected.
                    return false;
                }
            });
            binding.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            adapter = new AskUsAdapter(questions, getApplicationContext(), viewModel);
            binding.questionsListRecycler.setLayoutManager(new GridLayoutManager(AskUsActivity.this, 2));
            binding.questionsListRecycler.setAdapter(adapter);

            // Only the first load checks connectivity here; when offline the dialog appears, and
            // its close button retries.
            if (!initBinding()) {
                showConnectionErrorDialog(AskUsActivity.this, "First Custom Dialog");
            } else {
                reloadQuestions();
            }
        }
    }

    /**
     * CLEAR_TASK together with NEW_TASK clears the task the login screen starts in, so pressing
     * back from login does not return to the activities that were in it.
     */
    public void openLoginScreen(){
        Intent intent1 = new Intent(getApplicationContext(), LoginActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent1);
    }

}
