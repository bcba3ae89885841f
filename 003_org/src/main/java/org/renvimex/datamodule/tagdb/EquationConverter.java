/*
 * Builds two rewritten forms of an equation string from the project's tag database. One form turns
 * adr(tag) references into alias(name) references. The other turns alias(name) back into adr(tag)
 * and then adds a space after each tag that data.findTagsSpace reports in it. Both rewrites start
 * from the untouched input, and only names that the data find methods return are replaced.
 */
package org.renvimex.datamodule.tagdb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Pattern;

import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;

public class EquationConverter {

    /**
     * Index 0 holds the adr-to-alias form and index 1 holds the alias-to-adr form with spaces
     * added.
     */
    public static String[] convertEquation(Project project, String equation) {
		String[] eqn = new String[2];

		// find adr(.....) and alias(.....)
		ArrayList<String> tagsInEquation = data.findTags(equation, false);
		ArrayList<String> aliasInEquation = data.findAliases(equation, false);

		// These two calls are independent: each one receives the original equation, not the
		// other's result.
		String equation_tag = replaceTag(project, equation, tagsInEquation);
		String equation_alias = replaceAlias(project, equation, aliasInEquation);

		// insert a space after each tag found by findTagsSpace
		ArrayList<String> tags = data.findTagsSpace(equation_alias);
		if (tags != null && !tags.isEmpty()) {
			ArrayList<String> sorted = new ArrayList<String>(tags);
			Collections.sort(sorted, new Comparator<String>() {
				public int compare(String a, String b) {
					// Sorts longest first; Collections.sort is stable, so tags of equal length
					// keep the order findTagsSpace gave them.
					return b.length() - a.length();
				}
			});
			StringBuilder alternatives = new StringBuilder();
			for (String temp : sorted) {
				// Longer tags come first and all tags are matched in a single pass, so a tag that is
				// a prefix of another does not match inside it and each occurrence gets one space.
				if (alternatives.length() > 0) {
					alternatives.append("|");
				}
				// Quoting makes characters such as parentheses or dots in a tag match literally
				// rather than as regex syntax.
				alternatives.append(Pattern.quote(temp));
			}
			// The replacement $0 re-inserts the matched tag and adds a space after it. For
			// example, with tags T1 and T10, the pattern T10|T1 turns "T10+T1" into "T10 +T1 ".
			equation_alias = Pattern.compile(alternatives.toString()).matcher(equation_alias).replaceAll("$0 ");
		}

		eqn[0] = equation_tag;
		eqn[1] = equation_alias;

		return eqn;
    }

    /**
     * Finds each "adr(" case-insensitively, takes the trimmed text up to the next ")", and
     * replaces it with the alias from the database. Example: "2*adr( T1 )" with alias Pump gives
     * "2*alias(Pump)". The closing parenthesis is kept because the tail starts at end.
     */
    public static String replaceTag(Project project, String equation, ArrayList<String> tagsInEquation) {
		String replaced = equation;
		int position = equation.toLowerCase().indexOf("adr(");
		// This caps the loop at 1000 matches.
		int max = 1000;
	
		while ((position >= 0) && (--max >= 0)) {
			if (position >= 0) {
				int end = equation.indexOf(")", position);
				
				// With no closing parenthesis left, the method stops and returns what has been
				// rewritten so far.
				if (end <= 0) {
					return replaced;
				}
				
				String workingWith = equation.substring(position + 4, end);
				String addr = workingWith.trim();
				
				// Any text containing a dollar, optional digits and a dollar (such as "a$12$b" or
				// "$$") is skipped.
				if (addr.matches("^.*\\$[0-9]*\\$.*$")) {
					// tags containing $<digits>$ are left unchanged
				} else {
					if (tagsInEquation.contains(addr)) {
						// If the lookup fails, the exception is swallowed and this occurrence
						// stays unchanged.
						try {
							TagUnitNew tu = project.getData().db.getTagUnitForTag(addr);
							if (tu != null) {
								replaced = equation.substring(0, position) + "alias("
										+ tu.getAlias().replace("adr(", "").replace("(", "").replace(")", "")
										+ equation.substring(end, equation.length());
								// The working string is updated so that later indexOf and
								// substring calls use the rewritten offsets.
								equation = replaced;
							}
						} catch (Exception ex) {
						}
					}
				}
			}
			position = equation.toLowerCase().indexOf("adr(", position + 1);
		}
	
		return replaced;
    }

    /**
     * Mirrors replaceTag for "alias(" (6 characters), inserting the tag as returned. Example:
     * "alias(Pump)+1" gives "adr(T1)+1". Unlike replaceTag, this loop has no iteration cap and no
     * $digits$ exception.
     */
    public static String replaceAlias(Project project, String equation, ArrayList<String> aliasInEquation) {
		String replaced = equation;
	
		int position = equation.toLowerCase().indexOf("alias(");
		while (position >= 0) {
			if (position >= 0) {
				int end = equation.indexOf(")", position);
				
				if (end <= 0) {
					return replaced;
				}
				
				String workingWith = equation.substring(position + 6, end);
				String alias = workingWith.trim();
				if (aliasInEquation.contains(alias)) {
					try {
						TagUnitNew tu = project.getData().db.getTagUnitForAlias(alias);
						if (tu != null) {
							replaced = equation.substring(0, position) + "adr(" +
									tu.getTag() + equation.substring(end, equation.length());
							equation = replaced;
						}
					} catch (Exception ex) {
					}
				}
			}
			position = equation.toLowerCase().indexOf("alias(", position + 1);
		}
	
		return replaced;
    }
}
