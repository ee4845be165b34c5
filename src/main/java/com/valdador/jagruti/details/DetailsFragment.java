/*
 * Shows a registration form in a dialog 90% of the screen wide, fills its spinners from array
 * resources and reloads the city list whenever a state is picked. The DetailsViewModel gets this
 * fragment as its target, so its sendDetails call comes back into submitForm with an empty map.
 * submitForm checks the fields in a fixed order and shows a toast for the first failure. If every
 * check passes, it fills the map, logs an analytics event and hands the map to the LoginView
 * activity kept in onAttach. Injection and view-model setup happen in onCreateView, so none of
 * them exist before the view is created.
 */
package com.valdador.jagruti.details;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import androidx.fragment.app.FragmentManager;

import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.about.AboutFragment;
import com.valdador.jagruti.base.BaseDialogFragment;
import com.valdador.jagruti.databinding.RegisterBinding;
import com.valdador.jagruti.ui.login.LoginView;

import java.util.Map;

import javax.inject.Inject;

public class DetailsFragment extends BaseDialogFragment implements DetailsView {


    /**
     * Gender chosen with the two image buttons: 0 none, 1 male, 2 female. Each button switches its
     * own value on and off.
     */
    int gender = 0;
    /**
     * Set in onCreateView. submitForm and every listener read the form through it, so none of them
     * can run before the view exists.
     */
    private RegisterBinding binding;
    /**
     * Full name from the last submission that passed every check, in the form "first last".
     */
    private String name;
    /**
     * Activity that receives the completed map. It is set only when the host implements LoginView
     * and otherwise stays null.
     */
    private LoginView host2;
    /**
     * Created in onCreateView from the host activity and reused by submitForm.
     */
    private FirebaseAnalytics analytics;

    private DetailsViewModel viewModel;
    /**
     * Filled by AndroidSupportInjection.inject in onCreateView, or by DetailsMembersInjector, and
     * must be set before ViewModelProviders.of reads it.
     */
    @Inject
    ViewModelFactory viewModelFactory;
    public static DetailsFragment newInstance() {
        return new DetailsFragment();
    }

    /**
     * Display names compared with the state spinner's selected text. Index j here pairs with
     * STATE_CODES[j], so both arrays must keep the same order and the same length, 36 entries
     * each.
     */
    private static final String[] STATE_NAMES = new String []{
            "Andhra Pradesh",
            "Arunachal Pradesh",
            "Assam",
            "Bihar",
            "Chhattisgarh",
            "Goa",
            "Gujarat",
            "Haryana",
            "Himachal Pradesh",
            "Jammu and Kashmir",
            "Jharkhand",
            "Karnataka",
            "Kerala",
            "Madhya Pradesh",
            "Maharashtra",
            "Manipur",
            "Meghalaya",
            "Mizoram",
            "Nagaland",
            "Odisha",
            "Punjab",
            "Rajasthan",
            "Sikkim",
            "Tamil Nadu",
            "Telangana",
            "Tripura",
            "Uttar Pradesh",
            "West Bengal",
            "Andaman and Nicobar Islands",
            "Chandigarh",
            "Dadra and Nagar Haveli",
            "Daman and Diu",
            "Delhi",
            "Lakshadweep",
            "Ladakh",
            "Puducherry"
    };

    // array resource names of the cities, by index of STATE_NAMES
    private static final String[] STATE_CODES = new String []{
            "AP",
            "Arunachal_Pradesh",
            "Assam",
            "Bihar",
            "Chhattisgarh",
            "Goa",
            "Gujarat",
            "Haryana",
            "HP",
            "JK",
            "Jharkhand",
            "Karnataka",
            "Kerala",
            "MP",
            "Maharashtra",
            "Manipur",
            "Meghalaya",
            "Mizoram",
            "Nagaland",
            "Odisha",
            "Punjab",
            "Rajasthan",
            "Sikkim",
            "TN",
            "Telangana",
            "Tripura",
            "UP",
            "WB",
            "AN",
            "Chandigarh",
            "DNH",
            "DD",
            "Delhi",
            "Lakshadweep",
            "Ladakh",
            "Puducherry"
    };
    private String[] REGIONS = {"REGION", "Mumbai", "Delhi", "Pune"};

    /**
     * Builds only the dialog window. DialogFragment later sets the view from onCreateView as the
     * dialog content, in place of the empty RelativeLayout set here.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        double width = getResources().getDisplayMetrics().widthPixels;
        double multiplier = 0.9;
        // Width is 90% of the screen width, truncated: a 1080 px screen gives 972.0, so 972 px,
        // and a 1081 px screen gives 972.9, also 972 px.
        int widthfinal = (int) (width * multiplier);
        int height = getResources().getDisplayMetrics().heightPixels;


        RelativeLayout parentlayout = new RelativeLayout(getActivity());
        ViewGroup.LayoutParams relParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parentlayout.setLayoutParams(relParams);

        // Uses the fragment's theme, and hides the soft keyboard on any touch that arrives while a
        // view has focus.
        Dialog dialog = new Dialog(getContext(), getTheme()) {
            @Override
            public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                // The touch is still passed on, so hiding the keyboard does not swallow taps on
                // fields or buttons.
                return super.dispatchTouchEvent(ev);
            }
        };

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(parentlayout);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Fixed width from above and wrap-content height, where the base class wraps both.
            dialog.getWindow().setLayout(widthfinal, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A tap outside the window does not close the form, so a stray tap does not lose entered
        // values.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Shows the dialog under AboutFragment.TAG, so BaseDialogFragment.show first removes any
     * fragment already added under that tag and puts the transaction on the back stack.
     */
    public void showDetails(FragmentManager manager) {

        super.show(manager, AboutFragment.TAG);
    }

    @Override
    public void submitForm(Map map) {

        // Digit check for age. An empty string leaves isnum true, which is why the empty-age check
        // comes before the !isnum check. For example, "25" passes while "2.5" and "-3" fail.
        boolean isnum = true;
        String num = binding.ageField.getText().toString();
        for(char c : num.toCharArray()){
            if(!Character.isDigit(c)){
                isnum =  false;
                break;
            }
        }

        // Checks run top to bottom and stop at the first failure, so each submission shows at most
        // one toast. Position 0 of every spinner counts as no choice.
        if(binding.genderDrop.getSelectedItemPosition() ==0){
            Toast.makeText(FacebookSdk.getApplicationContext(), "Please select your gender", Toast.LENGTH_SHORT).show();
        }
        else if(binding.firstNameField.getText().toString().length() < 3){
            Toast.makeText(FacebookSdk.getApplicationContext(), "First name should be minimum 3 characters in length", Toast.LENGTH_SHORT).show();
        }
        else if(binding.lastNameField.getText().toString().isEmpty()){
            Toast.makeText(FacebookSdk.getApplicationContext(), "Last name cannot be empty", Toast.LENGTH_SHORT).show();
        }
        else if(binding.ageField.getText().toString().isEmpty()) {
            Toast.makeText(FacebookSdk.getApplicationContext(), "Age cannot be empty", Toast.LENGTH_SHORT).show();
        }
        else if(!isnum){
            Toast.makeText(FacebookSdk.getApplicationContext(), "Age should be a number", Toast.LENGTH_SHORT).show();
        }
        else if(Integer.parseInt(num) <1){
            Toast.makeText(FacebookSdk.getApplicationContext(), "Enter a valid age", Toast.LENGTH_SHORT).show();
        }
        else if(Integer.parseInt(num) >99){
            Toast.makeText(FacebookSdk.getApplicationContext(), "Enter a valid age", Toast.LENGTH_SHORT).show();
        }
        else if(binding.cityDrop.getSelectedItemPosition() ==0){
            Toast.makeText(FacebookSdk.getApplicationContext(), "Please select a city", Toast.LENGTH_SHORT).show();
        }
        else if(binding.stateDrop.getSelectedItemPosition() ==0){
            Toast.makeText(FacebookSdk.getApplicationContext(), "Please select a state", Toast.LENGTH_SHORT).show();
        }
        else if(binding.langDrop.getSelectedItemPosition() ==0){
            Toast.makeText(FacebookSdk.getApplicationContext(), "Please select a language", Toast.LENGTH_SHORT).show();
        }
        else if(binding.fnDrop.getSelectedItemPosition() ==0){
            Toast.makeText(FacebookSdk.getApplicationContext(), "Please select number of family members", Toast.LENGTH_SHORT).show();
        }
        else {
            binding.loadingProgress.setVisibility(View.VISIBLE);
            // First and last name joined by one space: first "Abc" and last "X" give "Abc X".
            name = binding.firstNameField.getText().toString() + " " + binding.lastNameField.getText().toString();
            String city = binding.cityDrop.getSelectedItem().toString();
            String state = binding.stateDrop.getSelectedItem().toString();
            String lang = binding.langDrop.getSelectedItem().toString();
            String fam_mem = binding.fnDrop.getSelectedItem().toString();
            map.put("name", name);
            map.put("age", num);
            // Gender comes from the gender spinner, not the image buttons. Position 2 maps to Male
            // and 1 to Female, and any higher position adds no gender entry.
            if(binding.genderDrop.getSelectedItemPosition() ==2){
                map.put("gender","Male");
            }
            else if(binding.genderDrop.getSelectedItemPosition() ==1){
                map.put("gender","Female");
            }
            map.put("city", city);
            map.put("state", state);
            map.put("language", lang);
            map.put("Family members", fam_mem);

            // tnc is stored as a Boolean while every other value is a String, so code reading the
            // map must not assume String values.
            map.put("tnc", true);
            Bundle params = new Bundle();
            // The analytics parameter carries the city just stored in the map.
            params.putString("Saathealth", map.get("city").toString());
            analytics.logEvent("region_enter_region", params);

            // host2 is set in onAttach(Activity) and is null when the activity does not implement
            // LoginView.
            host2.showUserDetails(map);
        }

    }

    /**
     * Reached through super.onAttach(Context) when the fragment attaches to an activity. It keeps
     * the activity as host2 only if it implements LoginView.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof LoginView) {
            host2 = (LoginView) activity;
        }
    }

    /**
     * Only delegates. BaseDialogFragment stores the BaseActivity host that onCreateView later
     * passes to FirebaseAnalytics.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching to container, because DialogFragment places the root in the
        // dialog.
        binding = (RegisterBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_details, container, false);
        View view = binding.getRoot();

        // Injection happens here and not in onCreate, so viewModelFactory is usable only from this
        // point on.
        dagger.android.support.AndroidSupportInjection.inject(this);
        // Scoped to this fragment, so the same DetailsViewModel is returned when the view is
        // recreated while the fragment lives.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(DetailsViewModel.class);
        binding.setViewModel(viewModel);
        // The view model holds this target weakly, and sendDetails depends on it to call
        // submitForm.
        viewModel.setTarget(this);

        // loads the cities of the selected state
        binding.stateDrop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // For a real state, STATE_NAMES is searched in order for the spinner's text, and
                // the matching index picks the array resource name from STATE_CODES. For example,
                // "Himachal Pradesh" at index 8 gives "HP", which getIdentifier resolves in the
                // app's package. If no name matches, the city list stays as it was.
                if (binding.stateDrop.getSelectedItemPosition() != 0) {
                    for (int j = 0; j < STATE_NAMES.length; j++) {
                        if (binding.stateDrop.getSelectedItem().equals(STATE_NAMES[j])) {
                            String pos = STATE_CODES[j];
                            // getIdentifier returns 0 when no array resource has that name.
                            int no = getResources().getIdentifier(pos, "array", FacebookSdk.getApplicationContext().getPackageName());

                            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(FacebookSdk.getApplicationContext(), no, R.layout.spinner_item);
                            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                            // A new adapter resets the city selection, so a city picked for an
                            // earlier state is not kept.
                            binding.cityDrop.setAdapter(adapter);
                        }
                    }
                }
                else {
                    // With the placeholder state chosen, the city list goes back to R.array.none.
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(FacebookSdk.getApplicationContext(), R.array.none, R.layout.spinner_item);
                    adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                    binding.cityDrop.setAdapter(adapter);
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        } );

        // From 0 or 2, the male button selects male (1) and shows the female image unselected.
        // From 1 it clears both and returns to 0.
        binding.genderMaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (gender){
                    case 0:
                        gender = 1;
                        binding.genderMaleButton.setImageResource(R.drawable.male_option_selected);
                        binding.genderFemaleButton.setImageResource(R.drawable.female_option);
                        break;
                    case 2:
                        gender = 1;
                        binding.genderMaleButton.setImageResource(R.drawable.male_option_selected);
                        binding.genderFemaleButton.setImageResource(R.drawable.female_option);
                        break;
                    case 1:
                        gender = 0;
                        binding.genderMaleButton.setImageResource(R.drawable.male_option);
                        binding.genderFemaleButton.setImageResource(R.drawable.female_option);

                        break;
                }
            }
        });

        // Mirror of the male button: from 0 or 1 it selects female (2), and from 2 it returns to
        // 0. Both listeners share the gender field, so at most one image shows as selected.
        binding.genderFemaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (gender){
                    case 0:
                        gender = 2;
                        binding.genderMaleButton.setImageResource(R.drawable.male_option);
                        binding.genderFemaleButton.setImageResource(R.drawable.female_option_selected);
                        break;
                    case 2:
                        gender = 0;
                        binding.genderMaleButton.setImageResource(R.drawable.male_option);
                        binding.genderFemaleButton.setImageResource(R.drawable.female_option);
                        break;
                    case 1:
                        gender = 2;
                        binding.genderMaleButton.setImageResource(R.drawable.male_option);
                        binding.genderFemaleButton.setImageResource(R.drawable.female_option_selected);
                        break;
                }
            }
        });

        Spinner spinner = binding.genderDrop;
        // Each spinner's entries come from an array resource, and submitForm treats each one's
        // first entry as no choice.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.gender_menu, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        Spinner spinner1 = binding.stateDrop;
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(getContext(), R.array.states, R.layout.spinner_item);
        adapter1.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter1);

        Spinner spinner3 = binding.cityDrop;
        // The city list starts from R.array.none until a state is chosen.
        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(getContext(), R.array.none, R.layout.spinner_item);
        adapter3.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinner3.setAdapter(adapter3);

        Spinner spinner4 = binding.langDrop;
        ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(getContext(), R.array.languages, R.layout.spinner_item);
        adapter4.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinner4.setAdapter(adapter4);

        Spinner spinner5 = binding.fnDrop;
        ArrayAdapter<CharSequence> adapter5 = ArrayAdapter.createFromResource(getContext(), R.array.numbers, R.layout.spinner_item);
        adapter5.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinner5.setAdapter(adapter5);

        // getBaseActivity() is the BaseActivity stored in onAttach. It is null if the activity is not one.
        analytics = FirebaseAnalytics.getInstance(getBaseActivity());
        // Logged every time the view is created, so a recreated view logs another welcome event.
        Bundle welcome = new Bundle();
        welcome.putString("Saathealth", "");
        analytics.logEvent("welcome_screen", welcome);

        return view;
    }


}
