package com.hp.mx.propertypages.DataObject;

import com.hp.mx.propertypages.logger.logger;
import com.hp.mx.propertypages.utility.datapresentationlist;

import java.util.Vector;

/**
* The Exponent datapresentation object support.
*/
public class Exponent extends ArithmeticObject
{

    	/**
    	 * Holds a single operand object. doGet here returns an empty vector, so the operand's data
    	 * comes only through getValue.
    	 */
    	DataObject value;
	logger	   log				  = new logger();

    	public Vector doGet()
    	{
        	return new Vector();
	}

    	/**
     	 * The routine to handle standard datapresentationobject post.
     	 *
     	 * @return The empty string as Exponent is not an updateable field.
     	 */
    	public String doPost(int element)
    	{
        	return "";
    	}

    	public void setValue(DataObject v)
    	{
        	value = v;
    	}

    	public DataObject getValue()
    	{
        	return value;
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
            		log.debug("501001", "Exponent");
            		return;
        	}

		// A parent node with a next sibling is refused, because the operand must sit one level
		// below.
		if (value.getNext() != null)
		{
	    		log.debug("501002", "Exponent");
	    		return;   /*  no next element should be sub one level up  */
		}

		// Only the first sub node's object is taken. That node's object and links are then
		// cleared, so the list no longer refers to it.
		value.setSub(null);
		setValue(list.getDataObject());
		list.setDataObject(null);
		list.setSub(null);
        	list.setNext(null);
    	}
}
