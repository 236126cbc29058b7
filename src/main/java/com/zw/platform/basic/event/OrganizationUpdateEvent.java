/*
 * Spring application event for an organization update that carries both the current and the
 * previous organization, so listeners can compare them; both values are set once in the
 * constructor and only read afterwards.
 */
package com.zw.platform.basic.event;

import com.zw.platform.domain.core.OrganizationLdap;

import org.springframework.context.ApplicationEvent;

/**
 * <p>Description:更新监听 <p>
 */
public class OrganizationUpdateEvent extends ApplicationEvent {

    /**
     * The organization after the update; oldOrganization below holds it as it was before.
     */
    private final OrganizationLdap curOrganization;

    private final OrganizationLdap oldOrganization;

    /**
     * Create a new ApplicationEvent.
     *
     * @param source 事件监听对象
     */
    public OrganizationUpdateEvent(Object source, OrganizationLdap curOrganization,
                                   OrganizationLdap oldOrganization) {
        super(source);
        this.curOrganization = curOrganization;
        this.oldOrganization = oldOrganization;
    }

    public OrganizationLdap getCurOrganization() {
        return curOrganization;
    }

    public OrganizationLdap getOldOrganization() {
        return oldOrganization;
    }

}
