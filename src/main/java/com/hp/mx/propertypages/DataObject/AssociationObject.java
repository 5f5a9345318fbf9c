/*
 * Reads the values of an association class over a WBEM connection and lays them out as rows for
 * the child data objects composed under it. compose links the children from the parsed node list.
 * doGet then opens the connection and fetches association instances, either for one key value or
 * for the whole class, and hands each instance to each child. Property children take the instance
 * itself, while nested associations receive a key value read from it and run their own get. Rows
 * come back child by child, in child order, each row a Vector of strings gathered across
 * instances.
 */
package com.hp.mx.propertypages.DataObject;

import com.hp.mx.propertypages.Connection.XMLTargetNode;
import com.hp.mx.propertypages.logger.logger;
import com.hp.mx.propertypages.utility.datapresentationlist;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;

public class AssociationObject extends WBEMObject
{

    	/**
    	 * Association class name passed to both the keyed lookup and the all-instances lookup; the
    	 * constructor also stores it as access.
    	 */
    	String m_associationClass;
    	logger log;
    	/**
    	 * Child data objects in compose order; doGet emits their rows in this order, and
    	 * propertyCount walks this list to size the blank result.
    	 */
    	Vector m_elements = new Vector();
    	/**
    	 * Stays null until setKeyValue is called, as a parent AssociationObject's doGet does for
    	 * its children; while null, doGet reads every instance of the class instead of those tied
    	 * to one key.
    	 */
    	String m_keyValue = null;
        String m_keyName = null;
        String m_keyClass = null;
        CIMInstance m_ClassInst = null;

    	java.util.Locale m_locale;
    	XMLTargetNode m_targetNode;

    	public AssociationObject()
    	{
        	super();
        	log = new logger();
    	}

    	/**
    	 * Reads namespace, keyclass and keyname from the attribute table, where an absent entry
    	 * leaves null, and takes port and target name from the target node. The key value stays
    	 * null, so an object built here walks all instances unless a key value is set later.
    	 */
    	public AssociationObject(String associationName, Hashtable attributes,
                XMLTargetNode targetNode, java.util.Locale locale)
    	{

        		super();
        		log = new logger();
        		log.debug("AssociationObject::AssociationObject(attributes, targetName, port)", "" );
        		namespace = (String)attributes.get("namespace");
    	    		access = associationName;
                    m_associationClass = associationName;
                	accessType = "ASSOCIATION" ;
                	local = false;
                	port        = targetNode.getPort();
                	targetName  = targetNode.getTargetName();
                	m_targetNode = targetNode;
                    m_locale = locale;
                    m_keyClass = (String)attributes.get("keyclass");
                    m_keyName = (String)attributes.get("keyname");

    	}

        private void addElement(DataObject element)
        {
            	m_elements.addElement(element);
        }

        public void setKeyName(String keyName)
        {
            m_keyName = keyName;
        }

        public void setKeyClass(String keyClass)
        {
            m_keyClass = keyClass;
        }

        public String getKeyClass()
        {
            return m_keyClass;
        }

        public void setKeyValue(String keyValue)
        {
            m_keyValue = keyValue;
        }
        /**
         * Returns the child list itself, not a copy; propertyCount uses it to recurse into nested
         * associations.
         */
        public Vector getElements()
        {
            return m_elements;
        }

    	/**
    	 * The routine to handle standard datapresentationobject get.
    	 *
    	 * @return The formatted data associated with the given association object and namespace.
    	 */
    	public Vector doGet()
    	{
        	Vector results = new Vector ();
        	Vector references;

   			// The connection must be set first, since m_connect is used by both lookups below and
   			// by getKeyValue.
   			setConnection(m_targetNode, namespace, local, flushCache, m_locale);
            if( m_keyValue != null)	{
                // Fetches only the association instances tied to this key; each entry is passed on
                // to the children as a Vector.
                references    = m_connect.getAssociationInstance(m_associationClass,
                    m_keyClass, m_keyName, m_keyValue);
                if( ( references != null ) && ( references.size() > 0 ) ) {
                    // Each child is run across all references before the next child starts, so
                    // that child's rows end up together in results.
                    for( int i = 0; i < m_elements.size() ; i++ ) {
                        Vector intVector = new Vector();
                        // The first non-empty property result fixes the row count: one empty row
                        // is made per returned row, and each reference's strings are appended to
                        // the matching row. For example, two references returning [["a"]] and
                        // [["b"]] give the single row ["a","b"].
                        boolean createdSubVectors = false;
                        for( int k = 0; k < references.size(); k++ ) {
                            Vector subResults;
            // if we have a property object, get values for those related features.
                            if (m_elements.elementAt(i) instanceof PropertyObject)	{
                                ((PropertyObject)m_elements.elementAt(i)).setCIMInstance((Vector)references.elementAt(k));
                                ((PropertyObject)m_elements.elementAt(i)).setKeyClass(m_keyClass);
                                ((PropertyObject)m_elements.elementAt(i)).setKeyName(m_keyName);
                                ((PropertyObject)m_elements.elementAt(i)).setKeyValue(m_keyValue);
                                subResults = ((PropertyObject)m_elements.elementAt(i)).doGet();
                                if( null != subResults && subResults.size() > 0 )
                                {
                                    if( !createdSubVectors )
                                    {
                                        for( int l = 0; l < subResults.size(); l++ ) {
                                            Vector propVector = new Vector();
                                            intVector.addElement( propVector );
                                            createdSubVectors = true;
                                        }
                                    }
                                    for( int z = 0; z < subResults.size(); z++ )
                                    {
                                        Vector subStrings = (Vector)subResults.elementAt( z );
                                        vectorConcatenate( (Vector)intVector.elementAt( z ), subStrings );
                                    }
                                }
                        	} else if (m_elements.elementAt(i) instanceof AssociationObject ) {
                                // The child association's key value is read from the current
                                // reference with the child's key class and name, and handed to the
                                // child before its get. This object's own key fields stay as they are.
                                String keyName = ((AssociationObject) m_elements.elementAt(i)).m_keyName;
                                String keyClass = ((AssociationObject) m_elements.elementAt(i)).m_keyClass;
                                String keyValue = getKeyValue(keyClass, keyName, (Vector)references.elementAt(k));
                                ((AssociationObject) m_elements.elementAt(i)).setKeyValue(keyValue);
                                subResults = ((DataObject)m_elements.elementAt(i)).doGet();
                                // The child's rows are added the first time and merged by index
                                // after that, as in the walk over all instances below.
                                boolean empty = intVector.isEmpty();
                                for( int y = 0; y < subResults.size(); y++ )
                                {
                                    if( empty || y >= intVector.size() )
                                        intVector.addElement( subResults.elementAt( y ) );
                                    else
                                        ((Vector)intVector.elementAt( y )).addAll( (Vector)subResults.elementAt( y ) );
                                }
        	                }
                        }
                        // Appends this child's gathered rows after the rows of earlier children.
                        for( int x = 0; x < intVector.size(); x++ )
                        {
                            results.addElement( intVector.elementAt( x ) );
                        }
                    }
                    log.debug("AssociationObject::doGet::number of returned results for keyValue::", new String("" + results.size()));
                } else {
                    log.debug("AssociationObject::doGet::no reference values for key ", m_keyValue);
                    // With no matching references, the result holds one row with an empty string
                    // for each property object in the child tree, so the layout keeps one row per
                    // property.
                    int blankCount = 0;
                    blankCount = propertyCount( m_elements, blankCount );
                    for( int i = 0; i < blankCount; i++ )
                    {
                        Vector x   = new Vector();
                        x.addElement( "" );
                        results.addElement( x );
                    }
                    return results;
                }
            } else {
	            // Without a key value, every instance of the association class is read, and each
	            // child is walked across all of them with the same row building as the keyed
	            // branch.
	            Vector allInst = m_connect.getAllAssociationInstances(m_associationClass);
	            for( int i = 0; i < m_elements.size(); i++ )
	            {
	                if (m_elements.elementAt(i) instanceof PropertyObject)
	                    log.debug("AssociationObject::doGet::processing element::", ((PropertyObject)m_elements.elementAt(i)).getProperty());

                    Vector subResults = new Vector();
                    boolean createdSubVectors = false;
    	            for( int j = 0; j < allInst.size(); j++ )
    	            {
    	            	if (m_elements.elementAt(i) instanceof PropertyObject)	{
                            ((PropertyObject)m_elements.elementAt(i)).setCIMInstance((Vector)allInst.elementAt(j));
                            ((PropertyObject)m_elements.elementAt(i)).setKeyClass(m_keyClass);
                            ((PropertyObject)m_elements.elementAt(i)).setKeyName(m_keyName);
                            ((PropertyObject)m_elements.elementAt(i)).setKeyValue(m_keyValue);
                            Vector elementResults = ((DataObject)m_elements.elementAt(i)).doGet();
                            if( null != elementResults && elementResults.size() > 0 )
                            {
                                if( !createdSubVectors )
                                {
                                    for( int k = 0; k < elementResults.size(); k++ ) {
                                        Vector propVector = new Vector();
                                        subResults.addElement( propVector );
                                        createdSubVectors = true;
                                    }
                                }
                                for( int z = 0; z < elementResults.size(); z++ )
                                {
                                    Vector subStrings = (Vector)elementResults.elementAt( z );
                                    vectorConcatenate( (Vector)subResults.elementAt( z ), subStrings );
                                }
                            }
                    	} else if (m_elements.elementAt(i) instanceof AssociationObject ) {
                            // Child associations get their key value from the current instance
                            // before their get runs. This object's own key fields stay as they are.
                            Vector currentAssociationInstance = (Vector)allInst.elementAt(j);
                            String keyName = ((AssociationObject) m_elements.elementAt(i)).m_keyName;
                            String keyClass = ((AssociationObject) m_elements.elementAt(i)).m_keyClass;
                            String keyValue = getKeyValue( keyClass, keyName, currentAssociationInstance );
                            ((AssociationObject) m_elements.elementAt(i)).setKeyValue(keyValue);
                            Vector assocResults = ((DataObject)m_elements.elementAt(i)).doGet();
                            // empty is taken before the loop, so the rows from the first
                            // association result are added as they are. Later results are merged
                            // into the existing rows by index, and rows beyond them are added.
                            boolean empty = subResults.isEmpty();
                            for( int y = 0; y < assocResults.size(); y++ )
                            {
                                if( empty || y >= subResults.size() )
                                {
                                    subResults.addElement( assocResults.elementAt( y ) );
                                }
                                else
                                {
                                    ((Vector)subResults.elementAt( y )).addAll( (Vector)assocResults.elementAt( y ) );
                                }
                            }
    	        		}
	            	}
                    // Appends this child's rows after those of earlier children, giving the same
                    // child-ordered layout as the keyed branch.
                    for( int x = 0; x < subResults.size(); x++ )
                    {
                        results.addElement( subResults.elementAt( x ) );
                    }
	            }
            }
            return results;
        }

        /**
         * Appends the strings of appendVector to resultVector in order; this joins one instance's
         * values for a row onto those of earlier instances.
         */
        private void vectorConcatenate(Vector resultVector, Vector appendVector)
        {
            for( int i = 0; i < appendVector.size(); i++ )
            {
                resultVector.addElement( appendVector.elementAt( i ) );
            }
        }

        /**
         * Counts property objects through the whole child tree, counting each property's own
         * children too, while an association adds only what its children count. For example, a
         * property with one property child, plus an association holding two properties, gives 4.
         */
        private int propertyCount( Vector elements, int count)
        {
            for (int i = 0; i < elements.size(); i++)
            {
                if (elements.elementAt(i) instanceof PropertyObject)
                {
                    count++;
                    count = propertyCount(((PropertyObject) elements.elementAt(i)).getElements(), count);
                }
                else if( elements.elementAt(i) instanceof AssociationObject )
                {
                    count = propertyCount(((AssociationObject) elements.elementAt(i)).getElements(), count);
                }
            }
            return count;
        }

        /**
         * Asks the connection for the keyName value of keyClass on the given association instance,
         * using this object's convert, units and subelement settings. It returns the last value
         * listed, or an empty string when none come back; for example, ["x","y"] gives "y".
         */
        private String getKeyValue(String keyClass, String keyName,
                            Vector currentAssociationInstance)
        {
            String keyValue = "";
            Vector propInstances = m_connect.getAssociationValue(currentAssociationInstance,
                keyClass, keyName, m_convert, m_units, m_subelement);
            for (int i = 0; i < propInstances.size(); i++)
            {
                keyValue = (String)propInstances.elementAt(i);
            }
            return(keyValue);
        }

    	/**
    	 * The routine to handle object compose.
    	 *
    	 * @param value the xml node list
    	 */
    	public void compose(datapresentationlist value)
    	{
        	// Takes the child nodes under value and detaches them from it; when value has no
        	// children, the element list stays unchanged.
        	datapresentationlist list = value.getSub();
        	if (list == null)
            	return;
        	value.setSub(null);
		// The first child's data object is added as it is; later nodes are unlinked one by one and
		// their objects are added only when non-null.
		addElement(list.getDataObject());
        	while (list.getNext() != null)
        	{
            		datapresentationlist temp = list.getNext();
            		list.setNext(null);
            		list = temp;
			if (list.getDataObject() != null) {
            			addElement(list.getDataObject());
			}
		}
    	}
}
