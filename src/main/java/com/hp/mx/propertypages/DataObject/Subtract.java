/*
 * Subtracts, position by position, the subtrahend's first result row from the minuend's. compose
 * finds the Minuend and Subtrahend wrappers in a presentation list and keeps the data objects they
 * hold. doGet evaluates both, parses each entry as a double, and returns one row through
 * doPrecision and doEnumeration.
 */
package com.hp.mx.propertypages.DataObject;

import com.hp.mx.propertypages.logger.logger;
import com.hp.mx.propertypages.utility.datapresentationlist;

import java.util.Vector;

public class Subtract extends ArithmeticObject {

    DataObject minuend;
    DataObject subtrahend;

    private void setMinuend(DataObject value) {
	minuend = value;
    }

    private void setSubtrahend(DataObject value) {
	subtrahend = value;
    }

    public Vector doGet() {
	// minuend and subtrahend stay null until compose finds their wrappers.
	Vector minuendVec = minuend.doGet();
	Vector subtrahendVec = subtrahend.doGet();
	String[] minuends = (String[])((Vector)minuendVec.elementAt(0)).toArray(new String[0]);
	String[] subtrahends = (String[])((Vector)subtrahendVec.elementAt(0)).toArray(new String[0]);
	// The longer row sets the output length, and the shorter one repeats its last entry. Example:
	// minuends [10, 20] and subtrahends [3] give 7.0 and 17.0.
	int peakSize = Math.max(subtrahends.length,minuends.length);

	Vector retval = new Vector();
	
	for ( int i = 0; i<peakSize; i++ ) {
		double mend = 0;
		double shnd = 0;
		try {
			// An operand with no rows counts as 0.
			if (minuends.length > 0)
				mend = (new Double(minuends[Math.min(minuends.length-1,i)])).doubleValue();
		}
		catch (NumberFormatException x) {
			log.error("402006", x.toString());
			mend = 0.0;
		}
		try {
			if (subtrahends.length > 0)
				shnd = (new Double(subtrahends[Math.min(subtrahends.length-1,i)])).doubleValue();
		}
		catch (NumberFormatException x) {
			log.error("402007", x.toString());
			// Unreadable entries are logged, with 402006 for the minuend and 402007 for the
			// subtrahend, and count as 0, so 5 minus an unreadable entry gives 5.0.
			shnd = 0.0;
		}
	    retval.addElement(new Double(mend - shnd).toString());
	}
	Vector rows = new Vector();
	rows.addElement(doEnumeration(doPrecision(retval)));
	return rows;
    }


    logger log = new logger();

    public String doPost(int element){return "";}

    public void compose(datapresentationlist value) {
	datapresentationlist list = value.getSub();

	// count == 2
	if (list == null) {
	    //somethings wrong: log and return
		log.debug("501001", "Subtract");
	    return;
	}
	if (value.getNext() != null) {
	    //somethings wrong: log and return
		log.debug("501002", "Subtract");
	    return;
	}
	// The sub-chain is detached from value first. Each node is then checked for its wrapper type,
	// a later wrapper of the same kind replaces the earlier operand, and each node's links are cut
	// after use while temp holds the successor.
	value.setSub(null);

	datapresentationlist temp;
	while (list.getNext() != null) {
	    temp = list.getNext();
	    if (list.getDataObject() instanceof Subtrahend) {
		setSubtrahend(((Subtrahend)list.getDataObject()).getValue());
	    }
	    else
		if (list.getDataObject() instanceof Minuend) {
		    setMinuend(((Minuend)list.getDataObject()).getValue());
		}
		else {
		    if (list.getDataObject() != null) {
			//something unexpected in the list: log it
			log.debug("501003","Subtract");
		    }
		}
	    list.setSub(null);
	    list.setNext(null);
	    list = temp;
	}
    }
}
