package com.xdja.pams.common.basecontroler;

import com.xdja.pams.bims.entity.Person;

/**
 * Stand-in for the platform's signed-in operator, kept in the HTTP session under SESSION_KEY: the
 * person and the IP address the sign-in came from.
 */
public class Operator {

    public static final String SESSION_KEY = "operator";

    private final Person person;

    private final String loginIp;

    public Operator(Person person, String loginIp) {
        this.person = person;
        this.loginIp = loginIp;
    }

    public Person getPerson() {
        return person;
    }

    public String getLoginIp() {
        return loginIp;
    }
}
