package libraries;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

import org.renvimex.datamodule.data;

/**
 * Formátování a dekódování URL
 */
public class URIEncoderDecoder {
    
    /**
     * Hexa hodnoty
     */
    private static final char[] hexDigits = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
    
    // -- Escaping and unescaping --

    /**
     * Na základě URL character escaping mechanismu ovze převod
     * tagů na UTF-8 %xx forma
     * 
     * @param s  The string to be escaped
     * @return   The escaped string
     */
    public static String encode(String s) {
            
        // Ověří, jestli není řetězec prázdný
        int nn = s.length();
        // An empty string is returned as is; a null argument throws NullPointerException here.
        if (nn == 0) return s;

        // Vyhledá se první znak k eskejpování
        int i = 0;
        // Returns s unchanged when no character is at or above 0x80 and none is a space. Only
        // those two kinds are escaped, so '%', '#' and the like pass through.
        while (true) {
            if (s.charAt(i)>=0x80) break;
            if (s.charAt(i) == ' ') break;
            i++;
            if (i >= nn) return s;
        }

        String enc = "UTF-8";
        ByteBuffer bb = null;
        try {
            // Zakódování řetězce do UTF-8
            CharsetEncoder ce = ThreadLocalCoders.encoderFor(enc);
            CharBuffer cb = CharBuffer.wrap(s);
            // The whole string is encoded, not just the part from index i.
            bb = ce.encode(cb);
        } catch (Exception unsup) {
            // If encoding fails, bb stays null and the result is an empty string.
            assert false;
        }

        StringBuffer sb = new StringBuffer();
        
        if (bb != null) {

            while (bb.hasRemaining()) {
            
                // Vytah bytu jako znaku (nebo hodnota %xx)
                int b = bb.get() & 0xff;
            
                // Mimo ASCII nebo mezera se zapíše jako %xx
                if (b >= 0x80 || b == ' ') {
                    // Example: 'é' encodes to bytes C3 A9 and is written as "%C3%A9"; a space
                    // becomes "%20".
                    byte dd = (byte)b;
                    sb.append('%');
                    sb.append(hexDigits[(dd >> 4) & 0x0f ]);
                    sb.append(hexDigits[ dd  & 0x0f ]);
                }
                else sb.append((char)b); // V podstatě je to v rozsahu jen ASCII 7 bitů
            
            }

        }  

        // Vrať, co je

        return sb.toString();

    }    
    
    
    /**
     * Převod hodnot %xx eskejpních hodnot UTF-8 na hodnoty
     * 
     * @param s  Eskejpní string which may contain eskejpních octets
     * @return   Nový string obsahující dekódované hodnoty
     */
    public static String decode(String s) {

        // Test hodnotu na NULL
        if (s == null) return s;

        // Test na prázdný řetězec
        int n;
        // Null, empty, and strings without '%' are returned as given.
        if ((n = s.length()) == 0) return s;
            
        // Test, zda je tam procento při prvním průchodu
        if (s.indexOf('%') < 0) return s;

        // Each %xx yields one byte and each byte at most one char, so buffers of length n are
        // large enough.
        StringBuffer sb = new StringBuffer(n);      // Vlastní výstup

        ByteBuffer bb = ByteBuffer.allocate(n);     // Bytový buffer
        CharBuffer cb = CharBuffer.allocate(n);     // Znakový buffer

        // REPLACE makes invalid UTF-8 produce the replacement character instead of throwing.
        CharsetDecoder dec = ThreadLocalCoders.decoderFor("UTF-8")
            .onMalformedInput(CodingErrorAction.REPLACE)
            .onUnmappableCharacter(CodingErrorAction.REPLACE);
        
        // Aktuální znak
        char c = s.charAt(0);

        // V rámci hranatých závorek se nedekóduje
        boolean allow = false;
        
        // Průchod znaky
        for (int i=0;i<n;) {
        
            // Assert test, je-li index správný
            assert c == s.charAt(i);      

            // Between '[' and ']' a '%' is copied literally, not decoded.
            if (c == '[') allow = true;  // Hranatá závorka, pak zapne allow
            else if (allow && c == ']') allow = false;          

            if  (c != '%' || allow) {     // Nascanuji, jestli je to procento nebo ne

                sb.append(c);
                if (++i >= n) break;
                c = s.charAt(i);
                continue;
                
            }

            // Vyprázdni byte buffer
            bb.clear();                

            // Inner loop
            do {

                // Consecutive %xx groups are collected into one buffer so that a multi-byte UTF-8
                // sequence such as "%C3%A9" decodes to a single 'é'. Two characters must follow
                // each '%'.
                assert (n - i >= 2);
                
                // Načti hex znaky v rozsahu 0-9 a-f
                byte b = (byte)((hexValue(s.charAt(++i)) & 0x0f) << 4);
                b |= hexValue(s.charAt(++i)) & 0x0f;
                bb.put(b);

                if (++i >= n) break;
                c = s.charAt(i);
                
            } while (c == '%');

            // Dekóduj byte buffer
            bb.flip(); cb.clear();

            // The decoder is reset and flushed with end-of-input for each run, so state from one
            // run never carries into the next.
            dec.reset();
            CoderResult cr = dec.decode(bb, cb, true);
            
            assert cr.isUnderflow();
            
            cr = dec.flush(cb);

            assert cr.isUnderflow();
            
            // Konverze
            sb.append(cb.flip().toString());
            
        }
         
        return sb.toString();

    }
 
    /**
     * Hodnota hexa znaku
     */
    private static int hexValue(char c) {
        
        if (c >= '0' && c <= '9') return c - '0';
        if (c >= 'a' && c <= 'f') return c - 'a' + 10;
        if (c >= 'A' && c <= 'F') return c - 'A' + 10;
        
        assert false;
        return -1;
        
    }

    public static URI relative(URI u, URI aktuln) {
        
        // Vstupní body nejsou NULL
        if (u == null || aktuln == null) return aktuln;

        // Pokud jsou zadány pracuji s String
        try {

            // Jde o tý samý root?
            String sx = u.toASCIIString();
            String sy = aktuln.toASCIIString();

            // pozice rootu
            int q = sy.indexOf(sx);
            if (q != -1) {

                // Vymazání kořene
                String cut = sy.substring(sx.length(), sy.length());
                if (cut != null && cut.length() > 0) {

                    aktuln = new URI(cut);

                }

            }

        } catch (Exception e) { data.printStackTrace(e); }
        
        // Vrátí upravené URI
        return aktuln;
        
    }
    
    /**
     * Zakóduje všechny znaky kromě písmen a číslic jako HTML entity
     * 
     * @return   Zakódovaný řetězec
     */
    public static String HTMLEntityEncode(String code) {

        {
            // Every character except ASCII letters and digits becomes a decimal entity, e.g. "<"
            // becomes "&#60;" and a space becomes "&#32;". A null argument throws.
            StringBuffer out = new StringBuffer();

            for(int i=0; i<code.length(); i++)
            {
                int c = code.charAt(i);
                if(('a'<=c && c<='z') ||('A'<=c && c<='Z') ||('0'<=c && c<='9')) out.append((char)c);
                else  out.append("&#" + (int)(code.charAt(i)) + ";");
            }

            return out.toString();
        }

    }
    
}
