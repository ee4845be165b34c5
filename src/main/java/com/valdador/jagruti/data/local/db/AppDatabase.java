/*
 * Declares the Room database over the two quiz entity tables. Room generates its implementation
 * and the DAO it returns.
 */
package com.valdador.jagruti.data.local.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.valdador.jagruti.quiz.OptionResponse;
import com.valdador.jagruti.quiz.QuestionResponse;

/**
 * The app's local Room database: the quiz questions and options seeded from the assets.
 */
@Database(entities = {QuestionResponse.class, OptionResponse.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract FeedEntityDao feedEntityDao();
}
