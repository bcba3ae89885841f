/*
 * Element id with a list of webAttrChartInside entries that starts empty.
 */
package objects;

import java.util.ArrayList;
import java.util.List;

public class webAttrChart {
    public webAttrChart(String id) {
        this.id = id;
    }
    public String id;
    public List<webAttrChartInside> list = new ArrayList<>();
}
