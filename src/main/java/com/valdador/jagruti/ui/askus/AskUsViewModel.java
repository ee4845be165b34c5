/*
 * Fetches Ask Us questions from Firestore and hands them to the registered view. loadQuestions
 * reads the saved language and queries documents flagged for the app. It picks Gujarati or Hindi
 * titles, appends a final "other" question with the caller's title, and calls showQuestions on the
 * target. The target must be set before the query completes. isLoggedIn asks the repository for
 * the login mode.
 */
package com.valdador.jagruti.ui.askus;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.data.model.askus.Question;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

public class AskUsViewModel extends BaseViewModel<AskUsView> {

    /**
     * Reused across loads and cleared at the start of each successful, non-empty result.
     */
    private List<Question> questions = new ArrayList<>();
    private FirebaseFirestore firestore = FirebaseFirestore.getInstance();

    public AskUsViewModel(DataManager manager, SchedulerProvider schedulerProvider) {
        super(manager, schedulerProvider);
    }

    public void loadQuestions(final String title) {

        Context context= FacebookSdk.getApplicationContext();
        FacebookSdk.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("userLang" , Context.MODE_PRIVATE);
        // Defaults to Hindi when no language has been saved.
        String language =  prefs.getString("lang", "हिन्दी");

        firestore = FirebaseFirestore.getInstance();

        Task<QuerySnapshot> task = firestore.collection("askUsQuestions").whereEqualTo("app" , true).get();
        task.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                // An empty result returns before the target is called, so no cards are shown, not
                // even "other".
                if (queryDocumentSnapshots.isEmpty()) {
                    Log.d("&&&&", "onSuccess: No question doc found");
                    return;
                }
                // Any saved value other than Gujarati is treated as Hindi.
                Boolean isGujarati = false;
                if (language.equals("हिन्दी")){
                    isGujarati = false ;
                }else if (language.equals("ગુજરાતી")){
                    isGujarati = true ;
                }

                questions.clear();
                for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots.getDocuments()) {
                    Log.d("&&&&", "onSuccess_QUESTIONS: " + documentSnapshot.getId());
                    String titleValue = "";
                    if (isGujarati){
                        // Missing fields become empty strings, so each Question gets a non-null
                        // title, English title, tag and id.
                        titleValue = documentSnapshot.getString("ttlg") == null ? "" : documentSnapshot.getString("ttlg");
                    }else {
                        titleValue = documentSnapshot.getString("ttlh") == null ? "" : documentSnapshot.getString("ttlh");
                    }
                    String titleEngValue = documentSnapshot.getString("ttl") == null ? "" : documentSnapshot.getString("ttl");
                    String tagValue = documentSnapshot.getString("tag") == null ? "" : documentSnapshot.getString("tag");
                    String idValue = documentSnapshot.getString("id") == null ? "" : documentSnapshot.getString("id");

                    Question question = new Question(titleValue, tagValue , titleEngValue , idValue);
                    questions.add(question);
                    Log.d("&&&&", "onSuccess: " + titleValue);
                }
                // The extra card is tagged "other" and has an empty English title and id; the
                // adapter routes it to the free-form question screen.
                Question otherQuestion = new Question(title, "other" , "" , "");
                questions.add(otherQuestion);

                getTarget().showQuestions(questions);
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

                // Failures are only logged; the view is not told, so its progress bar keeps
                // showing.
                Log.d("&&&&", "onFailure: " + e.getMessage());
            }
        });
    }

    public boolean isLoggedIn() {
        int loggedInMode = getRepository().getLoggedInMode();
        // Any mode other than logged out counts as logged in.
        return loggedInMode != DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getCode();
    }
}
