/*
 * Wraps a list of webTag objects, starting as an empty list.
 */
package objects;

import java.util.ArrayList;
import java.util.List;

public class webTags {
    public List<webTag> data = new ArrayList<>();
}
