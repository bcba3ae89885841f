package org.renvimex.datamodule.tagdb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;

/**
 * Keeps two maps that should mirror each other: dbTag maps a tag name to its alias, and dbAlias
 * maps that alias to a TagUnitNew carrying the same tag.
 */
public class TagDatabase {
	
	private TagDatabaseDataNew dbData = new TagDatabaseDataNew();
	
	public TagDatabase() {
	}
	
	public TagDatabaseDataNew getDBData() {
		return dbData;
	}
		
	public boolean setDBData(Object readDBData) {
		boolean dbChanged = false;
		try {
			// The exact class is compared, not instanceof, so a subclass of either data class is
			// neither converted nor adopted, and only normalization runs on the current data.
			if( readDBData.getClass() == TagDatabaseData.class ) {
				// The tag map is replaced with a plain HashMap, so the case-insensitive lookups of
				// the legacy container are not carried over into the converted data.
				this.dbData.dbTag = new HashMap<String, String>();
				for( Map.Entry<String,String> pair : ((TagDatabaseData)readDBData).dbTag.entrySet() ){  
					String inAlias = pair.getKey();
					String inTag = pair.getValue();
					this.dbData.dbTag.put(inAlias, inTag);
					
				}
				
				// dbAlias is cleared in place rather than replaced, so it keeps whatever map type
				// the current dbData already holds.
				this.dbData.dbAlias.clear();
				for( Map.Entry<String,TagUnit> pair : ((TagDatabaseData)readDBData).dbAlias.entrySet() ){  
					String inAlias = pair.getKey();
					TagUnit inTagUnit = pair.getValue();
					
					// Each legacy TagUnit is rebuilt as a TagUnitNew under the same alias, with
					// its parameters and view ids copied over.
					TagUnitNew newTagUnit = new TagUnitNew(inAlias, inTagUnit.getTag());
					newTagUnit.copyParams(inTagUnit);
					newTagUnit.setIdsView(inTagUnit.getIdsView());
					
					this.dbData.dbAlias.put(inAlias, newTagUnit);
					
				}

				// A converted legacy database always reports a change so that the caller can
				// persist it in the new format.
				dbChanged = true;
			} else if( readDBData.getClass() == TagDatabaseDataNew.class ) {
				// The passed object is adopted directly, not copied, so later edits through this
				// class also change the caller's object.
				this.dbData = (TagDatabaseDataNew)readDBData;
			}
			// Normalization runs for both formats; any exception, including a null argument, is
			// swallowed and yields the flags gathered so far.
			if( normalizeDb() == true ) {
				dbChanged = true;
			}
		} catch(Exception e) {
			
		}
		return dbChanged;
	}
	
	/**
	 * Restores the one-to-one link between dbTag and dbAlias: it drops empty keys, renames aliases
	 * used by more than one tag, adds missing alias units and removes orphan ones. Returns true if
	 * anything was changed.
	 */
	private boolean normalizeDb() {
		boolean dbChanged = false;
		try {
			Map<String, List<String>> aliasError = new HashMap<String, List<String>>();
			Map<String, String> aliasList = new HashMap<String, String>();
			
			// test prazdnych polozek
			if( this.dbData.dbTag.remove("") != null ) {
				dbChanged = true;
				if( ProjectData.DEBUG ) System.out.println("..... TagDB.dbTag - byl smazan prazdny tag");
			}
			if( this.dbData.dbAlias.remove("") != null ) {
				dbChanged = true;
				if( ProjectData.DEBUG ) System.out.println("..... TagDB.dbAlias - byl smazan prazdny alias");
			}
			
			// test duplikovanych aliasu v dbTag
			
			for( Map.Entry<String, String> dbPair : dbData.dbTag.entrySet() ){ // Prolezeme cely dbTag
				String tagName = dbPair.getKey();
				String aliasName = dbPair.getValue();
					
				// aliasList gathers every alias that dbTag uses; the last step relies on it to
				// decide which dbAlias entries to keep.
				if( aliasList.get(aliasName) == null ) {
					// aliasName je pouzito poprve
					aliasList.put(aliasName, "");
				} else {
					// aliasName uz je pouzito
					if( aliasError.get(aliasName) == null ) {
						// Toto pouziti je prvni pro nove nalezeny duplikovany alias
						List<String> tempList = new ArrayList<String>();
						// zapamatujeme si chybu
						tempList.add(tagName);
						// The first tag that uses an alias keeps it, and only the later ones are
						// recorded for renaming. For example, if A and B both use "x", only B is
						// listed.
						aliasError.put(aliasName, tempList);						
					} else {
						// na tento duplikat jiz byla nalezena chyba
						aliasError.get(aliasName).add(tagName);
						// zapamatujeme si dalsi duplikovane pouziti
					}
				}
			}
			
			// je nutne opravit duplikovane aliasy
			if( aliasError.isEmpty() == false ) {
				for( Map.Entry<String, List<String>> errorPair : aliasError.entrySet() ){ // Prolezeme cely aliasError
					// v kazdem zaznamu je jeden duplikovany alias, ke kteremu
					// patri vice tagu, respektive aliasu se stejnym nazvem
					String aliasName = errorPair.getKey();
					// With "x" taken, a renamed tag gets the first free name among "x_1", "x_2"
					// and so on. Each new name is added to aliasList, so two renamed tags never
					// receive the same suffix.
					List<String> usingTags = errorPair.getValue();
					
					if( usingTags != null ) {
						// projdeme vsechny tagy, ktere pouzivaji duplikovany alias
						for( String usTag : usingTags ) {
							// vygenerujeme nove jmemo pro alias
							int cnt = 1;
							// Protection to prevent cycling
							int countMax = 10000;
							// The loop stops after 10000 attempts, and the name is then used even
							// if it is already taken.
							while( ( aliasList.get(aliasName+"_"+cnt) != null ) && (countMax > 0) ) { 
								cnt++; 
								countMax--; 
							}
							// The value of an existing key is replaced while dbTag is being
							// iterated. No key is added, so the iteration does not fail.
							String aliasNewName = aliasName+"_"+cnt;
							// a prenastavime tag na novy alias
							this.dbData.dbTag.put(usTag, aliasNewName);
							
							aliasList.put(aliasNewName, "");
							if( ProjectData.DEBUG ) System.out.println( "..... TagDB.dbTag - byl zmenen alias pro tag=\""+usTag+"\" z \""+aliasName+"\" na \""+aliasNewName+"\"" );
						}
						dbChanged = true;
					}
				}
			}
			
			// znovu vysetrime dbTag a dbAlias (tento alias nemeserne vznikl v dbAlias)
			for( Map.Entry<String, String> dbPair : dbData.dbTag.entrySet() ){ // Prolezeme cely dbTag
				String tagName = dbPair.getKey();
				String aliasName = dbPair.getValue();

				// pokud alias neexistuje v dbAlias - je nutne ho vzit z dbTag
				if( this.dbData.dbAlias.get(aliasName) == null ) {
					// An alias that is missing from dbAlias gets a fresh unit with default
					// parameters. This step also creates the units for the aliases renamed above.
					TagUnitNew tagOrigUnit = new TagUnitNew(aliasName, tagName);

					this.dbData.dbAlias.put(aliasName, tagOrigUnit);
					dbChanged = true;
					if( ProjectData.DEBUG ) System.out.println( "..... TagDB.dbAlias - byl pridan alias \""+aliasName+"\"" );
				}		
			}
			
			// smazat prebyvajici aliasy z dbAlias (o ktere dbTag hodil)
			if( this.dbData.dbTag.size() != this.dbData.dbAlias.size() ) {
				for( Map.Entry<String, TagUnitNew> tagPairAlias : this.dbData.dbAlias.entrySet() ){
					try {
						String tagName = tagPairAlias.getKey();
						
						if( aliasList.get(tagName) == null ) {
							// The entry is removed through the map while the map is being
							// iterated. On a HashMap this can throw
							// ConcurrentModificationException, and the inner catch swallows it, so
							// the remaining orphans may not be removed in this pass.
							this.dbData.dbAlias.remove(tagName);
							dbChanged = true;
							if( ProjectData.DEBUG ) System.out.println( "..... TagDB.dbAlias - byl smazan alias=\""+tagName+"\"" );
						}
					} catch( Exception e ) {
					}
				}				
			}
		} catch(Exception e) {
			
		}
		return dbChanged;
	}
	
	/**
	 * Always returns true. The loops look up the references of the tag but make no decision from
	 * them.
	 */
	public boolean checkChangeType(Project prj, String newTag, Integer newType) {
		TagUnitNew tunit = getTagUnitForTag(newTag); 
		if( tunit != null ) {
			HashMap<String, HashMap<String,String>> idsView = tunit.getReferences();
			for(Map.Entry<String, HashMap<String,String>> entry: idsView.entrySet()) {
				String viewKey = entry.getKey();
				if( viewKey.startsWith("view:") == true ) {
				} else if( viewKey.startsWith("viewLayout:") == true ) {
				} else if( viewKey.startsWith("datalog:") == true ) {
					for( ProjectData.datalog curDatalogEx: prj.getData().datalogs.datalogs ) {
						// substring(8) takes everything after "datalog:", which is 8 characters,
						// so the rest of the key is compared with the datalog name.
						if( curDatalogEx.name.equals(viewKey.substring(8)) == true ) {
							for( Object ds: curDatalogEx.tags ) {
								
							}
						}
					}
				}
				
				HashMap<String,String> value = entry.getValue();
				for(Map.Entry<String,String> candidate: value.entrySet()) {
					String idStr = candidate.getKey();
				}
			}
		}
		
		return true;
	}
	
	public void CopyIdData() {
		for( String curAlias: this.dbData.dbAlias.keySet() ) {
			this.dbData.dbAlias.get(curAlias).copyIdsData();
		}
	}
	
	public void CopyTrData() {
		for( String curAlias: this.dbData.dbAlias.keySet() ) {
			this.dbData.dbAlias.get(curAlias).copyTrData();
		}
	}
	
	public void SaveView(String viewName, Project prj) {
		for( String curAlias: this.dbData.dbAlias.keySet() ) {
			this.dbData.dbAlias.get(curAlias).saveIdsData(viewName);
		}
		prj.getData().writeTagDb();
	}
	
	public void SaveViews(Project prj) {
		CopyTrData();
		prj.getData().writeTagDb();
	}
	
	// Overi, zda je alias v nasi db
	public boolean hasAlias(String aliasIn) {
		// Every "*" is removed, not only the leading marker, so "*a*b" is looked up as "ab".
		String aliasName = aliasIn.replace("*", "");
		return this.dbData.dbAlias.containsKey(aliasName);
	}
	
	// Overi, zda je tag v nasi db
	public boolean hasTag(String tagIn) {
		return this.dbData.dbTag.containsKey(tagIn);
	}
	
	// Overi, zda spojeni s danym dc nebo dd je v nasi dbTag
	public boolean hasTagConnection(String linkIDin) {
		for( String tagName: this.dbData.dbTag.keySet() ) {
			// A connection is matched by its suffix "@" plus the link id. For example, the id "3"
			// matches "tag@3" but also "tag@13".
			if( tagName.endsWith("@".concat(String.valueOf(linkIDin))) == true ) {
				return true;
			}
		}
		return false;
	}
	
	// Overi, zda spojeni s danym dc nebo dd je v nasi dbTag a maji na 
	//	nej reference	
	public int hasTagConnectionWithoutReference(String linkIDin) {
		boolean hasConnection = false;
		int hasReference = 0;
		for( String tagName: this.dbData.dbTag.keySet() ) {
			if( tagName.endsWith("@".concat(String.valueOf(linkIDin))) == true ) {
				hasConnection = true;
				TagUnitNew value = getTagUnitForTag(tagName);
				if( value != null ) {
					hasReference = hasReference + value.getReferenceNo();
				}
			}
		}
		if( hasConnection == false ) {
			return -1;
		}
		return hasReference;
	}
	
	// Vrati hodnotu changed
	public Boolean hasChanged() {
		return this.dbData.changed;
	}
	
	public void setChanged() {
		this.dbData.changed = true;
	}
	
	public void resetChanged() {
		this.dbData.changed = false;
	}
	
	// Zvetsi referencni "citac" pro alias v zaznamu tagu
	// Pouziva se jen pro aliasy (nikoliv pro plna jmena tagu)
	public void increaseReferenceAlias(String aliasIn, String typeIn, String owIdIn) {
		String alias = aliasIn;

		alias = alias.replace("*", "");
		// A name starting with "=" is a pattern. Every matching tag and alias is updated, except
		// tags containing a "$digits$" segment.
		if( alias.startsWith("=") ) {
			// zpetne dolezeni aliasu ci tagu - referencni as znaceny prefixem
			// "=",  vypada takhle: =alias nebo tag (jenom u aliasu a u tagu bez $ $)
			ArrayList<String> foundTags = data.findTags(alias, false );
			// Upravime kazdy tag
			for( String currTagName: foundTags ) {
				boolean bliksViewKey = currTagName.matches("^.*\\$[0-9]*\\$.*$");
				if( bliksViewKey == false ) {
					TagUnitNew value = getTagUnitForTag(currTagName);
					if( value != null ) {
						value.increaseReference(typeIn, owIdIn);
					}
				}
			}
			
			// Upravime odpovidajici alisy
			// - je nutne se podivat, jestli nemame ke kazdemu tagu alias
			ArrayList<String> foundAliases = data.findAliases(alias, false );
			// Upravime kazdy alias
			for( String currAliasName: foundAliases ) {
				TagUnitNew value = getTagUnitForAlias(currAliasName);
				if( value != null ) {
					value.increaseReference(typeIn, owIdIn);
				}
			}				
		} else {
			TagUnitNew value = getTagUnitForAlias(alias);
			if( value != null ) {
				value.increaseReference(typeIn, owIdIn);
			}
		}
		this.dbData.changed = true;
	}
	
	public void decreaseReferenceAlias(String aliasIn, String typeIn, String owIdIn) {
		// Unlike the increase path, "*" is not removed here, so "*a" is looked up with the star
		// still in it.
		if( aliasIn.startsWith("=") ) {
			// zpetne dolezeni aliasu ci tagu - referencni as znaceny prefixem
			// "=",  vypada takhle: =alias nebo tag (jenom u aliasu a u tagu bez $ $)
			ArrayList<String> foundTags = data.findTags(aliasIn, false );
			// Upravime kazdy tag
			for( String currTagName: foundTags ) {
				boolean bliksViewKey = currTagName.matches("^.*\\$[0-9]*\\$.*$");
				if( bliksViewKey == false ) {
					TagUnitNew value = getTagUnitForTag(currTagName);
					if( value != null ) {
						value.decreaseReference(typeIn, owIdIn);
					}
				}
			}
			
			// Upravime odpovidajici alisy
			// - je nutne se podivat, jestli nemame ke kazdemu tagu alias
			ArrayList<String> foundAliases = data.findAliases(aliasIn, false );
			// Upravime kazdy alias
			for( String currAliasName: foundAliases ) {
				TagUnitNew value = getTagUnitForAlias(currAliasName);
				if( value != null ) {
					value.decreaseReference(typeIn, owIdIn);
				}
			}				
		} else {
			TagUnitNew value = getTagUnitForAlias(aliasIn);
			if( value != null ) {
				value.decreaseReference(typeIn, owIdIn);
			}
		}
		this.dbData.changed = true;
	}
	
	/**
	 * Decreases the old reference before increasing the new one, so if both names are the same the
	 * counts end where they started.
	 */
	public void changeReferenceAlias(String oldAliasIn, String newAliasIn, String typeIn, String owIdIn) {
		decreaseReferenceAlias(oldAliasIn, typeIn, owIdIn);
		increaseReferenceAlias(newAliasIn, typeIn, owIdIn);
	}
	
	
	public void changeReference(String oldName, String newName, String typeIn, String owIdIn) {
		String old = oldName;
		// A null name becomes "". If both are null, or both are equal, no reference is changed.
		if(  old == null ) {
			old = "";
		}
		String nw = newName;
		if(  nw == null ) {
			nw = "";
		}
		if( old.equals(nw) == false ) {
			if( data.isAlias(old) ) {
				decreaseReferenceAlias(old, typeIn, owIdIn);
			} else {
				decreaseReferenceTag(old, typeIn, owIdIn);
			}
			
			if( data.isAlias(nw) ) {
				increaseReferenceAlias(nw, typeIn, owIdIn);
			} else {
				increaseReferenceTag(nw, typeIn, owIdIn);
			}
		}
	}
	
	public void increaseReference(String tagNewIn, String type, String owId ) {
		if( data.isAlias(tagNewIn) ) {
			increaseReferenceAlias(tagNewIn, type, owId);
		} else {
			increaseReferenceTag(tagNewIn, type, owId);
		}
	}

	public void decreaseReference(String tagOldIn, String type, String owId ) {
		if( data.isAlias(tagOldIn) ) {
			decreaseReferenceAlias(tagOldIn, type, owId);
		} else {
			decreaseReferenceTag(tagOldIn, type, owId);
		}
	}
	
	
	// Zvetsi referencni "citac" pro tag v zaznamu tagu
	// Pouziva se jen pro tag (nikoliv pro jeho alias)
	public void increaseReferenceTag(String tagNewIn, String typeIn, String owIdIn) {
		if( tagNewIn.startsWith("=") ) {
			// zpetne dolezeni aliasu ci tagu - referencni as znaceny prefixem
			// "=",  vypada takhle: =alias nebo tag (jenom u aliasu a u tagu bez $ $)
			ArrayList<String> foundTags = data.findTags(tagNewIn, false );
			// Upravime kazdy tag
			for( String currTagName: foundTags ) {
				boolean bliksViewKey = currTagName.matches("^.*\\$[0-9]*\\$.*$");
				if( bliksViewKey == false ) {
					TagUnitNew value = getTagUnitForTag(currTagName);
					if( value != null ) {
						value.increaseReference(typeIn, owIdIn);
					}
				}
			}
			
			// Upravime odpovidajici alisy
			// - je nutne se podivat, jestli nemame ke kazdemu tagu alias
			ArrayList<String> foundAliases = data.findAliases(tagNewIn, false );
			// Upravime kazdy alias
			for( String currAliasName: foundAliases ) {
				TagUnitNew value = getTagUnitForAlias(currAliasName);
				if( value != null ) {
					value.increaseReference(typeIn, owIdIn);
				}
			}				
		} else {
			// Names with a "$digits$" segment, such as "a$12$b", never take a reference count.
			boolean bliksViewKey = tagNewIn.matches("^.*\\$[0-9]*\\$.*$");
			if( bliksViewKey == false ) {
				TagUnitNew value = getTagUnitForTag(tagNewIn);
				if( value != null ) {
					value.increaseReference(typeIn, owIdIn);
				}
			}
		}
		this.dbData.changed = true;
	}
	
	public void decreaseReferenceTag(String tagOldIn, String typeIn, String owIdIn) {
		if( tagOldIn.startsWith("=") ) {
			// zpetne dolezeni aliasu ci tagu - referencni as znaceny prefixem
			// "=",  vypada takhle: =alias nebo tag (jenom u aliasu a u tagu bez $ $)
			ArrayList<String> foundTags = data.findTags(tagOldIn, false );
			// Upravime kazdy tag
			for( String currTagName: foundTags ) {
				boolean bliksViewKey = currTagName.matches("^.*\\$[0-9]*\\$.*$");
				if( bliksViewKey == false ) {
					TagUnitNew value = getTagUnitForTag(currTagName);
					if( value != null ) {
						value.decreaseReference(typeIn, owIdIn);
					}
				}
			}
			
			// Upravime odpovidajici alisy
			// - je nutne se podivat, jestli nemame ke kazdemu tagu alias
			ArrayList<String> foundAliases = data.findAliases(tagOldIn, false );
			// Upravime kazdy alias
			for( String currAliasName: foundAliases ) {
				TagUnitNew value = getTagUnitForAlias(currAliasName);
				if( value != null ) {
					value.decreaseReference(typeIn, owIdIn);
				}
			}				
		} else {
			boolean bliksViewKey = tagOldIn.matches("^.*\\$[0-9]*\\$.*$");
			if( bliksViewKey == false ) {
				TagUnitNew value = getTagUnitForTag(tagOldIn);
				if( value != null ) {
					value.decreaseReference(typeIn, owIdIn);
				}
			}
		}
		this.dbData.changed = true;
	}
		
	public void changeReferenceTag(String oldTagIn, String newTagIn, String typeIn, String owIdIn) {
		decreaseReferenceTag(oldTagIn, typeIn, owIdIn);
		increaseReferenceTag(newTagIn, typeIn, owIdIn);
	}
		
	public void changeReferenceIDforTags(String typeIn, String oldOwIdIn, String newOwIdIn, ArrayList<String> tags) {
		for(int i = 0; i < tags.size(); i++) {
			changeReferenceIDforTag(typeIn, oldOwIdIn, newOwIdIn, tags.get(i));
		}
	}
	
	public void increseReferencesForID(String typeIn, String owIdIn, ArrayList<String> aliases ) {
		for(int i = 0; i < aliases.size(); i++) {
			increaseReference(aliases.get(i), typeIn, owIdIn);
		}		
	}
	
	public void decreseReferencesForID(String typeIn, String owIdIn, ArrayList<String> aliases ) {
		for(int i = 0; i < aliases.size(); i++) {
			decreaseReference(aliases.get(i), typeIn, owIdIn);
		}		
	}
	
	public void changeReferenceView(String OldViewNameIn, String NewViewNameIn) {
		for( String currAlias: this.dbData.dbAlias.keySet() ) {
			this.dbData.dbAlias.get(currAlias).changeView(OldViewNameIn, NewViewNameIn);
		}
		this.dbData.changed = true;
	}
	
	public void changeReferenceIDforAliases(String typeIn, String oldOwIdIn, String newOwIdIn, ArrayList<String> aliases) {
		for(int i = 0; i < aliases.size(); i++) {
			changeReferenceIDforAlias(typeIn, oldOwIdIn, newOwIdIn, aliases.get(i));
		}
	}
	
	public void changeReferenceIDforTag(String typeIn, String oldOwIdIn, String newOwIdIn, String tagNameIn) {
		// Unlike the two reference-count paths, the "=" branch here also changes the ID on tags
		// that contain "$digits$".
		if( tagNameIn.startsWith("=") ) {
			// zpetne dolezeni aliasu ci tagu - referencni as znaceny prefixem
			// "=",  vypada takhle: =alias nebo tag (jenom u aliasu a u tagu bez $ $)
			ArrayList<String> foundTags = data.findTags(tagNameIn, false );
			// Upravime kazdy tag
			for( int i=0; i<foundTags.size(); i++ ) {
				TagUnitNew value = getTagUnitForTag(foundTags.get(i));
				if( value != null ) {
					value.changeID(typeIn, oldOwIdIn, newOwIdIn);
				}
			}
			
			// Upravime odpovidajici alisy
			// - je nutne se podivat, jestli nemame ke kazdemu tagu alias
			ArrayList<String> foundAliases = data.findAliases(tagNameIn, false );
			// Upravime kazdy alias
			for( int i=0; i<foundAliases.size(); i++ ) {
				TagUnitNew value = getTagUnitForAlias(foundAliases.get(i));
				if( value != null ) {
					value.changeID(typeIn, oldOwIdIn, newOwIdIn);
				}
			}
		} else {
			if( data.isAlias(tagNameIn) == true ) {
				TagUnitNew value = getTagUnitForAlias(tagNameIn);
				if( value != null ) {
					value.changeID(typeIn, oldOwIdIn, newOwIdIn);
				}
			} else {
				TagUnitNew value = getTagUnitForTag(tagNameIn);
				if( value != null ) {
					value.changeID(typeIn, oldOwIdIn, newOwIdIn);
				}
			}
		}
		this.dbData.changed = true;
	}
	
	public void changeReferenceIDforAlias(String typeIn, String oldOwIdIn, String newOwIdIn, String aliasNameIn) {
		if( aliasNameIn.startsWith("=") ) {
			// zpetne dolezeni aliasu ci tagu - referencni as znaceny prefixem
			// "=",  vypada takhle: =alias nebo tag (jenom u aliasu a u tagu bez $ $)
			ArrayList<String> foundTags = data.findTags(aliasNameIn, false );
			// Upravime kazdy tag
			for( int i=0; i<foundTags.size(); i++ ) {
				TagUnitNew value = getTagUnitForTag(foundTags.get(i));
				if( value != null ) {
					value.changeID(typeIn, oldOwIdIn, newOwIdIn);
				}
			}
			
			// Upravime odpovidajici alisy
			// - je nutne se podivat, jestli nemame ke kazdemu tagu alias
			ArrayList<String> foundAliases = data.findAliases(aliasNameIn, false );
			// Upravime kazdy alias
			for( int i=0; i<foundAliases.size(); i++ ) {
				TagUnitNew value = getTagUnitForAlias(foundAliases.get(i));
				if( value != null ) {
					value.changeID(typeIn, oldOwIdIn, newOwIdIn);
				}
			}
		} else {
			TagUnitNew value = getTagUnitForAlias(aliasNameIn);
			if( value != null ) {
				value.changeID(typeIn, oldOwIdIn, newOwIdIn);
			}
		}
		this.dbData.changed = true;
	}
	
	// Pridani hodnoty (prvku) do mapy dbAlias a dbTag
	public boolean addValue( String aliasIn, String tagIn ) {
		return addValue(aliasIn, tagIn, false);
	}
	
	public boolean addValue( String aliasIn, String tagIn, boolean reinsert ) {
		boolean addResult = false;
		String aliasName = aliasIn.replace("*", "");
		
		// An entry is refused if the alias or tag is blank, if the tag starts with "=", or if the
		// tag contains a "$digits$" segment. Those forms are only used in references.
		if( aliasName.trim().isEmpty() == false && tagIn.trim().isEmpty() == false &&
			tagIn.trim().startsWith("=") == false && tagIn.matches("^.*\\$[0-9]*\\$.*$") == false ) {
			Boolean existAliasName = this.dbData.dbAlias.containsKey(aliasName);
			Boolean existTagName = this.dbData.dbTag.containsKey(tagIn);
			
			if( existAliasName == false && existTagName == false ) {
				TagUnitNew myTagUnit = new TagUnitNew(aliasName, tagIn);
				
				this.dbData.dbAlias.put(aliasName, myTagUnit);
				this.dbData.dbTag.put(tagIn, aliasName);
	
				addResult = true;
				this.dbData.changed = true;
			} else if( (reinsert == true) && ( (existAliasName == false) || (existTagName == false) ) ) {
				// reinsert se vyuzije v situacich, kdy jsou vyhledany tag a odpovidajici alias
				//   chybne, tj. jiny tag odpovida pozadovanemu aliasu, nebo jiny alias odpovida pozedovanemu tagu.
				
				if( ProjectData.DEBUG ) {
					System.out.println( ".... dbTag/dbAlias: "+existTagName+"/"+existAliasName+"   "+tagIn+" / "+aliasName );
					if( existAliasName == true ) {
						System.out.println( "...... tag: "+this.dbData.dbAlias.get(aliasName).getTag() );						
					} else {
						System.out.println( "...... alias: "+this.dbData.dbTag.get(tagIn) );						
					}
				}
				// Only a taken alias is resolved, by trying the tag name, then "tag_1" up to
				// "tag_99999". If the tag is taken but the alias is free, nothing is added.
				if( existAliasName == true ) {
					// hledame volny alias odvozeny z nazvu tagu
					String tryAliasName = tagIn;
					Integer randVal = 1;
					// The tag is known to be new here, so writing it into dbTag cannot overwrite
					// an existing entry.
					while( (this.dbData.dbAlias.containsKey(tryAliasName) == true) && (randVal < 100000) ) {
						tryAliasName = tagIn + "_" + randVal;
						randVal++;
					}
					if( this.dbData.dbAlias.containsKey(tryAliasName) == false ) {
						TagUnitNew myTagUnit = new TagUnitNew(tryAliasName, tagIn);
						
						this.dbData.dbAlias.put(tryAliasName, myTagUnit);
						this.dbData.dbTag.put(tagIn, tryAliasName);
			
						addResult = true;
						this.dbData.changed = true;						
					}
				}
			}
		} else {
			if( ProjectData.DEBUG ) System.out.println( "...... TagsDB - pridani prazdneho tagu, alias=\""+aliasName+"\"  tag=\""+tagIn+"\"");
		}
		
		return addResult;
	}
	
	public boolean removeConnection(String linkIDin) {
		List<String> tagsToRemove = new ArrayList<String>();
		// Matching tags are first collected and then removed, so dbTag is never changed while it
		// is being iterated.
		for(String tagName: this.dbData.dbTag.keySet()) {
			if( tagName.endsWith("@".concat(String.valueOf(linkIDin))) == true ) {
				tagsToRemove.add(tagName);
			}
		}
		for(String tagName: tagsToRemove) {
			removeValue(this.dbData.dbTag.get(tagName), tagName);
		}
		boolean hasConn = hasTagConnection(linkIDin);
		if( hasConn == false ) {
			// Returns true when no tag for the link remains afterwards.
			return true;
		} else {
			return false;
		}
	}
	
	// Odstrani prvek z mapy
	public boolean removeValue( String aliasIn, String tagIn ) {
		Boolean removeResult = false;

		String aliasName = aliasIn.replace("*", "");

		Boolean existAliasName = this.dbData.dbAlias.containsKey(aliasName);
		Boolean existTagName = this.dbData.dbTag.containsKey(tagIn);
		if( existAliasName == true || existTagName == true ) {

			TagUnitNew units = null;
			if( existAliasName == true ) {
				units = this.dbData.dbAlias.get(aliasName);
				try {
					this.dbData.dbAlias.remove(aliasName);
				} catch( Exception e ) {
					// If removing the alias fails, the old unit is put back so that the two maps
					// stay as they were.
					if( this.dbData.dbAlias.get(aliasName) == null ) {
						this.dbData.dbAlias.put(aliasName, units);
					}
					return removeResult;
				}
			}
			
			if( existTagName == true ) {
				try {
					this.dbData.dbTag.remove(tagIn);
				} catch( Exception e ) {
					if( this.dbData.dbTag.get(tagIn) != null ) {
						if( units == null ) {
							units = new TagUnitNew(aliasName, tagIn); 
						}
						this.dbData.dbAlias.put(aliasName, units);
					}
					return removeResult;
				}
			}			
			
			this.dbData.changed = true;
			removeResult = true;
		}
		
		return removeResult;
	}
	
	// Pokus o smazani existujiciho prvku pomoci jedineho dotazovaciho klice
	public boolean removeValue( String qryKey ) {
		boolean removeResult = false;
		
		String someQryKey = qryKey.trim();
		TagUnitNew units = null;
		if( someQryKey.startsWith("*") == true ) {
			if( hasAlias(someQryKey) == true ) {
				units = getTagUnitForAlias(someQryKey);
			}
		} else {
			if( hasTag(someQryKey) == true ) {
				units = getTagUnitForTag(someQryKey);
			}
		}			
		if( units != null ) {
			// The entry is only removed when its unit has no views in the translation data;
			// otherwise it is kept and false is returned.
			if( units.getTrView().getViews().isEmpty() == true ) {
				String alias = units.getAlias();
				String tagName = units.getTag();
				removeResult = removeValue(alias, tagName);
			}								
		}
		
		return removeResult;
	}
	
	// Pridani hodnoty (prvku) do mapy dbAlias a dbTag se vsemi atributy
	public boolean addValue( String aliasIn, String tagIn, String descrIn, String unitValIn, String formatIn, String engunitIn ) {
		return addValue( aliasIn, tagIn, descrIn, unitValIn, formatIn, engunitIn, null, null);
	}
	
	
	public boolean addValue( String aliasIn, String tagIn, String descrIn, String unitValIn, String formatIn, String engunitIn, Integer tagType, String path ) {
		
		boolean addResult = false;

		String aliasName = aliasIn.replace("*", "");
		
		if( aliasName.trim().isEmpty() == false && tagIn.trim().isEmpty() == false &&
			tagIn.trim().startsWith("=") == false && tagIn.matches("^.*\\$[0-9]*\\$.*$") == false ) {
			Boolean existAliasName = this.dbData.dbAlias.containsKey(aliasName);
			Boolean existTagName = this.dbData.dbTag.containsKey(tagIn);
			
			if( existAliasName == false && existTagName == false ) {
				TagUnitNew myTagUnit = new TagUnitNew(aliasName, tagIn);
				myTagUnit.setDescription(descrIn);
				myTagUnit.setUnit(unitValIn);
				myTagUnit.setFormat(formatIn);
				myTagUnit.setEngunit(engunitIn);
				if( tagType != null ) { 
					myTagUnit.setType(tagType);
				}
				myTagUnit.setPath(path);

				this.dbData.dbAlias.put(aliasName, myTagUnit);
				this.dbData.dbTag.put(tagIn, aliasName);
	
				addResult = true;
				this.dbData.changed = true;
			}
		} else {
			if( ProjectData.DEBUG ) System.out.println( "...... TagsDB - pridani prazdneho tagu, alias=\""+aliasName+"\"  tag=\""+tagIn+"\"");
		}
		
		return addResult;
	}

	public TagUnitNew getTagUnitForAlias(	String aliasIn) {
		String aliasName = aliasIn.replace("*", "");
		return this.dbData.dbAlias.get(aliasName);
	}

	public TagUnitNew getTagUnitForTag(	String tagIn) {
		try {
			String aliasName = this.dbData.dbTag.get(tagIn);
			// An unknown tag gives a null alias, and looking that up in dbAlias returns null.
			return this.dbData.dbAlias.get(aliasName);
		} catch( Exception e ) {
			return null;
		}
	}
	
	public TagUnitNew getTagUnit( Integer indexIn ) {
		Set<String> aliasySet = this.dbData.dbAlias.keySet();
		try {
			// The index follows the key-set order of the map, which for a HashMap can change as
			// entries are added. An index out of range gives null.
			String alias = (String) aliasySet.toArray()[indexIn.intValue()]; 
			return this.dbData.dbAlias.get(alias);
		} catch( Exception e ) {
			return null;
		}
	}
	
	/**
	 * Returns true only if both names exist. Otherwise any half-present entry is removed, so an
	 * inconsistent pair is cleaned up as a side effect.
	 */
	public boolean hasAnyValue(	String aliasIn, String tagIn ) {
		Boolean existTagName = hasTag(tagIn);
		Boolean existAliasName = hasAlias(aliasIn);
		if( existTagName == true && existAliasName == true ) {
			return true;
		}
		
		if( existTagName == true ) {
			this.dbData.dbTag.remove(tagIn);
		}
		if( existAliasName == true ) {
			// The raw alias is removed here, while hasAlias checks it without "*", so an alias
			// given with a star stays in dbAlias.
			this.dbData.dbAlias.remove(aliasIn);
		}
		
		return false;
	}
	
	public Map<String,TagUnitNew> getDbAlias() {
		return this.dbData.dbAlias;
	}
	
	public Map<String,String> getDbTag() {
		return this.dbData.dbTag;
	}

	public void DiscardView(String viewName, Project prj) {
		for( String curAlias: this.dbData.dbAlias.keySet() ) {
			this.dbData.dbAlias.get(curAlias).discardIdsData(viewName);
		}
		prj.getData().writeTagDb();
		this.dbData.changed = true;	
	}
	
	public String getTag(String candtag) {
		String newTagName = candtag.trim();
		Boolean bAliasFound = false;		
		// All leading stars are stripped. If the alias is unknown, the name without its stars is
		// returned instead of a tag.
		while( newTagName.startsWith("*") == true ) {
			newTagName = newTagName.substring(1);
			bAliasFound = true;
		}
		
		if( bAliasFound == true ) {
			try {
				TagUnitNew tg = getTagUnitForAlias(newTagName);
				newTagName = tg.getTag();
			} catch( Exception e ) {
			}
		} 
		return newTagName; 
	}
	
	public void removeAllReferences() {
		for( String curAlias: this.dbData.dbAlias.keySet() ) {
			this.dbData.dbAlias.get(curAlias).removeAllReferences();
		}
		this.dbData.changed = true;
	}
	
	public void removeViewReferences(String viewNameIn) {
		for( String curAlias: this.dbData.dbAlias.keySet() ) {
			this.dbData.dbAlias.get(curAlias).removeView(viewNameIn);
		}
		this.dbData.changed = true;
	}
}
