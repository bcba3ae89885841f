/*
 * The test builds a datalog with one tag whose id is 7, and an advanced trend whose pen refers to
 * that tag, then writes the trends. It opens the trend, edits the pen through a TrendTableModel
 * and checks the pen in a reopened project.
 */
package org.renvimex.myscadaproject.trend;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.trends.trendAdv;
import org.renvimex.datamodule.trends.trendAdvTag;
import org.renvimex.myscadaproject.DataScreensTestBase;

/** A pen of an advanced trend renamed in the trend window is saved and read back. */
public class TrendTest extends DataScreensTestBase {

    @Test
    public void editSaveReopen() {
        ProjectData.datalog datalog = new ProjectData.datalog();
        datalog.name = "dl1";
        ProjectData.datalogTag dt = new ProjectData.datalogTag();
        dt.id = 7;
        dt.name = "temp";
        dt.tag = "t1@plc1";
        datalog.tags.add(dt);
        project.getData().datalogs.datalogs.add(datalog);
        trendAdv trend = new trendAdv();
        trend.name = "tr1";
        trendAdvTag pen = new trendAdvTag();
        // The pen refers to the datalog name and the datalog tag's id, joined by "|".
        pen.tag = "dl1|7";
        trend.tags.add(pen);
        project.getData().trendyAdv.add(trend);
        project.getData().writeTrendsAdv();

        TrendAdvTopComponent tc = new TrendAdvTopComponent();
        tc.showTrend(project, "tr1");
        TrendTableModel tm = new TrendTableModel(project, tc);
        // Column 3 shows the datalog tag's name and column 4 its address, both looked up through
        // "dl1|7".
        assertEquals("temp", tm.getValueAt(0, 3));
        assertEquals("t1@plc1", tm.getValueAt(0, 4));
        // Column 2 is the pen name, and column 7, set on the next line, is the line width.
        tm.setValueAt("boiler", 0, 2);
        tm.setValueAt(3, 0, 7);

        ProjectData reread = reopened().getData();
        trendAdvTag saved = reread.trendyAdv.get(reread.trendyAdvIndex("tr1")).tags.get(0);
        assertEquals("boiler", saved.name);
        assertEquals(3, saved.width);
        // The edits leave the pen's reference to the datalog tag unchanged.
        assertEquals("dl1|7", saved.tag);
    }
}
