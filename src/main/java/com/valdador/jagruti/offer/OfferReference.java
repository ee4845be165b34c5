/*
 * A plain mutable holder for a reference's value, code, label and note. Each is written through
 * its setter and read through its getter, with no validation.
 */
package com.valdador.jagruti.offer;

public class OfferReference {
    /**
     * The fields start as null, so a getter called before its setter returns null.
     */
    private String referenceValue;
    private String referenceCode;
    private String referenceLabel;
    private String referenceNote;

    public String getReferenceNote() {
        return referenceNote;
    }

    public void setReferenceExtra(String referenceExtra) {

    }

    public String getReferenceValue() {
        return referenceValue;
    }

    public void setReferenceNote(String referenceNote) {
        this.referenceNote = referenceNote;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceValue(String referenceValue) {
        this.referenceValue = referenceValue;
    }

    public String getReferenceLabel() {
        return referenceLabel;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public void setReferenceStatus(String referenceStatus) {

    }

    public void setReferenceLabel(String referenceLabel) {
        this.referenceLabel = referenceLabel;
    }
}
