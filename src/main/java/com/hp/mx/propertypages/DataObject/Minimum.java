/*
 * Computes, position by position, the smallest value among the first result rows of its child data
 * objects. compose moves children from a presentation list into elements. doGet asks each child
 * for its rows, reads the entries as doubles, and returns one row passed through doPrecision and
 * doEnumeration.
 */
package com.hp.mx.propertypages.DataObject;

import com.hp.mx.propertypages.logger.logger;
import com.hp.mx.propertypages.utility.datapresentationlist;

import java.util.Vector;

public class Minimum extends ArithmeticObject {

    Vector elements = new Vector();

    private void addElement (DataObject element) {
	elements.addElement(element);
    }

    public Vector doGet() {
	Vector results = new Vector();
	int peakSize = 0;

	for (int i=0; i < elements.size(); i++) {
	    // Only the first row of each child's result is used. peakSize becomes the longest such row
	    // and sets how many values the output row holds.
	    Vector res = (Vector)((DataObject)elements.elementAt(i)).doGet().elementAt(0);
	    results.addElement(res);
	    peakSize = Math.max(peakSize,res.size());
	}

	Vector retval = new Vector();
	for (int i=0; i < peakSize; i++) {
	    double num = 0;
	    for (int j=0; j < results.size(); j++) {
		double value = 0;
		Vector subRes = (Vector)results.elementAt(j);
		String[] res = new String[subRes.size()];
		for (int k=0; k<subRes.size(); k++) {
		    res[k]=(String)subRes.elementAt(k);
		}
		try{
		    // A result with no rows counts as 0, as an unparsable entry does.
		    if (res.length > 0)
			value=new Double(res[Math.min(res.length-1, i)]).doubleValue();
		}
		catch(NumberFormatException x)
		{
		    log.error("402002",x.toString());
		    value=0.0D;
		}
		// The first child seeds num, so the minimum is taken over real values rather than against
		// the 0 it starts at. Example: rows [3, 7] and [5] give min(3,5)=3, then min(7,5)=5, since
		// the shorter row reuses its last entry.
		if (j == 0) num = value;
		else num = Math.min(num, value);
	    }
	    retval.addElement(new Double(num).toString());
	}
	Vector rows = new Vector();
	rows.addElement(doEnumeration(doPrecision(retval)));
	return rows;
    }

    logger log = new logger();

    public String doPost(int element){return "";}

    public void compose(datapresentationlist value) {
	datapresentationlist list = value.getSub();

	// count >= 1
	if (list == null) {
	    log.debug("501001","Minimum");
	    return;
	}

	if (value.getNext() != null) {
	    log.debug("501002","Minimum");
	    return;
	}
	// The sub-chain is detached from value before the walk. temp keeps each successor because a
	// node's next link is cleared once its data object has been taken.
	value.setSub(null);

	datapresentationlist temp;
	while (list.getNext() != null) {
	    temp = list.getNext();
	    addElement(list.getDataObject());
	    list.setSub(null);
	    list.setNext(null);
	    list = temp;
	}
    }
}
