/*
 * Holds a WBEM method name together with its positional parameters and their types, taking
 * connection settings from another WBEMObject or from explicit strings. Its get, post and compose
 * steps return an empty Vector, an empty string and nothing.
 */
package com.hp.mx.propertypages.DataObject;

import com.hp.mx.propertypages.utility.datapresentationlist;

import java.util.Vector;

/**
 * A class for support of method datapresentationobjects
 */
public class MethodObject extends WBEMObject
{
    String  method;
    /**
     * parameters and types are parallel lists: setParameter inserts into both at the same
     * position, so index n of each describes the same argument.
     */
    java.util.Vector parameters = new java.util.Vector();
    java.util.Vector types      = new java.util.Vector();

    public MethodObject()
    {
        super();
    }

    public MethodObject( String method,
                          WBEMObject  template)
    {
        this.method     = method;
        namespace       = template.namespace;
        access          = template.access;
        accessType      = template.accessType;
        reference       = template.reference;
    }

    public MethodObject( String method,
                     String 	namespace,
                     String      access)
    {
        this.method     = method;
        this.namespace  = namespace;
        this.access     = access;
    }

    public MethodObject( String method,
            String      namespace,
            String      access,
            String      accessType)
    {
            this.method     = method;
            this.namespace  = namespace;
            this.access     = access;
            this.accessType = accessType;
    }


    public MethodObject( String method,
                     String      namespace,
                     String      access,
                     String      accessType,
		     WBEMObject  reference)
    {
        this.method     = method;
        this.namespace  = namespace;
        this.access     = access;
        this.accessType = accessType;
        this.reference  = reference;
    }

    /**
     * insertElementAt moves entries at or after position up by one and throws
     * ArrayIndexOutOfBoundsException when position exceeds the current size.
     */
    void setParameter(int position, String type, DataObject value)
    {
        parameters.insertElementAt(value, position);
        types.insertElementAt(type,position);
    }

    public Vector doGet()
    {
	return new Vector();
    }

    public String doPost(int element)
    {
        return "";
    }

    public void compose(datapresentationlist value)
    {
    }

}
