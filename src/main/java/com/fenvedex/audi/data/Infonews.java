/*
 * News item whose text fields default to empty strings while both image URLs default to null.
 */
package com.fenvedex.audi.data;

public class Infonews {

	public String img_url = null;
	public String img_url_full = null;
	public String news_id = "";
	public String title = "";
	public String description = "";
	public String long_description = "";

	// constructor
	public Infonews() {

	}
}
