package com.hp.mx.propertypages.Connection;

import com.hp.mx.propertypages.DataObject.DataObject;
import com.hp.mx.propertypages.DataObject.PropertyObject;

import java.util.Vector;

/**
*superclass for connectors all kinds of WBEM connections
*/
public abstract class WBEMConnection extends Connection
{
    /**
    *selects the class to work on in the given namespace
    *@return an Integer proxy object.
    */
    public abstract int setClass(String Namespace, 
                                  String Classname, 
                                  String AccessType );

    /**
    *creates a new query object for the given system
    *@return a Integer proxy object.
    */
    public abstract int setQuery(String Namespace, 
                                 String Query);

    /**
    *receive a Vector of values for the given property.
    *@param cimProperty the description of value which is necessary.
    *@return a Vector of values.
    */
    public abstract Vector getValues(PropertyObject cimProperty );

    /**
    *receive the values of an associationInstance object.
    *@return a Vector of values.
    */
    public abstract Vector getAssociationValue(Vector associationInstance,
                                               String className,
                                               String property,
                                               String convert,
                                               String units,
                                               String subelement);

    /**
    *receive the instances specified by key parameter and class name.
    *@return a Vector of instances.
    */
    public abstract Vector getAssociationInstance(String className,
                                                  String propertyName,
                                                  String sourceName,
                                                  String keyValue);

    /**
    *receive the instances of the requested association.
    *@return a Vector of instances.
    */
    public abstract Vector getAllAssociationInstances(String className);

    /**
    *flush the connections cache.
    */
    public abstract void flushCache();

    /**
    *retrieves the keyvalue(s) of the query's result
    *@return an array of Strings
    */
    public abstract String[] getPrimaryKey();

    /**
    *sets a parameter for execution of a method call
    *@param Position the position of the input parameter.
    *@param Type the type of the input parameter.
    *@param Value the DataObject which contains the input.
    */
    public abstract int setParameter(int Position, String Type, DataObject Value);

    /**
    *executes the methodcall
    *@param Targetarg the element the method is executed on.
    *@param MethodName the name of the method to execute.
    */
    public abstract int execMethod(int Targetarg, String MethodName);

    /**
    * returns the transformed Namespace .
    *@return String transformed Namespace.
    */
    public abstract String getTransformedNamespace();
}
