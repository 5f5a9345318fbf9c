/*
 * Keeps a static registry of named enumerations that map raw property values to display text.
 * Building goes through a shared current enumeration: createNewEnumeration selects or starts one
 * by name, addDiscreteValue and addRangeValue append integer codes and float ranges to it, and
 * endEnumeration appends it to the registry. translateEnumeration then rewrites a vector of values
 * in place, using the first registered enumeration with the requested name. Names starting with __
 * are routed to special formatting instead.
 */
package com.hp.mx.propertypages.Presentation;

import com.hp.mx.propertypages.logger.logger;
import com.hp.mx.propertypages.utility.Discrete;
import com.hp.mx.propertypages.utility.Range;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class EnumerationPresentation extends Presentation {

    String sName;
    Vector sDiscretes;
    Vector sRanges;
    private static Vector vEnumerations = new Vector();
    /**
     * Every constructor also assigns itself here, so this starts as an unnamed, empty enumeration,
     * and the most recently constructed object becomes current.
     */
    private static EnumerationPresentation currentEnumeration = new EnumerationPresentation();

    public EnumerationPresentation() {
        logger log = new logger();
        log.debug("EnumerationPresentation::EMPTY constructor","");
        setName("");
        sDiscretes = new Vector();
        sRanges = new Vector();
        currentEnumeration = this;
    }

    public EnumerationPresentation(int inType, String inData, String inPresOrigin, Hashtable inAttrs)
    {
        super(inType,inData,inPresOrigin,inAttrs);

        logger log = new logger();

        log.debug("EnumerationPresentation::constructor",(String)m_attributes.get("name"));
        setName((String)m_attributes.get("name"));
        sDiscretes = new Vector();
        sRanges = new Vector();
        currentEnumeration = this;
    }

    //
    // Creates the current enumeration
    //
    public static void createNewEnumeration(Hashtable attributes)
    {
        synchronized(currentEnumeration)
        {
            // A new enumeration is started only when the name differs from the current one.
            // Repeating the same name keeps appending to the current object, and ending it again
            // adds that same object to the registry a second time.
            if (currentEnumeration.sName.compareTo((String)attributes.get("name"))!=0)
            {
                currentEnumeration = new EnumerationPresentation();
                currentEnumeration.setName((String)attributes.get("name"));
            }
        }
    }

    //
    // Adds a discrete value to the current enumeration Vector
    //
    public static void addDiscreteValue(Hashtable attributes, String value)
    {
        try
        {
            // A value attribute that does not parse as an integer drops the entry silently through
            // the empty catch.
            Integer itemValue = new Integer((String)attributes.get("value"));
            synchronized(currentEnumeration)
            {
                currentEnumeration.sDiscretes.addElement(new Discrete(itemValue, value));
            }
        }
        catch (NumberFormatException x) {}
    }

    //
    // Adds a range value to the current enumeration Vector
    //
    public static void addRangeValue(Hashtable attributes, String value)
    {
        try
        {
            Float minValue = new Float((String)attributes.get("min"));
            Float maxValue = new Float((String)attributes.get("max"));

            synchronized(currentEnumeration)
            {
                currentEnumeration.sRanges.addElement(new Range(minValue, maxValue, value));
            }
        }
        catch (NumberFormatException x) {}
    }

    //
    // Finish off the current enumeration and add it to the enumerations Vector
    //
    public static void endEnumeration()
    {
        logger log = new logger();

        log.debug("*** Adding New Enumeration: ", currentEnumeration.sName);

        synchronized(vEnumerations)
        {
            // The current enumeration is not reset, so later additions made before the next name
            // change still reach this registered object.
            vEnumerations.addElement(currentEnumeration);
        }
    }

    //
    // Return the value of the property with special case conversion for time
    //
    private static Vector SpecialCases(Vector value, String name)
    {
        // Only __TIMEUS is converted; other __ names come back untouched. Each element is read as
        // a digit string with the year in characters 0 to 3, followed by two-digit month, day,
        // hour, minute and second. It is rewritten as hh:mm:ss MM/DD/YYYY, and an element shorter
        // than 14 characters makes substring throw.
        if (name.compareTo("__TIMEUS") == 0)
        {
            //
            // Build up the standard time format string for this single value
            //
            for (int i=0; i<value.size(); i++)
            {
                String year = ((String)value.elementAt(i)).substring(0,4);
                String month = ((String)value.elementAt(i)).substring(4,6);
                String day = ((String)value.elementAt(i)).substring(6,8);
                String hour = ((String)value.elementAt(i)).substring(8,10);
                String minute = ((String)value.elementAt(i)).substring(10,12);
                String second = ((String)value.elementAt(i)).substring(12,14);

                String dateTime = hour + ":" + minute + ":" + second + " " + month + "/" + day + "/" + year;

                value.setElementAt(dateTime, i);
            }
            return value;
        }
        else
            return value;
    }


    //
    // Creates a local control of the enumeration format information
    //
    public static Vector translateEnumeration(Vector value, String name)
    {
        //
        // Check for special cases/non-standard tags
        //   Return if found
        //
        if (name.startsWith("__"))
            return SpecialCases(value, name);


        //
        // Check the vector for an applicable enumeration
        //
        Enumeration iter = vEnumerations.elements();

        // If no registered name matches, the vector is returned as passed in, including null.
        while (iter.hasMoreElements())
        {
            EnumerationPresentation item = (EnumerationPresentation)iter.nextElement();

            logger log = new logger();
            log.debug("EnumerationPresentation::Name: ", item.sName);

            // Only the first match is used, because of the break below. A duplicate registration
            // later in the registry is never reached.
            if (item.sName.compareTo(name) == 0)
            {
                if ((value != null) && (value.size() > 0))
                {
                    for (int i=0; i<value.size(); i++)
                    {
                        try
                        {
                            boolean altered = false;

                            // Parse the array
                            Vector targetStrings = parseArray((String)value.elementAt(i));

                            String composite = "";

                            // Only the first array element is translated
                            for (int j=0; j<1; j++)
                            {
                                Enumeration dscrtIter = item.sDiscretes.elements();

                                while (dscrtIter.hasMoreElements())
                                {
                                    // Only the first array part is trimmed and parsed as an
                                    // integer, but a match replaces the whole element. Example:
                                    // discretes {2 -> OK} and element [2, 5] give parts 2 and '
                                    // 5'; 2 matches, so the element becomes OK. The parse runs
                                    // only when discretes exist, and a non-integer first part
                                    // jumps to the catch before ranges are tried.
                                    Integer iTestValue = new Integer(((String)targetStrings.elementAt(j)).trim());
                                    Discrete disElement = (Discrete)dscrtIter.nextElement();
                                    if (disElement.getValue() == iTestValue.intValue())
                                    {
                                        composite += disElement.getName();
                                        altered = true;
                                        break;
                                    }
                                }
                            }

                            if (altered)
                                value.setElementAt(composite, i);

                            // check the ranges if no discrete found
                            if (!altered)
                            {
                                Enumeration rangeIter = item.sRanges.elements();
                                String element = (String)value.elementAt(i);

                                //
                                // Iterate over the ranges for an in-range result
                                //
                                while (rangeIter.hasMoreElements())
                                {
                                    // Ranges test the whole element, not the parsed first part,
                                    // and both bounds are inclusive. Example: discretes {2 -> OK},
                                    // a range 0 to 10 named Low, and element 7. Since 7 matches no
                                    // discrete and 0 <= 7 <= 10, the element becomes Low.
                                    float fTestValue = new Float(element);
                                    Range elementRange = (Range)rangeIter.nextElement();

                                    //
                                    // Check for inside range
                                    //
                                    if( (elementRange.getMin() <= fTestValue) &&
                                        (elementRange.getMax() >= fTestValue) )
                                    {
                                        value.setElementAt(elementRange.getName(), i);
                                        altered = true;
                                        break;
                                    }
                                }
                            }
                        }
                        catch (NumberFormatException x)
                        {
                            // A parse failure affects only this element, which keeps its raw value
                            // while the loop moves on.
                            log.debug("301002", x.toString());
                        }
                    }
                }
                // Add a blank element if value is null or empty
                else
                {
                    // When the name matches but there is no data, the result becomes a one-element
                    // vector holding an empty string.
                    if (value == null)
                        value = new Vector();
                    value.addElement("");
                }
                break;
            }
        }

        return value;
    }

    public void setName(String value)
    {
        sName = value;
    }

    //
    // Return a Vector of 1-N substrings for the array string
    //
    public static Vector parseArray(String value)
    {
        Vector substrings = new Vector();
        // Substrings are delimited with brackets and a comma
        // Format: [string1 , string2... ]
        if (value.startsWith("["))
        {
            // The first and last characters are dropped, and the rest is split on commas without
            // trimming. So [a, b] gives 'a' and ' b', and [] gives one empty string.
            String subs[] = value.substring(1,value.length()-1).split(",");
            if (subs.length > 0)
            {
                for (int i=0; i<subs.length; i++)
                {
                    String subValue = subs[i];
                    substrings.addElement(subValue);
                }
            }
        }
        // Single elements are added unchanged
        else
            substrings.addElement(value);

        return substrings;
    }
}
