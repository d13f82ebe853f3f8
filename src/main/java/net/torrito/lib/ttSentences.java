/*
 * Searches a sentence table read from an Android raw resource and rewrites each matching row so
 * that the chosen languages show, with the primary one first. Load splits each line on '#' into a
 * key and a text and fills the parallel lists ttIndex and resultsVal. In the text, each language
 * part is marked by a tag such as [ENG]. Search stores the row numbers of matches in results, and
 * getResultVal passes a row through transform. flagLan first scans for tags, then seeds the
 * language settings from the device locale, then searches. The context, table language and load
 * state are static, so a context must be set through the constructor or onCreate before any load.
 */
package net.torrito.lib;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ttSentences extends Application {

    private static final String TAG = "ttSentences";
    /**
     * Context whose resources Load opens; because it is static, the last one set through the
     * constructor or onCreate serves every instance.
     */
    private static Context ctx;
    private static Boolean debug = true;
    private Store stor;
    /**
     * Is -1 at startup and after setLanguage, and 0 once a load meets the version row. Any
     * completed Load sets it to 1. The version row is recorded only while it is -1.
     */
    private static Integer loaded = -1;


    public ttSentences(Context c) {
        ctx = c;
    }

    public static void onCreate(Context c) {
        ctx = c;
    }


    /**
     * Points every instance at another raw resource id and resets loaded, so that a following load
     * can record that table's version row.
     */
    public static void setLanguage(Integer nlanguage) {
        loaded = -1;
        ttStore.setLanguage(nlanguage);
    }

    public Integer getLanguage() {

        return ttStore.getLanguage();
    }

    /**
     * The order matters. Load(1) only scans for tags and leaves the table empty with a result
     * count of 0, which makes Search reload the rows with Load(0) before matching. Returns the
     * number of matches.
     */
    public Integer flagLan(String value) {

        Load(1);
        setLanguages();
        return Search(value);

    }

    public void setLanguages() {


        // Runs only while no primary language is stored. The locale's three-letter code is
        // upper-cased and mapped onto the table's tags: for a locale with code "spa", PRI=ESP and
        // flag ESP=2 are stored. ENG is also marked 2, unless the primary is already English, in
        // which case DEU is marked instead.
        if (stor.getLangVal().indexOf("PRI=") == -1) {

            String lan = Locale.getDefault().getISO3Language().toUpperCase().replace("SPA", "ESP").replace("GER","DEU").replace("HUN","MAG").replace("RUM","ROM").replace("RON","ROM").replace("LAV","LAT").replace("SLK","SLO").replace("SLV","SLO").replace("HRV","CRO").replace("FRE","FRA").replace("CES","CZE").replace("ELL","GRK").replace("ZHO","CHI").replace("SWE","SVE").replace("TUR","TRK");
            stor.setlangval("PRI=" + lan);
            stor.setFlag(lan + "=2");

            if (lan.indexOf("ENG") == -1) {
                stor.setFlag("ENG=2");
            } else {
                stor.setFlag("DEU=2");
            }

        }
    }

    /**
     * lineCount is the number of rows held; resultCount is the number of matches from the last
     * Search, and a value of 0 also makes the next Search reload.
     */
    private Integer lineCount = 0;
    private Integer resultCount = 0;
    /**
     * Row numbers of the matches, indexed by match position; entries past resultCount can remain
     * from an earlier, longer search.
     */
    List<Integer> results = new ArrayList<>();

    /**
     * Parallel per-row lists filled by Load: resultsVal holds each line's second '#' field and
     * ttIndex holds its first.
     */
    List<String> resultsVal = new ArrayList<>();
    List<String> ttIndex = new ArrayList<>();

    public Integer Search(String value) {

        // The table is read only when no results are held (the last search found nothing, or Load
        // emptied the table); otherwise the rows already held are searched again.
        if (resultCount == 0) {
            Load(0);
        }

        // A query starting with *snap, in any case, sets the shared state to 1; the query is still
        // matched as text afterwards.
        if (value.toLowerCase().indexOf("*snap") == 0) {


            ttStore.setState(1);

        }

        setResultCount(0);
        for (Integer i = 0; i < getLineCount(); i++) {
            // A row matches only if the query occurs, case-insensitively, in both its raw and its
            // transformed text, so a hit only inside a removed language part does not count. An
            // empty query matches every non-empty row, because indexOf of an empty string is 0.
            if (((srch(getPResultVal(i), value)) && srch(getResultVal(i), value))) {
                setResult(getResultCount(), i);
                setResultCount(getResultCount() + 1);
            }
        }
        return getResultCount();
    }

    /**
     * Maps a match position to its row number and returns that row's transformed text; position
     * must be below getResultCount().
     */
    public String loadResultval(Integer position) {
        return getResultVal(getResult(position));
    }

    public String getResultVal(Integer position) {
        return transform(resultsVal.get(position));
    }

    public String getPResultVal(Integer position) {
        return resultsVal.get(position);
    }

    /**
     * Case-insensitive substring test; an empty value never matches, whatever the query is.
     */
    private boolean srch(String value,String searchval)
    {
        Boolean result = false;
        String val = value.toLowerCase();
        
        if (val.length() == 0)
            result = false;
       else if (val.indexOf(searchval.toLowerCase()) != -1)
                result = true;
       
        return result;
    }

    /**
     * Visits seventeen tags in a fixed order. The tag named by PRI= is moved to the front, any
     * other tag whose flag is not =2 has its part cut out, and a language marked =2 stays in
     * place. Flags are searched as text, so only the exact form XXX=2 keeps a language.
     */
    private String transform (String fullvalue)
    {
        String langVal = stor.getLangVal();
        String flags = stor.getFlags();

        if (langVal.contains("PRI=ENG"))
        {
            fullvalue = promote("ENG",fullvalue);
        }
        else if (flags.indexOf("ENG=2") == -1)
        {
            fullvalue=remove("ENG",fullvalue);
        }
        if (langVal.contains("PRI=LAT"))
        {
            fullvalue = promote("LAT",fullvalue);
        }
        else if (flags.indexOf("LAT=2") == -1)
        {
            fullvalue=remove("LAT",fullvalue);
        }

        if (langVal.contains("PRI=ESP"))
        {
            fullvalue = promote("ESP",fullvalue);
        }
        else if (flags.indexOf("ESP=2") == -1)
        {
            fullvalue=remove("ESP",fullvalue);
        }
        if (langVal.contains("PRI=FRA"))
        {
            fullvalue = promote("FRA",fullvalue);
        }
        else if (flags.indexOf("FRA=2") == -1)
        {
            fullvalue=remove("FRA",fullvalue);
        }

        if (langVal.contains("PRI=DEU"))
        {
            fullvalue = promote("DEU",fullvalue);
        }
        else if (flags.indexOf("DEU=2") == -1)
        {
            fullvalue=remove("DEU",fullvalue);
        }
        if (langVal.contains("PRI=ITA"))
        {
            fullvalue = promote("ITA",fullvalue);
        }
        else if (flags.indexOf("ITA=2") == -1)
        {
            fullvalue=remove("ITA",fullvalue);
        }
        if (langVal.contains("PRI=SLO"))
        {
            fullvalue = promote("SLO",fullvalue);
        }
        else if (flags.indexOf("SLO=2") == -1)
        {
            fullvalue=remove("SLO",fullvalue);
        }
        if (langVal.contains("PRI=CRO"))
        {
            fullvalue = promote("CRO",fullvalue);
        }
        else if (flags.indexOf("CRO=2") == -1)
        {
            fullvalue=remove("CRO",fullvalue);
        }
        if (langVal.contains("PRI=GRK"))
        {
            fullvalue = promote("GRK",fullvalue);
        }
        else if (flags.indexOf("GRK=2") == -1)
        {
            fullvalue=remove("GRK",fullvalue);
        }
        if (langVal.contains("PRI=RUS"))
        {
            fullvalue = promote("RUS",fullvalue);
        }
        else if (flags.indexOf("RUS=2") == -1)
        {
            fullvalue=remove("RUS",fullvalue);
        }
        if (langVal.contains("PRI=CHI"))
        {
            fullvalue = promote("CHI",fullvalue);
        }
        else if (flags.indexOf("CHI=2") == -1)
        {
            fullvalue=remove("CHI",fullvalue);
        }
        if (langVal.contains("PRI=MAG"))
        {
            fullvalue = promote("MAG",fullvalue);
        }
        else if (flags.indexOf("MAG=2") == -1)
        {
            fullvalue=remove("MAG",fullvalue);
        }
        if (langVal.contains("PRI=ROM"))
        {
            fullvalue = promote("ROM",fullvalue);
        }
        else if (flags.indexOf("ROM=2") == -1)
        {
            fullvalue=remove("ROM",fullvalue);
        }
        if (langVal.contains("PRI=CZE"))
        {
            fullvalue = promote("CZE",fullvalue);
        }
        else if (flags.indexOf("CZE=2") == -1)
        {
            fullvalue=remove("CZE",fullvalue);
        }
        if (langVal.contains("PRI=LIT"))
        {
            fullvalue = promote("LIT",fullvalue);
        }
        else if (flags.indexOf("LIT=2") == -1)
        {
            fullvalue=remove("LIT",fullvalue);
        }
        if (langVal.contains("PRI=SVE"))
        {
            fullvalue = promote("SVE",fullvalue);
        }
        else if (flags.indexOf("SVE=2") == -1)
        {
            fullvalue=remove("SVE",fullvalue);
        }
        if (langVal.contains("PRI=TRK"))
        {
            fullvalue = promote("TRK",fullvalue);
        }
        else if (flags.indexOf("TRK=2") == -1)
        {
            fullvalue=remove("TRK",fullvalue);
        }
        return fullvalue;
    }

    /**
     * Cuts out one language part: the text that ends at its tag, plus the two characters after the
     * tag. For "Hello [ENG]**Hallo [DEU]**", removing ENG finds no earlier ']' and keeps
     * everything from index 6+7=13, giving "Hallo [DEU]**". Removing DEU keeps "Hello [ENG]" up to
     * the previous ']' and appends from 19+5=24, giving "Hello [ENG]**".
     */
    private String remove(String lan, String value)
    {
        int indx = value.indexOf("["+lan+"]");

        if (indx != -1) {
            int indxb =value.substring(0,indx).lastIndexOf("]");

            if (indxb == -1)
            {
                value = value.substring(indx + 7);

            }
            else {
                value = value.substring(0, indxb+1) + value.substring(indx + 5);
            }

        }

        return value;
    }

    /**
     * Moves a language part to the front, joined to its tag with no space. For "Hello [ENG]**Hallo
     * [DEU]**", promoting DEU takes the text before the space ahead of the tag and skips the
     * previous ']' and two characters to get "Hallo". It then deletes that text and " [DEU]**"
     * from the value, giving "Hallo[DEU]**Hello [ENG]**". With no ']' before the tag, the part is
     * already first and the value is unchanged.
     */
    private String promote(String lan, String value)
    {
        int indx = value.indexOf("["+lan+"]");
        String fullvalue = value;
        if (indx != -1) {
            String rightval = fullvalue.substring(0, indx-1);
            indx = rightval.lastIndexOf("]");
            if (indx != -1) {
               rightval = rightval .substring(indx+3) ;

                String rep = fullvalue.replace(rightval,"").replace(" ["+lan+"]**","");
                rightval = rightval + "[" + lan + "]**" + rep;


                fullvalue = rightval;
            }

        }

        return fullvalue;
    }

    /**
     * Rebuilds the table from the raw resource whose id is the current language; with ty 1 it only
     * scans for tags and stores no rows. The lists and counts are reset first, so a read that
     * fails partway leaves lineCount at 0. An IOException is rethrown as a RuntimeException.
     */
    private void Load(int ty) {
        Resources res = ctx.getResources();

        //initialise the lists of the table
        resultsVal.clear();
        ttIndex.clear();
        setLineCount(0);
        setResultCount(0);
        // load the table from the raw resource, fields delimited with #
        try {

            InputStream in_s = res.openRawResource(ttStore.getLanguage());

            Integer count = 0;

            BufferedReader reader = new BufferedReader(new InputStreamReader(in_s));
            try {


                for (String line; (line = reader.readLine()) != null;) {

                    //if flag scan
                    if (ty == 1) {
                        // A tag anywhere in a line marks that language as present in the table
                        // with =1; this happens only while the store reports init as -1.
                        if (stor.getInit() == -1) {
                            if (line.indexOf("[ENG]") > -1) {
                                stor.setFlag("ENG=1");
                            }
                            if (line.indexOf("[FRA]") > -1) {
                                stor.setFlag("FRA=1");
                            }
                            if (line.indexOf("[DEU]") > -1) {
                                stor.setFlag("DEU=1");
                            }
                            if (line.indexOf("[CHI]") > -1) {
                                stor.setFlag("CHI=1");
                            }
                            if (line.indexOf("[ITA]") > -1) {
                                stor.setFlag("ITA=1");
                            }
                            if (line.indexOf("[ESP]") > -1) {
                                stor.setFlag("ESP=1");
                            }
                            if (line.indexOf("[GRK]") > -1) {
                                stor.setFlag("GRK=1");
                            }
                            if (line.indexOf("[CRO]") > -1) {
                                stor.setFlag("CRO=1");
                            }
                            if (line.indexOf("[RUS]") > -1) {
                                stor.setFlag("RUS=1");
                            }
                            if (line.indexOf("[SLO]") > -1) {
                                stor.setFlag("SLO=1");
                            }
                            if (line.indexOf("[MAG]") > -1) {
                                stor.setFlag("MAG=1");
                            }
                            if (line.indexOf("[LAT]") > -1) {
                                stor.setFlag("LAT=1");
                            }
                            if (line.indexOf("[ROM]") > -1) {
                                stor.setFlag("ROM=1");
                            }
                            if (line.indexOf("[CZE]") > -1) {
                                stor.setFlag("CZE=1");
                            }
                            if (line.indexOf("[LIT]") > -1) {
                                stor.setFlag("LIT=1");
                            }
                            if (line.indexOf("[SVE]") > -1) {
                                stor.setFlag("SVE=1");
                            }
                            if (line.indexOf("[TRK]") > -1) {
                                stor.setFlag("TRK=1");
                            }
                        }
                        continue;
                    }

                    // Lines with fewer than two '#' fields are skipped and do not count as rows;
                    // fields after the second are ignored.
                    String[] strings = TextUtils.split(line, "#");
                    if (strings.length >= 2)
                    {
                        // The first row whose key contains **+ supplies the table's version text,
                        // but only while loaded is still -1.
                        if ((strings[0].toLowerCase().indexOf("**+") >= 0) && (loaded == -1)) {

                            ttStore.setVersion(strings[1]);
                            loaded = 0;

                        }

                        // resultCount stays 0 throughout Load and the lists were cleared, so each
                        // row is appended and its index equals count.
                        setTTIndex(count, strings[0]);
                        setResultsValue(count, strings[1]);
                        count++;

                    }

                }

                // Marks the scan done once every line is read, so later runs add no more flags.
                if (ty == 1) {
                    stor.setInit();
                }
                setLineCount(count);

            }

            finally {

                reader.close();

            }

            // Set after every completed read, including a flag scan. A version row is therefore
            // picked up only by the first load after startup or setLanguage.
            loaded  = 1;
        } catch (IOException ex) {
            throw new RuntimeException(ex);

        }
    }


    public Integer getResultCount() {
        return resultCount;
    }

    public void setResultCount(Integer resultCount) {
        this.resultCount = resultCount;
    }


    public Integer getLineCount() {
        return this.lineCount;
    }
    public void setLineCount(Integer lineCount) {
        this.lineCount = lineCount;
    }

    public Integer getResult(Integer position) {
        return results.get(position);
    }

    public void setResult(Integer position, Integer res) {
        // Slots the list already holds are overwritten and the rest appended, so a new search
        // starts again at slot 0.
        if (position < results.size()) {
            results.set(position, res);
        } else {
            results.add(res);
        }

    }

    private void setResultsValue(Integer position, String res) {
        if (position < resultCount) {
            resultsVal.set(position, res);
        } else {
            resultsVal.add(res);
        }

    }

    public String getTTIndex(Integer position) {
        return ttIndex.get(position);
    }
    public void setTTIndex(Integer position, String res) {
        if (position < resultCount) {
            ttIndex.set(position, res);
        } else {
            ttIndex.add(res);
        }

    }

    /**
     * Resets only the counts and leaves the lists as they are; a result count of 0 still makes the
     * next Search reload the table.
     */
    public void Clear() {
        lineCount = 0;
        resultCount = 0;
    }
}
