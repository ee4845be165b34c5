/*
 * Presenter for the main screen that reads and writes Firestore collections for the signed-in user
 * and reports results to a MainView through getTarget(). Every operation starts an asynchronous
 * Firestore task or callable function and returns at once. Success listeners then call the view or
 * chain into the next method: confirmOffer leads to recordOfferActivity and an offer refresh,
 * recordDevice leads to updateAccountActivityOnLogin, and recordPopupQuestionAnswered leads to
 * fetchPopupQuestions. Most failures are only logged. The quiz check hands off to
 * QuizLookupListener and then QuizAnswerListener, which use this presenter's firestore and hasQuiz
 * fields.
 */
package com.valdador.jagruti.ui.main;

import android.util.Log;

import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.functions.FirebaseFunctions;
import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class MainPresenter extends BaseViewModel<MainView> {
    List<QuerySnapshot> quizQuestionSnapshot=new ArrayList<>();
    List<QuerySnapshot> quizSnapshot=new ArrayList<>();
    List<QuerySnapshot> quizAnswerSnaps=new ArrayList<>();
    List<QuerySnapshot> userSnapshot=new ArrayList<>();
    List<QuerySnapshot> offerSnapshot=new ArrayList<>();
    /**
     * Written by QuizLookupListener according to whether the user already has a quiz activity for
     * the checked quiz, and read by QuizAnswerListener when it calls showQuiz; with overlapping
     * checks it holds whichever lookup finished last.
     */
    boolean hasQuiz=false;
    /**
     * Read once from the repository at construction; most queries and writes below use this copy,
     * while recordOfferActivity asks the repository for the id again.
     */
    public String userId;

    FirebaseFirestore firestore;

    public MainPresenter(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        firestore= FirebaseFirestore.getInstance();
        userId=getRepository().getId();
    }
    /**
     * Round-trips body through Gson, serializing it to a JSON string and parsing it back, so a Map
     * from a callable result becomes a JsonObject. If body serializes to anything other than an
     * object, such as null or a list, getAsJsonObject throws IllegalStateException.
     */
    private JsonObject getJsonObject(Object body) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(body);
        return new JsonParser().parse(jsonString).getAsJsonObject();
    }
    public void updateLocation(double latitude, double longitude){

            // update, unlike set, only changes an existing document, so if the user's
            // account-activity document is missing the task fails and the failure is only logged.
            // Latitude goes to field lat and longitude to field lan.
            Task<Void> task=firestore.collection("userAccountActivities").document(userId).update("lat",latitude,"lan",longitude);
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.d("@@@@", "onSuccess: location saved");
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d("@@@@", "onFailure: Failed to update location");
                }
            });


    }

    public void saveToken(String refreshedToken){
        // Stores the refreshed messaging token on the user's document under fcmT; like
        // updateLocation, it needs that document to exist already.
        Task<Void> task=firestore.collection("users").document(userId).update("fcmT",refreshedToken);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("@@@@", "onSuccess: Token saved");
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("@@@@", "onFailure: Failed to update token");
            }
        });
    }


    public void recordOfferActivity(String offerId,String reference){
        // startTime is taken once, so the activity date aDte and the offer's aAt hold the same
        // instant.
        Calendar calendar = Calendar.getInstance();
        Date startTime = calendar.getTime();
        Map<String,Object> offerActivity=new HashMap<>();
        offerActivity.put("aDte" ,startTime);
        offerActivity.put("aTyp" ,"offer");
        Map<String,Object> localUser=new HashMap<>();
        // Here the id comes from the repository rather than from the cached userId field.
        localUser.put("id",getRepository().getId());
        localUser.put("phn",getRepository().getPhoneNumber());
        offerActivity.put("user" ,localUser);
        Map<String,Object> offerObj=new HashMap<>();
        offerObj.put("id" ,offerId);
        offerObj.put("aAt",startTime);
        // reference is stored as given; confirmOffer passes null, so kUsr is null for offers
        // confirmed from the popup.
        offerObj.put("kUsr" ,reference);
        offerObj.put("isCf",true);
        offerActivity.put("ofr" ,offerObj);
        // document() with no path creates a new auto-id document, so each call adds a separate
        // activity record and repeated calls are never merged.
        Task<Void> task=firestore.collection("userActivities").document().set(offerActivity);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("@@@@", "onSuccess: Offer activity recorded");
                // The view reloads its offers only after the write succeeds.
                getTarget().refreshOffers();
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("@@@@", "onFailure: Failed to record offer activity");
            }
        });


    }
    /**
     * fontSize travels as QuizLookupListener's extra and ends up as the messageFunction argument
     * of showQuiz.
     */
    public void checkQuiz(final String quizId, final String question, final String fontSize){
       // Looks for the user's earlier quiz activity for this quiz; the result only decides
       // hasQuiz, and QuizLookupListener then loads the quiz questions whether or not a match was
       // found.
       Task<QuerySnapshot> task = firestore.collection("userActivities").whereEqualTo("aTyp", "quiz").whereEqualTo("user.id", userId).whereEqualTo("quiz.id", quizId).get();
        task.addOnSuccessListener(new QuizLookupListener(this, quizId, fontSize));
       task.addOnFailureListener(new  OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("@@@@", "onFailure: "+e.getMessage());
            }
        });
    }


        /**
         * Creates the account-activity document from data when it is missing, or else refreshes
         * only the login fields. data is read under the keys lat, lon and lgAT, and lon is written
         * to the document's lan field. The set and update tasks are not observed, so their outcome
         * is never reported.
         */
        public void updateAccountActivityOnLogin(final Map<String,Object> data,final String userID){
            Log.d("updateac", "updateAccountActivityOnLogin: ");
            final com.google.firebase.firestore.CollectionReference accountRef=firestore.collection("userAccountActivities");
            final Task<DocumentSnapshot> accountTask=accountRef.document(userID).get();
           accountTask.addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
               @Override
               public void onSuccess(DocumentSnapshot documentSnapshot) {
                if(!documentSnapshot.exists()){
                    // A new document receives the whole map, including keys such as usr that the
                    // update branch leaves untouched.
                    accountRef.document(userID).set(data);
                }
                else{
                    // Marks the account active again and clears lgut by setting it to null.
                    documentSnapshot.getReference().update("lat",data.get("lat"),"lan",data.get("lon"),"lgAT",data.get("lgAT"),"lgut",null,"iAct",true);
                }

               }
           });
           accountTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d("updateAccountActivity", "onFailure: "+e.getMessage());
                }
            });
        }
        /**
         * Reads the device document, then appends a timestamped location entry to it and refreshes
         * the user's account activity. geo must hold Double values under lat and lon, because the
         * casts throw ClassCastException for any other type; data supplies fILoc.
         */
        public void recordDevice(final Map<String,Object> data,final Map<String,Object> geo,String deviceId){
            Log.d("userData","idddd"+userId);
            final Task<DocumentSnapshot> task= firestore.collection("devices").document(deviceId).get();
           task.addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot documentSnapshot) {
                    Map<String,Object> locationUp=new HashMap<>();
                    Map<String,Object> lat=new HashMap<>();
                    lat.put("lat",(Double) geo.get("lat"));
                    lat.put("lon",(Double) geo.get("lon"));
                    lat.put("area","");
                    locationUp.put("loc",lat);
                    locationUp.put("time", Calendar.getInstance().getTime());
                    // arrayUnion appends locationUp to the iAt array only if an equal map is not
                    // already there, and the current time in each entry keeps repeated logins
                    // distinct. The update goes to the snapshot's reference whether or not the
                    // document existed.
                    documentSnapshot.getReference().update("iAt", FieldValue.arrayUnion(locationUp),"fILoc",data.get("fILoc"));

                    // accountData uses the key lon where the account document uses lan;
                    // updateAccountActivityOnLogin does that mapping.
                    final Map<String,Object> accountData=new HashMap<>();
                    accountData.put("lat",(Double) geo.get("lat"));
                    accountData.put("lon",(Double) geo.get("lon"));
                    accountData.put("lgAT", Calendar.getInstance().getTime());
                    accountData.put("lgut",null);
                    accountData.put("iAct",true);
                    accountData.put("usr",userId);
                    updateAccountActivityOnLogin(accountData,userId);
                    // The view is notified right away, without waiting for the device update or
                    // the account-activity write started above.
                    getTarget().onDeviceRecorded();
                }
            });
           task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d("recordDevice","onFailure: ");
                }
            });
        }
        /**
         * The four filters match exactly the fields confirmOffer writes, so a confirmed popup
         * redemption by this user makes the result non-empty. The view receives true for any match
         * and false for none; on failure it gets no answer.
         */
        public void checkOfferRedeemed(String offerId){
       Task<QuerySnapshot> task=firestore.collection("redeemedOffers").whereEqualTo("of.oId",offerId).whereEqualTo("ofrT","popup").whereEqualTo("usr.uId",userId).whereEqualTo("ofrS","Confirmed").get();
        task.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot task) {
                if(task.isEmpty()){
                    Log.d("&&&&", "onSuccess: No document found offer not confirmed yet");
                    getTarget().showOfferConfirmed(false);
                }
                else{
                    getTarget().showOfferConfirmed(true);
                    Log.d("&&&&", "onSuccess:Already confirmed "+task.getDocuments().get(0).getData());
                }

            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("&&&&", "onFailure: offer check failed "+e.getMessage());
            }
        });
    }
    /**
     * Writes version and the current time as the app map on the document for id, which need not be
     * userId; versionName goes only to the view, after a successful write.
     */
    public void updateAppVersion(String version,String id,final String versionName){
        Map<String,Object> app=new HashMap<>();
        app.put("ver",version);
        app.put("uAt",Calendar.getInstance().getTime());
        Task<Void> task=firestore.collection("users").document(id).update("app",app);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                getTarget().showVersionUpdated(versionName);
                Log.d("&&&&", "onSuccess: Version updated");
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("&&&&", "onFailure: "+e.getMessage());
            }
        });
    }
    /**
     * Records a confirmed, free popup redemption for the current user in a new auto-id document,
     * then logs an offer activity for it.
     */
    public void confirmOffer(final String offerId){
        Map<String,Object> user=new HashMap<>();
        user.put("uId",userId);
        user.put("ph",getRepository().getPhoneNumber());
        Map<String,Object> offer=new HashMap<>();
        offer.put("oId",offerId);
        Map<String,Object> tosave=new HashMap<>();
        tosave.put("usr",user);
        tosave.put("mrch",null);
        tosave.put("of",offer);
        // rAt and cAt come from two separate Date objects, so they can differ slightly.
        tosave.put("rAt",new Timestamp(new Date()));
        tosave.put("cAt",new Timestamp(new Date()));
        tosave.put("ofAm",null);
        // These literal values, together with usr.uId and of.oId, are what checkOfferRedeemed
        // filters on, so changing any of them here stops that check from finding the record.
        tosave.put("ofrS","Confirmed");
        tosave.put("pm","Free");
        tosave.put("tSa",null);
        tosave.put("isP",false);
        tosave.put("ofrT","popup");
        Task<Void> task=firestore.collection("redeemedOffers").document().set(tosave);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("&&&&", "onSuccess: Offer confirmed success");
                // The reference is null because the offer was confirmed directly;
                // recordOfferActivity then triggers refreshOffers.
                recordOfferActivity(offerId,null);
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("&&&&", "onFailure: "+ e.getMessage());
            }
        });
    }

    /**
     * Asks for a popup question only if the user has no feedback popup activity timed after local
     * midnight today.
     */
    public void recordPopupQuestionAnswered(){
        // Calendar.getInstance uses the device's default time zone, so the cutoff is local
        // midnight; at 15:42:10.500 the fields set below turn it into 00:00:00.000 of the same
        // day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0); // set hour to midnight
        calendar.set(Calendar.MINUTE, 0); // set minute in hour
        calendar.set(Calendar.SECOND, 0); // set second in minute
        calendar.set(Calendar.MILLISECOND, 0);
        Date currentTime = calendar.getTime();
        Log.d("@@@@", "recordPopupQuestionAnswered: current time "+currentTime.toString());
       // whereGreaterThan is strict, so an activity stamped exactly at midnight is not counted;
       // limit(1) suffices because only emptiness is checked.
       Task<QuerySnapshot> task=firestore.collection("feedback_popup_activities").whereEqualTo("uid",userId).whereGreaterThan("time",currentTime).limit(1).get();
       task.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot task) {
                if(task.isEmpty()){
                    Log.d("@@@@", "onSuccess: No todays attempt found");
                    fetchPopupQuestions();
                }
                else
                    Log.d("@@@@", "onSuccess: attempt found "+task.size());
            }
        });
       task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("@@@@", "onFailure: "+e.getMessage());
            }
        });
    }

    public boolean isLoggedIn(){
        // Any stored mode whose code differs from the logged-out code counts as logged in.
        return getRepository().getLoggedInMode()!= DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getCode();
    }

    public void fetchAppVersion(){
        // A live document must carry an app_v value, since toString() runs unchecked. With no
        // live document nothing is shown; with several matches, only the first is used.
        firestore.collection("app_update_config").whereEqualTo("live",true).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot task) {
                if (task.isEmpty()) {
                    return;
                }
                DocumentSnapshot documentSnapshot=task.getDocuments().get(0);
                Log.d("version_codee", "is "+documentSnapshot.getData().get("app_v"));
                String video_id=documentSnapshot.getData().get("app_v").toString();
                getTarget().showAppVersion(video_id);


            }
        });

    }

    /**
     * Calls the fetchPopupQuestions cloud function with the user's id and turns its reply into a
     * popup. continueWith without an executor runs the lambda on the main thread, where the view
     * can be called.
     */
    public void fetchPopupQuestions(){
        FirebaseFunctions mFunctions = FirebaseFunctions.getInstance();
        Map<String, Object> data = new HashMap<>();
        data.put("user_id", userId);
        mFunctions.getHttpsCallable("fetchPopupQuestions").call(data).continueWith(task -> {
            // getResult throws if the function call failed, so on failure the lambda ends here,
            // before the try block, and no popup is shown.
            Object result =((com.google.firebase.functions.HttpsCallableResult) task.getResult()).getData();
            JsonObject jsonObject = getJsonObject(((com.google.firebase.functions.HttpsCallableResult) task.getResult()).getData());
            Timber.d("Result from Firebase Functions : >>> : " + result);
            try{
                Log.d("@@@@", "then: "+jsonObject);
                boolean success = false;
                // A reply with no success key, or with success false, shows nothing and returns
                // the raw result.
                if(jsonObject.get("success") != null){
                    success = jsonObject.get("success").getAsBoolean();
                }
                if(!success){
                    Log.d("@@@@", "getPopup: No popup to be shown");
                    return result;
                }
                // Missing fields become empty strings; _id is read but only logged.
                String question_id = jsonObject.get("_id") != null?jsonObject.get("_id").getAsString():"";

                String quiz_id = jsonObject.get("qId")!=null?jsonObject.get("qId").getAsString():"";

                String question_title = jsonObject.get("qst")!=null?jsonObject.get("qst").getAsString():"";

                // optn must be an array with at least two strings; a shorter array makes get
                // throw, which lands in the catch below, so no popup appears.
                String option_1_text = jsonObject.get("optn")!=null?jsonObject.get("optn").getAsJsonArray().get(0).getAsString():"";
                String option_2_text = jsonObject.get("optn")!=null?jsonObject.get("optn").getAsJsonArray().get(1).getAsString():"";

                Log.d("@@@@", "success: " + success);
                Log.d("@@@@", "question_id: " + question_id);
                Log.d("@@@@", "quiz_id : " + quiz_id);
                Log.d("@@@@", "question title : " + question_title);
                Log.d("@@@@", "option 1 : " + option_1_text);
                Log.d("@@@@", "option 2 : " + option_2_text );

                // Example: a reply with success true, qId "q7", qst "Do you vote?" and optn
                // ["Yes","No"] calls showPopupQuestion("q7", "Do you vote?", "Yes", "No", "", ""),
                // so the qId fills the parameter named question.
                getTarget().showPopupQuestion(quiz_id, question_title, option_1_text, option_2_text, "", "");
            }catch (Exception ex){
                // Any parsing error, including a field of the wrong JSON type, is logged and
                // swallowed; the callable's result is still returned.
                Log.d("@@@@", "startPaymentGateway: "+ex.getMessage());
            }
            return result;
        });

    }

    /**
     * Builds but does not run the query for active offers shown in the app, newest aAt first, and
     * the caller attaches listeners or paging. Because of the ordering, offers without an aAt
     * field are left out.
     */
    public Query latestOffersQuery() {
        Log.d("&&&&&", "loadLatestOffers: "+ Timestamp.now().toDate().toString());
        Log.d("&&&&&", "loadLatestOffers: "+ Calendar.getInstance().getTime());
        Query query = firestore.collection("offr")
                .whereEqualTo("act",true).whereEqualTo("app",true)
                .orderBy("aAt", Query.Direction.DESCENDING);
        return query;
    }
    /**
     * Same pattern for app videos, ordered by rAt newest first; videos lacking rAt are left out.
     */
    public Query latestVideosQuery() {
        Log.d("&&&&&", "loadLatestOffers: "+ Timestamp.now().toDate().toString());
        Log.d("&&&&&", "loadLatestOffers: "+ Calendar.getInstance().getTime());
        Query query = firestore.collection("videos").whereEqualTo("app",true).orderBy("rAt", Query.Direction.DESCENDING);
        return query;
    }
    /**
     * App videos ordered by descending viws count; videos lacking that field are left out.
     */
    public Query mostViewedVideosQuery() {
        Log.d("&&&&&", "loadLatestOffers: "+ Timestamp.now().toDate().toString());
        Log.d("&&&&&", "loadLatestOffers: "+ Calendar.getInstance().getTime());
        Query query = firestore.collection("videos").whereEqualTo("app",true).orderBy("viws", Query.Direction.DESCENDING);
        return query;
    }
    public void onDismiss() {
        getTarget().hidePopup();
    }



}
