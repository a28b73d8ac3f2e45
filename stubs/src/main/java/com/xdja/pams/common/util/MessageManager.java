package com.xdja.pams.common.util;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.context.support.ResourceBundleMessageSource;

/**
 * Stand-in for the platform's message helper: the text of a key in messages.properties.
 */
public class MessageManager {

    public static String getProMessage(ResourceBundleMessageSource message, String key) {
        return message.getMessage(key, null, LocaleContextHolder.getLocale());
    }
}
