/*
 * Shows a full-screen popup after a quiz answer. It reads the outcome and the question position
 * from its arguments, shows points gained or lost, logs analytics events, and adjusts the user's
 * leaderboard record in Firestore once per dialog instance. It drives the activity-scoped
 * QuizQuestionPresenter: the continue button and the back key both choose between finishing the
 * quiz, restoring saved answers and clearing selections, based on whether this was the last
 * question and whether the answer was right. Create it with newInstance and show it with
 * showDialog; Dagger injection in onCreateView must run before its own view model is built.
 */
package com.valdador.jagruti.ui.quiz_question.d;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.core.app.ShareCompat;
import androidx.lifecycle.ViewModelProviders;

import androidx.fragment.app.FragmentManager;

import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.about.AboutFragment;
import com.valdador.jagruti.base.BaseDialogFragment;
import com.valdador.jagruti.databinding.QuizResultBindingBase;
import com.valdador.jagruti.ui.quiz_question.QuizQuestionPresenter;
import com.valdador.jagruti.ui.quiz_question.QuizQuestionView;

import com.google.android.gms.tasks.Task;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AnswerDialogFragment extends BaseDialogFragment implements AnswerDialogContract{

    private AnswerDialogPresenter viewModel;
    private QuizResultBindingBase binding;

    ViewModelFactory viewModelFactory;

    private QuizQuestionPresenter presenter;
    private FirebaseAnalytics analytics;
    private FirebaseFirestore firestore;
    /**
     * Copied from the arguments in onCreateView and unboxed later by the click and back handlers
     * and by the Firestore callbacks, so those need onCreateView to have run first.
     */
    Boolean answeredCorrectly, alreadyPlayed;

    /**
     * Packs the outcome into arguments so it survives fragment recreation; a count equal to
     * totalQuestions marks the last question. pointsApplied is left unset, so the first
     * onCreateView reads false and applies points.
     */
    public static AnswerDialogFragment newInstance(Boolean isCorrectAnswer,int questionCount, int offerAnsSize, Boolean isPlayed) {
        AnswerDialogFragment fragment = new AnswerDialogFragment();
        fragment.setCancelable(false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCorrect", isCorrectAnswer);
        bundle.putInt("count", questionCount);
        bundle.putInt("totalQuestions", offerAnsSize);
        bundle.putBoolean("isPlayed", isPlayed);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int WIDTH = getResources().getDisplayMetrics().widthPixels;
        int HEIGHT = getResources().getDisplayMetrics().heightPixels;
        // The empty RelativeLayout is only a placeholder; DialogFragment sets the view returned by
        // onCreateView as the dialog's real content.
        RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        Dialog dialog = new Dialog(getContext(), getTheme()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                // Any touch while a view has focus hides the soft keyboard first, then dispatches
                // normally.
                if(getCurrentFocus() != null){
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                return super.dispatchTouchEvent(ev);
            }

            @Override
            public void onBackPressed() {
                Log.e("TEST", "ON_BACK_PRESS_11");
                if(getArguments().getInt("count") == getArguments().getInt("totalQuestions") && answeredCorrectly){
                    dismiss();
                    ((QuizQuestionView) presenter.getTarget()).finishQuiz();
                }else if(getArguments().getInt("count") == getArguments().getInt("totalQuestions") && !answeredCorrectly) {
                    presenter.clearSelections();
                    dismiss();
                }else if(getArguments().getInt("count") != getArguments().getInt("totalQuestions") && answeredCorrectly){
                    presenter.restoreSavedAnswers();
                    dismiss();
                } else if(getArguments().getInt("count") != getArguments().getInt("totalQuestions") && !answeredCorrectly) {
                    presenter.clearSelections();
                    dismiss();
                }
            }

        };
        // Feature 1 is FEATURE_NO_TITLE, and it must be requested before setContentView. The
        // transparent background and the MATCH_PARENT (-1) layout let the popup fill the screen.
        dialog.requestWindowFeature(1);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setLayout(-1, -1);
        }
        // With outside taps and cancel both disabled, the only exits are the continue button, the
        // related-video button and the back handler above.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    public void showDialog(FragmentManager manager) {
        super.show(manager, AboutFragment.TAG);
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_wrong_answer, container,false);
        android.view.View rootView = binding.getRoot();

        // Injection must come before the next line; without it viewModelFactory is null when the
        // view model is built.
        dagger.android.support.AndroidSupportInjection.inject(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AnswerDialogPresenter.class);
        binding.setViewModel(viewModel);
        viewModel.setTarget(this);

        analytics= FirebaseAnalytics.getInstance(getContext());
        firestore = FirebaseFirestore.getInstance();

        // quiz_answered is logged every time the view is created, including after recreation.
        Bundle quizAnswer = new Bundle();
        quizAnswer.putString("Saathealth","");
        analytics.logEvent("quiz_answered", quizAnswer);

        // Fetched from the activity's ViewModel store, so clearSelections, restoreSavedAnswers and
        // showRelatedVideo act on the same presenter the quiz screen uses.
        presenter = ViewModelProviders.of(getActivity()).get(QuizQuestionPresenter.class);

        answeredCorrectly = getArguments().getBoolean("isCorrect");
        alreadyPlayed = getArguments().getBoolean("isPlayed");

        // The language preference defaults to the Hindi label; only the Gujarati label sets isGuj,
        // and any other value leaves it false.
        String lan = FacebookSdk.getApplicationContext().getSharedPreferences("userLang", Context.MODE_PRIVATE).getString("lang","हिन्दी");
        Boolean isGuj = false;
        if(lan.equals("हिन्दी")){
            isGuj = false;
        }else if(lan.equals("ગુજરાતી")){
            isGuj = true;
        }

        // Arguments survive recreation such as rotation, so a re-created dialog finds
        // pointsApplied true and skips the leaderboard update, while the texts and analytics still
        // run.
        boolean applyPoints = !getArguments().getBoolean("pointsApplied");
        getArguments().putBoolean("pointsApplied", true);

        if(answeredCorrectly){



            Map<String, Object> updates = new HashMap<>();
            final String key;
            // Without a user id the key stays empty and the leaderboard is not touched.
            if(presenter.getRepository().getId()==null){
                key = "";
            }else {
                key = presenter.getRepository().getId();
            }

            // Reads the user's leaderboard document and changes it only if it exists, since update
            // calls need an existing document.
            if (!key.isEmpty() && applyPoints) firestore.collection("leaderBoard").document(key).get().addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.firestore.DocumentSnapshot>() {
                @Override
                public void onSuccess(com.google.firebase.firestore.DocumentSnapshot documentSnapshot) {
                    if (documentSnapshot.exists()) {
                        Calendar calander = Calendar.getInstance();

                        int totalPoints = Integer.parseInt(documentSnapshot.get("points").toString());
                        int monthPoint = 0;


                        // curr-month holds Calendar.MONTH, which runs from 0 to 11. If the stored
                        // month differs from the current one, the month total starts again from 0.
                        if(documentSnapshot.get("monthPoints") != null && Integer.parseInt(documentSnapshot.get("curr-month").toString()) == calander.get(Calendar.MONTH)){
                            String month = documentSnapshot.get("monthPoints").toString();
                            monthPoint = Integer.parseInt(month);
                        }

                        int monthPoints = monthPoint;

                        // A replay earns nothing. Example: points 500, monthPoints 120 in the same
                        // month, first play, which gives 600 and 220; in a new month monthPoints
                        // becomes 100.
                        int coins = alreadyPlayed?0:100;
                        monthPoints += coins;
                        totalPoints += coins;

                        updates.put("points", totalPoints);

                        // Each field goes out in its own update call, and the dialog does not wait
                        // for any of them.
                        Task<Void> docRef = firestore.collection("leaderBoard").document(key).update("points", totalPoints);
                        docRef.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void snapshot) {
                            }
                        });
                        docRef.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {

                            }
                        });

                        Task<Void> docRefMonth = firestore.collection("leaderBoard").document(key).update("monthPoints", monthPoints);
                        docRefMonth.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void snapshot) {
                            }
                        });
                        docRefMonth.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {

                            }
                        });
                        // Stores the current month so the next read keeps adding to this month's
                        // total.
                        Task<Void> currMonth = firestore.collection("leaderBoard").document(key).update("curr-month", Integer.valueOf(calander.get(Calendar.MONTH)));
                        currMonth.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void snapshot) {
                            }
                        });
                        currMonth.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {

                            }
                        });
                    }
                }
            });


            // Correct-answer layout: visibility 4 (INVISIBLE) hides the related-video and
            // try-again views but keeps their space, while 8 (GONE) removes the point label
            // entirely.
            binding.correctAnswer.setText(R.string.alert_correct_ans);
            binding.relatedVideo.setVisibility(4);
            binding.earnedPoint.setText(alreadyPlayed?"0":"100");
            binding.pointValue.setText(R.string.alert_points);
            binding.pointValue.setVisibility(8);
            binding.earnedLabel.setText(R.string.alert_earned);

            if(isGuj) {
                binding.popupImage.setImageResource(R.drawable.points_guj_2);
            }else {
                binding.popupImage.setImageResource(R.drawable.points_hindi_1);
            }

            binding.wrongTryAgain.setVisibility(4);

            // These two events are logged for every correct answer, even a replay worth 0 points.
            Bundle pointsQuizAnswer = new Bundle();
            pointsQuizAnswer.putString("Saathealth","");
            analytics.logEvent("points_on_quiz", pointsQuizAnswer);

            Bundle correctQuizAnswer = new Bundle();
            correctQuizAnswer.putString("Saathealth","");
            analytics.logEvent("right_answer", correctQuizAnswer);

        }else{

            Map<String, Object> updates = new HashMap<>();
            final String key;
            if(presenter.getRepository().getId()==null){
                key = "";
            }else {
                key = presenter.getRepository().getId();
            }

            // Same read-modify-write as the correct branch, but it subtracts instead.
            if (!key.isEmpty() && applyPoints) firestore.collection("leaderBoard").document(key).get().addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.firestore.DocumentSnapshot>() {
                @Override
                public void onSuccess(com.google.firebase.firestore.DocumentSnapshot documentSnapshot) {
                    if (documentSnapshot.exists()) {
                        Calendar calander = Calendar.getInstance();

                        int totalPoints = Integer.parseInt(documentSnapshot.get("points").toString());
                        int monthPoint = 0;


                        if(documentSnapshot.get("monthPoints") != null && Integer.parseInt(documentSnapshot.get("curr-month").toString()) == calander.get(Calendar.MONTH)){
                            String month = documentSnapshot.get("monthPoints").toString();
                            monthPoint = Integer.parseInt(month);
                        }

                        // A first-play wrong answer costs 20. Example: points 500, monthPoints 120
                        // in the same month gives 480 and 100; in a new month monthPoints becomes
                        // -20.
                        int coins = alreadyPlayed?0:20;

                        monthPoint -= coins;
                        totalPoints -= coins;

                        updates.put("points", totalPoints);

                        Task<Void> docRef = firestore.collection("leaderBoard").document(key).update("points", totalPoints);
                        docRef.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void snapshot) {
                            }
                        });
                        docRef.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {

                            }
                        });

                        Task<Void> docRefMonth = firestore.collection("leaderBoard").document(key).update("monthPoints", monthPoint);
                        docRefMonth.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void snapshot) {
                            }
                        });
                        docRefMonth.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {

                            }
                        });

                        Task<Void> currMonth = firestore.collection("leaderBoard").document(key).update("curr-month", Integer.valueOf(calander.get(Calendar.MONTH)));
                        currMonth.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void snapshot) {
                            }
                        });
                        currMonth.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {

                            }
                        });
                    }
                }
            });


            // Wrong-answer layout: visibility 0 (VISIBLE) shows the try-again view and the
            // related-video button.
            binding.popupImage.setImageResource(R.drawable.points_blank);
            binding.wrongTryAgain.setVisibility(0);
            binding.correctAnswer.setText(R.string.alert_incr_ans);
            binding.relatedVideo.setVisibility(0);
            binding.earnedPoint.setText(alreadyPlayed?"0":"-20");
            binding.pointValue.setText(R.string.alert_points);
            binding.earnedLabel.setText(R.string.alert_try_again);

            Bundle wrongQuizAnswer = new Bundle();
            wrongQuizAnswer.putString("Saathealth","");
            analytics.logEvent("wrong_answer", wrongQuizAnswer);
        }

        // Same routing as the back key. The last question answered correctly dismisses and then
        // finishes the quiz through the presenter's target; a wrong answer clears selections so
        // the user can retry, whether or not it was the last question.
        binding.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getArguments().getInt("count") == getArguments().getInt("totalQuestions") && answeredCorrectly){
                    dismiss();
                    ((QuizQuestionView) presenter.getTarget()).finishQuiz();
                }else if(getArguments().getInt("count") == getArguments().getInt("totalQuestions") && !answeredCorrectly) {
                    presenter.clearSelections();
                    dismiss();
                }else if(getArguments().getInt("count") != getArguments().getInt("totalQuestions") && answeredCorrectly){
                    presenter.restoreSavedAnswers();
                    dismiss();
                } else if(getArguments().getInt("count") != getArguments().getInt("totalQuestions") && !answeredCorrectly) {
                    presenter.clearSelections();
                    dismiss();
                }
            }
        });

        // Shares a plain-text message followed by a store link built from this app's package name.
        binding.shareAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle quizShare = new Bundle();
                quizShare.putString("Jagruti","");
                analytics.logEvent("quiz_share", quizShare);
                ShareCompat.IntentBuilder shareDialog = ShareCompat.IntentBuilder.from(getActivity());
                shareDialog.setType("text/plain");
                shareDialog.setChooserTitle("Jagruti");
                shareDialog.setText(getString(R.string.share_app_text)+"\nhttp://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                shareDialog.startChooser();

            }
        });

        // Asks the presenter to show the related video before closing.
        binding.relatedVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showRelatedVideo();
                dismiss();
            }
        });

        // When RATED is stored as "rated" in any case, RATE_US becomes "rateusnot"; a missing key
        // falls back to "YourName" and yields "rateus". commit writes synchronously.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
        String sharedPreferencesSaved = sharedPreferences.getString("RATED", "YourName");
        Log.d("sharedPreferencesSaved:", ""+sharedPreferencesSaved);

        SharedPreferences.Editor sharedPreferencesEdit;
        if(sharedPreferencesSaved.equalsIgnoreCase("rated")){
            sharedPreferencesEdit = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).edit();
            sharedPreferencesEdit.putString("RATE_US", "rateusnot");
            sharedPreferencesEdit.commit();
        }else{
            sharedPreferencesEdit = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).edit();
            sharedPreferencesEdit.putString("RATE_US", "rateus");
            sharedPreferencesEdit.commit();
        }

        return rootView;
    }
}
