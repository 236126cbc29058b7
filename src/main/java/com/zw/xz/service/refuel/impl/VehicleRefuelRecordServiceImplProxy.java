/*
 * Guards the refuel-record service with a Redis key that marks a running import. An import takes
 * the key with a set-if-absent call that expires after 300 seconds. It then runs the real import
 * on a pooled worker thread, waits up to five minutes for it, and deletes the key. While the key
 * exists, add, update and delete calls are refused with a busy message. List, count, export and
 * template download pass straight through to the wrapped implementation.
 */
package com.zw.xz.service.refuel.impl;

import com.github.pagehelper.Page;
import com.zw.common.SystemHelper;
import com.zw.common.domain.JsonResultBean;
import com.zw.common.exception.BusinessException;
import com.zw.common.utils.LocalMsgUtil;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.xz.constant.XiZangRedisKeyEnum;
import com.zw.xz.dto.refuel.VehicleRefuelNumberDTO;
import com.zw.xz.dto.refuel.VehicleRefuelRecordDTO;
import com.zw.xz.dto.refuel.req.VehicleRefuelRecordAddDTO;
import com.zw.xz.dto.refuel.req.VehicleRefuelRecordEditDTO;
import com.zw.xz.dto.refuel.req.VehicleRefuelRecordQuery;
import com.zw.xz.service.refuel.VehicleRefuelRecordService;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.multipart.MultipartFile;

@Service
public class VehicleRefuelRecordServiceImplProxy implements VehicleRefuelRecordService {

    /**
     * Concrete implementation that does the real work; this class adds only the import-lock check
     * and the threading around it.
     */
    @Autowired
    private VehicleRefuelRecordServiceImpl refuelRecordService;

    @Autowired
    private ThreadPoolTaskExecutor taskExecutor;

    @Override
    public void addVehicleRefuelRecord(VehicleRefuelRecordAddDTO addDTO) {
        // Writes are rejected while an import holds the key, so manual edits cannot interleave
        // with imported rows; this is a plain existence test and takes no lock itself.
        if (RedisHelper.isContainsKey(XiZangRedisKeyEnum.REFUEL_RECORD_IMPORT_LOCK.of())) {
            throw new BusinessException(LocalMsgUtil.getMessage("vehicle.refuel.record.import.busy"));
        }
        refuelRecordService.addVehicleRefuelRecord(addDTO);
    }

    @Override
    public void updateVehicleRefuelRecord(VehicleRefuelRecordEditDTO editDTO) {
        if (RedisHelper.isContainsKey(XiZangRedisKeyEnum.REFUEL_RECORD_IMPORT_LOCK.of())) {
            throw new BusinessException(LocalMsgUtil.getMessage("vehicle.refuel.record.import.busy"));
        }
        refuelRecordService.updateVehicleRefuelRecord(editDTO);
    }

    @Override
    public void deleteById(String id) {
        if (RedisHelper.isContainsKey(XiZangRedisKeyEnum.REFUEL_RECORD_IMPORT_LOCK.of())) {
            throw new BusinessException(LocalMsgUtil.getMessage("vehicle.refuel.record.import.busy"));
        }
        refuelRecordService.deleteById(id);
    }

    @Override
    public Page<VehicleRefuelRecordDTO> listVehicleRefuelRecord(VehicleRefuelRecordQuery query) {
        return refuelRecordService.listVehicleRefuelRecord(query);
    }

    @Override
    public void exportVehicleRefuelRecord(VehicleRefuelRecordQuery query, HttpServletResponse response) throws IOException {
        refuelRecordService.exportVehicleRefuelRecord(query, response);
    }

    @Override
    public VehicleRefuelNumberDTO countVehicleRefuelNumber(VehicleRefuelRecordQuery query) {
        return refuelRecordService.countVehicleRefuelNumber(query);
    }

    @Override
    public void downloadImportTemplate(HttpServletResponse response) throws Exception {
        refuelRecordService.downloadImportTemplate(response);
    }

    @Override
    public JsonResultBean importVehicleRefuelRecord(MultipartFile file) throws Exception {
        // Set-if-absent lets one import run at a time, and a concurrent second caller gets false
        // and the busy error. The 300-second expiry frees the key even if this process dies before
        // the finally below. The throw sits outside the try, so a refused caller never deletes
        // another caller's key.
        if (!RedisHelper.setStringNxAndExpire(XiZangRedisKeyEnum.REFUEL_RECORD_IMPORT_LOCK.of(), "1", 300)) {
            throw new BusinessException(LocalMsgUtil.getMessage("vehicle.refuel.record.import.busy"));
        }
        try {
            // Security, locale and request attributes are thread-locals of the request thread, so
            // they are captured here and re-installed on the worker thread, which would otherwise
            // see none of them.
            Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
            Locale locale = SystemHelper.getLocale();
            RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
            FutureTask<JsonResultBean> futureTask = new FutureTask<JsonResultBean>(() -> {
                SecurityContextHolder.getContext().setAuthentication(authentication);
                LocaleContextHolder.setLocale(locale);
                RequestContextHolder.setRequestAttributes(requestAttributes);
                try {
                    return refuelRecordService.importVehicleRefuelRecord(file);
                } finally {
                    // Pool threads are reused, so without this reset the next task on that thread
                    // would inherit this user's context.
                    SecurityContextHolder.clearContext();
                    LocaleContextHolder.resetLocaleContext();
                    RequestContextHolder.resetRequestAttributes();
                }
            });
            taskExecutor.execute(futureTask);

            // Blocks the request thread for the result, and the five-minute limit equals the key's
            // 300-second expiry. A timeout, interruption or import failure all land in the catch
            // and are rethrown as a BusinessException with the cause attached.
            return futureTask.get(5, TimeUnit.MINUTES);
        } catch (Exception e) {
            throw new BusinessException(LocalMsgUtil.getMessage("导入车辆加油记录失败"), e);
        } finally {
            // Runs on success and on every failure after the key was taken, so the next import can
            // start.
            RedisHelper.delete(XiZangRedisKeyEnum.REFUEL_RECORD_IMPORT_LOCK.of());
        }
    }
}
