/*
 * Maps this app's data-binding layouts to their generated binding classes. A static table turns
 * each layout resource id into a small key from 1 to 32, and getDataBinder switches on that key.
 * It then checks the root view's tag against the expected "layout/<name>_0" string and constructs
 * the matching binding. A second table runs the other way, from tag string back to resource id,
 * for getLayoutId. Both tables and the switch list the same 32 layouts, so adding, removing or
 * renaming a layout means changing all three.
 */
package com.valdador.jagruti;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;

import com.valdador.jagruti.databinding.AboutBinding;
import com.valdador.jagruti.databinding.AskQuestionBindingImpl;
import com.valdador.jagruti.databinding.BottomNavigationBarBindingImpl;
import com.valdador.jagruti.databinding.ChildDetailsBindingImpl;
import com.valdador.jagruti.databinding.CompleteProfileBinding;
import com.valdador.jagruti.databinding.DashboardBinding;
import com.valdador.jagruti.databinding.FeedbackBinding;
import com.valdador.jagruti.databinding.HomeFragmentBinding;
import com.valdador.jagruti.databinding.LogoToolbarBinding;
import com.valdador.jagruti.databinding.LogosBinding;
import com.valdador.jagruti.databinding.LoginBinding;
import com.valdador.jagruti.databinding.LoginButtonsBindingImpl;
import com.valdador.jagruti.databinding.OfferBannerBinding;
import com.valdador.jagruti.databinding.OfferDetailBinding;
import com.valdador.jagruti.databinding.OfferDetailBinding3;
import com.valdador.jagruti.databinding.OfferListBinding;
import com.valdador.jagruti.databinding.PaymentItemBindingImpl;
import com.valdador.jagruti.databinding.PhoneVerifyBinding2;
import com.valdador.jagruti.databinding.PlayerBinding;
import com.valdador.jagruti.databinding.ProfileBinding;
import com.valdador.jagruti.databinding.QuestionsBindingImpl;
import com.valdador.jagruti.databinding.QuizHubBinding;
import com.valdador.jagruti.databinding.QuizQuestionBindingImpl;
import com.valdador.jagruti.databinding.QuizResultBinding;
import com.valdador.jagruti.databinding.RegisterBindingImpl;
import com.valdador.jagruti.databinding.SelectedQuestionBinding;
import com.valdador.jagruti.databinding.SplashBinding;
import com.valdador.jagruti.databinding.SplashBinding2;
import com.valdador.jagruti.databinding.TopicVideosBinding;
import com.valdador.jagruti.databinding.TutorialItemBinding;
import com.valdador.jagruti.databinding.VideoCompleteBinding;
import com.valdador.jagruti.databinding.VideosBinding;

import java.util.ArrayList;
import java.util.List;

public class LayoutBinderMapper extends DataBinderMapper {
    /**
     * Keys start at 1 because SparseIntArray.get returns 0 for a missing layout id, and
     * getDataBinder reads 0 as a layout that is not in the table. The 32 is only an initial size.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(32);

    static {
        // Each key must equal the case label below that handles the same layout. Inserting a
        // layout in the middle would shift every later key and case.
        layoutIds.put(R.layout.activity_ask_us, 1);
        layoutIds.put(R.layout.activity_complete_profile, 2);
        layoutIds.put(R.layout.activity_feed, 3);
        layoutIds.put(R.layout.activity_login, 4);
        layoutIds.put(R.layout.activity_main, 5);
        layoutIds.put(R.layout.activity_offer_detail, 6);
        layoutIds.put(R.layout.activity_offer_info, 7);
        layoutIds.put(R.layout.activity_offer_list, 8);
        layoutIds.put(R.layout.activity_other_question, 9);
        layoutIds.put(R.layout.activity_payment_hook, 10);
        layoutIds.put(R.layout.activity_phone_verfication, 11);
        layoutIds.put(R.layout.activity_profile, 12);
        layoutIds.put(R.layout.activity_quiz, 13);
        layoutIds.put(R.layout.activity_quiz_question, 14);
        layoutIds.put(R.layout.activity_selected_question, 15);
        layoutIds.put(R.layout.activity_splash, 16);
        layoutIds.put(R.layout.activity_tuto, 17);
        layoutIds.put(R.layout.activity_video_complete, 18);
        layoutIds.put(R.layout.activity_video_main, 19);
        layoutIds.put(R.layout.activity_video_player, 20);
        layoutIds.put(R.layout.bottom_navigation_bar, 21);
        layoutIds.put(R.layout.child_growth, 22);
        layoutIds.put(R.layout.dialog_conflict, 23);
        layoutIds.put(R.layout.dialog_offer_confirm, 24);
        layoutIds.put(R.layout.dialog_rate_us, 25);
        layoutIds.put(R.layout.fragment_about, 26);
        layoutIds.put(R.layout.fragment_details, 27);
        layoutIds.put(R.layout.fragment_topics_video, 28);
        layoutIds.put(R.layout.fragment_wrong_answer, 29);
        layoutIds.put(R.layout.toolbar_main, 30);
        layoutIds.put(R.layout.top_branding_bar, 31);
        layoutIds.put(R.layout.top_branding_bar_name, 32);
    }

    /**
     * Resolves a binding for one inflated root view. An unknown layout id gives null, and a known
     * id whose root has no tag throws RuntimeException. A known id with a different tag throws
     * IllegalArgumentException, and otherwise a new binding is built on that view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.activity_login gives key 4, while a layout id from any other module
        // gives 0 and falls through to the final null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout whose root carries no tag cannot be checked, so it fails here instead
            // of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // There is no default case because the table only produces keys 1 through 32.
            switch (localizedLayoutId) {
                // Binding class names do not follow layout names, so the pairing can only be read
                // from these cases; activity_ask_us, for instance, builds QuestionsBindingImpl.
                case 1: {
                    if ("layout/activity_ask_us_0".equals(tag)) {
                        return new QuestionsBindingImpl(bindingComponent, view);
                    }
                    // The message names both the expected layout and the tag actually found, so a
                    // view passed with the wrong layout id can be traced.
                    throw new IllegalArgumentException("The tag for activity_ask_us is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_complete_profile_0".equals(tag)) {
                        return new CompleteProfileBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_complete_profile is invalid. Received: " + tag);
                }
                // activity_feed builds HomeFragmentBinding. The check is plain string equality, so
                // any other suffix, such as _1, reaches the throw below.
                case 3: {
                    if ("layout/activity_feed_0".equals(tag)) {
                        return new HomeFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_feed is invalid. Received: " + tag);
                }
                // Trace: key 4 with tag "layout/activity_login_0" returns a LoginBinding. The tag
                // "layout/activity_main_0" throws here even though it is valid under key 5,
                // because each case accepts only its own tag.
                case 4: {
                    if ("layout/activity_login_0".equals(tag)) {
                        return new LoginBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new DashboardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                // activity_offer_detail builds OfferDetailBinding, while dialog_offer_confirm
                // under key 24 builds the separate class OfferDetailBinding3.
                case 6: {
                    if ("layout/activity_offer_detail_0".equals(tag)) {
                        return new OfferDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_offer_detail is invalid. Received: " + tag);
                }
                // activity_offer_info builds OfferBannerBinding.
                case 7: {
                    if ("layout/activity_offer_info_0".equals(tag)) {
                        return new OfferBannerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_offer_info is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/activity_offer_list_0".equals(tag)) {
                        return new OfferListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_offer_list is invalid. Received: " + tag);
                }
                // activity_other_question builds AskQuestionBindingImpl, and activity_ask_us under
                // key 1 builds QuestionsBindingImpl.
                case 9: {
                    if ("layout/activity_other_question_0".equals(tag)) {
                        return new AskQuestionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_other_question is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/activity_payment_hook_0".equals(tag)) {
                        return new PaymentItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_payment_hook is invalid. Received: " + tag);
                }
                // The tag text must repeat the resource name character for character. Renaming
                // this layout means changing the put, this string, the error text and the
                // LAYOUT_TAGS entry together.
                case 11: {
                    if ("layout/activity_phone_verfication_0".equals(tag)) {
                        return new PhoneVerifyBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_phone_verfication is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/activity_profile_0".equals(tag)) {
                        return new ProfileBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/activity_quiz_0".equals(tag)) {
                        return new QuizHubBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_quiz is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/activity_quiz_question_0".equals(tag)) {
                        return new QuizQuestionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_quiz_question is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/activity_selected_question_0".equals(tag)) {
                        return new SelectedQuestionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_selected_question is invalid. Received: " + tag);
                }
                // activity_splash builds SplashBinding, while top_branding_bar under key 31 builds
                // the distinct class SplashBinding2.
                case 16: {
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new SplashBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/activity_tuto_0".equals(tag)) {
                        return new TutorialItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_tuto is invalid. Received: " + tag);
                }
                case 18: {
                    if ("layout/activity_video_complete_0".equals(tag)) {
                        return new VideoCompleteBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_video_complete is invalid. Received: " + tag);
                }
                // activity_video_main builds VideosBinding and activity_video_player under key 20
                // builds PlayerBinding.
                case 19: {
                    if ("layout/activity_video_main_0".equals(tag)) {
                        return new VideosBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_video_main is invalid. Received: " + tag);
                }
                case 20: {
                    if ("layout/activity_video_player_0".equals(tag)) {
                        return new PlayerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_video_player is invalid. Received: " + tag);
                }
                case 21: {
                    if ("layout/bottom_navigation_bar_0".equals(tag)) {
                        return new BottomNavigationBarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_navigation_bar is invalid. Received: " + tag);
                }
                // child_growth builds ChildDetailsBindingImpl.
                case 22: {
                    if ("layout/child_growth_0".equals(tag)) {
                        return new ChildDetailsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for child_growth is invalid. Received: " + tag);
                }
                // dialog_conflict builds LoginButtonsBindingImpl.
                case 23: {
                    if ("layout/dialog_conflict_0".equals(tag)) {
                        return new LoginButtonsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_conflict is invalid. Received: " + tag);
                }
                case 24: {
                    if ("layout/dialog_offer_confirm_0".equals(tag)) {
                        return new OfferDetailBinding3(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_offer_confirm is invalid. Received: " + tag);
                }
                case 25: {
                    if ("layout/dialog_rate_us_0".equals(tag)) {
                        return new FeedbackBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_rate_us is invalid. Received: " + tag);
                }
                case 26: {
                    if ("layout/fragment_about_0".equals(tag)) {
                        return new AboutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
                }
                // fragment_details builds RegisterBindingImpl.
                case 27: {
                    if ("layout/fragment_details_0".equals(tag)) {
                        return new RegisterBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_details is invalid. Received: " + tag);
                }
                case 28: {
                    if ("layout/fragment_topics_video_0".equals(tag)) {
                        return new TopicVideosBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_topics_video is invalid. Received: " + tag);
                }
                // fragment_wrong_answer builds QuizResultBinding.
                case 29: {
                    if ("layout/fragment_wrong_answer_0".equals(tag)) {
                        return new QuizResultBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wrong_answer is invalid. Received: " + tag);
                }
                case 30: {
                    if ("layout/toolbar_main_0".equals(tag)) {
                        return new LogoToolbarBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_main is invalid. Received: " + tag);
                }
                case 31: {
                    if ("layout/top_branding_bar_0".equals(tag)) {
                        return new SplashBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for top_branding_bar is invalid. Received: " + tag);
                }
                // This is the highest key. A new layout would take key 33 in the static block,
                // with a matching case here and an entry in LAYOUT_TAGS.
                case 32: {
                    if ("layout/top_branding_bar_name_0".equals(tag)) {
                        return new LogosBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for top_branding_bar_name is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id is absent from layoutIds; null signals that it is not
        // one of these 32 layouts.
        return null;
    }

    /**
     * The empty-array guard comes first because the tag is read from views[0].
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked, and a known layout whose first view has no tag
            // throws, as in the single-view overload.
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list holds exactly one dependency, the base adapters mapper, which matches the
        // initial capacity of 1.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * The layout id for a root tag such as "layout/activity_main_0", or 0 when the tag names none
     * of this app's layouts.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer id = LAYOUT_TAGS.get(tag);
        // A lookup miss returns a null Integer, and checking it before unboxing avoids a
        // NullPointerException. For example, "layout/activity_login_0" gives
        // R.layout.activity_login, while an unlisted tag gives 0.
        return id == null ? 0 : id;
    }

    /**
     * Only BR._all is known by name; the variable ids the screens pass are plain numbers.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == BR._all ? "_all" : null;
    }

    /**
     * Declared below getLayoutId but filled during class initialization along with layoutIds, so
     * it is complete before any method runs.
     */
    private static final java.util.Map<String, Integer> LAYOUT_TAGS = new java.util.HashMap<>(32);

    static {
        // Each key is the same string that getDataBinder compares against for that layout. So
        // getLayoutId(tag) followed by getDataBinder with the resulting id gets through the tag
        // check for all 32 entries.
        LAYOUT_TAGS.put("layout/activity_ask_us_0", R.layout.activity_ask_us);
        LAYOUT_TAGS.put("layout/activity_complete_profile_0", R.layout.activity_complete_profile);
        LAYOUT_TAGS.put("layout/activity_feed_0", R.layout.activity_feed);
        LAYOUT_TAGS.put("layout/activity_login_0", R.layout.activity_login);
        LAYOUT_TAGS.put("layout/activity_main_0", R.layout.activity_main);
        LAYOUT_TAGS.put("layout/activity_offer_detail_0", R.layout.activity_offer_detail);
        LAYOUT_TAGS.put("layout/activity_offer_info_0", R.layout.activity_offer_info);
        LAYOUT_TAGS.put("layout/activity_offer_list_0", R.layout.activity_offer_list);
        LAYOUT_TAGS.put("layout/activity_other_question_0", R.layout.activity_other_question);
        LAYOUT_TAGS.put("layout/activity_payment_hook_0", R.layout.activity_payment_hook);
        LAYOUT_TAGS.put("layout/activity_phone_verfication_0", R.layout.activity_phone_verfication);
        LAYOUT_TAGS.put("layout/activity_profile_0", R.layout.activity_profile);
        LAYOUT_TAGS.put("layout/activity_quiz_0", R.layout.activity_quiz);
        LAYOUT_TAGS.put("layout/activity_quiz_question_0", R.layout.activity_quiz_question);
        LAYOUT_TAGS.put("layout/activity_selected_question_0", R.layout.activity_selected_question);
        LAYOUT_TAGS.put("layout/activity_splash_0", R.layout.activity_splash);
        LAYOUT_TAGS.put("layout/activity_tuto_0", R.layout.activity_tuto);
        LAYOUT_TAGS.put("layout/activity_video_complete_0", R.layout.activity_video_complete);
        LAYOUT_TAGS.put("layout/activity_video_main_0", R.layout.activity_video_main);
        LAYOUT_TAGS.put("layout/activity_video_player_0", R.layout.activity_video_player);
        LAYOUT_TAGS.put("layout/bottom_navigation_bar_0", R.layout.bottom_navigation_bar);
        LAYOUT_TAGS.put("layout/child_growth_0", R.layout.child_growth);
        LAYOUT_TAGS.put("layout/dialog_conflict_0", R.layout.dialog_conflict);
        LAYOUT_TAGS.put("layout/dialog_offer_confirm_0", R.layout.dialog_offer_confirm);
        LAYOUT_TAGS.put("layout/dialog_rate_us_0", R.layout.dialog_rate_us);
        LAYOUT_TAGS.put("layout/fragment_about_0", R.layout.fragment_about);
        LAYOUT_TAGS.put("layout/fragment_details_0", R.layout.fragment_details);
        LAYOUT_TAGS.put("layout/fragment_topics_video_0", R.layout.fragment_topics_video);
        LAYOUT_TAGS.put("layout/fragment_wrong_answer_0", R.layout.fragment_wrong_answer);
        LAYOUT_TAGS.put("layout/toolbar_main_0", R.layout.toolbar_main);
        LAYOUT_TAGS.put("layout/top_branding_bar_0", R.layout.top_branding_bar);
        // This is the 32nd entry; LAYOUT_TAGS must list exactly the layouts in layoutIds, and one
        // missing here makes getLayoutId return 0 for a tag that getDataBinder would accept.
        LAYOUT_TAGS.put("layout/top_branding_bar_name_0", R.layout.top_branding_bar_name);
    }
}
