/*
 * Shared ownership guard that compares the caller's userId metadata with the aggregate's creator.
 */
package com.yn.channel.common.base;

import org.axonframework.commandhandling.model.Aggregate;
import org.axonframework.messaging.MetaData;

public abstract class BaseCommandHandler {
    public static final String USER_ID = "userId";

    protected void checkAuthorization(Aggregate<? extends BaseAggregate> target, MetaData metaData) {
        final Object userId = metaData.get(USER_ID);
        // A missing userId is rejected, and so is any caller when the creator is null.
        if (userId == null || !userId.equals(target.invoke(BaseAggregate::getCreatedBy))) {
            throw new SecurityException("not the creator");
        }
    }
}
