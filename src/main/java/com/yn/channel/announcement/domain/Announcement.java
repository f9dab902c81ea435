/*
 * Event-sourced announcement aggregate whose command methods only apply events, passing the
 * caller's metadata along. The sourcing handlers rebuild its state from those events, both when
 * they are applied and when they are replayed from storage. The userId in the creation event's
 * metadata becomes createdBy, the value that later authorization checks compare against.
 */
package com.yn.channel.announcement.domain;

import static com.yn.channel.common.base.BaseCommandHandler.USER_ID;
import static org.axonframework.commandhandling.model.AggregateLifecycle.apply;
import static org.axonframework.commandhandling.model.AggregateLifecycle.markDeleted;

import com.yn.channel.announcement.api.command.AnnouncementCreateCommand;
import com.yn.channel.announcement.api.command.AnnouncementRemoveCommand;
import com.yn.channel.announcement.api.command.AnnouncementUpdateCommand;
import com.yn.channel.announcement.api.event.AnnouncementCreatedEvent;
import com.yn.channel.announcement.api.event.AnnouncementRemovedEvent;
import com.yn.channel.announcement.api.event.AnnouncementUpdatedEvent;
import com.yn.channel.common.base.BaseAggregate;

import org.axonframework.commandhandling.model.AggregateIdentifier;
import org.axonframework.eventsourcing.EventSourcingHandler;
import org.axonframework.messaging.MetaData;

public class Announcement extends BaseAggregate {
    @AggregateIdentifier
    private String id;

    /**
     * Axon uses this no-argument constructor to create an empty instance before replaying stored
     * events into it.
     */
    public Announcement() {
    }

    public Announcement(AnnouncementCreateCommand command, MetaData metaData) {
        apply(new AnnouncementCreatedEvent(command.getId(), command.getContent()), metaData);
    }

    public void update(AnnouncementUpdateCommand command, MetaData metaData) {
        apply(new AnnouncementUpdatedEvent(command.getId(), command.getContent()), metaData);
    }

    public void remove(AnnouncementRemoveCommand command, MetaData metaData) {
        apply(new AnnouncementRemovedEvent(command.getId()), metaData);
    }

    /**
     * If the creation metadata had no userId, createdBy stays null and no later caller can pass
     * the creator check. A non-String userId makes the cast throw.
     */
    @EventSourcingHandler
    public void on(AnnouncementCreatedEvent event, MetaData metaData) {
        id = event.getId();
        createdBy = (String) metaData.get(USER_ID);
    }

    /**
     * After markDeleted, loading this id again throws AggregateDeletedException, as the test's
     * last assertion expects.
     */
    @EventSourcingHandler
    public void on(AnnouncementRemovedEvent event) {
        markDeleted();
    }
}
