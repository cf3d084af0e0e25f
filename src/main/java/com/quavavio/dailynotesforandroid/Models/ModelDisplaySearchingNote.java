package com.quavavio.dailynotesforandroid.Models;

/**
 * Pairs a label with a note plus an int ii. The constructor sets all three, and each can be
 * replaced later through its setter.
 */
public class ModelDisplaySearchingNote
{
    ModelLables modelLables;
    ModelNotes modelNotes;
    int ii=0;

    public ModelDisplaySearchingNote(ModelLables modelLables, ModelNotes modelNotes, int ii) {
        this.modelLables = modelLables;
        this.modelNotes = modelNotes;
        this.ii = ii;
    }

    public ModelNotes getModelNotes()
    {
        return modelNotes;
    }

    public ModelLables getModelLables() {
        return modelLables;
    }

    public int getIi() {
        return ii;
    }

    public void setModelNotes(ModelNotes modelNotes) {
        this.modelNotes = modelNotes;
    }

    public void setModelLables(ModelLables modelLables) {
        this.modelLables = modelLables;
    }

    public void setIi(int ii) {
        this.ii = ii;
    }
}
