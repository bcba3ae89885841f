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
 * Class for TagDB methods work
 *
 */
public class TagDatabase {
	private TagDatabaseDataNew dbData = new TagDatabaseDataNew();
	
	/**
	 * Public function for get tag DB data
	 * @return TagDatabaseData
	 */
	public TagDatabaseDataNew getDBData() {
		// The live object is returned, not a copy.
		return this.dbData;
	}	
	
	/**
	 * Public function for set tag DB data
	 * @param data_db TagDatabaseData
	 * @return boolean true - if sucess
	 */
	public boolean setDBData(Object data_db) {
		boolean ret = false;

		try {
			// prevod AttributData na data
			if (data_db.getClass() == TagDatabaseData.class) {
				// hledam do kolekce dBTag
				dbData.dbTag = new HashMap<String, String>();
				for (Map.Entry<String, String> entry: ((TagDatabaseData)data_db).dbTag.entrySet())
				{
					String key = entry.getKey();
					String val = entry.getValue();
					dbData.dbTag.put(key,val);
				}
				// hledam do kolekce dBAlias
				dbData.dbAlias.clear();
				for (Map.Entry<String, TagUnit> entry: ((TagDatabaseData)data_db).dbAlias.entrySet()) {
					String key = entry.getKey();
					TagUnit val = entry.getValue();
					TagUnitNew val_new = new TagUnitNew(key, val.getTag()); 
					val_new.copyParams(val);		// kopiruju vsechny atributy
					val_new.setIdsView(val.getIdsView());	// a views array list...
					this.dbData.dbAlias.put(key, val_new);
				}
				// A converted legacy database always counts as changed, whatever normalization
				// finds.
				ret = true;			// OK, je to stare... tady uz se zkontroluje
			} else if (data_db.getClass() == TagDatabaseDataNew.class) {
				// The new-format object is adopted as it is, not copied, so later edits here also
				// change the caller's object.
				this.dbData = (TagDatabaseDataNew)data_db;
			}

			// a kontroluju a opravuju
			if (this.normalizeTagDb()) {
				ret = true;
			}
		} catch (Exception c) {
		}
		// On a null argument or any exception the result is false and the state may be partly
		// replaced.
		return ret;
	}

	/**
	 * Normalizace tagu v dbTag a dbAlias
	 * - kontrola a oprava duplicit tagu (duplicitni tagy jsou prejmenovany, aliasy nejsou zmenovany)
	 * - kontrola a oprava, ze kazdemu tagu v dbTag existuje alias v dbAlias
	 * - orfanum jsou aliasu v dbAlias smazane
	 * 
	 * @return boolean true - pokud byly zmeny a provedene opravy
	 */
	private boolean normalizeTagDb() {
		boolean changed = false;

		try {
			// kontrola duplicity tagu
			HashMap<String, List<String>> duptag = new HashMap<String, List<String>>();
			HashMap<String, String> invTag = new HashMap<String, String>();
			// smazu prazdne tagy i aliasy
			if (this.dbData.dbTag.remove("") != null) {
				changed = true;
				if (ProjectData.DEBUG) {
					System.out.println("..... TagDB.dbTag - byl smazan prazdny tag");
				}
			}
			if (this.dbData.dbAlias.remove("") != null) {
				changed = true;
				if (ProjectData.DEBUG) {
					System.out.println("..... TagDB.dbAlias - byl smazan prazdny alias");
				}
			}
			// zacnu hledat duplicity
			for (Map.Entry<String, String> entry : this.dbData.dbTag.entrySet()) {
			    String key = entry.getKey();
			    String val = entry.getValue();
			    String val_x;
			    if ((val_x = invTag.get(val)) != null) {
			    	// mam duplicitu
			    	List<String> tt;
			    	if ((tt = duptag.get(val)) == null) {
			    		tt = new ArrayList<String>();
			    	}
			    	tt.add(key);
			    	duptag.put(val, tt);
			    }
			    // invTag is a set of every alias in use in dbTag; the value is ignored. The first
			    // tag reached for an alias only registers it here, and later tags with the same
			    // alias are queued in duptag for renaming.
			    invTag.put(val, "");	// vkladam jen val, protoze pouze ta je dulezita... 
			}
			// zkontroluju a pripadne prejmenuju dubliovane tagy
			if (!duptag.isEmpty()) {
				// opravim duplicity, mam zaznamenane co opravit
				for (Map.Entry<String, List<String>> e : duptag.entrySet()) {
					String key = e.getKey();
					List<String> s;
					if ((s = e.getValue()) != null) {
						for (String kk : s) {
							// hledam volny alias ve tvaru key_N
							Integer i = 1;
							Integer c = 10000;
							// Duplicate renaming example: if tags A, B and C all map to alias
							// "Temp", the first one reached keeps "Temp" and the others get
							// "Temp_1" and "Temp_2". Which tag keeps the original depends on map
							// iteration order. After 10000 taken suffixes the loop stops and uses
							// the last candidate even if it is taken.
							while (((invTag.get(key+'_'+i)) != null) && ((--c) >= 0)) {
								i++;
							}
							String AK = key+'_'+i;
							this.dbData.dbTag.put(kk, AK);
							invTag.put(AK, "");
							if (ProjectData.DEBUG) {
								System.out.println("..... TagDB.dbTag - byl zmenen alias pro tag=\""+kk+"\" z \""+key+"\" na \""+AK+"\"");
							}
						}
						changed = true;
					}
				}
			}
			
			// overim, zda je v dbAlias kazdemu dbTag odpovidajici dbAlias
			for (Map.Entry<String, String> entry : this.dbData.dbTag.entrySet()) {
				String key = entry.getKey();
				String val = entry.getValue();
				TagUnitNew tu;
				if ((tu = this.dbData.dbAlias.get(val)) == null) {
					tu = new TagUnitNew(val,key); 
					this.dbData.dbAlias.put(val,tu);
					changed = true;
					if (ProjectData.DEBUG) {
						System.out.println("..... TagDB.dbAlias - byl pridan alias \""+val+"\"");
					}
				}
			}

			// hledam orfany aliasu
			if (this.dbData.dbTag.size() != this.dbData.dbAlias.size()) {
				// naplnim seznam aliasu co bych chtel smazat
				List<String> aa = new ArrayList<String>();
				// zkontroluju aliasy
				for (Map.Entry<String, TagUnitNew> entry : this.dbData.dbAlias.entrySet()) {
					try {
						String key = entry.getKey();
						// invTag also holds the aliases made by renaming, so renamed entries are
						// not treated as orphans.
						if ((invTag.get(key)) == null) {		// jestli tag/alias neni v dbTag
							// nalezl jsem orfana
							aa.add(key);
						}
					} catch (Exception c) { }
				}
				// smazu orfany
				for (String key : aa) {
					changed = true;
					this.dbData.dbAlias.remove(key);
					if (ProjectData.DEBUG) {
						System.out.println("..... TagDB.dbAlias - byl smazan alias=\""+key+"\"");
					}
				}
			}
		} catch (Exception c) {
		}
		return changed;
	}
	
	// prochazi datalogy, ktere odkazuji na dany TAG; vzdy vraci true
	public boolean checkChangeType(Project p, String AliasTag, Integer TagType) 
	{
		boolean res = true;

		TagUnit tu;
		if ((tu = this.getTagUnitForTag(AliasTag)) != null) {
			// nactu reference (dokumenty s referencema)
			HashMap<String,HashMap<String,String>> referenceTags = tu.getReferences();
			for (Map.Entry<String,HashMap<String,String>> e:referenceTags.entrySet()) {
				// klice pro ktere vim, ze to je datalog
				String k = e.getKey();
				if (k.startsWith("view:")) {
					// je to odkaz (refPointer), to je zadny, to vim... OK 
				} else if (k.startsWith("viewLayout:")) {
					// je to odkaz (refPointer), to je zadny, to vim... OK 
				} else if (k.startsWith("datalog:")) {
					// je to odkaz na datalog
					for (ProjectData.datalog d : p.getData().datalogs.datalogs) {
						// koncova cast jmena z k je jmeno datalogu... 
						if (d.name.equals(k.substring(8))) {
							for (ProjectData.datalogTag dgt : d.tags) {
							}
						}
					}
				}
			}
		}
		return res;
	}

	/**
	 * public function for copy IDs data in every TagUnitNew
	 */
	public void CopyIdData(){
		for (String alias : this.dbData.dbAlias.keySet()) {
			TagUnitNew tu = this.dbData.dbAlias.get(alias);
			tu.copyIdsData();
		}
	}
	
	/**
	 * public function for copy Tr data in every TagUnitNew
	 */
	public void CopyTrData(){
		for (String alias : this.dbData.dbAlias.keySet()) {
			TagUnitNew tu = this.dbData.dbAlias.get(alias);
			tu.copyTrData();
		}
	}
	
	/**
	 * Public function for save new IDs to TagUnit
	 * @param view String - view
	 * @param p Project
	 */
	public void SaveView(String view, Project p){
		for (String alias : this.dbData.dbAlias.keySet()) {
			TagUnitNew tu = this.dbData.dbAlias.get(alias);
			// kopiruju id ve view
			tu.saveIdsData(view);
		}
		// Ids are saved for the view in every unit before the database is written; the changed
		// flag is not touched.
		p.getData().writeTagDb();
	}
	
	/**
	 * Public function for save new IDs to all TAgUnit
	 */
	public void SaveViews(Project p){
		// The Tr data of every unit is copied before the database is written.
		this.CopyTrData();
		p.getData().writeTagDb();
	}
	
	/**
	 * Metoda pro overeni, zda existuje zadany Alias v DB
	 * @param alias String - alias
	 * @return Boolean
	 */
	public boolean hasAlias(String alias){
		// All '*' characters are removed, so "*Temp" and "Temp" find the same alias.
		String al = alias.replace("*","");
		Boolean res = this.dbData.dbAlias.containsKey(al);
		return res;
	}
	
	/**
	 * Metoda pro overeni, zda existuje zadany Tag v DB
	 * @param tag String - tag
	 * @return Boolean
	 */
	public boolean hasTag(String tag){
		Boolean res = this.dbData.dbTag.containsKey(tag);
		return res;
	}
	
	/**
	 * Metoda pro overeni, zda existuje v tagdb tag(y) se zadanym pripojenim.
	 * @param connection String - pripojeni
	 * @return Boolean
	 */
	public boolean hasTagConnection(String connection){
		for (String key_s : this.dbData.dbTag.keySet()) {
			// Tags carry their connection after '@', matched as a suffix. "x@a@b" therefore
			// matches both connection "b" and connection "a@b".
			if (key_s.endsWith("@"+connection)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Metoda pro overeni, zda existuje v tagdb tag(y) se zadanym pripojenim, ktery nebyl pouzit v node reference
	 * @param connection String - pripojeni
	 * @return int - vraci poet referenci (0 je OK!!!), -1 je chyba (neexistuje connection)
	 */
	public int hasTagConnectionWithoutReference(String connection){
		boolean f = false;
		int ref = 0;
		for (String key_s : this.dbData.dbTag.keySet()) {
			if (key_s.endsWith("@"+connection)) {
				f = true;		// existuje pouziti
				TagUnit t = this.getTagUnitForTag(key_s);
				if (t != null) {
					ref = ref + t.getReferenceNo();
				}
			}
		}
		// Example: two tags on the connection with 3 and 0 references give 3. Zero means the tags
		// exist but are unused, and -1 means no tag uses the connection.
		if (f) {
			return ref;
		} else { 
			return -1;	// bez pouziti připojeni
		}
	}

	
	// -------------------------------------------------------------------------------------------------------------------------------
	// zjisti zda jsou v databazi zmeny
	public Boolean hasChanged() {
		return this.dbData.changed;
	}

	/**
	 * public for set Changed property
	 */
	public void setChanged() {
		this.dbData.changed = true;
	}
	/**
	 * public for reset Changed property
	 */
	public void resetChanged() {
		this.dbData.changed = false;
	}
	
	// -------------------------------------------------------------------------------------------------------------------------------
	// editace referenci - zvetseni poctu referenci
	public void increaseReferenceAlias(String alias, String view, String layout){
		// Every '*' is removed before the "=" test and the alias lookup.
		String ts = alias.replace("*","");
		if (ts.startsWith("=")) {
			// casti TAGu... 
			ArrayList<String> ats = data.findTags(ts,false);	// tady je do ats vysledek, co *mohu* zmenit
			for (String s : ats) {
				// vyradim tagy se souhrnnym $N$
				if (!s.matches("^.*\\$[0-9]*\\$.*$")) {
					TagUnit tu = this.getTagUnitForTag(s);
					if (tu != null) {
						tu.increaseReference(view,layout);
					}
				}
			}
			// a taky casti aliasu... 
			ats = data.findAliases(ts,false);
			for (String s : ats) {
				TagUnit tua = this.getTagUnitForAlias(s);
				if (tua != null) {
					tua.increaseReference(view,layout);
				}
			}
			
		} else {
			TagUnit tu = this.getTagUnitForAlias(ts);
			if (tu != null) {
				tu.increaseReference(view, layout);
			}
		}
	
		// The changed flag is set even when no unit was found.
		this.dbData.changed = true;
	}
	// editace referenci - snizeni poctu referenci
	public void decreaseReferenceAlias(String alias, String view, String layout) {
		if (alias.startsWith("=")) {
			// casti TAGu... 
			ArrayList<String> ats = data.findTags(alias,false);	// tady je do ats vysledek, co *mohu* zmenit
			for (String s : ats) {
				// vyradim tagy se souhrnnym $N$
				if (!s.matches("^.*\\$[0-9]*\\$.*$")) {
					TagUnit tu = this.getTagUnitForTag(s);
					if (tu != null) {
						tu.decreaseReference(view,layout);
					}
				}
			}
			// a taky casti aliasu... 
			ats = data.findAliases(alias,false);
			for (String s : ats) {
				TagUnit tua = this.getTagUnitForAlias(s);
				if (tua != null) {
					tua.decreaseReference(view,layout);
				}
			}
			
		} else {
			TagUnit tu = this.getTagUnitForAlias(alias);
			if (tu != null) {
				tu.decreaseReference(view, layout);
			}
		}
		
		this.dbData.changed = true;
	}

	// editace referenci (seznamy) - zmena ve jmene aliasu
	public void changeReferenceAlias(String oldalias, String newalias, String view, String layout) {
		// provadim dvakrat na vsechny seznamy... là
		this.decreaseReferenceAlias(oldalias, view, layout);
		this.increaseReferenceAlias(newalias, view, layout);
	}

	// editace referenci (seznamy) - vseobecna zmena (TAG/AliasTAG)
	public void changeReference(String oldalias, String newalias, String view, String layout) {
		// null beru jako prazdny retezec
		if (oldalias == null) oldalias = "";
		if (newalias == null) newalias = "";

		// Equal names after null becomes "" leave the counts untouched. Otherwise the old
		// reference is dropped before the new one is added.
		if (!String.valueOf(oldalias).equals(String.valueOf(newalias))) {
			// tu jsou ruzne, takze je mam menit...
			// zacinam mazanim
			if (data.isAlias(oldalias)) {
				this.decreaseReferenceAlias(oldalias, view, layout);
			} else {
				this.decreaseReferenceTag(oldalias, view, layout);
			}
			// pridavam
			if (data.isAlias(newalias)) {
				this.increaseReferenceAlias(newalias, view, layout);
			} else {
				this.increaseReferenceTag(newalias, view, layout);
			}
		}
	}

	// editace referenci - zvetseni poctu referenci
	public void increaseReference(String tag, String view, String layout) {
		// kontroluju Alias TAG
		if (tag != null) {
			if (data.isAlias(tag)) {
				increaseReferenceAlias(tag,view,layout);
			} else {
				increaseReferenceTag(tag,view,layout);
			}
		}
	}
	// editace referenci - snizeni poctu referenci
	public void decreaseReference(String tag, String view, String layout) {
		// kontroluju Alias TAG
		if (tag != null) {
			if (data.isAlias(tag)) {
				decreaseReferenceAlias(tag,view,layout);
			} else {
				decreaseReferenceTag(tag,view,layout);
			}
		}
	}

	// editace referenci - zvetseni poctu referenci
	public void increaseReferenceTag(String tag, String view, String layout) {
		
		if (tag.startsWith("=")) {
			// casti TAGu... 
			ArrayList<String> ats = data.findTags(tag,false);	// tady je do ats vysledek, co *mohu* zmenit
			for (String s : ats) {
				// vyradim tagy se souhrnnym $N$
				if (!s.matches("^.*\\$[0-9]*\\$.*$")) {
					TagUnit tu = this.getTagUnitForTag(s);
					if (tu != null) {
						tu.increaseReference(view,layout);
					}
				}
			}
			// a taky casti aliasu... 
			ats = data.findAliases(tag,false);
			for (String s : ats) {
				TagUnit tua = this.getTagUnitForAlias(s);
				if (tua != null) {
					tua.increaseReference(view,layout);
				}
			}
			
		} else {
			TagUnit tu;
			if (!tag.matches("^.*\\$[0-9]*\\$.*$")) {
				// dollarove tagy jsou vyrazeny
				tu = this.getTagUnitForTag(tag);
				if (tu != null) {
					tu.increaseReference(view, layout);
				}
			}
		}

		this.dbData.changed = true;
	}
	// editace referenci - snizeni poctu referenci
	public void decreaseReferenceTag(String tag, String view, String layout) {
		if (tag.startsWith("=")) {
			// casti TAGu... 
			ArrayList<String> ats = data.findTags(tag,false);	// tady je do ats vysledek, co *mohu* zmenit
			for (String s : ats) {
				// vyradim tagy se souhrnnym $N$
				if (!s.matches("^.*\\$[0-9]*\\$.*$")) {
					TagUnit tu = this.getTagUnitForTag(s);
					if (tu != null) {
						tu.decreaseReference(view,layout);
					}
				}
			}
			// a taky casti aliasu... 
			ats = data.findAliases(tag,false);
			for (String s : ats) {
				TagUnit tua = this.getTagUnitForAlias(s);
				if (tua != null) {
					tua.decreaseReference(view,layout);
				}
			}
			
		} else {
			TagUnit tu;
			if (!tag.matches("^.*\\$[0-9]*\\$.*$")) {
				// dollarove tagy jsou vyrazeny
				tu = this.getTagUnitForTag(tag);
				if (tu != null) {
					tu.decreaseReference(view, layout);
				}
			}
		}

		this.dbData.changed = true;
	}

	// editace referenci (seznamy) - zmena ve jmene TAGu
	public void changeReferenceTag(String oldtag, String newtag, String view, String layout) {
		// provadim dvakrat na vsechny seznamy... là
		this.decreaseReferenceTag(oldtag, view, layout);
		this.increaseReferenceTag(newtag, view, layout);
	}    
	/**
	 * Metoda pro náhradu dat v každém TAGu co mady data, kde je oldID změněno na newID
	 * @param oldId - stare ID
	 * @param newId - nove ID
	 * @param view - view ID
	 * @param Tags pole s tagy
	 */
	public void changeReferenceIDforTags(String oldId, String newId, String view, ArrayList<String> Tags) {
		// provadim na vsechny seznamy s tagama... là
		for (int i=0; i<Tags.size(); i++) this.changeReferenceIDforTag(oldId, newId, view, Tags.get(i));
	}
	
	/**
	 * Metoda pro zvyseni poctu odkazu pro dane tagy
	 * @param view - pozadovane view
	 * @param layout - layout
	 * @param Tags - pole s tagy
	 */
	public void increseReferencesForID(String view, String layout, ArrayList<String> Tags) {
		// zvysim pocet odkazu u tags... 
		for (int i=0; i<Tags.size(); i++) this.increaseReference(Tags.get(i), view, layout);
	}

	/**
	 * Metoda pro snizeni poctu odkazu pro dane tagy
	 * @param view - pozadovane view
	 * @param layout - layout
	 * @param Tags - pole s tagy
	 */
	public void decreseReferencesForID(String view, String layout, ArrayList<String> Tags) {
		// snizim pocet odkazu u tags... 
		for (int i=0; i<Tags.size(); i++) this.decreaseReference(Tags.get(i), view, layout);
	}

	/**
	 * Metoda pro změnu pohledu pro TAGy 
	 * @param oldView - strý pohled
	 * @param newView - nový pohled
	 */
	public void changeReferenceView(String oldView, String newView) {
		// provadim na vsechny seznamy s tagama... là
		for (String alias : this.dbData.dbAlias.keySet()) {			
			TagUnitNew tu = this.dbData.dbAlias.get(alias);
			tu.changeView(oldView, newView);
		}
		this.dbData.changed = true;
	}

	/**
	 * Metoda pro náhradu dat v každém Aliasu co mady data, kde je oldID změněno na newID
	 * @param oldId - stare ID
	 * @param newId - nove ID
	 * @param view - view ID
	 * @param Aliases - List - pole s aliasa
	 */
	public void changeReferenceIDforAliases(String oldId, String newId, String view, ArrayList<String> Aliases) {
		// provadim na vsechny seznamy s tagama... là
		for (int i=0; i<Aliases.size(); i++) this.changeReferenceIDforAlias(oldId, newId, view, Aliases.get(i));
	}

	/**
	 * Metoda pro náhradu pro jedno TAGy co ma data, kde je oldID změněno na newID
	 * @param oldId - stare ID
	 * @param newId - nove ID
	 * @param view - view ID
	 * @param aTag - String
	 */
	public void changeReferenceIDforTag(String oldId, String newId, String view, String aTag) {
		if (aTag.startsWith("=")) {
			// casti TAGu... 
			ArrayList<String> lt = data.findTags(aTag,false);	// tady je do ats vysledek, co *mohu* zmenit
			// Unlike reference counting, ID replacement inside an expression does not skip $N$
			// placeholder tags.
			for (int i=0; i<lt.size(); i++) {
				TagUnit u = this.getTagUnitForTag(lt.get(i));
				if (u != null) {
					u.changeID(oldId, newId, view);		// to zmenim...
				}
			}
			// a taky casti aliasu... 
			lt = data.findAliases(aTag,false);
			for (int i=0; i<lt.size(); i++) {
				TagUnit u = this.getTagUnitForAlias(lt.get(i));
				if (u != null) {
					u.changeID(oldId, newId, view);		// to zmenim...
				}
			}
			
		} else {
			if (data.isAlias(aTag)) {
				TagUnit u = this.getTagUnitForAlias(aTag);
				if (u != null) {
					u.changeID(oldId, newId, view);		// to zmenim...
				}
			} else {
				TagUnit u = this.getTagUnitForTag(aTag);
				if (u != null) {
					u.changeID(oldId, newId, view);		// to zmenim...
				}
			}
		}
		this.dbData.changed = true;
	}

	/**
	 * Metoda pro náhradu pro jedno TAGy co ma data, kde je oldID změněno na newID
	 * @param oldId - stare ID
	 * @param newId - nove ID
	 * @param view - view ID
	 * @param aAlias - Alias
	 */
	public void changeReferenceIDforAlias(String oldId, String newId, String view, String aAlias) {
		if (aAlias.startsWith("=")) {
			// casti TAGu... 
			ArrayList<String> lt = data.findTags(aAlias,false);	// tady je do ats vysledek, co *mohu* zmenit
			for (int i=0; i<lt.size(); i++) {
				TagUnit u = this.getTagUnitForTag(lt.get(i));
				if (u != null) {
					u.changeID(oldId, newId, view);		// to zmenim...
				}
			}
			// a taky casti aliasu... 
			lt = data.findAliases(aAlias,false);
			for (int i=0; i<lt.size(); i++) {
				TagUnit u = this.getTagUnitForAlias(lt.get(i));
				if (u != null) {
					u.changeID(oldId, newId, view);		// to zmenim...
				}
			}
			
		} else {
			TagUnit u = this.getTagUnitForAlias(aAlias);
			if (u != null) {
				u.changeID(oldId, newId, view);		// to zmenim...
			}
		}
		this.dbData.changed = true;
	}

	// -------------------------------------------------------------------------------------------------------------------------------	
	
	/**
	 * Metoda pro pridani hodnoty v databazi
	 *  
	 * @param alias String - pozadovany alias
	 * @param tag String - pozadovany Tag
	 * @return boolean - false - pokud existuje alias nebo tag
	 */
	public boolean addValue(String alias, String tag) {
		return this.addValue(alias, tag, false);
	}
	public boolean addValue(String alias, String tag, boolean autochoice) {
		String al = alias.replace("*", "");	// ze stringu vyjmu...
		// Blank names, expression tags starting with "=" and tags containing a $N$ placeholder are
		// never stored; the call returns false.
		if (al.isBlank() || tag.isBlank() || tag.trim().startsWith("=") 
			|| tag.matches("^.*\\$[0-9]*\\$.*$")) {
			// prazdny alias/TAG je pro mne na nic, pri tom ho nemusim do DB tagu pridavat...
			if (ProjectData.DEBUG) {
				System.out.println("...... TagsDB - pridani prazdneho tagu, alias=\""+al+"\"  tag=\""+tag+"\"");
			}
		} else {
			Boolean aka = this.dbData.dbAlias.containsKey(al); 
			Boolean tka = this.dbData.dbTag.containsKey(tag);
			if (aka || tka) {
				// nektera z hodnot je v databazi, tak overime, jestli to je stejna vec...
				if (autochoice) {
					int cl = 1;				// index pro generovani aliasu
					// When both alias and tag already exist nothing is added and false is
					// returned, even if they are already paired with each other.
					if (aka && tka) {
						// obe obsazene... nic nedelam
						TagUnitNew tux = this.dbData.dbAlias.get(al);
						if (!tux.getTag().equals(tag)) {
							if (ProjectData.DEBUG) {
								System.out.println(".... TagsDB - Tag neni sparovany s Alias");
							}
							
						}
					} else {
						if (ProjectData.DEBUG) {
							System.err.println(".... dbTag/dbAlias: "+tka+"/"+aka+"   "+tag+" / "+al);
							if (aka) { System.out.println("...... tag: "+this.dbData.dbAlias.get(al).getTag());
							} else { System.out.println("...... alias: "+this.dbData.dbTag.get(tag));
							}
						}
						if (aka) {
							// alias je obsazeny, generuju novy z casti tagu pred @
							String tt = tag;	// s @tag
							String od = tag;
							String[] parts = tt.split("@");
							if ((parts != null) && (parts.length>0)) {
								tt = parts[0];
								od = parts[0];
							}
							// Alias generation example: for tag "Temp@plc1" the candidates are
							// "Temp", then "Temp_1", "Temp_2" and so on, up to 99999 tries. If all
							// are taken, nothing is added and false is returned.
							while ((this.dbData.dbAlias.containsKey(tt)) && (cl < 100000)) {
								tt = od+"_"+(cl++);
							}
							if (!this.dbData.dbAlias.containsKey(tt)) {
								// uspesně vygenerovany alias a TAG co muzu pridat...
								TagUnitNew tu = new TagUnitNew(tt,tag); 
								this.dbData.dbAlias.put(tt, tu);
								// Both maps are always updated together, so dbTag maps tag to
								// alias and dbAlias maps that alias back to a unit with the same
								// tag.
								this.dbData.dbTag.put(tag, tt);
								this.dbData.changed = true;
								ProjectData.setTagDbNeedRefresh();
								return true;
							}
						} else {
							// tu je vzdycky tka
							if (ProjectData.DEBUG) {
								System.out.println(".... TagsDB - Tag je pouzity s jinym Alias");
							}
						}
					}
				}
			} else {
				// ani jedno z toho neni, muzu pridat
				TagUnitNew tu = new TagUnitNew(al,tag); 
				this.dbData.dbAlias.put(al, tu);
				this.dbData.dbTag.put(tag, al);
				this.dbData.changed = true;
				ProjectData.setTagDbNeedRefresh();
				return true;
			}
		}
		return false;
	}
	
	/**
	* Smazani vseho, co se vaze k danemu pripojeni
	*/
	public boolean removeConnection(String conName) {
		List<String> ks = new ArrayList<String>();
		// hledam klice co jsou z daneho pripojeni
		for (String key_s : this.dbData.dbTag.keySet()) {
			// Keys are collected before removal, since removeValue changes dbTag while it is being
			// iterated.
			if (key_s.endsWith("@"+conName)) {
				ks.add(key_s);
			}
		}
		// a mam seznam klicu...
		for (String kss : ks) {
			String alias = this.dbData.dbTag.get(kss);
			this.removeValue(alias, kss);
		}
		// uspech, pokud k pripojeni uz neni zadny tag
		if (!this.hasTagConnection(conName)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Metoda pro smazani hodnoty v databazi
	 * @param alias String - alias
	 * @param tag String - tag
	 * @return boolean - true - pokud existuje alias nebo tag a byl smazan
	 */
	public boolean removeValue(String alias, String tag) {
		String al = alias.replace("*", "");	// ze stringu vyjmu...
		Boolean aka = this.dbData.dbAlias.containsKey(al); 
		Boolean tka = this.dbData.dbTag.containsKey(tag);
		TagUnitNew tu = null;
		// The alias and tag are not checked to belong together. Whichever of them exists is
		// removed, and true is returned if either existed.
		if (!(aka || tka)) {
			 return false;
		}
		// Pokud jsem dosel az sem, tak to budu mazat
		if (aka) {
			tu = this.dbData.dbAlias.get(al);	// pro jistotu ukladam posledni nastaveni
			try {
				this.dbData.dbAlias.remove(al);
			} catch (Exception c) {
				if (this.dbData.dbAlias.get(al) == null) { this.dbData.dbAlias.put(al, tu); }
				return false;
			}
		}
		if (tka) {
			try {
				this.dbData.dbTag.remove(tag);
			} catch (Exception c) {
				if (this.dbData.dbTag.get(tag) != null) {
					if (tu == null) {
						tu = new TagUnitNew(al,tag); 
					}
					this.dbData.dbAlias.put(al, tu);
				}
				return false;
			}
		}
		this.dbData.changed = true;
		ProjectData.setTagDbNeedRefresh();
		return true;
	}

	/**
	 * Metoda pro smazani hodnoty v databazi
	 * @param AliasTag String - alias nebo tag
	 * @return boolean - true - pokud existuje alias/tag a nema reference
	 */
	public boolean removeValue(String AliasTag) {
		String al = AliasTag.trim();
		TagUnit u = null;
		// zda je to alias nebo tag 
		if (al.startsWith("*")) {
			if (this.hasAlias(al)) {
				u = this.getTagUnitForAlias(al);
			}
		} else {
			if (this.hasTag(al)) {
				u = this.getTagUnitForTag(al);
			}
		}
		// A unit that still has views in its TrView is not removed. Removal goes through the
		// unit's own alias and tag, so both maps lose their entries together.
		if ((u != null) && u.getTrView().getViews().isEmpty()) {	// aby se nesmazal pouzivany tag
			return this.removeValue(u.getAlias(),u.getTag());
		} else {
			return false;
		}
	}
	
	/**
	 * Metoda pro pridani hodnoty v databazi vč. popisu
	 * @param alias String - pozadovany alias
	 * @param tag String - pozadovany Tag
	 * @return boolean - false - pokud existuje alias nebo tag
	 */
	public boolean addValue(String alias, String tag, String _description, String _unit, String _format, String _engunit) {
		return this.addValue(alias, tag, _description, _unit, _format, _engunit, null, null);
	}

	public boolean addValue(String alias, String tag, String _description, String _unit, String _format, String _engunit, Integer _type, String _path) {
		String al = alias.replace("*", "");	// ze stringu vyjmu...
		if (al.trim().isEmpty() || tag.trim().isEmpty()
			|| tag.trim().startsWith("=") || tag.matches("^.*\\$[0-9]*\\$.*$")) {
			// Prazdny alias/TAG je pro mne na nic, pri tom ho nemusim do DB tagu pridavat...
			if (ProjectData.DEBUG) {
				System.out.println("...... TagsDB - pridani prazdneho tagu, alias=\""+al+"\"  tag=\""+tag+"\"");
			}
		} else {
			Boolean aka = this.dbData.dbAlias.containsKey(al); 
			Boolean tka = this.dbData.dbTag.containsKey(tag);
			if (aka || tka) {
				// Pokud je nektera z tech hodnot v databazi, nic s tim nedelam
			} else {
				// ani jedno z toho neni, muzu pridat
				TagUnitNew tu = new TagUnitNew(al,tag);
				tu.setDescription(_description);
				tu.setUnit(_unit);
				tu.setFormat(_format);
				tu.setEngunit(_engunit);
				// A null type leaves the unit's default type untouched, while the other attributes
				// are set even when null.
				if (_type != null) {
					tu.setType(_type);
				}
				tu.setPath(_path);
				this.dbData.dbAlias.put(al, tu);
				this.dbData.dbTag.put(tag, al);
				this.dbData.changed = true;
				ProjectData.setTagDbNeedRefresh();
				return true;
			}
		}
		return false;
	}
	
	public boolean addValue(String alias, String tag, String _description, String _unit, String _format,
							String _engunit, Integer _type, Integer _subtype, Integer _items, String _path) {
		// tato varianta je s poli... 
		String al = alias.replace("*", "");	// ze stringu vyjmu...
		if (al.trim().isEmpty() || tag.trim().isEmpty()
			|| tag.trim().startsWith("=") || tag.matches("^.*\\$[0-9]*\\$.*$")) {
			// Prazdny alias/TAG je pro mne na nic, pri tom ho nemusim do DB tagu pridavat...
			if (ProjectData.DEBUG) {
				System.out.println("...... TagsDB - pridani prazdneho tagu, alias=\""+al+"\"  tag=\""+tag+"\"");
			}
		} else {
			// tag se pridava automaticky s "@script"
			String t = tag.replace("@", "");
			String a = al.replace("@", "");
			String tt = t+"@script";
			Boolean aka = this.dbData.dbAlias.containsKey(a); 
			Boolean tka = this.dbData.dbTag.containsKey(tt);
			if (aka || tka) {
				// Pokud je nektera z tech hodnot v databazi, nic s tim nedelam
			} else {
				// ani jedno z toho neni, muzu pridat
				TagUnitNew tu = new TagUnitNew(a,tt); 
				tu.setDescription(_description);
				tu.setUnit(_unit);
				tu.setFormat(_format);
				tu.setEngunit(_engunit);
				if (_type != null) {
					tu.setType(_type);
				}
				tu.setSubType(_subtype);
				tu.setItems(_items);
				tu.setPath(_path);
				this.dbData.dbAlias.put(a, tu);
				this.dbData.dbTag.put(tt, a);
				this.dbData.changed = true;
				ProjectData.setTagDbNeedRefresh();
				return true; 
			}
		}	
		return false;
	}
	
	// public for get TagUnit for alias in tagDB
	public TagUnitNew getTagUnitForAlias(String alias) {
		String al = alias.replace("*", "");		// odstraneni * z aliasu
		return this.dbData.dbAlias.get(al);
	}
	
	// public for get TagUnit for tag in tagDB
	public TagUnitNew getTagUnitForTag(String tag) {
		TagUnitNew tu;
		try {
			// An unknown tag leads to a null alias and then a null unit; any exception during the
			// lookup also gives null.
			String alias = this.dbData.dbTag.get(tag);
			tu = this.dbData.dbAlias.get(alias); 
		} catch (Exception c) { tu = null; }
		return tu;
	}

	// public for get TagUnit by index in dbAlias
	public TagUnitNew getTagUnit(Integer index) {
		TagUnitNew tu;
		Set<String> keys = this.dbData.dbAlias.keySet();
		try {
			// The index follows the map's iteration order. Every call copies all keys, and an
			// out-of-range index or an exception gives null.
			String alias = (String) keys.toArray()[index];
			tu = this.dbData.dbAlias.get(alias); 
		} catch (Exception c) { tu = null; }
		return tu;
	}
	
	
	/**
	 * Metoda pro overeni, zda je TAG i Alias v DB; jinak smaze ten, ktery tam je
	 * @param alias String - pozadovany alias
	 * @param tag String - pozadovany Tag
	 * @return boolean - true - pokud jsou v DB tag i alias
	 */
	public boolean hasAnyValue(String alias, String tag) {
		Boolean tka = this.hasTag(tag);
		Boolean aka = this.hasAlias(alias);
		if (tka && aka) {
			return true;
		} 
		// When only one side exists it is removed, so the half pair does not remain. The changed
		// flag is not set here.
		if (tka) {
			// pokud je tag v databazi, tak ho smazu
			this.dbData.dbTag.remove(tag);
		}
		if (aka) {
			// pokud je alias v databazi, tak ho smazu
			this.dbData.dbAlias.remove(alias);
		}
		return false;
	}

	// public for get dbAlias
	public Map<String, TagUnitNew> getDbAlias(){
		// The live map is returned. Edits through it bypass the changed flag, the refresh notice
		// and the pairing with dbTag.
		return this.dbData.dbAlias;
	}
	
	// public for get dbTag
	public Map<String, String> getDbTag(){
		return this.dbData.dbTag;
	}
	
	/**
	 * Public function for discard new IDs to TagUnit (back to old IDs)
	 * @param view String - view
	 * @param p Project
	 */
	public void DiscardView(String view, Project p){
		for (String alias : this.dbData.dbAlias.keySet()) {
			TagUnitNew tu = this.dbData.dbAlias.get(alias);
			tu.discardIdsData(view);
		}
		// The database is written before the changed flag is set, so the flag stays true after the
		// write.
		p.getData().writeTagDb();
		this.dbData.changed = true;
	}
	
	
	// vraci nazev tagu, pokud je zadan alias (s *), vrati jeho tag
	public String getTag(String atag) {
		TagUnit tu;
		String vs = atag.trim();	// odstranim mezery, a kontroluju... 
		Boolean tt = false; 	// je alias
		// Any number of leading '*' marks an alias. For an unknown alias the stripped name itself
		// is returned, since the failed lookup is caught.
		while (vs.startsWith("*")) {
			vs = vs.substring(1);	// jeden * vem...
			tt = true;		// aspon jeden tam byl, takze je to alias... 
		}
		if (tt) {
			try {
				tu = this.getTagUnitForAlias(vs);
				vs = tu.getTag();
			} catch (Exception c) { }
		}
		return vs;
	}

	// public for remove all references in tagDB
	public void removeAllReferences() {
		for (String alias : this.dbData.dbAlias.keySet()) {
			TagUnitNew tu = this.dbData.dbAlias.get(alias);
			tu.removeAllReferences();
		}
		this.dbData.changed = true;
	}

	// public for remove all references in view
	public void removeViewReferences(String view) {
		for (String alias : this.dbData.dbAlias.keySet()) {
			TagUnitNew tu = this.dbData.dbAlias.get(alias);
			tu.removeView(view);
		}
		this.dbData.changed = true;
	}
	
}
