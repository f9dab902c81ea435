/*
 * Immutable request to remove the announcement with this id.
 */
package com.yn.channel.announcement.api.command;

import lombok.Value;

@Value
public class AnnouncementRemoveCommand {
    String id;
}
