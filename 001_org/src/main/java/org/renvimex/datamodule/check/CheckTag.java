/*
 * Checks whether a tag id is a valid address for a device type. It builds one regular expression
 * from that type's address grammars and matches the whole id against it. The $$ or $n$ prefix
 * pattern is always added first, then each device name adds its own grammars, and the All type
 * collects every branched family. The grammars are joined into one alternation with an optional @
 * suffix, and the id may appear bare or wrapped in adr(...) in any letter case.
 */
package org.renvimex.datamodule.check;

import java.util.ArrayList;

import org.renvimex.datamodule.ProjectData;

public class CheckTag {

    public static boolean checkTag(String id, String deviceName) {
        // plus is any text without double quotes, exp is an index given as a decimal number or a
        // $$ or $n$ placeholder, and num is a run of letters, digits and underscores.
        String plus = "[^\"]+";
        String exp = "([0-9]+|(\\$\\$)|(\\$[0-9]+\\$))";
        String num = "[a-zA-Z0-9_]+";

        ArrayList<String> strArray = new ArrayList<>();
        // This pattern is wholly optional, so it also matches the empty string; an empty id or
        // adr() is therefore accepted.
        strArray.add("((\\$\\$)|(\\$[0-9]+\\$))?");

        if (deviceName.equals(ProjectData.TYPE_Unknown.name)) {
            strArray.add("(" + plus + ")?");
        } else if (deviceName.equals(ProjectData.TYPE_VirtualPLC.name)) {
            strArray.add("(.+)?");
        } else if (deviceName.equals(ProjectData.TYPE_OPCUA.name)) {
            strArray.add("(.+)?");
        } else if (deviceName.equals(ProjectData.TYPE_Database.name)) {
            strArray.add("(" + plus + ")?");
        } else if (deviceName.equals(ProjectData.TYPE_IoT.name)) {
            // IoT form: at least five hex digits, an optional field such as .data, a required type
            // with optional be/le and r prefixes, an optional [0..11] index, an optional .0..32
            // and an optional {...}; for example 0A1B2.data.leuint[3].
            strArray.add("([0-9a-fA-F]{5,}(\\.((data)|(lat)|(lng)|(time)|(tap)))?(\\.((be)|(le))?(r)?((uchar)|(char)|(usint)|(sint)|(uint)|(int)|(uint3)|(int3)|(float)|(chars)|(string))){1}(\\[([0-9]|(1[0-1]))\\])?(\\.(([0-9]{1})|([1-2][0-9]{1})|(3[0-2]{1})))?(\\{.*\\})?){1}");
        } else {
            // A name that matches none of the groups below adds nothing more, which leaves only
            // the prefix pattern.
            if (deviceName.equals(ProjectData.TYPE_All.name) ||
                    deviceName.equals(ProjectData.TYPE_Control.name) ||
                    deviceName.equals(ProjectData.TYPE_Compact.name) ||
                    deviceName.equals(ProjectData.TYPE_Micro800.name)
            ) {
                String d = exp;
                String e = "(" +
                        "(L|l)ocal:[0-9]+:[IOCioc]{1}\\.(.)+" +
                        ")?";
                String f = "(" +
                        "(?!((P|p)rogram:|(L|l)ocal:))(.)+" + ")?";
                // Matches a path with an optional Program:Name. scope and indexed dotted members,
                // such as Program:Main.Motor[2].Speed. e matches Local:slot:I/O/C.member, and f
                // matches any text that does not start with Program: or Local:.
                strArray.add("((P|p)rogram:([^\\.]+)\\.)?(" + num + ")(\\[" + exp + "\\])?(\\.(" + num + ")(\\[" + exp + "\\])?)*(\\." + d + ")?");
                strArray.add(e);
                strArray.add(f);
            }
            if (deviceName.equals(ProjectData.TYPE_All.name) ||
                    deviceName.equals(ProjectData.TYPE_Micro.name) ||
                    deviceName.equals(ProjectData.TYPE_SLC500.name) ||
                    deviceName.equals(ProjectData.TYPE_PLC5.name)
            ) {
                // e is letter:element with optional .member, .index and /bit, as in N:7/3. f is a
                // timer ACC or PRE, as in T4:0/ACC. g adds a file number, as in N7:0/5.
                String e = "([A-Za-z]{1})" +
                        ":(" + exp + ")" +
                        "(\\." + num + ")?" +
                        "(\\." + exp + ")?" +
                        "(/" + exp + ")?";
                String f = "(T|t)[0-9]+:" +
                        "[0-9]+" +
                        "((/(a|A)(c|C)(c|C))|(/(p|P)(r|R)(e|E)))";
                String g = "([A-Za-z]{1})" +
                        "(" + exp + ")" +
                        ":(" + exp + ")" +
                        "(\\." + num + ")?" +
                        "(/" + exp + ")?";
                strArray.add(e);
                strArray.add(f);
                strArray.add(g);
            }
            if (deviceName.equals(ProjectData.TYPE_All.name) ||
                    deviceName.equals(ProjectData.TYPE_MB.name) ||
                    deviceName.equals(ProjectData.TYPE_MBSer.name) ||
                    deviceName.equals(ProjectData.TYPE_WAGO.name)
            ) {
                // Each pattern here is optional. They cover I:n or O:n, register forms such as
                // Hl:100/15 with a bit 0..15 after / or ., and Rf:10 style forms with optional s,
                // sb or sw.
                String d = "((I|O):("
                        + exp + "))?";
                String e = "((H|R)" +
                        "(l|h)?" +
                        "n?" +
                        "(sb)?" +
                        ":(" +
                        exp + ")" +
                        "((/|\\.)(([0-9]{1})|(1[0-5]{1}))" + ")?)?";
                String f = "((H|R)" +
                        "(d|f)" +
                        "(s|sb|sw)?" +
                        ":(" +
                        exp + "))?";
                strArray.add(d);
                strArray.add(e);
                strArray.add(f);
            }
            if (deviceName.equals(ProjectData.TYPE_All.name) ||
                    deviceName.equals(ProjectData.TYPE_Genisys.name) ||
                    deviceName.equals(ProjectData.TYPE_GenisysSer.name)
            ) {
                // x accepts decimal values 0..65535 without leading zeros, so IND12.7 and
                // CTR65535.0 both match.
                String x = "([0-9]|[1-9][0-9]{1,3}|[1-5][0-9]{4}|6([0-4][0-9]{3}|5([0-4][0-9]{2}|5([0-2][0-9]|3[0-5]))))";
                String g = "((IND|CTR)" + x + "\\.[0-7]{1})?";
                strArray.add(g);
            }
            if (deviceName.equals(ProjectData.TYPE_All.name) ||
                    deviceName.equals(ProjectData.TYPE_S7.name) ||
                    deviceName.equals(ProjectData.TYPE_S7New.name)) {
                String bit = "[0-7]";
                String nibble = "([0-9]|1[0-5])";
                String b32 = "([0-9]|[1-2][0-9]|3[0-1])";
                String b64 = "([0-9]|[1-5][0-9]|6[0-3])";
                // classNumber is the 0..65535 pattern cut off before its last digit range. Closing
                // it with 4] caps it at 65534 and with 2] at 65532, while numB keeps 65535.
                String classNumber = "([0-9]|[1-9][0-9]{1,3}|[1-5][0-9]{4}|6([0-4][0-9]{3}|5([0-4][0-9]{2}|5([0-2][0-9]|3[0-";
                String numB64 = classNumber + "4]))))";
                String numB32 = classNumber + "2]))))";
                String numB = "([0-9]|[1-9][0-9]{1,3}|[1-5][0-9]{4}|6([0-4][0-9]{3}|5([0-4][0-9]{2}|5([0-2][0-9]|3[0-5]))))";

                String b = "(";
                // Each bN appends one type family to the open group. Bit and byte types take
                // .0..7, word types .0..15, double-word types .0..31, 64-bit types .0..63, and
                // real, string, time and date types take no bit.
                String b1 = b + "(((X|x)|((B|b)(O|o)(O|o)(L|l)))" + numB64 + "(\\." + bit + ")?)"; // 1
                String b2 = b1 + "|((((B|b)((Y|y)(T|t)(E|e))?)|((C|c)((H|h)(A|a)(R|r))?)|((U|u)?(S|s)(I|i)(N|n)(T|t)))" + numB + "(\\." + bit + ")?)"; // 8
                String b3 = b2 + "|((((W|w)((O|o)(R|r)(D|d))?)|((I|i)((N|n)(T|t))?)|((U|u)(I|i)(N|n)(T|t))|((S|s)5(T|t)(I|i)(M|m)(E|e))|((D|d)(A|a)(T|t)(E|e)))" + numB64 + "(\\." + nibble + ")?)"; // 16
                String b4 = b3 + "|((((D|d)((W|w)(O|o)(R|r)(D|d))?)|((D|d)(I|i)((N|n)(T|t))?)|((U|u)(D|d)(I|i)(N|n)(T|t))|((T|t)(I|i)(M|m)(E|e))|((T|t)(I|i)(M|m)(E|e)_(O|o)(F|f)_(D|d)(A|a)(Y|y)))" + numB32 + "(\\." + b32 + ")?)"; //32
                String b5 = b4 + "|((((L|l)(W|w)(O|o)(R|r)(D|d))|((U|u)?(L|l)(I|i)((N|n)(T|t))))" + numB32 + "(\\." + b64 + ")?)"; //64
                b5 += "|((((L|l)?((R|r)|(R|r)(E|e)(A|a)(L|l)))|((W|w)?(S|s)(T|t)(R|r)(I|i)(N|n)(G|g))|((L|l)?(T|t)(I|i)(M|m)(E|e))|((L|l)_(T|t)(I|i)(M|m)(E|e)_(O|o)(F|f)_(D|d)(A|a)(Y|y))|((D|d)(T|t)(L|l)?)|((L|l)(D|d)(T|t))|(((L|l)_)?(D|d)(A|a)(T|t)(E|e)_(A|a)(N|n)(D|d)_(T|t)(I|i)(M|m)(E|e)))"
                        + numB32 + ")";

                String regS = b5 + ")";
                // Matches an area letter followed by a typed offset, as in MW10 or IX0.3. The data
                // block form needs DB, a number, any text, then a comma or dot before the typed
                // offset, as in DB10.W4.
                strArray.add("((I|i|E|e|Q|q|A|a|M|m|F|f|V|v)" + regS + ")?");
                strArray.add("((D|d)(B|b)" + numB + ".*(,|\\.)" + regS + ")?");

            }
            if (deviceName.equals(ProjectData.TYPE_All.name) ||
                    deviceName.equals(ProjectData.TYPE_MELSEC.name)
            ) {
                String r = "";
                // Type codes are inserted raw into the alternation, so any regex characters in
                // them act as regex. Each code must be followed by 1..5 decimal or 1..4 hex
                // digits.
                for (ProjectData.TypeMelsec type : ProjectData.melsecType) {
                    if (!r.isEmpty()) r += "|";
                    r += type.type;
                }
                String f = "((" + r + ")(\\d{1,5}|[0-9a-fA-F]{1,4}))";

                strArray.add(f);
            }
            if (deviceName.equals(ProjectData.TYPE_All.name) ||
                    deviceName.equals(ProjectData.TYPE_KNX.name)
            ) {
                // Ranges are v 0..65535, v1 0..2047, v2 0..255 and bit5 0..31. After type: comes a
                // plain number, an a/b pair or an a/b/c triple such as 1/2/3, with an optional
                // .0..31.
                String v = "([0-9]|[1-9][0-9]{1,3}|[1-5][0-9]{4}|6([0-4][0-9]{3}|5([0-4][0-9]{2}|5([0-2][0-9]|3[0-5]))))";
                String v1 = "([0-9]|[1-9][0-9]{1,2}|1[0-9]{1,3}|20([0-3][0-9]|4[0-7]))";
                String v2 = "([0-9]|[1-9][0-9]|1[0-9][0-9]|2([0-4][0-9]|5[0-5]))";
                String bit = "[0-7]";
                String bit5 = "([0-9]|[1-2][0-9]|3[0-1])";
                String type = "(";
                for (int i = 0; i < ProjectData.knxArray.length; i++) {
                    if (i > 0) type += "|";
                    type += ProjectData.knxArray[i].type.toString();
                }
                type += ")";
                String regK = "(" + type + ":("
                        + v + "|" + bit5 + "/" + v1 + "|" + bit5 + "/" + bit + "/" + v2
                        + ")(\\." + bit5 + ")?)";
                strArray.add(regK);
            }
        }
        String replace = "";
        if (!strArray.isEmpty()) {
            int cnt = 0;
            replace = "(";
            for (String reg : strArray) {
                if (cnt++ > 0) replace += "|";
                replace += "(" + reg + ")";
            }
            replace += ")";
        }

        String regexAll = replace + "(@(.)*)?";
        // String.matches already demands a full match. For example, ADR(N7:0/5@x) is accepted for
        // the All type.
        return id.matches("^(((A|a)(D|d)(r|R)\\(" + regexAll + "\\))|" + regexAll + ")$");
    }
}
