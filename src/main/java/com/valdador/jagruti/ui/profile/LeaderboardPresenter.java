/*
 * Loads two leaderboards from the Firestore "leaderBoard" collection, one ordered by all-time
 * points and one by monthly points. Each is handed to the target view as OfferReference rows whose
 * code holds the 1-based rank. When more than three documents return, a ranking keeps the top
 * three valid entries and appends the user's own entry with its full rank if the user is not among
 * them; otherwise every valid entry is kept. Queries run asynchronously and report through task
 * callbacks. A separate method appends a login stamp to the user's activity document.
 */
package com.valdador.jagruti.ui.profile;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.offer.OfferReference;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardPresenter extends BaseViewModel<ProfileView> {

  public List<Object> pointsItems = new ArrayList<>();
  public List<Object> monthItems = new ArrayList<>();
  public List<Object> pendingItems = new ArrayList<>();
  public List<Object> extraItems = new ArrayList<>();
  /**
   * The row list built by loadPointsLeaderboard and passed to updateRankList; the same list object
   * is cleared and refilled on each load.
   */
  ArrayList<OfferReference> pointsRanking;
  ArrayList<OfferReference> monthRanking;

  public String userId;
  private FirebaseFirestore db;
  /**
   * Ranks are 1-based and start at 0; each is written only when the user's document is found, so a
   * load that misses the user passes on the value from construction or an earlier load.
   */
  private int userPointsRank = 0;
  private int userMonthRank = 0;

  public LeaderboardPresenter(DataManager dataManager, SchedulerProvider schedulerProvider) {
    super(dataManager, schedulerProvider);
    pointsRanking = new ArrayList<>();
    monthRanking = new ArrayList<>();
    db = FirebaseFirestore.getInstance();
    // The id is read once here, so documents are matched against the id the repository held when
    // this presenter was built.
    userId = getRepository().getId();
  }

  /**
   * Reads the user's activity document and, only if it exists, sets lgut, turns iAct off and adds
   * to the lgnSs array a stamp holding the stored lat, lan and login time plus the new lgut.
   * Firestore's arrayUnion adds the map only when no equal element is already present. A missing
   * document changes nothing, and a failed read is only logged.
   */
  public void updateAccountActivity(Date lgut, String uid)
  {
    Log.d("updateac","updateAccountActivityOnLogin: ");
    Task<DocumentSnapshot> doc = db.collection("userAccountActivities").document(uid).get();
    doc.addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
      @Override
      public void onSuccess(DocumentSnapshot documentSnapshot) {
        if( !documentSnapshot.exists()) return;
        Map<String, Object> stampMap = new HashMap<>();
        Map<String, Object> actMap = documentSnapshot.getData();
        stampMap.put("lat", actMap.get("lat"));
        stampMap.put("lan", actMap.get("lan"));
        stampMap.put("lgAt", actMap.get("lgAT"));
        stampMap.put("lgut",lgut);
        // The three fields go in one update call, so they change together.
        documentSnapshot.getReference().update("lgut",lgut,"iAct",false,"lgnSs", FieldValue.arrayUnion(stampMap));
      }
    });
    doc.addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(Exception e) {
        Log.d("updateAccountActivity","onFailure: "+e.getMessage());
      }
    });
  }

  /**
   * Any mode other than the logged-out code counts as logged in.
   */
  public boolean isLoggedIn() {
    return getRepository().getLoggedInMode() != DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getCode();
  }

  public void loadPointsLeaderboard() {
    pointsRanking.clear();
    pointsItems.clear();
    pendingItems.clear();
    extraItems.clear();

    // Documents arrive highest points first, so position in the result gives the rank.
    Task<QuerySnapshot> query =  db.collection("leaderBoard").orderBy("points", Query.Direction.DESCENDING).get();
    query.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
      public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
        if( !queryDocumentSnapshots.isEmpty()) {
          // The size counts documents the loop later skips, so four results with two incomplete
          // ones still take this path and yield two rows.
          if( queryDocumentSnapshots.size() > 3) {
            Boolean myPosition = false;
            int i = 1;
            for( DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
              // Documents lacking points, phone or uid are skipped before i advances, so they take
              // no rank: if the second document lacks a phone, the third gets rank 2.
              if(document.get("points") == null || document.get("phone") == null ||
                  document.get("uid") == null) continue;
              if(document.get("uid").equals(userId)) {
                myPosition = true;
                userPointsRank = i;
              }
              OfferReference offerreference = new OfferReference();

              offerreference.setReferenceLabel( document.get("uname") != null ? document.get("uname").toString() : "");
              offerreference.setReferenceNote(document.get("phone").toString());
              offerreference.setReferenceStatus( document.get("uid").toString());
              offerreference.setReferenceExtra("" );
              offerreference.setReferenceValue(document.get("points").toString());
              offerreference.setReferenceCode(String.valueOf(i++));

              pointsRanking.add( offerreference );
              // i becomes 4 right after the third row is added, so this loop yields at most three
              // rows.
              if( i == 4) break;
            }
            // With five valid documents and the user fifth, the first loop adds ranks 1 to 3 and
            // stops; this loop then finds the user at i = 5 and appends a fourth row with code
            // "5", and the view receives userPointsRank 5.
            if ( !myPosition) {
              // the user's own rank is counted over the whole list
              i = 1;
              for( DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
                if(document.get("points") == null || document.get("phone") == null ||
                    document.get("uid") == null) continue;
                if (document.get("uid").equals(userId)) {
                  userPointsRank = i;
                  OfferReference offerreference = new OfferReference();

                  offerreference.setReferenceLabel( document.get("uname") != null ? document.get("uname").toString() : "");
                  offerreference.setReferenceNote(document.get("phone").toString());
                  offerreference.setReferenceStatus( document.get("uid").toString());
                  offerreference.setReferenceExtra("" );
                  offerreference.setReferenceValue(document.get("points").toString());
                  offerreference.setReferenceCode(String.valueOf(i));

                  pointsRanking.add( offerreference );
                  break;
                }
                i++;
              }
            }
          } else {
            // With three or fewer documents every valid one is listed, and the user's rank is
            // recorded while the rows are built.
            int i=1;
            for( DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
              if(document.get("points") == null || document.get("phone") == null ||
                  document.get("uid") == null) continue;
              OfferReference offerreference = new OfferReference();

              offerreference.setReferenceLabel( document.get("uname") != null ? document.get("uname").toString() : "");
              offerreference.setReferenceNote(document.get("phone").toString());
              offerreference.setReferenceStatus( document.get("uid").toString());
              offerreference.setReferenceExtra("" );
              offerreference.setReferenceValue(document.get("points").toString());
                if( document.get("uid").equals(userId) ) {
                  userPointsRank = i;
                }
              offerreference.setReferenceCode(String.valueOf(i++));

              pointsRanking.add( offerreference );

            }
          }
          // Reached only for a non-empty result; an empty collection leaves the view untouched.
          getTarget().updateRankList( pointsRanking , userPointsRank);
        }
      }
    });
    // On failure no call reaches the target.
    query.addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(Exception e) {

      }
    });

  }

  public void loadMonthLeaderboard() {

    monthRanking.clear();
    monthItems.clear();
    pendingItems.clear();
    extraItems.clear();

    // Follows the same flow as the points load, but orders by monthPoints and counts only
    // documents whose curr-month matches the device's current month.
    Task<QuerySnapshot> query =  db.collection("leaderBoard").orderBy("monthPoints", Query.Direction.DESCENDING).get();
    query.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
      public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
        if( !queryDocumentSnapshots.isEmpty()) {
          if( queryDocumentSnapshots.size() > 3) {
            Boolean myPosition = false;
            int i = 1;

            for( DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
              if (document.get("monthPoints") == null || document.get("phone") == null ||
                  document.get("uid") == null) continue;
              Calendar cal = Calendar.getInstance();
              // curr-month is parsed from its string form and compared with Calendar.MONTH, which
              // counts January as 0, so a stored 0 matches January. A value that is not a whole
              // number makes parseInt throw inside this callback. Documents from other months are
              // dropped without advancing i.
              if (document.get("curr-month") != null && Integer.parseInt(document.get("curr-month").toString()) == cal.get(Calendar.MONTH)) {
                if (document.get("uid").equals(userId)) {
                  myPosition = true;
                  userMonthRank = i;
                }
                OfferReference offerreference = new OfferReference();

                offerreference.setReferenceLabel(document.get("uname") != null ? document.get("uname").toString() : "");
                offerreference.setReferenceNote(document.get("phone").toString());
                offerreference.setReferenceStatus(document.get("uid").toString());
                offerreference.setReferenceExtra("");
                offerreference.setReferenceValue(document.get("monthPoints").toString());
                offerreference.setReferenceCode(String.valueOf(i++));

                monthRanking.add(offerreference);
                // Here i advances only for current-month rows, so the break comes after three of
                // them even when documents from other months lie between.
                if (i == 4) break;
              }
            }
            // The user's row gets the rank counted among current-month documents only: with
            // other-month documents at query positions 2 and 4, a current-month user at position 6
            // gets rank 4.
            if ( !myPosition) {
              // the user's own rank is counted over the whole list
              i = 1;
              for( DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
                if(document.get("monthPoints") == null || document.get("phone") == null ||
                    document.get("uid") == null) continue;
                Calendar cal = Calendar.getInstance();
                if(document.get("curr-month") != null && Integer.parseInt(document.get("curr-month").toString()) == cal.get(Calendar.MONTH)) {
                  if (document.get("uid").equals(userId)) {
                    userMonthRank = i;
                    OfferReference offerreference = new OfferReference();

                    offerreference.setReferenceLabel(document.get("uname") != null ? document.get("uname").toString() : "");
                    offerreference.setReferenceNote(document.get("phone").toString());
                    offerreference.setReferenceStatus(document.get("uid").toString());
                    offerreference.setReferenceExtra("");
                    offerreference.setReferenceValue(document.get("monthPoints").toString());
                    offerreference.setReferenceCode(String.valueOf(i));

                    monthRanking.add(offerreference);
                    break;
                  }
                  i++;
                }
              }
            }
          } else {
            // With three or fewer documents every valid current-month one is listed with its rank.
            int i=1;
            for( DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
              if(document.get("monthPoints") == null || document.get("phone") == null ||
                  document.get("uid") == null) continue;
              Calendar cal = Calendar.getInstance();
              if(document.get("curr-month") == null || Integer.parseInt(document.get("curr-month").toString()) != cal.get(Calendar.MONTH)) continue;
              OfferReference offerreference = new OfferReference();

              offerreference.setReferenceLabel( document.get("uname") != null ? document.get("uname").toString() : "");
              offerreference.setReferenceNote(document.get("phone").toString());
              offerreference.setReferenceStatus( document.get("uid").toString());
              offerreference.setReferenceExtra("" );
              offerreference.setReferenceValue(document.get("monthPoints").toString());
              if( document.get("uid").equals(userId) ) {
                userMonthRank = i;
              }
              offerreference.setReferenceCode(String.valueOf(i++));

              monthRanking.add( offerreference );

            }
          }

          // The month list goes to a separate target method, so the two rankings can be shown
          // apart.
          getTarget().updateSecondRankList( monthRanking , userMonthRank);
        }
      }
    });
    query.addOnFailureListener(new OnFailureListener() {
      @Override
      public void onFailure(Exception e) {

      }
    });

  }
}
