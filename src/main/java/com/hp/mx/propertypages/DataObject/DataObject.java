package com.hp.mx.propertypages.DataObject;

import com.hp.mx.propertypages.Presentation.EnumerationPresentation;
import com.hp.mx.propertypages.logger.logger;
import com.hp.mx.propertypages.utility.datapresentationlist;

import java.util.Vector;

/**
 * The data object is the root class of all formatting object.  It defines
 * three virtual methods "doGet", "doPost", and "compose" that must be
 * implemented by all extensions to the data object class.  In addition, it
 * provides functionality common to all subclasses of the DataObject class.
 * This functionality includes translation of enumerations
 * and access functions for properties common
 * to all formatting objects.
 */

    public abstract class DataObject
{
  	/** The enumeration associated with this data object. */
    	protected String      m_enumeration = new String("");

    	/**
    	 * Convert defaults to "true" and units to "false". setConvert and setUnits map null back
    	 * to these defaults.
    	 */
    	protected String      m_convert   = new String("true");
    	protected String      m_units     = new String("false");
    	/**
    	 * Not updateable by default. Only subclasses can change this, through setPost.
    	 */
    	protected boolean		m_post		= false;
    	protected String	  m_caption     = new String("");
    	protected String	  m_icon        = new String("");
    	/**
    	 * Passed, together with convert and units, to the association value lookups.
    	 */
    	protected String      m_subelement  = new String("");
	logger			log				= new logger();
     /**
     * The pure virtual function to handle standard datapresentationobject get.
     *
     * @return The formatted data
     */
    abstract public Vector doGet  ();
    /**
     * The pure virtual function to handle standard datapresentationobject post.
     *
     * @return The result of the post
     */
    abstract public String doPost (int element);
    /**
     * The pure virtual to handle object compose.
     *
     * @param dpl the xml node list
     */
    abstract public void   compose(datapresentationlist dpl);

    /**
     * Set the user friendly caption for this data object.
     *
     * @param value The user friendly caption.
     */
    public void setCaption(String value)
    {
        m_caption    = value;
    }

    /**
     * Retrieve the user friendly caption for this data object.
     *
     * @return The user friendly caption.
     */
    public String getCaption()
    {
        return m_caption;
    }

    /**
     * Set the icon for this data object.
     *
     * @param value The icon name/path.
     */
    public void setIcon(String value)
    {
        m_icon    = value;
    }

    /**
     * Retrieve the icon for this data object.
     *
     * @return The icon name/path.
     */
    public String getIcon()
    {
        return m_icon;
    }

    /**
     * Is the data object updateable
     *
     * @return true if the data object is updateable, otherwise false
     */
    public boolean getPost()
    {
        return m_post;
    }

    /**
     * Set the object as updateable
     *
     * @param value True if updateable, otherwise false
     */
    protected void setPost(boolean value)
    {
        m_post = value;
    }

    /**
     * Set the Enumeration for this data object. Used to map values to strings.
     *
     * @param value A string in the format:
     *												0#None|1#WriteLocking
     */
    public void setEnumeration(String value)
    {
        // A null or empty enumeration turns translation off in doEnumeration.
        m_enumeration = value;
    }

    /**
     * Set the Convert property for this data object. Used to determine if conversions should be made.
     *
     * @param value A string.
     */
    public void setConvert(String value)
    {
		if(value == null)
			m_convert = "true";
		else
        	m_convert = value;
    }

    /**
     * Retrieve the Convert property for this data object..
     *
     * @return A string
     */
    public String getConvert()
    {
        return m_convert;
    }

    /**
     * Set the Units property for this data object. Used to determine if units should added to value(s).
     *
     * @param value A string.
     */
    public void setUnits(String value)
    {
		if(null == value)
			m_units = "false";
		else
        	m_units = value;
    }

    /**
     * Retrieve the Units property for this data object..
     *
     * @return A string
     */
    public String getUnits()
    {
        return m_units;
    }

    /**
     * Unlike convert and units, null is stored as given.
     */
    public void setSubelement(String element)
    {
    	m_subelement = element;
    }

    public String getSubelement()
    {
    	return m_subelement;
    }

  /**
   * Translates the enumeration values into their appropriate text value.
   *
   * @param value the vector o values to translate
   * @return any translated values
   */
     public Vector doEnumeration ( Vector  value  )
     {
	      // Comparing against "" while ignoring case is only an emptiness test. Translation runs
	      // only for a non-null, non-empty mapping such as "0#None|1#WriteLocking".
	      if (m_enumeration != null && !m_enumeration.equalsIgnoreCase("")) {
	  	     return EnumerationPresentation.translateEnumeration(value,m_enumeration);
	      }
	      // Otherwise the same vector is returned unchanged.
	      return value;
    }
}
