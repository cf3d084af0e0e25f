/*
 * Holds one note record: an int id plus thirteen String fields covering label text, title, body,
 * image and audio paths, web link, color, date and time values and the archive, delete and pin
 * flags. Instances are built with one of three constructors and then read or changed field by
 * field through getters and setters. No method checks or converts a value, so whatever String a
 * caller passes is returned unchanged by the matching getter.
 */
package com.quavavio.dailynotesforandroid.Models;

public class ModelNotes
{
    int id;
    /**
     * Every field but id is a String, so dates, times, paths and flags are all text, and any of
     * them stays null when no constructor argument or setter has given it a value.
     */
    String lables, title, noteText, imagePath,audioPath,webLink,color,dateTime,archivee,delete,nDate,nTime,pin;

    /**
     * Leaves id at 0 and every String null; callers fill it through the setters.
     */
    public ModelNotes()
    {

    }

    /**
     * Leaves id at 0. All thirteen parameters are Strings, so two swapped arguments still compile
     * and land in the wrong fields; callers must keep exactly this order.
     */
    public ModelNotes( String lables, String title, String noteText, String imagePath, String audioPath, String webLink, String color, String dateTime, String archivee, String delete, String nDate, String nTime, String pin) {
        this.lables = lables;
        this.title = title;
        this.noteText = noteText;
        this.imagePath = imagePath;
        this.audioPath = audioPath;
        this.webLink = webLink;
        this.color = color;
        this.dateTime = dateTime;
        this.archivee = archivee;
        this.delete = delete;
        this.nDate = nDate;
        this.nTime = nTime;
        this.pin = pin;
    }

    /**
     * Same order as the id-less constructor with id first, so both can be filled from the same
     * values.
     */
    public ModelNotes(int id, String lables, String title, String noteText, String imagePath, String audioPath, String webLink, String color, String dateTime, String archivee, String delete, String nDate, String nTime, String pin) {
        this.id = id;
        this.lables = lables;
        this.title = title;
        this.noteText = noteText;
        this.imagePath = imagePath;
        this.audioPath = audioPath;
        this.webLink = webLink;
        this.color = color;
        this.dateTime = dateTime;
        this.archivee = archivee;
        this.delete = delete;
        this.nDate = nDate;
        this.nTime = nTime;
        this.pin = pin;
    }

    /**
     * Returns 0 for a note built by the id-less or empty constructor and never given an id.
     */
    public int getId() {
        return id;
    }

    public String getLables() {
        return lables;
    }

    public String getTitle() {
        return title;
    }

    public String getNoteText() {
        return noteText;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getWebLink() {
        return webLink;
    }

    public String getColor() {
        return color;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getArchivee() {
        return archivee;
    }

    public String getDelete() {
        return delete;
    }

    /**
     * nDate and nTime are separate fields from dateTime; each setter touches only its own field,
     * so changing one never updates the others.
     */
    public String getnDate() {
        return nDate;
    }

    public String getnTime() {
        return nTime;
    }

    public String getPin() {
        return pin;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLables(String lables) {
        this.lables = lables;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setArchivee(String archivee) {
        this.archivee = archivee;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public void setnDate(String nDate) {
        this.nDate = nDate;
    }

    public void setnTime(String nTime) {
        this.nTime = nTime;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
