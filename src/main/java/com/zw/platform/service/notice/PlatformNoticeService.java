/*
 * Declares the operations on platform notices: adding, editing and deleting them singly or in
 * batch, paging through the notices owned by the current user's organization within a date range,
 * exporting that same list to a spreadsheet, and fetching the notices currently in force for the
 * current user's organization.
 */
package com.zw.platform.service.notice;

import com.github.pagehelper.Page;
import com.zw.common.domain.BaseDateQueryBean;
import com.zw.platform.domain.basicinfo.OfflineExportInfo;
import com.zw.platform.dto.notice.PlatformNoticeAddDTO;
import com.zw.platform.dto.notice.PlatformNoticeDTO;
import com.zw.platform.dto.notice.PlatformNoticeEditDTO;
import com.zw.platform.dto.notice.PlatformNoticeListDTO;

import java.util.List;
import java.util.Set;

public interface PlatformNoticeService {
    /**
     * 新增平台公告
     *
     * @param platformNoticeDTO
     */
    void addPlatformNotice(PlatformNoticeAddDTO platformNoticeDTO);


    /**
     * 更新平台公告
     *
     * @param editDTO
     */
    void updatePlatformNotice(PlatformNoticeEditDTO editDTO);

    /**
     * 删除平台公告
     *
     * @param id
     */
    void deletePlatformNotice(String id);

    /**
     * 批量删除
     * @param noticeIds
     */
    void deleteByBatch(Set<String> noticeIds);


    /**
     * 获取当前用户所属组织下的平台公告
     *
     * @param queryBean
     * @return
     */
    Page<PlatformNoticeListDTO> listPlatformNotice(BaseDateQueryBean queryBean);



    /**
     * 导出公告列表
     * @param baseQueryBean
     * @return
     */
    OfflineExportInfo exportPlatformNotice(BaseDateQueryBean baseQueryBean);


    /**
     * 获取当前用户所属组织有效期内的
     * 平台公告
     */
    List<PlatformNoticeDTO> getOrgCustomizedNotice();
}
