/*
 * Mutable holder for one pair, used for stored pairs, for history rows and for the result passed
 * between screens. The setters check nothing, so null names or any percentage pass straight
 * through.
 */
package com.torlalio.lovecalculator.entity;

import java.io.Serializable;

/**
 * A pair of names with its percentage and note. Serializable, so CalculateActivity can hand it to
 * ResultActivity as an Intent extra.
 */
public class User implements Serializable {

    private int id;
    private String name1;
    private String name2;
    private String note;
    /**
     * Shown with a trailing %, so 99 becomes "Ann + Bob = 99%" in the pair and history lists.
     */
    private int percentage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }
}
