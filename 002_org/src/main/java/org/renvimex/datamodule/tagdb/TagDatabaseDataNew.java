/*
 * Serializable pair of maps, alias to tag unit and tag back to alias, with a change flag left out
 * of serialization.
 */
package org.renvimex.datamodule.tagdb;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TagDatabaseDataNew implements Serializable
{

    public Map<String,TagUnitNew> dbAlias = new HashMap<>(); // alias - tag,path,comment
    public Map<String,String> dbTag = new HashMap<>(); // tag - alias
    public transient Boolean changed = false;
}
