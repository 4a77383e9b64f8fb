Hello, ${sessionScope.sso_user}
