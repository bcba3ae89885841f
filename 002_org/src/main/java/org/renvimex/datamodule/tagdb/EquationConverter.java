/*
 * Converts a formula between its tag form and its alias form, looking each name up in the
 * project's tag database. References written "adr(tag)" whose tag is in the found tag list become
 * "alias(alias)". References written "alias(name)" whose name is in the found alias list become
 * "adr(tag)". convertEquation runs both rewrites on the same input text rather than chaining them,
 * and returns them as a pair. It then appends a space after every tag that data.findTagsSpace
 * reports in the alias-to-tag result.
 */
package org.renvimex.datamodule.tagdb;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;

public class EquationConverter {
    
    public static String[] convertEquation(Project project, String equation) {
        // Index 0 holds the tag-to-alias rewrite, and index 1 holds the alias-to-tag rewrite with
        // spacing added.
        String[] result = new String[2];
        
        ArrayList<String> tags = data.findTags(equation, false);
        ArrayList<String> aliases = data.findAliases(equation, false);
        
        String tagsResult = replaceTag(project, equation, tags);
        String aliasResult = replaceAlias(project, equation, aliases);
        
        ArrayList<String> spaceTags = data.findTagsSpace(aliasResult);
        if (spaceTags != null && !spaceTags.isEmpty()) {
            // Longer tags first, all matched in one pass, so a tag that is a prefix of another
            // gets no space inside it and a repeated tag gets one space per occurrence.
            spaceTags.sort((a, b) -> b.length() - a.length());
            StringBuilder alternatives = new StringBuilder();
            for (String st : spaceTags) {
                alternatives.append(alternatives.length() > 0 ? "|" : "").append(Pattern.quote(st));
            }
            // Pattern.quote keeps regex characters in a tag literal, and "$0 " writes each match
            // back followed by one space. For tags "AB" and "ABC", "ABC+AB" becomes "ABC +AB ".
            aliasResult = Pattern.compile(alternatives.toString()).matcher(aliasResult).replaceAll("$0 ");
        }
        
        
        result[0] = tagsResult;
        result[1] = aliasResult;
        return result;
    }
    
    public static String replaceTag(Project project, String equation, ArrayList<String> tags) {
        String result = equation;
        int pozTag = equation.toLowerCase().indexOf("adr(");
        // Caps the scan at 1000 "adr(" occurrences, after which the text rewritten so far is
        // returned.
        int watchdog = 1000;
        while (pozTag >= 0) {
            watchdog--;
            if (watchdog < 0) {
                break;
            }
            if (pozTag >= 0) {
                int pozEnd = equation.indexOf(")", pozTag);
                if (pozEnd > 0) {
                    String tag = equation.substring(pozTag + 4, pozEnd).trim();
                    // Skips any reference whose inner text holds two dollar signs with only digits
                    // between them, such as "x$12$".
                    if (!tag.matches("^.*\\$[0-9]*\\$.*$")) {
                        if (tags.contains(tag)) {
                            try {
                                TagUnitNew tu = project.getData().db.getTagUnitForTag(tag);
                                if (tu != null) {
                                    // Only the text from "adr(" up to the closing bracket is
                                    // replaced, and the bracket itself is kept. Brackets and any
                                    // "adr(" inside the stored alias are stripped, so "adr(T1)+1"
                                    // with alias "A1" gives "alias(A1)+1". A lookup that throws or
                                    // returns null leaves that reference unchanged.
                                    equation = (equation.substring(0, pozTag) + "alias(" + tu.getAlias().replace("adr(", "").replace("(", "").replace(")", "") + equation.substring(pozEnd, equation.length()));
                                    result = equation;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } else {
                    break;
                }
            }
            // The search resumes one character past the current start, in the rewritten text, so
            // the inserted "alias(" is not picked up again.
            pozTag = equation.toLowerCase().indexOf("adr(", (pozTag + 1));
        }
        
        
        
        return result;
    }

    public static String replaceAlias(Project project, String equation, ArrayList<String> aliases) {
        String result = equation;
        int pozAlias = equation.toLowerCase().indexOf("alias(");
        while (pozAlias >= 0) {
            if (pozAlias >= 0) {
                int pozEnd = equation.indexOf(")", pozAlias);
                if (pozEnd > 0) {
                    String alias = equation.substring(pozAlias + 6, pozEnd).trim();
                    if (aliases.contains(alias)) {
                        try {
                            TagUnitNew tu = project.getData().db.getTagUnitForAlias(alias);
                            if (tu != null) {
                                // When A1 maps to tag T1, "alias(A1)" becomes "adr(T1)", keeping
                                // the original closing bracket.
                                equation = (equation.substring(0, pozAlias) + "adr(" + tu.getTag() + equation.substring(pozEnd, equation.length()));
                                result = equation;
                            }
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // An "alias(" with no ")" after it ends the scan, leaving any later references
                    // untouched.
                    break;
                }
            }
            pozAlias = equation.toLowerCase().indexOf("alias(", (pozAlias + 1));
        }
        
        return result;
    }

}
