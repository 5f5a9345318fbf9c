/*
 * Holds a single data object that Subtract reads through getValue as the value to subtract from;
 * its own doGet yields an empty result.
 */
package com.hp.mx.propertypages.DataObject;

import com.hp.mx.propertypages.logger.logger;
import com.hp.mx.propertypages.utility.datapresentationlist;

import java.util.Vector;

public class Minuend extends ArithmeticObject {

    DataObject value;

    public Vector doGet() {
	return new Vector();
    }

    logger log = new logger();

    public String doPost(int element){return "";}

    public void setValue(DataObject v) {
	value = v;
    }

    public DataObject getValue() {
	return value;
    }

    public void compose(datapresentationlist value) {
	datapresentationlist list = value.getSub();

	// count == 1
	if (list == null) {
	    log.debug("501001","Minuend");
	    return;
	}

	if (value.getNext() != null) {
	    log.debug("501002","Minuend");
	    return;
	}

	value.setSub(null);
	// Only the first node below value is read, and its data object, sub and next are cleared after
	// the copy.
	setValue(list.getDataObject());

	list.setDataObject(null);
	list.setSub(null);
	list.setNext(null);
    }
}
