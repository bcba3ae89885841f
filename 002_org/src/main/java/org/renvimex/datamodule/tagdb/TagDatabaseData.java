/*
 * Holds the older serialized tag database form, which TagDatabase.setDBData copies entry by entry
 * into TagDatabaseDataNew.
 */
package org.renvimex.datamodule.tagdb;

import java.io.Serializable;

// Data container for tag database
public class TagDatabaseData implements Serializable {
	/**
	 * Keyed by alias name; each TagUnit carries its own tag name.
	 */
	public LinkedCaseInsensitiveMap<TagUnit> dbAlias = new LinkedCaseInsensitiveMap<TagUnit>();
	/**
	 * Maps each tag name to its alias name, the reverse direction of dbAlias.
	 */
	public LinkedCaseInsensitiveMap<String> dbTag = new LinkedCaseInsensitiveMap<String>();
	/**
	 * Transient, so it is not serialized; after deserialization it is null rather than false.
	 */
	public transient Boolean changed = false;
}
