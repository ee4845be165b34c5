/*
 * Lets the user type a free-form question and send it as a prefilled chat message to a phone
 * number kept in Firestore. onCreate registers the activity with the presenter, logs a screen
 * event, shows the progress bar and asks the presenter for the number. The presenter answers
 * through onPhoneNumberLoaded, which hides the bar and stores the number for the send button.
 * Cancel only clears the text, and back defers to onBackPressed.
 */
package com.valdador.jagruti.ui.askus.other_question;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.base.BaseActivity;
import com.valdador.jagruti.databinding.AskQuestionBinding;

import java.net.URLEncoder;

import javax.inject.Inject;

public class OtherQuestionActivity extends BaseActivity<AskQuestionBinding, OtherQuestionPresenter> implements OtherQuestionView {

    /**
     * Set only in createViewModel; onCreate calls setTarget on it right after super.onCreate, so
     * that method must already have run by then.
     */
    private OtherQuestionPresenter presenter;

    /**
     * Filled by OtherQuestionMembersInjector and read in createViewModel to build the presenter.
     */
    @Inject
    ViewModelFactory viewModelFactory;

    private AskQuestionBinding binding;
    private FirebaseAnalytics analytics;
    /**
     * Null until onPhoneNumberLoaded runs; the send handler reads it when building the link.
     */
    private String phoneNumber;

    @Override
    public void onPhoneNumberLoaded(String phoneNumber) {

        binding.progressBar.hide();
        this.phoneNumber = phoneNumber;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = getBinding();
        // Registered before fetchPhoneNumber so the presenter's success callback has this activity
        // to call.
        presenter.setTarget(this);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("Saathealth","");
        analytics.logEvent("other_ques",bundle);


        // Stays visible until onPhoneNumberLoaded; if the query matches no document, the presenter
        // returns without calling back and the bar stays up.
        binding.progressBar.show();
        presenter.fetchPhoneNumber();

        binding.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle1 = new Bundle();
                bundle1.putString("Saathealth","");
                analytics.logEvent("other_ques_send",bundle1);

                // Only a truly empty field is refused; text made only of spaces still goes
                // through.
                if(binding.questionText.getText().toString().isEmpty()){
                    Toast.makeText(OtherQuestionActivity.this, getString(R.string.enter_msg), Toast.LENGTH_LONG).show();
                }  else {

                    Context mContext = v.getContext();
                    PackageManager pm=mContext.getPackageManager();
                    Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);

                    try {
                        // The question is URL-encoded as UTF-8 so spaces and non-ASCII text
                        // survive in the query, and URLEncoder writes spaces as plus signs, e.g.
                        // "hi there" becomes "hi+there"; the number is appended unencoded.
                        String url = "https://api.whatsapp.com/send?phone="+ phoneNumber +"&text=" + URLEncoder.encode(binding.questionText.getText().toString(), "UTF-8");
                        // Pinning the package limits resolution to that one app instead of any
                        // handler for the link.
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.setData(Uri.parse(url));
                        // resolveActivity returns null when nothing in that package can handle the
                        // link; then nothing starts, no message appears and the typed text is
                        // kept.
                        if (whatsappIntent.resolveActivity(pm) != null) {
                            mContext.startActivity(whatsappIntent);
                            binding.questionText.setText("");
                        }
                    } catch (Exception e){
                        Toast.makeText(OtherQuestionActivity.this, "Nott_done::"+e, Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }

                }

            }
        });

        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle2 = new Bundle();
                bundle2.putString("Saathealth","");
                analytics.logEvent("other_ques_cancel",bundle2);
                binding.questionText.setText("");
            }
        });

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public int getVariableId() {
        // data binding variable id of the view model
        return 2;
    }

    @Override
    public OtherQuestionPresenter createViewModel() {

        // ViewModelProviders keeps one presenter per activity and reuses it across configuration
        // changes; the injected factory must already be set when this runs.
        presenter = ViewModelProviders.of(this, viewModelFactory).get(OtherQuestionPresenter.class);
        return presenter;
    }




}
