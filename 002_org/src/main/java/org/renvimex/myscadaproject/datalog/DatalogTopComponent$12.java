package org.renvimex.myscadaproject.datalog;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * Carries the generic type LinkedList of String, used when reading JSON with Gson.
 */
final class DatalogTopComponent$12
	extends TypeToken<LinkedList<String>> {
private DatalogTopComponent.DatalogXTable table;
DatalogTopComponent$12(DatalogTopComponent.DatalogXTable table) {
	this.table = table;
}

}
