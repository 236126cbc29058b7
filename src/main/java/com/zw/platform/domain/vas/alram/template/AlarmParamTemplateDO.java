/*
 * Holds one vehicle alarm parameter template: a device type code, a name, the parameter list
 * serialized as a JSON string, an owning organization id, and creation and update audit fields.
 * Lombok @Data supplies the getters and setters, while toString, equals, canEqual and hashCode are
 * written out by hand, so Lombok does not generate them. Equality and hashing both start from the
 * BaseFormBean superclass and then compare every field of this class through its getter, which
 * keeps the two consistent. Both timestamps default to the moment the object is constructed.
 */
package com.zw.platform.domain.vas.alram.template;

import com.zw.common.domain.BaseFormBean;
import lombok.Data;

import java.util.Date;

/**
 * 车辆报警参数模板
 */
@Data
public class AlarmParamTemplateDO extends BaseFormBean {
    /**
     *设备类型:
     *1-普货车;2-危险品车;3-罐车;4-客车;5-驾培;
     *6-校车;7-卡口;8-危险气体车辆;9- 隧道车承载
     */
    private Integer deviceType;
    /** 模板名称*/
    private String  name;
    /** 报警参数值列表,json字符串*/
    private String  paramValue;
    /** 组织Id*/
    private String  orgId;
    /** 创建数据日期*/
    private Date  createDataTime=new Date();
    /** 创建数据用户名*/
    private String  createDataUsername;
    /** 更新数据日期*/
    private Date  updateDataTime=new Date();
    /** 更新数据用户名*/
    private String  updateDataUsername;


    @Override
    public String toString() {
        // Lists only this class's eight fields through their getters, so superclass state is left
        // out of the text, and paramValue is printed as the raw JSON string.
        return "AlarmParamTemplateDO(deviceType=" + this.getDeviceType() + ", name=" + this.getName() + ", paramValue=" + this.getParamValue() + ", orgId=" + this.getOrgId() + ", createDataTime=" + this.getCreateDataTime() + ", createDataUsername=" + this.getCreateDataUsername() + ", updateDataTime=" + this.getUpdateDataTime() + ", updateDataUsername=" + this.getUpdateDataUsername() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        // The identity shortcut comes first, then a type check that makes null or an unrelated
        // object return false.
        if (o == this) return true;
        if (!(o instanceof AlarmParamTemplateDO)) return false;
        final AlarmParamTemplateDO other = (AlarmParamTemplateDO) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual to reject this type.
        if (!other.canEqual(this)) return false;
        // Superclass state must match before any field declared here is compared.
        if (!super.equals(o)) return false;
        // Each pair below is compared null-safely: two nulls match, a single null fails, and
        // otherwise Integer, String or Date equals decides.
        final Object this$deviceType = this.getDeviceType();
        final Object other$deviceType = other.getDeviceType();
        if (this$deviceType == null ? other$deviceType != null : !this$deviceType.equals(other$deviceType))
            return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$paramValue = this.getParamValue();
        final Object other$paramValue = other.getParamValue();
        if (this$paramValue == null ? other$paramValue != null : !this$paramValue.equals(other$paramValue))
            return false;
        final Object this$orgId = this.getOrgId();
        final Object other$orgId = other.getOrgId();
        if (this$orgId == null ? other$orgId != null : !this$orgId.equals(other$orgId)) return false;
        // Both timestamps default to new Date(), so two templates built separately usually differ
        // here unless they were created in the same millisecond or given explicit times.
        final Object this$createDataTime = this.getCreateDataTime();
        final Object other$createDataTime = other.getCreateDataTime();
        if (this$createDataTime == null ? other$createDataTime != null : !this$createDataTime.equals(other$createDataTime))
            return false;
        final Object this$createDataUsername = this.getCreateDataUsername();
        final Object other$createDataUsername = other.getCreateDataUsername();
        if (this$createDataUsername == null ? other$createDataUsername != null : !this$createDataUsername.equals(other$createDataUsername))
            return false;
        final Object this$updateDataTime = this.getUpdateDataTime();
        final Object other$updateDataTime = other.getUpdateDataTime();
        if (this$updateDataTime == null ? other$updateDataTime != null : !this$updateDataTime.equals(other$updateDataTime))
            return false;
        final Object this$updateDataUsername = this.getUpdateDataUsername();
        final Object other$updateDataUsername = other.getUpdateDataUsername();
        if (this$updateDataUsername == null ? other$updateDataUsername != null : !this$updateDataUsername.equals(other$updateDataUsername))
            return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        // Accepting any instance of this type lets a subclass tighten the check by overriding it.
        return other instanceof AlarmParamTemplateDO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Seeding with the superclass hash mirrors the super.equals call, so equal objects hash
        // alike.
        int result = super.hashCode();
        final Object $deviceType = this.getDeviceType();
        // Each field folds in as result * 59 + hash, with 43 used for null, and int overflow
        // simply wraps. For example, a super hash of 1 and deviceType 2 give 1 * 59 + 2 = 61, and
        // a null name then makes 61 * 59 + 43 = 3642.
        result = result * PRIME + ($deviceType == null ? 43 : $deviceType.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $paramValue = this.getParamValue();
        result = result * PRIME + ($paramValue == null ? 43 : $paramValue.hashCode());
        final Object $orgId = this.getOrgId();
        result = result * PRIME + ($orgId == null ? 43 : $orgId.hashCode());
        final Object $createDataTime = this.getCreateDataTime();
        result = result * PRIME + ($createDataTime == null ? 43 : $createDataTime.hashCode());
        final Object $createDataUsername = this.getCreateDataUsername();
        result = result * PRIME + ($createDataUsername == null ? 43 : $createDataUsername.hashCode());
        final Object $updateDataTime = this.getUpdateDataTime();
        result = result * PRIME + ($updateDataTime == null ? 43 : $updateDataTime.hashCode());
        final Object $updateDataUsername = this.getUpdateDataUsername();
        result = result * PRIME + ($updateDataUsername == null ? 43 : $updateDataUsername.hashCode());
        return result;
    }
}
