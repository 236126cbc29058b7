/*
 * Receives the fields of a new forklift from a request and declares the checks they must pass. All
 * checks are in the ValidGroupAdd group, so they run only when validation is asked for that group.
 * Required fields are brand, orgId, orgName and powerType; text lengths, the brand pattern and the
 * crane load range are bounded too, while vehicleCategoryId, isStart and photo are free. Spring
 * binds productionDate from yyyy-MM-dd text into a LocalDate.
 */
package com.zw.forklift_1.dto.forklift.req;

import com.zw.common.validator.StringLength;
import com.zw.platform.util.common.ValidGroupAdd;

import java.time.LocalDate;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.Pattern;

import org.apache.bval.constraints.NotEmpty;
import org.springframework.format.annotation.DateTimeFormat;

public class ForkliftInfoAddDTO {

    @NotEmpty(message = "【车牌号】不能为空！", groups = ValidGroupAdd.class)
    @Pattern(message = "【车牌号】格式错误，只能输入中位，数字，字母，短横线！",
            groups = ValidGroupAdd.class,
            regexp = "^[0-9a-zA-Z\\u4e00-\\u9fa5-]{2,20}$")
    private String               brand;            //车辆品牌(车牌)(*)

    /**
     * Both organisation fields are required, so a caller must send the name along with the id.
     */
    @NotEmpty(message = "所属企业不能为空", groups = ValidGroupAdd.class)
    private String               orgId;            //所属企业Id(*)

    @NotEmpty(message = "所属企业不能为空", groups = ValidGroupAdd.class)
    private String               orgName;          //企业名称

    private String               vehicleCategoryId; //车辆类别Id

    @NotEmpty(message = "动力类型不能为空", groups = ValidGroupAdd.class)
    private String               powerType;         //动力类型(*)

    @StringLength(max = 30, message = "制造单位最多30个字符", groups = ValidGroupAdd.class)
    private String               manufactureCompany;    //叉车制造单位

    @StringLength(max = 10, message = "叉车类型最多10个字符", groups = ValidGroupAdd.class)
    private String               type;                  //叉车类型

    @StringLength(max = 20, message = "产品型号最多20个字符", groups = ValidGroupAdd.class)
    private String               model;          //叉车型号

    /**
     * The yyyy-MM-dd pattern applies when Spring binds the value from request text: 2017-01-01
     * becomes a LocalDate, while 2017/01/01 fails to bind.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private LocalDate            productionDate; //出厂日期(格式为：yyyy-MM-dd),例如2017-01-01

    /**
     * Both bounds are inclusive: 10 and 9999 pass, 9 and 10000 fail. A null load passes both
     * checks, so the field is optional.
     */
    @Min(value = 10, message = "起重量最小为10KG", groups = ValidGroupAdd.class)
    @Max(value = 9999, message = "起重量最大为9999KG", groups = ValidGroupAdd.class)
    private Integer              craneLoad;             //起重量

    private Integer              isStart;          //是否启用

    private String               photo;

    public String getBrand() {
        return brand;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getVehicleCategoryId() {
        return vehicleCategoryId;
    }

    public String getPowerType() {
        return powerType;
    }

    public String getManufactureCompany() {
        return manufactureCompany;
    }

    public String getType() {
        return type;
    }

    public String getModel() {
        return model;
    }

    public LocalDate getProductionDate() {
        return productionDate;
    }

    public Integer getCraneLoad() {
        return craneLoad;
    }

    public Integer getIsStart() {
        return isStart;
    }

    public String getPhoto() {
        return photo;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setVehicleCategoryId(String vehicleCategoryId) {
        this.vehicleCategoryId = vehicleCategoryId;
    }

    public void setPowerType(String powerType) {
        this.powerType = powerType;
    }

    public void setManufactureCompany(String manufactureCompany) {
        this.manufactureCompany = manufactureCompany;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProductionDate(LocalDate productionDate) {
        this.productionDate = productionDate;
    }

    public void setCraneLoad(Integer craneLoad) {
        this.craneLoad = craneLoad;
    }

    public void setIsStart(Integer isStart) {
        this.isStart = isStart;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
