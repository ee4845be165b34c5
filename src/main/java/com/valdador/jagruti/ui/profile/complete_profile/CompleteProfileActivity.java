/*
 * Shows and edits the signed-in user's profile and family members, acting as the view that
 * CompleteProfilePresenter calls back into. onCreate wires the presenter, sends the user to login
 * when no one is signed in, installs click and text listeners, builds the family list and region
 * spinner, then loads data if the device is online or shows a retry dialog if not. The presenter's
 * results arrive through showUserDetails, showFamilyMembers and showSelectedMember, which copy
 * values into fields such as gender, name, age and hasMembers that later button handlers read.
 * Edits go back out through presenter calls, and refreshViews reloads the family list and closes
 * the add and edit panels.
 */
package com.valdador.jagruti.ui.profile.complete_profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.base.BaseActivity;
import com.valdador.jagruti.offer.FamilyMember;
import com.valdador.jagruti.databinding.CompleteProfileBindingBase;
import com.valdador.jagruti.ui.login.LoginActivity;
import com.valdador.jagruti.ui.profile.ProfileActivity;

import java.util.ArrayList;
import java.util.List;

public class CompleteProfileActivity extends BaseActivity<CompleteProfileBindingBase, CompleteProfilePresenter> implements CompleteProfileView, AdapterView.OnItemSelectedListener {
    private FirebaseAnalytics analytics;
    FamilyMemberAdapter familyAdapter;
    ViewModelFactory viewModelFactory;
    private CompleteProfilePresenter viewModel;
    private CompleteProfileBindingBase binding;
    /**
     * Shared with FamilyMemberAdapter, which is built over this exact list object in onCreate;
     * showFamilyMembers refills it in place rather than reassigning it, so the adapter keeps
     * seeing the current members.
     */
    private List<FamilyMember> members = new ArrayList<>();
    /**
     * Gender value as shown to the user; filled by showUserDetails or by the male and female
     * buttons, and the save handler refuses to update the profile while it is empty.
     */
    String gender = "";
    /**
     * Empty means no region chosen; it is assigned only in onItemSelected, so the spinner
     * selection is the single source for it.
     */
    String region = "";
    /**
     * Id of the family member currently open in the edit panel, recorded by showSelectedMember and
     * passed to the delete and age-update calls.
     */
    String selectedMember = "";
    /**
     * Mirrors the flag from the last showFamilyMembers call; when true the husband and wife rows
     * are hidden in the add panel.
     */
    boolean hasMembers = false;
    /**
     * These three copies come from the last showUserDetails call; showSelectedMember opens the add
     * panel only when all of them are non-empty.
     */
    String age = "";
    String name = "";
    String occupation = "";
    Spinner regionSpinner;
    /**
     * Order matters: showUserDetails selects indexes 1 to 3 by matching these names, and
     * onItemSelected maps index 0, the placeholder, back to an empty region.
     */
    String[] regions = {"REGION", "Mumbai", "Delhi", "Pune"};

    /**
     * Starts the profile load; the presenter reports the result through showUserDetails, so this
     * needs the adapter and spinner built in onCreate to exist first.
     */
    public void initBinding() {
        viewModel.loadUserProfile();
    }

    /**
     * Returns false when there is no active network at all, since getActiveNetworkInfo gives null
     * then, and otherwise reports whether that network is connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Called after every load or edit: it redraws the list, asks the presenter for a fresh family
     * list, and closes both the add and edit panels so no stale form stays open.
     */
    public void refreshViews() {
        familyAdapter.notifyDataSetChanged();
        viewModel.loadFamilyMembers();
        binding.addFamilyLayout.setVisibility(View.GONE);
        binding.editFamlyLayout.setVisibility(View.GONE);
    }

    /**
     * Shows a cancelable, title-less dialog with a transparent background; its close button is the
     * retry path.
     */
    public void showConnectionErrorDialog(Activity activity, String msg){

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.error_connection_layout);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView closeBtn = (ImageView) dialog.findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing the dialog retries the network check: when online the profile and family
                // data load, otherwise a new dialog is shown, so the user sees the dialog again
                // after each failed retry.
                if(isNetworkAvailable()) {
                    initBinding();
                    refreshViews();
                }
                else{
                    showConnectionErrorDialog(CompleteProfileActivity.this, "First Custom Dialog");
                }
            }
        });

        dialog.show();
    }

    /**
     * Reacts to a tap on a family tile. An age of "na" opens the add panel, any other member
     * except the "आप" relation opens the edit panel for that member, and the "आप" relation closes
     * both panels.
     */
    @Override
    public void showSelectedMember(String age, String relation, String name, String id) {

        // The "na" age marks the add entry; this branch resets all four add rows to unchecked with
        // empty ages before showing the panel.
        if(age.equalsIgnoreCase("na")){
            // Adding family is allowed only once name, age and occupation are all known;
            // occupation is filled from the gender value in showUserDetails, so this also needs a
            // gender.
            if(!this.name.equalsIgnoreCase("") && !this.age.equalsIgnoreCase("") && !occupation.equalsIgnoreCase(""))
            {
                binding.addFamilyLayout.setVisibility(View.VISIBLE);
                binding.editFamlyLayout.setVisibility(View.GONE);
                binding.husCheckNo.setVisibility(View.VISIBLE);
                binding.husCheckYes.setVisibility(View.GONE);
                binding.etHus.setText("");
                binding.wifeCheckNo.setVisibility(View.VISIBLE);
                binding.wifeCheckYes.setVisibility(View.GONE);
                binding.etWife.setText("");
                binding.sonCheckNo.setVisibility(View.VISIBLE);
                binding.sonCheckYes.setVisibility(View.GONE);
                binding.etSon.setText("");
                binding.daughterCheckNo.setVisibility(View.VISIBLE);
                binding.daughterCheckYes.setVisibility(View.GONE);
                binding.etDaughter.setText("");

            }
            else{
                Toast.makeText(this, getString(R.string.complete_first), Toast.LENGTH_LONG).show();

            }

            // Runs whether or not the panel opened. With existing members both spouse rows are
            // hidden; otherwise the male gender value shows only the wife row and the female value
            // shows only the husband row, and any other gender leaves both rows as they were.
            if(hasMembers){
                binding.husLayout.setVisibility(View.GONE);
                binding.wifeLayout.setVisibility(View.GONE);
            }
            else{
                if(gender.equalsIgnoreCase("पुरुष")){
                    binding.husLayout.setVisibility(View.GONE);
                    binding.wifeLayout.setVisibility(View.VISIBLE);
                }
                else if(gender.equalsIgnoreCase("महिला")){
                    binding.husLayout.setVisibility(View.VISIBLE);
                    binding.wifeLayout.setVisibility(View.GONE);
                }
            }

        }
        // Editing a real member: the panel shows its relation and age with save visible and delete
        // hidden, and the id is kept for the later delete or save tap.
        if(!relation.equalsIgnoreCase("आप") && !age.equalsIgnoreCase("na")) {
            binding.addFamilyLayout.setVisibility(View.GONE);
            binding.editFamlyLayout.setVisibility(View.VISIBLE);
            binding.txtCross.setText(relation);
            binding.etCross.setText(age);
            binding.btnCrossSave.setVisibility(View.VISIBLE);
            binding.btnCrossDelete.setVisibility(View.GONE);

            selectedMember = id;
        }
        if(relation.equalsIgnoreCase("आप")){
            binding.addFamilyLayout.setVisibility(View.GONE);
            binding.editFamlyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the has-members flag for showSelectedMember and replaces the list contents in place
     * before redrawing the adapter.
     */
    @Override
    public void showFamilyMembers(List<FamilyMember> members, boolean hasMembers) {
        if(hasMembers)
        {
            Log.d("USERSSS", "ADDDDEDDDD");
            this.hasMembers = true;
        }
        else{
            this.hasMembers = false;
        }
        this.members.clear();
        this.members.addAll(members);
        familyAdapter.notifyDataSetChanged();
    }

    /**
     * Fills both the read-only text views and the edit fields from the presenter's data, and
     * caches gender, name and age for the add-member checks.
     */
    @Override
    public void showUserDetails(String name, String email, String number, String age, String gender, String region) {
        Log.d("USERSSS", "EMAIL:"+email);


        // Shared blink for every missing field: opacity goes from 0 to 1 over 100 ms after a 20 ms
        // offset, then reverses forever until clearAnimation is called on that view.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100); //You can manage the time of the blink with this parameter
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);

        this.gender = gender;
        this.name = name;
        this.age = age;
        this.occupation = gender;

        // Each field follows the same pattern: empty shows a red blinking placeholder, non-empty
        // shows the value in navy with the blink stopped, so filling a field later also stops its
        // blink.
        if(name.equalsIgnoreCase("")){
            binding.txtUsername.setText("नाम");
            int color = binding.txtUsername.getContext().getResources().getColor(R.color.red_dark2);
            binding.txtUsername.setTextColor(color);
            binding.txtUsername.startAnimation(animation);
        }
        else{
            binding.txtUsername.setText(name);
            int color = binding.txtUsername.getContext().getResources().getColor(R.color.navy_blue_dark);
            binding.txtUsername.setTextColor(color);
            binding.txtUsername.clearAnimation();
        }



        if(email.equalsIgnoreCase("")){
            binding.txtEmail.setText("Add Email");
            int color = binding.txtEmail.getContext().getResources().getColor(R.color.red_dark2);
            binding.txtEmail.setTextColor(color);
            binding.txtEmail.startAnimation(animation);
        }
        else{
            binding.txtEmail.setText(email);
            int color = binding.txtEmail.getContext().getResources().getColor(R.color.navy_blue_dark);
            binding.txtEmail.setTextColor(color);
            binding.txtEmail.clearAnimation();
        }

        // The phone number has no empty-state handling and is shown as given.
        binding.txtNumber.setText(number);

        if(age.equalsIgnoreCase("")){
            binding.txtAgeGen.setText("उम्र");
            int color = binding.txtAgeGen.getContext().getResources().getColor(R.color.red_dark2);
            binding.txtAgeGen.setTextColor(color);
            binding.txtAgeGen.startAnimation(animation);
        }
        else{
            // Age and gender sit side by side, so the age text ends with a separator, for example
            // age "34" becomes "उम्र: 34 | ".
            binding.txtAgeGen.setText("उम्र: "+age+" | ");
            int color = binding.txtAgeGen.getContext().getResources().getColor(R.color.navy_blue_dark);
            binding.txtAgeGen.setTextColor(color);
            binding.txtAgeGen.clearAnimation();
        }

        if(gender.equalsIgnoreCase("")){
            binding.txtGender.setText(" लिंग");
            int color = binding.txtGender.getContext().getResources().getColor(R.color.red_dark2);
            binding.txtGender.setTextColor(color);
            binding.txtGender.startAnimation(animation);
        }
        else{
            binding.txtGender.setText(gender);
            int color = binding.txtGender.getContext().getResources().getColor(R.color.navy_blue_dark);
            binding.txtGender.setTextColor(color);
            binding.txtGender.clearAnimation();
        }

        if(region.equalsIgnoreCase("")){
            binding.txtRegion.setText("लोकेशन");
            int color = binding.txtRegion.getContext().getResources().getColor(R.color.red_dark2);
            binding.txtRegion.setTextColor(color);
            binding.txtRegion.startAnimation(animation);
        }
        else{
            binding.txtRegion.setText(region);
            int color = binding.txtRegion.getContext().getResources().getColor(R.color.navy_blue_dark);
            binding.txtRegion.setTextColor(color);
            binding.txtRegion.clearAnimation();
        }
        binding.edtUsername.setText(name);
        binding.edtEmail.setText(email);
        binding.edtAge.setText(age);
        binding.edtGen.setText(gender);

        // Picks the avatar and the highlighted gender button from the stored gender; an
        // unrecognised non-empty value matches none of the three checks and leaves the avatar and
        // buttons as they were.
        if(gender.equalsIgnoreCase("महिला")){
            binding.outsideImageviewP.setImageDrawable(getResources().getDrawable(R.mipmap.userprofile_female));
            binding.maleBtn.setBackgroundResource(R.color.light_gray);
            binding.femaleBtn.setBackgroundResource(R.color.navy_blue_dark);
        }
        if(gender.equalsIgnoreCase("पुरुष")){
            binding.outsideImageviewP.setImageDrawable(getResources().getDrawable(R.mipmap.userprofile_male));
            binding.maleBtn.setBackgroundResource(R.color.navy_blue_dark);
            binding.femaleBtn.setBackgroundResource(R.color.light_gray);
        }
        if(gender.equalsIgnoreCase("")){
            binding.outsideImageviewP.setImageDrawable(getResources().getDrawable(R.mipmap.userprofile_placeholder));
            binding.maleBtn.setBackgroundResource(R.color.light_gray);
            binding.femaleBtn.setBackgroundResource(R.color.light_gray);
        }

        // Maps the stored region to a spinner index, for example "Delhi" selects index 2. The
        // region field itself changes only when the spinner reports the selection to
        // onItemSelected, and a region outside the list selects nothing, leaving the previous
        // selection in place.
        if(region.equalsIgnoreCase(""))
        {
            regionSpinner.setSelection(0);
        }
        if(region.equalsIgnoreCase("Mumbai"))
        {
            regionSpinner.setSelection(1);
        }
        if(region.equalsIgnoreCase("Delhi"))
        {
            regionSpinner.setSelection(2);
        }
        if(region.equalsIgnoreCase("Pune"))
        {
            regionSpinner.setSelection(3);
        }

        // Reveals the family section only once profile data has arrived, then reloads members and
        // closes the panels.
        binding.famLayout.setVisibility(View.VISIBLE);
        refreshViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_profile;
    }

    /**
     * Shows a toast asking for the age of the named relation; the caller returns right after it,
     * so nothing is saved.
     */
    public void showAgePrompt(String name) {
        Toast.makeText(getApplicationContext(), "कृपया " + name +" का उम्र लिखें", Toast.LENGTH_LONG).show();

    }

    /**
     * Presenter callback after a successful change, reusing refreshViews to reload and close the
     * panels.
     */
    @Override
    public void onDataUpdated() {
        refreshViews();
    }

    /**
     * After the default back handling, ProfileActivity starts with the task cleared, so it becomes
     * the only screen in a new task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Setup order matters: the binding and presenter target come first, and the adapter and
     * spinner are created before the final load, because showUserDetails and refreshViews use
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = getBinding();
        FirebaseFirestore.getInstance();
        // Registers this activity as the presenter's view; viewModel is assigned only in
        // createViewModel, so that must have run by this point.
        viewModel.setTarget(this);

        // When not logged in, none of the listeners, adapter or spinner are set up; the activity
        // only starts the login screen.
        if(!viewModel.isLoggedIn()){
            navigateToLogin();
        }
        else {
            analytics = FirebaseAnalytics.getInstance(this);
            binding.addFamilyLayout.setVisibility(View.GONE);
            binding.editFamlyLayout.setVisibility(View.GONE);
            binding.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // The profile starts in read-only mode; the edit button swaps to the edit layout and
            // logs an analytics event.
            binding.txtLayout.setVisibility(View.VISIBLE);
            binding.edtLayout.setVisibility(View.GONE);
            binding.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Saathealth", "");
                    analytics.logEvent("profile_edit", bundle);
                    binding.txtLayout.setVisibility(View.GONE);
                    binding.edtLayout.setVisibility(View.VISIBLE);
                }
            });

            // The gender buttons only set the field and the highlight; nothing is saved until the
            // save button is pressed.
            binding.maleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gender = "पुरुष";
                    binding.maleBtn.setBackgroundResource(R.color.navy_blue_dark);
                    binding.femaleBtn.setBackgroundResource(R.color.light_gray);
                }
            });

            binding.femaleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gender = "महिला";
                    binding.maleBtn.setBackgroundResource(R.color.light_gray);
                    binding.femaleBtn.setBackgroundResource(R.color.navy_blue_dark);
                }
            });

            // Saves the profile only when the trimmed age is non-empty and at most 110, a region
            // is selected and a gender is set, and then returns to read-only mode. For example age
            // "45", region "Pune" and a chosen gender save; age "120" only shows the age toast.
            binding.btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Saathealth", "");
                    analytics.logEvent("profile_save", bundle);

                    // Name and email are taken as typed, with no emptiness check, unlike age,
                    // region and gender.
                    String name = binding.edtUsername.getText().toString();
                    String email = binding.edtEmail.getText().toString();
                    String age = binding.edtAge.getText().toString().trim();


                    if (!age.equalsIgnoreCase("") && Integer.parseInt(age) <= 110) {
                        if (region.equalsIgnoreCase("")) {
                            Toast.makeText(CompleteProfileActivity.this, getString(R.string.select_your_location), Toast.LENGTH_LONG).show();
                        } else if (!gender.equalsIgnoreCase("")) {
                            viewModel.updateUserProfile(name, email, age, gender, region);
                            binding.txtLayout.setVisibility(View.VISIBLE);
                            binding.edtLayout.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.enter_gender), Toast.LENGTH_LONG).show();

                        }
                    } else {

                        Toast.makeText(getApplicationContext(), getString(R.string.age_validation), Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Each Yes icon undoes a row: it flips back to the No icon and clears the age, which
            // also keeps the text watcher's state matching.
            binding.husCheckYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.husCheckYes.setVisibility(View.GONE);
                    binding.husCheckNo.setVisibility(View.VISIBLE);
                    binding.etHus.setText("");
                }
            });

            binding.wifeCheckYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.wifeCheckYes.setVisibility(View.GONE);
                    binding.wifeCheckNo.setVisibility(View.VISIBLE);
                    binding.etWife.setText("");
                }
            });

            binding.sonCheckYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.sonCheckYes.setVisibility(View.GONE);
                    binding.sonCheckNo.setVisibility(View.VISIBLE);
                    binding.etSon.setText("");
                }
            });

            binding.daughterCheckYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.daughterCheckYes.setVisibility(View.GONE);
                    binding.daughterCheckNo.setVisibility(View.VISIBLE);
                    binding.etDaughter.setText("");
                }
            });
            // Cancel only hides the add panel, leaving any typed ages in place until the next time
            // the panel is opened.
            binding.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.addFamilyLayout.setVisibility(View.GONE);
                }
            });

            // A row counts as selected when its Yes icon is visible, which the text watchers set
            // whenever its age field has text.
            binding.btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Saathealth", "");
                    analytics.logEvent("family_member_save", bundle);
                    // All four rows are checked before any add call, so one missing age stops the
                    // whole batch and nothing is sent.
                    if (binding.husCheckYes.getVisibility() == View.VISIBLE && binding.etHus.getText().toString().equalsIgnoreCase("")) {
                        showAgePrompt(getString(R.string.father_txt));
                        return;
                    }
                    if (binding.wifeCheckYes.getVisibility() == View.VISIBLE && binding.etWife.getText().toString().equalsIgnoreCase("")) {
                        showAgePrompt(getString(R.string.wife_txt));

                        return;
                    }
                    if (binding.sonCheckYes.getVisibility() == View.VISIBLE && binding.etSon.getText().toString().equalsIgnoreCase("")) {
                        showAgePrompt(getString(R.string.son_txt));

                        return;
                    }
                    if (binding.daughterCheckYes.getVisibility() == View.VISIBLE && binding.etDaughter.getText().toString().equalsIgnoreCase("")) {
                        showAgePrompt(getString(R.string.daught_txt));
                        return;
                    }

                    // Each selected row becomes one presenter call with its relation label and age
                    // text; for example husband 40 and son 12 give two calls.
                    if (binding.husCheckYes.getVisibility() == View.VISIBLE)
                        viewModel.addFamilyMember("पति", binding.etHus.getText().toString());

                    if (binding.wifeCheckYes.getVisibility() == View.VISIBLE)
                        viewModel.addFamilyMember("पत्नी", binding.etWife.getText().toString());

                    if (binding.sonCheckYes.getVisibility() == View.VISIBLE)
                        viewModel.addFamilyMember("बेटा", binding.etSon.getText().toString());

                    if (binding.daughterCheckYes.getVisibility() == View.VISIBLE)
                        viewModel.addFamilyMember("बेटी", binding.etDaughter.getText().toString());

                    // Resets every row to unchecked and empty so the panel starts clean next time,
                    // then reloads members and closes the panels.
                    binding.husCheckYes.setVisibility(View.GONE);
                    binding.husCheckNo.setVisibility(View.VISIBLE);
                    binding.wifeCheckYes.setVisibility(View.GONE);
                    binding.wifeCheckNo.setVisibility(View.VISIBLE);
                    binding.sonCheckYes.setVisibility(View.GONE);
                    binding.sonCheckNo.setVisibility(View.VISIBLE);
                    binding.daughterCheckYes.setVisibility(View.GONE);
                    binding.daughterCheckNo.setVisibility(View.VISIBLE);
                    binding.etHus.setText("");
                    binding.etWife.setText("");
                    binding.etSon.setText("");
                    binding.etDaughter.setText("");
                    refreshViews();
                }
            });

            // The cross Yes button enters delete-confirm mode by swapping save for delete and
            // showing cancel.
            binding.crossYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.crossYes.setVisibility(View.GONE);
                    binding.btnCrossCancel.setVisibility(View.VISIBLE);
                    binding.btnCrossDelete.setVisibility(View.VISIBLE);
                    binding.btnCrossSave.setVisibility(View.GONE);
                }
            });
            // Backs out of delete-confirm mode, restoring the save button.
            binding.btnCrossCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.btnCrossCancel.setVisibility(View.GONE);
                    binding.crossYes.setVisibility(View.VISIBLE);
                    binding.btnCrossDelete.setVisibility(View.GONE);
                    binding.btnCrossSave.setVisibility(View.VISIBLE);
                }
            });

            // Deletes the member recorded in selectedMember and restores the normal buttons; the
            // edit panel itself stays open here.
            binding.btnCrossDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Saathealth", "");
                    analytics.logEvent("family_member_delete", bundle);
                    binding.btnCrossCancel.setVisibility(View.GONE);
                    binding.crossYes.setVisibility(View.VISIBLE);
                    viewModel.deleteFamilyMember(selectedMember);
                    binding.btnCrossDelete.setVisibility(View.GONE);
                    binding.btnCrossSave.setVisibility(View.VISIBLE);
                }
            });

            // Sends the edited age for selectedMember as typed and closes both panels.
            binding.btnCrossSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Saathealth", "");
                    analytics.logEvent("family_member_edit", bundle);
                    binding.btnCrossCancel.setVisibility(View.GONE);
                    binding.crossYes.setVisibility(View.VISIBLE);
                    viewModel.updateFamilyMemberAge(selectedMember, binding.etCross.getText().toString());
                    binding.addFamilyLayout.setVisibility(View.GONE);
                    binding.editFamlyLayout.setVisibility(View.GONE);
                }
            });
            // Leaves the edit panel without changes, restoring the button state for the next
            // member.
            binding.crossNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.btnCrossCancel.setVisibility(View.GONE);
                    binding.crossYes.setVisibility(View.VISIBLE);
                    binding.addFamilyLayout.setVisibility(View.GONE);
                    binding.editFamlyLayout.setVisibility(View.GONE);
                }
            });

            // Horizontal list of family tiles; the adapter is given the presenter so that tile
            // taps can reach it.
            familyAdapter = new FamilyMemberAdapter(members, getApplicationContext(), viewModel);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
            binding.fmlyRecycler.setLayoutManager(layoutManager);
            binding.fmlyRecycler.setAdapter(familyAdapter);

            // The spinner listener is set before the adapter, so the first selection it reports
            // lands in onItemSelected and sets the region.
            regionSpinner = binding.regionInput;
            regionSpinner.setOnItemSelectedListener(this);
            //Creating the ArrayAdapter instance having the region list
            ArrayAdapter aa = new ArrayAdapter(this, R.layout.spinner_item, regions);
            aa.setDropDownViewResource(R.layout.spinner_item);
            //Setting the ArrayAdapter data on the Spinner
            regionSpinner.setAdapter(aa);


            // Typing an age marks the husband row as selected and clearing it unmarks it. Ages
            // above 110 show a toast and are cleared; the setText call runs this watcher again
            // with empty text, which resets the check icons.
            binding.etHus.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        binding.husCheckNo.setVisibility(View.GONE);
                        binding.husCheckYes.setVisibility(View.VISIBLE);
                    } else if (s.length() == 0) {
                        binding.husCheckNo.setVisibility(View.VISIBLE);
                        binding.husCheckYes.setVisibility(View.GONE);
                    }
                    String age = binding.etHus.getText().toString();
                    if (!age.equalsIgnoreCase("") && Integer.parseInt(age) > 110) {

                        Toast.makeText(getApplicationContext(), getString(R.string.age_validation), Toast.LENGTH_LONG).show();
                        binding.etHus.setText("");
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            });

            // Same selection and over-110 rule as the husband row, for the wife row.
            binding.etWife.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        binding.wifeCheckNo.setVisibility(View.GONE);
                        binding.wifeCheckYes.setVisibility(View.VISIBLE);
                    } else if (s.length() == 0) {
                        binding.wifeCheckNo.setVisibility(View.VISIBLE);
                        binding.wifeCheckYes.setVisibility(View.GONE);
                    }
                    String age = binding.etWife.getText().toString();
                    if (!age.equalsIgnoreCase("") && Integer.parseInt(age) > 110) {

                        Toast.makeText(getApplicationContext(), getString(R.string.age_validation), Toast.LENGTH_LONG).show();
                        binding.etWife.setText("");
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            });

            // Same selection and over-110 rule, for the son row.
            binding.etSon.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        binding.sonCheckNo.setVisibility(View.GONE);
                        binding.sonCheckYes.setVisibility(View.VISIBLE);
                    } else if (s.length() == 0) {
                        binding.sonCheckNo.setVisibility(View.VISIBLE);
                        binding.sonCheckYes.setVisibility(View.GONE);
                    }
                    String age = binding.etSon.getText().toString();
                    if (!age.equalsIgnoreCase("") && Integer.parseInt(age) > 110) {

                        Toast.makeText(getApplicationContext(), getString(R.string.age_validation), Toast.LENGTH_LONG).show();
                        binding.etSon.setText("");
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            });

            // Same selection and over-110 rule, for the daughter row.
            binding.etDaughter.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        binding.daughterCheckNo.setVisibility(View.GONE);
                        binding.daughterCheckYes.setVisibility(View.VISIBLE);
                    } else if (s.length() == 0) {
                        binding.daughterCheckNo.setVisibility(View.VISIBLE);
                        binding.daughterCheckYes.setVisibility(View.GONE);
                    }
                    String age = binding.etDaughter.getText().toString();
                    if (!age.equalsIgnoreCase("") && Integer.parseInt(age) > 110) {

                        Toast.makeText(getApplicationContext(), getString(R.string.age_validation), Toast.LENGTH_LONG).show();
                        binding.etDaughter.setText("");
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            });

            // The edit-panel age field has no selection icons, so only the over-110 check acts
            // here.
            binding.etCross.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                    } else if (s.length() == 0) {
                    }
                    String age = binding.etCross.getText().toString();
                    if (!age.equalsIgnoreCase("") && Integer.parseInt(age) > 110) {

                        Toast.makeText(getApplicationContext(), getString(R.string.age_validation), Toast.LENGTH_LONG).show();
                        binding.etCross.setText("");
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            });

            // The first load happens only when online; otherwise the retry dialog takes over and
            // loads once a retry finds a connection.
            if (isNetworkAvailable()) {
                initBinding();
                refreshViews();
            } else {
                showConnectionErrorDialog(this, "First Custom Dialog");
            }
        }



    }

    /**
     * Index 0 is the "REGION" placeholder, so choosing it stores an empty region, which the save
     * handler rejects; any other index stores that name, for example index 3 gives "Pune".
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        //Code to perform some action when an item is selected.
        region = regions[i].equalsIgnoreCase("REGION") ? "" : regions[i];
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Opens the login screen with the task cleared, so this activity is not kept behind it.
     */
    public void navigateToLogin() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public int getVariableId() {
        return 3;
    }

    /**
     * Creates the presenter through the factory and keeps it in the viewModel field that every
     * handler in this class uses.
     */
    @Override
    public CompleteProfilePresenter createViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(CompleteProfilePresenter.class);
        return viewModel;
    }
}
