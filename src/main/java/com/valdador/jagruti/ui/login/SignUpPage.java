/*
 * Redirects straight to CompleteProfileActivity and closes itself, so it never shows a layout of
 * its own.
 */
package com.valdador.jagruti.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valdador.jagruti.ui.profile.complete_profile.CompleteProfileActivity;

/**
 * Opens the profile form, where the user's details are filled in or edited. The form sends
 * logged-out users to log in first.
 */
public class SignUpPage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, CompleteProfileActivity.class));
        // Calling finish() after startActivity removes this page from the back stack, so Back from
        // the form skips it.
        finish();
    }
}
