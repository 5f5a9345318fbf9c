/*
 * Stores connection settings for one WBEM target and caches CIM instances read from it: plain
 * instances are grouped by class name in m_targetClasses, and association results by association
 * name in m_targetAssociations. The setInstance overloads add to the matching group or create one.
 * getInstances, getAllAssociationInstances, getPropertyValues and getAssociationInstance read the
 * groups back and return null when a name has no group. Property values become display strings in
 * two stages: compareClasses handles a few property names specially, and otherwise getFilteredData
 * scales or labels the value by its Units qualifier. Number formatting uses m_Locale, and the
 * uptime text uses m_resourceBundle, both set through the setters.
 */
package com.hp.mx.propertypages.Connection;

import com.hp.mx.portal.ui.MxDateAndTime;
import com.hp.mx.propertypages.DataObject.PropertyObject;
import com.hp.mx.propertypages.logger.logger;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDateTime;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

public class XMLTargetNode {
    
    /**
     * Byte sizes use binary factors (1024-based) and rates use decimal factors (1000-based); they
     * are doubles so that dividing a long by them keeps the fraction for the NumberFormat.
     */
    private static final double KB = 1024;
    private static final double KBSQUARED = 1024*1024;    
	private static final double KBCUBED = 1024*1024*1024;
    private static final double KBPS = 1000;
    private static final double MBPS = 1000*1000;
    private static final double GBPS = 1000*1000*1000;
    /**
     * Divides a megahertz value by 1000 to give gigahertz, so 2400 MHz becomes 2.4 GHz.
     */
    private static final double GHZ = 1000;    
    /**
     * Put in front of each suffix in m_ht so the unit is separated from the number by one space.
     */
    private static final String BLANK = " ";        
    
	String      m_targetName;
	String      m_namespace;
	String      m_password;
	String      m_username;
	Locale		m_Locale;
	ResourceBundle m_resourceBundle;
	int         m_targetPort;
	CIMClient   m_cimConnection;
	Vector      m_targetClasses = new Vector();
	Vector		m_targetAssociations = new Vector();
	logger log = new logger();
    String m_ipAddress;
	String m_proxy;
	String m_dnsName;
	/**
	 * Maps lower-cased Units qualifier text to a display suffix; getFilteredData consults it only
	 * for units it does not scale itself.
	 */
	Hashtable m_ht;
    
	public XMLTargetNode() {
		
		// Keys are lower case because getFilteredData lower-cases the qualifier text before the
		// lookup, so "MegaHertz" and "megahertz" both map to " MHz".
		m_ht = new Hashtable();
		
		m_ht.put("megahertz", BLANK+"MHz");
		m_ht.put("milliseconds", BLANK+"ms");
		m_ht.put("bits", BLANK+"Bits");
		m_ht.put("mbytes", BLANK+"MB");
        m_ht.put("kbytes", BLANK+"KB");
		m_ht.put("nanoseconds", BLANK+"NanoSec");
		
		log.debug("XMLTargetNode::XMLTargetNode", "");        
	}
    
    public void setIPAddress(String ip) {
        m_ipAddress = ip;
    }
    
    public String getIPAddress() {
        return m_ipAddress;
    }
	
	public void setProxy(String proxy) {
		m_proxy = proxy;
	}
	
	public String getProxy() {
		return m_proxy;
	}	
	
	public void setDNSName(String dns) {
		m_dnsName = dns;
	}
	
	public String getDNSName() {
		return m_dnsName;
	}

	public void setResourceBundle(ResourceBundle rb) {
		m_resourceBundle = rb;
	}    
	
	public void setTargetName(String tn) {
		m_targetName = tn;
	}
	
	public String getTargetName() {
		return m_targetName;
	}
	
	public void setNamespace(String ns) {
		m_namespace = ns;
	}
	
	public String getNamespace() {
		return m_namespace;
	}
	
	public void setPassword(String pw) {
		m_password = pw;
	}
	
	public String getPassword() {
		return m_password;
	}
	
	public void setUsername(String un) {
		m_username = un;
	}
	
	public String getUsername() {
		return m_username;
	}
	
	public void setPort(int port) {
		m_targetPort = port;
	}
	
	public int getPort() {
		return m_targetPort;
	}
	
	public void setLocale(Locale locale) {
		m_Locale = locale;
	}
	
	public Locale getLocale() {
		return m_Locale;
	}
	
	/**
	 * Passing null closes and drops the current connection; passing any other value replaces the
	 * field without closing the previous client.
	 */
	public void setCIMConnection(CIMClient cc) {
		log.debug("XMLTargetNode::setCIMConnection", "");    
		try {
			// A null argument with no current connection falls to the else branch and simply
			// stores null.
			if (cc == null && m_cimConnection != null) 
			{ 
				m_cimConnection.close(); 
				m_cimConnection = null;   
			}
			else 
			{ 
				m_cimConnection = cc; 
			}	
		}
		catch (CIMException ce) {
			// If close fails, the field is still cleared, so the node never keeps a client whose
			// close failed.
			m_cimConnection = null;
			log.error("XMLConnect::disconnect::exception: ",ce.toString());			
		} 
		catch(NullPointerException nex) {
			m_cimConnection = null;
		}		
	}
    
    public CIMClient getCIMConnection() {
        return m_cimConnection;
    }    
	
	/**
	 * Appends without checking for an existing class of the same name; lookups stop at the first
	 * match, so a later duplicate is never read.
	 */
	public void setClass(XMLTargetClass targetClass) {
		m_targetClasses.addElement(targetClass);
	}	
	
	public void setAssociation(XMLTargetAssociation targetAssociation) {
		m_targetAssociations.addElement(targetAssociation);
	}	
    
    /**
     * Returns the live cache Vector, so changes a caller makes to it change this node's cache.
     */
    public Vector getClasses() {
        return m_targetClasses;
    }
    
    public Vector getAssociations() {
        return m_targetAssociations;
    }
	
	/**
	 * Empties both caches but leaves the connection and settings alone, so the node can be
	 * refilled from the same target.
	 */
	public void flushClasses() {
		log.debug("XMLTargetNode::flushClasses",""); 
		m_targetClasses.removeAllElements();
		m_targetAssociations.removeAllElements();
	}
	
	/**
	 * Class names are matched case-sensitively here, while checkCachedClasses matches ignoring
	 * case, so "Foo" and "foo" become two groups but getPropertyValues("foo") reads whichever
	 * comes first.
	 */
	void setInstance(CIMInstance inst, String classname) {
		//Check if the target class name already exists
		boolean found = false;
		for (int i=0; !found && i<m_targetClasses.size(); i++) {
			XMLTargetClass tClass = (XMLTargetClass)m_targetClasses.elementAt(i);
			
			//If the target class exists
			if (tClass.getClassname().equals(classname)) {
				//Add the new instance to the target class object at the
				//current index
				tClass.setInstance(inst);
				found = true;				
			}			
		}
			
		//If class name not found then add
		if (!found) {
			XMLTargetClass tClass = new XMLTargetClass();
			tClass.setClassname(classname);
			tClass.setInstance(inst);
			m_targetClasses.addElement(tClass);
		}
	}
	
	/**
	 * Each inst Vector is one association result passed whole to the group; getAssociationInstance
	 * later reads element 0 as the antecedent and element 1 as the dependent.
	 */
	void setInstance(Vector inst, String associationName) {
		log.debug("XMLTargetNode::setInstance::Setting Instance for ",associationName);
		//Check if the target class name already exists
		boolean found = false;
		for (int i=0; !found && i<m_targetAssociations.size(); i++) {
			XMLTargetAssociation tClass = (XMLTargetAssociation)m_targetAssociations.elementAt(i);
			
			//If the target class exists
			if (tClass.getAssociationName().equalsIgnoreCase(associationName)) {
				log.debug("XMLTargetNode::setInstance::found matching Association class: ",tClass.getAssociationName());
				//Add the new instance to the target class object at the
				//current index
				tClass.setInstance(inst);
				found = true;				
			}			
		}
		
		//If class name not found then add
		if (!found) {
			log.debug("XMLTargetNode::setInstance::NO match found for association: ",associationName);			
			XMLTargetAssociation tAssociation = new XMLTargetAssociation();
			tAssociation.setAssociationName(associationName);
			tAssociation.setInstance(inst);
			m_targetAssociations.addElement(tAssociation);
		}
	}	
	
	/**
	 * Returns the group's own Vector rather than a copy, or null when no class of that exact
	 * case-sensitive name is cached.
	 */
	public Vector getInstances(String classname) {
		//Check if the target class name already exists
		boolean found = false;
		Vector instances = new Vector();
		for (int i=0; !found && i<m_targetClasses.size(); i++) {
			XMLTargetClass tClass = (XMLTargetClass)m_targetClasses.elementAt(i);
			
			//If the target class exists
			if (tClass.getClassname().equals(classname)) {
				//Add the existing vector instances to be returned
				instances = tClass.getInstances();
				found = true;				
			}			
		}
		
		//If class name not found then  return null
		if (!found) {
			instances = null;
		}		
		
		return instances;
	}	

	/**
	 * Same lookup as getInstances but over associations and ignoring case; returns the group's
	 * Vector or null.
	 */
	public Vector getAllAssociationInstances(String associationName) {
		log.debug("XMLTargetNode::getAllAssociationInstances::",associationName);
		//Check if the target class name already exists
		boolean found = false;
		Vector instances = new Vector();
		for (int i=0; !found && i<m_targetAssociations.size(); i++) {
			XMLTargetAssociation tAssociation = (XMLTargetAssociation)m_targetAssociations.elementAt(i);
			
			//If the target association exists
			if (tAssociation.getAssociationName().equalsIgnoreCase(associationName)) {
				//Add the existing vector instances to be returned
				instances = tAssociation.getInstances();
				found = true;				
			}			
		}
		
		//If association name not found then  return null
		if (!found) {
			instances = null;
			log.debug("XMLTargetNode::getAllAssociationInstances::Cannot find matching association for ",associationName);			
		}		
		
		return instances;
	}		
	
	public Vector getPropertyValues(String className, PropertyObject cimProperty) {
		return checkCachedClasses(className, cimProperty);
	}

	/**
	 * Produces one display string per cached instance, in cache order, for a single property. An
	 * instance lacking the property contributes "" so positions still line up with the instances.
	 * Returns null when the class is not cached or has no instances.
	 */
	private Vector checkCachedClasses(String className, PropertyObject cimProperty) {
		Vector properties = new Vector();
		
		int i=0;
		boolean found=false;
		// convert and units are called with equalsIgnoreCase below, so the PropertyObject must
		// supply non-null values for both.
		String propName = cimProperty.getProperty();
		String convert = cimProperty.getConvert();
		String units = cimProperty.getUnits();
		String subelement = cimProperty.getSubelement();
		
		// i advances only on a miss; a hit sets found, which ends the loop after that class is
		// processed.
		while(!found && i<m_targetClasses.size()) {
			XMLTargetClass currentClass = (XMLTargetClass)m_targetClasses.elementAt(i);
			if(currentClass.getClassname().equalsIgnoreCase(className)) {
				found = true;
				Vector instances = currentClass.getInstances();
				if(instances.size() == 0) {
					return null;
				}
				else {
					for(int j=0; j<instances.size(); j++) {
						CIMInstance currentInstance = (CIMInstance)(instances.elementAt(j));
						String filteredValue;
						CIMProperty valProp = currentInstance.getProperty(propName);
						//Apply the filters either unit conversions or string tokens
						if(null != valProp) {
							// With both flags true, special property handling and unit scaling run
							// through propertyFilters; with only units true, the raw value is
							// followed by the qualifier text unscaled, so 512 with Units
							// "Kilobytes" gives "512 Kilobytes".
							if(convert.equalsIgnoreCase("true") && units.equalsIgnoreCase("true")) {
								filteredValue = propertyFilters(currentInstance, currentClass, valProp, subelement); 
							}
							else {
								if(units.equalsIgnoreCase("true")) {
									CIMQualifier cimUnits = currentClass.GetCIMclassQualifier(valProp, "Units");
									if(null != cimUnits) {
										filteredValue = valProp.getValue().toString()+" "+cimUnits.getValue().toString();
									}
									else {
										filteredValue = valProp.getValue().toString();
									}
								}
								else {												
									filteredValue = valProp.getValue().toString();
								}
							}
						} else {
							filteredValue = "";
						}
						properties.addElement(filteredValue);
					}
				}
			}
			else {
				i++;
			}
		}
		
		if(!found) {
			properties = null;
		}
		
		return properties;
	}	
	
	/**
	 * Returns every cached pair of the association whose antecedent or dependent is of keyClass
	 * and whose keyName property equals keyValue, both ignoring case. Returns null when the
	 * association has no instances or no pair matches, and an empty Vector when no association has
	 * exactly that (case-sensitive) name.
	 */
	public Vector getAssociationInstance(String associationName
                                        ,String keyClass
                                        ,String keyName
                                        ,String keyValue) {

		log.debug("XMLTaregeNode::getAssociationInstance::associationName::",new String(associationName + "::keyClass" + "::" + keyClass + "::keyName" 
                                        + "::"+ keyName + "::keyValue::" + keyValue));
		Vector targetInstance = new Vector();
		
		int i=0;
		boolean found=false;
		
		while(!found && i<m_targetAssociations.size()) {
			XMLTargetAssociation currentAssociation = (XMLTargetAssociation)m_targetAssociations.elementAt(i);
			//If association matches
			if(currentAssociation.getAssociationName().equals(associationName)) {
				found = true;
                log.debug("XMLTargetNode::getAssociationInstance::found Association: ",associationName);
				Vector instances = currentAssociation.getInstances();
				if(instances.size() == 0 || instances == null) {
                    log.debug("XMLTargetNode::checkCachedAssociations::NO INSTANCES....returning NULL","");
					return null;
				}
				else {
                    log.debug("XMLTargetNode::checkCachedAssociations::number of instances",new String( "" + instances.size()));
					String antecedentName = "";
					String dependentName = "";
					
					//Loop through the cached instances looking for the keyValue that
					//matches the user specified keyValue
					int j=0;
					boolean instFound = false;
					// Every pair is checked, not only the first match, so several pairs can be
					// returned for one key value.
					while(j < instances.size()) {
						log.debug("XMLTargetNode::getAssociationInstance::checking returned instances","");
						//Retrieve the antecdent instance from the Vector Object
						Vector tmpVector = (Vector)(instances.elementAt(j));
						CIMInstance antecedent = (CIMInstance)tmpVector.elementAt(0);
                        antecedentName = antecedent.getClassName();
						
						//Retrieve the dependent instance from the Vector Object
						CIMInstance dependent = (CIMInstance)tmpVector.elementAt(1);
						dependentName = dependent.getClassName();
						//Determine from which object the keyClass comes from
						if(antecedentName.equalsIgnoreCase(keyClass)) {
							//get the keyName property value and compare with
							//the specified keyValue
							if(antecedent.getProperty(keyName).getValue().toString().equalsIgnoreCase(keyValue)) {
								instFound = true;
								targetInstance.addElement(tmpVector);
							}
						}
						else if(dependentName.equalsIgnoreCase(keyClass)) {
							if(dependent.getProperty(keyName).getValue().toString().equalsIgnoreCase(keyValue)) {
								instFound = true;
								targetInstance.addElement(tmpVector);
							}
						}
						j++;
					}
					if(!instFound) {
                        log.debug("XMLTargetNode::getAssociationInstance::no matching instances for keyValue: ",new String( "" + keyValue));
						targetInstance = null;
					}
				}
			}
			else {
				i++;
			}
		}		
		
		return targetInstance;
	}	
	
	/**
	 * Both applyFilter overloads look up the property's Units qualifier on the cached CIM class,
	 * which may be null, and hand it to getFilteredData.
	 */
	private String applyFilter(CIMProperty prop, XMLTargetAssociation currentAssociation) {
		CIMQualifier units = currentAssociation.GetCIMclassQualifier(prop, "Units");
		return getFilteredData(prop, units);		
	}

	private String applyFilter(CIMProperty prop, XMLTargetClass currentClass) {
		CIMQualifier units = currentClass.GetCIMclassQualifier(prop, "Units");
		return getFilteredData(prop, units);
	}
	
	/**
	 * Turns one property value into display text: datetimes are formatted with their GMT offset,
	 * known units are scaled to the largest fitting unit, other units get a suffix from m_ht, and
	 * a missing value or any exception gives "". Example: 1536 with Units "Kilobytes" is at least
	 * 1024, so 1536/1024 = 1.5 and the result is "1.5 MB".
	 */
	private String getFilteredData(CIMProperty prop, CIMQualifier units) {
		String filteredProperty = null;
		try {
            //Guard against properties that come back with a null value
            CIMValue value = prop.getValue();
  
            if (value != null && value.getValue() != null) {                
                // The CIM type name is compared as text, so any type whose name is "datetime" in
                // any case takes the date path.
                if (prop.getType().toString().equalsIgnoreCase("datetime")) {
                    CIMDateTime cdt = new CIMDateTime(value.toString());
                    MxDateAndTime dat = new MxDateAndTime();
                    // The offset is cut from the CIM datetime text, while the date itself is
                    // formatted from the Calendar value.
                    String offset = getOffset(cdt.toString());
                    dat.setDate(cdt.getCalendar().getTime());
                    filteredProperty = dat.getDateAndTimeFormatString(3)+" "+offset ; 
                    
                }
                else {
                    
                    if(units != null) {
						
                        if (units.getValue().toString().equalsIgnoreCase("Kilobytes")) {
							// The value text is parsed as a whole number; text that does not parse
							// throws, and the catch below turns that into "".
							Long lVal = new Long(value.toString());
							long castedLong = lVal.longValue();

							// Built from m_Locale for each value; with the default English
							// settings 1.5 prints as "1.5" and 1500 prints as "1,500".
							NumberFormat nf = NumberFormat.getInstance(m_Locale);

							// The value is already in kilobytes, so one factor of 1024 gives MB
							// and two give GB; for example 3145728 KB / 1048576 = 3, giving "3
							// GB".
							if (castedLong >= KBSQUARED) {
								filteredProperty = doPrecision(nf.format(lVal.longValue() / KBSQUARED))+" GB";
							}
							else if (castedLong >= KB) {
								filteredProperty = doPrecision(nf.format(lVal.longValue() / KB))+" MB";            
                            }
							else {
								filteredProperty = doPrecision(nf.format(lVal.longValue()))+ " KB";
                            }
						}
						else if(units.getValue().toString().equalsIgnoreCase("bytes")) {
							Long lVal = new Long(value.toString());
							NumberFormat nf = NumberFormat.getInstance(m_Locale);
							
							// Thresholds are checked from largest to smallest so the first match
							// picks the biggest unit; 5368709120 bytes / 1073741824 = 5, giving "5
							// GB".
							if (lVal.longValue() >= KBCUBED) {								
								filteredProperty = doPrecision(nf.format(lVal.longValue() / KBCUBED))+" GB";
							}
							else if (lVal.longValue() >= KBSQUARED) {
								filteredProperty = doPrecision(nf.format(lVal.longValue() / KBSQUARED))+" MB";
                            }
             
							else if (lVal.longValue() >= KB) {
								filteredProperty = doPrecision(nf.format(lVal.longValue() / KB))+" KB";                                      
							}
							else {
								filteredProperty = doPrecision(nf.format(lVal.longValue()))+" Bytes";
                            }							
						}
						else if(units.getValue().toString().equalsIgnoreCase("bits per second")) {
							Long lVal = new Long(value.toString());
							NumberFormat nf = NumberFormat.getInstance(m_Locale);                            
							
							// Rates scale in powers of 1000; 2500000 bps / 1000000 = 2.5, giving
							// "2.5 Mbps".
							if(lVal.longValue() >= GBPS ) {
								filteredProperty = doPrecision(nf.format(lVal.longValue() / GBPS)) + " Gbps";                                
							}
							else if(lVal.longValue() >= MBPS ) {
								filteredProperty = doPrecision(nf.format(lVal.longValue() / MBPS)) + " Mbps";
							}
							else if(lVal.longValue() >= KBPS ) {
								filteredProperty = doPrecision(nf.format(lVal.longValue() / KBPS)) + " Kbps";								
							}
							else {
								filteredProperty = doPrecision(nf.format(lVal.longValue())) + " bps";																
							}
							
						}
						else if(units.getValue().toString().equalsIgnoreCase("mhz")) {
							Long lVal = new Long(value.toString());
							NumberFormat nf = NumberFormat.getInstance(m_Locale);                            
							
							if(lVal.longValue() >= GHZ) {
								filteredProperty = doPrecision(nf.format(lVal.longValue() / GHZ))+" GHz";								
							}
							else {
								filteredProperty = doPrecision(nf.format(lVal.longValue()))+" MHz";																
							}
						}
						else {
							// We apply strings to units that aren't found otherwise.
							
							Object htVal =  m_ht.get(units.getValue().toString().toLowerCase());
							
							if(null != htVal) {
								filteredProperty = value.toString()+htVal;
							}
							else {
								filteredProperty = value.toString();
							}
						}
					}
					else {
                        filteredProperty = value.toString();
                    }					
				}
            }
            else {
                // A property whose CIMValue or inner value is null is shown as an empty string
                // rather than "null".
                filteredProperty = ""; 
            }
		} catch(NullPointerException nex) {
            //Report "" when no value is available
            filteredProperty = "";            
        } catch(Exception ex) {			
            filteredProperty = "";
        }
        
        return filteredProperty;
    }
    
    /**
     * Reads the UTC offset from a CIM datetime string, where index 21 holds the sign and indices
     * 22 to 24 hold the offset in minutes. Example: a string ending "-300" gives 300 minutes,
     * which is 5 hours and 0 minutes, so the result is "(GMT -05:00)"; "+330" gives "(GMT
     * +05:30)".
     */
    private String getOffset(String dateAndTime) {
        String utc = dateAndTime.substring(22, 25);
        Integer utcMinutes = new Integer(utc);
        int wholeHours = utcMinutes.intValue() / 60;
        int partialHours = utcMinutes.intValue() % 60;
        
        String utcString;
        // Hours below 10 are padded to two digits; minutes are padded the same way below.
        if (wholeHours < 10) {
            utcString = "0" + String.valueOf(wholeHours) + ":";
        }
        else {
            utcString = String.valueOf(wholeHours) + ":";
        }
        
        if (partialHours == 0) {
            utcString += "00";
        }
        else if(partialHours < 10) {
            utcString += "0" + partialHours;
        }
        else {
            utcString += "" + partialHours ;
        }
        return "(GMT " + dateAndTime.substring(21, 22) + utcString + ")";
    }
    
    /**
     * Pairs location names with location identifiers by position and joins them as name:id entries
     * separated by ", ", skipping identifiers equal to "ff". Both values are array texts whose
     * first and last characters are dropped before splitting on commas, so the names list must be
     * at least as long as the identifiers list.
     */
    private String lookupLocation(CIMProperty locIdProp, CIMProperty locNamesProp) {
        String location = "";
        String locIdValue = locIdProp.getValue().toString();
        String locNamesValue = locNamesProp.getValue().toString();
        locIdValue = locIdValue.substring(1, locIdValue.length() - 1);
        locNamesValue = locNamesValue.substring(1, locNamesValue.length() - 1);
        String locIdArray[] = locIdValue.split(",");
        String locNameArray[] = locNamesValue.split(",");
        for(int i = 0; i < locIdArray.length; i++) {
            if(locIdArray[i].trim().equalsIgnoreCase("ff")) {
               //Unknown
            }
            else {
                if(location.length() > 0) {
                    location = location + ", ";
                }
                location = location + locNameArray[i] + ":" + locIdArray[i];
            }
        }
        
        return location;
    }
    
        /**
         * Builds a sensor reading as the value, a space, then "10^n" when UnitModifier is
         * positive, then the BaseUnits name unless it is "unknown" or "other", then the RateUnits
         * name unless it is "none". For example, a reading of 45 with modifier 0, a BaseUnits name
         * "Volts" and RateUnits "None" gives "45 Volts".
         */
        private String applySensorUnits(CIMProperty cimprop, CIMInstance inst, CIMClass currentClass) {
        
        String filteredValue = cimprop.getValue().toString() + " ";
        
        //Apply unit modifier
        CIMValue unitModifier = inst.getProperty("UnitModifier").getValue();
        String unitModifierValue = (null == unitModifier) ? null : unitModifier.toString();
        if (null != unitModifierValue) {
            int unitmodifier = Integer.parseInt(unitModifierValue);
            if (unitmodifier > 0) {
                filteredValue = filteredValue + "10^"+String.valueOf(unitmodifier);
            }
        }
       
        //Apply the BaseUnits names array
        CIMProperty baseunits = inst.getProperty("BaseUnits");
        String baseUnitsValue= baseunits.getValue().toString();
        if (null != baseUnitsValue) {
            // The instance's BaseUnits number is used directly as a position in the Values
            // qualifier array of the class-side BaseUnits property; RateUnits below is resolved
            // the same way.
            int baseunitsIndex= Integer.parseInt(baseUnitsValue);
            CIMProperty classSideProp = currentClass.getProperty("BaseUnits");
                //Get the Qualifier arraylist for comparison
            
            CIMQualifier basequalifier = classSideProp.getQualifier("Values");
                //Get the CIMValue
            CIMValue cvBase = basequalifier.getValue();
                //From the CIMValue get the Values array
            Vector valueArray = (Vector)cvBase.getValue();
                //The values array index should match the index from the baseunits value
            String baseinstunits = (String)valueArray.elementAt(baseunitsIndex);
            if(!(baseinstunits.equalsIgnoreCase("unknown") || baseinstunits.equalsIgnoreCase("other"))) {
                    filteredValue = filteredValue + baseinstunits;
            }
        }
       
        //Apply the RateUnits names array
        CIMProperty rateunits = inst.getProperty("RateUnits");
        String rateUnitsValue= rateunits.getValue().toString();
        if (null != rateUnitsValue) {
            int rateunitsindex= Integer.parseInt(rateUnitsValue);
            CIMProperty classSideProp = currentClass.getProperty("RateUnits");
            //Get the Qualifier arraylist for comparison          
            
            CIMQualifier ratequalifier = classSideProp.getQualifier("Values");
            //Get the CIMValue
            CIMValue cvRate = ratequalifier.getValue();
            //From the CIMValue get the Values array
            Vector valueArray = (Vector)cvRate.getValue();
            //The values array index should match the index from the rateunits value
            if(!((String) valueArray.elementAt(rateunitsindex)).equalsIgnoreCase("none")) {
                filteredValue = filteredValue + valueArray.elementAt(rateunitsindex);
            }
        }
        return filteredValue;
        
    }
    
    /**
     * Converts a count of seconds into localized "days, hours, minutes" text, dropping leftover
     * seconds. Example: 93784 s is 1 day (86400), leaving 7384, which is 2 hours (7200), leaving
     * 184, which is 3 minutes, so the result is "1 day, 2 hours, 3 minutes" using the bundle's
     * words. Under 60 seconds gives "".
     */
    private String toDDHHMM(CIMProperty convert) {
        int     ddays = 0;
        int     dhours = 0;
        int     dmins = 0;
        String  result = "";

        String dateTime = convert.getValue().toString();
        // The value text must fit in an int; anything longer fails to parse here.
        Integer value = new Integer(dateTime);
    
        double dval = value.doubleValue();

		ddays = ((int)(dval/86400));                   
        dval = dval - (ddays * 24 * 60 * 60);
        if (dval >= 3600 ) {
            dhours = ((int)(dval/3600));
            dval = dval - (dhours * 60 * 60);
        }
   
        if(dval >=60) {
            dmins = ((int)(dval/60));
        }
        
        // Each part uses the singular bundle key for 1 and the plural key above 1, and a comma is
        // added only when a later part is non-zero.
        if(ddays > 0) {
            if(ddays > 1)             
                result = result.concat(ddays+" "+(m_resourceBundle.getString("days")));
            else
                result = result.concat(ddays+" "+(m_resourceBundle.getString("day")));
                     
            if(dhours > 0 || dmins > 0)     result = result.concat(", "); 
        }
        
        if(dhours > 0) {
            if(dhours > 1) 
                result = result.concat(dhours+" "+(m_resourceBundle.getString("hours")));
            else
                result = result.concat(dhours+" "+(m_resourceBundle.getString("hour")));
                
            if(dmins > 0)   result = result.concat(", ");
        }
        
        if(dmins > 0) {
            if(dmins > 1)
                result = result.concat(dmins+" "+(m_resourceBundle.getString("minutes")));
            else
                result = result.concat(dmins+" "+(m_resourceBundle.getString("minute")));
        }

        return result;
    }

    /**
     * Formats a time zone given in minutes from GMT. Example: 330 gives 5 hours and 30 minutes, so
     * "GMT +5:30"; -330 gives "GMT -5:30"; 0 gives "GMT 00:00". Hours are not padded to two
     * digits.
     */
    private String toGMT(CIMProperty tz) {
        int     hours = 0;
        int     mins = 0;
        String  result = "GMT ";
        String  timeZone = tz.getValue().toString();
        Integer value = new Integer(timeZone);
        int     val = value;

        // Only offsets of an hour or more are split into hours; smaller ones stay entirely in mins
        // with hours left at 0.
        if ( val >= 60 || val <= -60) {
            hours=(int)(val/60);
            val=val - (hours * 60);           
        }
        mins = val;

        if(hours == 0) 
            result = result.concat("00:");
        else if(hours >0)
            result = result.concat("+"+hours+":");
        else
            result = result.concat(hours+":");
            
        if( mins != 0) {
            result = result.concat((Math.abs(mins) < 10 ? "0" : "") + Math.abs(mins));
        }
        else {  
            result = result.concat("00");
        }
        
        return result;
    }
    
    /**
     * Runs the special-case handling first and falls back to unit scaling only when compareClasses
     * returns null, that is, for property names it does not handle; returns null only when cimprop
     * is null.
     */
    public String propertyFilters(CIMInstance inst, XMLTargetClass currentClass, CIMProperty cimprop, String subelement) {
        String filteredValue=null;
        if (null != cimprop) {
            filteredValue = compareClasses(inst, cimprop, currentClass.GetCIMClass(), subelement); 
            
            //If none of the above classes are found then appply the filter
            if(null == filteredValue) 
				filteredValue = applyFilter(cimprop, currentClass);
		}
        return filteredValue;
    }

	/**
	 * Association form: it reads the convert and units flags itself, following the same branches
	 * as checkCachedClasses. The differences are that a null value gives a single space and a
	 * missing property gives null.
	 */
	public String propertyFilters(CIMInstance inst, XMLTargetAssociation currentAssociation, String propName, String convert, String units, String subelement) {
		String filteredValue=null;
        
        CIMProperty cimprop = inst.getProperty(propName);
        
		if (null != cimprop) {
		if(convert.equalsIgnoreCase("true") && units.equalsIgnoreCase("true")) {
			filteredValue = compareClasses(inst, cimprop, currentAssociation.getCIMClass(), subelement);
		}
		else {
			if(null != cimprop.getValue()) {
				if(units.equalsIgnoreCase("true")) {
					CIMQualifier cimUnits = currentAssociation.GetCIMclassQualifier(cimprop, "Units");
					if(null != cimUnits) {
						filteredValue = cimprop.getValue().toString()+" "+cimUnits.getValue().toString();
					}
					else {
						filteredValue = cimprop.getValue().toString();
					}
				}
				else {												
					filteredValue = cimprop.getValue().toString();
				}
			}
			else {
				filteredValue = " ";
			}
		}
		
		// Only the branch where convert and units are both true can leave filteredValue null here,
		// so unit scaling runs only after special handling found nothing.
		if(null == filteredValue) {
			filteredValue = applyFilter(cimprop, currentAssociation);
		}		
		}
		return filteredValue; 
	}
	/**
	 * Finds the position in IdentifyingDescriptions whose trimmed entry equals subelement,
	 * ignoring case, and returns the trimmed OtherIdentifyingInfo entry at that position. Both
	 * array texts lose their first and last characters and are split on commas. Example:
	 * descriptions "Serial","Asset" with info "X1","A2" and subelement "asset" gives "A2"; no
	 * match gives "".
	 */
	private String getSubElement(CIMProperty otherIdInfo, CIMProperty idDescriptions, String subelement) {
		String filteredValue = "";
		String otherIdInfoString = otherIdInfo.getValue().toString().substring(1,otherIdInfo.getValue().toString().length()-1);
		String otherIdInfoArray[] = otherIdInfoString.split(",");
		String idDesString = idDescriptions.getValue().toString().substring(1,idDescriptions.getValue().toString().length()-1);
		String idDesArray[] = idDesString.split(",");
		boolean found=false;
		int i=0;
		while (!found && i < idDesArray.length) {
			String desArrayElement = (idDesArray[i]).trim();
			if(desArrayElement.equalsIgnoreCase(subelement)) {
				filteredValue = (otherIdInfoArray[i]).trim();
				found = true;
			}
			else {
				i++;
			}
		}
		return filteredValue;
	}
	
    /**
     * Picks special formatting by property name, ignoring case: uptime, time zone, location lists,
     * one identifying-info entry, or a numeric sensor reading. Returns null when no case applies,
     * which tells both propertyFilters methods to fall back to Units-based formatting.
     */
    private String compareClasses(CIMInstance inst, CIMProperty cimprop, CIMClass currentClass, String subelement) {
        String filteredValue = null;
        
        if (null != cimprop) {		
            if (cimprop.getName().equalsIgnoreCase("SystemUpTime")) {
                filteredValue = toDDHHMM(cimprop);
            }
            else if (cimprop.getName().equalsIgnoreCase("CurrentTimeZone")) {
                filteredValue = toGMT(cimprop);
            }
            else if (cimprop.getName().equalsIgnoreCase("LocationIdentifiers")) {
                //Apply Location ID mapping in CIM Schema
                CIMProperty locationNames = inst.getProperty("LocationNames");
                filteredValue = lookupLocation(cimprop, locationNames);
            }
			else if (cimprop.getName().equalsIgnoreCase("OtherIdentifyingInfo")) {
                // Without a subelement, the whole OtherIdentifyingInfo array text is returned
                // unchanged.
                if ((null != subelement) && !(subelement.equalsIgnoreCase(""))) {
                    CIMProperty idDescriptions = inst.getProperty("IdentifyingDescriptions");
                    filteredValue = getSubElement(cimprop, idDescriptions, subelement);
                }
                else {
                    filteredValue = cimprop.getValue().toString();            
                }
            }
            else if (cimprop.getName().equalsIgnoreCase("CurrentReading") && inst.getClassName().equalsIgnoreCase("HP_NumericSensor")) {
                filteredValue = applySensorUnits(cimprop, inst, currentClass);
            }
            return filteredValue;
        }
        else return null;
    }
    
    /**
     * Closes the client but leaves m_cimConnection pointing at it, unlike setCIMConnection(null),
     * which also clears the field; a CIMException from close is ignored.
     */
    public void closeCIMConnection() {
        try{        
            if(null != m_cimConnection) {
                m_cimConnection.close();
            }
        }
        catch(CIMException cex) {
            
        }
    }
    
        /**
         * Cuts the formatted number after the locale's decimal separator, keeping one digit, so
         * 1.99 becomes "1.9" rather than "2.0". A string with no separator is returned unchanged.
         */
        private String doPrecision(String nf ) {
            // Truncate to one decimal place rather than round.
            String separator = String.valueOf(new DecimalFormatSymbols(m_Locale).getDecimalSeparator());

            // The separator comes from the same locale as the NumberFormat, so German "1,56"
            // becomes "1,5", while grouping marks are untouched, as in English "1,500".
            if (nf.indexOf(separator)>=0)
                nf = nf.substring(0,nf.indexOf(separator)+ 2);

            return nf;
        }

}
