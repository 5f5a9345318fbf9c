/*
 * Returns its fixed text, empty unless set, as a flat one-entry vector rather than the row-of-rows
 * shape the arithmetic objects produce; compose does nothing.
 */
package com.hp.mx.propertypages.DataObject;

import com.hp.mx.propertypages.utility.datapresentationlist;

import java.util.Vector;

public class TextObject extends DataObject {

    String value = "";

    public void setValue(String value) {
	this.value = value;
    }

    public Vector doGet() {
	Vector retval = new Vector();
	retval.addElement(value);
	return retval;
    }

    public String doPost(int element){return "";}

    public void compose(datapresentationlist value){}
}
