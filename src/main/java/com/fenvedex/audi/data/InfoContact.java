/*
 * Holds contact details; every field, latitude and longitude included, is a string starting null.
 */
package com.fenvedex.audi.data;

public class InfoContact {

	public String id;
	public String address;
	public String phone;
	public String fax;
	public String email;
	public String latitude;
	public String longitude;

	// constructor
	public InfoContact() {

	}
}
