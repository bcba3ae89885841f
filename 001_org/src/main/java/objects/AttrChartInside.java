/*
 * One chart curve: tag, alias and plcName as given, plus its component parameters.
 */
package objects;

public class AttrChartInside {

    public String tag = "";
    public String alias = "";
    public String plcName = "";

    /**
     * Parametry křivky (komponenta grafu)
     */
    public AttrComponentListOnly parameters = new AttrComponentListOnly();

}
