/*
 * Chart tag holding one AttrChartInside entry per curve, in list order.
 */
package objects;

import java.util.ArrayList;
import java.util.List;

public class AttrChart {

    /**
     * Jméno typu TAGu
     */
    public String attr = "chart";

    public List<AttrChartInside> list = new ArrayList<AttrChartInside>();

}
