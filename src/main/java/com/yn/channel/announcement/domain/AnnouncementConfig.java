/*
 * Spring configuration that wires the Announcement aggregate into Axon event sourcing. A prototype
 * bean supplies a fresh aggregate object each time one is needed. The factory uses that bean by
 * name, and the repository combines the factory, the event store, a JCache cache and a snapshot
 * trigger.
 */
package com.yn.channel.announcement.domain;

import org.axonframework.commandhandling.model.Repository;
import org.axonframework.common.caching.JCacheAdapter;
import org.axonframework.eventsourcing.AggregateFactory;
import org.axonframework.eventsourcing.CachingEventSourcingRepository;
import org.axonframework.eventsourcing.EventCountSnapshotTriggerDefinition;
import org.axonframework.eventsourcing.Snapshotter;
import org.axonframework.eventsourcing.eventstore.EventStore;
import org.axonframework.spring.eventsourcing.SpringPrototypeAggregateFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Scope;

@Configuration
public class AnnouncementConfig {
    @Autowired
    private EventStore eventStore;
    @Autowired
    private Snapshotter snapshotter;


    /**
     * Prototype scope gives every rebuilt or newly created aggregate its own instance, so loaded
     * aggregates never share state.
     */
    @Bean
    @Scope("prototype")
    public Announcement announcement() {
        return new Announcement();
    }

    @Bean
    public AggregateFactory<Announcement> announcementFactory() {
        SpringPrototypeAggregateFactory<Announcement> springPrototypeAggregateFactory = new SpringPrototypeAggregateFactory<>();
        // This must match the announcement() bean method name, or the factory cannot find the
        // prototype.
        springPrototypeAggregateFactory.setPrototypeBeanName("announcement");
        return springPrototypeAggregateFactory;
    }

    @Bean
    public Repository<Announcement> announcementRepository(AggregateFactory<Announcement> factory, JCacheAdapter cacheAdapter) {
        // A threshold of one event means snapshots are requested almost constantly, so a reload
        // seldom replays more than a few events.
        final EventCountSnapshotTriggerDefinition snapshotTriggerDefinition = new EventCountSnapshotTriggerDefinition(snapshotter, 1);
        // The cache is checked before the event store, so a cached aggregate skips event replay.
        return new CachingEventSourcingRepository<>(factory, eventStore, cacheAdapter, snapshotTriggerDefinition);
    }
}
