/*
 * Holds the layout attributes of one master frame, all stored as strings, together with the
 * ordered list of slave layouts placed under it. Callers fill it through the constructors and
 * setters, append slaves with addSlaveLayout, and read it back through the getters. toString gives
 * a one-line dump of the master followed by each slave.
 */
package com.hp.mx.propertypages.mxManager;

import java.util.Vector;

/**
 *
 *  Save Master Layout info 
 */
public class mxMasterLayout{
    
    /**
     * Every constructor creates this list, so slaves can be added right after construction;
     * elements stay in the order they were added.
     */
    Vector    slaveLayout;
    String    name;
    String    source;
    String    height;
    String    width;
    String    frameborder;
    String    scrolling;
    
    public mxMasterLayout()
    {
        slaveLayout = new Vector();
    }
    public mxMasterLayout(String name, 
                           String source,
                           String height,
                           String width){
        slaveLayout = new Vector();
        this.name = name;
        this.source = source;
        this.height = height;
        this.width = width;
    }
    public mxMasterLayout(String name){
        slaveLayout = new Vector();
        this.name = name;
    }
    public void addSlaveLayout(mxSlaveLayout sl){
        slaveLayout.addElement(sl);
    }
    public void setName(String name){
        this.name = name;
    }
    public String getName(){
        return name;
    }
    public void setHeight(String height){
        this.height = height;
    }
    public String getHeight(){
        return height;
    }
    /**
     * Parses the stored string, so "300" gives 300, while a null or non-numeric height such as
     * "50%" throws NumberFormatException; getWidthAsInt behaves the same way.
     */
    public int getHeightAsInt(){
        return Integer.parseInt(height);
    }
    public void setWidth(String width){
        this.width = width;
    }
    public String getWidth(){
        return width;
    }
    public int getWidthAsInt(){
        return Integer.parseInt(width);
    }
    public void setFrameborder(String border){
        frameborder = border;
    }
    public String getFrameborder(){
        return frameborder;
    }
    public void setScrolling(String scroll){
        scrolling = scroll;
    }
    public String getScrolling(){
        return scrolling;
    }
    public void setSource(String  source){
        this.source = source;
    }
    public String getSource(){
        return source;
    }
    /**
     * Returns the live list rather than a copy, so changes made by the caller show up here.
     */
    public Vector getSlaves(){
        return slaveLayout;
    }
    public int getNoSlaves()
    {
        return slaveLayout.size();
    }
    /**
     * For name "m", source "a.xml" and one slave, this gives "Mname:m::MSource:a.xml::Slave0:"
     * followed by the slave's own text and "::"; each element is cast to mxSlaveLayout.
     */
    public String toString(){
        String master = "Mname:" + name + "::" + "MSource:" + source + "::";
        String slaveString = null;
        for (int i = 0; i < slaveLayout.size(); i++)
        {
            mxSlaveLayout slave = (mxSlaveLayout)slaveLayout.elementAt(i);
            slaveString = "Slave" + i + ":" + slave.toString() + "::";
            master = master.concat(slaveString);
        }
        return master;
    }
}
