<%@ include file="/WEB-INF/session.jspf" %>
<%@ page import="com.hp.mx.html.core.MxHtmlUtil" %>
<%
   // Shows the wait indicator while the page "page" loads in this frame.
   String next = request.getParameter("page");
   String size = "large".equals(request.getParameter("iconSize")) ? "48" : "32";
%>
<html>
<head>
<% if (next != null) { %><meta http-equiv="refresh" content="0; url=<%= MxHtmlUtil.encodeHtmlEntities(next) %>"><% } %>
</head>
<body>
<p align="center"><img src="../images/progress.gif" width="<%= size %>" height="<%= size %>" alt=""><br><%= rb.getString("wait") %></p>
</body>
</html>
