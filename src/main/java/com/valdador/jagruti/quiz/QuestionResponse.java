/*
 * Maps one quiz question to the Room table questions and to JSON through Gson, holding its text,
 * image URL and timestamp strings.
 */
package com.valdador.jagruti.quiz;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "questions")
public class QuestionResponse {
    /**
     * This key is not generated by Room, and Gson reads it under the field's own name.
     */
    @Expose
    @PrimaryKey
    @NonNull
    public Long questionId;
    @Expose
    @SerializedName("question_img_url")
    public String questionImageUrl;
    @Expose
    @SerializedName("question_text")
    public String questionText;
    @Expose
    @SerializedName("created_at")
    public String createdAt;
    @Expose
    @SerializedName("updated_at")
    public String updatedAt;

}
