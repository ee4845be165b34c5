/*
 * Runs a Razorpay checkout for an order handed over as a JSON string extra, and ends with an
 * activity result. onCreate preloads the checkout, injects dependencies, attaches itself to the
 * presenter and calls initBinding, which parses the order and opens the checkout. Razorpay then
 * reports back through onPaymentSuccess or onPaymentError, and the finishWith methods give the
 * presenter the same two exits. Success paths set result code 8001 and failure paths set 8002.
 */
package com.valdador.jagruti.ui.payments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.base.BaseActivity;
import com.valdador.jagruti.databinding.PaymentItemBinding;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;

public class PaymentHookActivity extends BaseActivity<PaymentItemBinding, PaymentHookPresenter> implements PaymentHookView, PaymentResultListener {
    private PaymentHookPresenter presenter;
    PaymentItemBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_hook;
    }

    @Override
    public int getVariableId() {
        return 8;
    }

    @Override
    public PaymentHookPresenter createViewModel() {
        presenter = ViewModelProviders.of(this, viewModelFactory).get(PaymentHookPresenter.class);
        return presenter;
    }
    @Override
    public void finishWithSuccess() {
        setResult(8001 );
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Checkout.preload(getApplicationContext());
        // Injection comes before super.onCreate so that viewModelFactory is already set when
        // createViewModel reads it.
        dagger.android.AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        binding=getBinding();
        // Attaching this view lets the presenter's onPaymentFailed and onPaymentSucceeded reach
        // finishWithFailure and finishWithSuccess.
        presenter.setTarget(this);

        binding.titleText.setText(PaymentHookActivity.class.getSimpleName());
        initBinding();

    }

    ViewModelFactory viewModelFactory;
    public void initBinding() {
        JSONObject order = null;
        try {
             // A missing or malformed extra is caught here and only logged, which leaves order
             // null for the open call below.
             order = new JSONObject(getIntent().getStringExtra("order"));

        } catch (Exception e) {
            Log.d("&&&&", "startPayment: Hook "+e.getMessage());
        }


        Log.d("&&&&", "startPayment: "+order);
        Checkout checkout = new Checkout();

       /**
        * Set your logo here
        */
       checkout.setImage(R.drawable.saatheath_logo);

       /**
        * Pass your payment options to the Razorpay Checkout as a JSONObject
        */
       try {
           JSONObject options = new JSONObject();
           options.put("name", "Example Clinic");
           options.put("description", "Order #123456");
           options.put("currency", "INR");
           options.put("amount", 50000);

           // The outcome arrives later through this activity's PaymentResultListener callbacks,
           // not as a return value.
           checkout.open(this, order);

       } catch(final Exception e) {
           timber.log.Timber.e("Error in starting Razorpay Checkout", e);
       }
    }

    @Override
    public void onPaymentError(int code, String response) {

        Log.d("dddd", "CODEEE:"+code);
        Log.d("dddd", "ERRROOR_RESP:"+response);
        Toast.makeText(getApplicationContext(), "ERROR", Toast.LENGTH_LONG).show();

        setResult(8002 );
        finish();
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        Toast.makeText(getApplicationContext(), "SUCCESS", Toast.LENGTH_LONG).show();
        Log.d("&&&&", "onPaymentSuccess: "+razorpayPaymentID);
        Intent intent = new Intent();
        intent.putExtra("payment", razorpayPaymentID);
        // Only this path puts the payment ID under the payment extra; finishWithSuccess returns
        // 8001 with no data.
        setResult(8001, intent);
        finish();
    }

    @Override
    public void finishWithFailure() {
        setResult(8002);
        finish();
    }
}
