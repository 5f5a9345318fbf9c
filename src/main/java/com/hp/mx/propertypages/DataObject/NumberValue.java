/*
 * Supplies a constant string, "0" unless set, as a one-row, one-entry result. compose does
 * nothing, so it acts as a leaf for the arithmetic objects.
 */
package com.hp.mx.propertypages.DataObject;

import com.hp.mx.propertypages.utility.datapresentationlist;

import java.util.Vector;

public class NumberValue extends ArithmeticObject {

    String value = "0";

    public NumberValue(){}

    public NumberValue(String value) {
	this.value = value;
    }

    public void setValue(String value) {
	this.value = value;
    }


    public Vector doGet() {
	Vector retval = new Vector();
	Vector subval = new Vector();
	subval.addElement(value);
	// Unlike the computed results, the constant goes only through doEnumeration and not through
	// doPrecision.
	retval.addElement(doEnumeration(subval));
	return retval;
    }

    public String doPost(int element){return "";}

    public void compose(datapresentationlist value){};
}
