/*
 * Fetches the values of one named property through a connection built from its target node,
 * namespace and locale, and can join them with association results. Constructors copy the
 * connection settings into inherited fields. compose attaches at most one AssociationObject, and
 * setCIMInstance switches doGet to reading association values from the given instances. doGet
 * returns a vector of rows: either the plain property values, or a row of repeated property values
 * followed by the association rows that line up with it.
 */
package com.hp.mx.propertypages.DataObject;

import com.hp.mx.propertypages.Connection.XMLTargetNode;
import com.hp.mx.propertypages.logger.logger;
import com.hp.mx.propertypages.utility.datapresentationlist;

import java.util.Locale;
import java.util.Vector;

public class PropertyObject
	extends WBEMObject
{
	String m_property ;

	logger log;

	/**
	 * Subordinate elements added by compose; doGet only acts on the AssociationObject entries.
	 */
	Vector m_elements = new Vector();

	String keyValue = null;
	String keyName = null;
	String keyClass = null;

	/**
	 * Stays null unless setCIMInstance is called, and its presence selects the association path in
	 * doGet.
	 */
	Vector ciminst = null;

	Locale locale;

	XMLTargetNode m_targetNode;		
	
	public PropertyObject() { log = new logger(); }

	/**
	 * Takes namespace, access, access type and reference from template, while target name, port
	 * and locale come from the arguments; flushCache is not set here.
	 */
	public PropertyObject(String property, WBEMObject template,
			XMLTargetNode targetNode, String namespace, 
			boolean local, Locale locale ) {
	    this.targetName	= targetNode.getTargetName();
        this.m_targetNode	= targetNode;
		log = new logger();
		log.debug("PropertyObject::PropertyObjectString("+
				"property::template::targetName::namespace::local::port)","");
		this.m_property = property;
		this.namespace = template.namespace;
		this.access = template.access;
		this.accessType = template.accessType;
		this.reference = template.reference;
		this.local = local;
		this.port = targetNode.getPort() ;
		this.locale = locale;
		}

	/**
	 * Fixes accessType to "CLASS" and sets neither reference nor flushCache.
	 */
	public PropertyObject( String property, String namespace, String access, XMLTargetNode targetNode, boolean local, Locale locale ) {
	    this.targetName	= targetNode.getTargetName();
        this.m_targetNode	= targetNode;
		log = new logger();
		log.debug("PropertyObject::PropertyObject(" +
				"property::namespace::access::targetName::local::port)","");
		this.m_property	= property;
		this.namespace	= namespace ;
		this.access	= access;
		this.accessType	= "CLASS" ;
		this.local = local;
		this.port = targetNode.getPort();
		this.locale	= locale;
               }

	/**
	 * The only constructor that takes flushCache, which doGet passes to setConnection; reference
	 * is not set here.
	 */
	public PropertyObject( String property, String namespace, String access,
			String accessType, XMLTargetNode targetNode, boolean local, boolean flushCache, Locale locale) {
	    this.targetName	= targetNode.getTargetName();
		log = new logger();
		log.debug("PropertyObject::PropertyObject(property::" +
				new String(property + "::namespace::" + namespace + "::targetName::" + this.targetName),"");
		this.m_property	= property;
		this.namespace	= namespace ;
		this.access	= access;
		this.accessType = accessType;
		this.local	= local;
		this.port	= targetNode.getPort() ;
        this.m_targetNode	= targetNode;
   	    this.flushCache = flushCache;
		this.locale = locale;
		}

	/**
	 * Takes the reference object directly instead of copying it from a template.
	 */
	public PropertyObject(String property, String namespace, String access,
			String accessType, WBEMObject reference,
			XMLTargetNode targetNode, boolean local, Locale locale) {
		log = new logger();
		log.debug("PropertyObject::PropertyObject(property::namespace::access" +
				"::accessType::reference::targetName::local::port)","");
		this.m_property	= property;
		this.namespace	= namespace ;
		this.access	= access;
		this.accessType = accessType ;
		this.reference	= reference;
		this.local	= local;
		this.port	= targetNode.getPort();		
		this.targetName	= targetNode.getTargetName();
		this.m_targetNode	= targetNode;
		this.locale = locale;
		}

    void setKeyName(String kn) {keyName = kn;}
    void setKeyValue(String kv) {keyValue = kv;}
    void setKeyClass(String kc) {keyClass = kc;}
    /**
     * ci must be non-null, because its size is logged first. Once it is set, doGet reads values
     * with getAssociationValue on these instances instead of getValues, even when there are no
     * subordinate elements.
     */
    void setCIMInstance(Vector ci) { 
      log.debug("PropertyObject::setCIMInstance::vector size",
        new String(""+ci.size()));
      ciminst = ci;}
        // ******************************************************
        // * getElements.......GETTER for
        // *                   m_elements vector
        // * ParamsIn...........None
        // * ParamsOut..........m_elements : vector
        // * Exceptions.........None
        // ******************************************************

        public Vector getElements() { return m_elements; }


	private void addElement (DataObject element) {
		m_elements.addElement(element);
	}

	public String getProperty() {
		return m_property;
	}

        // ***************************************************
        // * doGet.............If PropertyObject has sub
        // *                   elements (AssociationObject
        // *                   references), it will do a doGet
        // *                   on these objects.  Otherwise,
        // *                   it returns the local values found.
        // * ParamsIn...........None
        // * ParamsOut..........Results: Vector
        // * Exceptions.........None
        // ***************************************************

        public Vector doGet() {

	        Vector results = new Vector();

                // Plain path: with no subordinate elements and no instances, the values fetched
                // for this property form the only row.
                if ( (m_elements == null || m_elements.size() == 0) && ciminst == null)
                {
		   log.debug("PropertyObject::doGet::Getting Values for property: "
				, m_property);
                   // setConnection is called on each path before m_connect is read, so every doGet
                   // builds its connection from the current fields.
                   setConnection(m_targetNode,namespace,local, flushCache,locale);
		   Vector theEnum = doEnumeration(m_connect.getValues(this));
		   results.addElement(theEnum);
                   return results;
                }

		Vector propInstances;

                if ( ciminst != null)
                {
		   setConnection(m_targetNode,namespace,local, flushCache, locale);
                   propInstances = doEnumeration(
                m_connect.getAssociationValue(
                  ciminst,access,m_property,m_convert,m_units,m_subelement));
                }
                else // GET INSTANCE
                {
		   setConnection(m_targetNode,namespace,local, flushCache, locale);
		   propInstances = doEnumeration(m_connect.getValues(this));
                }

                // if we have subordinate elements...
                // otherwise, we must be at the top of the mix so
                //  Add Vectors to results of size 1 (essentialy a string)
                if ( (m_elements != null) && (m_elements.size() > 0) )
                {
		  // For each subordinate element...
		  for (int i=0; i < m_elements.size(); i++)
                  {
		   // For each subordinate element, subResults receives one vector per association row.
		   // propClone repeats each property value once per entry it contributed to row 0, so
		   // propClone lines up with the first association row.
		   boolean createdSubVectors = false;
                   Vector subResults = new Vector();
                   Vector propClone = new Vector();
                   boolean dupe = true;

                   // for each instance of this property...
		   for (int j=0; j< propInstances.size(); j++)
		   {
		    if (m_elements.elementAt(i) instanceof AssociationObject)
		    {
		     // we expect a vector of vectors Back
		     ((AssociationObject)m_elements.elementAt(i)).setKeyValue((String)propInstances.elementAt(j));
		     // The association is keyed by the current property value, so each instance j yields
		     // its own block of rows.
		     Vector assocResults = ((DataObject)m_elements.elementAt(i)).doGet();

                     if ( assocResults == null )
                       log.debug(
                       "PropertyObject::doGet::returned from doGet on Association::"+
                       "rtn size = NULL","");
                     else if ( assocResults.size() > 0 ) {
                       log.debug(
                       "PropertyObject::doGet::returned from doGet on Association::"+
                       "rtn size: ",
                               new String(""+assocResults.size()));
                       // The row count of the first non-empty association result fixes how many
                       // sub-vectors exist. Later instances for the same element must not return
                       // more rows than that.
                       if (!createdSubVectors)
                       {
                         // create the sub-vectors
				       for (int k=0; k< assocResults.size(); k++)
                       {
                           Vector propVector = new Vector();
                           subResults.addElement(propVector);
                           createdSubVectors = true;
                       }
                       }
                     }
                     else
                       log.debug(
                       "PropertyObject::doGet::returned from doGet on Association::"+
                       "rtn size = 0","");

		     if ( (assocResults != null)&&(assocResults.size() > 0) )
		     {
		      // At this point, each item in subResults is a Vector
                      log.debug("PropertyObject::doGet::adding vector of size: ",
                              new String(""+assocResults.size()));
		      for ( int z = 0; z < assocResults.size(); z++ )
                      {
                       Vector subStrings = (Vector)assocResults.elementAt(z);

                       log.debug("PropertyObject::doGet::results vector size::",
                              new String(""+subStrings.size()));

                       for ( int y = 0; y < subStrings.size(); y++ )
                         log.debug("PropertyObject::doGet::subordinate elements::",
				      (String)subStrings.elementAt(y));

		       // Appends instance j's entries for row z onto the column built so far. Example:
		       // instances A and B returning [[x1,x2],[y1,y2]] and [[x3],[y3]] build [x1,x2,x3]
		       // and [y1,y2,y3], and propClone becomes [A,A,B].
		       vectorConcatenate((Vector)subResults.elementAt(z),
                                                     subStrings);
                       // dupe limits the duplication to row 0 of each result and uses that row's
                       // length. It is reset after the rows so that the next instance is
                       // duplicated again.
                       if (dupe) {
                         dupeProperty((String)propInstances.elementAt(j),propClone,
						  subStrings.size());
                         dupe = false;
                       }
                      }
                      dupe = true;
		     }
		     else
		     {  // association returned no results: nothing is added
            	          log.debug("PropertyObject::doGet::adding blank vector", "");
		     }
		    } // END IF of Association Object
		    else
		    {  // "Subordinate to Property not Association Object"
		     log.error("PropertyObject::doGet::subordinate is something other " +
				"than Association Object...ignoring","");
		     // continue moves on to the next instance, so a non-association element adds nothing
		     // to subResults, and its empty propClone is still appended to results.
		     continue;
                    }
		   } // end FOR
                  // Add the dupe of this property to the front of the vectors
                   results.addElement(propClone);

		   // Then, make one Vector if there are multiple subordinate objects
                   for (int x=0; x<subResults.size(); x++)
                     results.addElement(subResults.elementAt(x));
                   // now we're finished with this subordinate element
                  }
                 }
                 else
                 {
                   // "no Subordinate objects...just one string?"
                       log.debug("PropertyObject::doGet::" +
				new String("NO subordinate data objects, returning results of size::"),
                               new String(""+results.size()));
	           // Without subordinate elements, the fetched values or the association values are
	           // returned as a single row.
	           results.addElement(propInstances);
                 }
		 return results;
	}

        /**
         * Appends every entry of appendVector to resultVector in order, changing resultVector in
         * place.
         */
        private void vectorConcatenate(Vector resultVector, Vector appendVector)
        {
          log.debug("PropertyObject::vectorConcatenate::ENTER","");
          for ( int i = 0; i < appendVector.size(); i++)
	    resultVector.addElement(appendVector.elementAt(i));
          log.debug("PropertyObject::vectorConcatenate::EXIT","");
        }

        /**
         * Adds propName to propClone size times; a size of 0 adds nothing.
         */
        private void dupeProperty(String propName, Vector propClone, int size)
        {
          String argList = "PropertyObject::dupeProperty::propName::"+
			propName+"::size::"+size+"::propClone size::"+
            propClone.size();

          log.debug(argList,"");
	  for (int i=0; i<size; i++)
            propClone.addElement(propName);
          log.debug("PropertyObject::dupeProperty::EXIT","");
        }


	public String doPost(int element){return "";}

	/**
	 * Looks only at the first node below value: an AssociationObject there becomes a subordinate
	 * element, and anything else is ignored. The sub link is then cleared either way, but when
	 * there is no sub, value is left untouched.
	 */
	public void compose(datapresentationlist value) {
		datapresentationlist list = value.getSub();

		if (list == null)
        	return;

        // If this list is an Association Object, add it
        // as a subordinate element
          if (list.getDataObject() instanceof AssociationObject)
			addElement(list.getDataObject());

		value.setSub(null);
	}

}
