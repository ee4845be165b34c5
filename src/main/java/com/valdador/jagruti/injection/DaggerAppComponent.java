/*
 * Wires the application's object graph for dependency injection. A Builder takes the Application
 * and supplies a default AppModule, and the component's initialize step then assigns every
 * provider field in dependency order. Shared services form one chain: Context, the two databases,
 * the user store, the session and auth objects, Gson, the data manager and finally one
 * ViewModelFactory, each wrapped so it is created once and then reused. inject(App) gives the App
 * a dispatching injector keyed by 21 activity classes, and each key yields a fresh per-screen
 * builder that throws on build unless it was seeded first. Every per-screen component writes the
 * shared ViewModelFactory into its screen, and five of them also build fragment-level dispatchers
 * for their child fragments and dialogs.
 */
package com.valdador.jagruti.injection;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.valdador.jagruti.App;
import com.valdador.jagruti.AppMembersInjector;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.ViewModelFactoryFactory;
import com.valdador.jagruti.data.local.db.AppDatabase;
import com.valdador.jagruti.data.local.db.AppDatabase2;
import com.valdador.jagruti.data.local.db.DatabaseModule;
import com.valdador.jagruti.data.local.db.FeedEntityDao;
import com.valdador.jagruti.di.component.AppComponent;
import com.valdador.jagruti.di.component.AskUsSubcomponent;
import com.valdador.jagruti.di.component.CompleteProfileSubcomponent;
import com.valdador.jagruti.di.component.FeedSubcomponent;
import com.valdador.jagruti.di.component.LoginSubcomponent;
import com.valdador.jagruti.di.component.MainSubcomponent;
import com.valdador.jagruti.di.component.OfferDetailSubcomponent;
import com.valdador.jagruti.di.component.OfferInfoSubcomponent;
import com.valdador.jagruti.di.component.OfferListSubcomponent;
import com.valdador.jagruti.di.component.OtherQuestionSubcomponent;
import com.valdador.jagruti.di.component.PaymentHookSubcomponent;
import com.valdador.jagruti.di.component.PhoneVerificationSubcomponent;
import com.valdador.jagruti.di.component.ProfileSubcomponent;
import com.valdador.jagruti.di.component.QuizQuestionSubcomponent;
import com.valdador.jagruti.di.component.QuizSubcomponent;
import com.valdador.jagruti.di.component.SelectedQuestionSubcomponent;
import com.valdador.jagruti.di.component.SplashSubcomponent;
import com.valdador.jagruti.di.component.TutoSubcomponent;
import com.valdador.jagruti.di.component.VideoCompleteSubcomponent;
import com.valdador.jagruti.di.component.VideoListSubcomponent;
import com.valdador.jagruti.di.component.VideoMainSubcomponent;
import com.valdador.jagruti.di.component.VideoPlayerSubcomponent;
import com.valdador.jagruti.di.module.AppConfig;
import com.valdador.jagruti.di.module.AppDatabaseModule;
import com.valdador.jagruti.di.module.AppModule;
import com.valdador.jagruti.di.module.AuthComponentModule;
import com.valdador.jagruti.di.module.AuthModule;
import com.valdador.jagruti.di.module.CalligraphyModule;
import com.valdador.jagruti.di.module.ContextModule;
import com.valdador.jagruti.di.module.DataManagerModule;
import com.valdador.jagruti.di.module.Database2Module;
import com.valdador.jagruti.di.module.DatabaseConfigModule;
import com.valdador.jagruti.di.module.GsonModule;
import com.valdador.jagruti.di.module.RetrofitHelper;
import com.valdador.jagruti.di.module.SessionDataModule;
import com.valdador.jagruti.di.module.UserStoreModule;
import com.valdador.jagruti.about.AboutContract;
import com.valdador.jagruti.about.AboutFragment;
import com.valdador.jagruti.about.AboutMembersInjector;
import com.valdador.jagruti.details.DetailsContract;
import com.valdador.jagruti.details.DetailsFragment;
import com.valdador.jagruti.details.DetailsMembersInjector;
import com.valdador.jagruti.data.repository.AppDataManager;
import com.valdador.jagruti.data.repository.AppDataManagerFactory;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.auth.api.AuthComponent;
import com.valdador.jagruti.auth.api.AuthComponentImpl;
import com.valdador.jagruti.auth.api.AuthComponentImplProvider;
import com.valdador.jagruti.auth.api.SessionProvider;
import com.valdador.jagruti.auth.api.TokenProvider;
import com.valdador.jagruti.auth.api.SessionData;
import com.valdador.jagruti.prefs.SharedPrefsUserStoreFactory;
import com.valdador.jagruti.prefs.UserStore;
import com.valdador.jagruti.ui.askus.AskUsActivity;
import com.valdador.jagruti.ui.askus.AskUsActivityMembersInjector;
import com.valdador.jagruti.ui.askus.other_question.OtherQuestionActivity;
import com.valdador.jagruti.ui.askus.other_question.OtherQuestionMembersInjector;
import com.valdador.jagruti.ui.askus.selected_question.SelectedQuestionActivity;
import com.valdador.jagruti.ui.askus.selected_question.SelectedQuestionMembersInjector;
import com.valdador.jagruti.ui.feed.FeedActivity;
import com.valdador.jagruti.ui.feed.FeedActivityInjector;
import com.valdador.jagruti.ui.login.LoginActivity;
import com.valdador.jagruti.ui.login.LoginActivityMembersInjector;
import com.valdador.jagruti.ui.login.conflict.ConflictDialogFragment;
import com.valdador.jagruti.ui.login.conflict.ConflictFragmentMembersInjector;
import com.valdador.jagruti.ui.login.conflict.ConflictFragmentSubcomponent;
import com.valdador.jagruti.ui.login.phone_verify.PhoneVerificationActivity;
import com.valdador.jagruti.ui.login.phone_verify.PhoneVerificationMembersInjector;
import com.valdador.jagruti.ui.main.MainActivity;
import com.valdador.jagruti.ui.main.MainActivity_MembersInjector;
import com.valdador.jagruti.ui.main.rateus.RateUsDialog;
import com.valdador.jagruti.ui.main.rateus.RateUsDialogComponent;
import com.valdador.jagruti.ui.main.rateus.RateUsDialog_MembersInjector;
import com.valdador.jagruti.ui.offer_detail.OfferDetailActivity;
import com.valdador.jagruti.ui.offer_detail.OfferDetailActivity_MembersInjector;
import com.valdador.jagruti.ui.offer_detail.OfferInfoActivity;
import com.valdador.jagruti.ui.offer_detail.OfferInfoActivity_MembersInjector;
import com.valdador.jagruti.ui.offer_detail.confirm.ConfirmDialogFragment;
import com.valdador.jagruti.ui.offer_detail.confirm.ConfirmDialogInjector;
import com.valdador.jagruti.ui.offer_detail.confirm.ConfirmDialogSubcomponent;
import com.valdador.jagruti.ui.offer_list.OfferListActivity;
import com.valdador.jagruti.ui.offer_list.OfferListActivityInjector;
import com.valdador.jagruti.ui.payments.PaymentHookActivity;
import com.valdador.jagruti.ui.payments.PaymentHookMembersInjector;
import com.valdador.jagruti.ui.profile.ProfileActivity;
import com.valdador.jagruti.ui.profile.ProfileMembersInjector;
import com.valdador.jagruti.ui.profile.complete_profile.CompleteProfileActivity;
import com.valdador.jagruti.ui.profile.complete_profile.CompleteProfileActivity_MembersInjector;
import com.valdador.jagruti.ui.quiz.QuizActivity;
import com.valdador.jagruti.ui.quiz.QuizActivityInjector;
import com.valdador.jagruti.ui.quiz_question.QuizQuestionActivity;
import com.valdador.jagruti.ui.quiz_question.QuizQuestionActivityInjector;
import com.valdador.jagruti.ui.quiz_question.d.AnswerDialogComponent;
import com.valdador.jagruti.ui.quiz_question.d.AnswerDialogFragment;
import com.valdador.jagruti.ui.quiz_question.d.AnswerDialogFragmentInjector;
import com.valdador.jagruti.ui.splash.SplashActivity;
import com.valdador.jagruti.ui.splash.SplashActivityMembersInjector;
import com.valdador.jagruti.ui.tuto.TutoActivity;
import com.valdador.jagruti.ui.tuto.TutoActivityMembersInjector;
import com.valdador.jagruti.ui.videos.VideoListActivity;
import com.valdador.jagruti.ui.videos.VideoListActivityInjector;
import com.valdador.jagruti.ui.videos.VideoMainActivity;
import com.valdador.jagruti.ui.videos.VideoMainActivityInjector;
import com.valdador.jagruti.ui.videos.topicvideos.TopicVideosFragment;
import com.valdador.jagruti.ui.videos.topicvideos.TopicVideosFragment_MembersInjector;
import com.valdador.jagruti.ui.videos.topicvideos.TopicVideosSubcomponent;
import com.valdador.jagruti.ui.videos.videocomplete.VideoCompleteActivity;
import com.valdador.jagruti.ui.videos.videocomplete.VideoCompleteActivity_MembersInjector;
import com.valdador.jagruti.ui.videos.videoplayer.VideoPlayerActivity;
import com.valdador.jagruti.ui.videos.videoplayer.VideoPlayerActivityMembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import io.github.inflationx.calligraphy3.CalligraphyConfig;

import java.util.Map;

import javax.inject.Provider;

/**
 * Holds the application-wide provider fields. They are assigned only inside initialize, which the
 * private constructor runs once, so an instance is fully wired before Builder.build returns it.
 * Every nested builder and component is a non-static inner class and reads these fields through
 * the enclosing instance.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Made by AppConfig.create from the AppModule and stored without a memoizing wrapper. Its only
   * reader is the ViewModelFactory provider, so it must be assigned before that provider is built
   * at the end of initialize.
   */
  private AppConfig appConfig;

  /**
   * Memoized provider whose first get builds the config and whose later gets return that same
   * object; injectApp is its only reader.
   */
  private Provider<CalligraphyConfig> calligraphyConfigProvider;

  /**
   * Always returns the exact Application given to Builder.application. It is the root of the
   * Context provider and so of everything that needs a Context.
   */
  private Provider<Application> applicationProvider;

  /**
   * Shared by the database provider, the user store factory and the data manager, so all three see
   * one Context object once it has been resolved.
   */
  private Provider<Context> contextProvider;

  /**
   * Configuration object made from the AppModule and passed, together with the Context provider,
   * into the AppDatabase factory.
   */
  private DatabaseConfigModule databaseConfigModule;

  /**
   * The FeedEntityDao provider is built on top of this one, so the first request for the DAO or
   * for AppDatabase2 opens this database first.
   */
  private Provider<AppDatabase> databaseProvider;

  private Provider<FeedEntityDao> feedEntityProvider;

  /**
   * Built from the FeedEntityDao provider, so resolving AppDatabase2 resolves AppDatabase and its
   * DAO first. The data manager depends on this provider and not on the first database directly.
   */
  private Provider<AppDatabase2> appDatabase2Provider;

  /**
   * Stored as created and handed, with the Context provider, to the shared-preferences user store
   * factory.
   */
  private RetrofitHelper retrofitHelper;

  private SharedPrefsUserStoreFactory sharedPrefsUserStoreFactory;

  /**
   * Memoized UserStore that both the session data provider and the data manager read, so they
   * share one store.
   */
  private Provider<UserStore> userStoreProvider;

  private AuthModule authModule;

  /**
   * Made from the AuthModule. It is one of the two inputs to the provider that yields SessionData.
   */
  private TokenProvider tokenProvider;

  /**
   * Despite its name, this provider yields SessionData.UserInfo. It is built from the AppModule,
   * the AuthModule and the user store.
   */
  private Provider<SessionData.UserInfo> sessionDataProvider;

  /**
   * Despite its name, this provider yields SessionData, built from the token provider and the
   * UserInfo provider above. The auth implementation provider is the only one that reads it.
   */
  private Provider<SessionData> userInfoProvider;

  private Provider<AuthComponentImpl> authComponentImplProvider;

  /**
   * Memoized AuthComponent obtained from the AuthComponentImpl provider through the AppModule; it
   * is one of the five inputs to the data manager.
   */
  private Provider<AuthComponent> authComponentProvider;

  private Provider<Gson> gsonProvider;

  /**
   * Memoized AppDataManager. DataManager requests are served by wrapping this provider, so both
   * types resolve to the one AppDataManager-backed graph.
   */
  private Provider<AppDataManager> appDataManagerProvider;

  private Provider<DataManager> dataManagerProvider;

  /**
   * Despite its name, this provider yields the single ViewModelFactory built from the data manager
   * and AppConfig. Because it is memoized, every activity and fragment injected through this
   * component receives that same instance.
   */
  private Provider<ViewModelFactory> activityInjectorProvider;

  /**
   * This field and the 20 that follow each return a brand-new subcomponent builder on every get.
   * No per-screen state survives between two injections of the same activity class.
   */
  private Provider<FeedSubcomponent.Builder> feedSubcomponentBuilderProvider;

  private Provider<LoginSubcomponent.Builder> loginSubcomponentBuilderProvider;

  private Provider<MainSubcomponent.Builder> mainSubcomponentBuilderProvider;

  private Provider<SplashSubcomponent.Builder> splashSubcomponentBuilderProvider;

  private Provider<VideoPlayerSubcomponent.Builder> videoPlayerSubcomponentBuilderProvider;

  private Provider<VideoMainSubcomponent.Builder> videoMainSubcomponentBuilderProvider;

  private Provider<OfferDetailSubcomponent.Builder> offerDetailSubcomponentBuilderProvider;

  private Provider<ProfileSubcomponent.Builder> profileSubcomponentBuilderProvider;

  private Provider<QuizSubcomponent.Builder> quizSubcomponentBuilderProvider;

  private Provider<QuizQuestionSubcomponent.Builder> quizQuestionSubcomponentBuilderProvider;

  private Provider<PhoneVerificationSubcomponent.Builder>
      phoneVerificationSubcomponentBuilderProvider;

  private Provider<PaymentHookSubcomponent.Builder> paymentHookSubcomponentBuilderProvider;

  private Provider<VideoCompleteSubcomponent.Builder> videoCompleteSubcomponentBuilderProvider;

  private Provider<VideoListSubcomponent.Builder> videoListSubcomponentBuilderProvider;

  private Provider<CompleteProfileSubcomponent.Builder> completeProfileSubcomponentBuilderProvider;

  private Provider<OfferListSubcomponent.Builder> offerListSubcomponentBuilderProvider;

  private Provider<AskUsSubcomponent.Builder> askUsSubcomponentBuilderProvider;

  private Provider<SelectedQuestionSubcomponent.Builder>
      selectedQuestionSubcomponentBuilderProvider;

  private Provider<OtherQuestionSubcomponent.Builder> otherQuestionSubcomponentBuilderProvider;

  private Provider<OfferInfoSubcomponent.Builder> offerInfoSubcomponentBuilderProvider;

  private Provider<TutoSubcomponent.Builder> tutoSubcomponentBuilderProvider;

  /**
   * Private so that instances come only from Builder.build, which has already checked that an
   * Application was supplied.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point: callers chain application(...) and build() on the returned builder.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each factory call receives a field's value at the moment of the call, so a
   * field must be assigned before any later line passes it on. Moving the contextProvider
   * assignment below databaseProvider, for example, would pass null into the database factory.
   */
  private void initialize(final Builder builder) {
    // The builder providers come first because they need no other field. Each anonymous provider
    // captures this component, so every builder it returns is an inner object bound to it.
    this.feedSubcomponentBuilderProvider =
        new Provider<FeedSubcomponent.Builder>() {
          @Override
          public FeedSubcomponent.Builder get() {
            return new FeedSubcomponentBuilder();
          }
        };
    this.loginSubcomponentBuilderProvider =
        new Provider<LoginSubcomponent.Builder>() {
          @Override
          public LoginSubcomponent.Builder get() {
            return new LoginSubcomponentBuilder();
          }
        };
    this.mainSubcomponentBuilderProvider =
        new Provider<MainSubcomponent.Builder>() {
          @Override
          public MainSubcomponent.Builder get() {
            return new MainSubcomponentBuilder();
          }
        };
    this.splashSubcomponentBuilderProvider =
        new Provider<SplashSubcomponent.Builder>() {
          @Override
          public SplashSubcomponent.Builder get() {
            return new SplashSubcomponentBuilder();
          }
        };
    this.videoPlayerSubcomponentBuilderProvider =
        new Provider<VideoPlayerSubcomponent.Builder>() {
          @Override
          public VideoPlayerSubcomponent.Builder get() {
            return new VideoPlayerSubcomponentBuilder();
          }
        };
    this.videoMainSubcomponentBuilderProvider =
        new Provider<VideoMainSubcomponent.Builder>() {
          @Override
          public VideoMainSubcomponent.Builder get() {
            return new VideoMainSubcomponentBuilder();
          }
        };
    this.offerDetailSubcomponentBuilderProvider =
        new Provider<OfferDetailSubcomponent.Builder>() {
          @Override
          public OfferDetailSubcomponent.Builder get() {
            return new OfferDetailSubcomponentBuilder();
          }
        };
    this.profileSubcomponentBuilderProvider =
        new Provider<ProfileSubcomponent.Builder>() {
          @Override
          public ProfileSubcomponent.Builder get() {
            return new ProfileSubcomponentBuilder();
          }
        };
    this.quizSubcomponentBuilderProvider =
        new Provider<QuizSubcomponent.Builder>() {
          @Override
          public QuizSubcomponent.Builder get() {
            return new QuizSubcomponentBuilder();
          }
        };
    this.quizQuestionSubcomponentBuilderProvider =
        new Provider<QuizQuestionSubcomponent.Builder>() {
          @Override
          public QuizQuestionSubcomponent.Builder get() {
            return new QuizQuestionSubcomponentBuilder();
          }
        };
    this.phoneVerificationSubcomponentBuilderProvider =
        new Provider<PhoneVerificationSubcomponent.Builder>() {
          @Override
          public PhoneVerificationSubcomponent.Builder get() {
            return new PhoneVerificationSubcomponentBuilder();
          }
        };
    this.paymentHookSubcomponentBuilderProvider =
        new Provider<PaymentHookSubcomponent.Builder>() {
          @Override
          public PaymentHookSubcomponent.Builder get() {
            return new PaymentHookSubcomponentBuilder();
          }
        };
    this.videoCompleteSubcomponentBuilderProvider =
        new Provider<VideoCompleteSubcomponent.Builder>() {
          @Override
          public VideoCompleteSubcomponent.Builder get() {
            return new VideoCompleteSubcomponentBuilder();
          }
        };
    this.videoListSubcomponentBuilderProvider =
        new Provider<VideoListSubcomponent.Builder>() {
          @Override
          public VideoListSubcomponent.Builder get() {
            return new VideoListSubcomponentBuilder();
          }
        };
    this.completeProfileSubcomponentBuilderProvider =
        new Provider<CompleteProfileSubcomponent.Builder>() {
          @Override
          public CompleteProfileSubcomponent.Builder get() {
            return new CompleteProfileSubcomponentBuilder();
          }
        };
    this.offerListSubcomponentBuilderProvider =
        new Provider<OfferListSubcomponent.Builder>() {
          @Override
          public OfferListSubcomponent.Builder get() {
            return new OfferListSubcomponentBuilder();
          }
        };
    this.askUsSubcomponentBuilderProvider =
        new Provider<AskUsSubcomponent.Builder>() {
          @Override
          public AskUsSubcomponent.Builder get() {
            return new AskUsSubcomponentBuilder();
          }
        };
    this.selectedQuestionSubcomponentBuilderProvider =
        new Provider<SelectedQuestionSubcomponent.Builder>() {
          @Override
          public SelectedQuestionSubcomponent.Builder get() {
            return new SelectedQuestionSubcomponentBuilder();
          }
        };
    this.otherQuestionSubcomponentBuilderProvider =
        new Provider<OtherQuestionSubcomponent.Builder>() {
          @Override
          public OtherQuestionSubcomponent.Builder get() {
            return new OtherQuestionSubcomponentBuilder();
          }
        };
    this.offerInfoSubcomponentBuilderProvider =
        new Provider<OfferInfoSubcomponent.Builder>() {
          @Override
          public OfferInfoSubcomponent.Builder get() {
            return new OfferInfoSubcomponentBuilder();
          }
        };
    this.tutoSubcomponentBuilderProvider =
        new Provider<TutoSubcomponent.Builder>() {
          @Override
          public TutoSubcomponent.Builder get() {
            return new TutoSubcomponentBuilder();
          }
        };
    // DoubleCheck.provider defers creation to the first get and then caches the result, so the
    // calligraphy config is built at most once per component.
    this.calligraphyConfigProvider =
        DoubleCheck.provider(CalligraphyModule.provideCalligraphyConfig(builder.appModule));
    // builder.application is already non-null here because Builder.build throws when it is
    // missing.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // Context is derived from the AppModule and the application provider and is cached after its
    // first resolution.
    this.contextProvider =
        DoubleCheck.provider(
            ContextModule.provideContext(builder.appModule, applicationProvider));
    // Stored unwrapped; the database factory below reads this field, so it must be set before
    // databaseProvider.
    this.databaseConfigModule = DatabaseConfigModule.create(builder.appModule);
    // Needs the AppModule, the config object and the Context provider, all of which are set by the
    // lines above.
    this.databaseProvider =
        DoubleCheck.provider(
            AppDatabaseModule.provideAppDatabase(
                builder.appModule, databaseConfigModule, contextProvider));
    // The DAO comes from the cached AppDatabase, so repeated DAO requests reach the same database
    // instance.
    this.feedEntityProvider =
        DoubleCheck.provider(DatabaseModule.provideFeedEntityDao(databaseProvider));
    // The second database is built from the DAO provider. Resolving it therefore opens AppDatabase
    // and fetches its DAO first.
    this.appDatabase2Provider =
        DoubleCheck.provider(
            Database2Module.provideAppDatabase2(builder.appModule, feedEntityProvider));
    // Stored as created, so the user store factory below can receive it as a plain argument.
    this.retrofitHelper = RetrofitHelper.create(builder.appModule);
    // Takes the Context provider and the Retrofit helper; both fields are assigned above this
    // line.
    this.sharedPrefsUserStoreFactory =
        SharedPrefsUserStoreFactory.create(this.contextProvider, this.retrofitHelper);
    // Wraps the factory so the first UserStore produced is reused by the session data and data
    // manager providers.
    this.userStoreProvider =
        DoubleCheck.provider(
            UserStoreModule.provideUserStore(builder.appModule, sharedPrefsUserStoreFactory));
    // The AuthModule feeds both the token provider and the UserInfo provider, so it must exist
    // before either.
    this.authModule = AuthModule.create(builder.appModule);
    this.tokenProvider = TokenProvider.create(authModule);
    // Combines the AppModule, the AuthModule and the cached user store into the cached UserInfo
    // value.
    this.sessionDataProvider =
        DoubleCheck.provider(
            SessionDataModule.provideSessionData(builder.appModule, authModule, userStoreProvider));
    // Joins the token provider with the UserInfo provider to produce the cached SessionData.
    this.userInfoProvider =
        DoubleCheck.provider(
            SessionProvider.create(this.tokenProvider, this.sessionDataProvider));
    // The auth implementation depends only on the SessionData provider assigned just above.
    this.authComponentImplProvider =
        DoubleCheck.provider(
            AuthComponentImplProvider.create(userInfoProvider));
    // Exposes the cached implementation as the AuthComponent type through the AppModule.
    this.authComponentProvider =
        DoubleCheck.provider(
            AuthComponentModule.provideAuthComponent(
                builder.appModule, authComponentImplProvider));
    // Gson has no dependency besides the AppModule and is cached after its first use.
    this.gsonProvider = DoubleCheck.provider(GsonModule.provideGson(builder.appModule));
    // The first get on this provider resolves, in turn, Context, AppDatabase, its DAO,
    // AppDatabase2, the user store, the whole auth chain and Gson, and then caches the resulting
    // AppDataManager.
    this.appDataManagerProvider =
        DoubleCheck.provider(
            AppDataManagerFactory.create(
                contextProvider,
                appDatabase2Provider,
                userStoreProvider,
                authComponentProvider,
                gsonProvider));
    // Adapts the cached AppDataManager to the DataManager type through the AppModule.
    this.dataManagerProvider =
        DoubleCheck.provider(
            DataManagerModule.provideDataManager(builder.appModule, appDataManagerProvider));
    // AppConfig must be set before the next statement, which passes it into the ViewModelFactory
    // factory.
    this.appConfig = AppConfig.create(builder.appModule);
    // Assigned last because it needs the data manager provider and AppConfig. Every subcomponent
    // reads this field, so nothing may inject before initialize finishes.
    this.activityInjectorProvider =
        DoubleCheck.provider(
            ViewModelFactoryFactory.create(
                dataManagerProvider, appConfig));
  }

  /**
   * Called by the App with itself. It delegates to injectApp, whose return value is not used here.
   */
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  /**
   * Writes the activity dispatcher first and then the calligraphy config. The get on
   * calligraphyConfigProvider creates the config on the first injection and returns the cached one
   * afterwards.
   */
  private App injectApp(App instance) {
    AppMembersInjector.injectActivityInjector(instance, activityInjector());
    AppMembersInjector.injectCalligraphyConfig(instance, calligraphyConfigProvider.get());
    return instance;
  }

  /**
   * Builds a new dispatcher around a freshly built activity map on each call. inject(App) is its
   * only caller.
   */
  private DispatchingAndroidInjector<Activity> activityInjector() {
    // The raw Map cast bridges the map's wildcard value types to the dispatcher's parameter, and
    // the second, empty map adds no string-keyed entries.
    return DispatchingAndroidInjector_Factory.newInstance((Map) activityInjectorMap(), ImmutableMap.of());
  }

  /**
   * Maps each of the 21 activity classes to the provider of its own subcomponent builder. To add a
   * screen, add a builder field, assign it in initialize and put it here; a repeated class key
   * would make build throw IllegalArgumentException. The expected size only presizes the builder.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      activityInjectorMap() {
    return ImmutableMap
        .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
            builderWithExpectedSize(21)
        .put(FeedActivity.class, (Provider) feedSubcomponentBuilderProvider)
        .put(LoginActivity.class, (Provider) loginSubcomponentBuilderProvider)
        .put(MainActivity.class, (Provider) mainSubcomponentBuilderProvider)
        .put(SplashActivity.class, (Provider) splashSubcomponentBuilderProvider)
        .put(VideoPlayerActivity.class, (Provider) videoPlayerSubcomponentBuilderProvider)
        .put(VideoMainActivity.class, (Provider) videoMainSubcomponentBuilderProvider)
        .put(OfferDetailActivity.class, (Provider) offerDetailSubcomponentBuilderProvider)
        .put(ProfileActivity.class, (Provider) profileSubcomponentBuilderProvider)
        .put(QuizActivity.class, (Provider) quizSubcomponentBuilderProvider)
        .put(QuizQuestionActivity.class, (Provider) quizQuestionSubcomponentBuilderProvider)
        .put(PhoneVerificationActivity.class, (Provider) phoneVerificationSubcomponentBuilderProvider)
        .put(PaymentHookActivity.class, (Provider) paymentHookSubcomponentBuilderProvider)
        .put(VideoCompleteActivity.class, (Provider) videoCompleteSubcomponentBuilderProvider)
        .put(VideoListActivity.class, (Provider) videoListSubcomponentBuilderProvider)
        .put(CompleteProfileActivity.class, (Provider) completeProfileSubcomponentBuilderProvider)
        .put(OfferListActivity.class, (Provider) offerListSubcomponentBuilderProvider)
        .put(AskUsActivity.class, (Provider) askUsSubcomponentBuilderProvider)
        .put(SelectedQuestionActivity.class, (Provider) selectedQuestionSubcomponentBuilderProvider)
        .put(OtherQuestionActivity.class, (Provider) otherQuestionSubcomponentBuilderProvider)
        .put(OfferInfoActivity.class, (Provider) offerInfoSubcomponentBuilderProvider)
        .put(TutoActivity.class, (Provider) tutoSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Single-use holder for the FeedActivity being injected. seedInstance rejects null through
   * checkNotNull, which throws NullPointerException, and build refuses to run until a value was
   * seeded.
   */
  private final class FeedSubcomponentBuilder extends FeedSubcomponent.Builder {
    private FeedActivity feedActivity;

    @Override
    public FeedSubcomponent build() {
      if (feedActivity == null) {
        // The message uses the canonical class name, e.g.
        // com.valdador.jagruti.ui.feed.FeedActivity must be set, which identifies the screen whose
        // seed was skipped.
        throw new IllegalStateException(FeedActivity.class.getCanonicalName() + " must be set");
      }
      return new FeedSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FeedActivity activity) {
      this.feedActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Has no state of its own; injection reads the enclosing component's shared ViewModelFactory
   * provider.
   */
  private final class FeedSubcomponentImpl implements FeedSubcomponent {
    private FeedSubcomponentImpl(FeedSubcomponentBuilder builder) {}

    @Override
    public void inject(FeedActivity activity) {
      injectActivity(activity);
    }

    /**
     * Returns the same activity it received after writing the ViewModelFactory into it.
     */
    private FeedActivity injectActivity(FeedActivity instance) {
      FeedActivityInjector.injectViewModelFactory(instance, activityInjectorProvider.get());
      return instance;
    }
  }

  /**
   * Holds the LoginActivity to inject and fails in build with IllegalStateException when none was
   * seeded.
   */
  private final class LoginSubcomponentBuilder extends LoginSubcomponent.Builder {
    private LoginActivity loginActivity;

    @Override
    public LoginSubcomponent build() {
      if (loginActivity == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LoginActivity activity) {
      this.loginActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Unlike the flat screens, this component owns two fragment-level builder providers. They are
   * created once per component, so each LoginActivity injection gets its own pair.
   */
  private final class LoginSubcomponentImpl implements LoginSubcomponent {
    private Provider<DetailsContract.Presenter> detailsPresenterProvider;

    private Provider<ConflictFragmentSubcomponent.Builder> conflictComponentBuilderProvider;

    private LoginSubcomponentImpl(LoginSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final LoginSubcomponentBuilder builder) {
      // Returns a DetailsSubcomponentBuilder typed as DetailsContract.Presenter, which that
      // builder extends. The value therefore fits the fragment map after a raw cast.
      this.detailsPresenterProvider =
          new Provider<DetailsContract.Presenter>() {
            @Override
            public DetailsContract.Presenter get() {
              return new DetailsSubcomponentBuilder();
            }
          };
      // Each get yields a new ConflictDialogFragment builder, so a dialog shown twice is injected
      // by two separate builders.
      this.conflictComponentBuilderProvider =
          new Provider<ConflictFragmentSubcomponent.Builder>() {
            @Override
            public ConflictFragmentSubcomponent.Builder get() {
              return new ConflictFragmentSubcomponentBuilder();
            }
          };
    }

    @Override
    public void inject(LoginActivity activity) {
      injectActivity(activity);
    }

    /**
     * Passes the fragment dispatcher built by androidInjector() to injectViewModelProvider, and
     * the shared ViewModelFactory to injectAndroidInjector.
     */
    private LoginActivity injectActivity(LoginActivity instance) {
      LoginActivityMembersInjector.injectViewModelProvider(instance, androidInjector());
      LoginActivityMembersInjector.injectAndroidInjector(instance, activityInjectorProvider.get());
      return instance;
    }

    /**
     * Creates a new fragment dispatcher from a fresh two-entry map every time it is called, and
     * injectActivity calls it once per injection.
     */
    private DispatchingAndroidInjector<Fragment> androidInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), ImmutableMap.of());
    }

    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        fragmentInjectorMap() {
      // Two fixed pairs, DetailsFragment and ConflictDialogFragment. ImmutableMap.of throws if the
      // two class keys were ever made equal.
      return ImmutableMap
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>of(
              DetailsFragment.class,
              (Provider) detailsPresenterProvider,
              ConflictDialogFragment.class,
              (Provider) conflictComponentBuilderProvider);
    }

    /**
     * Single-use builder for a DetailsFragment: seedInstance stores the non-null fragment and
     * build returns a DetailsContract implementation.
     */
    private final class DetailsSubcomponentBuilder
        extends DetailsContract.Presenter {
      private DetailsFragment detailsFragment;

      @Override
      public DetailsContract build() {
        if (detailsFragment == null) {
          throw new IllegalStateException(DetailsFragment.class.getCanonicalName() + " must be set");
        }
        return new DetailsSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(DetailsFragment fragment) {
        this.detailsFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Implements DetailsContract only to inject a DetailsFragment with the component-wide
     * ViewModelFactory.
     */
    private final class DetailsSubcomponentImpl
        implements DetailsContract {
      private DetailsSubcomponentImpl(DetailsSubcomponentBuilder builder) {}

      @Override
      public void inject(DetailsFragment fragment) {
        injectFragment(fragment);
      }

      private DetailsFragment injectFragment(DetailsFragment instance) {
        DetailsMembersInjector.injectViewModelFactory(instance, activityInjectorProvider.get());
        return instance;
      }
    }

    /**
     * Collects the ConflictDialogFragment to inject. A missing seed makes build throw with that
     * class's canonical name.
     */
    private final class ConflictFragmentSubcomponentBuilder
        extends ConflictFragmentSubcomponent.Builder {
      private ConflictDialogFragment conflictDialogFragment;

      @Override
      public ConflictFragmentSubcomponent build() {
        if (conflictDialogFragment == null) {
          throw new IllegalStateException(
              ConflictDialogFragment.class.getCanonicalName() + " must be set");
        }
        return new ConflictFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ConflictDialogFragment fragment) {
        this.conflictDialogFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Stateless component for the conflict dialog. Its only work is handing over the
     * application-wide ViewModelFactory.
     */
    private final class ConflictFragmentSubcomponentImpl
        implements ConflictFragmentSubcomponent {
      private ConflictFragmentSubcomponentImpl(ConflictFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(ConflictDialogFragment fragment) {
        injectFragment(fragment);
      }

      /**
       * Reaches two levels out, through the Login component to the application component, to read
       * activityInjectorProvider.
       */
      private ConflictDialogFragment injectFragment(ConflictDialogFragment instance) {
        ConflictFragmentMembersInjector.injectViewModelFactory(
            instance, activityInjectorProvider.get());
        return instance;
      }
    }
  }

  /**
   * Builder for MainActivity's component. The seeded activity must be non-null, and build throws
   * if seedInstance was never called.
   */
  private final class MainSubcomponentBuilder extends MainSubcomponent.Builder {
    private MainActivity mainActivity;

    @Override
    public MainSubcomponent build() {
      if (mainActivity == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity activity) {
      this.mainActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Owns the builder providers for AboutFragment and RateUsDialog and exposes them through its own
   * fragment dispatcher.
   */
  private final class MainSubcomponentImpl implements MainSubcomponent {
    private Provider<AboutContract.Presenter> aboutPresenterProvider;

    private Provider<RateUsDialogComponent.Builder> rateUsComponentBuilderProvider;

    private MainSubcomponentImpl(MainSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MainSubcomponentBuilder builder) {
      // Each get hands out a fresh AboutSubcomponentBuilder, typed as AboutContract.Presenter,
      // which it extends.
      this.aboutPresenterProvider =
          new Provider<AboutContract.Presenter>() {
            @Override
            public AboutContract.Presenter get() {
              return new AboutSubcomponentBuilder();
            }
          };
      // Each get hands out a new builder for the rate-us dialog; no builder is shared between two
      // dialog instances.
      this.rateUsComponentBuilderProvider =
          new Provider<RateUsDialogComponent.Builder>() {
            @Override
            public RateUsDialogComponent.Builder get() {
              return new RateUsDialogComponentBuilder();
            }
          };
    }

    @Override
    public void inject(MainActivity activity) {
      injectActivity(activity);
    }

    /**
     * Writes the fragment dispatcher first through injectAndroidInjector and then the shared
     * ViewModelFactory through injectFactory.
     */
    private MainActivity injectActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectAndroidInjector(instance, androidInjector());
      MainActivity_MembersInjector.injectFactory(instance, activityInjectorProvider.get());
      return instance;
    }

    /**
     * A new dispatcher and map are built on each call, so they reflect the providers this Main
     * component owns.
     */
    private DispatchingAndroidInjector<Fragment> androidInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), ImmutableMap.of());
    }

    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        fragmentInjectorMap() {
      // Exactly two entries; a raw Provider cast adapts each builder provider to the
      // AndroidInjector factory type expected as the value.
      return ImmutableMap
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>of(
              AboutFragment.class,
              (Provider) aboutPresenterProvider,
              RateUsDialog.class,
              (Provider) rateUsComponentBuilderProvider);
    }

    /**
     * Single-use builder for AboutFragment that refuses a null fragment and refuses to build
     * before seeding.
     */
    private final class AboutSubcomponentBuilder
        extends AboutContract.Presenter {
      private AboutFragment aboutFragment;

      @Override
      public AboutContract build() {
        if (aboutFragment == null) {
          throw new IllegalStateException(AboutFragment.class.getCanonicalName() + " must be set");
        }
        return new AboutSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(AboutFragment fragment) {
        this.aboutFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * No fields; injecting an AboutFragment only supplies the component-wide ViewModelFactory.
     */
    private final class AboutSubcomponentImpl
        implements AboutContract {
      private AboutSubcomponentImpl(AboutSubcomponentBuilder builder) {}

      @Override
      public void inject(AboutFragment fragment) {
        injectFragment(fragment);
      }

      private AboutFragment injectFragment(AboutFragment instance) {
        AboutMembersInjector.injectViewModelFactory(instance, activityInjectorProvider.get());
        return instance;
      }
    }

    /**
     * Builder for the RateUsDialog component; build throws IllegalStateException naming
     * RateUsDialog if no dialog was seeded.
     */
    private final class RateUsDialogComponentBuilder
        extends RateUsDialogComponent.Builder {
      private RateUsDialog rateUsDialog;

      @Override
      public RateUsDialogComponent build() {
        if (rateUsDialog == null) {
          throw new IllegalStateException(RateUsDialog.class.getCanonicalName() + " must be set");
        }
        return new RateUsDialogComponentImpl(this);
      }

      @Override
      public void seedInstance(RateUsDialog fragment) {
        this.rateUsDialog = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Stateless dialog component that delegates straight to the application-level
     * ViewModelFactory.
     */
    private final class RateUsDialogComponentImpl
        implements RateUsDialogComponent {
      private RateUsDialogComponentImpl(RateUsDialogComponentBuilder builder) {}

      @Override
      public void inject(RateUsDialog fragment) {
        injectFragment(fragment);
      }

      private RateUsDialog injectFragment(RateUsDialog instance) {
        RateUsDialog_MembersInjector.injectViewModelFactory(instance, activityInjectorProvider.get());
        return instance;
      }
    }
  }

  /**
   * Single-use builder for SplashActivity with the same null and missing-seed checks as the other
   * screen builders.
   */
  private final class SplashSubcomponentBuilder extends SplashSubcomponent.Builder {
    private SplashActivity splashActivity;

    @Override
    public SplashSubcomponent build() {
      if (splashActivity == null) {
        throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
      }
      return new SplashSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SplashActivity activity) {
      this.splashActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Splash needs no child fragments, so this component keeps no fields and has no dispatcher.
   */
  private final class SplashSubcomponentImpl implements SplashSubcomponent {
    private SplashSubcomponentImpl(SplashSubcomponentBuilder builder) {}

    @Override
    public void inject(SplashActivity activity) {
      injectActivity(activity);
    }

    /**
     * Supplies the shared ViewModelFactory; the first time any screen asks for it, the whole data
     * chain is created.
     */
    private SplashActivity injectActivity(SplashActivity instance) {
      SplashActivityMembersInjector.injectViewModelFactory(instance, activityInjectorProvider.get());
      return instance;
    }
  }

  /**
   * Builder for VideoPlayerActivity. checkNotNull stops a null activity at seedInstance rather
   * than later at build.
   */
  private final class VideoPlayerSubcomponentBuilder
      extends VideoPlayerSubcomponent.Builder {
    private VideoPlayerActivity videoPlayerActivity;

    @Override
    public VideoPlayerSubcomponent build() {
      if (videoPlayerActivity == null) {
        throw new IllegalStateException(
            VideoPlayerActivity.class.getCanonicalName() + " must be set");
      }
      return new VideoPlayerSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VideoPlayerActivity activity) {
      this.videoPlayerActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Flat component: no fragment map, only the shared ViewModelFactory written into the player
   * activity.
   */
  private final class VideoPlayerSubcomponentImpl
      implements VideoPlayerSubcomponent {
    private VideoPlayerSubcomponentImpl(VideoPlayerSubcomponentBuilder builder) {}

    @Override
    public void inject(VideoPlayerActivity activity) {
      injectActivity(activity);
    }

    private VideoPlayerActivity injectActivity(VideoPlayerActivity instance) {
      VideoPlayerActivityMembersInjector.injectViewModelFactory(
          instance, activityInjectorProvider.get());
      return instance;
    }
  }

  /**
   * Builder for VideoMainActivity; the class's canonical name appears in the error when no
   * activity was seeded.
   */
  private final class VideoMainSubcomponentBuilder
      extends VideoMainSubcomponent.Builder {
    private VideoMainActivity videoMainActivity;

    @Override
    public VideoMainSubcomponent build() {
      if (videoMainActivity == null) {
        throw new IllegalStateException(
            VideoMainActivity.class.getCanonicalName() + " must be set");
      }
      return new VideoMainSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VideoMainActivity activity) {
      this.videoMainActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Owns the builder provider for TopicVideosFragment and supplies it to that fragment through a
   * fragment dispatcher.
   */
  private final class VideoMainSubcomponentImpl
      implements VideoMainSubcomponent {
    private Provider<TopicVideosSubcomponent.Builder> topicVideosSubcomponentBuilderProvider;

    private VideoMainSubcomponentImpl(VideoMainSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final VideoMainSubcomponentBuilder builder) {
      // Returns a new TopicVideosSubcomponentBuilder on each get, so every topic fragment is built
      // by its own builder.
      this.topicVideosSubcomponentBuilderProvider =
          new Provider<TopicVideosSubcomponent.Builder>() {
            @Override
            public TopicVideosSubcomponent.Builder get() {
              return new TopicVideosSubcomponentBuilder();
            }
          };
    }

    @Override
    public void inject(VideoMainActivity activity) {
      injectActivity(activity);
    }

    /**
     * injectAppComponent receives the shared ViewModelFactory and injectFragmentStack receives the
     * fragment dispatcher, in that order.
     */
    private VideoMainActivity injectActivity(VideoMainActivity instance) {
      VideoMainActivityInjector.injectAppComponent(instance, activityInjectorProvider.get());
      VideoMainActivityInjector.injectFragmentStack(instance, androidInjector());
      return instance;
    }

    /**
     * Builds a fresh dispatcher for the single topic-videos entry each time it is called.
     */
    private DispatchingAndroidInjector<Fragment> androidInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), ImmutableMap.of());
    }

    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        fragmentInjectorMap() {
      // Single-entry map: only TopicVideosFragment can be injected through this activity's
      // dispatcher.
      return ImmutableMap
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>of(
              TopicVideosFragment.class, (Provider) topicVideosSubcomponentBuilderProvider);
    }

    /**
     * Builder for the topic-videos fragment; seeding null throws NullPointerException and building
     * unseeded throws IllegalStateException.
     */
    private final class TopicVideosSubcomponentBuilder
        extends TopicVideosSubcomponent.Builder {
      private TopicVideosFragment topicVideosFragment;

      @Override
      public TopicVideosSubcomponent build() {
        if (topicVideosFragment == null) {
          throw new IllegalStateException(
              TopicVideosFragment.class.getCanonicalName() + " must be set");
        }
        return new TopicVideosSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(TopicVideosFragment fragment) {
        this.topicVideosFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Stateless component whose inject writes the ViewModelFactory into the fragment.
     */
    private final class TopicVideosSubcomponentImpl
        implements TopicVideosSubcomponent {
      private TopicVideosSubcomponentImpl(TopicVideosSubcomponentBuilder builder) {}

      @Override
      public void inject(TopicVideosFragment fragment) {
        injectFragment(fragment);
      }

      /**
       * Calls the members injector's injectActivity with the component-wide ViewModelFactory from
       * the outermost component.
       */
      private TopicVideosFragment injectFragment(TopicVideosFragment instance) {
        TopicVideosFragment_MembersInjector.injectActivity(instance, activityInjectorProvider.get());
        return instance;
      }
    }
  }

  /**
   * Builder for OfferDetailActivity; a component is built only once an activity was seeded.
   */
  private final class OfferDetailSubcomponentBuilder
      extends OfferDetailSubcomponent.Builder {
    private OfferDetailActivity offerDetailActivity;

    @Override
    public OfferDetailSubcomponent build() {
      if (offerDetailActivity == null) {
        throw new IllegalStateException(
            OfferDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new OfferDetailSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OfferDetailActivity activity) {
      this.offerDetailActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Owns the builder provider for ConfirmDialogFragment, the one child dialog this screen can
   * inject.
   */
  private final class OfferDetailSubcomponentImpl
      implements OfferDetailSubcomponent {
    private Provider<ConfirmDialogSubcomponent.Builder> confirmDialogComponentBuilderProvider;

    private OfferDetailSubcomponentImpl(OfferDetailSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final OfferDetailSubcomponentBuilder builder) {
      // Each get yields a fresh ConfirmDialogSubcomponentBuilder, keeping each confirm dialog's
      // injection separate.
      this.confirmDialogComponentBuilderProvider =
          new Provider<ConfirmDialogSubcomponent.Builder>() {
            @Override
            public ConfirmDialogSubcomponent.Builder get() {
              return new ConfirmDialogSubcomponentBuilder();
            }
          };
    }

    @Override
    public void inject(OfferDetailActivity activity) {
      injectActivity(activity);
    }

    /**
     * injectFragmentInjector receives the fragment dispatcher, and injectAndroidInjector receives
     * the shared ViewModelFactory.
     */
    private OfferDetailActivity injectActivity(OfferDetailActivity instance) {
      OfferDetailActivity_MembersInjector.injectFragmentInjector(instance, androidInjector());
      OfferDetailActivity_MembersInjector.injectAndroidInjector(
          instance, activityInjectorProvider.get());
      return instance;
    }

    /**
     * A new dispatcher is built on each call, wrapping the one-entry confirm dialog map.
     */
    private DispatchingAndroidInjector<Fragment> androidInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), ImmutableMap.of());
    }

    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        fragmentInjectorMap() {
      // Only ConfirmDialogFragment is registered, so other fragments under this activity find no
      // factory here.
      return ImmutableMap
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>of(
              ConfirmDialogFragment.class, (Provider) confirmDialogComponentBuilderProvider);
    }

    /**
     * Collects the ConfirmDialogFragment to inject and rejects null or a missing seed.
     */
    private final class ConfirmDialogSubcomponentBuilder
        extends ConfirmDialogSubcomponent.Builder {
      private ConfirmDialogFragment confirmDialogFragment;

      @Override
      public ConfirmDialogSubcomponent build() {
        if (confirmDialogFragment == null) {
          throw new IllegalStateException(
              ConfirmDialogFragment.class.getCanonicalName() + " must be set");
        }
        return new ConfirmDialogSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ConfirmDialogFragment fragment) {
        this.confirmDialogFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Stateless confirm dialog component that reads the outermost component's ViewModelFactory
     * provider.
     */
    private final class ConfirmDialogSubcomponentImpl
        implements ConfirmDialogSubcomponent {
      private ConfirmDialogSubcomponentImpl(ConfirmDialogSubcomponentBuilder builder) {}

      @Override
      public void inject(ConfirmDialogFragment fragment) {
        injectFragment(fragment);
      }

      private ConfirmDialogFragment injectFragment(ConfirmDialogFragment instance) {
        ConfirmDialogInjector.injectViewModelFactory(instance, activityInjectorProvider.get());
        return instance;
      }
    }
  }

  /**
   * Builder for ProfileActivity following the same seed-then-build rule as every other screen
   * builder.
   */
  private final class ProfileSubcomponentBuilder extends ProfileSubcomponent.Builder {
    private ProfileActivity profileActivity;

    @Override
    public ProfileSubcomponent build() {
      if (profileActivity == null) {
        throw new IllegalStateException(ProfileActivity.class.getCanonicalName() + " must be set");
      }
      return new ProfileSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ProfileActivity activity) {
      this.profileActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * No fields and no fragment map; profile injection consists of the ViewModelFactory alone.
   */
  private final class ProfileSubcomponentImpl implements ProfileSubcomponent {
    private ProfileSubcomponentImpl(ProfileSubcomponentBuilder builder) {}

    @Override
    public void inject(ProfileActivity activity) {
      injectActivity(activity);
    }

    private ProfileActivity injectActivity(ProfileActivity instance) {
      ProfileMembersInjector.injectViewModelFactory(instance, activityInjectorProvider.get());
      return instance;
    }
  }

  /**
   * Builder for QuizActivity. The IllegalStateException message names QuizActivity when build runs
   * before seeding.
   */
  private final class QuizSubcomponentBuilder extends QuizSubcomponent.Builder {
    private QuizActivity quizActivity;

    @Override
    public QuizSubcomponent build() {
      if (quizActivity == null) {
        throw new IllegalStateException(QuizActivity.class.getCanonicalName() + " must be set");
      }
      return new QuizSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(QuizActivity activity) {
      this.quizActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects QuizActivity through injectFactory with the cached ViewModelFactory and holds no
   * state.
   */
  private final class QuizSubcomponentImpl implements QuizSubcomponent {
    private QuizSubcomponentImpl(QuizSubcomponentBuilder builder) {}

    @Override
    public void inject(QuizActivity activity) {
      injectActivity(activity);
    }

    private QuizActivity injectActivity(QuizActivity instance) {
      QuizActivityInjector.injectFactory(instance, activityInjectorProvider.get());
      return instance;
    }
  }

  /**
   * Builder for QuizQuestionActivity, which, unlike QuizActivity, also hosts an injectable child
   * dialog.
   */
  private final class QuizQuestionSubcomponentBuilder
      extends QuizQuestionSubcomponent.Builder {
    private QuizQuestionActivity quizQuestionActivity;

    @Override
    public QuizQuestionSubcomponent build() {
      if (quizQuestionActivity == null) {
        throw new IllegalStateException(
            QuizQuestionActivity.class.getCanonicalName() + " must be set");
      }
      return new QuizQuestionSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(QuizQuestionActivity activity) {
      this.quizQuestionActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Owns the builder provider for AnswerDialogFragment and serves it through its own fragment
   * dispatcher.
   */
  private final class QuizQuestionSubcomponentImpl
      implements QuizQuestionSubcomponent {
    private Provider<AnswerDialogComponent.Builder> answerDialogComponentBuilderProvider;

    private QuizQuestionSubcomponentImpl(QuizQuestionSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final QuizQuestionSubcomponentBuilder builder) {
      // Hands out a new AnswerDialogComponentBuilder on every get.
      this.answerDialogComponentBuilderProvider =
          new Provider<AnswerDialogComponent.Builder>() {
            @Override
            public AnswerDialogComponent.Builder get() {
              return new AnswerDialogComponentBuilder();
            }
          };
    }

    @Override
    public void inject(QuizQuestionActivity activity) {
      injectActivity(activity);
    }

    /**
     * injectAnalytics receives the shared ViewModelFactory, then injectAndroidInjector receives
     * the fragment dispatcher.
     */
    private QuizQuestionActivity injectActivity(QuizQuestionActivity instance) {
      QuizQuestionActivityInjector.injectAnalytics(instance, activityInjectorProvider.get());
      QuizQuestionActivityInjector.injectAndroidInjector(instance, androidInjector());
      return instance;
    }

    /**
     * Builds a fresh dispatcher around the one-entry answer dialog map on each call.
     */
    private DispatchingAndroidInjector<Fragment> androidInjector() {
      return DispatchingAndroidInjector_Factory.newInstance((Map) fragmentInjectorMap(), ImmutableMap.of());
    }

    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        fragmentInjectorMap() {
      // A single entry maps AnswerDialogFragment to its builder provider through a raw cast.
      return ImmutableMap
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>of(
              AnswerDialogFragment.class, (Provider) answerDialogComponentBuilderProvider);
    }

    /**
     * Single-use builder for AnswerDialogFragment with the usual null and missing-seed checks.
     */
    private final class AnswerDialogComponentBuilder
        extends AnswerDialogComponent.Builder {
      private AnswerDialogFragment answerDialogFragment;

      @Override
      public AnswerDialogComponent build() {
        if (answerDialogFragment == null) {
          throw new IllegalStateException(
              AnswerDialogFragment.class.getCanonicalName() + " must be set");
        }
        return new AnswerDialogComponentImpl(this);
      }

      @Override
      public void seedInstance(AnswerDialogFragment fragment) {
        this.answerDialogFragment = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Stateless dialog component; all it injects comes from the application component.
     */
    private final class AnswerDialogComponentImpl
        implements AnswerDialogComponent {
      private AnswerDialogComponentImpl(AnswerDialogComponentBuilder builder) {}

      @Override
      public void inject(AnswerDialogFragment fragment) {
        injectFragment(fragment);
      }

      /**
       * Passes the shared ViewModelFactory to the members injector's injectHelper.
       */
      private AnswerDialogFragment injectFragment(AnswerDialogFragment instance) {
        AnswerDialogFragmentInjector.injectHelper(instance, activityInjectorProvider.get());
        return instance;
      }
    }
  }

  /**
   * Builder for PhoneVerificationActivity; the activity must be seeded, non-null, before build.
   */
  private final class PhoneVerificationSubcomponentBuilder
      extends PhoneVerificationSubcomponent.Builder {
    private PhoneVerificationActivity phoneVerificationActivity;

    @Override
    public PhoneVerificationSubcomponent build() {
      if (phoneVerificationActivity == null) {
        throw new IllegalStateException(
            PhoneVerificationActivity.class.getCanonicalName() + " must be set");
      }
      return new PhoneVerificationSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PhoneVerificationActivity activity) {
      this.phoneVerificationActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Flat component that writes only the ViewModelFactory into the phone verification screen.
   */
  private final class PhoneVerificationSubcomponentImpl
      implements PhoneVerificationSubcomponent {
    private PhoneVerificationSubcomponentImpl(PhoneVerificationSubcomponentBuilder builder) {}

    @Override
    public void inject(PhoneVerificationActivity activity) {
      injectActivity(activity);
    }

    private PhoneVerificationActivity injectActivity(PhoneVerificationActivity instance) {
      PhoneVerificationMembersInjector.injectViewModelFactory(
          instance, activityInjectorProvider.get());
      return instance;
    }
  }

  /**
   * Builder for PaymentHookActivity; it throws IllegalStateException with that class's canonical
   * name when unseeded.
   */
  private final class PaymentHookSubcomponentBuilder
      extends PaymentHookSubcomponent.Builder {
    private PaymentHookActivity paymentHookActivity;

    @Override
    public PaymentHookSubcomponent build() {
      if (paymentHookActivity == null) {
        throw new IllegalStateException(
            PaymentHookActivity.class.getCanonicalName() + " must be set");
      }
      return new PaymentHookSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PaymentHookActivity activity) {
      this.paymentHookActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Stateless component for the payment screen, backed by the application-wide ViewModelFactory.
   */
  private final class PaymentHookSubcomponentImpl
      implements PaymentHookSubcomponent {
    private PaymentHookSubcomponentImpl(PaymentHookSubcomponentBuilder builder) {}

    @Override
    public void inject(PaymentHookActivity activity) {
      injectActivity(activity);
    }

    private PaymentHookActivity injectActivity(PaymentHookActivity instance) {
      PaymentHookMembersInjector.injectViewModelFactory(instance, activityInjectorProvider.get());
      return instance;
    }
  }

  /**
   * Builder for VideoCompleteActivity, accepting exactly one non-null activity through
   * seedInstance.
   */
  private final class VideoCompleteSubcomponentBuilder
      extends VideoCompleteSubcomponent.Builder {
    private VideoCompleteActivity videoCompleteActivity;

    @Override
    public VideoCompleteSubcomponent build() {
      if (videoCompleteActivity == null) {
        throw new IllegalStateException(
            VideoCompleteActivity.class.getCanonicalName() + " must be set");
      }
      return new VideoCompleteSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VideoCompleteActivity activity) {
      this.videoCompleteActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Keeps no fields; injection goes through the members injector's injectSessionManager.
   */
  private final class VideoCompleteSubcomponentImpl
      implements VideoCompleteSubcomponent {
    private VideoCompleteSubcomponentImpl(VideoCompleteSubcomponentBuilder builder) {}

    @Override
    public void inject(VideoCompleteActivity activity) {
      injectActivity(activity);
    }

    /**
     * The value passed to injectSessionManager is the shared ViewModelFactory from
     * activityInjectorProvider.
     */
    private VideoCompleteActivity injectActivity(VideoCompleteActivity instance) {
      VideoCompleteActivity_MembersInjector.injectSessionManager(
          instance, activityInjectorProvider.get());
      return instance;
    }
  }

  /**
   * Builder for VideoListActivity; build fails fast if seedInstance was skipped.
   */
  private final class VideoListSubcomponentBuilder
      extends VideoListSubcomponent.Builder {
    private VideoListActivity videoListActivity;

    @Override
    public VideoListSubcomponent build() {
      if (videoListActivity == null) {
        throw new IllegalStateException(
            VideoListActivity.class.getCanonicalName() + " must be set");
      }
      return new VideoListSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VideoListActivity activity) {
      this.videoListActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Flat component whose inject hands the cached ViewModelFactory to injectAppComponent.
   */
  private final class VideoListSubcomponentImpl
      implements VideoListSubcomponent {
    private VideoListSubcomponentImpl(VideoListSubcomponentBuilder builder) {}

    @Override
    public void inject(VideoListActivity activity) {
      injectActivity(activity);
    }

    private VideoListActivity injectActivity(VideoListActivity instance) {
      VideoListActivityInjector.injectAppComponent(instance, activityInjectorProvider.get());
      return instance;
    }
  }

  /**
   * Builder for CompleteProfileActivity; null is rejected at seeding and a missing seed at build.
   */
  private final class CompleteProfileSubcomponentBuilder
      extends CompleteProfileSubcomponent.Builder {
    private CompleteProfileActivity completeProfileActivity;

    @Override
    public CompleteProfileSubcomponent build() {
      if (completeProfileActivity == null) {
        throw new IllegalStateException(
            CompleteProfileActivity.class.getCanonicalName() + " must be set");
      }
      return new CompleteProfileSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CompleteProfileActivity activity) {
      this.completeProfileActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Stateless component for the complete-profile screen.
   */
  private final class CompleteProfileSubcomponentImpl
      implements CompleteProfileSubcomponent {
    private CompleteProfileSubcomponentImpl(CompleteProfileSubcomponentBuilder builder) {}

    @Override
    public void inject(CompleteProfileActivity activity) {
      injectActivity(activity);
    }

    /**
     * The members injector's injectPresenter receives the shared ViewModelFactory.
     */
    private CompleteProfileActivity injectActivity(CompleteProfileActivity instance) {
      CompleteProfileActivity_MembersInjector.injectPresenter(
          instance, activityInjectorProvider.get());
      return instance;
    }
  }

  /**
   * Builder for OfferListActivity that enforces the same seed-before-build order.
   */
  private final class OfferListSubcomponentBuilder
      extends OfferListSubcomponent.Builder {
    private OfferListActivity offerListActivity;

    @Override
    public OfferListSubcomponent build() {
      if (offerListActivity == null) {
        throw new IllegalStateException(
            OfferListActivity.class.getCanonicalName() + " must be set");
      }
      return new OfferListSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OfferListActivity activity) {
      this.offerListActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Flat component; the offer list gets the ViewModelFactory and nothing else.
   */
  private final class OfferListSubcomponentImpl
      implements OfferListSubcomponent {
    private OfferListSubcomponentImpl(OfferListSubcomponentBuilder builder) {}

    @Override
    public void inject(OfferListActivity activity) {
      injectActivity(activity);
    }

    private OfferListActivity injectActivity(OfferListActivity instance) {
      OfferListActivityInjector.injectViewModelFactory(instance, activityInjectorProvider.get());
      return instance;
    }
  }

  /**
   * Builder for AskUsActivity, the entry screen of the ask-us package, which is mapped separately
   * from its two question screens.
   */
  private final class AskUsSubcomponentBuilder extends AskUsSubcomponent.Builder {
    private AskUsActivity askUsActivity;

    @Override
    public AskUsSubcomponent build() {
      if (askUsActivity == null) {
        throw new IllegalStateException(AskUsActivity.class.getCanonicalName() + " must be set");
      }
      return new AskUsSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AskUsActivity activity) {
      this.askUsActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Stateless component writing the cached ViewModelFactory into AskUsActivity.
   */
  private final class AskUsSubcomponentImpl implements AskUsSubcomponent {
    private AskUsSubcomponentImpl(AskUsSubcomponentBuilder builder) {}

    @Override
    public void inject(AskUsActivity activity) {
      injectActivity(activity);
    }

    private AskUsActivity injectActivity(AskUsActivity instance) {
      AskUsActivityMembersInjector.injectViewModelFactory(instance, activityInjectorProvider.get());
      return instance;
    }
  }

  /**
   * Builder for SelectedQuestionActivity; the IllegalStateException names that class when it is
   * unseeded.
   */
  private final class SelectedQuestionSubcomponentBuilder
      extends SelectedQuestionSubcomponent.Builder {
    private SelectedQuestionActivity selectedQuestionActivity;

    @Override
    public SelectedQuestionSubcomponent build() {
      if (selectedQuestionActivity == null) {
        throw new IllegalStateException(
            SelectedQuestionActivity.class.getCanonicalName() + " must be set");
      }
      return new SelectedQuestionSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SelectedQuestionActivity activity) {
      this.selectedQuestionActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Flat component for the selected-question screen, with no child fragment map.
   */
  private final class SelectedQuestionSubcomponentImpl
      implements SelectedQuestionSubcomponent {
    private SelectedQuestionSubcomponentImpl(SelectedQuestionSubcomponentBuilder builder) {}

    @Override
    public void inject(SelectedQuestionActivity activity) {
      injectActivity(activity);
    }

    private SelectedQuestionActivity injectActivity(SelectedQuestionActivity instance) {
      SelectedQuestionMembersInjector.injectViewModelFactory(
          instance, activityInjectorProvider.get());
      return instance;
    }
  }

  /**
   * Builder for OtherQuestionActivity with checkNotNull on seeding and a null check on build.
   */
  private final class OtherQuestionSubcomponentBuilder
      extends OtherQuestionSubcomponent.Builder {
    private OtherQuestionActivity otherQuestionActivity;

    @Override
    public OtherQuestionSubcomponent build() {
      if (otherQuestionActivity == null) {
        throw new IllegalStateException(
            OtherQuestionActivity.class.getCanonicalName() + " must be set");
      }
      return new OtherQuestionSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OtherQuestionActivity activity) {
      this.otherQuestionActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Stateless component that supplies the shared ViewModelFactory to OtherQuestionActivity.
   */
  private final class OtherQuestionSubcomponentImpl
      implements OtherQuestionSubcomponent {
    private OtherQuestionSubcomponentImpl(OtherQuestionSubcomponentBuilder builder) {}

    @Override
    public void inject(OtherQuestionActivity activity) {
      injectActivity(activity);
    }

    private OtherQuestionActivity injectActivity(OtherQuestionActivity instance) {
      OtherQuestionMembersInjector.injectViewModelFactory(instance, activityInjectorProvider.get());
      return instance;
    }
  }

  /**
   * Builder for OfferInfoActivity, mapped on its own even though it shares a package with
   * OfferDetailActivity.
   */
  private final class OfferInfoSubcomponentBuilder
      extends OfferInfoSubcomponent.Builder {
    private OfferInfoActivity offerInfoActivity;

    @Override
    public OfferInfoSubcomponent build() {
      if (offerInfoActivity == null) {
        throw new IllegalStateException(
            OfferInfoActivity.class.getCanonicalName() + " must be set");
      }
      return new OfferInfoSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OfferInfoActivity activity) {
      this.offerInfoActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Flat component; unlike the offer detail screen it registers no child dialogs.
   */
  private final class OfferInfoSubcomponentImpl
      implements OfferInfoSubcomponent {
    private OfferInfoSubcomponentImpl(OfferInfoSubcomponentBuilder builder) {}

    @Override
    public void inject(OfferInfoActivity activity) {
      injectActivity(activity);
    }

    private OfferInfoActivity injectActivity(OfferInfoActivity instance) {
      OfferInfoActivity_MembersInjector.injectViewModelFactory(
          instance, activityInjectorProvider.get());
      return instance;
    }
  }

  /**
   * Builder for TutoActivity, the last entry in the activity map, following the same
   * seed-then-build rule.
   */
  private final class TutoSubcomponentBuilder extends TutoSubcomponent.Builder {
    private TutoActivity tutoActivity;

    @Override
    public TutoSubcomponent build() {
      if (tutoActivity == null) {
        throw new IllegalStateException(TutoActivity.class.getCanonicalName() + " must be set");
      }
      return new TutoSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TutoActivity activity) {
      this.tutoActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Stateless component whose only work is injecting TutoActivity with the shared
   * ViewModelFactory.
   */
  private final class TutoSubcomponentImpl implements TutoSubcomponent {
    private TutoSubcomponentImpl(TutoSubcomponentBuilder builder) {}

    @Override
    public void inject(TutoActivity activity) {
      injectActivity(activity);
    }

    private TutoActivity injectActivity(TutoActivity instance) {
      TutoActivityMembersInjector.injectViewModelFactory(instance, activityInjectorProvider.get());
      return instance;
    }
  }

  /**
   * Collects the component's inputs. An Application is mandatory, and the AppModule is filled in
   * by build itself.
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    /**
     * No setter for this field appears in this builder, so build always fills it with a new
     * AppModule.
     */
    private AppModule appModule;

    @Override
    public Builder application(Application application) {
      // Rejects null immediately with a NullPointerException, so a bad argument fails here and not
      // later in build.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    /**
     * Fills in defaults, validates the inputs and constructs the component, whose constructor runs
     * initialize.
     */
    @Override
    public AppComponent build() {
      // Creating the default AppModule before the application check is harmless: if the check
      // fails, the module is simply discarded.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // Reached when application(...) was never called; the message names android.app.Application.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      // Every provider field is assigned inside this constructor call, so the returned component
      // is ready for inject(App).
      return new DaggerAppComponent(this);
    }
  }
}
