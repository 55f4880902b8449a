/*
 * New instances start with an empty id and the name "Select Range".
 */
package com.fenvedex.audi.data;

public class InfoRange {

	public String str_Rangeid = "";
	public String rang_name = "Select Range";

	// constructor
	public InfoRange() {

	}
}
