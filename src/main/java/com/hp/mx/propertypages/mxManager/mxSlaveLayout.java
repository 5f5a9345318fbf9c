package com.hp.mx.propertypages.mxManager;

/**
 * Class containing Slave physical region definition. 
 *
 */
public class mxSlaveLayout {

   String source;
   String name;
   String frameborder;
   String scrolling;
   String height = null;
   String width = null;
   
   /**
    * Default constructor
    */
   public mxSlaveLayout() {
   }

   /**
    * Constructor.
    * @param name String Defines the HTML name attribute assign to the HTML frame.
    * @param source String Defines the HTML source used for this frame's content.
    */
   public mxSlaveLayout(String name, String source) {
      this.source = source;
      this.name = name;
   }

   /**
    * Sets the name attribute.
    * @param name String
    */
   public void setName(String name) {
      this.name = name;
   }

   /**
    * Sets the HTML frame source.
    * @param source String
    */
   public void setSource(String source) {
      this.source = source;
   }

   /**
    * Sets the HTML frameborder attribute.
    * @param border String
    */
   public void setFrameborder(String border) {
      frameborder = border;
   }
   
   /**
    * Get the HTML frameborder attribute.
    * @return String
    */
   public String getFrameborder() {
      return frameborder;
   }

   /**
    * Sets the HTML scrolling attribute.
    * @param scroll String
    */
   public void setScrolling(String scroll) {
      scrolling = scroll;
   }
   
   /**
    * Get the HTML scrolling attribute.
    * @return String
    */
   public String getScrolling() {
      return scrolling;
   }
   
   /**
    * Returns the name.
    * @return String
    */
   public String getName() {
      return name;
   }

   /**
    * Returns the source.
    * @return String
    */
   public String getSource() {
      return source;
   }

   public void setHeight(String height) {
      this.height = height;
   }
   
   public String getHeight() {
      return height;
   }
   
   public int getHeightAsInt() {
      int h=0;
      // A null height gives 0. A non-numeric value such as "50%" makes Integer.parseInt throw
      // NumberFormatException. "120" gives 120.
      if(height!=null){
         h=(Integer.parseInt(height));
      }
      return h;
   }
   
   public void setWidth(String width) {
      this.width = width;
   }
   
   public String getWidth() {
      return width;
   }
   
   public int getWidthAsInt() {
      int w=0;
      // A null width gives 0. A non-numeric value makes Integer.parseInt throw
      // NumberFormatException.
      if(width!=null){
         w=(Integer.parseInt(width));
      }
      return w;
   }
   
   /**
    * Returns a String representation of the name and source.
    * @return String
    */
   public String toString() {
      String slave = new StringBuffer().append("Sname:").append(name).append("::")
                    .append("Ssource:").append(source).toString();
      return slave;
   }
}
