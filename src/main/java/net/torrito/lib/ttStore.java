/*
 * Holds process-wide settings in static fields behind plain getters and setters, so callers share
 * them without an instance. ttSentences reads language as the raw resource id of its sentence
 * table, and it writes version from the table's version row. It also sets state to 1 for a *snap
 * query.
 */
package net.torrito.lib;

import net.torrito.restaurant.R;

public class ttStore {


    /**
     * A raw resource id, not a language code; it starts at R.raw.sourcetext, and
     * ttSentences.setLanguage also resets the load state when it changes this.
     */
    private static Integer language = R.raw.sourcetext;
    private static Integer selected = 0;
    private static String selected1 = "";
    private static String selected2 = "";
    private static String version = "";
    private static int state = 0;
    private static int helpstate = 0;
    private static int licenceValue = 0;
    private static int size = 0;

    private static int languageFlag = 0;
    private static int languageList=0;


    public static void setLicence(Integer s) {

        licenceValue = s;

    }

    public static Integer getLicence() {

        return licenceValue;

    }

    public static void setLanguageFlag(Integer s) {

        languageFlag = s;

    }

    public static void setLanguageList(Integer b) {

        languageList=b;

    }


    public static Integer getLanguageFlag() {

        return languageFlag;

    }

    public static Integer getLanguageList() {

        return languageList;

    }

    public static void setSize(Integer s) {

        size = s;

    }

    public static Integer getSize() {

        return size;

    }

    /**
     * Returns the same value as getLicence.
     */
    public static Integer checkLicence() {

        return licenceValue;
    }

    public static Integer getLanguage() {
        return language;
    }

    public static Integer getState() {
        return state;
    }

    public static void setState(Integer s) {
        state = s;
    }

    public static Integer gethelpState() {
        return helpstate;
    }

    public static void sethelpState(Integer s) {
        helpstate = s;
    }


    public static void setLanguage(Integer language) {
        ttStore.language = language;
    }

    public static Integer getSelected() {
        return selected;
    }

    public static void setSelected(Integer selected) {
        ttStore.selected = selected;
    }

    public static String getSelected1() {
        return selected1;
    }

    public static void setSelected1(String selected1) {
        ttStore.selected1 = selected1;
    }

    public static String getSelected2() {
        return selected2;
    }

    public static void setSelected2(String selected2) {
        ttStore.selected2 = selected2;
    }

    public static String getVersion()
    {
        return version;
    }

    public static void setVersion(String s)
    {
         version = s;
    }
}
