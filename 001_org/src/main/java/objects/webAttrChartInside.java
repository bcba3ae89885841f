/*
 * One chart entry holding only its tag, empty by default.
 */
package objects;

public class webAttrChartInside {
    public String tag = "";
}
