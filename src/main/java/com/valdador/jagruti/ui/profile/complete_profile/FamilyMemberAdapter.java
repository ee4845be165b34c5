/*
 * Renders the presenter's family member list as tiles showing name, age, relation and a picture
 * chosen from those values. The list object is shared with the presenter, which clears and refills
 * it on each load. A tap on a tile's picture copies that member's fields into the adapter and
 * sends them through CompleteProfilePresenter.delegateShowMember to the view, then rebinds every
 * row.
 */
package com.valdador.jagruti.ui.profile.complete_profile;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdador.jagruti.R;
import com.valdador.jagruti.offer.FamilyMember;

import java.util.List;

public class FamilyMemberAdapter extends RecyclerView.Adapter<FamilyMemberAdapter.FamilyMemberViewHolder> {

  private List<FamilyMember> members;
  private String selectedName, selectedAge, selectedRelation, selectedId;
  private CompleteProfilePresenter presenter;

  public FamilyMemberAdapter(List<FamilyMember> members, Context context, CompleteProfilePresenter presenter) {
    // Keeps the reference, not a copy, so the presenter's refills change what getItemCount
    // reports.
    this.members = members;
    this.presenter = presenter;
    Log.d("CHEEECK :: 1", "changed");
  }

  @Override
  public int getItemCount() {
    return members.size();
  }

  @Override
  public void onBindViewHolder(FamilyMemberViewHolder holder, int position) {
    holder.nameView.setText(members.get(position).getName());
    holder.ageView.setText(members.get(position).getAge());
    holder.relationView.setText(members.get(position).getRelation());

    Log.d("GENDER_FAMILY:: 1", members.get(position).getRelation());
    // Icon checks run in order, and a later match replaces an earlier one. The placeholder's age
    // na gives the add icon, while the user's own entry, named आप, ends on the male or female icon
    // instead of the son or daughter one. Example: आप with relation बेटी first gets the girl icon,
    // then the female icon.
    if (members.get(position).getAge().equalsIgnoreCase("na")) {
      holder.photoView.setImageResource(R.mipmap.userprofile_family_memeber_add);
    }

    if (members.get(position).getRelation().equalsIgnoreCase("बेटा")) {
      holder.photoView.setImageResource(R.mipmap.user_profileboy);
    }

    if (members.get(position).getRelation().equalsIgnoreCase("बेटी")) {
      holder.photoView.setImageResource(R.mipmap.user_profilegirl);
    }


    if (members.get(position).getRelation().equalsIgnoreCase("पति")) {
      holder.photoView.setImageResource(R.mipmap.userprofile_male);
    }

    if (members.get(position).getRelation().equalsIgnoreCase("पत्नी")) {
      holder.photoView.setImageResource(R.mipmap.userprofile_female);
    }

    if(members.get(position).getName().equalsIgnoreCase("आप")&& members.get(position).getRelation().equalsIgnoreCase("बेटा"))
    {
      holder.photoView.setImageResource(R.mipmap.userprofile_male);

    }
    if(members.get(position).getName().equalsIgnoreCase("आप")&& members.get(position).getRelation().equalsIgnoreCase("बेटी"))
    {
      holder.photoView.setImageResource(R.mipmap.userprofile_female);

    }

    // position is captured at bind time and used at click time to read the member; the placeholder
    // tile sends an empty name, age na, relation na and id na.
    holder.photoView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        selectedAge = members.get(position).getAge();
        selectedName = members.get(position).getName();
        selectedRelation = members.get(position).getRelation();
        selectedId = members.get(position).getId();
        presenter.delegateShowMember(selectedAge, selectedName, selectedRelation, selectedId);
        // Rebinds every row after each tap.
        notifyDataSetChanged();
      }
    });
  }

  @Override
  public FamilyMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflates family_tree_layout for each row without attaching it, since RecyclerView attaches
    // the returned holder's view itself.
    View itemView = LayoutInflater.
      from(parent.getContext()).
      inflate(R.layout.family_tree_layout, parent, false);

    FamilyMemberViewHolder viewHolder = new FamilyMemberViewHolder(itemView);

    Context context1 = parent.getContext();
    return viewHolder;
  }

  public class FamilyMemberViewHolder extends RecyclerView.ViewHolder {

    TextView nameView, ageView, relationView;
    ImageView photoView;

    /**
     * Looks up the row's views once per holder; the member picture goes in outside_imageview.
     */
    public FamilyMemberViewHolder(View v) {
      super(v);
      final ImageView insideImageView = (ImageView) v.findViewById(R.id.inside_imageview);
      photoView = (ImageView) v.findViewById(R.id.outside_imageview);
      nameView = (TextView) v.findViewById(R.id.tv_name);
      ageView = (TextView) v.findViewById(R.id.tv_age);
      relationView = (TextView) v.findViewById(R.id.tv_relation);


    }
  }
}
