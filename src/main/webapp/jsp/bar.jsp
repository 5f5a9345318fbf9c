<%@ page contentType="text/html; charset=UTF-8" trimDirectiveWhitespaces="true" import="java.util.Vector,com.hp.mx.html.core.MxHtmlUtil" %>
<%
   // BarPresentation's frame: one bar per value. The first data object's values come as "values",
   // the next data objects' as data0, data1, ...; each is the text of a list, e.g. "[12, 30]".
   // The colors go to these series in turn.
   Vector series = new Vector();
   series.addElement(request.getParameterValues("values"));
   for (int n = 0; request.getParameterValues("data" + n) != null; n++)
      series.addElement(request.getParameterValues("data" + n));
   String[] colors = request.getParameterValues("color");
   int width = 400;
   int height = 300;
   try {
      width = Integer.parseInt(request.getParameter("width"));
      height = Integer.parseInt(request.getParameter("height"));
   } catch (NumberFormatException e) {
      // the frame's default size
   }

   Vector values = new Vector();
   Vector barColors = new Vector();
   double max = 0;
   for (int s = 0; s < series.size(); s++) {
      String color = "#336699";
      if (colors != null && colors[s % colors.length].matches("#?[0-9A-Za-z]+"))
         color = colors[s % colors.length];
      String[] lists = (String[])series.elementAt(s);
      for (int l = 0; lists != null && l < lists.length; l++) {
         String[] items = lists[l].replace('[', ' ').replace(']', ' ').split(",");
         for (int i = 0; i < items.length; i++) {
            try {
               double value = Double.parseDouble(items[i].trim());
               values.addElement(new Double(value));
               barColors.addElement(color);
               max = Math.max(max, value);
            } catch (NumberFormatException e) {
               // not a number: no bar
            }
         }
      }
   }
   int barWidth = Math.max(4, width / Math.max(1, values.size()) - 8);
   int barHeight = Math.max(10, height - 80);
%>
<html>
<body>
<p class="table-title"><%= MxHtmlUtil.encodeHtmlEntities(request.getParameter("title")) %></p>
<table cellspacing="4"><tr valign="bottom">
<% for (int i = 0; i < values.size(); i++) {
      double value = ((Double)values.elementAt(i)).doubleValue();
      int h = (max > 0) ? (int)(barHeight * Math.max(0, value) / max) : 0; %>
<td align="center"><div style="width:<%= barWidth %>px;height:<%= h %>px;background-color:<%= barColors.elementAt(i) %>"></div><small><%= (value == Math.rint(value)) ? String.valueOf((long)value) : String.valueOf(value) %></small></td>
<% } %>
</tr></table>
</body>
</html>
