/*
 * Class with no fields or methods beyond its empty constructor.
 */
package com.fenvedex.audi.data;

public class Info_Car_Result {

	// constructor
	public Info_Car_Result() {

	}

}
