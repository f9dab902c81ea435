/*
 * Immutable fact that an announcement's content was replaced with this text.
 */
package com.yn.channel.announcement.api.event;

import lombok.Value;

@Value
public class AnnouncementUpdatedEvent {
    String id;
    String content;
}
