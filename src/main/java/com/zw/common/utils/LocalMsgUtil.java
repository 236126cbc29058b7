/*
 * Lets static code resolve localized messages. Spring builds this component once, and its
 * constructor stores the injected MessageSource in a static field, so getMessage works only after
 * this bean has been created.
 */
package com.zw.common.utils;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Component;

/**
 * 国际化消息(messages.properties)
 */
@Component
public class LocalMsgUtil {
    private static MessageSource messageSource;

    public LocalMsgUtil(MessageSource messageSource) {
        LocalMsgUtil.messageSource = messageSource;
    }

    public static String getMessage(String code, Object... args) {
        // The locale comes from LocaleContextHolder for the current thread, and args fill the
        // placeholders of the message pattern.
        return messageSource.getMessage(code, args, LocaleContextHolder.getLocale());
    }
}
