package com.quavavio.dailynotesforandroid.Models;

/**
 * Pairs a label with a note plus an int matchedField. The constructor sets all three, and each can
 * be replaced later through its setter.
 */
public class ModelDisplaySearchingNote
{
    ModelLables modelLables;
    ModelNotes modelNotes;
    int matchedField=0;

    public ModelDisplaySearchingNote(ModelLables modelLables, ModelNotes modelNotes, int matchedField) {
        this.modelLables = modelLables;
        this.modelNotes = modelNotes;
        this.matchedField = matchedField;
    }

    public ModelNotes getModelNotes()
    {
        return modelNotes;
    }

    public ModelLables getModelLables() {
        return modelLables;
    }

    public int getMatchedField() {
        return matchedField;
    }

    public void setModelNotes(ModelNotes modelNotes) {
        this.modelNotes = modelNotes;
    }

    public void setModelLables(ModelLables modelLables) {
        this.modelLables = modelLables;
    }

    public void setMatchedField(int matchedField) {
        this.matchedField = matchedField;
    }
}
