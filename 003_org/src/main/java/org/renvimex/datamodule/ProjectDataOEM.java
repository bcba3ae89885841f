package org.renvimex.datamodule;

//-------------------------------------------------------
public final class ProjectDataOEM
{
//-------------------------------------------------------
//home
public String www="http://www.vendor.example"; // www linka v questionframe
/**
 * Link opened for the video tutorials entry.
 */
public String scene="http://www.vendor.example/video-tutorials/"; // scena linka v questionframe
public String store="https://www.vendor.example/shop"; // www linka v questionframe
//-------------------------------------------------------
public boolean removeGettingStarted=false; // odecte Getting starts
//-------------------------------------------------------
}
