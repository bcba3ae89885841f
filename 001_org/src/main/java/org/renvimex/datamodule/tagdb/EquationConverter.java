package org.renvimex.datamodule.tagdb;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;

/**
 * [0] is eq with adr(tag) rewritten to alias(...). [1] is eq with alias(...) rewritten to
 * adr(tag), with a space added after each tag that findTagsSpace finds.
 */
public class EquationConverter {
  public static String[] convertEquation(Project project, String eq){
    String[] retVal = new String[2];

    ArrayList<String> tags = data.findTags(eq, false);
    ArrayList<String> aliases = data.findAliases(eq, false);

    String tagged = replaceTag(project, eq, tags);
    // Works on the original eq, not on the result of the tag pass.
    String s = replaceAlias(project, eq, aliases);

    ArrayList<String> tagsSpace = data.findTagsSpace(s);
    if((tagsSpace != null) && (!tagsSpace.isEmpty())){
      // Longer tags first, all matched in one pass, so a tag that is a prefix of another gets no
      // space inside it.
      tagsSpace.sort((a, b) -> b.length() - a.length());
      StringBuilder alternatives = new StringBuilder();
      for(String found:tagsSpace){
        alternatives.append(alternatives.length() > 0 ? "|" : "").append(Pattern.quote(found));
      }
      s = Pattern.compile(alternatives.toString()).matcher(s).replaceAll("$0 ");
    }
    retVal[0] = tagged;

    retVal[1] = s;

    return retVal;
  }

  public static String replaceTag(Project project, String eq, ArrayList<String> tags){
    String lookFor = "adr(";

    String retVal = eq;

    int idx = retVal.toLowerCase().indexOf(lookFor);
    // Caps the loop at 1000 occurrences.
    int debug = 1000;
    while ((idx >= 0) && (debug > 0)){
      debug--;
      if(idx < 0) return retVal;
      // The argument ends at the first ")" after the match, so nested parentheses cut it short.
      int idx2 = eq.indexOf(")",idx);
      String tag;
      if(idx2>0){
        tag = eq.substring(idx + lookFor.length(),idx2);
      }
      else{
        //nevalidni format - chybi uzavirajici zavorka
        return retVal;
      }
      String tagTrim = tag.trim();
      // Arguments holding a $digits$ placeholder are left as they are.
      if(tagTrim.matches("^.*\\$[0-9]*\\$.*$")){
        //obsahuje promenne, nema cenu resit
      }
      else {
        if (tags.contains(tagTrim)) {
          //v databazi je tato tag. Pokud ano, hledat jeji alias
          try {
            // A failed lookup leaves this occurrence unchanged.
            TagUnit unit = project.getData().db.getTagUnitForTag(tagTrim);
            if (unit != null) {
              //existuje jednotka s tagem
              retVal = eq.substring(0, idx) + "alias(" + unit.getAlias().replace("adr(", "").replace("(", "").replace(")", "") + eq.substring(idx2, eq.length());
              eq = retVal;
            }
          } catch (Exception e) {
            //do nothing
          }
        }
      }
      // The text is rewritten from idx onward, so searching from idx+1 moves past this occurrence.
      idx = eq.toLowerCase().indexOf(lookFor,idx + 1);
    }
    return retVal;
  }

  /**
   * The reverse of replaceTag. There is no iteration cap, but each search starts after the last
   * match, so the loop ends.
   */
  public static String replaceAlias(Project project, String eq, ArrayList<String> aliases){
    String lookFor = "alias(";

    String retVal = eq;

    int idx = retVal.toLowerCase().indexOf(lookFor);
    while (idx >= 0){
      if(idx < 0) return retVal;
      int idx2 = eq.indexOf(")",idx);
      String alias;
      if(idx2>0){
        alias = eq.substring(idx + lookFor.length(),idx2);
      }
      else{
        //nevalidni format - chybi uzavirajici zavorka
        return retVal;
      }
      String aliasTrim = alias.trim();
      if(aliases.contains(aliasTrim)){
        //v databazi je tento alias, tedy zjistit, zda existuje
        try {
          TagUnit unit = project.getData().db.getTagUnitForAlias(aliasTrim);
          if (unit != null){
            //existuje jednotka s aliasem
            retVal = eq.substring(0, idx) + "adr(" + unit.getTag() + eq.substring(idx2, eq.length());
            eq = retVal;
          }
        } catch (Exception e) {
          //do nothing
        }
      }
      idx = eq.toLowerCase().indexOf(lookFor,idx + 1);
    }
    return retVal;
  }
}
