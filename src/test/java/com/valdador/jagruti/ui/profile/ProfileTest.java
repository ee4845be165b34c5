/*
 * Checks the profile screen and what it leads to: both leaderboards, logout, the Gujarati switch,
 * profile and family editing, and the tutorial pager. profile() logs u1 in on the driver and also
 * in FirebaseAuth, using a token from the backend's customToken, then launches with the profile
 * action. Tests that seed or strip documents through db do it before calling profile(), because
 * the screen reads them as it opens. assertShown and assertHidden check visibility by resource id
 * on the current activity and put the view's entry name in the failure message.
 */
package com.valdador.jagruti.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.valdador.jagruti.R;
import com.valdador.jagruti.start.AppDriver;
import com.valdador.jagruti.ui.login.LoginActivity;
import com.valdador.jagruti.ui.profile.complete_profile.CompleteProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hi")
public class ProfileTest {

    private final AppDriver driver = new AppDriver();
    private final AppDriver.Db db = new AppDriver.Db();

    private void profile() {
        driver.loggedIn("u1", "Asha Patel", "+919876543210");
        // FirebaseAuth is signed in as well as the driver, so the logout test has a current user
        // whose sign-out it can check.
        com.google.firebase.auth.FirebaseAuth.getInstance().signInWithCustomToken(token());
        driver.launch(new Intent().putExtra("action", "profile"));
        assertEquals(ProfileActivity.class, driver.current.getClass());
    }

    private static String token() {
        try {
            // customToken is found by name and two String parameters; setAccessible lets it be
            // invoked even when not public, and invoke(null, ...) works only because it is static.
            java.lang.reflect.Method m = backend.CloudFunctions.class.getDeclaredMethod("customToken", String.class, String.class);
            m.setAccessible(true);
            return (String) m.invoke(null, "u1", "+919876543210");
        } catch (Exception e) {
            // Any reflection failure is rethrown unchecked with its cause, so the test stops here.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void profileShowsTheUserAndTheOverallAndMonthLeaderboards() {
        // Calendar.MONTH is zero-based, and that same value is written as curr-month on u1 and u2
        // so both count for this month.
        int month = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH);
        for (String uid : new String[]{"u1", "u2"}) {
            db.collection("leaderBoard").document(uid).update("curr-month", month);
        }
        // u3 has 90 overall and 10 this month, so the month board has three rows and u3 comes last
        // on both boards (300, 150, 90 and 40, 20, 10).
        Map<String, Object> third = new java.util.HashMap<>();
        third.put("uid", "u3");
        third.put("uname", "Ravi Rao");
        third.put("phone", "9811111111");
        third.put("points", 90);
        third.put("monthPoints", 10);
        third.put("curr-month", month);
        db.collection("leaderBoard").document("u3").set(third);
        profile();
        List<String> texts = driver.texts();
        // The failure message gives the missing text and the whole list.
        for (String expected : Arrays.asList("Asha Patel", "9876543210", "Ahmedabad, Gujarat", "30")) assertTrue(expected + " in " + texts, texts.contains(expected));
        // Overall: Meena (300) above Asha (150); this month: Asha (40) above Meena (20).
        assertTrue(texts.indexOf("300") < texts.indexOf("150"));
        RecyclerView monthList = (RecyclerView) driver.find("leaderboard_recycler_month");
        assertEquals(3, monthList.getAdapter().getItemCount());
        // The indexOf >= 0 guard is needed because a missing 40 gives -1, which would pass the
        // ordering check on its own.
        assertTrue(texts.indexOf("40") >= 0 && texts.indexOf("40") < texts.indexOf("Meena Shah"));
        // Every row of both boards is laid out inside the scrolling screen.
        for (String board : new String[]{"leaderboard_recycler_month", "leaderboard_recycler"}) {
            RecyclerView list = (RecyclerView) driver.find(board);
            // The child count equals the item count only when every row has been laid out, so a
            // board clipped inside the scrolling screen fails here.
            assertEquals(board, list.getAdapter().getItemCount(), list.getChildCount());
        }
    }

    @Test
    public void aProfileStoredWithoutALocalityStillShowsTheUser() {
        Map<String, Object> user = db.collection("users").document("u1").get().getResult().getData();
        // Same removal of loc as in the offers test, but here the profile must still open and show
        // the user's name.
        user.remove("loc");
        db.collection("users").document("u1").set(user);
        profile();
        assertTrue(driver.texts().contains("Asha Patel"));
    }

    @Test
    public void logOutEndsTheSessionAndSignsOut() {
        profile();
        driver.click("logout");
        driver.click(driver.current.getString(R.string.logout_yes));
        assertEquals(LoginActivity.class, driver.current.getClass());
        // 0 is also the default, so this passes whether the logged-in mode key was reset to 0 or
        // removed.
        assertEquals(0, driver.app.getSharedPreferences("jagruti_pref", Context.MODE_PRIVATE).getInt("PREF_KEY_USER_LOGGED_IN_MODE", 0));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void gujaratiChangesTheStoredLanguageAndTheScreensStrings() {
        profile();
        driver.click("lang_to_guj");
        // The choice is stored as the language's own name under userLang/lang, and a Gujarati
        // string appears on screen without reopening it.
        assertEquals("ગુજરાતી", driver.app.getSharedPreferences("userLang", Context.MODE_PRIVATE).getString("lang", null));
        assertTrue(driver.texts().contains("હોમ"));
    }

    @Test
    public void profileEditsAreCheckedAndSavedAndFamilyMembersAddedAndRemoved() {
        profile();
        // A non-zero height means edit_profile was laid out and can take the click.
        assertTrue(driver.find("edit_profile").getHeight() > 0);
        driver.click("edit_profile");
        assertEquals(CompleteProfileActivity.class, driver.current.getClass());
        // The details and the family list; the edit fields and both member panels stay hidden.
        assertShown(R.id.txt_username, R.id.fmly_recycler);
        assertHidden(R.id.edt_username, R.id.btn_done, R.id.btn_cross_save);
        driver.click("btn_edit");
        assertShown(R.id.edt_username);
        assertHidden(R.id.txt_username);
        // An age of 111 fails the check and shows the age_validation toast, and the edit fields
        // stay open for the corrected values.
        driver.type("edt_age", "111");
        driver.click("btn_save");
        assertEquals(driver.current.getString(R.string.age_validation), ShadowToast.getTextOfLatestToast());
        driver.type("edt_age", "31");
        driver.type("edt_username", "Asha Mehta");
        driver.type("region_input", "#1");
        driver.click("female_btn");
        driver.click("btn_save");
        assertShown(R.id.txt_username);
        assertHidden(R.id.edt_username);
        // Age is saved as the string 31 inside the bscs map.
        assertEquals("31", ((Map<?, ?>) db.collection("users").document("u1").get().getResult().get("bscs")).get("age"));
        // The leaderboards show the new name.
        assertEquals("Asha Mehta", db.collection("leaderBoard").document("u1").get().getResult().getString("uname"));

        RecyclerView family = (RecyclerView) driver.find("fmly_recycler");
        // Tapping the last family row opens the panel with btn_done, used to add a member; tapping
        // an existing member further down opens the one with btn_cross_save.
        family.findViewHolderForAdapterPosition(family.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.outside_imageview).performClick();
        driver.settle();
        // A woman with no partner listed is offered the husband's row only.
        assertShown(R.id.btn_done, R.id.et_hus);
        assertHidden(R.id.et_wife, R.id.btn_cross_save);
        driver.type("et_son", "5");
        driver.click("btn_done");
        // The son typed in et_son is stored in usersFamily with the relation label matched here
        // and his age as the string 5.
        List<DocumentSnapshot> sons = db.collection("usersFamily").whereEqualTo("uid", "u1").whereEqualTo("rln", "बेटा").get().getResult().getDocuments();
        assertEquals(1, sons.size());
        assertEquals("5", sons.get(0).getString("age"));

        // Position 1 is the member whose removal the last query checks.
        family.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.outside_imageview).performClick();
        driver.settle();
        assertShown(R.id.btn_cross_save);
        assertHidden(R.id.btn_done);
        // cross_yes and then btn_cross_delete remove the member, after which no usersFamily
        // document for u1 has that relation.
        driver.click("cross_yes");
        driver.click("btn_cross_delete");
        assertTrue(db.collection("usersFamily").whereEqualTo("uid", "u1").whereEqualTo("rln", "बेटा").get().getResult().isEmpty());
    }

    private void assertShown(int... ids) {
        // isShown is true only when the view and all its ancestors are visible and attached, so a
        // view inside a hidden panel counts as hidden.
        for (int id : ids) assertTrue(driver.app.getResources().getResourceEntryName(id), driver.current.findViewById(id).isShown());
    }

    private void assertHidden(int... ids) {
        for (int id : ids) assertFalse(driver.app.getResources().getResourceEntryName(id), driver.current.findViewById(id).isShown());
    }

    @Test
    public void theTutorialPagerAsTheHostStartsItShowsItsFivePages() {
        // The tutorial activity is named by a string, so no class literal or import is needed.
        driver.start(new Intent().setClassName(driver.app, "com.valdador.jagruti.ui.tuto.TutoPagerActivity"));
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) driver.find("pager");
        assertEquals(5, pager.getAdapter().getCount());
        // Index 4 is the fifth and last page, and the pager must still be there after settle.
        pager.setCurrentItem(4);
        driver.settle();
        assertEquals(4, pager.getCurrentItem());
    }
}
