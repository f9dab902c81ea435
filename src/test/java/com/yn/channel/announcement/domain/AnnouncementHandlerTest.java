/*
 * Runs the announcement commands through the Spring-wired gateway and checks ownership,
 * snapshotting and deletion against the in-memory event storage. The single test depends on its
 * order: alice creates, bob and an anonymous sender are rejected, alice updates and removes, and a
 * second removal fails.
 */
package com.yn.channel.announcement.domain;

import static com.yn.channel.common.base.BaseCommandHandler.USER_ID;
import static org.axonframework.commandhandling.GenericCommandMessage.asCommandMessage;
import static org.junit.jupiter.api.Assertions.*;

import com.yn.channel.announcement.api.command.*;
import com.yn.channel.announcement.api.event.*;
import java.util.List;
import org.axonframework.commandhandling.gateway.CommandGateway;
import org.axonframework.eventsourcing.AggregateDeletedException;
import org.axonframework.eventsourcing.eventstore.EventStorageEngine;
import org.axonframework.messaging.*;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class AnnouncementHandlerTest {
    @Autowired
    private CommandGateway gateway;
    @Autowired
    private EventStorageEngine storage;

    /**
     * Puts the caller id under USER_ID, where the aggregate and the guard read it. sendAndWait
     * rethrows the handler's unchecked exception, so assertThrows can catch it.
     */
    private void send(Object command, String userId) {
        gateway.sendAndWait(asCommandMessage(command).withMetaData(MetaData.with(USER_ID, userId)));
    }

    @Test
    void onlyTheCreatorUpdatesAndRemoves() {
        send(new AnnouncementCreateCommand("a1", "hi"), "alice");
        assertThrows(SecurityException.class, () -> send(new AnnouncementUpdateCommand("a1", "no"), "bob"));
        assertThrows(SecurityException.class, () -> send(new AnnouncementRemoveCommand("a1"), "bob"));
        // A bare command carries no metadata, so the null userId branch rejects it.
        assertThrows(SecurityException.class, () -> gateway.sendAndWait(new AnnouncementRemoveCommand("a1")));
        send(new AnnouncementUpdateCommand("a1", "yo"), "alice");
        assertTrue(storage.readSnapshot("a1").isPresent());
        send(new AnnouncementRemoveCommand("a1"), "alice");
        // Rejected commands added nothing, so exactly the three accepted events remain, compared
        // by value equality.
        assertEquals(List.of(new AnnouncementCreatedEvent("a1", "hi"), new AnnouncementUpdatedEvent("a1", "yo"),
                new AnnouncementRemovedEvent("a1")),
                storage.readEvents("a1").asStream().map(Message::getPayload).toList());
        assertThrows(AggregateDeletedException.class, () -> send(new AnnouncementRemoveCommand("a1"), "alice"));
    }
}
