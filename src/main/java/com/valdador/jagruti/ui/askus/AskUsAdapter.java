/*
 * Binds Question rows into cards for the Ask Us grid and opens the matching screen when a card is
 * tapped. It reads the list it was given directly, so changes made by the owner appear after
 * notifyDataSetChanged. Titles take a colour cycled by position. The card tagged "other" instead
 * gets a green background and white text, and it opens a free-form question screen. Every other
 * card opens the selected-question screen with its title, English title, cleaned tag and id.
 */
package com.valdador.jagruti.ui.askus;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valdador.jagruti.R;
import com.valdador.jagruti.data.model.askus.Question;
import com.valdador.jagruti.ui.askus.other_question.OtherQuestionActivity;
import com.valdador.jagruti.ui.askus.selected_question.SelectedQuestionActivity;

import java.util.List;

public class AskUsAdapter extends RecyclerView.Adapter<AskUsAdapter.QuestionViewHolder> {

    private List<Question> questions;
    private Context context;
    /**
     * Indexed by position modulo 5; these are resource ids, which are resolved to colours at bind
     * time.
     */
    private int[] colors = new int[]{R.color.navy_blue_dark, R.color.orange,
            R.color.light_green,R.color.details_blue,
            R.color.red_dark2};

    public AskUsAdapter(List<Question> questions, Context context, AskUsViewModel viewModel) {
        this.questions = questions;
        this.context = context;
        Log.d("CHEEECK :: 1", "changedd"+questions);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.askus_question_layout, viewGroup, false);
        QuestionViewHolder viewHolder = new QuestionViewHolder(view);
        // Colour lookups during binding use the parent view's context, not the context passed to
        // the constructor.
        this.context = viewGroup.getContext();
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(QuestionViewHolder viewHolder, final int i) {

        viewHolder.titleView.setText(questions.get(i).getTitle());
        viewHolder.tagView.setText(questions.get(i).getTag());

        Log.d("CHEEECK :: 1", "COLOR_CHNAGES:: "+i);
        // For example, position 7 uses colors[2], light_green; the "other" check below can
        // override it.
        viewHolder.titleView.setTextColor(ContextCompat.getColor(context,colors[i%5]));

        // Tags coming from the view model default to an empty string when absent, so getTag is not
        // null for those rows.
        if (questions.get(i).getTag().equalsIgnoreCase("other")){
            viewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(context,R.color.light_green));
            viewHolder.titleView.setTextColor (ContextCompat.getColor(context , R.color.white));

        } else {
            // Holders are recycled, so the default colour must be restored here, or a reused
            // "other" card would stay green.
            viewHolder.cardView.setCardBackgroundColor(viewHolder.defaultCardBackground);
        }

        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (questions.get(i).getTag().equalsIgnoreCase("other")){
                    Intent intent = new Intent(view.getContext(), OtherQuestionActivity.class);
                    view.getContext().startActivity(intent);
                }else {
                    // Drops every non-alphanumeric character and lowercases the rest, so "Family
                    // Planning!" becomes "familyplanning".
                    String pureTag = questions.get(i).getTag().replaceAll("[^a-zA-Z0-9]", "").toLowerCase();

                    Intent intent = new Intent(view.getContext(), SelectedQuestionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("questionTitle" , questions.get(i).getTitle());
                    bundle.putString("questionTitleEng" , questions.get(i).getTitleEng());
                    bundle.putString("questionTag" , pureTag );
                    bundle.putString("questionID" , questions.get(i).getId());

                    intent.putExtras(bundle);
                    view.getContext().startActivity(intent);
                }
            }
        });

    }


    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView tagView ;
        CardView cardView;
        ColorStateList defaultCardBackground;

        public QuestionViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.card_layout);
            // Captured from the freshly inflated layout before any binding, so it holds the
            // layout's own background.
            defaultCardBackground = cardView.getCardBackgroundColor();
            titleView = (TextView) view.findViewById(R.id.question_title);
            tagView = (TextView) view.findViewById(R.id.ask_us_tag);
        }
    }

}
