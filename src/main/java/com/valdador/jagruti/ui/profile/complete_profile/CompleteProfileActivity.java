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
    private List<FamilyMember> members = new ArrayList<>();
    String gender = "";
    String region = "";
    String selectedMember = "";
    boolean hasMembers = false;
    String age = "";
    String name = "";
    String occupation = "";
    Spinner regionSpinner;
    String[] regions = {"REGION", "Mumbai", "Delhi", "Pune"};

    /**
     * Fetched details come back through showUserDetails.
     */
    public void initBinding() {
        viewModel.fetchUserDetails();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so null is treated
        // as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The adapter is refreshed right away and the member list is fetched again. Both member panels
     * close, so any open add or edit form is dropped.
     */
    public void refreshViews() {
        familyAdapter.refresh();
        viewModel.fetchFamilyMembers();
        binding.addMemberLayout.setVisibility(View.GONE);
        binding.editMemberLayout.setVisibility(View.GONE);
    }

    public void showConnectionErrorDialog(Activity activity, String msg){

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.error_connection_layout);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView closeBtn = (ImageView) dialog.findViewById(R.id.btn_close);
        // The dialog can be cancelled, so back or an outside tap closes it with no retry. The
        // close button checks again. If the device is still offline, it opens a new dialog, and
        // this repeats until a network is found.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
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

    @Override
    public void showSelectedMember(String age, String relation, String name, String id) {

        // An age of "na" marks the add-member tile, not a real member. It opens the add panel and
        // resets all four add rows. That happens only when the stored name, age and occupation, as
        // set in showUserDetails, are all non-empty. Otherwise it asks the user to finish their
        // own profile first.
        if(age.equalsIgnoreCase("na")){
            if(!this.name.equalsIgnoreCase("") && !this.age.equalsIgnoreCase("") && !occupation.equalsIgnoreCase(""))
            {
                binding.addMemberLayout.setVisibility(View.VISIBLE);
                binding.editMemberLayout.setVisibility(View.GONE);
                binding.husbandAddIcon.setVisibility(View.VISIBLE);
                binding.husbandSelectedIcon.setVisibility(View.GONE);
                binding.husbandAgeInput.setText("");
                binding.wifeAddIcon.setVisibility(View.VISIBLE);
                binding.wifeSelectedIcon.setVisibility(View.GONE);
                binding.wifeAgeInput.setText("");
                binding.sonAddIcon.setVisibility(View.VISIBLE);
                binding.sonSelectedIcon.setVisibility(View.GONE);
                binding.sonAgeInput.setText("");
                binding.daughterAddIcon.setVisibility(View.VISIBLE);
                binding.daughterSelectedIcon.setVisibility(View.GONE);
                binding.daughterAgeInput.setText("");

            }
            else{
                Toast.makeText(this, getString(R.string.complete_first), Toast.LENGTH_LONG).show();

            }

            // Once any member exists, both spouse rows are hidden. Otherwise only the row opposite
            // the user's stored gender is shown. With an empty gender neither branch runs, and
            // both rows keep their last visibility.
            if(hasMembers){
                binding.husbandLayout.setVisibility(View.GONE);
                binding.wifeLayout.setVisibility(View.GONE);
            }
            else{
                if(gender.equalsIgnoreCase("पुरुष")){
                    binding.husbandLayout.setVisibility(View.GONE);
                    binding.wifeLayout.setVisibility(View.VISIBLE);
                }
                else if(gender.equalsIgnoreCase("महिला")){
                    binding.husbandLayout.setVisibility(View.VISIBLE);
                    binding.wifeLayout.setVisibility(View.GONE);
                }
            }

        }
        // Any other relation with a real age opens the edit panel. It records the id in
        // selectedMember, which the update and delete buttons later send. The panel always starts
        // in update mode, with delete hidden.
        if(!relation.equalsIgnoreCase("आप") && !age.equalsIgnoreCase("na")) {
            binding.addMemberLayout.setVisibility(View.GONE);
            binding.editMemberLayout.setVisibility(View.VISIBLE);
            binding.memberRelationText.setText(relation);
            binding.memberAgeInput.setText(age);
            binding.btnUpdateMember.setVisibility(View.VISIBLE);
            binding.btnDeleteMember.setVisibility(View.GONE);

            selectedMember = id;
        }
        // The user's own entry closes both panels. This block runs last, so it overrides whatever
        // the blocks above opened for that entry.
        if(relation.equalsIgnoreCase("आप")){
            binding.addMemberLayout.setVisibility(View.GONE);
            binding.editMemberLayout.setVisibility(View.GONE);
        }
    }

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
        // The adapter was built over this same list object in onCreate, so the list is cleared and
        // refilled in place. Replacing the field with a new list would leave the adapter showing
        // the old one.
        this.members.clear();
        this.members.addAll(members);
        familyAdapter.refresh();
    }

    @Override
    public void showUserDetails(String name, String email, String number, String age, String gender, String region) {
        Log.d("USERSSS", "EMAIL:"+email);


        // One animation is shared by every empty field, so they all blink in step. Alpha goes from
        // 0 to 1 in 100 ms, then reverses, and repeats until clearAnimation is called.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100); //You can manage the time of the blink with this parameter
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);

        // These fields feed the checks in showSelectedMember. occupation takes the same value as
        // gender here.
        this.gender = gender;
        this.name = name;
        this.age = age;
        this.occupation = gender;

        // Each empty value shows a placeholder in red and blinks. A filled value shows the value
        // in navy and stops any earlier blink.
        if(name.equalsIgnoreCase("")){
            binding.nameText.setText("नाम");
            int color = binding.nameText.getContext().getResources().getColor(R.color.red_dark2);
            binding.nameText.setTextColor(color);
            binding.nameText.startAnimation(animation);
        }
        else{
            binding.nameText.setText(name);
            int color = binding.nameText.getContext().getResources().getColor(R.color.navy_blue_dark);
            binding.nameText.setTextColor(color);
            binding.nameText.clearAnimation();
        }



        if(email.equalsIgnoreCase("")){
            binding.emailText.setText("Add Email");
            int color = binding.emailText.getContext().getResources().getColor(R.color.red_dark2);
            binding.emailText.setTextColor(color);
            binding.emailText.startAnimation(animation);
        }
        else{
            binding.emailText.setText(email);
            int color = binding.emailText.getContext().getResources().getColor(R.color.navy_blue_dark);
            binding.emailText.setTextColor(color);
            binding.emailText.clearAnimation();
        }

        binding.phoneText.setText(number);

        if(age.equalsIgnoreCase("")){
            binding.ageText.setText("उम्र");
            int color = binding.ageText.getContext().getResources().getColor(R.color.red_dark2);
            binding.ageText.setTextColor(color);
            binding.ageText.startAnimation(animation);
        }
        else{
            binding.ageText.setText("उम्र: "+age+" | ");
            int color = binding.ageText.getContext().getResources().getColor(R.color.navy_blue_dark);
            binding.ageText.setTextColor(color);
            binding.ageText.clearAnimation();
        }

        if(gender.equalsIgnoreCase("")){
            binding.genderText.setText(" लिंग");
            int color = binding.genderText.getContext().getResources().getColor(R.color.red_dark2);
            binding.genderText.setTextColor(color);
            binding.genderText.startAnimation(animation);
        }
        else{
            binding.genderText.setText(gender);
            int color = binding.genderText.getContext().getResources().getColor(R.color.navy_blue_dark);
            binding.genderText.setTextColor(color);
            binding.genderText.clearAnimation();
        }

        if(region.equalsIgnoreCase("")){
            binding.locationText.setText("लोकेशन");
            int color = binding.locationText.getContext().getResources().getColor(R.color.red_dark2);
            binding.locationText.setTextColor(color);
            binding.locationText.startAnimation(animation);
        }
        else{
            binding.locationText.setText(region);
            int color = binding.locationText.getContext().getResources().getColor(R.color.navy_blue_dark);
            binding.locationText.setTextColor(color);
            binding.locationText.clearAnimation();
        }
        binding.nameInput.setText(name);
        binding.emailInput.setText(email);
        binding.ageInput.setText(age);
        binding.genderInput.setText(gender);

        // The gender value picks the avatar and highlights the matching option. The strings must
        // equal the ones the male and female option handlers assign.
        if(gender.equalsIgnoreCase("महिला")){
            binding.profileImage.setImageDrawable(getResources().getDrawable(R.mipmap.userprofile_female));
            binding.maleOption.setBackgroundResource(R.color.light_gray);
            binding.femaleOption.setBackgroundResource(R.color.navy_blue_dark);
        }
        if(gender.equalsIgnoreCase("पुरुष")){
            binding.profileImage.setImageDrawable(getResources().getDrawable(R.mipmap.userprofile_male));
            binding.maleOption.setBackgroundResource(R.color.navy_blue_dark);
            binding.femaleOption.setBackgroundResource(R.color.light_gray);
        }
        if(gender.equalsIgnoreCase("")){
            binding.profileImage.setImageDrawable(getResources().getDrawable(R.mipmap.userprofile_placeholder));
            binding.maleOption.setBackgroundResource(R.color.light_gray);
            binding.femaleOption.setBackgroundResource(R.color.light_gray);
        }

        // The indexes must follow the order of the regions array: 0 for the placeholder, then
        // Mumbai, Delhi, Pune. A stored region that matches none of these leaves the spinner where
        // it was.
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

        // The profile stays hidden until details arrive. refreshViews then loads the family list,
        // so members are always fetched after the user's own details.
        binding.profileContainer.setVisibility(View.VISIBLE);
        refreshViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_profile;
    }

    public void showAgePrompt(String name) {
        Toast.makeText(getApplicationContext(), "कृपया " + name +" का उम्र लिखें", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onDataUpdated() {
        refreshViews();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity. A fresh ProfileActivity is then started in a
        // cleared task, so back from there does not return here.
        super.onBackPressed();

        Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // viewModel is used right after super.onCreate, so createViewModel must have assigned it
        // by then.
        binding = getViewDataBinding();
        FirebaseFirestore.getInstance();
        viewModel.setNavigator(this);

        // A user who is not logged in is sent to login, and none of the setup below runs. No
        // listeners are attached and analytics stays unset. Every listener that logs an event is
        // attached only in the else branch.
        if(!viewModel.isUserLoggedIn()){
            navigateToLogin();
        }
        else {
            analytics = FirebaseAnalytics.getInstance(this);
            binding.addMemberLayout.setVisibility(View.GONE);
            binding.editMemberLayout.setVisibility(View.GONE);
            binding.btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            binding.profileDetailsLayout.setVisibility(View.VISIBLE);
            binding.profileEditLayout.setVisibility(View.GONE);
            binding.btnEditProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Saathealth", "");
                    analytics.logEvent("profile_edit", bundle);
                    binding.profileDetailsLayout.setVisibility(View.GONE);
                    binding.profileEditLayout.setVisibility(View.VISIBLE);
                }
            });

            // This changes only the pending gender used by the profile save. The stored details
            // stay unchanged until the update succeeds and showUserDetails runs again.
            binding.maleOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gender = "पुरुष";
                    binding.maleOption.setBackgroundResource(R.color.navy_blue_dark);
                    binding.femaleOption.setBackgroundResource(R.color.light_gray);
                }
            });

            binding.femaleOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gender = "महिला";
                    binding.maleOption.setBackgroundResource(R.color.light_gray);
                    binding.femaleOption.setBackgroundResource(R.color.navy_blue_dark);
                }
            });

            binding.btnSaveProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Saathealth", "");
                    analytics.logEvent("profile_save", bundle);

                    String name = binding.nameInput.getText().toString();
                    String email = binding.emailInput.getText().toString();
                    String age = binding.ageInput.getText().toString().trim();


                    // Checks run in a fixed order: age, then region, then gender. Only the first
                    // failure is reported. The age must be non-empty and at most 110, so "110"
                    // passes and "111" is rejected. The profile panel switches back to details
                    // only when the update call is made.
                    if (!age.equalsIgnoreCase("") && Integer.parseInt(age) <= 110) {
                        if (region.equalsIgnoreCase("")) {
                            Toast.makeText(CompleteProfileActivity.this, getString(R.string.select_your_location), Toast.LENGTH_LONG).show();
                        } else if (!gender.equalsIgnoreCase("")) {
                            viewModel.updateUserProfile(name, email, age, gender, region);
                            binding.profileDetailsLayout.setVisibility(View.VISIBLE);
                            binding.profileEditLayout.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.enter_gender), Toast.LENGTH_LONG).show();

                        }
                    } else {

                        Toast.makeText(getApplicationContext(), getString(R.string.age_validation), Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Tapping a selected relation deselects it and clears its age, so it is left out of
            // the next save.
            binding.husbandSelectedIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.husbandSelectedIcon.setVisibility(View.GONE);
                    binding.husbandAddIcon.setVisibility(View.VISIBLE);
                    binding.husbandAgeInput.setText("");
                }
            });

            binding.wifeSelectedIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.wifeSelectedIcon.setVisibility(View.GONE);
                    binding.wifeAddIcon.setVisibility(View.VISIBLE);
                    binding.wifeAgeInput.setText("");
                }
            });

            binding.sonSelectedIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.sonSelectedIcon.setVisibility(View.GONE);
                    binding.sonAddIcon.setVisibility(View.VISIBLE);
                    binding.sonAgeInput.setText("");
                }
            });

            binding.daughterSelectedIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.daughterSelectedIcon.setVisibility(View.GONE);
                    binding.daughterAddIcon.setVisibility(View.VISIBLE);
                    binding.daughterAgeInput.setText("");
                }
            });
            binding.btnCloseAddMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.addMemberLayout.setVisibility(View.GONE);
                }
            });

            binding.btnSaveMembers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Saathealth", "");
                    analytics.logEvent("family_member_save", bundle);
                    // All four rows are checked before anything is saved. One selected row with an
                    // empty age stops the whole save, so no member is added.
                    if (binding.husbandSelectedIcon.getVisibility() == View.VISIBLE && binding.husbandAgeInput.getText().toString().equalsIgnoreCase("")) {
                        showAgePrompt(getString(R.string.father_txt));
                        return;
                    }
                    if (binding.wifeSelectedIcon.getVisibility() == View.VISIBLE && binding.wifeAgeInput.getText().toString().equalsIgnoreCase("")) {
                        showAgePrompt(getString(R.string.wife_txt));

                        return;
                    }
                    if (binding.sonSelectedIcon.getVisibility() == View.VISIBLE && binding.sonAgeInput.getText().toString().equalsIgnoreCase("")) {
                        showAgePrompt(getString(R.string.son_txt));

                        return;
                    }
                    if (binding.daughterSelectedIcon.getVisibility() == View.VISIBLE && binding.daughterAgeInput.getText().toString().equalsIgnoreCase("")) {
                        showAgePrompt(getString(R.string.daught_txt));
                        return;
                    }

                    // A row counts as chosen only while its selected icon is visible. The text
                    // watchers below show that icon whenever the age field is non-empty.
                    if (binding.husbandSelectedIcon.getVisibility() == View.VISIBLE)
                        viewModel.addFamilyMember("पति", binding.husbandAgeInput.getText().toString());

                    if (binding.wifeSelectedIcon.getVisibility() == View.VISIBLE)
                        viewModel.addFamilyMember("पत्नी", binding.wifeAgeInput.getText().toString());

                    if (binding.sonSelectedIcon.getVisibility() == View.VISIBLE)
                        viewModel.addFamilyMember("बेटा", binding.sonAgeInput.getText().toString());

                    if (binding.daughterSelectedIcon.getVisibility() == View.VISIBLE)
                        viewModel.addFamilyMember("बेटी", binding.daughterAgeInput.getText().toString());

                    // After saving, every row goes back to the unselected state with an empty age.
                    // refreshViews then closes the panels and fetches the list again.
                    binding.husbandSelectedIcon.setVisibility(View.GONE);
                    binding.husbandAddIcon.setVisibility(View.VISIBLE);
                    binding.wifeSelectedIcon.setVisibility(View.GONE);
                    binding.wifeAddIcon.setVisibility(View.VISIBLE);
                    binding.sonSelectedIcon.setVisibility(View.GONE);
                    binding.sonAddIcon.setVisibility(View.VISIBLE);
                    binding.daughterSelectedIcon.setVisibility(View.GONE);
                    binding.daughterAddIcon.setVisibility(View.VISIBLE);
                    binding.husbandAgeInput.setText("");
                    binding.wifeAgeInput.setText("");
                    binding.sonAgeInput.setText("");
                    binding.daughterAgeInput.setText("");
                    refreshViews();
                }
            });

            binding.btnShowDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.btnShowDelete.setVisibility(View.GONE);
                    binding.btnCancelDelete.setVisibility(View.VISIBLE);
                    binding.btnDeleteMember.setVisibility(View.VISIBLE);
                    binding.btnUpdateMember.setVisibility(View.GONE);
                }
            });
            binding.btnCancelDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.btnCancelDelete.setVisibility(View.GONE);
                    binding.btnShowDelete.setVisibility(View.VISIBLE);
                    binding.btnDeleteMember.setVisibility(View.GONE);
                    binding.btnUpdateMember.setVisibility(View.VISIBLE);
                }
            });

            // The delete uses the id recorded when a member was last opened. Afterwards the
            // buttons go back to update mode, ready for the next member.
            binding.btnDeleteMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Saathealth", "");
                    analytics.logEvent("family_member_delete", bundle);
                    binding.btnCancelDelete.setVisibility(View.GONE);
                    binding.btnShowDelete.setVisibility(View.VISIBLE);
                    viewModel.deleteFamilyMember(selectedMember);
                    binding.btnDeleteMember.setVisibility(View.GONE);
                    binding.btnUpdateMember.setVisibility(View.VISIBLE);
                }
            });

            // The age in the edit field is sent as it stands. Its watcher clears anything above
            // 110 before this point.
            binding.btnUpdateMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Saathealth", "");
                    analytics.logEvent("family_member_edit", bundle);
                    binding.btnCancelDelete.setVisibility(View.GONE);
                    binding.btnShowDelete.setVisibility(View.VISIBLE);
                    viewModel.updateFamilyMemberAge(selectedMember, binding.memberAgeInput.getText().toString());
                    binding.addMemberLayout.setVisibility(View.GONE);
                    binding.editMemberLayout.setVisibility(View.GONE);
                }
            });
            // This closes both panels and resets the delete toggle, so the next member opens in
            // update mode.
            binding.btnCloseEditMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.btnCancelDelete.setVisibility(View.GONE);
                    binding.btnShowDelete.setVisibility(View.VISIBLE);
                    binding.addMemberLayout.setVisibility(View.GONE);
                    binding.editMemberLayout.setVisibility(View.GONE);
                }
            });

            familyAdapter = new FamilyMemberAdapter(members, getApplicationContext(), viewModel);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
            binding.familyRecyclerView.setLayoutManager(layoutManager);
            binding.familyRecyclerView.setAdapter(familyAdapter);

            regionSpinner = binding.spinnerRegion;
            regionSpinner.setOnItemSelectedListener(this);
            //Creating the ArrayAdapter instance having the region list
            ArrayAdapter aa = new ArrayAdapter(this, R.layout.spinner_item, regions);
            aa.setDropDownViewResource(R.layout.spinner_item);
            //Setting the ArrayAdapter data on the Spinner
            regionSpinner.setAdapter(aa);


            binding.husbandAgeInput.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // This switches between the add and selected icons as text appears or
                    // disappears. The relation therefore follows from a typed age, with no
                    // separate tap needed.
                    if (s.length() > 0) {
                        binding.husbandAddIcon.setVisibility(View.GONE);
                        binding.husbandSelectedIcon.setVisibility(View.VISIBLE);
                    } else if (s.length() == 0) {
                        binding.husbandAddIcon.setVisibility(View.VISIBLE);
                        binding.husbandSelectedIcon.setVisibility(View.GONE);
                    }
                    String age = binding.husbandAgeInput.getText().toString();
                    // Ages above 110 are rejected as they are typed. Clearing the field fires this
                    // watcher again with empty text, which restores the add icon. For example,
                    // typing "111" shows the toast, empties the field and deselects the row.
                    if (!age.equalsIgnoreCase("") && Integer.parseInt(age) > 110) {

                        Toast.makeText(getApplicationContext(), getString(R.string.age_validation), Toast.LENGTH_LONG).show();
                        binding.husbandAgeInput.setText("");
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            });

            binding.wifeAgeInput.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        binding.wifeAddIcon.setVisibility(View.GONE);
                        binding.wifeSelectedIcon.setVisibility(View.VISIBLE);
                    } else if (s.length() == 0) {
                        binding.wifeAddIcon.setVisibility(View.VISIBLE);
                        binding.wifeSelectedIcon.setVisibility(View.GONE);
                    }
                    String age = binding.wifeAgeInput.getText().toString();
                    if (!age.equalsIgnoreCase("") && Integer.parseInt(age) > 110) {

                        Toast.makeText(getApplicationContext(), getString(R.string.age_validation), Toast.LENGTH_LONG).show();
                        binding.wifeAgeInput.setText("");
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            });

            binding.sonAgeInput.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        binding.sonAddIcon.setVisibility(View.GONE);
                        binding.sonSelectedIcon.setVisibility(View.VISIBLE);
                    } else if (s.length() == 0) {
                        binding.sonAddIcon.setVisibility(View.VISIBLE);
                        binding.sonSelectedIcon.setVisibility(View.GONE);
                    }
                    String age = binding.sonAgeInput.getText().toString();
                    if (!age.equalsIgnoreCase("") && Integer.parseInt(age) > 110) {

                        Toast.makeText(getApplicationContext(), getString(R.string.age_validation), Toast.LENGTH_LONG).show();
                        binding.sonAgeInput.setText("");
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            });

            binding.daughterAgeInput.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        binding.daughterAddIcon.setVisibility(View.GONE);
                        binding.daughterSelectedIcon.setVisibility(View.VISIBLE);
                    } else if (s.length() == 0) {
                        binding.daughterAddIcon.setVisibility(View.VISIBLE);
                        binding.daughterSelectedIcon.setVisibility(View.GONE);
                    }
                    String age = binding.daughterAgeInput.getText().toString();
                    if (!age.equalsIgnoreCase("") && Integer.parseInt(age) > 110) {

                        Toast.makeText(getApplicationContext(), getString(R.string.age_validation), Toast.LENGTH_LONG).show();
                        binding.daughterAgeInput.setText("");
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            });

            binding.memberAgeInput.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // This field has no icons to toggle, so only the 110 upper bound is applied
                    // here.
                    if (s.length() > 0) {
                    } else if (s.length() == 0) {
                    }
                    String age = binding.memberAgeInput.getText().toString();
                    if (!age.equalsIgnoreCase("") && Integer.parseInt(age) > 110) {

                        Toast.makeText(getApplicationContext(), getString(R.string.age_validation), Toast.LENGTH_LONG).show();
                        binding.memberAgeInput.setText("");
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            });

            // Details are fetched only when a network is present. Otherwise the retry dialog
            // handles the fetch once a connection exists.
            if (isNetworkAvailable()) {
                initBinding();
                refreshViews();
            } else {
                showConnectionErrorDialog(this, "First Custom Dialog");
            }
        }



    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        //Code to perform some action when an item is selected.
        region = regions[i].equalsIgnoreCase("REGION") ? "" : regions[i];
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * The task is cleared so that back from login cannot return to this screen.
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

    @Override
    public CompleteProfilePresenter createViewModel() {
        // The instance is stored in the field as well as returned, because every handler in this
        // class reads viewModel.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(CompleteProfilePresenter.class);
        return viewModel;
    }
}
