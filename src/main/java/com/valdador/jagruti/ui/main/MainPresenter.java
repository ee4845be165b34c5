package com.valdador.jagruti.ui.main;

import android.util.Log;

import com.google.firebase.firestore.b0;
import com.google.firebase.firestore.i_2;
import com.google.firebase.firestore.m_2;
import com.google.firebase.firestore.n;
import com.google.firebase.firestore.z;
import com.google.firebase.functions.g_2;
import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

import d.d.a.c.j.d_2;
import d.d.a.c.j.e_2;
import d.d.a.c.j.h_2;
import d.d.d.k_2;
import d.d.f.f_2;
import d.d.f.o;
import d.d.f.q;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m.a.a_2;

/**
 * Writes and reads the Firestore collections behind the main screen. Results arrive in callbacks
 * registered on each returned task and go to the view from getTarget().
 */
public class MainPresenter extends BaseViewModel<MainView> {
    List<b0> quizQuestionSnapshot=new ArrayList<>();
    List<b0> quizSnapshot=new ArrayList<>();
    List<b0> quizAnswerSnaps=new ArrayList<>();
    List<b0> userSnapshot=new ArrayList<>();
    List<b0> offerSnapshot=new ArrayList<>();
    /**
     * One flag shared by all checkQuiz calls. It holds the result of whichever userActivities
     * lookup completed last.
     */
    boolean hasQuiz=false;
    public String userId;

    n firestore;

    public MainPresenter(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        firestore= n.f();
        // Captured once at construction, so methods using userId keep this value.
        // recordOfferActivity reads the id from the repository again on each call.
        userId=getRepository().getId();
    }
    /**
     * Turns body into a JSON string and parses it back, so fetchPopupQuestions can read its fields
     * by key.
     */
    private o getJsonObject(Object body) {
        f_2 gson = new f_2();
        String jsonString = gson.a(body);
        return new q().a(jsonString).e();
    }
    public void updateLocation(double latitude, double longitude){

            // Longitude is stored under "lan". updateAccountActivityOnLogin writes the same key,
            // so readers of this document must use "lan".
            h_2<Void> task=firestore.a("userAccountActivities").b(userId).a("lat",latitude,"lan",longitude);
            task.a(new e_2<Void>() {
                @Override
                public void a(Void aVoid) {
                    Log.d("@@@@", "onSuccess: location saved");
                }
            });
            task.a(new d_2() {
                @Override
                public void a(Exception e) {
                    Log.d("@@@@", "onFailure: Failed to update location");
                }
            });


    }

    public void saveToken(String refreshedToken){
        // userId names the users document, so it must be set before the token is saved.
        h_2<Void> task=firestore.a("users").b(userId).a("fcmT",refreshedToken);
        task.a(new e_2<Void>() {
            @Override
            public void a(Void aVoid) {
                Log.d("@@@@", "onSuccess: Token saved");
            }
        });
        task.a(new d_2() {
            @Override
            public void a(Exception e) {
                Log.d("@@@@", "onFailure: Failed to update token");
            }
        });
    }


    /**
     * Adds a new userActivities document of type offer. aDte and the offer's aAt share one
     * timestamp. reference may be null, as it is when called from confirmOffer. refreshOffers runs
     * only after the write succeeds.
     */
    public void recordOfferActivity(String offerId,String reference){
        Calendar calendar = Calendar.getInstance();
        Date startTime = calendar.getTime();
        Map<String,Object> offerActivity=new HashMap<>();
        offerActivity.put("aDte" ,startTime);
        offerActivity.put("aTyp" ,"offer");
        Map<String,Object> localUser=new HashMap<>();
        localUser.put("id",getRepository().getId());
        localUser.put("phn",getRepository().getPhoneNumber());
        offerActivity.put("user" ,localUser);
        Map<String,Object> offerObj=new HashMap<>();
        offerObj.put("id" ,offerId);
        offerObj.put("aAt",startTime);
        offerObj.put("kUsr" ,reference);
        offerObj.put("isCf",true);
        offerActivity.put("ofr" ,offerObj);
        h_2<Void> task=firestore.a("userActivities").c().a(offerActivity);
        task.a(new e_2<Void>() {
            @Override
            public void a(Void aVoid) {
                Log.d("@@@@", "onSuccess: Offer activity recorded");
                getTarget().refreshOffers();
            }
        });
        task.a(new d_2() {
            @Override
            public void a(Exception e) {
                Log.d("@@@@", "onFailure: Failed to record offer activity");
            }
        });


    }
    /**
     * The quiz_questions lookup runs whether or not a matching userActivities record exists; only
     * hasQuiz differs. fontSize reaches showQuiz unchanged.
     */
    public void checkQuiz(final String quizId, final String question, final String fontSize){
       h_2<b0> task = firestore.a("userActivities").b("aTyp", "quiz").b("user.id", userId).b("quiz.id", quizId).a();
        task.a(new QuizLookupListener(this, quizId, fontSize));
       task.a(new  d_2() {
            @Override
            public void a(Exception e) {
                Log.d("@@@@", "onFailure: "+e.getMessage());
            }
        });
    }


        /**
         * Writes all of data only when the document is absent. Otherwise only location, login
         * time, the cleared logout time and iAct are updated, so keys such as usr are written only
         * on first creation.
         */
        public void updateAccountActivityOnLogin(final Map<String,Object> data,final String userID){
            Log.d("updateac", "updateAccountActivityOnLogin: ");
            final com.google.firebase.firestore.c_2 accountRef=firestore.a("userAccountActivities");
            final h_2<i_2> accountTask=accountRef.b(userID).b();
           accountTask.a(new e_2<i_2>() {
               @Override
               public void a(i_2 documentSnapshot) {
                if(!documentSnapshot.a()){
                    accountRef.b(userID).a(data);
                }
                else{
                    // data carries longitude as "lon", but the document key is "lan", matching
                    // updateLocation.
                    documentSnapshot.f().a("lat",data.get("lat"),"lan",data.get("lon"),"lgAT",data.get("lgAT"),"lgut",null,"iAct",true);
                }

               }
           });
           accountTask.a(new d_2() {
                @Override
                public void a(Exception e) {
                    Log.d("updateAccountActivity", "onFailure: "+e.getMessage());
                }
            });
        }
        /**
         * geo must hold Double values under "lat" and "lon"; any other type fails the casts inside
         * the callback. onDeviceRecorded fires once the device read completes, without waiting for
         * either write.
         */
        public void recordDevice(final Map<String,Object> data,final Map<String,Object> geo,String deviceId){
            Log.d("userData","idddd"+userId);
            final h_2<i_2> task= firestore.a("devices").b(deviceId).b();
           task.a(new e_2<i_2>() {
                @Override
                public void a(i_2 documentSnapshot) {
                    Map<String,Object> locationUp=new HashMap<>();
                    Map<String,Object> lat=new HashMap<>();
                    lat.put("lat",(Double) geo.get("lat"));
                    lat.put("lon",(Double) geo.get("lon"));
                    // area is always written as an empty string here.
                    lat.put("area","");
                    locationUp.put("loc",lat);
                    locationUp.put("time", Calendar.getInstance().getTime());
                    documentSnapshot.f().a("iAt", m_2.a(locationUp),"fILoc",data.get("fILoc"));

                    final Map<String,Object> accountData=new HashMap<>();
                    accountData.put("lat",(Double) geo.get("lat"));
                    accountData.put("lon",(Double) geo.get("lon"));
                    accountData.put("lgAT", Calendar.getInstance().getTime());
                    accountData.put("lgut",null);
                    accountData.put("iAct",true);
                    accountData.put("usr",userId);
                    updateAccountActivityOnLogin(accountData,userId);
                    getTarget().onDeviceRecorded();
                }
            });
           task.a(new d_2() {
                @Override
                public void a(Exception e) {
                    Log.d("recordDevice","onFailure: ");
                }
            });
        }
        public void checkOfferRedeemed(String offerId){
       // These keys and values must match what confirmOffer writes (of.oId, ofrT, usr.uId, ofrS).
       // A change in one place needs the same change in the other.
       h_2<b0> task=firestore.a("redeemedOffers").b("of.oId",offerId).b("ofrT","popup").b("usr.uId",userId).b("ofrS","Confirmed").a();
        task.a(new e_2<b0>() {
            @Override
            public void a(b0 task) {
                if(task.isEmpty()){
                    Log.d("&&&&", "onSuccess: No document found offer not confirmed yet");
                    getTarget().showOfferConfirmed(false);
                }
                else{
                    getTarget().showOfferConfirmed(true);
                    Log.d("&&&&", "onSuccess:Already confirmed "+task.a().get(0).b());
                }

            }
        });
        task.a(new d_2() {
            @Override
            public void a(Exception e) {
                Log.d("&&&&", "onFailure: offer check failed "+e.getMessage());
            }
        });
    }
    /**
     * id names the users document and need not equal userId. versionName is shown only after the
     * write succeeds.
     */
    public void updateAppVersion(String version,String id,final String versionName){
        Map<String,Object> app=new HashMap<>();
        app.put("ver",version);
        app.put("uAt",Calendar.getInstance().getTime());
        h_2<Void> task=firestore.a("users").b(id).a("app",app);
        task.a(new e_2<Void>() {
            @Override
            public void a(Void aVoid) {
                getTarget().showVersionUpdated(versionName);
                Log.d("&&&&", "onSuccess: Version updated");
            }
        });
        task.a(new d_2() {
            @Override
            public void a(Exception e) {
                Log.d("&&&&", "onFailure: "+e.getMessage());
            }
        });
    }
    /**
     * The steps run in sequence. The redeemedOffers write comes first. Only if it succeeds is an
     * offer activity recorded with a null reference, and that in turn refreshes the offers. A
     * failed first write skips both later steps.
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
        // Two separate Date() calls, so rAt and cAt can differ by a few milliseconds.
        tosave.put("rAt",new k_2(new Date()));
        tosave.put("cAt",new k_2(new Date()));
        tosave.put("ofAm",null);
        tosave.put("ofrS","Confirmed");
        tosave.put("pm","Free");
        tosave.put("tSa",null);
        tosave.put("isP",false);
        tosave.put("ofrT","popup");
        h_2<Void> task=firestore.a("redeemedOffers").c().a(tosave);
        task.a(new e_2<Void>() {
            @Override
            public void a(Void aVoid) {
                Log.d("&&&&", "onSuccess: Offer confirmed success");
                recordOfferActivity(offerId,null);
            }
        });
        task.a(new d_2() {
            @Override
            public void a(Exception e) {
                Log.d("&&&&", "onFailure: "+ e.getMessage());
            }
        });
    }

    /**
     * currentTime is local midnight of today; for example, 14:35 becomes 00:00:00.000 the same day
     * in the device time zone. Popup questions are fetched only when the lookup with this time
     * returns nothing.
     */
    public void recordPopupQuestionAnswered(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0); // set hour to midnight
        calendar.set(Calendar.MINUTE, 0); // set minute in hour
        calendar.set(Calendar.SECOND, 0); // set second in minute
        calendar.set(Calendar.MILLISECOND, 0);
        Date currentTime = calendar.getTime();
        Log.d("@@@@", "recordPopupQuestionAnswered: current time "+currentTime.toString());
       h_2<b0> task=firestore.a("feedback_popup_activities").b("uid",userId).c("time",currentTime).a(1).a();
       task.a(new e_2<b0>() {
            @Override
            public void a(b0 task) {
                if(task.isEmpty()){
                    Log.d("@@@@", "onSuccess: No todays attempt found");
                    fetchPopupQuestions();
                }
                else
                    Log.d("@@@@", "onSuccess: attempt found "+task.size());
            }
        });
       task.a(new d_2() {
            @Override
            public void a(Exception e) {
                Log.d("@@@@", "onFailure: "+e.getMessage());
            }
        });
    }

    /**
     * Any mode other than the logged-out code counts as logged in.
     */
    public boolean isLoggedIn(){
        return getRepository().getLoggedInMode()!= DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getCode();
    }

    public void fetchAppVersion(){
        // Expects at least one live document with an app_v value, since get(0) and toString() run
        // unchecked. With several matches, only the first is used.
        firestore.a("app_update_config").b("live",true).a().a(new e_2<b0>() {
            @Override
            public void a(b0 task) {
                i_2 documentSnapshot=task.a().get(0);
                Log.d("version_codee", "is "+documentSnapshot.b().get("app_v"));
                String video_id=documentSnapshot.b().get("app_v").toString();
                getTarget().showAppVersion(video_id);


            }
        });

    }

    /**
     * Calls the fetchPopupQuestions function with user_id. The callback returns the raw result on
     * every path.
     */
    public void fetchPopupQuestions(){
        g_2 mFunctions = g_2.b();
        Map<String, Object> data = new HashMap<>();
        data.put("user_id", userId);
        mFunctions.a("fetchPopupQuestions").a(data).a(task -> {
            Object result =((com.google.firebase.functions.o) task.b()).a();
            o jsonObject = getJsonObject(((com.google.firebase.functions.o) task.b()).a());
            a_2.a("Result from Firebase Functions : >>> : " + result);
            try{
                Log.d("@@@@", "then: "+jsonObject);
                boolean success = false;
                // A missing success field counts as false, so no popup is shown.
                if(jsonObject.a("success") != null){
                    success = jsonObject.a("success").a();
                }
                if(!success){
                    Log.d("@@@@", "getPopup: No popup to be shown");
                    return result;
                }
                // question_id is only logged.
                String question_id = jsonObject.a("_id") != null?jsonObject.a("_id").g():"";

                String quiz_id = jsonObject.a("qId")!=null?jsonObject.a("qId").g():"";

                String question_title = jsonObject.a("qst")!=null?jsonObject.a("qst").g():"";

                // When optn is present it needs at least two entries. A shorter array throws, the
                // catch below handles it, and no popup is shown.
                String option_1_text = jsonObject.a("optn")!=null?jsonObject.a("optn").b().get(0).g():"";
                String option_2_text = jsonObject.a("optn")!=null?jsonObject.a("optn").b().get(1).g():"";

                Log.d("@@@@", "success: " + success);
                Log.d("@@@@", "question_id: " + question_id);
                Log.d("@@@@", "quiz_id : " + quiz_id);
                Log.d("@@@@", "question title : " + question_title);
                Log.d("@@@@", "option 1 : " + option_1_text);
                Log.d("@@@@", "option 2 : " + option_2_text );

                // Arguments are passed by position: quiz_id, title, option 1, option 2, then two
                // empty strings.
                getTarget().showPopupQuestion(quiz_id, question_title, option_1_text, option_2_text, "", "");
            }catch (Exception ex){
                Log.d("@@@@", "startPaymentGateway: "+ex.getMessage());
            }
            return result;
        });

    }

    /**
     * Returns the query without running it; the log lines do not affect it. Offers need both act
     * and app true and are ordered by aAt, newest first.
     */
    public z latestOffersQuery() {
        Log.d("&&&&&", "loadLatestOffers: "+ k_2.l().k().toString());
        Log.d("&&&&&", "loadLatestOffers: "+ Calendar.getInstance().getTime());
        z query = firestore.a("offr")
                .b("act",true).b("app",true)
                .a("aAt", z.a_2.DESCENDING);
        return query;
    }
    public z latestVideosQuery() {
        Log.d("&&&&&", "loadLatestOffers: "+ k_2.l().k().toString());
        Log.d("&&&&&", "loadLatestOffers: "+ Calendar.getInstance().getTime());
        z query = firestore.a("videos").b("app",true).a("rAt", z.a_2.DESCENDING);
        return query;
    }
    /**
     * Same as latestVideosQuery, but ordered by viws instead of rAt.
     */
    public z mostViewedVideosQuery() {
        Log.d("&&&&&", "loadLatestOffers: "+ k_2.l().k().toString());
        Log.d("&&&&&", "loadLatestOffers: "+ Calendar.getInstance().getTime());
        z query = firestore.a("videos").b("app",true).a("viws", z.a_2.DESCENDING);
        return query;
    }
    public void onDismiss() {
        getTarget().hidePopup();
    }



}
