/*
 * Shows one offer's description and image, using the extras that OfferBannerAdapter puts under
 * "offerId", "offerDesc", "offerThum" and "offerPhone". Cancel logs an analytics event and goes
 * back. Continue logs a different event, has the WhatsAppQueryRecorder view model record a query
 * for the offer id, and then opens a WhatsApp chat with the offer's phone number when the WhatsApp
 * app can take the link. The continue button is hidden when the phone extra is empty.
 */
package com.valdador.jagruti.ui.offer_detail;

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
import com.valdador.jagruti.databinding.OfferBannerBaseBinding;

import java.net.URLEncoder;

public class OfferInfoActivity extends BaseActivity<OfferBannerBaseBinding, WhatsAppQueryRecorder> implements OfferInfoView {

    /**
     * Returns a bare intent, so callers must add the extras that onCreate reads.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, OfferInfoActivity.class);
    }

    private String offerId;
    private String offerDesc;
    /**
     * Package-private so OfferInfoActivity_MembersInjector can write it directly.
     */
    ViewModelFactory viewModelFactory;
    private WhatsAppQueryRecorder viewModel;
    private OfferBannerBaseBinding binding;
    private String offerThumb;
    private String offerPhone;
    private FirebaseAnalytics analytics;

    @Override
    public int getLayoutId() {
        return R.layout.activity_offer_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getBinding();
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            offerId = bundle.getString("offerId");
            offerThumb = bundle.getString("offerThum");
            offerDesc = bundle.getString("offerDesc");
            offerPhone = bundle.getString("offerPhone");
            // An empty number leaves nothing to open a chat with, so the continue button is
            // removed.
            if (offerPhone.isEmpty()){
                binding.continueButton.setVisibility(View.GONE);
            }
        }

        binding.descriptionText.setText(offerDesc);
        if (offerThumb != null) {
            // The image is requested at 1080 by 720 pixels.
            com.bumptech.glide.Glide.with(getApplicationContext())
                    .load(offerThumb)
                    .apply(new com.bumptech.glide.request.RequestOptions()
                            .override(1080,720))
                    .into(binding.bannerImage);
        }
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle enn_feedBundle = new Bundle();
                enn_feedBundle.putString("Saathealth", "");
                analytics.logEvent("offer_cancel_2", enn_feedBundle);
                // Leaves the screen the same way the system back action does.
                onBackPressed();
            }
        });

        binding.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle enn_feedBundle = new Bundle();
                enn_feedBundle.putString("Saathealth", "");
                analytics.logEvent("offer_whatsapp", enn_feedBundle);
                // The query is recorded before the chat is opened, whether or not the launch below
                // succeeds.
                viewModel.recordWhatsAppQuery(offerId);
                Context context = view.getContext();
                PackageManager pm = context.getPackageManager();
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    // The message text is an encoded empty string, so the chat opens with no
                    // prefilled text; URLEncoder.encode declares a checked exception, which is why
                    // this sits in a try block.
                    String url = "https://api.whatsapp.com/send?phone=" + offerPhone + "&text=" + URLEncoder.encode("", "UTF-8");
                    // Limiting the intent to the WhatsApp package makes resolveActivity return
                    // null when that app is absent, and in that case nothing is launched.
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.setData(Uri.parse(url));
                    if (sendIntent.resolveActivity(pm) != null) {
                        context.startActivity(sendIntent);
                    }
                } catch (Exception e) {
                    // Any exception from building or starting the intent is shown in a long toast
                    // and printed.
                    Toast.makeText(OfferInfoActivity.this, "Nott_done::"+e, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getVariableId() {
        // data binding variable id of the view model
        return 12;
    }

    @Override
    public WhatsAppQueryRecorder createViewModel() {
        // The instance is also kept in the field, because the continue handler calls
        // recordWhatsAppQuery on it.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(WhatsAppQueryRecorder.class);
        return viewModel;
    }
}
