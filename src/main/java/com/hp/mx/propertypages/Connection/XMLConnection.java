package com.hp.mx.propertypages.Connection;

import com.hp.mx.database.GlobalSettings;
import com.hp.mx.propertypages.DataObject.DataObject;
import com.hp.mx.propertypages.DataObject.PropertyObject;
import com.hp.mx.propertypages.logger.logger;
import com.hp.mx.utilities.MxPathProperty;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

   /**
    *  An implementation of the WBEMConnection abstract class  
    *  that handles XML enabled devices. Abstracts away a lot of 
    *  the necessary XML data (Classes, Instances, etc)
    *
    *  This is the implementation for connections to targetnodes 
    *  that respond with XML through the CIMClient API
    *
    *  Requests to this connection will result in the addition 
    *  of targetnode(s) to the shared Vector m_currentConnections
   **/
public class XMLConnection extends
                                 WBEMConnection
{
      /**
       * These are the standard WBEM ports: 5989 for https and 5988 for http.
       */
      public final static int SSL_PORT = 5989;
      public final static int NON_SSL_PORT = 5988;
      public final static String  COMPONENT_NUMBER = "504001";
    
      /**
       * These are the setClass results.
       */
      public final static int SUCCESS = 1;
      public final static int FAILURE = 0;
    
      public final static String TRUSTSTORENAME = "hp.keystore";
      public final static String TRUSTSTOREPROP = "javax.net.ssl.trustStore";
      
     /** 
      * The host to connect to: the target itself, or the proxy host
      * when the target is proxied
      */  
      String m_targetNodeName = null;
      String m_dnsName = null;
      /**
      * The target that is reached through the proxy; null when not proxied
      */   
      String m_proxyTarget = null;
      String m_proxy = null;
      /**
       * This is always replaced in the constructor, by the given namespace or its proxied form.
       */
      String m_nameSpace = "root/cimv2";
      /**
      * The name of the current class being re-populated.
      */   
      String m_className = null;
      /**
      * The query being made 
      */   
      String m_targetQuery = null;
    
      String m_SSL_Setting = "false";
      /**
       * This is always replaced in the constructor, by the node's port or the proxy's port.
       */
      int m_targetPort = NON_SSL_PORT;
      CIMClient m_cc = null;
      XMLTargetNode m_currentTargetNode, m_targetObject;
      logger log;
      java.util.Locale m_locale;
    
      /**
       * This registry is shared by every XMLConnection in the process and is the lock for all
       * registry and client access. Its entries are XMLTargetNode objects keyed by target name
       * plus namespace, compared ignoring case.
       */
      static java.util.Vector m_currentConnections = new java.util.Vector();

     /**
    *   Creates a connection for the given target node. If the target node
    *   has a proxy string, the proxy host (and optional port after ':') is 
    *   used as the host to connect to and the namespace is prefixed with 
    *   the target name. Also sets the trust store and cim.properties paths.
    *   @param targetObject the target node to connect to
    *   @param namespace    String containing namespace
    *   @param locale       the locale for the target node
     */
      public XMLConnection(XMLTargetNode targetObject, String namespace, java.util.Locale locale)
      {
            m_targetObject = targetObject;
            this.log = new logger();
            String tn = targetObject.getTargetName();
            this.m_dnsName = targetObject.getDNSName();
            this.m_proxy = targetObject.getProxy();
    
            m_currentTargetNode = targetObject;
            m_targetPort = m_currentTargetNode.getPort();
    
            log.debug("XMLConnection::XMLConnection::", new String("target::"+tn+"::namespace::"+namespace));
    
            this.m_locale = locale;
            m_currentTargetNode.setLocale(m_locale);
    
            // getProxy must not return null; an empty string means the target is not proxied.
            if (targetObject.getProxy().length() > 0) {
                  //A proxy was specified
                  m_proxyTarget = tn;
                  //Parse the host information for the proxy
                  String proxy[] = m_proxy.split(":");
                  //verify the proxy value
                  if(proxy.length > 1 && proxy[1].length() > 0) {
                                 // Example: proxy "gw01:5990" connects to host "gw01" on port
                                 // 5990. A non-numeric port throws NumberFormatException out of
                                 // the constructor.
                                 m_targetNodeName = proxy[0];
                                 m_targetPort = Integer.parseInt(proxy[1]);
                  }
                  else {
                                 // With no port part, the whole proxy string is the host and the
                                 // node's own port is kept. "gw01:" also lands here, because split
                                 // drops the trailing empty field.
                                 m_targetNodeName = m_proxy;
                                 m_targetPort = targetObject.getPort();
                  }
                  // From here on every namespace sent to the CIMOM is in proxied form. setClass
                  // and setQuery repeat this transform on the namespace they receive, so callers
                  // always pass the local namespace.
                  m_nameSpace = proxyNameSpace(m_proxyTarget, namespace);
            }
            else {
                  m_targetNodeName = tn;
                  m_targetPort = targetObject.getPort();
                  this.m_proxyTarget = null;
                  m_nameSpace = namespace;
            }
    
            // Despite its key name, this value gates the plain http fallback in connectSystem.
            // Only "true", in any letter case, enables it.
            m_SSL_Setting = GlobalSettings.getProperty("WBEMnonSSLEnabled", "false");
    
            File baseDir = null;
            String truststore = null;
            
            try {
             baseDir = MxPathProperty.getExpandedPath("CERTSTOR");
             String path = baseDir.getCanonicalPath();
                truststore = path + java.io.File.separator + TRUSTSTORENAME;
                // This property is process-wide and applies to every SSL connection in the JVM.
                // JSSE reads it when the default SSL context is first built, so it has to be set
                // before the first SSL connection.
                System.setProperty(TRUSTSTOREPROP, truststore);
    
            }catch(IOException ex) {
                  // On failure the trust store property keeps whatever value it had before, and
                  // construction continues.
                  log.error(COMPONENT_NUMBER, "Unable to open trust store");
            }
            
            String cimPropertiesName = "cim.properties";
            File webBinDir = MxPathProperty.getExpandedPath("WEBBIN");
            try {
                String path = webBinDir.getCanonicalPath();
                String cimPropertiesFile = path + java.io.File.separator + cimPropertiesName;
                log.debug("XML Connection::CIM Properties File: ", cimPropertiesFile);
                // Also process-wide: the value set by the most recently constructed XMLConnection
                // is the one in effect.
                System.setProperty("org.snia.wbem.cimom.properties", cimPropertiesFile);
            }catch(IOException ex) {
                  log.error("CIMException in CimProperties file setting: ", "could not set cim.properties path...defaulting to /opt/hpwebadmin/bin");
                  String cimPropertiesFile = File.separator + "opt" + File.separator + "hpwebadmin" + File.separator + "bin" + File.separator + "cim.properties";
                  System.setProperty("org.snia.wbem.cimom.properties", cimPropertiesFile);
            }
      }
    
     /**
    *      Connects WBEM capable system if not already connected. 
    *      (1) The function determines if the target node already has a connection. 
    *      (2) If it has one, that connection is reused.
    *      (3) If not, an SSL connection is attempted and the target node is registered.
    */
      public void connectSystem() { 
         
    
            log.debug("XMLConnection::connectSystem", "");
    
            boolean connectToSSL = false;
            boolean connectToNonSSL = false;
    
            //synchronized avoids 3 threads attempting to access the static connections simultaneously
            synchronized(this.m_currentConnections) {
    
                  //Try to make the connection to SSL port
                  //the target node has no connection if none was established previously
                  if (null == this.m_currentTargetNode.getCIMConnection()) {
                                 // Only a node with no stored client gets a new SSL connection. On
                                 // success the client is stored on the node, so the next
                                 // XMLConnection for it reuses that client.
                                 connectToSSL = this.connectSSL();
                                 if(connectToSSL) { 
                                                this.addTargetNode();
                                                //we must also update the CIM connection 
                                                m_currentTargetNode.setCIMConnection(m_cc);
                                 }
                        
                  
                  
                       // The node is registered whether or not SSL succeeded. After a success, the
                       // entry added just above already matches, so nothing more is added. After a
                       // failure, the new entry holds a null client.
                       this.addTargetNode();
                       connectToSSL = true; //opt connection, always true
                  }else {
                       connectToSSL = true;
                       // The node's open client is reused instead of reconnecting. flushCache
                       // clears it to force a fresh connect.
                       this.m_cc = m_currentTargetNode.getCIMConnection();
                       this.addTargetNode();
                  }
    
    
                  //connectToSSL will never be false
                  if(!connectToSSL && m_SSL_Setting.equalsIgnoreCase("true")) {
                       connectToNonSSL = this.connectNonSSL();
                       if(connectToNonSSL) {
                            //only add the target node if there is a connection
                            //and proxy settings were set
                            if(m_proxyTarget != null) {
                                 this.addTargetNode();
                            }
                       }
                  }
    
                  if(!connectToSSL && !connectToNonSSL) {
                       String error = "XMLConnection::connectSystem::WBEM provider is not installed on "+m_targetNodeName;
                       log.debug(error, "");
                  }
             }
      }
    
    /**
    * Clears the cache that holds the target information. Flushes the classes of the targetNode object at hand. 
    * The disconnect method is also called to disconnect the client cache with the CIMOM
    */
      public void flushCache() {

            System.out.println("Flushing Cache");
            synchronized(this.m_currentConnections) {
                  if(this.m_proxyTarget != null) {
                        // The node is re-read from the shared registry so the flush acts on the
                        // registered entry, which can differ from the node given to the
                        // constructor. A null result means there is nothing to flush.
                        this.m_currentTargetNode = this.targetNodeExists();
                  }else {
                        this.m_currentTargetNode = this.targetNodeExists();
                  }
                  if(this.m_currentTargetNode != null) {
                       this.m_currentTargetNode.flushClasses();
                       this.disconnect();
                       // Clearing the local client, the stored one and the caller's node's makes
                       // the next connectSystem open a new SSL connection instead of reusing one.
                       this.m_cc = null;
                       this.m_currentTargetNode.setCIMConnection(null);
                       this.m_targetObject.setCIMConnection(null);
                  }
                  
            }
      }
    
      private void addTargetNode() {
            XMLTargetNode xtn = new XMLTargetNode();
            XMLTargetNode existingXtn;
    
            xtn.setTargetName(m_targetNodeName);
            xtn.setNamespace(m_nameSpace);
    
            xtn.setCIMConnection(m_cc);
            xtn.setLocale(m_locale);
            xtn.setDNSName(m_dnsName);
            // The lookup key is the resolved host and namespace. For a proxied target that is the
            // proxy host plus the proxied namespace, and the namespace is what tells apart
            // different targets behind one proxy.
            existingXtn = this.targetNodeExists();
    
            //there is no existing targetNode associated with this target 
            //so we must add the new XMLTargetNode object
            if(existingXtn == null) {         
              // Duplicates are never added. An existing entry is left as it is, including its
              // client.
              m_currentConnections.addElement(xtn); 
           }
    
      }
    
      private XMLTargetNode targetNodeExists() {
            int i = 0;
            boolean found = false;
            XMLTargetNode tNode =null;
    
            if(this.m_currentConnections.size() >0) { 
              while ((i < m_currentConnections.size()) && !found) {
                  // Callers hold the registry lock. Every stored entry needs a non-null target
                  // name and namespace, or this comparison throws. The first match is returned, or
                  // null when none matches.
                  if ((((XMLTargetNode)m_currentConnections.elementAt(i)).getTargetName().equalsIgnoreCase(m_targetNodeName))  &&
                         ((XMLTargetNode)m_currentConnections.elementAt(i)).getNamespace().equalsIgnoreCase(m_nameSpace)) {
                        found = true;
                        tNode = (XMLTargetNode)m_currentConnections.elementAt(i);
                  }else
                        i++;
                        
              }
    
            }
       return tNode;
      }
    
      private void updateTargetNode(String username, String password) {
            int i = 0;
            boolean found = false;
    
            if(m_currentConnections.size() >0) { 
              while ((i < m_currentConnections.size()) && !found) {
                  if ((((XMLTargetNode)m_currentConnections.elementAt(i)).getTargetName().equalsIgnoreCase(m_proxyTarget)) &&
                         ((XMLTargetNode)m_currentConnections.elementAt(i)).getNamespace().equalsIgnoreCase(m_nameSpace)) {
                        found = true;
                        ((XMLTargetNode)m_currentConnections.elementAt(i)).setNamespace(m_nameSpace);
                        ((XMLTargetNode)m_currentConnections.elementAt(i)).setUsername(username);
                        ((XMLTargetNode)m_currentConnections.elementAt(i)).setPassword(password);
                        ((XMLTargetNode)m_currentConnections.elementAt(i)).setCIMConnection(m_cc);
                        ((XMLTargetNode)m_currentConnections.elementAt(i)).setDNSName(m_dnsName);
                        ((XMLTargetNode)m_currentConnections.elementAt(i)).setLocale(m_locale);
                  }else
                        i++;
                        
              }
    
            }
      }
    
     /**
     * Deletes the targetnode from the connection vector.
     */
      private void deleteTargetNode(XMLTargetNode tn) {
    
            log.debug("XMLConnection::deleteTargetNode", "");
    
            int i = 0;
            boolean found = false;
            XMLTargetNode tNode = null;
    
            //synchronized avoids 3 threads attempting to access the static connections simultaneously
            synchronized(this.m_currentConnections) {
              if (m_currentConnections.size() > 0) {
                 while ((i < m_currentConnections.size()) && !found) {
                  if ((((XMLTargetNode)m_currentConnections.elementAt(i)).getTargetName().equalsIgnoreCase(tn.getTargetName()))  &&
                         ((XMLTargetNode)m_currentConnections.elementAt(i)).getNamespace().equalsIgnoreCase(tn.getNamespace())) {
                        found = true;
                        m_currentConnections.removeElementAt(i);
                  }
                  i++;
                 }
              } 
            }
      }
    
    
    
     /**
      * Provided in order to comply with the WBEMConnection abstract base class.
    *
    *                 setClass: Method that attempts to set the class
    *                 This method will determine if the class currently exists in the system.
    *                 If no existing class exists will create the instances as well as the class name
    *                 Also will set the new classname if passed.        
      */ 
    
      public int setClass(String Namespace, String Classname, String AccessType) {
    
           
            if(this.m_proxyTarget != null) {
                  m_nameSpace = this.proxyNameSpace(this.m_proxyTarget, Namespace);
            }else {
                  m_nameSpace = Namespace;
            }
    
            // These fields persist after the call: getValues reads the class set here, and
            // getAssociationValue reads the namespace.
            m_className = Classname;
    
          //synchronized avoids 3 threads attempting to access the static connections simultaneously
          synchronized(this.m_currentConnections) {
             // A null client means connectSystem has not succeeded or an earlier enumeration
             // failed. No reconnect is attempted here.
             if (m_cc != null) {
                 if (AccessType.equalsIgnoreCase("CLASS")) { 
                      return(this.setClassInstances());
                 }else if(AccessType.equalsIgnoreCase("ASSOCIATION")) {
                        return(this.setAssociationInstances());
                 }else if(AccessType.equalsIgnoreCase("REFERENCE")) {
                        // REFERENCE fetches nothing and always succeeds.
                        return(SUCCESS);
                 }else {
                      return(FAILURE);
                 }
              }else {
                  return(FAILURE);
              }
          }
      }
    
      private int setClassInstances() {
            boolean found = false;
            boolean hasInstances = false;
            int i=0;
         
            if (this.m_currentTargetNode == null) {
                  return(FAILURE);
            }
    
            Vector tmpClasses = (Vector)this.m_currentTargetNode.getClasses().clone();
    
            if(tmpClasses == null || tmpClasses.size() == 0) {
                  found = false;
            }else {
                  while (!found && i < tmpClasses.size()) {
                        XMLTargetClass tmpClass = (XMLTargetClass)tmpClasses.elementAt(i);
                        if ((tmpClass.getClassname().equalsIgnoreCase(m_className)) &&
                            (tmpClass.getNamespace().equalsIgnoreCase(m_nameSpace))) {
                               found = true;
                               if (tmpClass != null) {
                                      if (tmpClass.getInstances().size() > 0) {
                                             hasInstances = true;
                                      }
                               }
                        }else {
                               i++;
                        }
                  } 
            }
    
            int count = 0;
            boolean gotInstances = false;
    
            // A class that already holds instances is not fetched again. A known class with no
            // instances is enumerated again, and an unknown class is first added to the node.
            if (!hasInstances) {
                  if (!found) {
                        //Add the class name to the Vector
                        XMLTargetClass newClass = new XMLTargetClass();
                        newClass.setClassname(m_className);
                        newClass.setNamespace(m_nameSpace);
                        //Retrieve and add the class object
                        try {
                            CIMClass sysClass = m_cc.getClass(new CIMObjectPath(m_className, m_nameSpace), false, true, false, null);
                            newClass.SetCIMclass (sysClass);
    
                        }catch(CIMException cex) {
                             // A class whose definition cannot be read is still added, with a null
                             // definition, and its instances are still enumerated.
                             newClass.SetCIMclass (null);
                        }
                        
                        this.m_currentTargetNode.setClass(newClass);
                        found = true; //Class is now found!
                  }
    
                  //populate the instances for the system
                  Enumeration instances;
                  // This loop runs at most once, since every path either sets gotInstances or
                  // returns.
                  while(!gotInstances) {
                        try {
        
                              instances = m_cc.enumerateInstances(new CIMObjectPath(m_className, m_nameSpace), true, true, true, false, null); 
                              while (instances.hasMoreElements()) {
                                    CIMInstance currentInstance = (CIMInstance)instances.nextElement(); 
                                    count++;
                                    m_currentTargetNode.setInstance(currentInstance, m_className);
                              }
                              gotInstances = true;
                        }catch(CIMException e) {
                              // Instances stored before the failure stay on the node. With m_cc
                              // null, every later setClass returns FAILURE until connectSystem
                              // runs again.
                              m_cc = null;
                              return(FAILURE);
                        }catch (java.lang.NullPointerException ne) {
                              log.debug("XMLConnection::setClass::Null Pointer Encountered....proceed", ""); 
                              return(FAILURE);
                        }
                  }
             }
              return(SUCCESS);
      }
    
      //get instances for a specified association class
      private int setAssociationInstances() {
              boolean found = false;
              boolean hasInstances = false;
              int i = 0;
    
              if (this.m_currentTargetNode == null) {
                    return(FAILURE);
              }
    
              Vector tmpAssociations = (Vector)m_currentTargetNode.getAssociations().clone();
    
              if(tmpAssociations == null || tmpAssociations.size() == 0) {
                    found = false;
              }else {
                  while(!found && (i < tmpAssociations.size())) {
                   XMLTargetAssociation tmpAssociation = (XMLTargetAssociation)tmpAssociations.elementAt(i);
                   if((tmpAssociation.getAssociationName().equalsIgnoreCase(m_className)) &&
                        (tmpAssociation.getNamespace().equalsIgnoreCase(m_nameSpace))) {
                                 found = true;
                                 if(tmpAssociation != null) {
                                        if (tmpAssociation.getInstances().size() > 0) {
                                              hasInstances = true;
                                        }
                                 }
    
                        }else {
                                 i++;
                        }
                  }
              }
    
              int count = 0;
              boolean gotInstances = false;
    
              if(!hasInstances) {
                  if(!found) {
                        XMLTargetAssociation newAssociation = new XMLTargetAssociation();
                        newAssociation.setAssociationName(m_className);
                        newAssociation.setNamespace(m_nameSpace);
                        // The association is added to the node before its class is fetched, so it
                        // stays registered even when getClass fails, with a null class.
                        this.m_currentTargetNode.setAssociation(newAssociation);
                        try {
                             CIMClass sysClass = m_cc.getClass(new CIMObjectPath(m_className, m_nameSpace), false, true, false, null);
                             newAssociation.setClass(sysClass);
                        }catch(CIMException cex) {
                             newAssociation.setClass(null);
                        }
     
                        found = true; //instance is now found
                  }
    
                  //populate the association instances
                  Enumeration associationInstances;
                  while(!gotInstances) {
                        try {
                             CIMObjectPath cop = new CIMObjectPath(m_className,m_nameSpace);
                             associationInstances = m_cc.enumerateInstanceNames(cop);
                             while (associationInstances.hasMoreElements()) {//get each association instance
                                    CIMObjectPath association = (CIMObjectPath)associationInstances.nextElement();
                                    java.util.Vector keyVec = association.getKeys();
                                    log.debug("XMLConnection::setAssociation::key Vector size: ", new String(keyVec.size()+""));
                                    java.util.Vector references = new java.util.Vector();
                                    if(keyVec.size() == 2) { //we are only interested in 2-keyed associations: Key1 --> Key2
                                          for(int j = 0; j < keyVec.size(); j++) {
                                                CIMObjectPath referencePath = null;
                                                CIMProperty reference = null; //drop location
                                                CIMValue referenceValue = null; //object reference
                                                try {
                                                  // For string references this empty path is filled by
                                                  // parse, which gets only the text after the first
                                                  // ':'. For example,
                                                  // "root/cimv2:CIM_Chassis.Tag=\"7\"" parses as
                                                  // "CIM_Chassis.Tag=\"7\"". With no ':', the whole
                                                  // string is parsed. Other values must already hold a
                                                  // CIMObjectPath.
                                                  referencePath = new CIMObjectPath();
                                                  reference = (CIMProperty)keyVec.elementAt(j);
                                                  referenceValue = reference.getValue();
                                                }catch(ClassCastException stringEx){
                                                      // The value then stays null, so the type check below
                                                      // throws NullPointerException and the outer catch
                                                      // ends the enumeration with FAILURE.
                                                      System.out.println("Exception: "+stringEx.toString());
                                                }
     
                                                //check datatype just in case
                                                if (referenceValue.getType().toString().equalsIgnoreCase("string")) {
                                                      //for each reference get the parent instance
                                                      String refValueString = referenceValue.toString();
                                                      //store the drop location in the path object
                                                      referencePath.parse(refValueString.substring(refValueString.indexOf(":")+1));
                                                }else {
                                                      referencePath = (CIMObjectPath)referenceValue.getValue();
                                                }
     
                                                // The namespace is overwritten with this
                                                // connection's namespace, proxied form included, so
                                                // the referenced instance is always read from there,
                                                // whatever namespace the reference itself names.
                                                referencePath.setNameSpace( m_nameSpace);
                                                //true: localOnly
                                                CIMInstance referenceInstance = m_cc.getInstance(referencePath, true, false, false, null);
                                                references.addElement(referenceInstance);
                                          }//end for each reference
                                    }else {//end if associationkey vector size == 2
                                          // The empty references vector is still stored below, so
                                          // such an instance appears on the node with no
                                          // references.
                                          log.error("XMLConnection::setAssociationInstance::Error with number of keys: ", new String(keyVec.size()+""));
                                    }
                                    //For an association class, addInstance instances are an ordered
                                    //vector of length at least 2, each containing the target's
                                    //key value = 0: String(chassis)
                                    //key value = 1: String(node in chassis)
                                    //etc.
                                    this.m_currentTargetNode.setInstance(references, m_className);
                                    count++;
                             }//end while association instances
                             gotInstances = true;
                        }catch(CIMException e) {
                              // As with classes, the client is dropped and setClass fails until
                              // connectSystem runs again. Instances stored before the failure are
                              // kept.
                              m_cc = null;
                              log.debug("XMLConnection::setClass::Enum class exception: ", e.toString());
                              return(FAILURE); 
                        }catch (java.lang.NullPointerException ne) {
                              log.debug("XMLConnection::setClass::Null Pointer Encountered....proceed", ""); 
                              return(FAILURE);
                        }
                  }//end while adding association class and instances
             }
              return(SUCCESS);
      }//end retrieve and populate association
      
    /**
     * Returns a vector of values from the TargetNodeClass object contained in the TargetNode.
     * The logic resides in the XMLTargetNode class.
     */
      public Vector getValues (PropertyObject cimProperty) {
                  Vector valProp;
                  cimProperty.getProperty();
                  cimProperty.getConvert();
                  cimProperty.getUnits();
                  cimProperty.getSubelement();
    
                  //synchronized avoids 3 threads attempting to access the static connections simultaneously
                  try { 
                      synchronized(this.m_currentConnections){
                          // This reads the class from the last setClass call. A
                          // NullPointerException, such as when no target node is set, makes the
                          // method return null instead of a vector.
                          valProp = this.m_currentTargetNode.getPropertyValues(m_className, cimProperty);
                      }
                      return valProp;
      
                  }catch(NullPointerException ne) {
                        return null;
                  }
      }
    
      /**
      * Returns a vector of filtered property values from the first instance of the given class in the association instance
      */
      public Vector getAssociationValue(Vector associationInstance, String className, String property, String convert, String units, String subelement) {
              Vector propertyValue = new Vector();
    
              boolean classMatch = false;
              for(int i = 0; i < associationInstance.size(); i++) { //get values for the target instance
                    if(!classMatch) {
                          CIMInstance key = (CIMInstance)associationInstance.elementAt(i);
                          String keyName = key.getClassName();
                          // Example: class name "CIM_Chassis." compares as "CIM_Chassis". Only the
                          // first matching instance is used, so the result holds one element, or
                          // none when no class matches.
                          if(keyName.endsWith(".")) {
                                 keyName = keyName.substring(0, keyName.length()-1);
                          }
    
                          if(keyName.equalsIgnoreCase(className)) {
                                 classMatch = true;
                                 // This node only carries the locale and class definition into
                                 // propertyFilters; it is never added to the registry.
                                 XMLTargetNode xtn = new XMLTargetNode();
                                 XMLTargetAssociation xta = new XMLTargetAssociation();
    
                                 xtn.setLocale(this.m_locale);
                                 try {
                                       // This needs a live client: with m_cc null, a
                                       // NullPointerException reaches the caller. A failed
                                       // getClass passes a null class definition to the filter.
                                       CIMClass sysClass = m_cc.getClass(new CIMObjectPath(className, m_nameSpace), false, true, false, null);
                                       xta.setClass(sysClass);
                                 }catch(CIMException cex) {
                                       xta.setClass(null);
                                 }
                                
                                 xtn.setAssociation(xta);
                                 String filteredData = xtn.propertyFilters(key, xta, property, convert, units, subelement);
                                 if(filteredData != null) {
                                       propertyValue.addElement(filteredData);
                                 }else {
                                       // An empty string keeps one entry for the matched instance
                                       // even when the filter yields nothing.
                                       propertyValue.addElement("");
                                 }
                          }//end if class names match
                    }//end if !classMatch
              }//end for associationInstance.size
              return propertyValue;
      }
    /**
      * Returns the instances of a specified association class that match the given key,
      * or null if there are none.
      */
      public Vector getAssociationInstance (String associationClass, String keyClass, String keyName, String keyValue) {
            Vector instances;
            synchronized(this.m_currentConnections) {
                 instances = m_currentTargetNode.getAssociationInstance(associationClass, keyClass, keyName, keyValue);
            }
            // An empty result is reported as null, so callers test for null rather than for size.
            if(instances == null || instances.size() == 0) {
                  return null;
            }else {
                 return instances;
            }
      }
      
    /**
      * Returns all instances of a specified association class, or null if there are none.
      */
      public Vector getAllAssociationInstances (String associationClass) {
            Vector instances;
            synchronized(this.m_currentConnections) {
                  instances = m_currentTargetNode.getAllAssociationInstances(associationClass);
            }
            // An empty result is reported as null, so callers test for null rather than for size.
            if(instances == null || instances.size() == 0) {
                   log.debug("XMLConnection::getAllAssociationInstances::Returning EMPTY STRING for values", "");
                  return null;
            }else {
                  return instances;
            }
      }
    
    
     /**
         * Prepares a query string. It's a string beginning with "Select" 
      */
      public int setQuery(String Namespace, String Query) {
        if(m_proxyTarget != null) {
              m_nameSpace = proxyNameSpace(m_proxyTarget,Namespace); 
        }else {
              m_nameSpace = Namespace;
        }
        // The query is only stored; nothing is sent to the CIMOM, and the result is always 1.
        m_targetQuery = Query; 
        return (1);
      }
    
     /**
         * Returns the primary key name values for the class if possible. 
         * For now a default return value is done here
      */
      public String[] getPrimaryKey() {
           return (new String[1]);
      }
    
    
     /**
         * Allows for a parameter passing to an instance. Not used in core but provided since this method exists in the abstract base class
      */
    
      public int setParameter(int Position, String Type, DataObject Value) {
               return 1;
      }
    
    
      /**
         * Method to execute a method with specified element. Not used in core but provided since this method exists in the abstract base class
      */
      public int execMethod (int element, String MethodName) {
         return 1;  
      }
    
    
    /**
    * Return nothing. Disconnect from the CIMOM
    */
      public void disconnect() {
            
            log.debug("XMLConnection::disconnect", "");
    
          //synchronized avoids 3 threads attempting to access the static connections simultaneously
          synchronized(this.m_currentConnections) { 
                try {
                    if(this.m_cc != null) {
                       log.debug("XMLConnection::DISCONNECT::DISCONNECTING!!!", "");
                       this.m_cc.close();
                       // The node's stored client is closed as well, when it has one. After a
                       // reuse in connectSystem, it is the same object as m_cc.
                       if(this.m_currentTargetNode.getCIMConnection() != null)
                          this.m_currentTargetNode.getCIMConnection().close();
    
                    }else {
                       log.debug("XMLConnection::DISCONNECT::M_CC == NULL -> NOT DISCONNECTING", "");
                    }
                }catch(CIMException ce) {
                    log.error("XMLConnect::disconnect::exception: ",ce.toString()); 
                }
          }
      }
    
      public CIMClient getCIMConnection() {
       return(m_cc);
      }
    
     /**
      * Attempts to make a connection over plain http 
      * @return true if connection was successfully established 
      */
      private boolean connectNonSSL() {
    
            boolean connectToNonSSL = false;
            String errMsg = null;
    
            // The resolved host and port are used, so a proxied target is reached through the
            // proxy host with the proxied namespace.
            String targetURL = "http://"+m_targetNodeName+":"+m_targetPort;
            CIMNameSpace clientNameSpace = new
            CIMNameSpace(targetURL, m_nameSpace);
    
            try {
                  m_cc = new CIMClient(clientNameSpace, m_currentTargetNode.getUsername(),
                                                 m_currentTargetNode.getPassword(), 2);
                  m_cc.setTimeout(7200000); //2 hours
    
                  CIMObjectPath computerSystemPath;
                  //Basic class for guaranteed connection
                  computerSystemPath = new CIMObjectPath("CIM_ComputerSystem", m_nameSpace);
                  // The client counts as connected only once this round trip succeeds. Bad
                  // credentials or an unreachable host show up here as CIMException.
                  m_cc.getClass(computerSystemPath, false, true, false, null);
                  connectToNonSSL = true; 
            }catch (CIMException cex) { 
                    String error;
                  if ("CIM_ERR_ACCESS_DENIED".equals(cex.getID())) {
                            error = "XMLConnection::connectNonSSL::invalid user credential specified on "+m_targetNodeName+" for wbem collector";                                                                                              
                            log.debug(error, "");
                            System.err.println(error);
                  }else if("CIM_ERR_FAILED".equals(cex.getID())) {
                        errMsg = cex.toString();
                        log.debug(errMsg, "");
    
                        if(errMsg.indexOf("Connection timed out") != -1) {
                                    error = "XMLConnection::connectNonSSL::wbem collector failed to connect on "+m_targetNodeName+", machine might be down";                                                                                              
                                          log.debug(error, "");
                                          System.err.println(error);
                        }
    
                  }
    
                  connectToNonSSL = false;
                  // m_cc is reset so callers see a failed attempt as no connection.
                  m_cc = null;
            }
            return(connectToNonSSL);
      }
    
     /**
      * Attempts to make a connection using SSL encrypting mechanism
      * @return true if connection was successfully established 
      */
      private boolean connectSSL() {
            boolean connectToSSL = false;
            String errMsg = null;
    
            String targetURL = "https://"+m_targetNodeName+":"+m_targetPort;
            CIMNameSpace clientNameSpace = new
                         CIMNameSpace(targetURL, m_nameSpace); 
    
            try { 
                 m_cc = new CIMClient(clientNameSpace, m_currentTargetNode.getUsername(),
                                                                            m_currentTargetNode.getPassword(), 2);
                 log.debug("XMLConnection::connectSSL::made CIMClient Connection::", m_cc.toString());
                 // 120000 ms is 2 minutes, much shorter than the 2-hour timeout on the plain http
                 // path.
                 m_cc.setTimeout(120000);
    
                 CIMObjectPath computerSystemPath;
                 //Basic class for guaranteed connection
                 computerSystemPath = new CIMObjectPath("CIM_ComputerSystem", m_nameSpace);
    
                 m_cc.getClass(computerSystemPath, false, true, false, null);
                 connectToSSL = true;
            }catch(CIMException cex) {
    
                String error;
                if ("CIM_ERR_ACCESS_DENIED".equals(cex.getID())) {
                      error = "XMLConnection::connectSSL::invalid user credential specified on "+m_targetNodeName+" for wbem collector";                                                                                              
                      log.debug(error, "");
                }else if("CIM_ERR_FAILED".equals(cex.getID())) {
                      errMsg = cex.toString();                                                                                                   
                      log.debug(errMsg, "");
                      // Here the timeout text is looked for in the first exception parameter, not
                      // in the full message as in connectNonSSL. The full text was logged just
                      // above.
                      errMsg = (String)cex.getParams()[0];
                      if(errMsg.indexOf("Connection timed out") != -1) {
                            error = "XMLConnection::connectSSL::wbem collector failed to connect on "+m_targetNodeName+", machine might be down";                                                                                              
                            log.debug(error, "");
                      }
    
    
                }else {
                      log.debug("XMLConnection::connectSSL::SSL Connection. Failed to access CIMOM: Error: ", cex.toString());
                }
                connectToSSL = false; 
                // m_cc is reset so callers see a failed attempt as no connection.
                m_cc = null;
            }
            return(connectToSSL);
      }
      
      public String getTransformedNamespace() {
            return (m_nameSpace);
      }
    
      //Builds the proxied namespace: each dot-separated part of the target becomes a
      //path element (numeric parts prefixed with '_'), followed by the local namespace
      private String proxyNameSpace(String target, String localnamespace) {
            StringBuffer nameSpace = new StringBuffer();
            String [] splitAddress = target.split("\\.");
    
            for (int i = 0; i < splitAddress.length; i++) {
                  if(splitAddress[i].matches("\\d*")) {
                        nameSpace.append('_');
                  }
                  nameSpace.append(splitAddress[i]);
                  if(i < splitAddress.length-1) {
                        nameSpace.append('/');
                  }
            }
    
            nameSpace.append('/');
            nameSpace.append(localnamespace);
    
            return nameSpace.toString();
      }
    
}
