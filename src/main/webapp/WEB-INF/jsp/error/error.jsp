<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>error</title></head>
<body>
<p class="errMsg"><c:out value="${errMsg}"/></p>
</body>
</html>
