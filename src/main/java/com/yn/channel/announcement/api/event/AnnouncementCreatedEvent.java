/*
 * Immutable fact that an announcement was created with this content.
 */
package com.yn.channel.announcement.api.event;

import lombok.Value;

@Value
public class AnnouncementCreatedEvent {
    String id;
    String content;
}
