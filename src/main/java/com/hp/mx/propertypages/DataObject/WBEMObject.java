package com.hp.mx.propertypages.DataObject;

import com.hp.mx.propertypages.Connection.WBEMConnection;
import com.hp.mx.propertypages.Connection.WMIConnection;
import com.hp.mx.propertypages.Connection.XMLConnection;
import com.hp.mx.propertypages.Connection.XMLTargetNode;
import com.hp.mx.propertypages.logger.logger;
import com.hp.mx.propertypages.utility.datapresentationlist;

import java.util.Locale;
import java.util.Vector;

public class WBEMObject extends DataObject {

    boolean local = false;                  // Use a local WMI connection instead of a remote one
    boolean flushCache = false;             // Flush the XMLCache of the connection
    String namespace = null;                // Namespace of the object
    String access = null;                   // Access specification of the object
    int port;                               // Port for remote operation
    String targetName;                      // Name of the target system
    String accessType;                      // Access type - class/reference/association/query
    String keynames[];                      // Key Names for data object
    String associations[];                  // Association qualifiers for conditional presentation
    int objectProxy;                        // Proxy to access the Object
    WBEMConnection m_connect;               // Provides connection between object and system being queried
    WBEMObject reference;                   // Referenced object
    logger log;                             // Debug and error message handling
    Locale locale;                          // Locale for messages
    String primaryKeys[];                   // Primary keys of an object
    XMLTargetNode m_targetNode;

    //
    // Constructor for the generic data object
    //
    public WBEMObject() {
		log = new logger();
    }

    //
    // Get methods for the access and namespace properties
    //
    public String getNamespace() {
        return namespace;
    }

    public String getClassname() {
        return access;
    }

    public void setAccessType(String _accessType) {
        log.debug("WBEMObject::setAccessType::setting access type to ", _accessType);
        accessType = _accessType;
    }

    //
    // Opens the connection to the system and binds the object by its access type
    //
    protected void setConnection(XMLTargetNode targetNode, String _namespace, boolean _local, boolean _flushCache, Locale _locale) {

        local = _local;
        locale = _locale;
        m_targetNode = targetNode;

        if (local) {
            log.debug("501007","");
            m_connect = new WMIConnection();
        } else {
            log.debug("501008", new String (targetName + ":" + _namespace));
            m_connect = new XMLConnection(targetNode, _namespace, _locale);
            if (_flushCache) m_connect.flushCache();
        }
        m_connect.connectSystem();

        if (accessType.equals("CLASS") || accessType.equals("REFERENCE") || accessType.equals("ASSOCIATION")) {
            log.debug("WBEMObject::setConnection::CLASS/REFERENCE/ASSOCIATION::", accessType + "::" + _namespace + ":" + access);
            objectProxy = m_connect.setClass(_namespace, access, accessType);
        } else if (accessType.equals("QUERY")) {
            log.debug("WBEMObject::setConnection::QUERY:", _namespace +":" + access);
            objectProxy = m_connect.setQuery(_namespace,access);
            log.debug("WBEMObject::setConnection::QUERY:", (new Integer(objectProxy)).toString());
        }
    }

    //
    // Constructor for the data object with target and namespace
    //
    public WBEMObject(XMLTargetNode targetNode, String _namespace, boolean _local, Locale _locale) {

        local = _local;
        locale = _locale;
        m_targetNode = targetNode;
        namespace = _namespace;

        log = new logger();
        log.debug("WBEMObject::Constructor::", targetName);
        if (local) {
            log.debug("501007","");
            m_connect = new WMIConnection();
        } else {
            log.debug("WBEMObject::RemoteConnection::", (new String (targetName + ":" + _namespace)));
            m_connect = new XMLConnection(targetNode, _namespace, _locale);
        }
    }

    //
    // Constructor for the data object with access specification
    //
    public WBEMObject(XMLTargetNode targetNode, String _namespace, boolean _local, String _access, Locale _locale) {

        namespace = _namespace;
        access = _access;
        m_targetNode = targetNode;
        locale = _locale;

        log = new logger();

        if (_local) {
            m_connect = new WMIConnection();
        } else {
            m_connect = new XMLConnection(targetNode, _namespace, _locale);
        }
    }

    //
    // Constructor for the data object with access specification and accessType
    //
    public WBEMObject(XMLTargetNode targetNode, String _namespace, boolean _local, String _access, String _accessType, Locale _locale) {

        namespace = _namespace;
        access = _access;
        accessType = _accessType;
        m_targetNode = targetNode;
        locale = _locale;

        log = new logger();

        if (_local) {
            m_connect = new WMIConnection();
        } else {
            m_connect = new XMLConnection(targetNode, _namespace, _locale);
        }
    }

    //
    // Constructor for the data object with accessType and a referenced object
    //
    public WBEMObject(XMLTargetNode targetNode, String _namespace, boolean _local, String _access, String _accessType, WBEMObject _reference, Locale _locale) {

        namespace = _namespace;
        access = _access;
        accessType = _accessType;
        reference = _reference;
        m_targetNode = targetNode;
        locale = _locale;

        log = new logger();

        if (_local) {
            m_connect = new WMIConnection();
        } else {
            m_connect = new XMLConnection(targetNode, _namespace, _locale);
        }
    }

    public String dumpObject()
    {
    	return "";
    }

    //
    // Get method for the primary keys of the connection
    //
    public String[] getPrimaryKeys() {
        return m_connect.getPrimaryKey();
    }

    //
    // Overloading the new GET, POST and Compose methods for generic data object case
    //
    public void compose(datapresentationlist value) {}

    public Vector doGet() {
        return new Vector();
    }

    public String doPost(int element) {
        return new String();
    }
}
