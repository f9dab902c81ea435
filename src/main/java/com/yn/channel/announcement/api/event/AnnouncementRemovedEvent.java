/*
 * Immutable fact that the announcement with this id was removed.
 */
package com.yn.channel.announcement.api.event;

import lombok.Value;

@Value
public class AnnouncementRemovedEvent {
    String id;
}
