<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>feedback</title></head>
<body>
<table>
<c:forEach items="${feedbackBean}" var="field">
<tr><th><c:out value="${field.key}"/></th><td><c:out value="${field.value}"/></td></tr>
</c:forEach>
</table>
</body>
</html>
