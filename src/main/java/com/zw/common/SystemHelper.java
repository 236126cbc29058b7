/*
 * Static accessors for the current thread's login name, admin flag and request locale, all read
 * from Spring's thread-bound holders.
 */
package com.zw.common;

import java.util.Locale;
import java.util.Objects;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * 当前登录用户
 */
public class SystemHelper {
    public static String getCurrentUsername() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // When the security context holds no Authentication, for example outside a request, the
        // username is null.
        return Objects.isNull(authentication) ? null : authentication.getName();
    }

    /**
     * 当前请求的语言
     */
    public static Locale getLocale() {
        return LocaleContextHolder.getLocale();
    }

    /**
     * 当前用户是否为管理员(ROLE_ADMIN)
     */
    public static boolean isAdmin() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // Authority names must equal ROLE_ADMIN exactly, and a missing Authentication yields
        // false.
        return Objects.nonNull(authentication) && authentication.getAuthorities().stream()
            .anyMatch(authority -> "ROLE_ADMIN".equals(authority.getAuthority()));
    }
}
