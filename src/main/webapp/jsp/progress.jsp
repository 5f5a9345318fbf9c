<%@ include file="/WEB-INF/session.jspf" %>
<%@ page import="com.hp.mx.html.core.MxHtmlUtil" %>
<%
   // Shows the wait indicator while the page "page" loads in this frame. Only a page of this
   // application, given relative to this one, is loaded.
   String next = request.getParameter("page");
   boolean load = next != null && next.split("\\?")[0].indexOf(':') < 0 && !next.startsWith("/") && !next.startsWith("\\");
   String size = "large".equals(request.getParameter("iconSize")) ? "48" : "32";
%>
<html>
<head>
<% if (load) { %><meta http-equiv="refresh" content="0; url=<%= MxHtmlUtil.encodeHtmlEntities(next) %>"><% } %>
</head>
<body>
<p align="center"><img src="../images/progress.gif" width="<%= size %>" height="<%= size %>" alt=""><br><%= rb.getString("wait") %></p>
</body>
</html>
