/*
 * Wraps controller work in lambdas so most helpers share one error policy: a BusinessException
 * becomes a failed result carrying its detail message without logging, and any other exception is
 * logged with the caller's errMsg and answered with that same text. The JsonResultBean variants
 * serve plain calls, the PageGridBean variants all funnel through getPageResult, and export
 * streams a spreadsheet straight to the response. The offline-export helpers hand an
 * OfflineExportInfo to OfflineExportService and return its answer.
 */
package com.zw.talkback.common;

import com.github.pagehelper.Page;
import com.zw.common.domain.BaseQueryBean;
import com.zw.common.domain.JsonResultBean;
import com.zw.common.domain.PageGridBean;
import com.zw.common.domain.PassCloudResultBean;
import com.zw.common.exception.BusinessException;
import com.zw.common.utils.LocalMsgUtil;
import com.zw.platform.domain.basicinfo.OfflineExportInfo;
import com.zw.platform.service.offlineExport.OfflineExportService;
import com.zw.talkback.util.common.QueryFunction;
import com.zw.talkback.util.common.QueryResultBeanFunction;
import com.zw.talkback.util.common.VoidFunction;

import java.net.URLEncoder;

import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 控制层模板方法：统一异常处理与返回结果封装
 */
public class ControllerTemplate {
    private static final Logger log = LogManager.getLogger(ControllerTemplate.class);

    /**
     * A successful run carries no data, only the true flag.
     */
    public static JsonResultBean getResultBean(VoidFunction function, String errMsg) {
        try {
            function.execute();
            return new JsonResultBean(true);
        } catch (BusinessException e) {
            return new JsonResultBean(false, e.getDetailMsg());
        } catch (Exception e) {
            log.error(errMsg, e);
            return new JsonResultBean(false, errMsg);
        }
    }

    /**
     * Whatever function returns is passed to the single-argument JsonResultBean constructor.
     */
    public static <T> JsonResultBean getResultBean(QueryFunction<T> function, String errMsg) {
        try {
            return new JsonResultBean(function.execute());
        } catch (BusinessException e) {
            return new JsonResultBean(false, e.getDetailMsg());
        } catch (Exception e) {
            log.error(errMsg, e);
            return new JsonResultBean(false, errMsg);
        }
    }

    public static <T> JsonResultBean getResultBean(QueryFunction<T> function) {
        // Uses the localized generic error text under the sys.error.msg key as errMsg.
        return getResultBean(function, LocalMsgUtil.getMessage("sys.error.msg"));
    }

    /**
     * function 自己给出返回结果
     */
    public static JsonResultBean getResultBean(QueryResultBeanFunction function, String errMsg) {
        try {
            // The function's own bean is returned untouched, so it can report failure by itself.
            return function.execute();
        } catch (BusinessException e) {
            return new JsonResultBean(false, e.getDetailMsg());
        } catch (Exception e) {
            log.error(errMsg, e);
            return new JsonResultBean(false, errMsg);
        }
    }

    public static <T> PageGridBean getPageGridBean(QueryFunction<Page<T>> function, BaseQueryBean query,
        String errMsg) {
        // The grid is built inside the guarded lambda, so errors from the query or from building
        // go through getPageResult's handling.
        return getPageResult(() -> new PageGridBean(query, function.execute(), true), errMsg);
    }

    /**
     * 数据平台(paas)的分页结果
     */
    public static PageGridBean getPassPageBean(QueryFunction<PassCloudResultBean> function, String errMsg) {
        return getPageResult(() -> {
            PassCloudResultBean result = function.execute();
            // A null PassCloudResultBean throws NullPointerException on getItems, which
            // getPageResult logs and turns into a failed grid with errMsg.
            return new PageGridBean(result.getItems(), result.getPageInfo());
        }, errMsg);
    }

    /**
     * Shared by the two grid helpers above, returning a failed PageGridBean instead of throwing.
     */
    public static PageGridBean getPageResult(QueryFunction<PageGridBean> function, String errMsg) {
        try {
            return function.execute();
        } catch (BusinessException e) {
            return new PageGridBean(false, e.getDetailMsg());
        } catch (Exception e) {
            log.error(errMsg, e);
            return new PageGridBean(false, errMsg);
        }
    }

    /**
     * 导出 excel 到响应流，fileName 不含扩展名
     */
    public static void export(VoidFunction function, String fileName, HttpServletResponse response, String errMsg) {
        try {
            // Headers are set before function runs, since once the output stream is written the
            // response may be committed and later headers are ignored.
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setCharacterEncoding("UTF-8");
            response.setHeader("Content-Disposition",
                "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8").replace("+", "%20") + ".xlsx");
            function.execute();
        } catch (Exception e) {
            // Errors are only logged, and the void return gives the caller no failure signal.
            log.error(errMsg, e);
        }
    }

    /**
     * 本地离线导出：conditionFunction 给出导出记录的模块、文件名与条件，exportFunction 在本地生成文件
     */
    public static JsonResultBean addLocalOfflineExport(OfflineExportService exportService,
        QueryFunction<OfflineExportInfo> conditionFunction, QueryFunction<OfflineExportInfo> exportFunction,
        String errMsg) {
        try {
            // conditionFunction runs first, so if either function throws, nothing is stored.
            OfflineExportInfo exportInfo = conditionFunction.execute();
            OfflineExportInfo fileInfo = exportFunction.execute();
            // Only path, size, status and finish time are copied from the generated file's info;
            // every other field keeps the value from conditionFunction.
            exportInfo.setRealPath(fileInfo.getRealPath());
            exportInfo.setFileSize(fileInfo.getFileSize());
            exportInfo.setStatus(fileInfo.getStatus());
            exportInfo.setFinishTime(fileInfo.getFinishTime());
            return exportService.addOfflineExport(exportInfo);
        } catch (BusinessException e) {
            return new JsonResultBean(false, e.getDetailMsg());
        } catch (Exception e) {
            log.error(errMsg, e);
            return new JsonResultBean(false, errMsg);
        }
    }

    /**
     * 离线导出：记录导出任务(业务标识与条件)，由导出服务生成文件
     */
    public static JsonResultBean addExportOffline(OfflineExportService exportService, OfflineExportInfo exportInfo,
        String errMsg) {
        try {
            // There is no separate BusinessException branch here: anything thrown is logged and
            // answered with errMsg.
            return exportService.addOfflineExport(exportInfo);
        } catch (Exception e) {
            log.error(errMsg, e);
            return new JsonResultBean(false, errMsg);
        }
    }
}
