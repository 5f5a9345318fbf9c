<%@ include file="/WEB-INF/session.jspf" %>
<%
   // Closes the WBEM connection of the session's system and ends the session.
   syncBean.closeWBEMHandles();
   session.invalidate();
%>
<html>
<body onload="window.close()">
<p class="table-title"><%= rb.getString("closed") %></p>
</body>
</html>
