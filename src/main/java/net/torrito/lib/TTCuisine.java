/*
 * Loads a text resource chosen by ttStore's language id, keeps the two #-separated fields of each
 * line, and searches the second field case-insensitively. Every search reloads the resource,
 * reformats each entry through transform and records the positions of matching lines in results,
 * which loadResult and loadResultval read by match number. A language segment tagged like [ENG] is
 * dropped unless Store's flags hold that code at level 2, and segments named by PRI= entries in
 * Store's language string are moved to the front. flagLan first loads with flag setting on, so
 * each code found in the file gets level 2.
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

public class TTCuisine extends Application {
    private static final String TAG = "TTCuisine";
    /**
     * Static, so all instances share the context from the latest constructor or onCreate call;
     * Load needs it set first.
     */
    private static Context ctx;
    private static Boolean debug = true;
    /**
     * At -1 the next Load takes the first line whose first field contains **+ as the version; a
     * finished Load sets 1, so later loads skip that step until setLanguage resets it.
     */
    private static Integer loaded = -1;
    /**
     * Only used to reach Store's static methods, which Java binds by the declared type, so the
     * calls work without an instance.
     */
    private Store stor ;
	private Integer lineCount=0;
    private Integer resultCount=0;
    /**
     * Positions of matching lines, valid only below resultCount; later slots can still hold
     * matches from an earlier search.
     */
    List<Integer> results = new ArrayList<Integer>();
    /**
     * resultsVal and ttIndex hold the second and first # field of each kept line at the same
     * index.
     */
    List<String> resultsVal = new ArrayList<String>();
    List<String> ttIndex = new ArrayList<String>();
    
    public TTCuisine(Context c) {
        super();
        ctx = c;
    }

    /**
     * Static and taking a parameter, so it does not override Application.onCreate(); it only
     * stores the context.
     */
    public static void onCreate(Context c) {
        ctx = c;
    }

    public static void setLanguage(Integer id) {
		loaded = -1;
        ttStore.setLanguage(id);
    }
    
    public Integer getLanguage() {
        return (ttStore.getLanguage());
    }
    
    public Integer flagLan(String srchStr) {
        // Load(1) records level 2 for every language code in the file; Search then reloads with
        // Load(0), and the flags stay in Store.
        Load(1);
        return Search(srchStr);
    }

   public Integer Search(String srchStr) {
       Load(0);
       // The *snap prefix also sets ttStore state, but the full string, prefix included, is still
       // searched for.
       if (srchStr.toLowerCase().indexOf("*snap")==0) ttStore.setState(1);
       Integer x=0;
       setResultCount(0);
       for ( x = 0;x<getLineCount();x++) {
        // Matching uses the transformed text, so the text of removed language segments is not
        // searched and results depend on the current flags.
        if (srch(getResultVal(x),srchStr)) {
         setResult(getResultCount(),x);
         setResultCount(getResultCount()+1);
        }   
       }
       return getResultCount();
    }

    public String loadResult(Integer aVal) {
        // aVal is a match number below getResultCount, mapped through results to a line index.
        return(getTTIndex(getResult(aVal)));
    }

    public String loadResultval(Integer aVal) {
     return(getResultVal(getResult(aVal)));
    }
    
    public String getResultVal(Integer aVal) {
     return(transform(resultsVal.get(aVal)));
    }


    /**
     * An empty line never matches, while an empty query matches every non-empty line because
     * indexOf of an empty string is 0.
     */
    private boolean srch(String s, String i) {
        Boolean bl = false;
        String t = s.toLowerCase();
        if (t.length()==0){
            bl = false;
        } else {
            bl = (t.indexOf(i.toLowerCase()) != -1);
        }
        return(bl);
    }

    private String transform(String aWRK) {
        String WRK = aWRK;

        // A segment survives only when its code is at level 2, e.g. flags ;ENG=2;FRA=1 keep the
        // English segment and remove the French one.
        if(stor.getFlags().indexOf("ENG=2")==-1) {
            WRK = remove("ENG",WRK);
        }
        
        if(stor.getFlags().indexOf("ESP=2")==-1) {
            WRK = remove("ESP",WRK);
        }

        if(stor.getFlags().indexOf("ITA=2")==-1) {
            WRK = remove("ITA",WRK);
        }

        if(stor.getFlags().indexOf("GRK=2")==-1) {
            WRK = remove("GRK",WRK);
        }

        if(stor.getFlags().indexOf("FRA=2")==-1) {
            WRK = remove("FRA",WRK);
        }
        
        if(stor.getFlags().indexOf("DEU=2")==-1) {
            WRK = remove("DEU",WRK);
        }

        if(stor.getFlags().indexOf("CHI=2")==-1) {
            WRK = remove("CHI",WRK);
        }
        
        if(stor.getFlags().indexOf("RUS=2")==-1) {
            WRK = remove("RUS",WRK);
        }

        if(stor.getFlags().indexOf("CRO=2")==-1) {
            WRK = remove("CRO",WRK);
        }
        
        if(stor.getFlags().indexOf("SLO=2")==-1) {
            WRK = remove("SLO",WRK);
        }

        if(stor.getFlags().indexOf("MAG=2")==-1) {
            WRK = remove("MAG",WRK);
        }
       
        if(stor.getFlags().indexOf("LAT=2")==-1) {
            WRK = remove("LAT",WRK);
        }

        if(stor.getFlags().indexOf("ROM=2")==-1) {
            WRK = remove("ROM",WRK);
        }
       
        if(stor.getFlags().indexOf("CZE=2")==-1) {
            WRK = remove("CZE",WRK);
        }

        if(stor.getFlags().indexOf("LIT=2")==-1) {
            WRK = remove("LIT",WRK);
        }
       
        if(stor.getFlags().indexOf("SVE=2")==-1) {
            WRK = remove("SVE",WRK);
        }

        // Promotions run in this fixed order and each moves its segment to the front, so with
        // several PRI entries the last one matched here ends up first.
        if(stor.getLangVal().contains("PRI=ENG")) {
            WRK = promote("ENG",WRK);
        }

        if(stor.getLangVal().contains("PRI=LAT")) {
            WRK = promote("LAT",WRK);
        }

        if(stor.getLangVal().contains("PRI=ESP")) {
            WRK = promote("ESP",WRK);
        }

        if(stor.getLangVal().contains("PRI=FRA")) {
            WRK = promote("FRA",WRK);
        }

        if(stor.getLangVal().contains("PRI=DEU")) {
            WRK = promote("DEU",WRK);
        }

        if(stor.getLangVal().contains("PRI=ITA")) {
            WRK = promote("ITA",WRK);
        }

        if(stor.getLangVal().contains("PRI=SLO")) {
            WRK = promote("SLO",WRK);
        }

        if(stor.getLangVal().contains("PRI=CRO")) {
            WRK = promote("CRO",WRK);
        }

        if(stor.getLangVal().contains("PRI=GRK")) {
            WRK = promote("GRK",WRK);
        }

        if(stor.getLangVal().contains("PRI=RUS")) {
            WRK = promote("RUS",WRK);
        }

        if(stor.getLangVal().contains("PRI=CHI")) {
            WRK = promote("CHI",WRK);
        }

        if(stor.getLangVal().contains("PRI=MAG")) {
            WRK = promote("MAG",WRK);
        }

        if(stor.getLangVal().contains("PRI=ROM")) {
            WRK = promote("ROM",WRK);
        }

        if(stor.getLangVal().contains("PRI=CZE")) {
            WRK = promote("CZE",WRK);
        }

        if(stor.getLangVal().contains("PRI=LIT")) {
            WRK = promote("LIT",WRK);
        }

        if(stor.getLangVal().contains("PRI=SVE")) {
            WRK = promote("SVE",WRK);
        }
        return WRK;
    }

    private String remove(String flag,String source) {

        int y;
        int z;
        String res = source;
        // The offsets expect segments like text [XXX]**. For apple [ENG]**pomme [FRA]**, removing
        // FRA keeps everything up to the ] at 10 plus the ** after the tag, giving apple [ENG]**;
        // removing ENG, with no earlier ], skips 7 characters past the tag start, leaving pomme
        // [FRA]**. Only the first occurrence goes.
        y = source.indexOf("["+flag+"]");
        if(y!=-1) {
            z = source.substring(0,y).lastIndexOf("]");
            if(z==-1) {
                res = source.substring(y+7);
            } else {
                res = source.substring(0, z + 1) + source.substring(y+5);
            }
        }
        return res;
    }

    private String promote(String flag,String source) {

        int y;
        int z;
        String res = source;
        y = source.indexOf("["+flag+"]");
        if(y!=-1) {
            // Text before the tag minus its space; past the previous ] and its ** (z + 3) this is
            // the segment's own text. For FRA in apple [ENG]**pomme [FRA]** it is pomme, and the
            // result is pomme[FRA]**apple [ENG]**. With no earlier ] the segment is already first
            // and source is returned.
            res = source.substring(0,y-1);
            z = res.lastIndexOf("]");
            if(z!=-1) {
               res = res.substring(z + 3);
               res = res + "[" + flag + "]**" + source.replace(res, "").replace(" [" + flag + "]**", "");
            } else {
              res = source;
            }
        }
        return res;
    }

    private void Load(int aVal) {
        Resources rs = ctx.getResources();
        // Each call rereads the whole resource and rebuilds both lists from index 0.
        resultsVal.clear();
        ttIndex.clear();
        setLineCount(0);
        try {
            InputStream inputStream = rs.openRawResource(
                    ttStore.getLanguage());
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String nextLine;
            Integer iIdx = 0;
            try {
                while ((nextLine = reader.readLine()) != null) {
                    // Lines with fewer than two # fields are skipped and take no index; the
                    // version line is kept as an ordinary entry.
                    String[] line = TextUtils.split(nextLine, "#");
                    if (line.length>=2) {
                        //see if release info line.
                        if (line[0].toLowerCase().indexOf("**+")>=0 && loaded==-1) {
                            ttStore.setVersion(line[1]);
                            loaded = 0;
                        }
                        if(aVal==1) {
                            // flag each language present in the file
                            if(line[1].indexOf("[ENG]")>-1) stor.setFlag("ENG=2");
                            if(line[1].indexOf("[FRA]")>-1) stor.setFlag("FRA=2");
                            if(line[1].indexOf("[DEU]")>-1) stor.setFlag("DEU=2");
                            if(line[1].indexOf("[CHI]")>-1) stor.setFlag("CHI=2");
                            if(line[1].indexOf("[ITA]")>-1) stor.setFlag("ITA=2");
                            if(line[1].indexOf("[ESP]")>-1) stor.setFlag("ESP=2");
                            if(line[1].indexOf("[GRK]")>-1) stor.setFlag("GRK=2");
                            if(line[1].indexOf("[CRO]")>-1) stor.setFlag("CRO=2");
                            if(line[1].indexOf("[RUS]")>-1) stor.setFlag("RUS=2");
                            if(line[1].indexOf("[SLO]")>-1) stor.setFlag("SLO=2");
                            if(line[1].indexOf("[MAG]")>-1) stor.setFlag("MAG=2");
                            if(line[1].indexOf("[LAT]")>-1) stor.setFlag("LAT=2");
                            if(line[1].indexOf("[ROM]")>-1) stor.setFlag("ROM=2");
                            if(line[1].indexOf("[CZE]")>-1) stor.setFlag("CZE=2");
                            if(line[1].indexOf("[LIT]")>-1) stor.setFlag("LIT=2");
                            if(line[1].indexOf("[SVE]")>-1) stor.setFlag("SVE=2");
                        }
                        setTTIndex(iIdx,line[0]);
                        setResultsValue(iIdx,line[1]);
                        iIdx += 1;
                    }
                }
                setLineCount(iIdx);
            } finally {
                reader.close();
            }
            loaded = 1;
        } catch (IOException e) {
            // Read failures surface as an unchecked exception, so callers need no IOException
            // handling.
            throw new RuntimeException(e);
        }
    }

    private void setResultsValue(Integer aIndex,String aVal) {
        // Slots the list already holds are overwritten and the rest appended; Load clears the
        // list first, so each load appends its lines from slot 0.
        if (aIndex<resultsVal.size()) {
         resultsVal.set(aIndex, aVal);
        } else {
         resultsVal.add(aVal);
        }
    }

    public Integer getResultCount() {
        return resultCount;
    }

    public void setResultCount(Integer cnt) {
        resultCount = cnt;
    }

    public Integer getLineCount() {
        return lineCount;
    }

    public void setLineCount(Integer cnt) {
        lineCount = cnt;
    }

    public Integer getResult(Integer aIndex) {
        return results.get(aIndex);
    }

    public void setResult(Integer aIndex,Integer aVal ) {
        // Slots the list already holds are overwritten and the rest appended, so a new search
        // starts again at slot 0.
        if (aIndex<results.size()) {
         results.set(aIndex, aVal);
        } else {
         results.add(aVal);
        }

    }
    
    public String getTTIndex(Integer aIndex) {
        return ttIndex.get(aIndex);
    }

    public void setTTIndex(Integer aIndex,String aVal ) {
        if (aIndex<ttIndex.size()) {
         ttIndex.set(aIndex, aVal);
        } else {
         ttIndex.add(aVal);
        }
    }
    
    /**
     * Resets only the counters; the lists keep their contents until the next Load or Search.
     */
    public void Clear(){
        lineCount = 0;
        resultCount = 0;
    }

}
