/*
 * Backs the complete-profile screen by reading and writing Firestore and reporting back through
 * the CompleteProfileView returned by getTarget(). The user id is read from the repository in the
 * constructor and keys every query and write: users and leaderBoard documents are addressed by it
 * as their document id (loadUserProfile instead matches it against bscs._id), and usersFamily
 * documents carry it in a uid field. Every operation is asynchronous, so results reach the view
 * only from success listeners, and failures are at most logged. loadFamilyMembers and
 * loadUserProfile fill the view, while the update and delete methods either call onDataUpdated or
 * reload the profile.
 */
package com.valdador.jagruti.ui.profile.complete_profile;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.offer.FamilyMember;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompleteProfilePresenter extends BaseViewModel<CompleteProfileView> {

  /**
   * Reused list instance: each load clears and refills it and hands this same object to the view,
   * so anything holding it sees the new contents.
   */
  private List<FamilyMember> familyMembers = new ArrayList<>();
  /**
   * Raw name values of the loaded members; loadFamilyMembers tests it to decide the husband/wife
   * flag passed to the view.
   */
  public List<Object> familyNames = new ArrayList<>();
  FirebaseFirestore firestore;
  public String userId;

  public CompleteProfilePresenter(DataManager dataManager, SchedulerProvider schedulerProvider) {
    super(dataManager, schedulerProvider);
    firestore=FirebaseFirestore.getInstance();
  // Captured once; later queries keep using this value unless userId is reassigned.
  userId=getRepository().getId();
  }

  /**
   * Deletes the usersFamily document with this id; the view is told to refresh only on success,
   * and a failure is ignored.
   */
  public void deleteFamilyMember(String selectedId){
    Task<Void> doc=firestore.collection("usersFamily").document(selectedId).delete();
    doc.addOnSuccessListener(new OnSuccessListener<Void>() {
      @Override
      public void onSuccess(Void aVoid) {
        getTarget().onDataUpdated();

      }
    });
    doc.addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(Exception e) {

      }
    });

  }

  /**
   * Overwrites only the age field of one family document, keeping the age as the string passed in,
   * then signals onDataUpdated on success.
   */
  public void updateFamilyMemberAge(String id,String age) {

    Task<Void> doc = firestore.collection("usersFamily").document(id).update("age",age);
    doc.addOnSuccessListener(new OnSuccessListener<Void>() {
      @Override
      public void onSuccess(Void aVoid) {
        Log.d("@@@@", "onSuccess: Token saved");
        getTarget().onDataUpdated();

      }
    });
    doc.addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(Exception e) {
        Log.d("@@@@", "onFailure: Failed to update token");
      }
    });

  }

  /**
   * Relay for FamilyMemberAdapter taps, so the adapter reaches the view only through the
   * presenter.
   */
  public void delegateShowMember(String age,String selectedName,String selectedRelation,String seletedId){


    getTarget().showSelectedMember(age,selectedName,selectedRelation,seletedId);
  }



  /**
   * Starts four independent writes without waiting for any: basic fields, region, the leaderBoard
   * display name and the user's own usersFamily entry. They can finish in any order, and one
   * failing does not stop the others; the repository name is updated only after the first write
   * succeeds.
   */
  public void updateUserProfile(String name,String eml,String age,String gender,String reg){

    firestore.collection("users").document(userId)
      .update("bscs.name",name,
        "bscs.eml",eml,
        "bscs.age",age,
        "bscs.gen",gender)
      .addOnSuccessListener(new OnSuccessListener<Void>() {
        @Override
        public void onSuccess(Void aVoid) {
          Log.d("update", "Activity updated " );
          getRepository().setName(name);

        }
      });

    firestore.collection("users").document(userId)
      .update("loc.reg",reg)
      .addOnSuccessListener(new OnSuccessListener<Void>() {
        @Override
        public void onSuccess(Void aVoid) {
          Log.d("update", "Activity updated " );


        }
      });

    firestore.collection("leaderBoard").document(userId)
      .update("uname",name)
      .addOnSuccessListener(new OnSuccessListener<Void>() {
        @Override
        public void onSuccess(Void aVoid) {
          Log.d("update", "Activity updated " );

        }
      });



      // The user's own family entry takes son or daughter as relation, by gender.
      firestore.collection("usersFamily")
          .whereEqualTo("name","आप")
          .whereEqualTo("uid",userId).get()
          .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

              String relation;
              // Any other gender value, including an empty string, yields the daughter relation.
              if(gender.equalsIgnoreCase("पुरुष")){
                relation="बेटा";
              }
              else relation="बेटी";

              for(DocumentSnapshot documentSnapshot:queryDocumentSnapshots.getDocuments())
              {
                // Updates every matching entry; if none match, no family document changes. The
                // name is rewritten with its same value alongside relation and age.
                firestore.collection("usersFamily").document(documentSnapshot.getId())
                  .update("name","आप","rln",relation,"age",age)
                  .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                      Log.d("update", "Activity updated " );
                    }
                  });


              }

            }
          });



    // Runs as soon as the writes are dispatched, not after they complete.
    loadUserProfile();

  }

  /**
   * Creates a usersFamily document under a generated id. rln receives the name as well, so the
   * chosen label serves as both; loadFamilyMembers later tests names for the husband and wife
   * values. aAt records the creation time used for ordering.
   */
  public void addFamilyMember(String name,String age){

    Date currentTime = Calendar.getInstance().getTime();

    Map<String, Object> familyFirestore=new HashMap<String,Object>();
    familyFirestore.put("uid",userId);
    familyFirestore.put("name",name);
    familyFirestore.put("rln",name);
    familyFirestore.put("age",age);
    familyFirestore.put("aAt",currentTime);

    Task<Void> doc= firestore.collection("usersFamily").document().set(familyFirestore);
    doc.addOnSuccessListener(new OnSuccessListener<Void>() {
      @Override
      public void onSuccess(Void aVoid) {


      }
    });
    doc.addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(Exception e) {
        Log.d("@@@@", "onFailure: "+e.getMessage());
      }
    });



  }

  /**
   * True for every stored mode except the logged-out code.
   */
  public boolean isLoggedIn(){
    return getRepository().getLoggedInMode()!= DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getCode();

  }

  public void loadFamilyMembers() {

    // familyNames is cleared before the query, and familyMembers once the result arrives. An
    // empty result shows only the add-member tile.
    familyNames.clear();
    // Ascending by aAt, so members appear in the order they were added.
    Task<QuerySnapshot> doc = firestore.collection("usersFamily").whereEqualTo("uid", userId).orderBy("aAt", Query.Direction.ASCENDING).get();
    doc.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
      @Override
      public void onSuccess(QuerySnapshot familyMembersReady) {
        if (familyMembersReady.isEmpty()) {
          Log.d("@@@@", "onSuccess: User has no family members");
          familyMembers.clear();
          familyMembers.add(new FamilyMember("", "na", "na", "na"));
          getTarget().showFamilyMembers(familyMembers, false);
          return;
        }
        familyMembers.clear();

        for (DocumentSnapshot documentSnapshot : familyMembersReady.getDocuments()) {
         familyNames.add(documentSnapshot.get("name"));

          Map<String, Object> memberMap = documentSnapshot.getData();
          // Each of name, age and rln is read with toString, so all three fields have to be
          // present in every family document.
          FamilyMember familyMember = new FamilyMember(
            memberMap.get("name").toString(),
            memberMap.get("age").toString(),
            memberMap.get("rln").toString(),
            documentSnapshot.getId());
          familyMembers.add(familyMember);
        }

        // Trailing placeholder entry, shown as the add-member tile.
        FamilyMember familyMember = new FamilyMember("", "na", "na", "na");
        familyMembers.add(familyMember);
        // Set when a husband or wife is already among the members.
        boolean visibility = false;
        // Example: documents named आप and पत्नी give the list [आप, पत्नी, placeholder] with
        // visibility true; a lone आप gives false.
        if (familyNames.contains("पति") ||
          familyNames.contains("पत्नी")) {
          visibility = true;

        }
        getTarget().showFamilyMembers(familyMembers, visibility);



      }
    });
    doc.addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(Exception e) {

      }
    });

  }

  /**
   * Matches users by the bscs._id field rather than by document id. Fields missing from a document
   * become empty strings; with several matches the last one wins, and with none the view is not
   * called.
   */
  public void loadUserProfile()
  {
    firestore
      .collection("users")
      .whereEqualTo("bscs._id",userId)
      .get()
      .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
        @Override
        public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
          Log.d("update", " Video queryDocumentSnapshots:: " + queryDocumentSnapshots.getDocuments());
          if (!queryDocumentSnapshots.isEmpty())
          {
            String name="";
            String eml="";
            String phn="";
            String age="";
            String gen="";
            String reg="";

            for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots.getDocuments()) {

              name= documentSnapshot.get("bscs.name")!=null?
                documentSnapshot.get("bscs.name").toString():"";
              eml= documentSnapshot.get("bscs.eml")!=null?
                documentSnapshot.get("bscs.eml").toString():"";
              phn= documentSnapshot.get("bscs.phn")!=null?
                documentSnapshot.get("bscs.phn").toString():"";
              age= documentSnapshot.get("bscs.age")!=null?
                documentSnapshot.get("bscs.age").toString():"";
              gen= documentSnapshot.get("bscs.gen")!=null?
                documentSnapshot.get("bscs.gen").toString():"";
              reg=documentSnapshot.get("loc.reg")!=null?
                documentSnapshot.get("loc.reg").toString():"";

            }
            getTarget().showUserDetails(name,eml,phn,age,gen,reg);

          }
        }
      });

  }



}
