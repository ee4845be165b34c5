/*
 * Callbacks the presenter invokes on the screen: loaded profile and family data, a tapped member
 * relayed from the adapter, and a refresh signal after a family write.
 */
package com.valdador.jagruti.ui.profile.complete_profile;

import com.valdador.jagruti.offer.FamilyMember;

import java.util.List;

/**
 * View interface for CompleteProfile Activity.
 */
public interface CompleteProfileView {

  void showFamilyMembers(List<FamilyMember> members,boolean visibility);
  void showUserDetails(String name, String email,String phone,String age,String gender,String region);
  void showSelectedMember(String age,String selectedName,String selectedRelation,String selectedId);

  void onDataUpdated();

}
