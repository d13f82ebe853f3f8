/*
 * Holds shared settings in static fields: a semicolon-separated list of NAME=level flags, a
 * language preference string, a background colour set by marker text, and an init marker. Every
 * caller shares one copy.
 */
package net.torrito.lib;

import android.graphics.Color;

public class Store {

    private static String flaglist = "";
    private static String langval = "";
    private static int bkcol = Color.BLACK;
    private static int init = -1;

    public static void setFlag(String aFlag) {
        // Stripping the digits 0 to 3 turns ENG=2 into ENG=, so ENG=0 to ENG=3 are deleted before
        // the new entry is appended, and an earlier ENG level is replaced.
        String t = aFlag.replace("0", "").replace("1", "").replace("2", "").replace("3", "");
        if(flaglist.indexOf(t)!=-1) {
            flaglist = flaglist.replace(t + "0", "").replace(t + "1", "").replace(t + "2", "").replace(t + "3", "");
        }
       flaglist = (flaglist + ";" + aFlag).replace(";;",";");
    }

    public static void setInit() {
        init = 1;
    }

    public static int getInit() {
        return init;
    }

    public static void setFlag(String aFlag,String aLevel) {
       // vl is the whole entry, e.g. ENG=2, so setFlag(ENG, 1) turns ;ENG=2 into ;ENG=1.
       String vl = getFlagValue(aFlag);
       if(vl.length()!=0) {
           flaglist = flaglist.replace(vl,"");
       }
       flaglist = (flaglist + ";" + aFlag + "=" + aLevel).replace(";;",";");
    }

    public static String getFlags() {
        return flaglist;
    }

    /**
     * Returns the name, equals sign and level up to the next semicolon or the end, e.g. ENG=2, or
     * an empty string when the name is absent.
     */
    public static String getFlagValue(String aFlag) {
       String res="";
       int y = flaglist.indexOf(aFlag+"=");
       if(y==-1) {
           res = "";
       } else {
           int x = flaglist.substring(y).indexOf(";");
           if(x==-1) {
               res = flaglist.substring(y);
           } else {
               res = flaglist.substring(y,y + x);
           }
       }
       return res;
    }

    public static void setlangval(String alang) {
        langval = alang;
    }

    public static void sbkToggle(String con) {
        // With both markers present the black check runs last and wins; with neither the colour
        // stays as it was.
        if(con.contains("**wh")) bkcol = Color.WHITE;
        if(con.contains("**bl")) bkcol = Color.BLACK;
    }

    public static String getLangVal() {
        return langval;
    }

    public static int getFore() {
        return Color.GREEN;
    }

    public static int getBack() {
        return bkcol;
    }

    public static int getFore2() {
        return Color.GREEN;
    }

    public static int getBack2() {
        return bkcol;
    }

    public static int getFore3() {
        return Color.argb(255,0,180,255);
    }

    public static int getBack3() {
        return bkcol;
    }

}
