package org.renvimex.datamodule.math;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.definition.EquationDef;

/**
 * Syntax checker for equation strings. References, hex and binary literals are swapped for plain
 * numbers, and every function and operator gets a dummy implementation. The result is built and
 * evaluated once, only to see whether it parses.
 */
public class Check {

    /**
     * Variant without user variables or user functions.
     */
    public static String checkEquationString(String code, boolean simple, boolean tag) {
        return checkEquationString(code, simple, null, null, tag);
    }

    /**
     * Variant with user variables but without user functions.
     */
    public static String checkEquationString(String code, boolean simple, ArrayList<String> user_variables, boolean tag) {
        return checkEquationString(code, simple, user_variables, null, tag);
    }

    // Erkunden der Funktion beschränkt auf ihre Syntax. Inhalt wird mangels nutwendiger Daten nicht geprüft
    public static String checkEquationString(String code, boolean simple, ArrayList<String> user_variables, List<String> user_functions, boolean tag) {
        // Stays empty when the term builds and evaluates. Otherwise it receives the exception
        // message, which is null for an exception that carries none.
        String result = "";
        try {
            ArrayList<CustomFunction> functions;
            
            // Argumente von "adr(" und "alias(" durch einen Platzhalter ersetzen
            code = replaceFunctionArgument(code, "adr");
            // Runs before the reference substitutions below. The placeholder "myscadatag" contains
            // no dot, so the "renvimex\\." patterns leave it untouched. Example:
            // "adr(renvimex.a.b)+1" becomes "adr(myscadatag)+1".
            code = replaceFunctionArgument(code, "alias");
                
            // an dieser Stelle müssen sinnvolle Ersatzwerte für die Datenstrukturen benutzt werden
            // wenn Ziffern als Hex-Zahlen im Term stehen, werden diese mit 1 getauscht,
            String code_dummy = code.replaceAll("0(x|X)[0-9a-fA-F]+", "1");
            // Kodierte Binärzahlen werden eine 1 ersetzt
            code_dummy = code_dummy.replaceAll("0(b|B)[0-1]+", "1");
            // Referenzen vor Operatoren werden durch 10 ersetzt
            for(String o : EquationDef.Operators){
                // The operator is placed into a regex, so "*", "+" and "|" need a backslash. ".+"
                // is greedy, so everything from the first reference up to the last occurrence of
                // the operator collapses into "10" plus that operator; the match does not cross a
                // bracket.
                switch(o){
                    case "**":
                        code_dummy = code_dummy.replaceAll("myscada\\.[^()]+\\*", "10*");
                        break;
                    case "||":
                        code_dummy = code_dummy.replaceAll("myscada\\.[^()]+\\|", "10|");
                        break;
                    case "+":
                    case "*":
                    case "|":
                        code_dummy = code_dummy.replaceAll("myscada\\.[^()]+\\" + o, "10" + o);
                        break;
                    default:
                        code_dummy = code_dummy.replaceAll("myscada\\.[^()]+" + o, "10" + o);
                        break;
                }
            }
            // Generisch, schließende Klammern finden
            code_dummy = code_dummy.replaceAll("myscada\\.[^()]+\\)", "10)");
            // Auch im Term z.B. hinter "(" oder sonstige übrige Referenzen werden mit 10 ersetzt
            code_dummy = code_dummy.replaceAll("myscada\\..+", "10");
            
            // collect variables to variablenames[]
            String [] variablenames = new String [(user_variables==null ? 0 : user_variables.size()) + ProjectData.equation_konstant.length + ( tag ? 1 : 0)];
                
            // The array was sized for exactly these entries: "tag" first if requested, then the
            // constants, then the user variables.
            int i=0;
            if(tag){
                variablenames[i++] = "tag";
            }
                
            // constants first, then the user variables
            for (String constant : ProjectData.equation_konstant) {
                variablenames[i++] = constant;
            }
            if( user_variables != null){
                for (String uv : user_variables) {
                    variablenames[i++] = uv;
                }
            }

            // keine Argumente → Dummy mit 0 generieren
            functions = new ArrayList<>();
            // Removing blanks first lets "f( )" match as well. An empty call becomes "f(0)", so it
            // carries one argument like every other call.
            if(user_functions != null && !user_functions.isEmpty()){
                // Leerzeichen in leeren Klammern entfernen
                code_dummy = code_dummy.replaceAll("\\(\\s+\\)", "()");
                for(String userDefine : user_functions){
                    functions.add(createCustomFunction(userDefine));
                    // leere Argumentliste durch (0) ersetzen
                    if( code_dummy.contains(userDefine + "()")){
                        code_dummy = code_dummy.replace(userDefine + "()", userDefine + "(0)");
                    }
                }
            }
            
            // Funktionen als Dummy-CustomFunctions anlegen
            // Aber nur, wenn zum dort benutzen Funktionsnamen keine übereinstimmung mit den ProjectData.equation_buildInFunctions oder einer Variable besteht
            for(String functionName : EquationDef.Functions){
                // Names are compared with built-in functions ignoring case, but with variable
                // names exactly. Matching names are skipped, so no dummy is created under those
                // names.
                Boolean create = true;
                // vergleich mit equation_buildInFunctions
                for(String buildInFunction : ProjectData.equation_buildInFunctions){
                    if( buildInFunction.equalsIgnoreCase( functionName) ){
                        create = false;
                    }
                }
                // Vergleich mit allen möglichen Variablen incl. konstanten
                if(create && !containsString(functionName, variablenames)){
                    functions.add( createCustomFunction(functionName) );
                }
            }
                
            // Trigonometrische Winkelfunktionen
            for(String functionName : EquationDef.Trigonometric){
                Boolean create = true;
                // vergleich mit equation_buildInFunctions
                for(String buildInFunction : ProjectData.equation_buildInFunctions){
                    if( buildInFunction.equalsIgnoreCase( functionName) ){
                        create = false;
                    }
                }
                // Vergleich mit allen möglichen Variablen incl. konstanten
                if(create && !containsString(functionName, variablenames)){
                    functions.add( createCustomFunction(functionName) );
                }
            }
            // Versinus-Funktionen
            for(String functionName : EquationDef.Versine){
                Boolean create = true;
                // vergleich mit equation_buildInFunctions
                for(String buildInFunction : ProjectData.equation_buildInFunctions){
                    if( buildInFunction.equalsIgnoreCase( functionName) ){
                        create = false;
                    }
                }
                // Vergleich mit allen möglichen Variablen incl. konstanten
                if(create && !containsString(functionName, variablenames)){
                    functions.add( createCustomFunction(functionName) );
                }
            }
                
            // All dummy operators return 0 and all dummy functions return 1. The values are
            // irrelevant; only building and evaluating without an exception counts.
            List<CustomOperator> ObjectOperators = new ArrayList<>();
                
            // Operators sind nicht regex!
            ObjectOperators.add(createBinaryOperator("<<"));
            ObjectOperators.add(createBinaryOperator(">>"));
            ObjectOperators.add(createBinaryOperator("&&"));
            ObjectOperators.add(createUnaryOperator("!"));
            ObjectOperators.add(createUnaryOperator("~"));
                
            ObjectOperators.add(createBinaryOperator("**"));
            // Differs from the other unary operators only in its second constructor argument.
            CustomOperator op_degree = new CustomOperator("°", false, 4, 1) {
                @Override
                protected double applyOperation(double[] doubles) {
                    return 0d;
                }
            };
            ObjectOperators.add(op_degree);
            ObjectOperators.add(createBinaryOperator("&"));
            ObjectOperators.add(createBinaryOperator("|"));
            ObjectOperators.add(createBinaryOperator("="));
            ObjectOperators.add(createBinaryOperator("=="));
            ObjectOperators.add(createBinaryOperator("!="));
            ObjectOperators.add(createUnaryOperator("¬")); 
            ObjectOperators.add(createBinaryOperator("<"));
            ObjectOperators.add(createBinaryOperator(">"));
            ObjectOperators.add(createBinaryOperator("<="));
            ObjectOperators.add(createBinaryOperator(">="));
            ObjectOperators.add(createBinaryOperator("||"));

            ExpressionBuilder builder = new ExpressionBuilder(code_dummy)
                .withCustomFunctions(functions)
                .withVariableNames(variablenames)
                .withOperations(ObjectOperators)
                .withCustomFunction(createCustomFunction("adr"))
                .withCustomFunction(createCustomFunction("alias"));
                
            Calculable calc = builder.build();
            // Value for the placeholder inserted by replaceFunctionArgument.
            calc.setVariable("myscadatag", 1);

            if(tag){
                // Das Tag
                calc.setVariable("tag",1);
            }
                
            // PI, eine irrationale Zahl, Phi
            calc.setVariable("_pi",1d);
            calc.setVariable("_phi",1d);
            calc.setVariable("_pi_2",1d);
            calc.setVariable("_tau",1d);
            calc.setVariable("_pi_4",1d);
            // für eine reelle Zahl
            calc.setVariable("_sqrt2",1d);
            // die Eulersche Zahl, eine transzendente Zahl, natürliche Exponentialfunktion e, Nautertsche Exponentialfunktion
            calc.setVariable("_e",1d);
            calc.setVariable("_log2e",1d);
            calc.setVariable("_log10e",1d);
            calc.setVariable("_ln2",1d);
            calc.setVariable("_ln10",1d);
            // alle Benutzervariablen auf 1 setzen
            if( user_variables != null){
                for(String uv : user_variables){
                    calc.setVariable(uv, 1);
                }
            }
            // Term auswerten, Syntaxfehler werfen eine Exception
            calc.calculate();
            
        }catch(Exception ex){
            result = ex.getMessage();
        }
        return result;
    }

    /**
     * Exact, case-sensitive match; false for an empty array.
     */
    private static boolean containsString(String search, String[] stringarray){
        for(String s : stringarray){
            if(s.equals(search)){
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces each argument of "designation(" with "myscadatag", finding the name regardless of
     * case. The argument ends at the first ")" after the name, so for nested calls only the text
     * up to the inner ")" is replaced. If a ")" is missing, the string as processed so far is
     * returned.
     */
    private static String replaceFunctionArgument(String s, String designation){
        String searchFor = designation + "(";
        String r = s;
        int start;
        int end;
        start = s.toLowerCase().indexOf(searchFor);
        while( start >= 0 ){
            if( start >= 0){
                end = s.indexOf(")", start);
                if( end > 0){
                    s = r = s.substring(0,start) + searchFor + "myscadatag" + s.substring( end, s.length());
                } else {
                    // Syntaxfehler →  schließende Klammer fehlt ... Ende der Fahnenstange hier...
                    return r;
                }
            }
            // Searches the rewritten string from one past the last match, so the inserted
            // placeholder is passed over.
            start = s.toLowerCase().indexOf(searchFor, start + 1);
        }
        return r;
    }

    /**
     * On failure the stack trace is printed and null is returned.
     */
    private static CustomFunction createCustomFunction(String name){    
        CustomFunction result = null;
        try{
            result = new CustomFunction (name){
                @Override 
                public double applyFunction(double[] doubles) {
                    return 1d;
                }
            };
        } catch (Exception ex) {
            data.printStackTrace( ex );
        }
        return result;
    }

    /**
     * Two operands. All binary operators share the same constructor values, including 4.
     */
    private static CustomOperator createBinaryOperator(String name){
        CustomOperator result;

        result = new CustomOperator(name, true, 4, 2 ){
            @Override 
            protected double applyOperation(double[] doubles) {
                return 0d;
            }
        };

        return result;
    }

    private static CustomOperator createUnaryOperator(String name){
        CustomOperator result;

        result = new CustomOperator(name, true, 4, 1 ){
            @Override 
            protected double applyOperation(double[] doubles) {
                return 0d;
            }
        };

        return result;    
    }
}
