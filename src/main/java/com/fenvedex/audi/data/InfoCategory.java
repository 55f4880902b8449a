/*
 * New instances start with an empty id, name "Select Model", and null range_id.
 */
package com.fenvedex.audi.data;

public class InfoCategory {

	public String category_id = "";
	public String category_name = "Select Model";

	public String range_id;

	// constructor
	public InfoCategory() {

	}
}
