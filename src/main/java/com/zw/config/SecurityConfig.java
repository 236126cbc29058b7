/*
 * Sets up Spring Security so that every request needs a user authenticated by HTTP Basic. Users
 * are loaded through UserDao, passwords are checked by a delegating encoder, and pre/post method
 * annotations are enabled.
 */
package com.zw.config;

import com.zw.platform.basic.dto.UserDTO;
import com.zw.platform.basic.repository.UserDao;

import java.util.Objects;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.factory.PasswordEncoderFactories;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;

/**
 * 登录的替身(stand-in)：平台的登录系统不在本项目中，这里以 HTTP Basic 校验 zw_c_user 表中的用户，
 * 密码按记录中的 {编码} 前缀校验，权限取自用户的角色
 */
@Configuration
@EnableGlobalMethodSecurity(prePostEnabled = true)
public class SecurityConfig {
    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
        // With CSRF protection on, POST and other state-changing requests without a CSRF token
        // would be rejected with 403. Disabling it lets Basic-authenticated clients call these
        // endpoints directly.
        http.csrf().disable()
            .authorizeRequests().anyRequest().authenticated()
            .and().httpBasic();
        return http.build();
    }

    @Bean
    public PasswordEncoder passwordEncoder() {
        // The delegating encoder chooses the algorithm from the {id} prefix of the stored hash. A
        // stored password without a known prefix cannot be matched, so login fails.
        return PasswordEncoderFactories.createDelegatingPasswordEncoder();
    }

    @Bean
    public UserDetailsService userDetailsService(UserDao userDao) {
        return username -> {
            UserDTO user = userDao.getByUsername(username);
            if (Objects.isNull(user)) {
                // Spring Security reports an unknown username as bad credentials, the same as a
                // wrong password.
                throw new UsernameNotFoundException(username);
            }
            return User.withUsername(user.getUsername()).password(user.getPassword())
                .authorities(user.getRoles().toArray(new String[0])).build();
        };
    }
}
