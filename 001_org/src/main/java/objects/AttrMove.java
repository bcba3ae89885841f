package objects;

public class AttrMove {
    /** Pohyb po cestě */
    public static final int TypePath = 0; 
    /** Pohyb v ose X */
    public static final int TypeX = 1; 
    /** Pohyb v ose Y */
    public static final int TypeY = 2; 
    /** Pohyb v osách X a Y */
    public static final int TypeXY = 3; 

    /**
     * Určí typ pohybu podle hodnot atributů
     * @return  Typ pohybu
     */
    public int getType() {

        boolean tagX = false;
        boolean tagY = false;

        // Není-li zapnut pohyb XY, jde o pohyb po cestě
        if (isXY.isEmpty() || isXY.equals("0")) return TypePath;

        tagX = !isX.isEmpty() && !isX.equals("0");
        tagY = !isY.isEmpty() && !isY.equals("0");

        // Obě osy zároveň
        if (tagX && tagY) return TypeXY;
        return tagX ? TypeX : TypeY;

    }

    /**
     * Zkoušení, jestli se pohybuje v ose X
     */
    public boolean isX() {
        // True for path, X and XY movement.
        int type = getType();
        return !(type != TypePath && type != TypeXY && type != TypeX);
    }

    /**
     * Zkoušení, jestli se pohybuje v ose Y
     */
    public boolean isY() {
        // True only for Y and XY movement.
        int type = getType();
        return !(type != TypeXY && type != TypeY);
    }

    
    /**
     * Jméno typu TAGu
     */
    public String attr = "move";

    public String tag = "";
    public String alias = "";
    public String plcName = "";   
    
    public String pathID = ""; // ID čáry
    
    public String min = "0";
    public String aliasMin = "";
    public String max = "100";
    public String aliasMax = "";
    public String absolute = "1";
    public String followPath = "";

    /**
     * Flags are tested as text: empty or "0" means off, anything else means on.
     */
    public String isXY = "0";   // 0 - pohyb po cestě

    public String isX = "0";
    public String isY = "0";

    public String lengthX = "200";   // délka posunu v ose X
    public String lengthY = "200";   // délka posunu v ose Y

    // Tag a rozsah pro osu Y
    public String tagY = "";
    public String aliasY = "";
    public String minY = "0";
    public String aliasYMin = "";
    public String maxY = "100";
    public String aliasYMax = "";
}
