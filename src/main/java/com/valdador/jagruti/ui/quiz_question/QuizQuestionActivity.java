/*
 * Shows one quiz question at a time as the view side of a presenter pair. onCreate reads the
 * launch extras and queries Firestore userActivities for an earlier attempt by this user on this
 * quiz; only then does it hand the state to the presenter and ask it to load the quiz. The
 * presenter calls back through showQuestionList, showSelectedChoices, showResultDialog, showError
 * and finishQuiz. Option and image taps update the highlight and the per-button flags here and
 * report each choice to the presenter, while the done button hands control to
 * presenter.onDoneClick. Leaving by back or finishQuiz records time spent, stores a quiz_status
 * preference and sets result code 2.
 */
package com.valdador.jagruti.ui.quiz_question;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.base.BaseActivity;
import com.valdador.jagruti.offer.OfferCollection;
import com.valdador.jagruti.databinding.QuizQuestionBinding;
import com.valdador.jagruti.ui.quiz_question.d.AnswerDialogFragment;
import com.valdador.jagruti.ui.videos.videoplayer.VideoPlayerActivity;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Acts both as the QuizQuestionView target the presenter calls back into and as the injector host
 * that hands androidInjector to the support fragments it shows.
 */
public class QuizQuestionActivity extends BaseActivity<QuizQuestionBinding,QuizQuestionPresenter> implements QuizQuestionView, HasSupportFragmentInjector {

    /**
     * Same instance that createViewModel returns. Every click handler calls through it, so it must
     * be assigned before onCreate registers the listeners.
     */
    private QuizQuestionPresenter presenter;
    private FirebaseAnalytics analytics;

    /**
     * Copied from the current question's isPinned on each showQuestionList. It decides whether an
     * option tap toggles (multiple) or replaces (single) the selection.
     */
    private boolean multipleChoice = false;

    @Inject
    ViewModelFactory viewModelFactory;

    @Inject
    DispatchingAndroidInjector<Fragment> androidInjector;

    /**
     * Toggle state for the four text option buttons in multiple-choice mode. showTextQuestion and
     * showImageTitleQuestion reset them and highlightTextOptions sets them. Single-choice taps
     * leave them unchanged.
     */
    private boolean option1Selected = false;
    private boolean option2Selected = false;
    private boolean option3Selected = false;
    private boolean option4Selected = false;

    /**
     * Toggle state for the four image buttons in multiple-choice mode. showImageOptionsLayout
     * resets them and highlightImageOptions sets them.
     */
    private boolean image1Selected = false;
    private boolean image2Selected = false;
    private boolean image3Selected = false;
    private boolean image4Selected = false;

    /**
     * Taken from the isPlayed extra. When true, each question shown replays earlier choices from
     * selectedOptions and the header reads as solved.
     */
    private boolean isPlayed = false;
    /**
     * Taken from the questionPlayed extra, default 0. It is set back to 0 when the Firestore query
     * finds an earlier activity record, then passed to setQuizState.
     */
    private int questionPlayed;

    private FirebaseFirestore firestore;

    /**
     * Zero-based option indexes. showSelectedChoices replaces them as a whole, and only the two
     * highlight methods read them.
     */
    private List<Integer> selectedOptions = new ArrayList<>();

    private QuizQuestionBinding binding;
    /**
     * showQuestionList sets totalQuestions and currentIndex, and onBackPressed uses them for the
     * remaining-count toast. Both stay 0 until the first question arrives.
     */
    private int totalQuestions = 0;
    private int currentIndex = 0;
    /**
     * Tag strings of the question on screen. They are refilled on each showQuestionList before
     * bindOptions reads them.
     */
    private List<String> currentOptions = new ArrayList<>();
    /**
     * Only finishQuiz sets this. It makes onBackPressed take the completed branch and skip
     * sendPendingResult.
     */
    private boolean exiting = false;

    /**
     * popupSource stays empty unless the isFromPopup extra is present. questionId stays empty when
     * onCreate finds no network. Both are passed to onDoneClick.
     */
    public String popupSource = "";
    public String questionId="";

    /**
     * Replays saved choices on the image grid. Indexes 0 to 3 map to image buttons 1 to 4, and
     * each one is dimmed to alpha 0.3 and gets its flag set. It must run after
     * showImageOptionsLayout, which restores alpha and clears the flags. Example: selectedOptions
     * [0, 2] dims buttons 1 and 3 and sets image1Selected and image3Selected.
     */
    private void highlightImageOptions() {
        for (int i = 0; i < selectedOptions.size(); i++) {
            switch (selectedOptions.get(i)) {
                case 0:
                    image1Selected = true;
                    binding.imageButton1.setAlpha(0.3f);
                    break;
                case 1:
                    image2Selected = true;
                    binding.imageButton2.setAlpha(0.3f);
                    break;
                case 2:
                    image3Selected = true;
                    binding.imageButton3.setAlpha(0.3f);
                    break;
                case 3:
                    image4Selected = true;
                    binding.imageButton4.setAlpha(0.3f);
                    break;
                // Indexes outside 0 to 3 are only logged and mark no button.
                default:
                    Log.d("Error", "Some thing went wrong");
                    break;
            }

        }
    }

    /**
     * Text counterpart of highlightImageOptions: indexes 0 to 3 map to option buttons 1 to 4,
     * which get the selected background and white text. Callers run it after the show method that
     * resets all four buttons, otherwise the reset would erase the highlight.
     */
    private void highlightTextOptions() {
        for (int i = 0; i < selectedOptions.size(); i++) {
            switch (selectedOptions.get(i)) {
                case 0:
                    option1Selected = true;
                    binding.optionButton1.setBackgroundResource(R.drawable.quiz_option_selected_bg);
                    binding.optionButton1.setTextColor(Color.WHITE);
                    break;
                case 1:
                    option2Selected = true;
                    binding.optionButton2.setBackgroundResource(R.drawable.quiz_option_selected_bg);
                    binding.optionButton2.setTextColor(Color.WHITE);
                    break;
                case 2:
                    option3Selected = true;
                    binding.optionButton3.setBackgroundResource(R.drawable.quiz_option_selected_bg);
                    binding.optionButton3.setTextColor(Color.WHITE);
                    break;
                case 3:
                    option4Selected = true;
                    binding.optionButton4.setBackgroundResource(R.drawable.quiz_option_selected_bg);
                    binding.optionButton4.setTextColor(Color.WHITE);
                    break;
                default:
                    Log.d("Error", "Some thing went wrong");
                    break;
            }
        }
    }

    /**
     * Layout for a question whose prompt is an image and whose answers are text. It clears the
     * text selection flags and styling, hides the image grid and questionText, and shows
     * answerText. bindOptions decides whether buttons 3 and 4 are visible, and the caller shows
     * questionImage.
     */
    private void showImageTitleQuestion() {

        option1Selected = false;
        option2Selected = false;
        option3Selected = false;
        option4Selected = false;

        binding.optionButton1.setBackgroundResource(R.drawable.quiz_option_bg);
        binding.optionButton2.setBackgroundResource(R.drawable.quiz_option_bg);
        binding.optionButton3.setBackgroundResource(R.drawable.quiz_option_bg);
        binding.optionButton4.setBackgroundResource(R.drawable.quiz_option_bg);
        binding.optionButton1.setTextColor(Color.BLACK);
        binding.optionButton2.setTextColor(Color.BLACK);
        binding.optionButton3.setTextColor(Color.BLACK);
        binding.optionButton4.setTextColor(Color.BLACK);
        binding.questionGroup.setVisibility(View.GONE);
        binding.answerText.setVisibility(View.VISIBLE);
        binding.questionText.setVisibility(View.GONE);
        binding.optionButton1.setVisibility(View.VISIBLE);
        binding.optionButton2.setVisibility(View.VISIBLE);
    }

    /**
     * Layout for image answers. It clears the image flags, restores full alpha, hides the text
     * prompt, all four text buttons and questionImage, then shows questionGroup. It does not
     * change answerText visibility.
     */
    private void showImageOptionsLayout() {

        image1Selected = false;
        image2Selected = false;
        image3Selected = false;
        image4Selected = false;

        binding.imageButton1.setAlpha(1f);
        binding.imageButton2.setAlpha(1f);
        binding.imageButton3.setAlpha(1f);
        binding.imageButton4.setAlpha(1f);

        binding.questionText.setVisibility(View.GONE);
        binding.optionButton1.setVisibility(View.GONE);
        binding.optionButton2.setVisibility(View.GONE);
        binding.optionButton3.setVisibility(View.GONE);
        binding.optionButton4.setVisibility(View.GONE);
        binding.questionImage.setVisibility(View.GONE);

        binding.questionGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Layout for a text prompt with text answers. It does the same reset as showImageTitleQuestion
     * but shows questionText and hides answerText and questionImage. Only buttons 1 and 2 are
     * forced visible, so the visibility bindOptions chose for 3 and 4 stays in place.
     */
    private void showTextQuestion() {

        option1Selected = false;
        option2Selected = false;
        option3Selected = false;
        option4Selected = false;

        binding.optionButton1.setBackgroundResource(R.drawable.quiz_option_bg);
        binding.optionButton2.setBackgroundResource(R.drawable.quiz_option_bg);
        binding.optionButton3.setBackgroundResource(R.drawable.quiz_option_bg);
        binding.optionButton4.setBackgroundResource(R.drawable.quiz_option_bg);
        binding.optionButton1.setTextColor(Color.BLACK);
        binding.optionButton2.setTextColor(Color.BLACK);
        binding.optionButton3.setTextColor(Color.BLACK);
        binding.optionButton4.setTextColor(Color.BLACK);
        binding.questionGroup.setVisibility(View.GONE);
        binding.answerText.setVisibility(View.GONE);
        binding.questionText.setVisibility(View.VISIBLE);
        binding.questionImage.setVisibility(View.GONE);
        binding.optionButton1.setVisibility(View.VISIBLE);
        binding.optionButton2.setVisibility(View.VISIBLE);

    }

    //to bind options as per mcq,Tf and multiple type quetions
    private void bindOptions(int flag, List<String> currentOptions) {
        // flag is the option count. Every path reads indexes 0 and 1, so a list with one entry
        // throws here. The throw reaches the try in showQuestionList, which only logs it.
        binding.optionButton1.setText(currentOptions.get(0));
        binding.optionButton2.setText(currentOptions.get(1));
        binding.optionButton1.setVisibility(View.VISIBLE);
        binding.optionButton2.setVisibility(View.VISIBLE);
        Log.d("####aet",currentOptions.get(0));
        // Count 2 hides buttons 3 and 4. Count 3 shows and fills only button 3. Any other count
        // reads indexes 2 and 3 and shows both.
        switch (flag) {
            case 2:
                binding.optionButton4.setVisibility(View.GONE);
                binding.optionButton3.setVisibility(View.GONE);
                break;
            case 3:
                binding.optionButton4.setVisibility(View.GONE);
                binding.optionButton3.setVisibility(View.VISIBLE);
                binding.optionButton3.setText(currentOptions.get(2));
                break;
            // Example: tags A, B, C, D show all four buttons. Five tags also land here and show
            // only the first four.
            default:
                binding.optionButton4.setText(currentOptions.get(3));
                binding.optionButton3.setText(currentOptions.get(2));
                binding.optionButton3.setVisibility(View.VISIBLE);
                binding.optionButton4.setVisibility(View.VISIBLE);
                break;
        }
    }

    //checks network is available or not
    public boolean isNetworkAvailable() {
        // Returns true only when there is an active network that reports itself connected. A null
        // active network counts as offline.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    //to show no connection dialog if network is not available
    public void showNoConnectionDialog(final Activity activity, String s) {
        // The dialog cannot be cancelled, so back presses and outside taps do not close it; only
        // btn_close does. It uses a transparent window background so the custom layout's shape
        // shows.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.error_connection_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView btn_close = dialog.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After dismissing, a new dialog opens if the device is still offline, so the
                // dialog keeps coming back until connectivity returns.
                dialog.dismiss();
            if(!isNetworkAvailable()){
                showNoConnectionDialog(QuizQuestionActivity.this,"First Custom Dialog");
            }
            }
        });

        dialog.show();
    }

    @Override
    public void showResultDialog(Boolean result, int marks, int totalQuestions, Boolean isAttempted) {
        // Passes the presenter's score values unchanged into a new AnswerDialogFragment, shown on
        // the support fragment manager.
        AnswerDialogFragment answerDialog = AnswerDialogFragment.newInstance(result, marks, totalQuestions,isAttempted);
        answerDialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void showError(String message) {
        // Only the selectAns key produces a toast; any other message is ignored. A null message
        // would throw on equals.
        if (message.equals("selectAns")) {
            Toast.makeText(getApplicationContext(), getString(R.string.select_your_ans), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showOfferDetails(String title, String thumb, String url, String videoTopic, String videoId, String quizID) {
        // Logs a related_video analytics event with the title and quiz id, then opens
        // VideoPlayerActivity with the video's extras. The related extra is relatedQuiz, and
        // videoTopic is sent as an empty string rather than the argument.
        Bundle bundle = new Bundle();
        bundle.putString("video_name", title);
        bundle.putString("quiz_id", quizID);
        analytics.logEvent("related_video", bundle);
        Intent intent = new Intent(getApplicationContext(), VideoPlayerActivity.class);
        Bundle bundle1 = new Bundle();
        bundle1.putString("videoTopic", "");
        bundle1.putString("url", url);
        bundle1.putString("videoId", videoId);
        bundle1.putString("videoName", title);
        bundle1.putString("videoThumb", thumb);
        bundle1.putString("related", "relatedQuiz");
        intent.putExtras(bundle1);
        startActivity(intent);
    }

    @Override
    public void showSelectedChoices(List<Integer> selectedChoices) {
        // The list is replaced rather than merged, so choices from an earlier call do not carry
        // into the next highlight.
        selectedOptions.clear();
        selectedOptions.addAll(selectedChoices);
    }

    @Override
    public void showQuestionList(List<OfferCollection> questionLists, int index) {
        // An index equal to the list size means the list is used up, so nothing on screen changes.
        // A larger index fails at get below and is caught.
        if (questionLists.size() == index) return;
        // The whole update sits in one try, so a failure part-way (a short tag list, empty items)
        // only logs and can leave the screen partly updated.
        try {
            currentIndex = index;
            currentOptions.clear();
            currentOptions.addAll(questionLists.get(index).getTags());
            // The number is shown 1-based, so index 0 displays 1.
            binding.questionNumber.setText(String.valueOf(index + 1));

            // Example: with 5 questions, index 4 gives 5 - 4 = 1, so the button reads done; index
            // 3 gives 2 and reads continue.
            if ((questionLists.size() - index) == 1)
                binding.doneButton.setText(getString(R.string.done));
            else
                binding.doneButton.setText(getString(R.string.continue_next));

            totalQuestions = questionLists.size();
            multipleChoice = questionLists.get(index).isPinned();

            // getExpiryTime picks the layout: 1 is a text prompt with text options, 2 is a text
            // prompt with four image options, 3 is an image prompt with text options. Any other
            // value only updates the number, the button text and the counters.
            if (questionLists.get(index).getExpiryTime() == 1) {

                // bindOptions runs first to set the visibility of buttons 3 and 4, then
                // showTextQuestion resets the styling, and the replayed highlight comes last so
                // the reset does not wipe it.
                bindOptions(questionLists.get(index).getTags().size(), currentOptions);
                showTextQuestion();
                if (isPlayed)
                    highlightTextOptions();
                binding.questionText.setText(questionLists.get(index).getTitle());
                // Multiple choice passes the whole items list. Single choice passes the first item
                // as a string, and an empty items list is caught and logged right here.
                if (multipleChoice)
                    presenter.setCorrectAnswers(questionLists.get(index).getItems());
                else try {
                    presenter.setSingleCorrectAnswer(questionLists.get(index).getItems().get(0).toString());

                } catch (Exception e) {
                    Log.d("Error3", e.toString());
                }
            } else if (questionLists.get(index).getExpiryTime() == 2) {

                // The grid is reset before the highlight replays, for the same ordering reason as
                // in the text branch.
                showImageOptionsLayout();
                if (isPlayed)
                    highlightImageOptions();
                binding.answerText.setText(questionLists.get(index).getTitle());

                // Glide loads tags 0 to 3 into the four image buttons. With fewer than four tags
                // the missing get throws, and the outer catch then skips the remaining loads and
                // the presenter answer setup.
                Glide.with(this)
                        .load(questionLists.get(index).getTags().get(0))
                        .centerCrop()
                        .into(binding.imageButton1);

                Glide.with(this)
                        .load(questionLists.get(index).getTags().get(1))
                        .centerCrop()
                        .into(binding.imageButton2);

                Glide.with(this)
                        .load(questionLists.get(index).getTags().get(2))
                        .centerCrop()
                        .into(binding.imageButton3);

                Glide.with(this)
                        .load(questionLists.get(index).getTags().get(3))
                        .centerCrop()
                        .into(binding.imageButton4);

                if (multipleChoice)
                    presenter.setCorrectAnswers(questionLists.get(index).getItems());
                else {
                    // This single-answer lookup has no try of its own, so an empty items list ends
                    // in the outer catch.
                    presenter.setSingleCorrectAnswer(questionLists.get(index).getItems().get(0).toString());

                }
            } else if (questionLists.get(index).getExpiryTime() == 3) {

                // Same order as the text branch: options bound, layout reset, then saved choices
                // replayed.
                bindOptions(questionLists.get(index).getTags().size(), currentOptions);
                showImageTitleQuestion();
                if (isPlayed)
                    highlightTextOptions();

                Log.d("####",questionLists.get(index).getTitle());
                // Here the title is used as the image source and loaded into questionImage, which
                // showImageTitleQuestion does not show by itself.
                binding.questionImage.setVisibility(View.VISIBLE);
                Glide.with(this).load(questionLists.get(index).getTitle()).centerCrop().into(binding.questionImage);
                if (multipleChoice)
                    presenter.setCorrectAnswers(questionLists.get(index).getItems());
                else{
                    try{
                        presenter.setSingleCorrectAnswer(questionLists.get(index).getItems().get(0).toString());
                    }
                    catch(Exception e){
                        Log.d("&&&&",e.toString());
                    }

                }
            }
        } catch (Exception e) {
            Log.d("&&&&UpdateQuestion", e.toString());
        }

    }

    @Override
    public void setProgressVisible(boolean flag) {
        // Only toggles whether the done button is clickable. While it is false, taps cannot reach
        // onDoneClick.
        binding.doneButton.setClickable(flag);
    }

    @Override
    public void finishQuiz() {
        // Must be set before onBackPressed, which then shows the completed toast, stores refresh
        // and skips sendPendingResult.
        exiting = true;
        onBackPressed();
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return androidInjector;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quiz_question;
    }

    @Override
    public int getVariableId() {
        return 10;
    }

    @Override
    public QuizQuestionPresenter createViewModel() {

        // Built through the injected factory, so AndroidInjection must already have run. The field
        // keeps the same instance for the click handlers.
        presenter = ViewModelProviders.of(this, viewModelFactory).get(QuizQuestionPresenter.class);
        return presenter;
    }

    @Override
    public void onBackPressed() {
        // Time spent is recorded on every exit, whether from the back button or from finishQuiz.
        presenter.recordTimeSpent();
        SharedPreferences spq = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String callFrom;
        SharedPreferences.Editor e = spq.edit();
        // Remaining is totalQuestions - currentIndex. Example: 5 questions with index 2 on screen
        // toasts 3 and stores same. After finishQuiz, or before any question arrives (0 - 0), it
        // shows the completed toast and stores refresh.
        if ((totalQuestions - currentIndex) > 0 && !exiting) {
            Toast.makeText(this, (totalQuestions - currentIndex) + " " + getString(R.string.quiz_toast), Toast.LENGTH_SHORT).show();
            callFrom = "same";
        } else {
            Toast.makeText(this, getString(R.string.quiz_completed), Toast.LENGTH_SHORT).show();
            callFrom = "refresh";
        }
        e.putString("quiz_status", callFrom);
        // commit writes synchronously, so quiz_status is saved before the activity finishes.
        e.commit();
        // Only a back press by the user sends pending results; the finishQuiz path skips this
        // call.
        if(!exiting)
             presenter.sendPendingResult();

        Log.d("&&&&&", "IN_BACKK: ");

        Intent returnIntent = new Intent();
        returnIntent.putExtra("MyData", "hello");
        // Result code 2 with a MyData extra reaches the caller when this activity was started for
        // a result.
        setResult(2, returnIntent);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Cleared at creation because this flag controls what onBackPressed does.
        exiting = false;
        firestore = FirebaseFirestore.getInstance();
        // Injection comes before super.onCreate so viewModelFactory and androidInjector are set
        // before createViewModel or any fragment needs them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        binding = getBinding();
        // Registers this activity as the target for presenter callbacks; presenter must already be
        // set by createViewModel at this point.
        presenter.setTarget(this);
        analytics = FirebaseAnalytics.getInstance(this);

        // Extras, the Firestore query and analytics run only when online. The click listeners
        // below are registered either way.
        try{
            if(isNetworkAvailable()){
                Intent z= getIntent();
                String questionID= z.getStringExtra("questionID");
                questionId=questionID;
                // isPlayed defaults to false and questionPlayed to 0 when the extras are missing.
                isPlayed = z.getBooleanExtra("isPlayed", false);
                questionPlayed=z.getIntExtra("questionPlayed",0);
                String thumb=z.getStringExtra("thumb");
                String title=z.getStringExtra("title");
                // popupSource is replaced only when the extra exists, so it stays an empty string
                // otherwise.
                if(z.getStringExtra("isFromPopup")!=null){
                    popupSource=z.getStringExtra("isFromPopup");
                }
                Log.d("&&&&&","isplayed  "+isPlayed);
                if(isPlayed){
                    binding.quizPlayed.setText(R.string.quiz_solved);
                }else{
                    binding.quizPlayed.setText(R.string.quiz_unsolved);
                }
                // Looks up at most one userActivities document whose user.id equals the repository
                // id and whose quiz.id equals this quiz.
                Task<QuerySnapshot> docRef=firestore.collection("userActivities").whereEqualTo("user.id",presenter.getRepository().getId()).whereEqualTo("quiz.id",questionID).limit(1).get();
                docRef.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        // The callback runs after onCreate returns, so the try in onCreate does
                        // not cover it. The quiz loads only here, after setQuizState, so the
                        // presenter has the state before loadQuiz runs.
                        if (queryDocumentSnapshots.isEmpty()){
                            Log.d("&&&","onSuccess: No previous attempt found");
                        }
                        else {
                            // Reads nCrt from the quiz map of the first document. A missing map or
                            // key, or a non-numeric value passed to parseInt below, throws inside
                            // this callback.
                            String nCrt = ((Map) queryDocumentSnapshots.getDocuments().get(0).getData().get("quiz")).get("nCrt").toString();
                            // A found record sets questionPlayed to 0 no matter what the extra
                            // said.
                            questionPlayed=0;
                            Log.d("&&&Count","onSuccess: "+Integer.parseInt(nCrt));
                        }


                        binding.quizTitle.setText(title);
                        presenter.setQuizState(isPlayed,questionPlayed,thumb,title);
                        presenter.loadQuiz(questionID);
                    }
                });

                // On failure only this empty listener runs, so setQuizState and loadQuiz are not
                // reached.
                docRef.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Failures are ignored.
                    }
                });
                // The quiz_select event is logged as soon as the query is sent, before it returns.
                Bundle bundle = new Bundle();
                bundle.putString("quiz_id", questionID);
                analytics.logEvent("quiz_select", bundle);
            }else{
                showNoConnectionDialog(QuizQuestionActivity.this,"First Custom Dialog");
            }
            /*
            Click listeners for the done button and the answer options
             */
            binding.doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Guests get alreadyPlayed written to guestQuizPlayed prefs before the
                    // presenter handles the tap. apply saves it asynchronously.
                    if(!presenter.isUserLoggedIn()) {
                        SharedPreferences.Editor sPref = QuizQuestionActivity.this.getSharedPreferences("guestQuizPlayed", MODE_PRIVATE).edit();
                        sPref.putBoolean("alreadyPlayed", true);
                        sPref.apply();
                    }
                    presenter.onDoneClick(popupSource,questionId);
                }
            });

            // Text option taps all log answer_selected. In multiple-choice mode the tap toggles
            // this button's flag and adds or removes option number 1 with the presenter. In single
            // mode it restores the other three buttons to the default look and selects this one.
            binding.optionButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    b.putString("Saathealth", "");
                    analytics.logEvent("answer_selected", b);
                    try {
                        if (multipleChoice) {
                            if (!option1Selected) {
                                view.setBackgroundResource(R.drawable.quiz_option_selected_bg);
                                binding.optionButton1.setTextColor(Color.WHITE);
                                presenter.selectMultipleAnswer(1);
                                option1Selected = true;
                            } else {
                                view.setBackgroundResource(R.drawable.quiz_option_bg);
                                binding.optionButton1.setTextColor(Color.BLACK);
                                presenter.removeMultipleAnswer(1);
                                option1Selected = false;
                            }
                        } else {
                            // Single mode resets the other three buttons' look but not their
                            // flags.
                            binding.optionButton2.setBackgroundResource(R.drawable.quiz_option_bg);
                            binding.optionButton3.setBackgroundResource(R.drawable.quiz_option_bg);
                            binding.optionButton4.setBackgroundResource(R.drawable.quiz_option_bg);

                            binding.optionButton2.setTextColor(Color.BLACK);
                            binding.optionButton3.setTextColor(Color.BLACK);
                            binding.optionButton4.setTextColor(Color.BLACK);

                            view.setBackgroundResource(R.drawable.quiz_option_selected_bg);
                            binding.optionButton1.setTextColor(Color.WHITE);

                            presenter.selectSingleAnswer(1);
                        }
                    } catch (Exception e) {
                        Log.d("Error", "Error2");
                    }

                }
            });

            // Same as option 1, using option number 2 and option2Selected.
            binding.optionButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    b.putString("Saathealth", "");
                    analytics.logEvent("answer_selected", b);
                    try {
                        if (multipleChoice) {
                            if (!option2Selected) {
                                view.setBackgroundResource(R.drawable.quiz_option_selected_bg);
                                binding.optionButton2.setTextColor(Color.WHITE);
                                presenter.selectMultipleAnswer(2);
                                option2Selected = true;
                            } else {
                                view.setBackgroundResource(R.drawable.quiz_option_bg);
                                binding.optionButton2.setTextColor(Color.BLACK);
                                presenter.removeMultipleAnswer(2);
                                option2Selected = false;
                            }
                        } else {
                            binding.optionButton1.setBackgroundResource(R.drawable.quiz_option_bg);
                            binding.optionButton3.setBackgroundResource(R.drawable.quiz_option_bg);
                            binding.optionButton4.setBackgroundResource(R.drawable.quiz_option_bg);

                            binding.optionButton1.setTextColor(Color.BLACK);
                            binding.optionButton3.setTextColor(Color.BLACK);
                            binding.optionButton4.setTextColor(Color.BLACK);

                            view.setBackgroundResource(R.drawable.quiz_option_selected_bg);
                            binding.optionButton2.setTextColor(Color.WHITE);

                            presenter.selectSingleAnswer(2);
                        }
                    } catch (Exception e) {
                        Log.d("Error", "Error2");
                    }
                }
            });

            // Same as option 1, using option number 3 and option3Selected.
            binding.optionButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    b.putString("Saathealth", "");
                    analytics.logEvent("answer_selected", b);
                    try {
                        if (multipleChoice) {
                            if (!option3Selected) {
                                view.setBackgroundResource(R.drawable.quiz_option_selected_bg);
                                binding.optionButton3.setTextColor(Color.WHITE);
                                presenter.selectMultipleAnswer(3);
                                option3Selected = true;
                            } else {
                                view.setBackgroundResource(R.drawable.quiz_option_bg);
                                binding.optionButton3.setTextColor(Color.BLACK);
                                presenter.removeMultipleAnswer(3);
                                option3Selected = false;
                            }
                        } else {
                            binding.optionButton1.setBackgroundResource(R.drawable.quiz_option_bg);
                            binding.optionButton2.setBackgroundResource(R.drawable.quiz_option_bg);
                            binding.optionButton4.setBackgroundResource(R.drawable.quiz_option_bg);

                            binding.optionButton1.setTextColor(Color.BLACK);
                            binding.optionButton2.setTextColor(Color.BLACK);
                            binding.optionButton4.setTextColor(Color.BLACK);

                            view.setBackgroundResource(R.drawable.quiz_option_selected_bg);
                            binding.optionButton3.setTextColor(Color.WHITE);

                            presenter.selectSingleAnswer(3);
                        }
                    } catch (Exception e) {
                        Log.d("Error", "Error2");
                    }

                }
            });

            // Same as option 1, using option number 4 and option4Selected.
            binding.optionButton4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    b.putString("Saathealth", "");
                    analytics.logEvent("answer_selected", b);
                    try {
                        if (multipleChoice) {
                            if (!option4Selected) {
                                view.setBackgroundResource(R.drawable.quiz_option_selected_bg);
                                binding.optionButton4.setTextColor(Color.WHITE);
                                presenter.selectMultipleAnswer(4);
                                option4Selected = true;
                            } else {
                                view.setBackgroundResource(R.drawable.quiz_option_bg);
                                binding.optionButton4.setTextColor(Color.BLACK);
                                presenter.removeMultipleAnswer(4);
                                option4Selected = false;
                            }
                        } else {
                            binding.optionButton1.setBackgroundResource(R.drawable.quiz_option_bg);
                            binding.optionButton2.setBackgroundResource(R.drawable.quiz_option_bg);
                            binding.optionButton3.setBackgroundResource(R.drawable.quiz_option_bg);

                            binding.optionButton1.setTextColor(Color.BLACK);
                            binding.optionButton2.setTextColor(Color.BLACK);
                            binding.optionButton3.setTextColor(Color.BLACK);

                            view.setBackgroundResource(R.drawable.quiz_option_selected_bg);
                            binding.optionButton4.setTextColor(Color.WHITE);

                            presenter.selectSingleAnswer(4);
                        }
                    } catch (Exception e) {
                        Log.d("Error", "Error2");
                    }

                }
            });

            // Image taps mirror the text ones, with alpha as the mark: 0.3 means selected and 1
            // means not. Single mode restores the other three images to full alpha and reports
            // this image to the presenter.
            binding.imageButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    b.putString("Saathealth", "");
                    analytics.logEvent("answer_selected", b);
                    try {
                        if (multipleChoice) {
                            if (!image1Selected) {
                                view.setAlpha(0.3f);
                                presenter.selectMultipleAnswer(0);
                                image1Selected = true;
                            } else {
                                view.setAlpha(1f);
                                presenter.removeMultipleAnswer(0);
                                image1Selected = false;
                            }
                        } else {
                            binding.imageButton2.setAlpha(1f);
                            binding.imageButton3.setAlpha(1f);
                            binding.imageButton4.setAlpha(1f);
                            view.setAlpha(0.3f);

                            presenter.selectSingleAnswer(0);
                        }
                    } catch (Exception e) {
                        Log.d("Error", "Error2");
                    }

                }
            });

            // Same toggle as the first image, applied to the second image and image2Selected.
            binding.imageButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    b.putString("Saathealth", "");
                    analytics.logEvent("answer_selected", b);
                    try {
                        if (multipleChoice) {
                            if (!image2Selected) {
                                view.setAlpha(0.3f);
                                presenter.selectMultipleAnswer(2);
                                image2Selected = true;
                            } else {
                                view.setAlpha(1f);
                                presenter.removeMultipleAnswer(2);
                                image2Selected = false;
                            }
                        } else {
                            binding.imageButton1.setAlpha(1f);
                            binding.imageButton3.setAlpha(1f);
                            binding.imageButton4.setAlpha(1f);
                            view.setAlpha(0.3f);

                            presenter.selectSingleAnswer(2);
                        }
                    } catch (Exception e) {
                        Log.d("Error", "Error2");
                    }

                }
            });

            // Same toggle as the first image, applied to the third image and image3Selected.
            binding.imageButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    b.putString("Saathealth", "");
                    analytics.logEvent("answer_selected", b);
                    try {
                        if (multipleChoice) {
                            if (!image3Selected) {
                                view.setAlpha(0.3f);
                                presenter.selectMultipleAnswer(3);
                                image3Selected = true;
                            } else {
                                view.setAlpha(1f);
                                presenter.removeMultipleAnswer(3);
                                image3Selected = false;
                            }
                        } else {
                            binding.imageButton1.setAlpha(1f);
                            binding.imageButton2.setAlpha(1f);
                            binding.imageButton4.setAlpha(1f);
                            view.setAlpha(0.3f);

                            presenter.selectSingleAnswer(3);
                        }
                    } catch (Exception e) {
                        Log.d("Error", "Error2");
                    }

                }
            });

            // Same toggle as the first image, applied to the fourth image and image4Selected.
            binding.imageButton4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    b.putString("Saathealth", "");
                    analytics.logEvent("answer_selected", b);

                    try {
                        if (multipleChoice) {
                            if (!image4Selected) {
                                view.setAlpha(0.3f);
                                presenter.selectMultipleAnswer(4);
                                image4Selected = true;
                            } else {
                                view.setAlpha(1f);
                                presenter.removeMultipleAnswer(4);
                                image4Selected = false;
                            }
                        } else {
                            binding.imageButton1.setAlpha(1f);
                            binding.imageButton2.setAlpha(1f);
                            binding.imageButton3.setAlpha(1f);
                            view.setAlpha(0.3f);

                            presenter.selectSingleAnswer(4);
                        }
                    } catch (Exception e) {
                        Log.d("Error", "Error2");
                    }
                }
            });

        }
        catch(Exception e){
            // Any throw while reading extras or registering listeners is only logged; listeners
            // after that point are left unregistered.
            Log.d("OnCreate",e.toString());
        }

        // This runs outside the try, so the dialog still appears even if something above threw.
        if (!isNetworkAvailable()) {
            showNoConnectionDialog(QuizQuestionActivity.this,"First Custom Dialog");
        }

        // Stores the launch time in milliseconds and the question id in the current_time prefs.
        // questionId is still empty here when the device was offline at start.
        Date c = Calendar.getInstance().getTime();
        Log.d("&&&&&", "CURRET_TIME::" + c);
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("current_time", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("THE_DATE", c.getTime());
        editor.putString("question_id",questionId);
        editor.commit();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

}
