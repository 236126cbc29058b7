/*
 * Wraps a controller's work in a uniform app response so that controllers need no try/catch of
 * their own. The caller passes a QueryFunction; its result becomes the response data.
 * BusinessException becomes a 500 whose message is shown to the user, and any other exception is
 * logged and replaced by a fixed system-error text. One overload first rejects requests that
 * failed Spring validation.
 */
package com.zw.app.util;

import com.zw.app.util.common.AppResultBean;
import com.zw.app.util.common.AppResultBeanBuilder;
import com.zw.common.exception.BusinessException;
import com.zw.platform.util.common.SpringBindingResultWrapper;
import com.zw.talkback.util.common.QueryFunction;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.validation.BindingResult;

public class AppControllerTemplate {
    private static final Logger log = LogManager.getLogger(AppControllerTemplate.class);
    private static final String SYS_ERROR = "系统响应异常，请稍后再试或联系管理员！";

    /**
     * 模板方法效验数据
     *
     * @param function      具体方法
     * @param bindingResult 参数效验是否异常
     * @param errMsg        异常信息模板
     * @param <T>           泛型
     * @return 对象
     */
    public static <T> AppResultBean getAppResultBean(QueryFunction<T> function, BindingResult bindingResult, String errMsg) {
        // A null bindingResult skips validation; on errors the function is never run and a 400 is
        // returned with the joined field errors.
        if (Objects.nonNull(bindingResult) && bindingResult.hasErrors()) {
            return new AppResultBeanBuilder()
                    .statusCode(400)
                    .exceptionDetailMsg(SpringBindingResultWrapper.warpErrors(bindingResult))
                    .build();
        }

        try {
            T result = function.execute();
            return new AppResultBeanBuilder()
                    .statusCode(200)
                    .data(result)
                    .build();
        } catch (BusinessException businessException) {
            // Business errors are not logged; the detail message is preferred, and the error code
            // is used when it is blank.
            return new AppResultBeanBuilder()
                    .statusCode(500)
                    .msg(StringUtils.isNotBlank(businessException.getDetailMsg()) ? businessException.getDetailMsg() : businessException.getCode())
                    .build();
        } catch (Exception e) {
            // errMsg is used only for the log entry; the client always sees SYS_ERROR, placed in
            // exceptionDetailMsg rather than msg.
            log.error(errMsg, e);
            return new AppResultBeanBuilder()
                    .statusCode(500)
                    .exceptionDetailMsg(SYS_ERROR)
                    .build();
        }
    }

    /**
     * 模板方法有参数无效验参数返回对象
     *
     * @param function 具体方法
     * @param errMsg   异常信息模板
     * @param <T>      泛型
     * @return 对象
     */
    public static <T> AppResultBean getAppResultBean(QueryFunction<T> function, String errMsg) {
        try {
            T result = function.execute();
            // Unlike the validating overload, no status code is set on success, so the bean keeps
            // its own default.
            return new AppResultBeanBuilder()
                    .data(result)
                    .build();
        } catch (BusinessException businessException) {
            return new AppResultBeanBuilder()
                    .statusCode(500)
                    .msg(StringUtils.isNotBlank(businessException.getDetailMsg()) ? businessException.getDetailMsg() : businessException.getCode())
                    .build();
        } catch (Exception e) {
            log.error(errMsg, e);
            return new AppResultBeanBuilder()
                    .statusCode(500)
                    .exceptionDetailMsg(SYS_ERROR)
                    .build();
        }
    }
}
