/*
 * Gives every aggregate a creator id for ownership checks.
 */
package com.yn.channel.common.base;

public abstract class BaseAggregate {
    protected String createdBy;

    public String getCreatedBy() {
        return createdBy;
    }
}
