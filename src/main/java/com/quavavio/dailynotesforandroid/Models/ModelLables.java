/*
 * Holds one label record: an int id plus the label text, color, note count and the archive, delete
 * and pin values, all kept as Strings. Callers build it with one of three constructors and then
 * read or replace each field through its getter and setter. ArchiveLableActivity filters on the
 * label text, shows the note count and writes the archive value as a String.
 */
package com.quavavio.dailynotesforandroid.Models;

public class ModelLables
{
    int id;
    /**
     * All six are Strings, so the note count and the three flags are stored and compared as text;
     * a flag set with String.valueOf(1) holds "1", not the int 1.
     */
    String lables,color,noofnotes,archive,delete,pin;

    /**
     * Leaves id at 0 and every String null, so getLables returns null until setLables is called.
     */
    public ModelLables()
    {

    }

    /**
     * Leaves id at 0 and pin at null; the label has no id until setId is called.
     */
    public ModelLables(String lables, String color, String noofnotes, String archive, String delete) {
        this.lables = lables;
        this.color = color;
        this.noofnotes = noofnotes;
        this.archive = archive;
        this.delete = delete;
    }

    /**
     * Sets every field, id and pin included.
     */
    public ModelLables(int id, String lables, String color, String noofnotes, String archive, String delete, String pin) {
        this.id = id;
        this.lables = lables;
        this.color = color;
        this.noofnotes = noofnotes;
        this.archive = archive;
        this.delete = delete;
        this.pin = pin;
    }

    public int getId() {
        return id;
    }

    public String getLables() {
        return lables;
    }

    public String getNoofnotes() {
        return noofnotes;
    }

    public String getArchive() {
        return archive;
    }

    public String getColor() {
        return color;
    }

    public String getDelete() {
        return delete;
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

    public void setNoofnotes(String noofnotes) {
        this.noofnotes = noofnotes;
    }

    public void setArchive(String archive) {
        this.archive = archive;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
