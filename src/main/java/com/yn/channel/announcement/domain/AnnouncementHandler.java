/*
 * Axon command handlers for announcements turn create, update and remove commands into work on
 * Announcement aggregates held in the injected repository. Creation builds a new aggregate from
 * the command and its metadata. Update and remove first load the aggregate by the command's id,
 * then run the inherited checkAuthorization, then call the aggregate method inside execute.
 */
package com.yn.channel.announcement.domain;

import com.yn.channel.announcement.api.command.AnnouncementCreateCommand;
import com.yn.channel.announcement.api.command.AnnouncementRemoveCommand;
import com.yn.channel.announcement.api.command.AnnouncementUpdateCommand;
import com.yn.channel.common.base.BaseCommandHandler;

import org.axonframework.commandhandling.CommandHandler;
import org.axonframework.commandhandling.model.Aggregate;
import org.axonframework.commandhandling.model.Repository;
import org.axonframework.messaging.MetaData;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AnnouncementHandler extends BaseCommandHandler {

    @Autowired
    private Repository<Announcement> repository;

    @CommandHandler
    public void handle(AnnouncementCreateCommand command, MetaData metaData) throws Exception {
        // No checkAuthorization here, since there is no stored aggregate to check against.
        repository.newInstance(() -> new Announcement(command, metaData));
    }

    @CommandHandler
    public void handle(AnnouncementUpdateCommand command, MetaData metaData) {
        final Aggregate<Announcement> target = repository.load(command.getId());
        // Runs before execute, so the check sees the aggregate as it was before this command.
        checkAuthorization(target, metaData);
        target.execute((e) -> e.update(command, metaData));
    }

    @CommandHandler
    public void handle(AnnouncementRemoveCommand command, MetaData metaData) {
        final Aggregate<Announcement> target = repository.load(command.getId());
        checkAuthorization(target, metaData);
        target.execute((e) -> e.remove(command, metaData));
    }

    /**
     * Replaces the autowired repository; commands handled afterwards use the new one.
     */
    public void setRepository(Repository<Announcement> repository) {
        this.repository = repository;
    }
}
