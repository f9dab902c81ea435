/*
 * Immutable request to give the announcement with this id new content.
 */
package com.yn.channel.announcement.api.command;

import lombok.Value;

@Value
public class AnnouncementUpdateCommand {
    String id;
    String content;
}
