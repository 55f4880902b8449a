/*
 * Plain holder pairing a title string with its content string.
 */
package com.fenvedex.audi.data;

public class InfoAbout {

	public String content;
	public String title;

	// constructor
	public InfoAbout() {

	}
}
