/*
 * Maps the QuestionStore and OptionStore methods onto Room SQL. Room generates the implementation:
 * the reads return every row of their table in no stated order, and the writes insert whole lists.
 */
package com.valdador.jagruti.data.local.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.valdador.jagruti.data.local.db.store.OptionStore;
import com.valdador.jagruti.data.local.db.store.QuestionStore;
import com.valdador.jagruti.quiz.OptionResponse;
import com.valdador.jagruti.quiz.QuestionResponse;

import java.util.List;

/**
 * Room access to the quiz question and option tables. Saving a row with an id already stored
 * replaces it.
 */
@Dao
public interface FeedEntityDao extends QuestionStore, OptionStore {

    /**
     * An empty table gives an empty list, not null.
     */
    @Override
    @Query("SELECT * FROM questions")
    List<QuestionResponse> getQuestions();

    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void setQuestions(List<QuestionResponse> questions);

    @Override
    @Query("SELECT * FROM options")
    List<OptionResponse> getOptions();

    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void setOptions(List<OptionResponse> options);
}
