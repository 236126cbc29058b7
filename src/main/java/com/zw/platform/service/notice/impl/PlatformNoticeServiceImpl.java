/*
 * Stores platform notices through the DAO and mirrors unexpired ones into Redis, so
 * getOrgCustomizedNotice can find the notices visible to a user's organization without a date
 * query. Type 0 notices get one string key per notice under PLATFORM_NOTICE_ALL. Type 1 notices
 * get one list key per notice under PLATFORM_NOTICE_ORGANIZATION, holding the organization ids
 * allowed to see it. Add, update and delete write the database first and then adjust those keys,
 * and each key expires when its notice does. initCache rebuilds both key families from the
 * not-expired rows, while listing and export share one DAO query and turn informed-organization
 * ids into names.
 */
package com.zw.platform.service.notice.impl;

import com.github.pagehelper.Page;
import com.zw.common.SystemHelper;
import com.zw.common.domain.BaseDateQueryBean;
import com.zw.common.exception.BusinessException;
import com.zw.common.utils.DateUtil;
import com.zw.common.utils.StringUtil;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.ExpireRedisKey;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.basic.core.RedisKey;
import com.zw.platform.basic.service.CacheService;
import com.zw.platform.basic.service.OrganizationService;
import com.zw.platform.basic.service.UserService;
import com.zw.platform.domain.basicinfo.OfflineExportInfo;
import com.zw.platform.domain.core.OrganizationLdap;
import com.zw.platform.domain.notice.PlatformNoticeDO;
import com.zw.platform.dto.notice.PlatformNoticeAddDTO;
import com.zw.platform.dto.notice.PlatformNoticeDTO;
import com.zw.platform.dto.notice.PlatformNoticeEditDTO;
import com.zw.platform.dto.notice.PlatformNoticeExportDTO;
import com.zw.platform.dto.notice.PlatformNoticeListDTO;
import com.zw.platform.repository.modules.notice.PlatformNoticeDao;
import com.zw.platform.service.notice.PlatformNoticeService;
import com.zw.platform.util.LocalOfflineExportUtil;
import com.zw.platform.util.PageHelperUtil;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Besides the notice operations, this also implements CacheService, whose initCache hook is
 * defined at the end of this class.
 */
@Service
public class PlatformNoticeServiceImpl implements PlatformNoticeService, CacheService {

    private final Logger logger = LoggerFactory.getLogger(PlatformNoticeServiceImpl.class);

    @Autowired
    private UserService userService;

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private PlatformNoticeDao platformNoticeDao;

    @Autowired
    private LocalOfflineExportUtil localOfflineExportUtil;

    @Override
    public void addPlatformNotice(PlatformNoticeAddDTO platformNoticeDTO) {

        // Type 1 notices target specific organizations, so a blank informOrgId is rejected before
        // anything is written.
        if (Objects.equals(platformNoticeDTO.getType(), 1) && StringUtils.isBlank(platformNoticeDTO.getInformOrgId())) {
            throw new BusinessException("企业不能为空");
        }

        PlatformNoticeDO noticeDO = convertAddDO(platformNoticeDTO);

        //持久化到数据库
        boolean addResult = platformNoticeDao.addPlatformNotice(noticeDO);
        // When the DAO reports the insert failed, Redis is left untouched, so no cache key is
        // created for a row that was not stored.
        if (!addResult) {
            return;
        }
        //维护缓存
        maintainNoticeCache(noticeDO);
    }

    /**
     * 新增平台公告参数转换
     *
     * @param platformNoticeDTO
     * @return
     */
    private PlatformNoticeDO convertAddDO(PlatformNoticeAddDTO platformNoticeDTO) {
        // The owner organization always comes from the current user, never from the request;
        // updates later copy it from the stored row.
        String userOrgId = userService.getCurrentUserOrg().getUuid();
        PlatformNoticeDO noticeDO = new PlatformNoticeDO();
        noticeDO.setOrgId(userOrgId);
        noticeDO.setTitle(platformNoticeDTO.getTitle());
        noticeDO.setContent(platformNoticeDTO.getContent());
        noticeDO.setExpiredTime(platformNoticeDTO.getExpiredTime());
        noticeDO.setCreateDataUsername(SystemHelper.getCurrentUsername());
        noticeDO.setType(platformNoticeDTO.getType());
        // informOrgId is copied only for type 1, so other types are stored without target
        // organizations.
        if (Objects.equals(platformNoticeDTO.getType(), 1)) {
            noticeDO.setInformOrgId(platformNoticeDTO.getInformOrgId());
        }
        return noticeDO;
    }


    /**
     * 维护平台公告缓存
     *
     * @param noticeDO
     */
    @SuppressWarnings("unchecked")
    private void maintainNoticeCache(PlatformNoticeDO noticeDO) {
        //公告已过期则不缓存
        LocalDateTime localDateTime = noticeDO.getExpiredTime();
        // This is the remaining lifetime used as the key TTL; an expiry two hours ahead gives 7200
        // seconds, and zero or negative means already expired, so nothing is cached.
        Duration duration = Duration.between(LocalDateTime.now(), localDateTime);
        long seconds = duration.getSeconds();
        if (seconds <= 0) {
            return;
        }

        //全组织
        if (noticeDO.getType() == 0) {
            //平台公告缓存方案为：set(平台公告id, 平台公告id)
            RedisKey redisKey = RedisKeyEnum.PLATFORM_NOTICE_ALL.of(noticeDO.getId());
            // The value is the notice id itself, because getOrgCustomizedNotice collects the
            // values of all matching keys to obtain ids.
            RedisHelper.setStringEx(redisKey, noticeDO.getId(), (int) seconds);
        } else {
            //公告缓存方案 key => platformNoticeId, value => userOrgIds
            List<String> currentUserOrgIds = userService.getCurrentUserOrgIds();
            List<String> localityOrgIds = StringUtil.dotSplit(noticeDO.getInformOrgId());
            // The cached list is the intersection of the user's organizations and the informed
            // ones, plus the owner; for example, user orgs [A, B, C] with informed ids [B, D] keep
            // [B], and owner A is then added, giving [A, B].
            currentUserOrgIds.retainAll(localityOrgIds);
            if (!currentUserOrgIds.contains(noticeDO.getOrgId())) {
                currentUserOrgIds.add(noticeDO.getOrgId());
            }
            //维护缓存
            RedisKey redisKey = RedisKeyEnum.PLATFORM_NOTICE_ORGANIZATION.of(noticeDO.getId());
            RedisHelper.addToList(redisKey, currentUserOrgIds);
            // The TTL is applied after the list is written, because the key may not exist until
            // addToList creates it.
            RedisHelper.expireKey(redisKey, (int) seconds);
        }
    }

    @Override
    public void updatePlatformNotice(PlatformNoticeEditDTO editDTO) {
        // This is the same rule as on add: targeted notices need at least one informed
        // organization.
        if (Objects.equals(editDTO.getType(),1) && StringUtils.isBlank(editDTO.getInformOrgId())) {
            throw new BusinessException("企业不能为空");
        }

        // The stored row is read to keep its owner organization and to compare the fields the
        // cache depends on; an unknown id is silently ignored.
        PlatformNoticeDO noticeDO = platformNoticeDao.getById(editDTO.getId());
        if (Objects.isNull(noticeDO)) {
            return;
        }

        PlatformNoticeDO updateNoticeDO = convertEditDO(editDTO);
        // convertEditDO leaves orgId empty, and maintainNoticeCache needs the owner to add it to
        // the organization list.
        updateNoticeDO.setOrgId(noticeDO.getOrgId());
        //持久化到数据库
        boolean updateResult = platformNoticeDao.updatePlatformNotice(updateNoticeDO);
        if (!updateResult) {
            return;
        }
        //维护缓存
        if (Objects.equals(noticeDO.getExpiredTime(), editDTO.getExpiredTime())
                && Objects.equals(noticeDO.getType(), editDTO.getType())
                && Objects.equals(noticeDO.getInformOrgId(), editDTO.getInformOrgId())) {
            return;
        }
        //删除旧的缓存
        if (noticeDO.getType() == 0) {
            RedisHelper.delete(RedisKeyEnum.PLATFORM_NOTICE_ALL.of(updateNoticeDO.getId()));
        } else {
            RedisHelper.delete(RedisKeyEnum.PLATFORM_NOTICE_ORGANIZATION.of(updateNoticeDO.getId()));
        }

        //再维护最新的缓存
        maintainNoticeCache(updateNoticeDO);
    }

    /**
     * 公告修改参数转换
     * @param editDTO
     * @return
     */
    private PlatformNoticeDO convertEditDO(PlatformNoticeEditDTO editDTO) {
        PlatformNoticeDO platformNoticeDO = new PlatformNoticeDO();
        platformNoticeDO.setId(editDTO.getId());
        platformNoticeDO.setTitle(editDTO.getTitle());
        platformNoticeDO.setContent(editDTO.getContent());
        platformNoticeDO.setExpiredTime(editDTO.getExpiredTime());
        platformNoticeDO.setUpdateDataUsername(SystemHelper.getCurrentUsername());
        platformNoticeDO.setType(editDTO.getType());
        // For type 0 the informOrgId is explicitly nulled, so the previous target organizations
        // are cleared from the row.
        if (Objects.equals(editDTO.getType(), 0)) {
            platformNoticeDO.setInformOrgId(null);
        } else {
            platformNoticeDO.setInformOrgId(editDTO.getInformOrgId());
        }
        return platformNoticeDO;
    }

    @Override
    public void deletePlatformNotice(String id) {
        //删除数据库
        platformNoticeDao.deletePlatformNotice(id);

        //删除缓存
        RedisHelper.delete(RedisKeyEnum.PLATFORM_NOTICE_ORGANIZATION.of(id));
        // Both key families are deleted because the id alone does not tell which type the notice
        // was.
        RedisHelper.delete(RedisKeyEnum.PLATFORM_NOTICE_ALL.of(id));
    }

    @Override
    public void deleteByBatch(Set<String> noticeIds) {
        // As with single delete, the type is not looked up, so keys of both families are removed
        // for every id.
        platformNoticeDao.deletePlatformNoticeByBatch(noticeIds);
        //删除缓存
        RedisHelper.batchDelete(RedisKeyEnum.PLATFORM_NOTICE_ORGANIZATION.ofs(noticeIds));
        RedisHelper.delete(RedisKeyEnum.PLATFORM_NOTICE_ALL.ofs(noticeIds));
    }


    @Override
    public Page<PlatformNoticeListDTO> listPlatformNotice(BaseDateQueryBean queryBean) {
        String userOrgId = userService.getCurrentUserOrg().getUuid();
        // PageHelperUtil runs the DAO call inside the lambda with paging taken from queryBean. The
        // start date widens to 00:00 and the end date to LocalTime.MAX, so the whole end day is
        // included; missing dates are passed as null.
        Page<PlatformNoticeListDTO> noticeListDTOPage = PageHelperUtil.doSelect(queryBean, () -> {
            return platformNoticeDao.getListByOrgId(
                    userOrgId,
                    Objects.nonNull(queryBean.getStartDate()) ? queryBean.getStartDate().atTime(LocalTime.MIN) : null,
                    Objects.nonNull(queryBean.getEndDate()) ? queryBean.getEndDate().atTime(LocalTime.MAX) : null,
                    queryBean.getSimpleQueryParam());
        });

        // An empty result is replaced by a fresh empty Page before the organization lookup is
        // done.
        if (CollectionUtils.isEmpty(noticeListDTOPage)) {
            return new Page<>();
        }

        // This builds a map from organization uuid to name over all organizations; if uuids
        // repeat, the first name wins.
        Map<String, String> orgNameMap = organizationService.getAllOrganization().stream().collect(Collectors.toMap(OrganizationLdap::getUuid, OrganizationLdap::getName, (key1, key2) -> key1));
        noticeListDTOPage.forEach(data -> {
            // Only type 1 rows with informed ids get names; type 0 rows keep informOrgNames unset.
            if (data.getType() == 1 && StringUtil.isNotBlank(data.getInformOrgId())) {
                data.setInformOrgNames(getInformOrgNames(data.getInformOrgId(), orgNameMap));
            }
        });

        return noticeListDTOPage;
    }

    private String getInformOrgNames(String informOrgId, Map<String, String> orgNameMap) {
        if (StringUtils.isBlank(informOrgId)) {
            return "";
        }
        // Ids without a known organization are dropped; for example, "A,X" with only A named
        // "East" yields "East".
        return Arrays.stream(informOrgId.split(",")).filter(orgNameMap::containsKey)
                .map(orgNameMap::get).collect(Collectors.joining(","));
    }

    @Override
    public OfflineExportInfo exportPlatformNotice(BaseDateQueryBean baseQueryBean) {
        String userOrgId = userService.getCurrentUserOrg().getUuid();
        // This is the same query as the list, but without paging, so every matching row is
        // exported.
        List<PlatformNoticeListDTO> orgNoticeDos = platformNoticeDao.getListByOrgId(
                userOrgId,
                Objects.nonNull(baseQueryBean.getStartDate()) ? baseQueryBean.getStartDate().atTime(LocalTime.MIN) : null,
                Objects.nonNull(baseQueryBean.getEndDate()) ? baseQueryBean.getEndDate().atTime(LocalTime.MAX) : null,
                baseQueryBean.getSimpleQueryParam());
        Map<String, String> orgNameMap = organizationService.getAllOrganization().stream().collect(Collectors.toMap(OrganizationLdap::getUuid, OrganizationLdap::getName, (key1, key2) -> key1));
        // There is no blank check here; getInformOrgNames returns an empty string for a blank id
        // list.
        orgNoticeDos.stream().filter(data -> data.getType() == 1)
                .forEach(data -> data.setInformOrgNames(getInformOrgNames(data.getInformOrgId(), orgNameMap)));
        // The converted rows are handed to the offline export utility under a fixed file name, and
        // its export record is returned.
        return localOfflineExportUtil.addLocalOfflineExport(orgNoticeDos.stream() .map(this::convertExportDTO)
                        .collect(Collectors.toList()),
                "公告管理列表.xlsx");
    }

    private PlatformNoticeExportDTO convertExportDTO(PlatformNoticeListDTO listDTO) {
        PlatformNoticeExportDTO exportDTO = new PlatformNoticeExportDTO();
        exportDTO.setTitle(listDTO.getTitle());
        exportDTO.setContent(listDTO.getContent());
        exportDTO.setCreateDataTime(listDTO.getCreateDataTime());
        exportDTO.setExpiredTime(listDTO.getExpiredTime());
        exportDTO.setInformOrgNames(listDTO.getInformOrgNames());
        // Type 0 is labelled as all regions, and any other type value as own organization and
        // sub-organizations.
        exportDTO.setType(listDTO.getType() == 0 ? "全区" : "本组织及子组织");
        return exportDTO;
    }

    @Override
    public List<PlatformNoticeDTO> getOrgCustomizedNotice() {
        String userOrgId = userService.getCurrentUserOrg().getUuid();
        //根据用户所属组织id，获取自定义的平台公告
        Set<String> platformNoticeIds = new HashSet<>();
        // The scan returns the full ORGANIZATION keys whose lists contain the user's organization,
        // and these are stripped to ids. Every type 0 notice is added as well, because the values
        // of the ALL keys are the ids.
        platformNoticeIds.addAll(getPlatformNoticeId(RedisHelper.listScanElementKey(RedisKeyEnum.PLATFORM_NOTICE_ORGANIZATION.of("*"), userOrgId)));
        platformNoticeIds.addAll(RedisHelper.getStringByPattern(RedisKeyEnum.PLATFORM_NOTICE_ALL.of("*")));

        // An empty id set returns early, so getByIds is never called with nothing.
        if (CollectionUtils.isEmpty(platformNoticeIds)) {
            return new ArrayList<>();
        }
        return platformNoticeDao.getByIds(platformNoticeIds).stream().map(this::convertNoticeDTO).collect(Collectors.toList());
    }

    private Set<String> getPlatformNoticeId(List<String> platformNoticeKeys) {
        // The key prefix is obtained by building a key with an empty id, then removed from each
        // key; for example, prefix plus "42" becomes "42".
        return platformNoticeKeys.stream().map(key -> key.replace(RedisKeyEnum.PLATFORM_NOTICE_ORGANIZATION.of("").get(), ""))
                .collect(Collectors.toSet());
    }

    private PlatformNoticeDTO convertNoticeDTO(PlatformNoticeDO doEntity) {
        PlatformNoticeDTO platformNoticeDTO = new PlatformNoticeDTO();
        platformNoticeDTO.setTitle(doEntity.getTitle());
        platformNoticeDTO.setContent(doEntity.getContent());
        platformNoticeDTO.setCreateDataTime(DateUtil.format(doEntity.getCreateDataTime()));
        return platformNoticeDTO;
    }

    /**
     * 平台公告缓存初始化
     */
    @Override
    public void initCache() {
        try {
            logger.info("开始进行平台公告的redis初始化~");
            // Only rows that are not yet expired are loaded; if none are found, the method returns
            // before clearing anything.
            List<PlatformNoticeDO> platformNoticeList = platformNoticeDao.getNotExpiredNotice();
            if (CollectionUtils.isEmpty(platformNoticeList)) {
                return;
            }
            //直接删除原来的缓存
            RedisHelper.deleteScanKeys(RedisKeyEnum.PLATFORM_NOTICE_ORGANIZATION.of("*"));
            RedisHelper.deleteScanKeys(RedisKeyEnum.PLATFORM_NOTICE_ALL.of("*"));
            //初始化全区的平台公告缓存
            initAllPlatformNotice(platformNoticeList);
            //初始化本组织及其子组织的平台公告缓存
            initOrgPlatformNotice(platformNoticeList);
        } catch (Exception e) {
            // Failures are logged and swallowed, so a Redis or DAO error here does not propagate
            // out of initCache.
            logger.info("平台公告redis初始化异常", e);
        } finally {
            logger.info("结束平台公告的redis初始化~");
        }
    }

    /**
     * 初始化【全区】的平台公告缓存
     *
     * @param allPlatformNotice
     */
    private void initAllPlatformNotice(List<PlatformNoticeDO> allPlatformNotice) {
        Map<RedisKey, String> allNotice = new HashMap<>();
        List<ExpireRedisKey> expireRedisKey = new ArrayList<>();

        allPlatformNotice.stream().filter(obj -> obj.getType() == 0)
                .forEach(noticeDO -> {
                    LocalDateTime localDateTime = noticeDO.getExpiredTime();
                    Duration duration = Duration.between(LocalDateTime.now(), localDateTime);
                    // The same remaining-seconds rule as in maintainNoticeCache is applied per
                    // notice, and non-positive values are skipped.
                    int seconds = (int) duration.getSeconds();
                    if (seconds <= 0) {
                        return;
                    }

                    RedisKey redisKey = RedisKeyEnum.PLATFORM_NOTICE_ALL.of(noticeDO.getId());
                    allNotice.put(redisKey, noticeDO.getId());
                    expireRedisKey.add(new ExpireRedisKey(redisKey, seconds));
                });
        if (!allNotice.isEmpty()) {
            // All strings are written in one batch, then the TTLs collected alongside are applied.
            RedisHelper.batchAddToString(allNotice);
            RedisHelper.expireKeys(expireRedisKey);
        }
    }

    /**
     * 初始化【本组织及其子组织】的平台公告缓存
     *
     * @param allPlatformNotice
     */
    @SuppressWarnings("unchecked")
    private void initOrgPlatformNotice(List<PlatformNoticeDO> allPlatformNotice) {
        Map<RedisKey, Collection<String>> orgNotice = new HashMap<>();
        List<ExpireRedisKey> expireRedisKey = new ArrayList<>();

        // Type 1 notices with informed ids are grouped by owner organization, so the organization
        // list is fetched once per owner rather than once per notice.
        Map<String, List<PlatformNoticeDO>> orgNoticeMap = allPlatformNotice.stream().filter(obj -> obj.getType() == 1 && StringUtil.isNotBlank(obj.getInformOrgId()))
                .collect(Collectors.groupingBy(PlatformNoticeDO::getOrgId));
        //按照所属组织分类进行缓存
        orgNoticeMap.forEach((orgId, notices) -> {
            List<String> currentOrgChildIds = organizationService.getOrgListByUuid(orgId).stream().map(OrganizationLdap::getUuid).collect(Collectors.toList());

            //组织下的每个公告， 缓存的组织不能超过当前所属
            notices.forEach(noticeDO -> {
                LocalDateTime localDateTime = noticeDO.getExpiredTime();
                Duration duration = Duration.between(LocalDateTime.now(), localDateTime);
                int seconds = (int) duration.getSeconds();
                if (seconds <= 0) {
                    return;
                }
                List<String> localityOrgIds = StringUtil.dotSplit(noticeDO.getInformOrgId());
                // A fresh copy is made per notice because retainAll modifies its list; sharing
                // currentOrgChildIds would shrink it for the owner's later notices.
                List<String> cacheOrgIds = new ArrayList<>(currentOrgChildIds);
                cacheOrgIds.retainAll(localityOrgIds);
                // As on add, the owner organization is always included, even when it is not among
                // the informed ids.
                if (!cacheOrgIds.contains(noticeDO.getOrgId())) {
                    cacheOrgIds.add(noticeDO.getOrgId());
                }

                RedisKey redisKey = RedisKeyEnum.PLATFORM_NOTICE_ORGANIZATION.of(noticeDO.getId());
                orgNotice.put(redisKey, cacheOrgIds);
                expireRedisKey.add(new ExpireRedisKey(redisKey, seconds));
            });
        });

        if (!orgNotice.isEmpty()) {
            // The lists are written in one batch, then each key gets the expiry computed for its
            // notice.
            RedisHelper.batchAddToList(orgNotice);
            RedisHelper.expireKeys(expireRedisKey);
        }
    }
}
