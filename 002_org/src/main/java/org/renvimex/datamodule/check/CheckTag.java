/*
 * Checks whether a tag string is well-formed for a given connection type, using regular
 * expressions. checkTag collects one or more alternative patterns in a list: a shared `$$` / `$n$`
 * placeholder form, then forms chosen by connType. Type All collects every family in the else
 * branch. The alternatives are joined with "|", an optional "@..." suffix is appended, and the
 * result may also be wrapped as ADR(...). Many alternatives end in "?", so they also accept an
 * empty tag.
 */
package org.renvimex.datamodule.check;

import java.util.ArrayList;

import org.renvimex.datamodule.ProjectData;

public class CheckTag {
    
    /**
     * Check the tag name.
     * Returns true if the tag entered in "tag" matches the pattern for the connection specified in "connType",
     * else returns false.
     * 
     * @param tag tag name
     * @param connType the name of the connection, see ProjectData.TYPE_* strings
     * @return true - tag is OK.
     */
    public static boolean checkTag(String tag, String connType){
        // An id is a decimal number, the placeholder `$$`, or a numbered placeholder such as
        // `$3$`.
        String idStr = "([0-9]+|(\\$\\$)|(\\$[0-9]+\\$))";
        String nameStr = "[a-zA-Z0-9_]+";
        String indexStr = idStr;
        
        // to the array will be added patterns for checking specified connection types, see ProjectData.TYPE_* strings
        ArrayList<String> pat = new ArrayList<String>();
        
        // usable for all
        pat.add("((\\$\\$)|(\\$[0-9]+\\$))?");        
        
        // These branches are exclusive. A type that matches none of them, and none of the checks
        // in the else branch, keeps only the shared placeholder pattern.
        if (connType.equals(ProjectData.TYPE_Unknown.name))
            pat.add("([^\"]+)?");
        else if (connType.equals(ProjectData.TYPE_OPCUA.name))
            pat.add("(.+)?");
        else if (connType.equals(ProjectData.TYPE_Database.name))
            pat.add("([^\"]+)?");
        else if (connType.equals(ProjectData.TYPE_IoT.name))
            pat.add("([0-9a-fA-F]{5,}(\\.((data)|(lat)|(lng)|(time)|(tap)))?(\\.((be)|(le))?(r)?((uchar)|(char)|(usint)|(sint)|(uint)|(int)|(uint3)|(int3)|(float)|(chars)|(string))){1}(\\[([0-9]|(1[0-1]))\\])?(\\.(([0-9]{1})|([1-2][0-9]{1})|(3[0-2]{1})))?(\\{.*\\})?){1}");
        else {
            if (connType.equals(ProjectData.TYPE_All.name) || 
                connType.equals(ProjectData.TYPE_Control.name) ||
                connType.equals(ProjectData.TYPE_Compact.name) || 
                connType.equals(ProjectData.TYPE_Micro800.name)){
                // Dotted symbolic names, each part optionally indexed, with an optional
                // Program:xxx. prefix and a trailing .index, e.g. "Program:Main.Motor[2].Speed".
                pat.add("((P|p)rogram:([^\\.]+)\\.)?(" + nameStr+ ")(\\[" + idStr + "\\])?(\\.(" + nameStr + ")(\\[" + idStr + "\\])?)*(\\."+indexStr+")?");
                // Local:slot:I/O/C.rest form, case-insensitive, e.g. "Local:1:I.Data".
                pat.add("((L|l)ocal:[0-9]+:[IOCioc]{1}\\.(.)+)?");
                // The negative lookahead rejects only Program: and Local: prefixes here, so any
                // other non-empty text matches this alternative.
                pat.add("((?!((P|p)rogram:|(L|l)ocal:))(.)+)?");
            }

            
            if (connType.equals(ProjectData.TYPE_All.name) || 
                connType.equals(ProjectData.TYPE_Micro.name) ||
                connType.equals(ProjectData.TYPE_SLC500.name) ||
                connType.equals(ProjectData.TYPE_PLC5.name)){
                // Single letter, colon, id, then optional .name, .id and /index parts, e.g.
                // "I:1/3".
                pat.add("([A-Za-z]{1}):("+ idStr+ ")(\\."+nameStr+ ")?(\\."+idStr+ ")?(/"+indexStr+ ")?");
                // Timer accumulator or preset, e.g. "T4:0/ACC" or "t4:0/pre".
                pat.add("(T|t)[0-9]+:[0-9]+((/(a|A)(c|C)(c|C))|(/(p|P)(r|R)(e|E)))");
                // File letter plus file number, colon, element, then optional .name and /bit, e.g.
                // "B3:0/5".
                pat.add("([A-Za-z]{1})(" + idStr + "):(" + idStr + ")(\\." + nameStr + ")?(/"+indexStr+ ")?");
            }

            
            if (connType.equals(ProjectData.TYPE_All.name) || 
                connType.equals(ProjectData.TYPE_MB.name) ||
                connType.equals(ProjectData.TYPE_MBSer.name) ||
                connType.equals(ProjectData.TYPE_WAGO.name)){
                   // Input or output address, e.g. "I:5".
                   pat.add("((I|O):("+ idStr+ "))?");
                   // Register with an optional bit after "/" or "." in the range 0..15, e.g.
                   // "H:100/3".
                   pat.add("((H|R)(l|h)?n?(sb)?:("+ idStr+ ")((/|\\.)(([0-9]{1})|(1[0-5]{1})))?)?");
                   // Register with a d or f letter and an optional s, sb or sw suffix, e.g.
                   // "Rf:10".
                   pat.add("((H|R)(d|f)(s|sb|sw)?:("+ idStr+ "))?");
            }

            
            if (connType.equals(ProjectData.TYPE_All.name) || 
                connType.equals(ProjectData.TYPE_Genisys.name) ||
                connType.equals(ProjectData.TYPE_GenisysSer.name)) {
                // IND or CTR, an address from 0 to 65535, a dot and a bit 0..7, e.g. "IND12.3".
                String genisysAddr = "((IND|CTR)([0-9]|[1-9][0-9]{1,3}|[1-5][0-9]{4}|6([0-4][0-9]{3}|5([0-4][0-9]{2}|5([0-2][0-9]|3[0-5]))))\\.[0-7]{1})?";
                pat.add(genisysAddr);
            } 
            
            if (connType.equals(ProjectData.TYPE_All.name) ||
                connType.equals(ProjectData.TYPE_S7.name) ||
                connType.equals(ProjectData.TYPE_S7New.name)){
                String bit = "[0-7]";
                String b = "([0-9]|1[0-5])";
                String d = "([0-9]|[1-2][0-9]|3[0-1])";
                String dt = "([0-9]|[1-5][0-9]|6[0-3])";
                String addrBit = "([0-9]|[1-9][0-9]{1,3}|[1-5][0-9]{4}|6([0-4][0-9]{3}|5([0-4][0-9]{2}|5([0-2][0-9]|3[0-";
                String addrByte = addrBit + "5]))))", addrWord = addrBit + "4]))))", addrDword = addrBit + "2]))))";
                // One item is a type keyword or abbreviation, an address, and an optional bit
                // whose limit depends on the width: 0-7, 0-15, 0-31 or 0-63.
                String oneItemExp = "(";
                oneItemExp += "(((X|x)|((B|b)(O|o)(O|o)(L|l)))" + addrWord + "("+"\\."+ bit + ")?)";//BOOL = 1 bit
                oneItemExp += "|((((B|b)((Y|y)(T|t)(E|e))?)|((C|c)((H|h)(A|a)(R|r))?)|((U|u)?(S|s)(I|i)(N|n)(T|t)))" + addrByte + "("+"\\."+ bit + ")?)";//1 Byte = 8 bits
                oneItemExp += "|((((W|w)((O|o)(R|r)(D|d))?)|((I|i)((N|n)(T|t))?)|((U|u)(I|i)(N|n)(T|t))|((S|s)5(T|t)(I|i)(M|m)(E|e))|((D|d)(A|a)(T|t)(E|e)))"+addrWord+"("+"\\."+b+")?)";//1 Word = 16 bits (2 bytes)
                oneItemExp += "|((((D|d)((W|w)(O|o)(R|r)(D|d))?)|((D|d)(I|i)((N|n)(T|t))?)|((U|u)(D|d)(I|i)(N|n)(T|t))|((T|t)(I|i)(M|m)(E|e))|((T|t)(I|i)(M|m)(E|e)_(O|o)(F|f)_(D|d)(A|a)(Y|y)))"+addrDword+"("+"\\."+d+")?)";//1 DWord = 32 bits
                oneItemExp += "|((((L|l)(W|w)(O|o)(R|r)(D|d))|((U|u)?(L|l)(I|i)((N|n)(T|t))))"+addrDword+"("+"\\."+dt+")?)";//2 DWords = 64 bits
                oneItemExp += "|((((L|l)?((R|r)|(R|r)(E|e)(A|a)(L|l)))|((S|s)(T|t)(R|r)(I|i)(N|n)(G|g))|((L|l)?(T|t)(I|i)(M|m)(E|e))|((L|l)_(T|t)(I|i)(M|m)(E|e)_(O|o)(F|f)_(D|d)(A|a)(Y|y))|((D|d)(T|t)(L|l)?)|((L|l)(D|d)(T|t))|(((L|l)_)?(D|d)(A|a)(T|t)(E|e)_(A|a)(N|n)(D|d)_(T|t)(I|i)(M|m)(E|e)))"+addrDword+")";
                oneItemExp += ")";
                
                // An area letter followed by one item, e.g. "MW20" is M plus W20.
                String inputs = "((I|i|E|e|Q|q|A|a|M|m|F|f|V|v)"+oneItemExp + ")?";
                // Data block number, any text, then "," or "." and an item, e.g. "DB10.X4.3"
                // parses as DB10, ".", X4.3.
                String dbFilter = "((D|d)(B|b)"+addrByte+".*(,|\\.)"+oneItemExp + ")?";
                
                pat.add(inputs);
                pat.add(dbFilter);
            } 
            
            if (connType.equals(ProjectData.TYPE_All.name) || connType.equals(ProjectData.TYPE_MELSEC.name)){
                String types = "";
                
                for (ProjectData.TypeMelsec type : ProjectData.melsecType){
                    if (!types.isEmpty()) types += "|";
                    types += type.type;
                }
                
                // Any MELSEC type prefix followed by 1-5 decimal digits or 1-4 hex digits.
                pat.add("((" + types +")(\\d{1,5}|[0-9a-fA-F]{1,4}))");
            }

            if (connType.equals(ProjectData.TYPE_All.name) || connType.equals(ProjectData.TYPE_KNX.name)) {

                String channel = "[0-7]";

                String types = "(";
                for (int i = 0; i < ProjectData.knxArray.length; i++) {
                    if (i > 0)
                        types += "|";
                    types += ProjectData.knxArray[i].type.toString();
                }
                types += ")";
                
                String d = "([0-9]|[1-2][0-9]|3[0-1])";
                String oneItem = "";
                // Three address forms: a single number 0..65535, d/0..2047, or d/channel/0..255,
                // where d is 0..31 and the channel is 0..7.
                oneItem += "([0-9]|[1-9][0-9]{1,3}|[1-5][0-9]{4}|6([0-4][0-9]{3}|5([0-4][0-9]{2}|5([0-2][0-9]|3[0-5]))))|";
                oneItem += d + "/" + "([0-9]|[1-9][0-9]{1,2}|1[0-9]{1,3}|20([0-3][0-9]|4[0-7]))" +"|";
                oneItem += d + "/" + channel + "/" + "([0-9]|[1-9][0-9]|1[0-9][0-9]|2([0-4][0-9]|5[0-5]))"; 
                
                // optional ".n" suffix after the address
                String knx = "("+types+":("+oneItem + ")(\\."+d+")?)";
                
                pat.add(knx);
            }
        }
        
        // make one pattern from the list of patterns created before for all connection
        String patStr = "";
        
        if (!pat.isEmpty()){
            patStr = "(";
            int i = 0;
            for (String p : pat){
                if (i++ > 0)     patStr = patStr + "|";
                patStr = patStr + "(" + p + ")";
            }
            patStr = patStr + ")";
        }
        
        // The "@..." suffix is allowed after any alternative. The next line also accepts the whole
        // expression inside ADR( ), with ADR in any case.
        patStr = patStr + "(@(.)*)?";
        
        // add also the ADR() form to the pattern
        patStr = "^(((A|a)(D|d)(r|R)\\("+patStr+"\\))|" + patStr + ")$";
        
        // String.matches needs the full tag to match. The pattern is rebuilt and compiled on every
        // call.
        return tag.matches(patStr); 
    }
    
}
