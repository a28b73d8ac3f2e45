<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title><c:out value="${menuName}"/></title></head>
<body>
<h1><c:out value="${menuName}"/></h1>
<p>menu: <c:out value="${menuCode}"/></p>
<p>rootDep: <c:out value="${rootDep}"/></p>
</body>
</html>
