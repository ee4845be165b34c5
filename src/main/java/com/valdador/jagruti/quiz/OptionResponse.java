package com.valdador.jagruti.quiz;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OptionResponse {
    @Expose
    public Long optionId;
    @Expose
    @SerializedName("question_id")
    public Long questionId;
    @Expose
    @SerializedName("option_text")
    public String optionText;
    /**
     * Primitive, so a missing is_correct reads as false.
     */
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
