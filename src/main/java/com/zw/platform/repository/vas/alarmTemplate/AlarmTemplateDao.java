package com.zw.platform.repository.vas.alarmTemplate;

import com.zw.platform.domain.vas.alram.template.AlarmParamTemplateDO;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * Description : <br>
 * 报警参数模板 数据存储
 * </p>
 */

public interface AlarmTemplateDao {

    /**
     * 新增报警模板
     *
     * @param templateInfo 模板信息
     * @return boolean
     */
    boolean addTemplateInfo(AlarmParamTemplateDO templateInfo);

    /**
     * 删除报警模板信息
     *
     * @param id             模板ID
     * @param updateTime     更新时间
     * @param updateUserName 更新人用户名
     * @return boolean
     */
    boolean deleteTemplateInfo(@Param("id") String id,
                               @Param("updateTime") Date updateTime,
                               @Param("updateUserName") String updateUserName);

    /**
     * 更新模板信息
     *
     * @param id             模板ID
     * @param name           模板名称
     * @param paramValue     模板值
     * @param updateTime     更新时间
     * @param updateUserName 更新人用户名
     * @return boolean
     */
    boolean updateTemplateInfo(@Param("id") String id,
                               @Param("name") String name,
                               @Param("paramValue") String paramValue,
                               @Param("updateTime") Date updateTime,
                               @Param("updateUserName") String updateUserName);

    /**
     * 查询报警参数模板信息
     *
     * @param fuzzyParam 模板名称
     * @param orgIds     用户可见组织id集合
     * @return List<AlarmParamTemplateDO>
     */
    List<AlarmParamTemplateDO> listAllTemplateInfo(@Param("fuzzyParam") String fuzzyParam,
                                                   @Param("orgIds") Collection<String> orgIds);

    /**
     * 根据id获取完整的模板信息
     *
     * @param id 模板ID
     * @return AlarmParamTemplateDO
     */
    AlarmParamTemplateDO getTemplateInfoById(String id);

    /**
     * 根据ID获取基本信息
     *
     * @param id 模板ID
     * @return AlarmParamTemplateDO
     */
    AlarmParamTemplateDO getBasicInfoById(String id);

    /**
     * 根据ID获取完整信息
     *
     * @param ids 模板ID集合
     * @return List<AlarmParamTemplateDO>
     */
    List<AlarmParamTemplateDO> listTemplateInfoById(@Param("ids") Set<String> ids);

    /**
     * 批量新增报警参数模板信息
     *
     * @param templateInfos 模板集合
     * @return boolean
     */
    boolean batchAddTemplateInfo(@Param("templateInfos") List<AlarmParamTemplateDO> templateInfos);

    /**
     * 获取默认模板信息
     *
     * @param orgId 组织id
     * @return AlarmParamTemplateDO
     */
    AlarmParamTemplateDO getDefaultTemplateInfo(String orgId);

    /**
     * 初始化模板组织信息
     *
     * @param orgId 平台id
     * @return boolean
     */
    boolean initTemplateOrgId(@Param("orgId") String orgId);

}
