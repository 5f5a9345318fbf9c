package com.hp.mx.propertypages.DataObject;

import com.hp.mx.propertypages.logger.logger;
import com.hp.mx.propertypages.utility.datapresentationlist;

import java.util.Vector;

/**
* The Divide datapresentation object support.
*/
public class Divide extends ArithmeticObject {

    	/**
    	 * Both operands are set only by compose, from Dividend and Divisor nodes, and doGet reads
    	 * both.
    	 */
    	DataObject   m_dividend;
    	DataObject   m_divisor;
	logger			 m_log;
	/**
	 * The only characters parseSubstring keeps.
	 */
	private static final String m_numbers = "0123456789.+-E";

    	/** Constructor */
    	public Divide()
    	{
        	super();
		log = new logger();
    	}

    	private void setDividend(DataObject value) {
        	m_dividend = value;
    	}

    	private void setDivisor(DataObject value) {
        	m_divisor = value;
    	}

    	/**
     	 * The routine to handle standard datapresentationobject get.
     	 *
     	 * @return The quotient data as specified by the divide operator.
     	 */
    	public Vector doGet()
    	{
        	Vector dividends = m_dividend.doGet();
        	Vector divisors = m_divisor.doGet();
		// The row count is the larger of the sizes of the first vector in each operand's result.
		int peakSize = Math.max(((Vector)dividends.elementAt(0)).size(), ((Vector)divisors.elementAt(0)).size());
		Vector retval = new Vector();
		Vector subval = new Vector();

		for(int i = 0;i < peakSize;i++) {

			double dend = 0;
			// If parsing fails, the dividend falls back to 0 and the divisor to 1. A bad divisor
			// therefore returns the dividend itself: "12" gives "12.0".
			double dsor = 1;
			String divs[] = new String[((Vector)dividends.elementAt(0)).size()];
			for (int j = 0; j < ((Vector)dividends.elementAt(0)).size(); j++) {
				// parseSubstring keeps signs and decimal points, so "-3.5 MB" becomes "-3.5".
				divs[j] = parseSubstring((String)((Vector)dividends.elementAt(0)).elementAt(j));
			}

			String divisor[] = new String[((Vector)divisors.elementAt(0)).size()];
			for (int j = 0; j < ((Vector)divisors.elementAt(0)).size(); j++) {
				divisor[j] = parseSubstring((String)((Vector)divisors.elementAt(0)).elementAt(j));
			}

			try{
				// An operand with no rows keeps the fallback: 0 for the dividend, 1 for the divisor.
				if (divs.length > 0)
		        		dend = (new Double(divs[Math.min(divs.length-1, i)])).doubleValue();
			} catch(NumberFormatException x) {
			    	log.error("405001", x.toString());
			    	dend = 0;
			}

			try{
				if (divisor.length > 0)
			    		dsor = (new Double(divisor[Math.min(divisor.length-1, i)])).doubleValue();
			} catch(NumberFormatException x) {
				log.error("405002", x.toString());
				dsor = 1;
			}
			// This is double division, so a zero divisor gives Infinity or NaN instead of an
			// exception.
			subval.addElement((new Double(dend/dsor)).toString());
		}
		// All quotients go into one inner vector, which retval wraps as a single row.
		retval.addElement(doEnumeration(doPrecision(subval)));
		return retval;
	}

    	/**
     	 * The routine to handle standard datapresentationobject post.
     	 *
     	 * @return The empty string as Divide is not an updateable field.
     	 */
    	public String doPost(int element)
    	{
        	return "";
    	}



    	/**
     	 * The routine to handle object compose.
     	 *
     	 * @param value the xml node list
     	 */
    	public void compose(datapresentationlist value)
    	{
        	datapresentationlist list = value.getSub();
        	if (list == null)
    		{
            		log.debug("501001", "Divide");
            		return;
        	}

        	if (value.getNext() != null)
    		{
            		log.debug("501002", "Divide");
			return;   /*  no next element should be sub one level up  */
		}

        	value.setSub(null);
        	datapresentationlist temp;

        	while (list.getNext() != null)
    		{
            		temp = list.getNext();
            		// Dividend and Divisor nodes are unwrapped to the objects they hold. Any other
            		// non-null object is only logged.
            		if (list.getDataObject() instanceof Dividend){
				setDividend(((Dividend)list.getDataObject()).getValue());
			}
			else if (list.getDataObject() instanceof Divisor) {
		    		setDivisor(((Divisor)list.getDataObject()).getValue());
			}
	    		else if(list.getDataObject() != null){
            			log.debug("501003", "Divide");
			}

			list.setSub(null);
			list.setNext(null);
		    	list = temp;
		}
    	}

    /** Keeps only the characters of a number (digits, sign, decimal point, exponent) of the given string. */
    private String parseSubstring(String source) {
	// For example, "12 MB" becomes "12".
	String result = new String();

	for(int i = 0; i < source.length(); i++) {
		int index = m_numbers.indexOf(source.charAt(i));
		if(index != -1) {
			result = result.concat(source.substring(i,i+1));
		}
	}

	return result;
    }
}
