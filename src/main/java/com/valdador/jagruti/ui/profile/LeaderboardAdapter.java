/*
 * Binds leaderboard entries to rows of the leaderboard_rank_item layout, showing each entry's
 * rank, name and points. The screen type given at construction chooses between two colour schemes.
 * The last ten characters of the given user string are compared with each entry's note to pick a
 * highlighted background for the user's own row. Row views are reused, so every bind sets text,
 * colour and background again.
 */
package com.valdador.jagruti.ui.profile;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdador.jagruti.R;
import com.valdador.jagruti.offer.OfferReference;

import java.util.ArrayList;

public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.RankViewHolder> {

  private ArrayList<OfferReference> entries;
  String screenType, userPhone;

  /**
   * The ud string must hold at least ten characters, since only its last ten are kept for matching
   * rows and substring throws on anything shorter; for example, a 13-character value keeps
   * characters 3 to 12.
   */
  public LeaderboardAdapter( ArrayList<OfferReference> rankings, Context c, String ud, String scrtp ) {
    entries = rankings;
    screenType = scrtp;
    userPhone = ud.substring(ud.length() - 10);
  }

  @Override
  public int getItemCount() {
    return entries.size();
  }

  @Override
  public void onBindViewHolder(RankViewHolder holder, int position) {
    Log.d("rankings_list",position+entries.toString());
    Animation anim = new AlphaAnimation(0.0f, 1.0f);
    anim.setDuration(100);
    anim.setStartOffset(20);
    anim.setRepeatMode(Animation.REVERSE);
    anim.setRepeatCount(Animation.INFINITE);
    // The "profile" screen, compared ignoring case, colours only the name white and leaves points
    // and rank in the layout's colours; any other screen type paints all three navy.
    if( screenType.equalsIgnoreCase("profile")) {
      // An empty label means the entry has no display name, so the note is shown in its place; the
      // presenter fills the label from uname and the note from phone.
      if( entries.get(position).getReferenceLabel().equalsIgnoreCase("")) {
        Log.d("stats", "USERS_PHONE:" + entries.get(position).getReferenceNote() + "phone:::" + entries.get(position).getReferenceLabel());
        holder.nameView.setText( entries.get(position).getReferenceNote() );
        final int color = holder.nameView.getContext().getResources().getColor(R.color.white);
        holder.nameView.setTextColor(color);
      } else {
        holder.nameView.setText(entries.get(position).getReferenceLabel());
        final int color = holder.nameView.getContext().getResources().getColor(R.color.white);
        holder.nameView.setTextColor(color);
        holder.nameView.clearAnimation();
      }

      holder.pointsView.setText( entries.get(position).getReferenceValue() );
      holder.rankView.setText( entries.get(position).getReferenceCode() );
    }
    else {
      if( entries.get(position).getReferenceLabel().equalsIgnoreCase("")) {
        Log.d("stats","USERS_PHONE:"+entries.get(position).getReferenceNote()+"phone:::"+entries.get(position).getReferenceLabel());
        holder.nameView.setText( entries.get(position).getReferenceNote() );
        final int color = holder.nameView.getContext().getResources().getColor(R.color.navy_blue_dark);
        holder.nameView.setTextColor( color );
      }else {
        holder.nameView.setText( entries.get(position).getReferenceLabel());
        final int color = holder.nameView.getContext().getResources().getColor(R.color.navy_blue_dark);
        holder.nameView.setTextColor( color );
        holder.nameView.clearAnimation();
      }

      holder.pointsView.setText( entries.get(position).getReferenceValue() );
      final int pcolor = holder.pointsView.getContext().getResources().getColor(R.color.navy_blue_dark);
      holder.pointsView.setTextColor( pcolor );
      holder.rankView.setText( entries.get(position).getReferenceCode() );
      final int rcolor = holder.rankView.getContext().getResources().getColor(R.color.navy_blue_dark);
      holder.rankView.setTextColor( rcolor );
    }
    // Each entry's note must also hold at least ten characters; its last ten are matched against
    // userPhone ignoring case, so a note with extra leading characters still matches the same
    // ten-character user value.
    String existsss = entries.get(position).getReferenceNote().substring(entries.get(position).getReferenceNote().length() - 10);
    Log.d("stats","existsss:"+entries.get(position).getReferenceNote()+"phone:"+userPhone);
    if( existsss.equalsIgnoreCase(userPhone) ) {
      holder.rowLayout.setBackgroundResource(R.drawable.round_yellow_button);
    } else {
      // Both branches set a background because a recycled row may still carry the yellow highlight
      // from an earlier entry.
      holder.rowLayout.setBackgroundResource( screenType.equalsIgnoreCase("profile") ? R.drawable.round_button:R.drawable.white_round);
    }
  }

  @Override
  public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard_rank_item, parent, false);
    return new RankViewHolder(view);
  }

  /**
   * Looks up the row's views by id once per holder, so binding needs no further lookups.
   */
  public class RankViewHolder extends RecyclerView.ViewHolder {

    TextView rankView;
    TextView nameView;
    TextView pointsView;
    LinearLayout rowLayout;

    public RankViewHolder( View v) {

      super( v );
        rankView = (TextView) v.findViewById( R.id.textView_rank );
        nameView = (TextView) v.findViewById( R.id.textView_name );
        pointsView = (TextView) v.findViewById( R.id.textView_points );
        TextView levelView = (TextView) v.findViewById(R.id.textView_level);
        rowLayout = (LinearLayout) v.findViewById(R.id.layoutView);
    }
  }
}
