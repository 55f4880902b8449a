/*
 * Pairs one InfoRange with one InfoCategory; both references start null.
 */
package com.fenvedex.audi.data;

public class Info_RangeCategory {

	public InfoRange objRange;
	public InfoCategory objCategory;

	// constructor
	public Info_RangeCategory() {

	}
}
