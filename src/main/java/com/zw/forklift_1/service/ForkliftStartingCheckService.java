/*
 * Declares start-up self-check operations: a paged record query and an update of a record's
 * handling information.
 */
package com.zw.forklift_1.service;

import com.github.pagehelper.Page;
import com.zw.forklift_1.dto.check.ForkliftStartingCheckDTO;
import com.zw.forklift_1.dto.check.req.ForkliftCheckRecordHandleReq;
import com.zw.forklift_1.dto.check.req.ForkliftCheckRecordReq;

/**
 * <p> 开机自检服务 </p >
 */
public interface ForkliftStartingCheckService {

    /**
     * 分页获取叉车自检记录
     *
     * @param query 查询参数
     * @return 自检记录列表
     */
    Page<ForkliftStartingCheckDTO> listCheckRecord(ForkliftCheckRecordReq query);


    /**
     * Takes one request object, unlike the DAO form with separate id, photo, remark and username
     * parameters.
     */
    void updateHandleInfo(ForkliftCheckRecordHandleReq updateParam);
}
