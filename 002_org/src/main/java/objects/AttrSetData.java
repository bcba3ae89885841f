package objects;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AttrSetData {

	public static class MultipleChoiceData {
		public MultipleChoiceData() {}
		public MultipleChoiceData(MultipleChoiceData origin) {
			copy(origin);
		}
		/**
		 * The translation lists are shared with origin; only the outer map is new. A null
		 * origin.translation throws NullPointerException.
		 */
		public final void copy(MultipleChoiceData origin) {
			this.text = origin.text;
			this.translation = new HashMap<String, List<String>>(origin.translation);
		}
		public String text = "";			// text mapuje id
		public Map<String, List<String>> translation = new HashMap<String, List<String>>();
	}
	
	// konstruktor
	public AttrSetData() {}
	// kopie hodnot z jineho objektu
	public void copy(AttrSetData origin) {
		if (origin == null) {
			return;
		}
		// Each field is copied in its own try, so a null source field throws NullPointerException,
		// is swallowed, and leaves this field at its current value instead of null.
		try { this.mainType = new String(origin.mainType); } catch (Exception e) {}
		try { this.setType = new String(origin.setType); } catch (Exception e) {}
		try { this.value = new String(origin.value); } catch (Exception e) {}
		try { this.valueMin = new String(origin.valueMin); } catch (Exception e) {}
		try { this.valueMax = new String(origin.valueMax); } catch (Exception e) {}
		try { this.valueDec = new String(origin.valueDec); } catch (Exception e) {}
		try { this.valueType = new String(origin.valueType); } catch (Exception e) {}
		try { this.valueLen = new String(origin.valueLen); } catch (Exception e) {}
		try { this.stringType = new String(origin.stringType); } catch (Exception e) {}
		try { this.stringMinNo = new String(origin.stringMinNo); } catch (Exception e) {}
		try { this.stringLength = new String(origin.stringLength); } catch (Exception e) {}
		try { this.stringPreddefText = new String(origin.stringPreddefText); } catch (Exception e) {}
		try { this.stringEnds = new String(origin.stringEnds); } catch (Exception e) {}
		// Unboxing a null stringBits throws before the constructor runs; the existing value of
		// this object is then kept.
		try { this.stringBits = new Integer(origin.stringBits); } catch (Exception e) {}
		try { this.text = new String(origin.text); } catch (Exception e) {}
		try { this.prompt = new Boolean(origin.prompt); } catch (Exception e) {}
		try { this.promptText = new String(origin.promptText); } catch (Exception e) {}
		try { this.isPassword = new Boolean(origin.isPassword); } catch (Exception e) {}
		try { this.cycle = new Boolean(origin.cycle); } catch (Exception e) {}
		try { this.openIntent = new String(origin.openIntent); } catch (Exception e) {}
		try { this.url = new String(origin.url); } catch (Exception e) {}
		try { this.openAsNew = new Boolean(origin.openAsNew); } catch (Exception e) {}
		try { this.sql = new String(origin.sql); } catch (Exception e) {}
		try { this.connection = new String(origin.connection); } catch (Exception e) {}
		try { this.scriptFunction = new String(origin.scriptFunction); } catch (Exception e) {}
		try { this.tag = new String(origin.tag); } catch (Exception e) {}
		// Unlike the scalar fields, the map fields below copy null through, so a null map in
		// origin clears the map here.
		if (origin.tableMultipleChoice == null) {
			tableMultipleChoice = null;
		} else {
			tableMultipleChoice = new HashMap<String, String>();
			for (Map.Entry<String, String> item : origin.tableMultipleChoice.entrySet()) {
				// Keys and values are shared String references; only the map itself is new, so
				// later puts on either object do not affect the other.
				try { tableMultipleChoice.put(item.getKey(), item.getValue()); } catch (Exception e) {}
			}
		}
		if (origin.tableMultipleChoiceTranslation == null) {
			tableMultipleChoiceTranslation = null;
		} else {
			// A LinkedHashMap keeps the choice order of the source, which a plain HashMap would
			// lose.
			tableMultipleChoiceTranslation = new LinkedHashMap<String, MultipleChoiceData> ();
			for (Map.Entry<String, MultipleChoiceData> item : origin.tableMultipleChoiceTranslation.entrySet()) {
				// Each entry gets its own MultipleChoiceData, so changing text on the copy leaves
				// origin unchanged; a null value here throws out of copy.
				MultipleChoiceData data = new MultipleChoiceData(item.getValue());
				tableMultipleChoiceTranslation.put(item.getKey(), data);
			}
		}
		if (origin.tableAndroid == null) {
			tableAndroid = null;
		} else {
			tableAndroid = new HashMap<String, String>();
			for (Map.Entry<String, String> item : origin.tableAndroid.entrySet()) {
				try { tableAndroid.put(item.getKey(), item.getValue()); } catch (Exception e) {}
			}
		}
		if (origin.translation == null) {
			this.translation = null;
		} else {
			// Only the outer map is new; the List values are shared with origin, so adding to a
			// list changes both objects.
			this.translation = new HashMap<String, List<String>>(origin.translation);
		}
		if (origin.promptTextTranslation == null) {
			this.promptTextTranslation = null;
		} else {
			this.promptTextTranslation = new HashMap<String, List<String>>(origin.promptTextTranslation);
		}
	}
	
	public String mainType = "tag";			// hlavni typ podprohlizece
	public String setType = "";				// subtyp podprohlizece (uz v ramci vyse vybraneho mainType)
	// **** ulozeni val ****
	public String value = null;				// ID hodnoty
	public String valueMin = null;			// Min. hodnota u number
	public String valueMax = null;			// Max. hodnota u number
	public String valueDec = null;			// Pocet desetinych mist u number
	public String valueType = null;			// typ hodnoty
	public String valueLen = null;			// delka hodnoty
	// **** ulozeni stringLength a txt limit ****
	public String stringType = null;			// kde je zdroj dat pro generovani kodu
	public String stringMinNo = null;		// minimalni pocet naplnenych symbolu
	public String stringLength = null;		// maximalni pocet zobrazeni symbolu u stringu
	public String stringPreddefText = null;	// jednotlive pre-definovane texty
	public String stringEnds = null;			// ukoncovaci znak
	public Integer stringBits = null;		// mapovani bitu
	public String text = null;				// obsah textu
	public Boolean prompt = null;			// nastaveni klavesnice (true/false)
	public String promptText = null;			// nadpis u edittextu
	public Map<String, List<String>> promptTextTranslation = null;
	public Boolean isPassword = null;		// je heslo? (true/false)
	public Boolean cycle = null;				// je zapnuta cyklizace? (true/false)
	public Map<String, String> tableMultipleChoice = null;	// mapa mezi hodnotou a jejim nazvem pro aplikaci
	public LinkedHashMap<String, MultipleChoiceData> tableMultipleChoiceTranslation = null;	// mapa mezi hodnotou a jejim nazvem pro aplikaci z pohledu prekladu
	public Map<String, String> tableAndroid = null;	// natahovaci tabulka pro mobilni alike
	public String openIntent = null;			// konkretni id
	public String url = null;				// url adresa
	public Boolean openAsNew = null;		// otevrit jako novou aktivitu (true/false)
	public String sql = null;				// textova promena, kam bude ukladana hodnota
	public String connection = null;		// pripojeni - id zaznamu z tabulky connections
	public String scriptFunction = null;		// funkce skriptu
	public String tag = null;			// tag
	public Map<String, List<String>> translation = null;
}
