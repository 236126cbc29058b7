/*
 * Queries forklift alarms from a remote paas cloud service over HTTP and prepares offline exports
 * of the same list. Requested monitor ids are first narrowed to those the current user can see,
 * and an empty alarm-type filter becomes the fixed FORKLIFT_ALARM set. listAlarmInfo sends the
 * paged query, reformats the time fields and copies the remote paging figures into a PageHelper
 * Page. getAlarmDetail and getAlarmMedia fetch a single alarm or its media and turn stored paths
 * into file URLs. exportAlarmList registers an export task whose sorted condition map repeats the
 * list filters but has no page fields.
 */
package com.zw.forklift_1.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.google.common.collect.Sets;
import com.zw.cb.domain.OffLineExportBusinessId;
import com.zw.common.FastDFSClient;
import com.zw.common.domain.JsonResultBean;
import com.zw.common.exception.BusinessException;
import com.zw.common.utils.DateUtil;
import com.zw.common.utils.HttpClientUtil;
import com.zw.forklift_1.constant.ForkliftPaasCloudUrlEnum;
import com.zw.forklift_1.dto.alarm.ForkliftAlarmQuery;
import com.zw.forklift_1.dto.paas.ForkliftAlarmDTO;
import com.zw.forklift_1.dto.paas.ForkliftAlarmDetailDTO;
import com.zw.forklift_1.dto.paas.ForkliftAlarmMediaDTO;
import com.zw.forklift_1.service.ForkliftAlarmService;
import com.zw.platform.basic.core.ConfigHelper;
import com.zw.platform.basic.service.UserService;
import com.zw.platform.domain.basicinfo.OfflineExportInfo;
import com.zw.platform.domain.multimedia.MediaInfo;
import com.zw.platform.dto.paas.PaasCloudPageDTO;
import com.zw.platform.dto.paas.PaasCloudPageDataDTO;
import com.zw.platform.dto.paas.PaasCloudResultDTO;
import com.zw.platform.service.offlineExport.OfflineExportService;
import com.zw.platform.util.common.AlarmTypeUtil;
import com.zw.platform.util.common.Date8Utils;
import com.zw.platform.util.paas.PaasCloudUrlUtil;
import com.zw.platform.util.report.PaasCloudHBaseAccessEnum;
import com.zw.talkback.common.ControllerTemplate;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 功能: 叉车报警实现接口
 */
@Service
public class ForkliftAlarmServiceImpl implements ForkliftAlarmService {

	/**
	 * Supplies the monitor ids visible to the current user, which narrow both the list query and
	 * the export condition.
	 */
	@Autowired
	private UserService userService;

	/**
	 * Turns stored photo and media paths in alarm details into full file URLs.
	 */
	@Autowired
	private ConfigHelper configHelper;

	@Autowired
	private FastDFSClient fastDFSClient;

	@Autowired
	private OfflineExportService exportService;

	/**
	 * 叉车报警类型
	 */
	private static final Set<Integer> FORKLIFT_ALARM = Sets.newHashSet(
			62001, 62002, 62003, 62004, 62005, 62006, 62007,
			62008, 62009, 62010, 62011, 62101, 62102, 8
	);

	/**
	 * Changes the query passed in: it overwrites monitorIds with the visible subset and may fill
	 * alarmTypes. It returns an empty page when no visible monitor remains or the remote call
	 * lists no items.
	 */
	@Override
	public Page<ForkliftAlarmDTO> listAlarmInfo(ForkliftAlarmQuery alarmQuery) throws Exception {

		// Example: if {a, b, c} is requested and the user sees {b, c, d}, the query runs for {b,
		// c}.
		Set<String> monitorIds = getQueryVehicleIds(alarmQuery.getMonitorIds());
		if (CollectionUtils.isEmpty(monitorIds)) {
			return new Page<>();
		}
		alarmQuery.setMonitorIds(monitorIds);

		// 类型参数处理
		if (CollectionUtils.isEmpty(alarmQuery.getAlarmTypes())) {
			// An empty filter means all forklift alarm types, so the remote call always gets a
			// non-empty alarmTypes value.
			alarmQuery.setAlarmTypes(FORKLIFT_ALARM);
		}

		String queryResult = HttpClientUtil.send(ForkliftPaasCloudUrlEnum.FORKLIFT_ALARM_QUERY, assemblePageQueryAlarmParam(alarmQuery));
		PaasCloudResultDTO<PaasCloudPageDataDTO<ForkliftAlarmDTO>> resultData = PaasCloudUrlUtil.pageResult(queryResult, ForkliftAlarmDTO.class);
		PaasCloudPageDataDTO<ForkliftAlarmDTO> paasCloudPageData = resultData.getData();
		List<ForkliftAlarmDTO> alarmPageInfoList = paasCloudPageData.getItems();

		if (CollectionUtils.isEmpty(alarmPageInfoList)) {
			return new Page<>();
		}

		// Each row gets a fresh random UUID as its key, so keys differ between calls even for the
		// same alarm. A blank time field is left as it is.
		alarmPageInfoList.forEach(dto -> {
			dto.setKey(UUID.randomUUID().toString());
			if (StringUtils.isNotBlank(dto.getAlarmTime())) {
				dto.setAlarmTime(DateUtil.formatDate(dto.getAlarmTime(), "yyyyMMddHHmmss"));
			}
			if (StringUtils.isNotBlank(dto.getAlarmEndTime())) {
				dto.setAlarmEndTime(DateUtil.formatDate(dto.getAlarmEndTime(), "yyyyMMddHHmmss"));
			}
			if (StringUtils.isNotBlank(dto.getHandleTime())) {
				dto.setHandleTime(DateUtil.formatDate(dto.getHandleTime(), "yyyyMMddHHmmss"));
			}
			AlarmTypeUtil.getAlarmType(dto.getAlarmType());
		});

		// Paging figures come from the remote pageInfo, not from PageHelper, and the total is
		// narrowed to int.
		Page<ForkliftAlarmDTO> pageResult = new Page<>();
		pageResult.addAll(alarmPageInfoList);

		PaasCloudPageDTO pageInfo = paasCloudPageData.getPageInfo();
		pageResult.setTotal(pageInfo.getTotal().intValue());
		pageResult.setPages(pageInfo.getTotalPage());
		pageResult.setPageNum(pageInfo.getPage());
		pageResult.setPageSize(pageInfo.getPageSize());
		return pageResult;
	}

	/**
	 * 获取实际查询的监控对象
	 * @param paramVehicleIds
	 * @return
	 */
	private Set<String> getQueryVehicleIds(Set<String> paramVehicleIds) {
		// A null or empty request returns an empty set without asking the user service, and
		// callers treat that as no data.
		if (CollectionUtils.isEmpty(paramVehicleIds)) {
			return new HashSet<>();
		}

		Set<String> currentUserMonitorIds = userService.getCurrentUserMonitorIds();
		if (CollectionUtils.isEmpty(currentUserMonitorIds)) {
			return new HashSet<>();
		}

		// Keeps only ids that are both requested and visible. The set returned is the one the user
		// service supplied, now trimmed.
		currentUserMonitorIds.retainAll(paramVehicleIds);

		return currentUserMonitorIds;
	}

	/**
	 * Needs non-null startDate, endDate, page and limit, or the toString and atTime calls throw.
	 * Both dates cover whole days: the start becomes ...000000 at midnight and the end becomes
	 * ...235959.
	 */
	private Map<String, String> assemblePageQueryAlarmParam(ForkliftAlarmQuery alarmQuery) {
		Map<String, String> queryParam = new HashMap<>();
		// Ids are joined with commas in set iteration order, so their order is not fixed.
		queryParam.put("monitorIdList", String.join(",", alarmQuery.getMonitorIds()));
		// 开始时间
		queryParam.put("startTime", alarmQuery.getStartDate().atTime(LocalTime.MIN).format(DateUtil.getFormatter("yyyyMMddHHmmss")));
		// 结束时间
		queryParam.put("endTime", alarmQuery.getEndDate().atTime(LocalTime.MAX).format(DateUtil.getFormatter("yyyyMMddHHmmss")));
		queryParam.put("alarmTypes", alarmQuery.getAlarmTypes().stream().map(String::valueOf).collect(Collectors.joining(",")));

		// The query's page and limit are sent as page and pageSize.
		queryParam.put("page", alarmQuery.getPage().toString());
		queryParam.put("pageSize", alarmQuery.getLimit().toString());
		// 时间范围
		queryParam.put("timeRangeFlag", "0");

		// The status filter is sent only when a handle status is given, so without one no status
		// filter goes to the remote service.
		if (Objects.nonNull(alarmQuery.getHandleStatus())) {
			queryParam.put("status", alarmQuery.getHandleStatus().toString());
		}

		return queryParam;
	}

	/**
	 * A blank id or an id without an underscore is rejected before any remote call, with the same
	 * message as a missing remote result.
	 */
	@Override
	public ForkliftAlarmDetailDTO getAlarmDetail(String forkliftAlarmId) throws Exception {
		// 叉车报警ID须包含下划线分隔符
		if (StringUtils.isBlank(forkliftAlarmId) || !forkliftAlarmId.contains("_")) {
			throw new BusinessException("未查询到叉车报警详情");
		}
		Map<String, String> param = new HashMap<>();
		param.put("alarmPrimaryKey",forkliftAlarmId);
		String queryResult = HttpClientUtil.send(ForkliftPaasCloudUrlEnum.FORKLIFT_ALARM_DETAIL, param);

		ForkliftAlarmDetailDTO resultData = PaasCloudUrlUtil.getResultData(queryResult, ForkliftAlarmDetailDTO.class);
		if(Objects.isNull(resultData)) {
			throw new BusinessException("未查询到叉车报警详情");
		}

		// Photo paths are converted only when non-blank, so empty values stay empty instead of
		// becoming a bare base URL.
		resultData.setAlarmTypeName(AlarmTypeUtil.getAlarmType(resultData.getAlarmType()));
		if (StringUtils.isNotBlank(resultData.getVehPhoto())) {
			resultData.setVehPhoto(configHelper.getFileFTPUrl(resultData.getVehPhoto()));
		}
		if (StringUtils.isNotBlank(resultData.getCredentialPhotoUrl())) {
			resultData.setCredentialPhotoUrl(configHelper.getFileFTPUrl(resultData.getCredentialPhotoUrl()));
		}
		if (StringUtils.isNotBlank(resultData.getHeadPortraitUrl())) {
			resultData.setHeadPortraitUrl(configHelper.getFileFTPUrl(resultData.getHeadPortraitUrl()));
		}
		if (CollectionUtils.isNotEmpty(resultData.getAlarmMedias())) {
			resultData.getAlarmMedias().toJavaList(JSONObject.class).forEach(obj -> {
				if (StringUtils.isNotBlank(obj.getString("mediaUrl"))) {
					obj.put("mediaUrl", configHelper.getFileFTPUrl(obj.getString("mediaUrl")));
				}
			});
		}
		return resultData;
	}

	/**
	 * Sends the single id as a JSON array string under mediaIds to the risk-media endpoint. It
	 * maps each MediaInfo to a DTO and resolves non-blank URLs through FastDFS rather than
	 * configHelper.
	 */
	@Override
	public List<ForkliftAlarmMediaDTO> getAlarmMedia(String alarmId) {
		Map<String, String> params = new HashMap<>(2);
		params.put("mediaIds", JSON.toJSONString(Collections.singletonList(alarmId)));
		String str = HttpClientUtil.send(PaasCloudHBaseAccessEnum.LIST_RISK_MEDIA, params);
		List<MediaInfo> mediaInfos = PaasCloudUrlUtil.getResultListData(str, MediaInfo.class);
		return mediaInfos.stream()
				.map(media -> {
					ForkliftAlarmMediaDTO alarmMediaDTO = ForkliftAlarmMediaDTO.from(media);
					if (StringUtils.isNotBlank(media.getMediaUrl())) {
						alarmMediaDTO.setMediaUrl(fastDFSClient.getAccessUrl(media.getMediaUrl()));
					}
					return alarmMediaDTO;
				}).collect(Collectors.toList());
	}

	/**
	 * ControllerTemplate registers the offline task with the export service and uses the given
	 * message when that fails.
	 */
	@Override
	public JsonResultBean exportAlarmList(ForkliftAlarmQuery alarmQuery) {
		return ControllerTemplate.addExportOffline(exportService, builderExportParam(alarmQuery), "导出叉车报警列表出错");
	}

	/**
	 * 封装导出对象
	 * @param alarmQuery
	 * @return
	 */
	public OfflineExportInfo builderExportParam(ForkliftAlarmQuery alarmQuery) {
		// The file name is the report title plus the current time from Date8Utils with an .xls
		// suffix. The condition is tagged with the forklift alarm list business id.
		OfflineExportInfo instance = OfflineExportInfo.getInstance("叉车报警", "叉车报警" + Date8Utils.getValToTime(LocalDateTime.now()) + ".xls");
		instance.assembleCondition(getExportParam(alarmQuery), OffLineExportBusinessId.FORKLIFT_ALARM_LIST_REPORT);

		return instance;
	}

	/**
	 * Unlike listAlarmInfo, it leaves the query unchanged. If no visible monitor remains it does
	 * not stop early; it writes an empty monitorIdList string. The TreeMap keeps the keys in
	 * sorted order.
	 */
	private TreeMap<String, String> getExportParam(ForkliftAlarmQuery alarmQuery) {
		TreeMap<String, String> queryParam = new TreeMap<>();
		queryParam.put("monitorIdList", String.join(",", getQueryVehicleIds(alarmQuery.getMonitorIds())));
		// 开始时间
		queryParam.put("startTime", alarmQuery.getStartDate().atTime(LocalTime.MIN).format(DateUtil.getFormatter("yyyyMMddHHmmss")));
		// 结束时间
		queryParam.put("endTime", alarmQuery.getEndDate().atTime(LocalTime.MAX).format(DateUtil.getFormatter("yyyyMMddHHmmss")));

		// Uses the same default as the list query, so an export with no type filter covers every
		// forklift alarm type.
		if (CollectionUtils.isEmpty(alarmQuery.getAlarmTypes())) {
			queryParam.put("alarmTypes", FORKLIFT_ALARM.stream().map(String::valueOf).collect(Collectors.joining(",")));
		} else {
			queryParam.put("alarmTypes", alarmQuery.getAlarmTypes().stream().map(String::valueOf).collect(Collectors.joining(",")));
		}

		// 时间范围
		queryParam.put("timeRangeFlag", "0");

		if (Objects.nonNull(alarmQuery.getHandleStatus())) {
			queryParam.put("status", alarmQuery.getHandleStatus().toString());
		}

		return queryParam;
	}
}
