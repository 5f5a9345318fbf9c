package com.hp.mx.propertypages.DataObject;

import com.hp.mx.propertypages.logger.logger;
import com.hp.mx.propertypages.utility.datapresentationlist;

import java.util.Vector;

/**
* The Addition datapresentation object support.
*/
public class Addition extends ArithmeticObject
{

    Vector elements   = new Vector();
    logger log = new logger();

    private void addElement(DataObject element)
    {
         elements.addElement(element);
    }

    /**
     * The routine to handle standard datapresentationobject get.
     *
     * @return The formatted data as specified by the addition operator.
     */
    public Vector doGet()
    {
        // Every child's result is collected first, so peakSize (the length of the longest result)
        // is known before any row is summed.
        Vector results = new Vector ();
        int peakSize = 0;

        for (int i = 0; i < elements.size(); i++ )
        {
            Vector  res = (Vector)((DataObject)elements.elementAt(i)).doGet().elementAt(0);
            results.addElement(res);
            peakSize = Math.max(peakSize, res.size());
        }
        Vector retval   = new Vector ();
        for (int i = 0; i <  peakSize; i++)
        {
            double num = 0;
            for(int j = 0; j < results.size() ; j++ )
            {
                double value = 0;
                String[] res = (String[])((Vector)results.elementAt(j)).toArray(new String[0]);

                try
                {
                    // A shorter result repeats its last entry for the remaining rows. For example,
                    // results of lengths 3 and 1 add the single value to each of the three rows.
                    // A result with no rows counts as 0.
                    if (res.length > 0)
                        value = (new Double(res[Math.min(res.length-1, i)])).doubleValue();
                }
                catch(NumberFormatException x)
                {
                    // A value that does not parse counts as 0, and the row sum goes on.
                    log.error("402008", x.toString());
                    value = 0;
                }
                num += value;
            }
            retval.addElement((new Double(num)).toString());
        }
        //perform enumeration and precision here
        Vector rows = new Vector();
        rows.addElement(doEnumeration(doPrecision(retval)));
        return rows;
    }

    /**
     * The routine to handle standard datapresentationobject post.
     *
     * @return The empty string as Addition is not an updateable field.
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
            log.debug("501001", "Addition");
            return;
        }
        // A parent node with a next sibling is refused, because operands must sit one level below
        // this node.
        if (value.getNext() != null)
        {
            log.debug("501002", "Addition");
            return;   /*  no next element should be sub one level up  */
        }
        // The sub list is detached from the parent before it is walked. Each visited node is
        // unlinked once its object is taken.
        value.setSub(null);
        datapresentationlist temp;
        while (list.getNext() != null)
        {
            temp = list.getNext();
            addElement(list.getDataObject());
            list.setSub(null);
            list.setNext(null);
            list = temp;
        }
    }
}
