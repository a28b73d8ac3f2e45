package com.xdja.pams.scms.bean;

import java.util.Date;

/**
 * Stand-in for the platform's certificate validity: the first and the last day a certificate is
 * valid.
 */
public class CertValidity {

    private final Date start;

    private final Date end;

    public CertValidity(Date start, Date end) {
        this.start = start;
        this.end = end;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }
}
