/*
 * Loads one quiz's questions from Firestore, tracks the options the user picks, grades each
 * submission and records answers and quiz progress to Firestore and Firebase Analytics while
 * telling the view what to show. setQuizState must run before loadQuiz, because loadQuiz reads the
 * resume flag to decide whether saved answers are fetched first (loadAttemptedQuiz then
 * fetchQuestions) or questions are fetched directly. applyQuestionSnapshot then fills the question
 * list and shows the first question. The select and remove methods fill selectedOptions and
 * selectedAnswers, and setCorrectAnswers or setSingleCorrectAnswer fill correctAnswers.
 * onDoneClick compares the two and passes the outcome to the submit methods, which write through
 * recordQuestionAnswer and recordUserActivity. Every method shares currentIndex, the question list
 * and the selection collections.
 */
package com.valdador.jagruti.ui.quiz_question;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.valdador.jagruti.R;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.offer.OfferCollection;
import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class QuizQuestionPresenter extends BaseViewModel<QuizQuestionView> {

    /**
     * Questions in ascending qN order, appended by applyQuestionSnapshot; loadQuiz empties the
     * list first so a reload does not duplicate entries.
     */
    private List<OfferCollection> questions;
    /**
     * Index of the question on screen; it equals questions.size() once every question has been
     * advanced past, which is the test for a completed quiz.
     */
    private int currentIndex;
    private FirebaseAnalytics analytics;
    /**
     * Set by setQuizState; on a resumed attempt saved selections are restored for each question
     * and the first-question submit methods are never used.
     */
    private boolean isResume;
    /**
     * Index a new attempt opens at; a resumed attempt leaves currentIndex as it was.
     */
    private int startIndex;
    private String quizId;
    private String userId;
    private String phoneNumber;
    /**
     * Selected option keys (option index as a string) mapped to true; used for the single-correct
     * membership check and for counting whether anything is selected.
     */
    private Map<String, Boolean> selectedOptions;
    /**
     * Becomes true only on a correct submission and gates sendPendingResult.
     */
    boolean hasSubmitted  = false;
    private List<Object> selectedOptionKeys = new ArrayList<>();
    /**
     * Correct option keys by position, filled by setCorrectAnswers or setSingleCorrectAnswer;
     * position 0 is the key the single-correct check reads.
     */
    private Map<Integer, String> correctAnswers;
    /**
     * Reused scratch map: the first correct submission stores answer details in it, while the
     * wrong-answer paths and sendPendingResult clear it and refill it with a quiz summary for
     * recordUserActivity.
     */
    private Map<String, Object> resultData;
    private Map<String, Object> quizReference;

    /**
     * Saved answers of a resumed attempt, keyed by question document id, each holding an
     * "sltd_ans" list; read by restoreSavedAnswers.
     */
    private Map<String, Map<String, Object>> attemptedAnswers;
    /**
     * Wrong-answer count for the current question: reset to 0 on every advance, incremented in the
     * graded multi-answer branch but set to 1 in the single-answer branch.
     */
    private int incorrectCount = 0;
    private List<Integer> restoredSelections = new ArrayList<>();
    private List<Object> savedSelections = new ArrayList<>();
    /**
     * Selected option keys in click order; the multi-answer check sorts this list and compares it
     * position by position with correctAnswers.
     */
    private List<String> selectedAnswers = new ArrayList<>();

    private FirebaseFirestore firestore;

    /**
     * Resolves the user id from the repository, falling back to the "uid" saved in the "userInfo"
     * preferences (empty string when absent). The phone number falls back to a ten-digit
     * placeholder; every Firestore write later drops its first three characters with substring(3),
     * so the placeholder yields seven digits.
     */
    public QuizQuestionPresenter(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);

        SharedPreferences userInfoPref = FacebookSdk.getApplicationContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String id = userInfoPref.getString("uid", "");
        firestore = FirebaseFirestore.getInstance();
        analytics = FirebaseAnalytics.getInstance(FacebookSdk.getApplicationContext());
        questions = new ArrayList<>();
        currentIndex = 0;
        selectedOptions = new HashMap<>();
        correctAnswers = new HashMap<>();
        attemptedAnswers = new HashMap<>();
        userId = getRepository().getId() != null ? getRepository().getId() : id;
        phoneNumber = getRepository().getPhoneNumber() == null ? "9999999999" : getRepository().getPhoneNumber();
        if (getRepository().getEmail() != null) {
            getRepository().getEmail();
        }
        resultData = new HashMap<>();
        quizReference = new HashMap<>();
        new HashMap<>();


    }

    /**
     * Adds an option to a multi-answer selection. The map ignores a repeated key but the list does
     * not, so clicking the same option twice without removing it leaves two list entries, which
     * makes the size test in onDoneClick fail. Exceptions are only logged.
     */
    public void selectMultipleAnswer(int optionIndex){

        try {

            selectedOptions.put(String.valueOf(optionIndex),true);
            getTarget().setProgressVisible(true);

            selectedAnswers.add(String.valueOf(optionIndex));
            Log.d("@@@@", "mulAnswerClicked: " +  selectedAnswers);


        }catch (Exception e){
            Log.d("Error", "Error4 "+ e.getMessage());
        }
    }

    /**
     * Turns the fetched question documents into OfferCollection items, then positions and shows
     * the quiz. Each document is parsed in its own try block, so a document with a missing or
     * mistyped field is logged and skipped while the others still load.
     */
    public void applyQuestionSnapshot(QuerySnapshot snapshot)  {

        // Only the Gujarati language value switches to the "_guj" option and question fields;
        // every other value, including the default, reads the plain fields.
        String home_lang = FacebookSdk.getApplicationContext().getSharedPreferences("userLang", 0).getString("lang", "हिन्दी");

        boolean GUJURATI = false;

        if (!home_lang.equals("हिन्दी")) {

            if (home_lang.equals("ગુજરાતી")) {
                GUJURATI = true;
            }
        }

        String question;
        List<String> optionList = new ArrayList<>();
        List<String> correctList = new ArrayList<>();
        for (DocumentSnapshot doc : snapshot.getDocuments()) {
            try {
                String footer = doc.getId();

                // A document is skipped only when "qst" is exactly the empty string; a missing
                // "qst" is not equal to "" and is parsed.
                if (!"".equals(doc.get("qst"))) {
                    Log.d("qst_stats", "not empty");

                    try {
                        correctList = doc.get("crct")!=null ? (List<String>) doc.get("crct") : new ArrayList<String>(){{}};
                    }catch (Exception e){
                        Log.d("&&&&", e.toString());
                    }

                    // "ims" and "inm" default to true when absent, whereas "imc", "qT" and "qN"
                    // are cast without a null check, so a document lacking any of them throws and
                    // is skipped.
                    boolean isPinned = doc.getData().get("ims") != null ? (boolean) doc.getData().get("ims") : true;
                    boolean isFeatured = doc.getData().get("inm") != null ? (boolean) doc.getData().get("inm") : true;
                    boolean isMultipleCorrect = (boolean) doc.getData().get("imc");
                    // The first flag passed to the item is false whenever "crct" is absent,
                    // whatever "ims" holds.
                    boolean isNormalAnswer = doc.get("crct") == null ? false : isPinned;
                    long quizTime = (long) doc.getData().get("qT");
                    optionList = (List<String>) (GUJURATI ? doc.getData().get("optn_guj") : doc.getData().get("optn"));
                    question = (String) (GUJURATI ? doc.getData().get("qst_guj") : doc.getData().get("qst"));
                    long qN = (long) doc.getData().get("qN");
                    String qId = (String) doc.getData().get("qId");
                    String rV = (String) (doc.getData().get("rV") != null ? (String) doc.getData().get("rV") : "");
                    questions.add(new OfferCollection(correctList, isNormalAnswer, isFeatured, isMultipleCorrect,quizTime, optionList, question, qN, qId, rV, footer));

                } else {
                    Log.d("qst_stats", "empty");
                }
            } catch (Exception e) {
                Log.d("&&&&ProcessQuizQ", e.toString());
                e.printStackTrace();
            }
        }

        // A new attempt jumps to the requested start index; a resumed one keeps currentIndex and
        // restores the saved choices for that question before the list is shown.
        if (!isResume) {
            currentIndex = startIndex;
        }

        if (isResume) {
            restoreSavedAnswers();
        }
        setLoading(false);
        getTarget().showQuestionList(questions, currentIndex);


    }
    /**
     * Builds the quiz summary for recordUserActivity. For example, with 5 questions and
     * currentIndex 3 it sends isCmp false and nCrt 3; at currentIndex 5 it sends isCmp true and
     * nCrt 5. nIcr carries the current incorrectCount.
     */
    public void saveQuizResult(Boolean status) {

        Map<String, Object> quizData = new HashMap<>();
        quizData.put("id", quizId);
        //if quiz is completed
        if (currentIndex == questions.size()) {
            quizData.put("isCmp", true);
            quizData.put("nCrt", questions.size());
        } else {
            //else (not completed)
            quizData.put("isCmp", false);
            quizData.put("nCrt", currentIndex);
        }
        quizData.put("nIcr", incorrectCount);
        quizData.put("tqst", questions.size());

        recordUserActivity(quizData, status);
    }
    /**
     * Loads the user's saved answers for this quiz from the first matching "quizAttempted"
     * document and then fetches the questions. When nothing matches, the saved map stays empty. On
     * a query failure the failure is only logged, so the questions are never fetched.
     */
    public void loadAttemptedQuiz(String quizId) {
        attemptedAnswers.clear();
        Task<QuerySnapshot> req = firestore.collection("quizAttempted")
                .whereEqualTo("quiz.id", quizId)
                .whereEqualTo("user.id", userId)
                .get();

        req.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot documentSnapshots) {
                if (documentSnapshots.isEmpty()) {
                    fetchQuestions(quizId);
                    return;
                }
                DocumentSnapshot snapshot = documentSnapshots.getDocuments().get(0);
                // If the document has no "mAns" field this sets the map to null;
                // restoreSavedAnswers then throws inside its own try block and restores nothing.
                attemptedAnswers = (Map<String, Map<String, Object>>) snapshot.getData().get("mAns");
                fetchQuestions(quizId);
            }
        });
        req.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                System.out.println("Line 1378");
                Log.d("@@@@", "onFailure: Failed to retreive attempted quiz details");

            }
        });
    }
    /**
     * Grades the current question and either advances or stays. Branches are chosen by the item's
     * isPinned and isFeatured flags: both true compares the full sorted selection, only isFeatured
     * checks that the single correct key was picked, and the two remaining combinations record the
     * answer as correct without comparing. Every submit call runs before currentIndex is
     * incremented, but recordQuestionAnswer's callbacks run later and therefore see the advanced
     * index.
     */
    public void onDoneClick( String feedbackPopup, String feedbackQuestion) {

        setLoading(true);
        // With nothing selected, this shows the "selectAns" error, turns loading off and returns
        // without recording anything.
        if(selectedOptions.size()==0){
            getTarget().showError("selectAns");
            setLoading(false);

            return ;
        }
        getTarget().setProgressVisible(false);
        if (questions.get(currentIndex).isPinned() && questions.get(currentIndex).isFeatured()) {
            Log.d("@@@@", "onDoneClick: checking inside multiple correct option with marking scheme");

            //Resorted the user selected options
            Collections.sort(selectedAnswers);

            boolean correct = false;
            // The selection is checked on two things: it must have the same count as the correct
            // keys, and it must match them position by position after a string sort. For example,
            // clicks on 3 then 1 sort to ["1","3"] and match {0:"1",1:"3"}. Because the sort is
            // lexicographic, "10" sorts before "2", so correctAnswers must be in the same string
            // order.
            if (selectedAnswers.size() == correctAnswers.size()) {
                correct = true;
                for (int x = 0; x < correctAnswers.size(); x++) {
                    Log.d("@@@@", "onDoneClick: option" + x + "  " + correctAnswers.get(x).equals(selectedAnswers.get(x)));
                    if (!correctAnswers.get(x).equals(selectedAnswers.get(x))) {
                        correct = false;
                        break;
                    } else {

                        correct = true;
                    }
                }
            }

            // When the user's selection is correct
            if(correct==true) {
                //this is for the first question of a new attempt
                if (currentIndex == 0 && isResume == false) {

                    submitFirstQuestionCorrect();

                } else {

                    //this is for submitting any other question

                        submitCorrectQuestion();

                }

                // A correct answer resets the wrong count and moves on. Reaching the end saves the
                // summary as completed; otherwise, on a resumed attempt, the next question's saved
                // choices are restored before it is shown.
                incorrectCount = 0;
                currentIndex++;

                if (currentIndex >= questions.size()) {
                    saveQuizResult(true);
                } else {
                    if (isResume) {
                        restoreSavedAnswers();
                    }
                    getTarget().showQuestionList(questions, currentIndex);
                }


            }else {

                //when the user's selection is wrong the question is not advanced

                //this is executed for the first question of a new attempt
                if (currentIndex == 0 && isResume == false) {

                    //this to reset the firstQuestion attempt

                        submitFirstQuestionWrong(); // only first question object will be saved here if users selection is wrong
                } else {
                    //will submit the current question as wrong
                       submitCurrentWrong();
                }

                // A wrong answer leaves currentIndex unchanged, so the same question stays on
                // screen for another try.
                incorrectCount += 1;


            }

        }

        else if (!questions.get(currentIndex).isPinned() && questions.get(currentIndex).isFeatured()) {
            //checking if the correct option is among the selected ones
            // Note: This is for normal multiple option quiz(only 1 correct option)

            try {

                // If correctAnswers is empty its position 0 is null, HashMap returns null for a
                // null key, and the answer is treated as wrong.
                if(selectedOptions.get(correctAnswers.get(0)) != null){

                    //when the user has clicked on the correct option

                    incorrectCount = 0;

                    if (currentIndex == 0 && isResume == false) {

                        //this to reset the firstQuestion attempt

                        submitFirstQuestionCorrect();
                    } else {
                        //will submit the current question as correct
                        submitCorrectQuestion();
                    }
                    currentIndex++;

                    if (currentIndex < questions.size()) {
                        if (isResume) {
                            restoreSavedAnswers();
                        }
                        getTarget().showQuestionList(questions, currentIndex);
                    } else {
                        //submit quiz when all the questions are complete
                        saveQuizResult(true);
                    }

                }else {
                    //not clicked on the correct option
                    if (currentIndex == 0 && isResume == false) {

                        submitFirstQuestionWrong(); // only first question object will be saved here if users selection is wrong
                    } else {
                        //will submit the current question as wrong
                        submitCurrentWrong();
                    }

                    // Unlike the multi-answer branch, repeated wrong answers here keep the count
                    // at 1.
                    incorrectCount = 1;
                }

            }catch (Exception e){
                System.out.println("717");
                Log.d("&&&&&&OnDoneMrk", e.toString());

            }

        }

        else if (!questions.get(currentIndex).isPinned() && !questions.get(currentIndex).isFeatured()) {
            //submit question
            try {

                // the incorrect count is reset because there is no marking scheme in this category
                incorrectCount = 0;

                //this is for the first question of a new attempt
                if (currentIndex == 0 && isResume == false) {

                    // No marking scheme: whatever was selected is recorded as correct, and the
                    // quiz advances.
                    submitFirstQuestionCorrect();

                } else {
                    //this is for submitting any other question

                    submitCorrectQuestion();
                }

                currentIndex++;

                if (currentIndex < questions.size()) {
                    if (isResume) {
                        restoreSavedAnswers();
                    }
                    getTarget().showQuestionList(questions, currentIndex);
                } else {
                    //submit quiz when all the questions are complete
                    saveQuizResult(true);
                }
            }catch (Exception e){
                Log.d("&&&&&&OnDoneWithoutMrk", e.toString());
            }

        }

        else {
            //when it is multiple correct without marking scheme
            Log.d("@@@@", "onDoneClick: checking inside multiple correct option without marking scheme");

            // Sorting only changes the order of the recorded selection; no comparison is made in
            // this branch.
            Collections.sort(selectedAnswers);

            if (currentIndex == 0 && isResume == false) {

                submitFirstQuestionCorrect();

            } else {

                submitCorrectQuestion();
            }

            incorrectCount = 0;
            currentIndex++;

            if (currentIndex >= questions.size()) {
                saveQuizResult(true);
            } else {
                if (isResume) {
                    restoreSavedAnswers();
                }
                getTarget().showQuestionList(questions, currentIndex);
            }
        }
        // On a new attempt this runs after every branch except the empty-selection return; on a
        // resume it is skipped so restored selections stay. recordQuestionAnswer also calls
        // clearSelections once its write succeeds.
        if (!isResume) {
            selectedOptions.clear();
        }

        if (feedbackPopup.equalsIgnoreCase("yes")) {
            Map<String, Object> body = new HashMap<>();
            body.put("uid", userId);
            body.put("quest", feedbackQuestion);
            body.put("time", Calendar.getInstance().getTime());

            Task<Void> req = firestore.collection("feedback_popup_activities").document().set(body);
            req.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    Log.d("@@@@", "onSuccess: popup attempt recorded");
                }
            });
            req.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    System.out.println("line 741");
                    Log.d("@@@@", "onFailure: " + e.getMessage());
                }
            });
        }
    }
    /**
     * Logs a "quiz_question_answered" analytics event and then appends an answer record to
     * "quiz_attempts_analytics". The attempt number is one more than the highest stored attempt
     * for the same quiz, question and user. Once the write succeeds it clears the selections,
     * restores saved choices on a resumed correct answer, turns loading off and shows the result
     * dialog. If the query or the write fails, nothing is cleared and the dialog is not shown.
     */
    public void recordQuestionAnswer(String questionId, List<String> selectedOption, String quizId, Boolean correct) {

        Date dateObject = Calendar.getInstance().getTime();
        String phoneNumber = getRepository().getPhoneNumber() == null ? "9999999999" : getRepository().getPhoneNumber();

        Bundle bundle = new Bundle();
        bundle.putString("Saathealth","");
        bundle.putString("quiz_question_id", questionId);
        bundle.putString("quiz_id", quizId);
        bundle.putString("option_selected", selectedOption.toString());
        bundle.putString("result", correct.toString());
        analytics.logEvent("quiz_question_answered", bundle);

        Map<String, Object> body = new HashMap<>();
        body.put("aAt", dateObject);
        body.put("correct", correct);
        // The stored phone value is the number without its first three characters.
        body.put("phone", phoneNumber.substring(3));
        body.put("quest", questionId);
        body.put("quiz", quizId);
        body.put("selected", selectedOption);
        body.put("uid", userId);


        // the latest attempt of this question decides the next attempt number
        Task<QuerySnapshot> req = firestore.collection("quiz_attempts_analytics")
                .whereEqualTo("quiz", quizId)
                .whereEqualTo("quest", questionId)
                .whereEqualTo("uid", userId)
                .orderBy("attempt", Query.Direction.DESCENDING)
                .limit(1)
                .get();


        req.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot qSnapshots) {
                if (qSnapshots.isEmpty()) {
                    Log.d("####", "onSuccess: No existing attempt object found for this question");
                    body.put("attempt", 1);

                    Task<DocumentReference> setReq = firestore.collection("quiz_attempts_analytics").add(body);
                    setReq.addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                        @Override
                        public void onSuccess(DocumentReference vd) {
                            Log.d("####", "onSuccess: new quiz question attempt added");

                            // Both selection collections are emptied here, after the write,
                            // because the record was built from the selectedAnswers list.
                            clearSelections();
                            // currentIndex was already advanced by onDoneClick, so this restores
                            // the choices saved for the next question, and the size guard avoids
                            // reading past the last one.
                            if (correct && isResume && currentIndex < questions.size()) {
                                restoreSavedAnswers();
                            }
                            try {
                                if (correct) {
                                    setLoading(false);
                                    getTarget().showResultDialog(true, currentIndex, questions.size(), isResume);
                                    getTarget().setProgressVisible(true);
                                } else {
                                    setLoading(false);
                                    getTarget().showResultDialog(false, currentIndex, questions.size(), isResume);
                                    getTarget().setProgressVisible(true);
                                }
                            }catch (Exception e){
                                Log.d("&&&&&error", e.toString());
                            }



                        }
                    });
                    setReq.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            System.out.println("Line 1179");
                            Log.d("####", "onFailure: " + e);
                        }
                    });
                } else {
                    DocumentSnapshot snapshot = qSnapshots.getDocuments().get(0);
                    // An existing record with no "attempt" field counts as 0, so the new record
                    // gets 1; a latest attempt of 2 gives 3.
                    long existingAttempt = snapshot.getLong("attempt") != null ? snapshot.getLong("attempt") : 0;
                    long attemptCount = 1 + existingAttempt;

                    body.put("attempt", attemptCount);

                    Task<DocumentReference> setReq = firestore.collection("quiz_attempts_analytics").add(body);
                    setReq.addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                        @Override
                        public void onSuccess(DocumentReference vd) {
                            Log.d("####", "onSuccess: exiting quiz question attempt added");
                            clearSelections();
                            if (correct && isResume && currentIndex < questions.size()) {
                                restoreSavedAnswers();
                            }
                            try {
                                if (correct) {
                                    setLoading(false);
                                    getTarget().showResultDialog(true, currentIndex, questions.size(), isResume);
                                    getTarget().setProgressVisible(true);
                                } else {
                                    setLoading(false);
                                    getTarget().showResultDialog(false, currentIndex, questions.size(), isResume);
                                    getTarget().setProgressVisible(true);
                                }
                            }catch (Exception e){
                                Log.d("&&&&&error", e.toString());
                            }

                        }
                    });
                    setReq.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            System.out.println("Line 1215");
                            Log.d("####", "onFailure: " + e);
                        }
                    });
                }
            }
        });
        req.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                System.out.println("Line 1226");
                Log.d("####", "onFailure: failed to query quiz attempt " + e);
            }
        });
    }
    /**
     * Replaces the correct keys with the given list, storing each element's toString at its
     * position, so Firestore Long values 1 and 3 become {0:"1",1:"3"} and match the String.valueOf
     * keys used for selections. On a resumed attempt the current selection is kept so restored
     * choices survive.
     */
    public void setCorrectAnswers(List<Object> correctAnswersFromFirestore) {
        try {
            if (correctAnswers != null) {
                correctAnswers.clear();
            }
            if (!isResume) {
                if (selectedOptions != null) {
                    selectedOptions.clear();
                }
            }

            for (int x = 0; x < correctAnswersFromFirestore.size(); x++) {
                correctAnswers.put(x, correctAnswersFromFirestore.get(x).toString());
            }
        }catch (Exception e){
            Log.d("Error6", e.toString());
        }

    }

    /**
     * Keeps one "userActivities" document per phone number and quiz. When none exists, it creates
     * one with attempt count 1. An existing completed one is left unchanged. Otherwise a correct
     * call replaces the whole quiz map, while a wrong call sets only quiz.nIcr to 1 and keeps its
     * other fields. Each successful path re-shows the question list at currentIndex.
     */
    public void recordUserActivity(Map<String, Object> quizData, Boolean correct) {

        Map<String, Object> activity = new HashMap<>();
        activity.put("aDte", Calendar.getInstance().getTime());
        activity.put("aTyp", "quiz");
        activity.put("quiz", quizData);
        activity.put("atC", 1);

        activity.put("user", new HashMap<String, Object>() {
            {
                put("id", userId);
                put("phn", phoneNumber.substring(3, phoneNumber.length()));
            }
        });
        CollectionReference activitiesColl = firestore.collection("userActivities");
        // The lookup matches on the trimmed phone number rather than the user id.
        Task<QuerySnapshot> req = activitiesColl
                .whereEqualTo("user.phn", phoneNumber.substring(3))
                .whereEqualTo("aTyp", "quiz")
                .whereEqualTo("quiz.id", quizId)
                .get();
        req.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot activitySnapshots) {
                if (activitySnapshots.isEmpty()) {
                    Log.d("&&&&", "onSuccess: New activity");
                    Task<Void> createActivityReq = activitiesColl.document().set(activity);
                    createActivityReq.addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                            getTarget().showQuestionList(questions, currentIndex);
                        }
                    });
                    createActivityReq.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            System.out.println("Line 1423");
                        }
                    });
                } else {
                    DocumentSnapshot activity = activitySnapshots.getDocuments().get(0);
                    Map<String, Object> quiz = (Map<String, Object>) activity.getData().get("quiz");
                    // a completed quiz is not updated again
                    if ((boolean) quiz.get("isCmp")) {
                        getTarget().showQuestionList(questions, currentIndex);
                        return;
                    }
                    Task<Void> updateActivityReq;
                    // A missing "atC" counts as 1, and every call made during a resumed session
                    // adds one, so an activity at 2 that receives two updates in a resumed session
                    // ends at 4.
                    long attemptCount = activity.getLong("atC") != null ? (long) activity.getLong("atC") : 1;
                    if (isResume) {
                        attemptCount = attemptCount + 1;
                    }
                    if (correct) {
                        updateActivityReq = activity.getReference()
                                .update(
                                        "quiz", quizData,
                                        "atC", attemptCount,
                                        "aDte", Calendar.getInstance().getTime()
                                );
                    } else {
                        long existingIncorrectCount = 0;
                        if (activity.get("quiz") != null) {
                            Map<String, Object> existingQuiz = (Map<String, Object>) activity.get("quiz");
                            existingIncorrectCount = Integer.parseInt(existingQuiz.get("nIcr").toString());
                        }

                        updateActivityReq = activity.getReference()
                                .update(
                                        "quiz.nIcr", (long) (1),
                                        "atC", attemptCount,
                                        "aDte", Calendar.getInstance().getTime()
                                );
                    }
                    updateActivityReq.addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                            getTarget().showQuestionList(questions, currentIndex);
                        }
                    });
                    updateActivityReq.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            System.out.println("Line 1467");
                        }
                    });
                }
            }
        });
        req.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                System.out.println("Line 1477");

                Log.d("@@@@", "onFailure: Failed to search user activity " + e.getMessage());
            }
        });
    }

    /**
     * Stores the resume flag and the index a new attempt starts from; loadQuiz reads the flag, so
     * this must run first. Only these two arguments are stored.
     */
    public void setQuizState(boolean isResume, int qIndex, String qId, String owner) {
        this.isResume = isResume;
        startIndex = qIndex;
    }

    /**
     * Removes one selected option. Because the argument is a String, List.remove(Object) is used
     * and only the first matching entry is dropped, not the element at that index.
     */
    public void removeMultipleAnswer(int optionIndex){
        selectedOptions.remove(String.valueOf(optionIndex));
        selectedAnswers.remove(String.valueOf(optionIndex));
        Log.d("@@@@", "mulRemoveAnswer: "+selectedOptions);
        // With the last option removed, the progress indicator is hidden again.
        if(selectedOptions.size()==0){
            getTarget().setProgressVisible(false);


        }
    }

    /**
     * Resets the question list, remembers the quiz id and turns loading on; applyQuestionSnapshot
     * turns it off once questions arrive. A resumed attempt loads the saved answers first, so they
     * are in place when the questions are positioned.
     */
    public void loadQuiz(String qId) {
        questions.clear();
        quizId = qId;
        setLoading(true);

        try {
            if (isResume) {
                loadAttemptedQuiz(quizId);
            } else {
                fetchQuestions(quizId);
            }
        }catch (Exception e){
            Log.d("&&&&Error1", e.toString());
        }


    }
    /**
     * Replaces any earlier choice so exactly one option is held in both the map and the list.
     */
    public void selectSingleAnswer(int optionIndex ) {

        if(selectedAnswers!=null){
            selectedAnswers.clear();
        }
        try {


            selectedOptions.clear();
            selectedOptions.put(String.valueOf(optionIndex), true);
            selectedAnswers.add(String.valueOf(optionIndex));

            Log.d("&&&&", "singleAnswerClicked: "+selectedAnswers);
            getTarget().setProgressVisible(true);


        } catch (Exception e){
            Log.d("Error", "Error5 "+ e.getMessage());

        }
    }
    /**
     * Fetches the quiz's questions in ascending "qN" order. An empty result only shows a toast, so
     * applyQuestionSnapshot is not called and the loading state set by loadQuiz stays on.
     */
    public void fetchQuestions(String qId) {
        Task<QuerySnapshot> req = firestore.collection("quiz_questions")
                .whereEqualTo("qId", qId)
                .orderBy("qN")
                .get();
        req.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot asmSnapshots) {
                Log.d("@@@@", "done");
                if (asmSnapshots.isEmpty()) {
                    Toast.makeText(FacebookSdk.getApplicationContext(), "This quiz has no questions", Toast.LENGTH_LONG).show();
                    return;
                }
                applyQuestionSnapshot(asmSnapshots);
            }
        });
        req.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("&&&&GetQuestions", e.toString());
            }
        });
    }
    /**
     * Stores a single correct key at position 0, the only position the single-answer check reads.
     */
    public void setSingleCorrectAnswer(String correctOptionKey) {

        try {
            if(correctAnswers!=null){
                correctAnswers.clear();
            }

            correctAnswers.put(0, correctOptionKey);
        }catch (Exception e){
            Log.d("Error", "Error7");
        }

    }

    /**
     * True for any logged-in mode code other than the logged-out one.
     */
    public boolean isUserLoggedIn() {
        return getRepository().getLoggedInMode() != DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getCode();
    }

    /**
     * Uses the current question's subtitle as a "videos" document id. A null or empty value logs
     * "no_related_video" and shows a toast. Otherwise the document's "titl", "thmb" and "url"
     * fields are passed to the view. A missing document shows nothing, while a failed read shows
     * the same toast.
     */
    public void showRelatedVideo( ) {
        String qId;
        if(questions.get(currentIndex).getSubtitle()!=null){
            qId = questions.get(currentIndex).getSubtitle();

        }else {
            qId = "";
        }

        Bundle bundle;
        if (qId.equalsIgnoreCase("")) {
            bundle = new Bundle();
            bundle.putString("video_name", "");
            bundle.putString("quiz_id", quizId);
            analytics.logEvent("no_related_video", bundle);
            Toast.makeText(FacebookSdk.getApplicationContext(), "", Toast.LENGTH_SHORT).show();
            Toast.makeText(FacebookSdk.getApplicationContext(), FacebookSdk.getApplicationContext().getString(R.string.no_related_video), Toast.LENGTH_SHORT).show();
            return;
        }

        String videoId = qId;

        Task<DocumentSnapshot> videosReq = firestore.collection("videos")
                .document(qId)
                .get();
        videosReq.addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot snapshot) {
                if (!snapshot.exists()) return;

                String title = snapshot.get("titl").toString();
                String thumbnail = snapshot.get("thmb").toString();
                String url = snapshot.get("url").toString();
                getTarget().showOfferDetails(title, thumbnail, url, "", videoId, quizId);
            }
        });
        videosReq.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                System.out.println("line 274");

                Log.d("@@@@", "onFailure: Failed to fetch the video " + e.getMessage());
                Toast.makeText(FacebookSdk.getApplicationContext(), FacebookSdk.getApplicationContext().getString(R.string.no_related_video), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Sends the quiz summary built the same way as saveQuizResult, but into resultData and always
     * as a correct update, so the whole quiz map is replaced. It does nothing until a correct
     * submission has set hasSubmitted.
     */
    public void sendPendingResult() {
        if(!hasSubmitted) return;

        if(resultData!=null){
            resultData.clear();
        }
        resultData = new HashMap<>();
        resultData.put("id", quizId);
        //if quiz is completed
        if (currentIndex == questions.size()) {
            resultData.put("isCmp", true);
            resultData.put("nCrt", questions.size());
        } else {
            //else (not completed)
            resultData.put("isCmp", false);
            resultData.put("nCrt", currentIndex);
        }
        resultData.put("nIcr", incorrectCount);
        resultData.put("tqst", questions.size());
        recordUserActivity(resultData, true);
    }

    /**
     * Logs and stores the seconds since the "THE_DATE" timestamp in the "current_time" preferences
     * for the question id saved there; TimeUnit truncates, so 90500 ms becomes 90. If no timestamp
     * was stored, the default of 0 makes this the seconds since the epoch.
     */
    public void recordTimeSpent() {
        SharedPreferences m_userinfo = FacebookSdk.getApplicationContext().getSharedPreferences("userInfo", 0);
        String userId = m_userinfo.getString("uid", "");

        if (getRepository().getId() != null) {
            userId = getRepository().getId();

        }

        String phoneNumber = getRepository().getPhoneNumber() == null ? "9999999999" : getRepository().getPhoneNumber();

        SharedPreferences prefs = FacebookSdk.getApplicationContext().getSharedPreferences("current_time", Context.MODE_PRIVATE);
        Date currentTime = Calendar.getInstance().getTime();

        long theDateEpoch = (long) prefs.getLong("THE_DATE", 0);
        String questionId = (String) prefs.getString("question_id", null);
        Date theDate = new Date(theDateEpoch);
        long diff = currentTime.getTime() - theDate.getTime();

        long result_timer2 = TimeUnit.MILLISECONDS.toSeconds(diff);

        Log.d("&&&&&", "CURRET_TIME_1::" + result_timer2);

        Bundle bundle = new Bundle();
        bundle.putString("time", String.valueOf(result_timer2));
        bundle.putString("quiz_id", questionId);
        analytics.logEvent("quiz_time", bundle);

        Map<String, Object> body = new HashMap<>();
        body.put("phn", phoneNumber.substring(3));
        body.put("uid", userId);
        body.put("qId", questionId);
        body.put("time", result_timer2);

        Task<QuerySnapshot> req = firestore.collection("quiz_time_spend")
                .whereEqualTo("uid", userId)
                .whereEqualTo("qId", questionId)
                .orderBy("attempt", Query.Direction.DESCENDING)
                .limit(1)
                .get();


        req.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot qSnapshots) {
                if (qSnapshots.isEmpty()) {
                    body.put("attempt", 1);
                    Task<DocumentReference> setReq = firestore.collection("quiz_time_spend").add(body);
                    setReq.addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                        @Override
                        public void onSuccess(DocumentReference vd) {
                            Log.d("####", "onSuccess: new quiz time track added");

                        }
                    });
                    setReq.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            System.out.println("Line 1532");
                            Log.d("####", "onFailure: " + e);
                        }
                    });
                } else {
                    DocumentSnapshot snapshot = qSnapshots.getDocuments().get(0);
                    // Here a missing "attempt" field counts as 1, so the new record gets 2, unlike
                    // recordQuestionAnswer where it counts as 0.
                    long existingAttempt = snapshot.getLong("attempt") != null ? snapshot.getLong("attempt") : 1;
                    long attemptCount = 1 + existingAttempt;

                    body.put("attempt", attemptCount);

                    Task<DocumentReference> setReq = firestore.collection("quiz_time_spend").add(body);
                    setReq.addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                        @Override
                        public void onSuccess(DocumentReference vd) {
                            Log.d("####", "onSuccess: existing quiz time track added");
                        }
                    });
                    setReq.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            System.out.println("Line 1551");
                            Log.d("####", "onFailure: " + e);
                        }
                    });
                }
            }
        });
        req.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                System.out.println("Line 1561");
                Log.d("####", "onFailure: " + e);
            }
        });
    }
    /**
     * Empties both selection collections; selectedOptionKeys and restoredSelections are left
     * alone.
     */
    public void clearSelections() {
            if (selectedOptions != null) {
                selectedOptions.clear();
            }
            if (selectedAnswers != null) {
                selectedAnswers.clear();
            }
        }

    /**
     * Used only for question 0 of a new attempt. It marks that a result can be sent, stores the
     * question's correct list, document id and selection in resultData, and records the answer as
     * correct.
     */
    public void submitFirstQuestionCorrect() {


        hasSubmitted = true;
        if(selectedOptionKeys!=null){
        selectedOptionKeys.clear();
        }
        if(resultData!=null){
            resultData.clear();
        }
        if(quizReference!=null){
            quizReference.clear();
        }


        // The cleared collections are rebuilt from question 0's item list.
        selectedOptionKeys.addAll(questions.get(0).getItems());
        resultData.put("crct", questions.get(0).getItems());
        resultData.put("_id",  questions.get(0).getFooter());
        resultData.put("sltd_ans",selectedAnswers);
        quizReference.put("id", quizId);

        recordQuestionAnswer(questions.get(0).getFooter(), selectedAnswers, quizId, true);

        hasSubmitted = true;

    }

    /**
     * Records the answer for the question at currentIndex as correct; onDoneClick calls this
     * before incrementing the index, so the right question id is used.
     */
    public void submitCorrectQuestion() {

        hasSubmitted = true;

        if(selectedOptionKeys!=null){
            selectedOptionKeys.clear();
        }

        Map<String, Object> correctData = new HashMap<>();
        selectedOptionKeys.addAll(questions.get(currentIndex).getItems());
        correctData.put("crct", questions.get(currentIndex).getItems());
        correctData.put("_id",  questions.get(currentIndex).getFooter());
        correctData.put("sltd_ans",selectedAnswers);
        recordQuestionAnswer(questions.get(currentIndex).getFooter(), selectedAnswers, quizId, true);


    }
    /**
     * Records a wrong answer for question 0 of a new attempt and then sends a progress summary.
     * Since currentIndex is 0 here, the summary is isCmp false, nCrt 0 and nIcr 1, which
     * recordUserActivity writes as quiz.nIcr on an existing unfinished activity.
     */
    public void submitFirstQuestionWrong() {

        if(selectedOptionKeys!=null){
            selectedOptionKeys.clear();
        }

        if(quizReference!=null){
            quizReference.clear();
        }

        // Copies the currently selected option keys in map order.
        for(Map.Entry<String, Boolean> entry: selectedOptions.entrySet()){
            selectedOptionKeys.add(entry.getKey());
        }
        Map<String, Object> wrongData = new HashMap<>();
        wrongData.put("crct", questions.get(0).getItems());
        wrongData.put("_id",  questions.get(0).getFooter());
        wrongData.put("sltd_ans",selectedAnswers);
        quizReference.put("id", quizId);
        recordQuestionAnswer(questions.get(0).getFooter(), selectedAnswers, quizId, false);


            resultData.clear();
            //if quiz is completed

            if (currentIndex == questions.size()) {
                resultData.put("isCmp", true);
                resultData.put("nCrt", questions.size());
            } else {
                //else (not completed)
                resultData.put("isCmp", false);
                resultData.put("nCrt", currentIndex);
            }
            resultData.put("nIcr", 1);
            resultData.put("id", quizId);
        resultData.put("tqst", questions.size());
            recordUserActivity(resultData, false);
    }
    /**
     * Records a wrong answer for the current question and sends a not-completed summary with nIcr
     * 1. A wrong answer on the third of five questions sends nCrt 2 and tqst 5.
     */
    public void submitCurrentWrong() {
        if(selectedOptionKeys!=null){
            selectedOptionKeys.clear();
        }

        for(Map.Entry<String, Boolean> entry: selectedOptions.entrySet()){
            selectedOptionKeys.add(entry.getKey());
        }

        Map<String, Object> wrongData = new HashMap<>();
        wrongData.put("crct", questions.get(currentIndex).getItems());
        wrongData.put("_id",  questions.get(currentIndex).getFooter());
        wrongData.put("sltd_ans",selectedAnswers);
        recordQuestionAnswer(questions.get(currentIndex).getFooter(), selectedAnswers, quizId, false);

        resultData.clear();
        resultData.put("isCmp", false);
        resultData.put("nCrt", currentIndex);
        resultData.put("nIcr", 1);
        resultData.put("id", quizId);
        resultData.put("tqst", questions.size());
        recordUserActivity(resultData, false);

    }

    /**
     * Restores a resumed attempt's saved choices for the current question into selectedOptions and
     * restoredSelections, and tells the view which indices to mark. selectedAnswers is not
     * refilled here, so the multi-answer comparison in onDoneClick sees only choices clicked after
     * the restore.
     */
    public void restoreSavedAnswers() {
        try {
            // If the current question has no entry in attemptedAnswers, the saved entry is null,
            // reading it throws, and the catch leaves selectedOptions empty.
            selectedOptions.clear();
            restoredSelections.clear();

            String questionId = questions.get(currentIndex).getFooter();


            // The stored map for this question is read into a local, so resultData and the
            // entries of attemptedAnswers stay separate.
            Map<String, Object> savedEntry = attemptedAnswers.get(questionId);
            savedSelections = (List<Object>) savedEntry.get("sltd_ans");
            for (int x = 0; x < savedSelections.size(); x++) {
                // Saved entries are read as Firestore Long values; an entry of any other type
                // throws, and the catch ends the restore with only the entries before it applied
                // and without updating the view.
                int selectedOptionIndex = ((Long) savedSelections.get(x)).intValue();
                selectedOptions.put(String.valueOf(selectedOptionIndex), true);
                restoredSelections.add(selectedOptionIndex);
            }

            getTarget().showSelectedChoices(restoredSelections);
        }catch (Exception e){
            Log.d("&&&Error attemp", e.toString());
        }
    }

}
