/*
 * Implements the WBEM connection by handing each call to native methods in a JNI library loaded
 * when the class initializes. setClass and setQuery save the handle the native code returns in
 * objectProxy, and getValues, execMethod, getPrimaryKey and setParameter pass that handle back, so
 * one of those two must be called first. Native code reports errors through callback, which logs
 * them.
 */
package com.hp.mx.propertypages.Connection;

import com.hp.mx.propertypages.DataObject.DataObject;
import com.hp.mx.propertypages.DataObject.PropertyObject;
import com.hp.mx.propertypages.logger.logger;

import java.util.Vector;

public class WMIConnection extends WBEMConnection
{
    static {
    	try {
            // If the library cannot be loaded, error 502001 is logged and the JVM exits with
            // status -1, so no instance can exist without it.
            System.loadLibrary("JNI_WMI_Connection");
        }catch(UnsatisfiedLinkError x){
            logger log = new logger();
            log.error("502001","");
            System.exit(-1);
        }
    }

    private native void       CconnectSystem();
    private native void       CflushCache();
    private native Vector     CgetValues(int proxy, PropertyObject property);
    private native int        CexecMethod(int proxy, int element, String methodName);
    private native int        CsetQuery(String namespace, String query);
    private native String[]   CgetPrimaryKey(int proxy);
    private native int        CsetParameter(int proxy, int position, String type, Vector values);
    private native void       Cdisconnect();
    private native int        CsetClass(String namespace, String className);
    private native Vector     CgetAssociaionValue();
    private native Vector     CgetAsociationInstance();
    private native String     CgetTransformedNamespace();

    // called from native code to report errors
    private void callback(int level, int code, String message) {
        // The level argument is ignored; the numeric code becomes the logger's error id.
        log.error(Integer.toString(code),message);
    }

    logger log = new logger();
    /**
     * Handle from the latest setClass or setQuery; it stays 0, the int default, until one of them
     * runs.
     */
    int objectProxy;

    public Vector getValues(PropertyObject cimProperty)
    {
        return CgetValues(objectProxy, cimProperty);
    }

    public int execMethod(int element, String MethodName)
    {
        return CexecMethod(objectProxy, element, MethodName);
    }

    public int setQuery(String Namespace, String Query)
    {
        objectProxy = CsetQuery( Namespace, Query );
	return objectProxy;
    }

    public String[] getPrimaryKey()
    {
        return CgetPrimaryKey(objectProxy);
    }

    public void connectSystem()
    {
        CconnectSystem();
    }

    public void flushCache()
    {
        CflushCache();
    }

    public int setParameter(int Position, String Type, DataObject Value)
    {
        // Only the Vector from doGet() reaches native code, and a null Value throws
        // NullPointerException here.
        return CsetParameter(objectProxy, Position, Type, Value.doGet() );
    }

    public void disconnect()
    {
        Cdisconnect();
    }

    public String getTransformedNamespace()
    {
        return CgetTransformedNamespace();
    }

    public int setClass(String Namespace,
                        String Classname,
                        String AccessType)
    {
    	// AccessType is not passed to the native call.
    	objectProxy = CsetClass( Namespace, Classname );
        return objectProxy;
    }

    public Vector getAssociationValue(Vector associationInstance,
                                      String className,
                                      String property,
                                      String convert,
                                      String units,
                                      String subelement)
    {
        // None of the arguments are passed; the native call takes no parameters.
        return CgetAssociaionValue();
    }

    public Vector getAssociationInstance(String className,
                                         String propertyName,
                                         String sourceName,
                                         String keyValue)
    {
        return CgetAsociationInstance();
    }

    public Vector getAllAssociationInstances(String className)
    {
        // className is ignored, and this uses the same native call as getAssociationInstance.
        return CgetAsociationInstance();
    }
}
