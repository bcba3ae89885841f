package org.renvimex.datamodule;

// hlani verze OMENU
//-------------------------------------------------------
public final class ProjectDataVersion
//-------------------------------------------------------
{
//-------------------------------------------------------
public final static boolean isVersion7=false; // verze 7
/**
 * A compile-time constant, so code guarded by it is left out when it is false.
 */
public final static boolean isHazemag=false; // OEM varianta
public final static boolean IsAMIT=false; // OEM varianta AMiT
public final static boolean IsAMITScriptTables=false; // AMiT: tabulky skriptu
//-------------------------------------------------------
}
