/*
 * Determines a target's operating system name by querying CIM properties. getOSType tries each
 * namespace, class and property triple of the search list in order until one yields a non-empty
 * value. It then maps that value to a name through the value and name pairs. The class does not
 * extend Presentation and writes no HTML.
 */
package com.hp.mx.propertypages.Presentation;

import com.hp.mx.propertypages.Connection.XMLTargetNode;
import com.hp.mx.propertypages.DataObject.PropertyObject;
import com.hp.mx.propertypages.logger.logger;

import java.util.Locale;
import java.util.Vector;

public class OSPresentation {

	private static final boolean DEBUG = false;

	logger m_log;
	String m_targetName;
	boolean m_local = false;
	XMLTargetNode m_targetNode;

	public OSPresentation()
	{
		m_log = new logger();
	}

	public void setTargetName(String value){
		m_targetName = value;
	}

	public void setTargetNode(XMLTargetNode targetNode){
		m_targetNode = targetNode;
	}

	public void setLocal(boolean local){
		m_local = false;
	}

	public String getOSType(Vector osSearchList, Vector osNameValueList, Locale locale)
	{
		String[] osElement = null;
		String retval = "";
		String nameSpace = "root/cimv2";
		String className = "CIM_OperatingSystem";
		String propertyName = "OSType";
		
		boolean foundCIMClass = false;
		boolean flushCache = false;
          
		// With a null or empty search list the loop below never runs and the result is the empty
		// string, so these defaults are only replaced, never queried.
		if (null != osSearchList && osSearchList.size() > 0) {
           osElement = (String[]) osSearchList.elementAt(0);
           m_log.debug("OSPresentation::getOSType::osSearchList size: ",  new String("" + osSearchList.size()));
		   nameSpace = osElement[0];
		   className = osElement[1];	
		   propertyName = osElement[2];
		}
		int i = 0;
		while (!foundCIMClass && null != osSearchList && i < osSearchList.size())
		{
			// i is advanced first so that it already indexes the next triple when the current one
			// comes back empty.
			i++;
			PropertyObject osVal = new PropertyObject(propertyName, nameSpace, className, "CLASS", m_targetNode, m_local,flushCache ,locale); 
			osVal.setEnumeration(null);

			Vector osTypeValues = (Vector)osVal.doGet().elementAt(0);
			String osTypeValue;
			if ((osTypeValues != null) && (osTypeValues.size() != 0))
				osTypeValue = (String) osTypeValues.elementAt(0);
			else
				osTypeValue = "";
	
			if (osTypeValue.compareTo("") != 0)
			{
				foundCIMClass = true;
				// NSK_ComputerSystem is reported as NSK
				if (className.compareTo("NSK_ComputerSystem") == 0)
				{
					retval = "NSK";
				}
				else
				{
					// Look up the OS name for the reported value
					boolean foundOS = false;
					// The scan does not stop at a match, so when several pairs share a value
					// (compared case-insensitively) the last one wins.
					for(int j = 0;  j < osNameValueList.size();j++)
					{
						if(((String[])osNameValueList.elementAt(j))[0].equalsIgnoreCase(osTypeValue))
						{
							retval = ((String[])osNameValueList.elementAt(j))[1];
							foundOS = true;
						}
					}
					if (!foundOS)
						retval = "UNKNOWN";			
				}
			}
			else
			{		
				// Once the last triple comes back empty the result is UNKNOWN, unlike the empty
				// string returned for an empty list.
				if (i < osSearchList.size())
				{
					osElement = (String[]) osSearchList.elementAt(i);
					nameSpace = osElement[0];
					className = osElement[1];	
					propertyName = osElement[2];	
				}
				else
					retval = "UNKNOWN";
			}
		}

		return retval;

	}

}
