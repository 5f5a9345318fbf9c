/*
 * Computes mantissa times base raised to exponent for each position of two operand rows, with base
 * 10 unless setBase changes it. compose finds the Mantissa and Exponent wrappers in a presentation
 * list and keeps the data objects they hold. doGet then evaluates both operands and returns one
 * row through doPrecision and doEnumeration. compose must have set both operands before doGet is
 * called.
 */
package com.hp.mx.propertypages.DataObject;

import com.hp.mx.propertypages.logger.logger;
import com.hp.mx.propertypages.utility.datapresentationlist;

import java.util.Vector;

public class Power extends ArithmeticObject {

    DataObject mantissa;
    DataObject exponent;

    int base = 10;

    private void setMantissa(DataObject value) {
	mantissa = value;
    }

    private void setExponent(DataObject value) {
	exponent = value;
    }

    public void setBase(int value) {
	base = value;
    }


    logger log = new logger();

    public Vector doGet() {
	Vector mantVec = mantissa.doGet();
	Vector expVec = exponent.doGet();
	String[] mantissas = (String[])((Vector)mantVec.elementAt(0)).toArray(new String[0]);
	String[] exponents = (String[])((Vector)expVec.elementAt(0)).toArray(new String[0]);
	// The longer operand row sets the output length, and the shorter one repeats its last entry.
	// Example: mantissas [1.5] and exponents [2, 3] with base 10 give 1.5*100=150.0 and
	// 1.5*1000=1500.0.
	int peakSize = Math.max(exponents.length,mantissas.length);

	Vector retval = new Vector();

	for ( int i = 0; i<peakSize; i++ ) {
		double mant = 0;
		double expnt = 0;
		try {
			// An operand with no rows counts as 0, as an unparsable one does.
			if (mantissas.length > 0)
				mant = (new Double(mantissas[Math.min(mantissas.length-1,i)])).doubleValue();
		}
		catch (NumberFormatException x) {
			log.error("402004", x.toString());
			mant = 0.0;
		}
		try {
			if (exponents.length > 0)
				expnt = (new Double(exponents[Math.min(exponents.length-1,i)])).doubleValue();
		}
		catch (NumberFormatException x) {
			log.error("402005", x.toString());
			// An unreadable exponent becomes 0, so that position yields the mantissa unchanged,
			// since any base to the power 0 is 1.
			expnt = 0.0;
		}
	    retval.addElement(new Double(mant * Math.pow(base,expnt)).toString());
	}
	Vector rows = new Vector();
	rows.addElement(doEnumeration(doPrecision(retval)));
	return rows;
    }

    public String doPost(int element){return "";}

    public void compose(datapresentationlist value) {
	datapresentationlist list = value.getSub();

	// count == 2
	if (list == null) {
	    //somethings wrong: log and return
		log.debug("501001", "Power");
	    return;
	}
	if (value.getNext() != null) {
	    //somethings wrong: log and return
		log.debug("501002", "Power");
	    return;
	}
	value.setSub(null);

	datapresentationlist temp;
	while (list.getNext() != null) {
	    temp = list.getNext();
	    // Each node is classified by its wrapper type. A later wrapper of the same kind replaces
	    // the earlier operand, and nodes without a data object are passed over without logging.
	    if (list.getDataObject() instanceof Mantissa) {
		setMantissa(((Mantissa)list.getDataObject()).getValue());
	    }
	    else
		if (list.getDataObject() instanceof Exponent) {
		    setExponent(((Exponent)list.getDataObject()).getValue());
		}
		else {
		    if (list.getDataObject() != null) {
			//something unexpected in the list: log it
			log.debug("501003","Power");
		    }
		}
	    list.setSub(null);
	    list.setNext(null);
	    list = temp;
	}
    }
}
