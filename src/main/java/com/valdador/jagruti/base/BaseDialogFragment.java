/*
 * Base dialog fragment that builds a titleless, transparent, wrap-content dialog which a touch
 * outside does not close, and keeps track of the BaseActivity it is attached to. show replaces any
 * fragment already shown under the same tag and records the transaction on the back stack.
 * notifyHost dismisses the dialog and then reports the tag to the host. The host reference exists
 * only between onAttach and onDetach.
 */
package com.valdador.jagruti.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

//1 set border less
//2 transparent background
public abstract class BaseDialogFragment extends androidx.fragment.app.DialogFragment {


    /**
     * Stays null when the fragment is attached to an activity that is not a BaseActivity.
     */
    private BaseActivity host; // is of the type base activity.




    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;


        // Empty full-size placeholder content; DialogFragment later replaces it with the view a
        // subclass returns from onCreateView.
        RelativeLayout parentlayout = new RelativeLayout(getActivity());
        ViewGroup.LayoutParams relParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parentlayout.setLayoutParams(relParams);

        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(parentlayout);

        // getWindow() can return null, so the window styling is skipped instead of throwing.
        if (dialog.getWindow() != null)
        {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCanceledOnTouchOutside(false);




        return dialog;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        // An earlier fragment under the same tag is removed in the same transaction, so the new
        // dialog does not stack on top of it.
        androidx.fragment.app.Fragment prevFragment = manager.findFragmentByTag(tag);
        if (prevFragment != null) {
            transaction.remove(prevFragment);
        }
        // With the transaction on the back stack, popping the stack undoes both the removal and
        // the add.
        transaction.addToBackStack((String) null);
        // This overload adds the fragment to the transaction and commits it.
        show(transaction, tag);

    }

    public void notifyHost(String tag) {
        // dismiss runs first, so the host learns of the tag only after the dialog has started
        // closing.
        dismiss();
        // getBaseActivity() is null after onDetach, so call this only while attached.
        getBaseActivity().onDialogShown(tag);

    }

    public BaseActivity getBaseActivity() {
        return host;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            host = (BaseActivity) context;
            host.onAttachedToHost();
        }
    }




    @Override
    public void onDetach() {
        // Cleared before super so the detached fragment no longer holds the activity.
        host = null;

        super.onDetach();
    }
}
