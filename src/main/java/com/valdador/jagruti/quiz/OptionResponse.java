/*
 * Maps one quiz option to the Room table options and to JSON through Gson annotations. questionId
 * holds the question_id value, and isCorrect holds the is_correct flag.
 */
package com.valdador.jagruti.quiz;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "options")
public class OptionResponse {
    @Expose
    @PrimaryKey
    @NonNull
    public Long optionId;
    @Expose
    @SerializedName("question_id")
    public Long questionId;
    @Expose
    @SerializedName("option_text")
    public String optionText;
    @Expose
    @SerializedName("is_correct")
    public boolean isCorrect;
    @Expose
    @SerializedName("created_at")
    public String createdAt;
    @Expose
    @SerializedName("updated_at")
    public String updatedAt;

}
